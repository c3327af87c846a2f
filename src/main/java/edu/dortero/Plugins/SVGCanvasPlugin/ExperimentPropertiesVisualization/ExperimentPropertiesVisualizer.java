/*
 * Creates the SVG document for the experiment-properties view and fills it through one score
 * visualizer, which it feeds the filtered active experiments and the data's properties. visualize
 * makes a new document and stores it in the manager before reVisualize reads it back, so that
 * order is required. reVisualize can also run again on the existing document, replacing the
 * previous grid.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ExperimentPropertiesVisualization;

import edu.dortero.Data.Data;
import edu.dortero.Filter.Filter;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.util.SVGConstants;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Visualizes the data.
 * 
 */

public class ExperimentPropertiesVisualizer {

	ExperimentPropertiesVisualizationManager visualizationManager = ExperimentPropertiesVisualizationManager.getVisualizationManager();
	ExperimentPropertiesScoreVisualizer scoreVisualizer = new ExperimentPropertiesScoreVisualizer();

	public void visualize() {

		DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
		SVGDocument doc = (SVGDocument) impl.createDocument(SVGConstants.SVG_NAMESPACE_URI, "svg", null);
		this.visualizationManager.setSVGDocument(doc);
		
		reVisualize();
	}
	
	public void reVisualize() {
		SVGDocument svgDoc = visualizationManager.getSVGDocument();
		Data data = visualizationManager.getData();
		
		
		// if still there, remove the visualizeExperimentProps visualizer
		try{
			Element root = svgDoc.getRootElement();
			// A NullPointerException while finding or removing the old group is only reported, and
			// drawing goes on.
			Element pre_scoresGroup = svgDoc.getElementById(scoreVisualizer.getId());
			root.removeChild(pre_scoresGroup);
		}
		catch (NullPointerException ne) {
		    System.out.println("no visualizeExperimentProps visualizer attached");
		}
		
		// Filter the ExpList
		scoreVisualizer.setExpList(Filter.filterExps(data.getActiveExpList(), visualizationManager.getExpFilter().getTotalFilteredIdList()));
		
		// get expProps from data
		scoreVisualizer.setExpProps(data.getExpProps());
		
		// The root size comes from the grid's extent, 420 by 196 for 40 experiments and 12
		// properties, while the viewBox uses the canvas totals, 445 by 233 for the same counts.
		scoreVisualizer.visualize(svgDoc);
		
		Element svgRoot  = svgDoc.getDocumentElement();
		svgRoot.setAttributeNS(null, SVGConstants.SVG_WIDTH_ATTRIBUTE, Double.toString(scoreVisualizer.getTotalWidth()));
		svgRoot.setAttributeNS(null, SVGConstants.SVG_HEIGHT_ATTRIBUTE, Double.toString(scoreVisualizer.getTotalHeight()));
		svgRoot.setAttributeNS(null, SVGConstants.SVG_VIEW_BOX_ATTRIBUTE, "0 0 "+ ExperimentPropertiesVisualizationCanvas.totalWidth +" "+ ExperimentPropertiesVisualizationCanvas.totalHeight);
		svgRoot.setAttributeNS(null, "zoomAndPan", "disable");

	}

}
