/*
 * Single shared Observable that broadcasts integer event codes with an optional payload.
 * fireLogEvent wraps the code and payload in a LogMessage, keeps it as the last message and hands
 * that same object to every registered observer. Plugins use these codes, for example SHOWGLASS
 * and HIDEGLASS around longer canvas updates.
 */
package edu.dortero.Logging;

import java.util.Observable;

public class LogManager extends Observable {

	private static LogManager log = null;
	
	public final static int PLUGINLOADED=1;	
	
	public final static int GETSVGCANVAS=5;
	public final static int SENDSVGCANVAS=6;
	public final static int SENDMAINFRAME=7;	
	public final static int SVGLOADING=10;
	public final static int SVGLOADED=11;
	public final static int RELOADEDORIGINALSVG=16;
	public final static int RELOADED=17;
	public final static int EXPRESSIONDATALOADED=18;
	
	public final static int DATALOADED=20;
	public final static int SVGMODULELIST=22;
	public final static int ADDINGHEATMAP=26;
	
	public final static int SAVEATRRIBUTES = 503;
	public final static int SAVEALLMODULES = 495;
	public final static int SAVEGENEPROPS = 497;
	public final static int SAVEEXPPROPS = 499;
	public final static int SAVEHEATMAPASSVG = 501;
	public final static int SAVEASDONE = 505;
	public final static int SAVEALLMODULESASPNG = 507;
	
	/**
	 * Used for signaling a reload of the canvas.
	 */
	public final static int RELOADCANVAS = 2000;

	public final static int SHOWGLASS=10000;
	public final static int HIDEGLASS=10001;
	
	private LogMessage lastMsg;
	
	private LogManager (){
	
	}
	
	/**
	 * Created lazily on the first call; later calls return the same instance.
	 */
	public static LogManager getLogManager (){
		if (log == null)
			log = new LogManager ();
		return log;
	}
	
	public LogMessage getLastMsg (){
		return lastMsg;
	}
	
	
	public void fireLogEvent ( int state, Object o){
		lastMsg = new LogMessage (o, state);
		// Observable only notifies observers while its changed flag is set, and notifyObservers
		// clears it again, so every event needs this call first.
		setChanged();
		notifyObservers(lastMsg);				
	}
}
