package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import edu.dortero.Data.Data;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * The visualizer that renders the module properties. This class does not
 * contain the properties themselves, but utilizes plugin specific visualizers
 * 
 */
public class ModulePropVisualizer {

	/**
	 * The document and the data are both read back from this shared manager.
	 */
	ModulePropVisualizationManager vm = ModulePropVisualizationManager
			.getVisualizationManager();
	ModRegMotifScoresVisualizer modRegMotifScoresVis = new ModRegMotifScoresVisualizer();

	/**
	 * Creates an SVGDocument with default width and height and lets every
	 * visualizer render its own properties onto that document
	 */
	public void visualize() {
		DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
		SVGDocument doc = (SVGDocument) impl.createDocument(
				SVGDOMImplementation.SVG_NAMESPACE_URI, "svg", null);
		Element svgRoot = doc.getDocumentElement();
		// Starts at the manager's 1200 by 800 canvas size; reVisualize then overwrites width,
		// height and viewBox with the size actually drawn.
		svgRoot.setAttributeNS(null, "width",
				Double.toString(vm.getCanvasWidth()));
		svgRoot.setAttributeNS(null, "height",
				Double.toString(vm.getCanvasHeight()));
		svgRoot.setAttributeNS(null, "viewBox",
				new StringBuilder().append("0 0 ").append(vm.getCanvasWidth())
						.append(" ").append(vm.getCanvasHeight()).toString());

		// The document must be stored before reVisualize, which reads it from the manager.
		vm.setSVGDocument(doc);

		reVisualize();
	}

	/**
	 * Rerendering of the module, regulator and motif scores.
	 */
	public void reVisualize() {
		SVGDocument svgDoc = vm.getSVGDocument();
		Data data = vm.getData();
		try {
			// Removes the previous rendering by id so repeated calls do not stack copies. On the
			// first run no element has that id, and the NullPointerException this raises is caught
			// and only printed.
			svgDoc.getRootElement().removeChild(
					svgDoc.getElementById(modRegMotifScoresVis.getId()));
		} catch (NullPointerException ne) {
			System.out.println("no modRegMotifScores visualizer attached");
		}
		// The lists are taken from the current data object on every call.
		modRegMotifScoresVis.setModuleList(data.getModuleList());
		modRegMotifScoresVis.setRegList(data.getRegList());
		modRegMotifScoresVis.setMotifList(data.getMotifList());
		modRegMotifScoresVis.visualize(svgDoc);

		
		Element svgRoot = svgDoc.getDocumentElement();
		// The root size and viewBox follow the visualizer's total size, so everything drawn stays
		// inside the image.
		svgRoot.setAttributeNS(null, "width",
				Double.toString(modRegMotifScoresVis.getTotalWidth()));
		svgRoot.setAttributeNS(null, "height",
				Double.toString(modRegMotifScoresVis.getTotalHeight()));
		svgRoot.setAttributeNS(null, "viewBox",
				new StringBuilder().append("0 0 ").append(modRegMotifScoresVis.getTotalWidth())
						.append(" ").append(modRegMotifScoresVis.getTotalHeight()).toString());
	}


}
