/*
 * Empty Plugin subclass that only passes the ContentManager to the Plugin constructor.
 */
package edu.dortero.Plugins.ModuleplotPlugin;

import edu.dortero.ContentManager;
import edu.dortero.Plugins.Plugin;

public class ModulePlotPlugin extends Plugin{

	public ModulePlotPlugin(ContentManager cm) {
		super(cm);
	}
}
