package edu.dortero.Plugins.SVGCanvasPlugin;

import edu.dortero.ContentManager;
import edu.dortero.Plugins.Plugin;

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
	
}
