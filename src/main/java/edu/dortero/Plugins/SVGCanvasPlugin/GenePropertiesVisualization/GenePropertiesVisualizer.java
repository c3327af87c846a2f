package edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization;

import edu.dortero.Data.Data;
import edu.dortero.Filter.Filter;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Class for controlling, understanding and executing the visualization object
 * calls.
 */
public class GenePropertiesVisualizer {
	GenePropertiesVisualizationManager vm = GenePropertiesVisualizationManager.getVisualizationManager();
	GenePropertiesScoresVisualizer genePropertiesVis = new GenePropertiesScoresVisualizer();

	/**
	 * Generates an 'empty' SVG document as base canvas and calls re visualisation method.
	 */
	public void visualize() {
		// The new empty document is registered with the manager before reVisualize reads it back.
		DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
		SVGDocument doc = (SVGDocument) impl.createDocument(SVGDOMImplementation.SVG_NAMESPACE_URI, "svg", null);
		vm.setSVGDocument(doc);
		reVisualize();
	}
	
	/**
	 * Visualizes the actual data and sets/updates the SVG document.
	 */
	public void reVisualize() {
		SVGDocument svgDoc = vm.getSVGDocument();
		Data data = vm.getData();
		
		/**
		 * Remove the previous gene properties visualization, if any
		 */
		try {
			// Removes the earlier drawing by its id. A NullPointerException from a missing
			// document, root or earlier group is printed, and drawing continues.
			Element root = svgDoc.getRootElement();
			Element formerChild = svgDoc.getElementById(genePropertiesVis.getId());
			root.removeChild(formerChild);
		} catch (NullPointerException ne) {
			System.out.println("no visualizeGeneProperties visualizer attached");
		}

		/**
		 * Add content to the base SVG document canvas
		 */
		genePropertiesVis.setGeneList(Filter.filterGenes(data.getActiveGeneList(), vm.getGeneFilter().getTotalFilteredIdList()));
		genePropertiesVis.setRegList(data.getRegList());
		genePropertiesVis.setMotifList(data.getMotifList());
		genePropertiesVis.setGoList(data.getGoList());
		genePropertiesVis.setGenePropsOrder(vm.getGenePropsOrder());
		// Motif and regulator score ranges are 0.8 to 1.0.
		genePropertiesVis.setGeneMotifPropScoreMin(0.8f);
		genePropertiesVis.setGeneMotifPropScoreMax(1.0f);
		genePropertiesVis.setGeneRegPropScoreMin(0.8f);
		genePropertiesVis.setGeneRegPropScoreMax(1.0f);
		genePropertiesVis.visualize(svgDoc);// do the visualization
		
		// Width, height and viewBox all use the canvas static totals, so 285 by 600 gives "0 0 285
		// 600" drawn at scale 1. A redraw in the shown document (order change) rescales the viewBox
		// to width and height, so they must agree.
		Element svgRoot = svgDoc.getDocumentElement();
		svgRoot.setAttributeNS(null, "width", Double.toString(GenePropertiesVisualizationCanvas.totalWidth));
		svgRoot.setAttributeNS(null, "height", Double.toString(GenePropertiesVisualizationCanvas.totalHeight));
		svgRoot.setAttributeNS(null, "viewBox","0 0 "+ GenePropertiesVisualizationCanvas.totalWidth + " " +GenePropertiesVisualizationCanvas.totalHeight);
		svgRoot.setAttributeNS(null, "zoomAndPan", "disable");
	}
	
	/**
	 * After finishing add, remove, change the gene props order, do the visualization again.
	 */
	public void checkGenePropsOrder(){
		// Any order change triggers a full redraw.
		reVisualize();
	}
}
