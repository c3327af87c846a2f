/*
 * A plain list of TableRectangle objects with no members of its own.
 */
package edu.dortero.Visualization;

import java.util.ArrayList;

public class TableRectangleList extends ArrayList<TableRectangle>{

	
	private static final long serialVersionUID = 1L;
	
}
