package edu.dortero.Plugins.SVGCanvasPlugin;

import edu.dortero.ContentManager;
import edu.dortero.Plugins.Plugin;

import java.awt.EventQueue;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

/**
 * Plugin that creates a hosting panel for a SVGCanvas.
 */

public abstract class SVGCanvas extends Plugin {
	
	/**
	 * Frame given at construction; subclasses use it as the parent window of their dialogs.
	 */
	protected JFrame $f;

	/**
	 * Constructor
	 * 
	 * @param contentManager <code>ContentManager</code> The <code>ContentManager</code> to which this plugin belongs.
	 */
	public SVGCanvas(ContentManager contentManager, JFrame f) {
		super(contentManager);
		$f = f;
	}

	/**
	 * Batik's canvas is driven from the event thread only. A view canvas's update calls this first:
	 * a state fired on another thread runs the update on the event thread, waited for, and true is
	 * returned.
	 */
	public static boolean updateOnEventThread(final Observer canvas, final Observable o, final Object arg) {
		if (EventQueue.isDispatchThread())
			return false;
		try {
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					canvas.update(o, arg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
