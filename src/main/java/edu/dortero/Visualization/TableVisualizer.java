/*
 * Turns labels, ids and a color matrix into SVG fragment strings for a grid table: row labels down
 * the left, column labels along the top, and one colored square per cell. Each step appends to the
 * shared result list, so visualize sets the inputs and resets result before calling the steps.
 */
package edu.dortero.Visualization;

import edu.dortero.Color.ColorManager;

import java.awt.Color;
import java.util.ArrayList;

public class TableVisualizer {
	
	private ColorManager colorMan;
	
	private ArrayList<String> xLabels = new ArrayList<String>();
	private ArrayList<String> yLabels = new ArrayList<String>();
	private ArrayList<String> xIds = new ArrayList<String>();
	private ArrayList<String> yIds = new ArrayList<String>();
	
	private ArrayList<String> result = new ArrayList<String>();
	
	private final int startX = 0;
	private final int startY = 0;
	private final int sizeOfRectX = 6;
	private final int sizeOfRectY = 6;
	private final int xOfViewPort = 20;
	private final int yOfViewPort = 20;
	/**
	 * Integer division gives 6 / 3 * 2 = 4.
	 */
	private final int labelFontSize = sizeOfRectX / 3 * 2;
	
	/**
	 * Indexed [row][column], where rows follow xIds and columns follow yIds, so it needs at least
	 * xIds.size() rows of yIds.size() entries each.
	 */
	private Color [][]colors;
	private static final String SCORE = "score";
	
	
	public TableVisualizer(ColorManager cm) {
		this.colorMan = cm;
	}
	
	public ArrayList<String> visualize(ArrayList<String> xLabels, 
			ArrayList<String> yLabels, 
			ArrayList<String> xIds, 
			ArrayList<String> yIds, 
			TableRectangleList rectList, Color[][] color) {
		this.xLabels = xLabels;
		this.yLabels = yLabels;
		this.xIds = xIds;
		this.yIds = yIds;
		this.colors = color;
		
		// Each call returns a new list, so a caller's earlier result stays as it was.
		result = new ArrayList<String>();
		
		createXLabels();
		createYLabels();
		
		// With no color matrix, only the labels are emitted.
		if(this.colors != null)
			createScores();
		
		return result;
	}
	
	/*
	 * Creates one label per entry of xLabels, stacked down the left side of the table
	 */
	private void createXLabels() {
		for(int i = 0; i < this.xLabels.size(); i++) {
			SVGFile svgFile = new SVGFile();
			svgFile.textStyle = "";
			svgFile.textInteractStyle = "";
			// Row i is centered vertically on its cells, less one. For example, i = 1 gives x = 20
			// - 3 = 17 and y = 20 + 6 + 3 - 1 = 28.
			svgFile.addText(xLabels.get(i), xOfViewPort - sizeOfRectX / 2,
					yOfViewPort + sizeOfRectY * i + sizeOfRectY / 2 - 1, "black",
					0, "g_t", labelFontSize);
			result.addAll(svgFile.getData());
		}
	}
	
	/*
	 * Creates one label per entry of yLabels, placed along the top of the table
	 */
	private void createYLabels() {
		for(int i = 0; i < this.yLabels.size(); i++) {
			SVGFile svgFile = new SVGFile();
			svgFile.textStyle = "";
			svgFile.textInteractStyle = "";
			// Column labels use a fixed font size of 8, not labelFontSize.
			svgFile.addText(yLabels.get(i), xOfViewPort + sizeOfRectX * i + sizeOfRectX / 2 - 1,
					yOfViewPort - sizeOfRectY / 2, "black",
					0, "r_t", 8);
			result.addAll(svgFile.getData());
		}
	}
	
	public void createScores() {
		SVGFile svgFile = new SVGFile();
		svgFile.graphicStyle = "";
		svgFile.interactStyle = "";
		for(int i = 0; i < this.xIds.size(); i++) {
			for(int k = 0; k < this.yIds.size(); k++) {
				// Each cell's id is "(xId,yId)". All cells share one SVGFile, whose data is
				// appended once after the loops.
				svgFile.addRect("(" + this.xIds.get(i) + "," + this.yIds.get(k) + ")", 
						xOfViewPort + sizeOfRectX * k,
						yOfViewPort + sizeOfRectY * i, sizeOfRectX, sizeOfRectY, "Score of " + this.yIds.get(k)
						+ " for " + this.xIds.get(i), "", ColorManager.getColorAsString(this.colors[i][k]), "none", 
						SCORE);
			}
		}
		result.addAll(svgFile.getData());
	}
	
}
