package edu.dortero.Plugins.SelectionPlugin;

import edu.dortero.ContentManager;
import edu.dortero.Plugins.Plugin;

/**
 * Used to display the interface for selecting modules.
 */
public abstract class SelectionPlugin extends Plugin {
    /**
     * Passes the content manager up to Plugin unchanged; subclasses build their own selection
     * interface.
     */
    public SelectionPlugin(ContentManager cm) {
        super(cm);
    }
}
