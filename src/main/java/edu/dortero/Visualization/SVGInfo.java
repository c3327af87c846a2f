/*
 * Describes one box by name, colour, top-left position and size. It answers hit tests and overlap
 * tests against other boxes.
 */
package edu.dortero.Visualization;

import java.awt.Color;

public class SVGInfo {

	protected int $width = 0;
	protected int $height = 0;
	
	public int $xPos = 0;
	public int $yPos = 0;
	
	protected String $name;
	/**
	 * Starts as blue, so getColorAsString gives "rgb(0,0,255)" before any setColor.
	 */
	protected Color $color = Color.BLUE;
	
	public SVGInfo(){};
	
	public SVGInfo(String name){
		$name = name;
	}
	
	public void setName(String name){
		$name = name;
	}

	public String getName(){
		return $name;
	}
	
	public void setColor(Color color){
		$color = color;
	}
	
	public Color getColor(){
		return $color;
	}
	
	public String getColorAsString(){
		return new StringBuilder().append("rgb(").append($color.getRed()).append(",").append($color.getGreen()).append(",").append($color.getBlue()).append(")").toString();
	}
	
	public void setXPos(int xPos){
		$xPos = xPos;
	}
	
	public void setYPos(int yPos){
		$yPos = yPos;
	}

	public int getXPos(){
		return $xPos;
	}
	
	public int getYPos(){
		return $yPos;
	}
	
	/**
	 * Returns the right edge, despite the name.
	 */
	public int getBottomX(){
		return $xPos + $width;
	}
	
	public int getBottomY(){
		return $yPos + $height;
	}
	
	public void setWidth(int width){
		$width = width;
	}
	
	public void setHeigth(int heigth){
		$height = heigth;
	}
	
	public double getWidth(){
		return $width;
	}
	
	public double getHeigth(){
		return $height;
	}

	/**
	 * Edges count as inside. For example, a box at x 10 with width 20 accepts x from 10 to 30.
	 */
	public boolean isInRectangle(int x, int y) {
		if( x >= $xPos && x <= $xPos+$width && y >= $yPos && y <=$yPos+$height){
			return true;
		}
			return false;
	}
	
	/**
	 * Each box is shortened by 12 in width and height before the test. For example, a box at x 0
	 * with width 50 ends at 38, so a box starting at x 40 does not overlap it.
	 */
	public boolean doesOverlap(SVGInfo other){
		int x0 = this.$xPos;
	    int y0 = this.$yPos; 
	    int x1 = this.$xPos + (int)this.getWidth()-12; 
	    int y1 = this.$yPos + (int)this.getHeigth()-12;
	          
	    int x2 = other.$xPos; 
	    int y2 = other.$yPos; 
	    int x3 = other.$xPos + (int)other.getWidth()-12; 
	    int y3 = other.$yPos + (int)other.getHeigth()-12; 
	     
	    return !( (x0 < x2 && x1 < x2) || (x0 > x3 && x1 > x3) || (y0 < y2 && y1 < y2) || (y0 > y3 && y1 > y3) ); 
		}
	
}
