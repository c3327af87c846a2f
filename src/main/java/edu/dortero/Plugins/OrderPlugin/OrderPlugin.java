/*
 * Empty Plugin subclass that only passes the ContentManager to the Plugin constructor.
 */
package edu.dortero.Plugins.OrderPlugin;

import edu.dortero.ContentManager;
import edu.dortero.Plugins.Plugin;

public class OrderPlugin extends Plugin{

	public OrderPlugin(ContentManager cm) {
		super(cm);
	}
}
