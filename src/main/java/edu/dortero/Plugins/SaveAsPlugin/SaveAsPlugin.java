/*
 * Abstract base for export plugins; adds nothing beyond Plugin's constructor.
 */
package edu.dortero.Plugins.SaveAsPlugin;

import edu.dortero.ContentManager;
import edu.dortero.Plugins.Plugin;

public abstract class SaveAsPlugin extends Plugin {

	public SaveAsPlugin(ContentManager cm) {
		super(cm);
	}
	
	
}
