/*
 * Adds nothing to Observable and only inherits its observer handling.
 */
package edu.dortero.Visualization;

import java.util.Observable;

public class VisualizationManager extends Observable {
	
}
