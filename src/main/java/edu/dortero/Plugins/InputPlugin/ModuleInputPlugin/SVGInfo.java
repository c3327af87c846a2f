/*
 * Holds the name, colour, position and size of one rectangle in a module drawing, and tests points
 * and other rectangles against it. Width and height start at zero and the colour at blue until
 * set.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import java.awt.Color;

public class SVGInfo {
	protected int $width = 0;
	protected int $height = 0;
	
	public int $xPos = 0;
	public int $yPos = 0;
	
	protected String $name;
	
	protected Color $color = Color.BLUE;

	public SVGInfo() {
		super();
	}

	public SVGInfo(String name) {
		this.$name = name;
	}

	/* Methods */
	public void setName(String name) 
	{
		this.$name = name;
	}
	
	public String getName()
	{
		return $name;
	}
	
	public void setColor(Color color) 
	{
		this.$color = color;
	}
	
	public Color getColor()
	{
		return $color;
	}
	
	/**
	 * Gives an SVG colour string such as rgb(255,255,255) for white; alpha is dropped.
	 */
	public String getColorAsString() {
		return "rgb("+$color.getRed()+","+$color.getGreen()+","+$color.getBlue()+")";
	}
	
	/*
	 * x,y location setters
	*/
	public void setXPos( int x ) 
	{
		this.$xPos = x;
	}
	
	public void setYPos( int y ) 
	{
		this.$yPos = y;
	}
	
	public int getXPos() 
	{
		return this.$xPos;
	}
	
	public int getYPos()
	{
		return this.$yPos;
	}
	
	public int getBottomX() {
		return $xPos + $width;
	}
	
	public int getBottomY() {
		return $yPos + $height;
	}
	
	/*
	 * width, heigth setters
	*/
	public void setWidth( int width ) 
	{
		this.$width = width;
	}
	
	public void setHeigth( int heigth ) 
	{
		this.$height = heigth;
	}
	
	public double getWidth() 
	{
		return this.$width;
	}
	
	public double getHeigth()
	{
		return this.$height;
	}
	
	public boolean isInRectangle(int x, int y)
	{
		// Edges are inclusive: a box at x 10 with width 30 accepts x from 10 to 40.
		if( x >= this.$xPos && x <= this.$xPos + this.$width && y >= this.$yPos && y <= this.$yPos + this.$height)
		{
			return true;
		}
		return false;
	}
	
	public boolean doesOverlap(SVGInfo i) {
		int x0 = $xPos;
		int y0 = $yPos;
		// The far edges of both boxes are pulled in by SVGModule.$spaceBetweenMask (12), so boxes
		// whose extents overlap by less than 12 along either axis count as apart. Example: a box
		// at x 0 with width 30 ends at 18, so a box starting at x 20 does not overlap it.
		int x1 = $xPos + (int)getWidth()-SVGModule.$spaceBetweenMask;
		int y1 = $yPos + (int)getHeigth()-SVGModule.$spaceBetweenMask;
		int x2 = i.$xPos;
		int y2 = i.$yPos;
		int x3 = i.$xPos+(int)i.getWidth()-SVGModule.$spaceBetweenMask;
		int y3 = i.$yPos+(int)i.getHeigth()-SVGModule.$spaceBetweenMask;
		
		return !((x0 < x2 && x1 < x2) || (x0 > x3 && x1 > x3) || (y0 < y2 && y1 < y2) || (y0 > y3 && y1 > y3)); 
	}
}
