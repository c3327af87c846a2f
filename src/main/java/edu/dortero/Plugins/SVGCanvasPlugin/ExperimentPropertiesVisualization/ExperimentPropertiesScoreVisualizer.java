/*
 * Builds the SVG content of the experiment-properties grid: one group holding rotated experiment
 * names above the columns, property names to the left of the rows, and one rounded 8 by 8 cell for
 * each experiment and property, filled black where the property value is 1. A caller sets the
 * experiment list and the property list first, then calls visualize with the document, which
 * appends the group to the document root. getTotalWidth and getTotalHeight give the grid's extent
 * from the same lists. Every cell and label position is measured from the fixed 100,100 offset.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ExperimentPropertiesVisualization;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.ExpList;
import edu.dortero.Timer.Timer;

import java.util.Vector;

import org.apache.batik.util.SVGConstants;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Visualizes the data.
 * 
 */

public class ExperimentPropertiesScoreVisualizer {

	/**
	 * Experiments drawn as columns; it must be set through setExpList before visualize or
	 * getTotalWidth is called.
	 */
	private ExpList expList;
	private SVGDocument svgDocument;
	private final int sizeOfRectX = 8;
	private final int sizeOfRectY = 8;
	private final int xOfViewPort = 100+0;
	private final int yOfViewPort = 100+0;
	private final int labelFontSize = 10;
	private final String id = "expPropsSVG";	
	private final String expLabelGroupText = "ExpPropExps";
	private final String expPropLabelGroupText = "ExpPropProps";
	/**
	 * Ids read from the active experiments once, when this object is built; column i looks up its
	 * experiment in expList by the id at index i here.
	 */
	private Vector<String> visualExpList = DataManager.getDataManager().getData().getActiveExpIdList();
	/**
	 * Starts as the data's properties; setExpProps replaces it before drawing.
	 */
	private Vector<String> expProps = DataManager.getDataManager().getData().getExpProps();

	public void visualize(SVGDocument doc) {

		Timer t = new Timer();
		this.svgDocument = doc;
		Element svgRoot  = doc.getDocumentElement();
		Element svgExpPropsTag = doc.createElementNS(SVGConstants.SVG_NAMESPACE_URI, SVGConstants.SVG_G_TAG);
		// id lets reVisualize find and remove this group
		svgExpPropsTag.setAttributeNS(null, SVGConstants.SVG_ID_ATTRIBUTE, id);
		svgRoot.appendChild(svgExpPropsTag);
		svgRoot.setAttributeNS(null, "zoomAndPan", "disable");
		
		// Only the building of the three child groups is timed, and the result is printed in
		// seconds.
		t.start();
		
		// Create experimentPropertysLabels
		svgExpPropsTag.appendChild(addExpLabels());
		svgExpPropsTag.appendChild(addExpPropsLabels());
		svgExpPropsTag.appendChild(addScoresForAll());
		
		t.stop();
		
		System.out.println("ExperimentProperties are done in: "+t.getIntervalInSeconds()+"...");
		
	}
	
	
	
	private Element addExpLabels() {
		
		Element expLabelGroup = svgDocument.createElementNS( SVGConstants.SVG_NAMESPACE_URI,SVGConstants.SVG_G_TAG);		
		expLabelGroup.setAttributeNS(null,SVGConstants.SVG_ID_ATTRIBUTE,expLabelGroupText);		
		
		// Column i gets a label anchored at x = 100 + 8i + 1 with its baseline at y = 95; for i =
		// 2 that is x = 117, written as 117.0 because Double.toString receives the int.
		for(int i=0; i<expList.size(); i++) {
			Element expLabel = svgDocument.createElementNS( SVGConstants.SVG_NAMESPACE_URI,SVGConstants.SVG_TEXT_TAG);
			expLabel.appendChild(svgDocument.createTextNode(expList.get(i).getName()));
			
			// Rotating by -90 degrees about (x + 4, 94) makes the text run upward, so each name
			// stands vertically over its column.
			expLabel.setAttributeNS(null, SVGConstants.SVG_X_ATTRIBUTE, Double.toString(xOfViewPort + i*sizeOfRectX + 4 - 3));
			expLabel.setAttributeNS(null, SVGConstants.SVG_Y_ATTRIBUTE, Double.toString(yOfViewPort - 5));
			expLabel.setAttributeNS(null, SVGConstants.SVG_FILL_ATTRIBUTE, "black");
			// set a transform="rotate(-90,50,70) for example
			expLabel.setAttributeNS(null, SVGConstants.SVG_TRANSFORM_ATTRIBUTE, "rotate("+-90+","+(xOfViewPort + i*sizeOfRectX + 4 - 3 +4)+","+(yOfViewPort - 6)+")");
			expLabel.setAttributeNS(null, "font-size", Double.toString(labelFontSize));
			
			expLabelGroup.appendChild(expLabel);
		}
		
		return expLabelGroup;
	}
	
	
	
	private Element addExpPropsLabels() {
		
		Element ExpPropLabelGroup = svgDocument.createElementNS( SVGConstants.SVG_NAMESPACE_URI,SVGConstants.SVG_G_TAG);		
		ExpPropLabelGroup.setAttributeNS(null,SVGConstants.SVG_ID_ATTRIBUTE, expPropLabelGroupText);		
		
		// The end anchor puts the right edge of row i's label at x = 93, seven units left of the
		// grid, with its baseline at y = 100 + 8i + 8, the bottom of that row; for i = 2 the
		// baseline is 124, in the row spanning 116 to 124.
		for(int i=0; i<expProps.size(); i++) {
			Element expPropLabel = svgDocument.createElementNS( SVGConstants.SVG_NAMESPACE_URI,SVGConstants.SVG_TEXT_TAG);
			expPropLabel.appendChild(svgDocument.createTextNode(expProps.get(i)));
			
			expPropLabel.setAttributeNS(null, SVGConstants.SVG_X_ATTRIBUTE, Double.toString(xOfViewPort - 7));
			expPropLabel.setAttributeNS(null, SVGConstants.SVG_Y_ATTRIBUTE, Double.toString(yOfViewPort + i*sizeOfRectY + 4 - 2 + 6));
			expPropLabel.setAttributeNS(null, "text-anchor", "end");
			expPropLabel.setAttributeNS(null, SVGConstants.SVG_FILL_ATTRIBUTE, "black");
			expPropLabel.setAttributeNS(null, "font-size", Double.toString(labelFontSize));
			
			ExpPropLabelGroup.appendChild(expPropLabel);
		}
		
		return ExpPropLabelGroup;
	}
	
	
	
	
	/**
	 * One rect per experiment and property, with experiment i as the column and property k as the
	 * row. Example: i = 3, k = 2 gives a cell at (124, 116).
	 */
	private Element addScoresForAll() {
		
		Element scoresGroup = svgDocument.createElementNS( SVGConstants.SVG_NAMESPACE_URI,SVGConstants.SVG_G_TAG);
		
		// expList outer
		for(int i=0; i<expList.size(); i++) {
			// expProps inner
			for(int k=0; k<expProps.size(); k++) {
				Element scoreRect = svgDocument.createElementNS( SVGConstants.SVG_NAMESPACE_URI,SVGConstants.SVG_RECT_TAG);
	
				int x = xOfViewPort +i*sizeOfRectX;
				int y = yOfViewPort +k*sizeOfRectY;
				
				// The experiment is fetched by the id at index i of visualExpList, not by its
				// position in expList, and the property value is read as a Float by the property
				// name.
				Float flValue = expList.getExperiment(visualExpList.get(i)).getPropFloatValue(expProps.get(k));

				scoreRect.setAttributeNS(null, SVGConstants.SVG_X_ATTRIBUTE, Double.toString(x));
				scoreRect.setAttributeNS(null, SVGConstants.SVG_Y_ATTRIBUTE, Double.toString(y));
				scoreRect.setAttributeNS(null, SVGConstants.SVG_WIDTH_ATTRIBUTE, Double.toString(sizeOfRectX));
				scoreRect.setAttributeNS(null, SVGConstants.SVG_HEIGHT_ATTRIBUTE, Double.toString(sizeOfRectY));

				// Only a value equal to 1 gets a black fill; any other value leaves the cell with
				// no fill.
				if (flValue == 1)
					scoreRect.setAttributeNS(null, SVGConstants.SVG_FILL_ATTRIBUTE, "black");
				else
					scoreRect.setAttributeNS(null, SVGConstants.SVG_FILL_ATTRIBUTE, SVGConstants.SVG_NONE_VALUE);
				// Corner radii of 2 round each cell.
				scoreRect.setAttributeNS(null, SVGConstants.SVG_RX_ATTRIBUTE, Double.toString(2));
				scoreRect.setAttributeNS(null, SVGConstants.SVG_RY_ATTRIBUTE, Double.toString(2));
			
				scoresGroup.appendChild(scoreRect);	
			}
		}
		
		return scoresGroup;
	}
	
	
	/**
	 * @param expList the expList to set
	 */
	public void setExpList(ExpList expList) {
		this.expList = expList;
	}

	
	public void setExpProps(Vector<String> props) {
		this.expProps = props;
	}

	
	public int getTotalWidth() {
		// Right edge of the grid with no margin added: 40 experiments give 100 + 40 * 8 = 420.
		return xOfViewPort+expList.size()*sizeOfRectX;
	}

	
	public int getTotalHeight() {
		// Bottom edge of the grid: 12 properties give 100 + 12 * 8 = 196.
		return yOfViewPort+expProps.size()*sizeOfRectY;
	}
	
	
	/**
	 * @return the id
	 */
	public String getId() {
		// This is the same id that visualize puts on its group, so a caller can look the group up
		// and remove it before drawing again.
		return id;
	}

	/**
	 * @return the sizeOfRectX
	 */
	public int getSizeOfRectX() {
		return sizeOfRectX;
	}
	
	/**
	 * @return the sizeOfRectY
	 */
	public int getSizeOfRectY() {
		return sizeOfRectY;
	}

	/**
	 * @return the xOfViewPort
	 */
	public int getXOfViewPort() {
		return xOfViewPort;
	}

	/**
	 * @return the yOfViewPort
	 */
	public int getYOfViewPort() {
		return yOfViewPort;
	}

}
