/*
 * Holds one heatmap cell, with its own id and the ids of its two axes, its size in pixels and its
 * fill colour. Every field can be changed through its setter after construction. The colour is
 * given as a string through ColorManager's static conversion.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import edu.dortero.Color.ColorManager;

import java.awt.Color;

public class TableRectangle {

	private String id;
	private String idX;
	private String idY;
	private int width;
	private int height;
	private Color color;

	public TableRectangle(String id, String idX, String idY,
			int width, int height, Color color) {
		this.id = id;
		this.idX = idX;
		this.idY = idY;
		this.width = width;
		this.height = height;
		this.color = color;

	}

	public void setColorMan(ColorManager cm) {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdX() {
		return idX;
	}

	public void setIdX(String idx) {
		this.idX = idx;
	}

	public String getIdY() {
		return idY;
	}

	public void setIdY(String idy) {
		this.idY = idy;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public Color getColor() {
		return this.color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * The conversion is handed to the static ColorManager method and no ColorManager instance is
	 * used.
	 */
	public String getColorAsString() {
		return ColorManager.getColorAsString(color);
	}

}
