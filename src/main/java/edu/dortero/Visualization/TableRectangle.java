/*
 * Carries a cell's id, two further id strings, size and colour. It renders the colour as text
 * through ColorManager.
 */
package edu.dortero.Visualization;

import edu.dortero.Color.ColorManager;

import java.awt.Color;

public class TableRectangle {
	private String $id;
	private String $idX;
	private String $idY;
	private int $width;
	private int $height;
	/**
	 * getColorAsString passes this colour to ColorManager, so it is expected to be set through the
	 * constructor or setColor.
	 */
	private Color $color;
	
	public TableRectangle(String id, String idX , String idY, int width, int height, Color color) {
		this.$id=id;
		this.$idX=idX;
		this.$idY=idY;
		this.$width=width;
		this.$height=height;
		this.$color=color;
	}
	
	public void setColorMan(ColorManager cm){
		
	}

	public String getId() {
		return $id;
	}

	public void setId(String id) {
		this.$id = id;
	}

	public String getIdX() {
		return $idX;
	}

	public void setIdX(String idx) {
		this.$idX = idx;
	}

	public String getIdY() {
		return $idY;
	}

	public void setIdY(String idy) {
		this.$idY = idy;
	}

	public int getWidth() {
		return $width;
	}

	public void setWidth(int width) {
		this.$width = width;
	}

	public int getHeight() {
		return $height;
	}

	public void setHeight(int height) {
		this.$height = height;
	}

	public Color getColor() {
		return $color;
	}

	public void setColor(Color color) {
		this.$color = color;
	}
	
	/**
	 * The output format is whatever ColorManager.getColorAsString produces.
	 */
	public String getColorAsString() {
		return ColorManager.getColorAsString(this.$color);
	}
}
