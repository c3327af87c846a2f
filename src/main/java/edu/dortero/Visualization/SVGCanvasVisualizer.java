package edu.dortero.Visualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.MotifList;
import edu.dortero.Data.RegList;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.util.SVGConstants;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 *
 *	Visualizes the data in an SVG document
 */
public class SVGCanvasVisualizer
{
	

	//Class-level constants & variables
		//VisualizerManager, which is the main coordinator between the Frame and the data
	SVGCanvasVisualizationManager vm;
	ColorManager rcm;
		//Visualizationdata - all constants used in SVG
	public static final String $modulePrefix = "Module_";
	/**
	 * SVG element IDs are built from these prefixes plus IDs, e.g. module "7" is looked up as
	 * "Module_7". A prefix change must match how the elements are named.
	 */
	public static final String $geneRegScorePrefix = "GenePropRegScore_";
	public static final String $geneMotifScorePrefix = "GenePropMotifScore_" ;
	
	
		//Miscellaneous - it is sometimes useful to have access to the SVG Document
	public final static String $scriptTag = "ScriptTag";

	public SVGCanvasVisualizer() {
		vm = SVGCanvasVisualizationManager.getVisualizationManager();			
		this.rcm = ColorManager.getColorManager();						
	}

	/**
	 * Initialize the SVGDocument, and store it in the VisualizerManager.
	 */
	public void visualize()
	{
		// Create an SVG document and store in the vm for future access

		DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
		// The new document holds only the svg root and replaces the previous one in the manager.
		SVGDocument doc = (SVGDocument) impl.createDocument(SVGDOMImplementation.SVG_NAMESPACE_URI,SVGConstants.SVG_SVG_TAG,null );      
		vm.setSVGDocument(doc);						

	}

	public void checkModuleColors() {

		SVGDocument svgDoc = vm.getSVGDocument();
		rcm = ColorManager.getColorManager();
		
		for (int i = 0; i < vm.getData().getModuleListSize(); i++) {
			String id = vm.getData().getModuleList().get(i).getId();

			// getElementById returns null for an absent ID. Such modules are reported on stdout
			// and skipped.
			Element module = svgDoc.getElementById($modulePrefix + id);
			if (module != null) {
				module.setAttribute("fill", ColorManager.getColorAsString(rcm.getModuleColor(id)));
			} else {
				System.out.println("Module was not found!");
			}
		}
	}
	
	public void checkScoreColors() {

		SVGDocument svgDoc = vm.getSVGDocument();
		
		RegList regList =  vm.getData().getRegList();
		GeneList geneList =  vm.getData().getGeneList();
		MotifList motifList =  vm.getData().getMotifList();
		// The work grows with the product of the list sizes: 50 regulators times 2000 genes gives
		// 100000 lookups, and motifs add as many again.
		for (int i = 0; i < regList.size(); i++) {
			for(int k =0; k < geneList.size() ; k++){
			// Here the ID concatenates the gene and regulator objects, which uses their
			// toString(). The motif loop below uses getId() instead.
			Element element = svgDoc.getElementById($geneRegScorePrefix + geneList.get(k) + "_"+regList.get(i));
			if (element != null) {
				// The right fill color is set here 
				element.setAttributeNS(null,"fill",ColorManager.getColorAsString(ColorManager.getColorManager().getRegScoreColor(geneList.get(k).getRegulatorScore(regList.get(i)))));
			} }
		}
		
		for(int i=0; i<motifList.size(); i++) {
			for(int k =0; k<geneList.size(); k++) {
				Element element = svgDoc.getElementById($geneMotifScorePrefix + geneList.get(k).getId() + "_" + motifList.get(i).getId());
				if(element!=null) {
					// The right fill color is set here
					element.setAttributeNS(null, "fill", ColorManager.getColorAsString(ColorManager.getColorManager().getMotifScoreColor(geneList.get(k).getMotifScore(motifList.get(i)))));
				}
			}
		}
	}
	}
