/*
 * Builds the SVG document for the heatmap view and redraws its contents from the current data.
 * visualize creates an empty SVG root sized from the canvas's static totalWidth and totalHeight,
 * stores it in the shared manager, and then calls reVisualize. reVisualize removes the previous
 * heatmap element by id, gives the active gene, experiment and module lists to the heatmap
 * visualizer, draws into the stored document and re-applies the root size. reVisualize depends on
 * the manager already holding a document, which visualize provides.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import edu.dortero.Data.Data;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class ModuleAllHeatmapVisualizer{

	ModuleAllHeatmapVisualizationManager visualizationManager;
	/**
	 * The same instance is kept for every redraw, so each pass asks it for the id of the element
	 * it drew before.
	 */
	ModScoresAllHeatmapVisualizer allHeatmapVis;
	public ModuleAllHeatmapVisualizer(){
		visualizationManager = ModuleAllHeatmapVisualizationManager.getVisualizationManager();
		allHeatmapVis  = new ModScoresAllHeatmapVisualizer();
	}
	
	
	public void visualize(){
		//create an empty document
		String svgNS = "http://www.w3.org/2000/svg";
		DOMImplementation impl = SVGDOMImplementation.getDOMImplementation(); 
		// Creates an "svg" root in the SVG namespace with no doctype.
		SVGDocument doc = (SVGDocument) impl.createDocument(svgNS, "svg", null);
		Element svgRoot = doc.getDocumentElement();
		//set the basic settings
		svgRoot.setAttributeNS(null, "width", Double.toString(ModuleAllHeatmapVisualizationCanvas.totalWidth));
		svgRoot.setAttributeNS(null, "height",  Double.toString(ModuleAllHeatmapVisualizationCanvas.totalHeight));
		// A viewBox equal to the width and height makes one user unit one pixel: totalWidth 800.0
		// and totalHeight 600.0 give "0 0 800.0 600.0".
		svgRoot.setAttributeNS(null, "viewBox", "0 0 "+ ModuleAllHeatmapVisualizationCanvas.totalWidth+" "+ModuleAllHeatmapVisualizationCanvas.totalHeight);
		svgRoot.setAttribute("preserveAspectRatio", "none");
		svgRoot.setAttribute("overflow", "hidden");
		
		//set svg document as attribute of the plugin manager
		visualizationManager.setSVGDocument(doc);
		
		reVisualize();
	}
	
	public void reVisualize(){
		//remove the previously drawn heatmap element
		SVGDocument svgDoc = visualizationManager.getSVGDocument();
		Data data = visualizationManager.getData();
		try{
			// A NullPointerException from this lookup and removal is caught and only printed, so
			// drawing still goes on, as on a first pass where nothing has been drawn yet.
			svgDoc.getRootElement().removeChild(svgDoc.getElementById(allHeatmapVis.getId()));
		}catch (NullPointerException ne){
			System.out.println("no visualizeAllHeatmap visualizer attached");
		}
				
	
		//draw the heatmaps
		allHeatmapVis.setGeneList(data.getActiveGeneList());
		allHeatmapVis.setExpList(data.getActiveExpList()); 
		allHeatmapVis.setModuleList(data.getActiveModuleList());
		allHeatmapVis.visualize(svgDoc);
	
		//resize the svg document
		Element svgRoot = svgDoc.getDocumentElement();
		//set the basic settings
		svgRoot.setAttributeNS(null, "x",  Double.toString(0));
		svgRoot.setAttributeNS(null, "y",  Double.toString(0));
		// The static totals are read again after drawing, so any change to them before this point
		// shows in the root size.
		svgRoot.setAttributeNS(null, "width", Double.toString(ModuleAllHeatmapVisualizationCanvas.totalWidth));
		svgRoot.setAttributeNS(null, "height",  Double.toString(ModuleAllHeatmapVisualizationCanvas.totalHeight));
		svgRoot.setAttributeNS(null, "viewBox", "0 0 "+ ModuleAllHeatmapVisualizationCanvas.totalWidth+" "+ModuleAllHeatmapVisualizationCanvas.totalHeight);
		svgRoot.setAttribute("preserveAspectRatio", "none");
		svgRoot.setAttribute("overflow", "hidden");
	}

	
}
