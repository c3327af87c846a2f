/*
 * Abstract base for input plugins; hands the content manager to Plugin.
 */
package edu.dortero.Plugins.InputPlugin;

import edu.dortero.ContentManager;
import edu.dortero.Plugins.Plugin;

public abstract class InputPlugin extends Plugin{
	
	public InputPlugin(ContentManager cm){
		super(cm);
	}
}
