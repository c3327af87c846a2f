package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import edu.dortero.Logging.LogManager;
import edu.dortero.Timer.Timer;

/**
 * 
 * The thread that reloads the SVG image.
 * 
 */

class InputReloadThread extends Thread{
	
	public InputReloadThread() {

	}

	/**
	 * The run method to execute the thread.
	 */
	public void run() {
		// Does nothing unless a module file is loaded. The timer measures only the two log events
		// fired below.
		if(ModuleInputPlugin.moduleFileLoaded){
			Timer t = new Timer();
			t.start();
			// start task
			LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
			// update message
			LogManager.getLogManager().fireLogEvent(LogManager.RELOADEDORIGINALSVG, "Reload Original SVG");
			t.stop();
			System.out.println("Reload done in: " + t.getIntervalInSeconds() + "...");
		}
	}
	
}
