/*
 * Plugin subclass that only hands the content manager to Plugin.
 */
package edu.dortero.Plugins.GeneProps;

import edu.dortero.ContentManager;
import edu.dortero.Plugins.Plugin;

public class GeneProps extends Plugin{
	
	public GeneProps(ContentManager contentManager) {
		super(contentManager);
	}
}
