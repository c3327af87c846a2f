/*
 * Base for plugins; keeps the content manager given at construction for subclasses.
 */
package edu.dortero.Plugins;

import edu.dortero.ContentManager;

public abstract class Plugin {
	protected ContentManager $contentManager;

	public Plugin ( ContentManager contentManager ){
		this.$contentManager = contentManager;
	}
		
}
