package edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization;

import edu.dortero.Data.Data;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class ModuleWholeVisualizer {
    private ModuleWholeVisualizationManager $vm = ModuleWholeVisualizationManager.getVisualizationManager();
    private ModRegMotifScoresWholeVisualizer $wholeModuleNetworkVis = new ModRegMotifScoresWholeVisualizer();

    /**
     * Starts a fresh SVG document at the manager's 1200x800 canvas size. The document is stored in
     * the manager before reVisualize runs, because reVisualize fetches it from there.
     */
    public void visualize(){
    	
		DOMImplementation $impl = SVGDOMImplementation.getDOMImplementation();
        SVGDocument doc = (SVGDocument)$impl.createDocument("http://www.w3.org/2000/svg", "svg", null);
        Element svgRoot = doc.getDocumentElement();
        svgRoot.setAttributeNS(null,"width",Double.toString($vm.getCanvasWidth()));
        svgRoot.setAttributeNS(null,"height",Double.toString($vm.getCanvasHeight()));
        svgRoot.setAttributeNS(null,"zoomAndPan","disable");
        svgRoot.setAttributeNS(null,"viewBox","0 0 " + $vm.getCanvasWidth() + " " + $vm.getCanvasHeight());
        
        $vm.setSVGDocument(doc);

        reVisualize();
        
    }

	public void reVisualize(){
        SVGDocument $svgDoc =  $vm.getSVGDocument();
		Data $data = $vm.getData();
			
    	try{
    		// Removes the group from a previous run, so repeated calls do not stack groups. A
    		// NullPointerException here is only printed, and drawing continues.
    		$svgDoc.getRootElement().removeChild($svgDoc.getElementById($wholeModuleNetworkVis.getId()));
    	}
    	catch (NullPointerException ne){
    		System.out.println("no visualizeWholeModuleNetwork visualizer attached");
    	}      
    	
        // If the manager has no data, these calls throw an uncaught NullPointerException.
        $wholeModuleNetworkVis.setGeneList($data.getActiveGeneList());
        $wholeModuleNetworkVis.setExpList($data.getActiveExpList());
        $wholeModuleNetworkVis.setModuleList($data.getActiveModuleList());
        $wholeModuleNetworkVis.visualize($svgDoc);
    	
    	Element svgRoot = $svgDoc.getDocumentElement();
        // Replaces the initial 1200x800 with the canvas totals with their margins, as the gene and
        // experiment property views use for their viewBox, so the three views draw at the same
        // scale and their rows and columns line up; the saved SVG and PNG keep scale 1 too.
        svgRoot.setAttributeNS(null,"width",Double.toString(ModuleWholeVisualizationCanvas.totalWidth));
        svgRoot.setAttributeNS(null,"height",Double.toString(ModuleWholeVisualizationCanvas.totalHeight));
        svgRoot.setAttributeNS(null,"viewBox","0 0 " + ModuleWholeVisualizationCanvas.totalWidth + " " + ModuleWholeVisualizationCanvas.totalHeight);
    }
}
