/*
 * Names an ArrayList of TableRectangle cells and adds nothing to it.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import java.util.ArrayList;

public class TableRectangleList extends ArrayList<TableRectangle> {

	private static final long serialVersionUID = 1L;
	
	public TableRectangleList() {
		super();
	}
}
