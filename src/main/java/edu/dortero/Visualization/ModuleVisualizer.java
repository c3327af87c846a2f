/*
 * Builds an SVG view of an expression matrix: an inner svg element holding a heat-map group and a
 * module group, with gene labels down the left, rotated experiment labels along the top, and
 * outline rectangles for modules. Callers set the gene, experiment and module lists, the color
 * manager and the view box before calling visualize, since the size and visibility computations
 * read all of them. Label creation fills the shared lists of visible gene and experiment ids, and
 * the heat-map and module steps build those lists themselves only when the labels did not. Each
 * shown module is cut into runs that are contiguous on the visible axes, so every run maps to one
 * rectangle.
 */
package edu.dortero.Visualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.ExpList;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.DataManipulation.SortAlgorithm;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Parser3;
import edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin.SimpleModulePlotPlugin;
import edu.dortero.Timer.Timer;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

import static org.apache.batik.util.SVGConstants.*;

public class ModuleVisualizer {
	// sizes
	public static final int $sizeOfRectY = 8;
	/**
	 * Side length in SVG units of one cell; addHeatMaps uses this value for both width and height,
	 * so cells stay square only while it equals $sizeOfRectY.
	 */
	public static final int $sizeOfRectX = 8;
	public static final int $labelFontSize = 6;
	/**
	 * Top offset of the grid: row i starts at 30 + i*8, leaving the band above for the experiment
	 * labels, which sit at y = 25.
	 */
	public static final int $YOfViewPort = 30;
	/**
	 * Left offset of the grid: column i starts at 30 + i*8, and gene labels end at x = 25.
	 */
	public static final int $XOfViewPort = 30;
	/**
	 * Extra space added only to the total width and height; e.g. 20 experiments give 30 + 160 + 10
	 * = 200 wide.
	 */
	public static final int $margin = 10;
	public static final int $translateX = 0;
	public static final int $translateY = 0;
  	
	// data
	private GeneList $geneList;
	/**
	 * Ids of the gene rows that fall inside the view box, in row order; static, so it is shared by
	 * every instance and rebuilt on each visualize call.
	 */
	private static Vector<String> $visualGeneList;
	/**
	 * Tells addHeatMaps and createModules whether createGeneLabels already filled the gene list
	 * during this visualize call.
	 */
	private boolean $visualGeneListSet = false;
	private ExpList $expList;
	public static Vector<String> $visualExpList;
	private boolean $visualExpListSet = false;
	private ModuleList $moduleList;
	/**
	 * The document passed to the latest visualize call; every element builder here creates nodes
	 * through it, so it must be set before any of them runs.
	 */
	private static SVGDocument doc;
	
	// view box
	private Rectangle $viewBox;
	
	// flags
	private boolean showGenes = true;
	private boolean showExperiments = true;
	private boolean showDynamicContent = true;
	
	// names
	private final String $id = "moduleVis";
	/**
	 * Static, so setSVGId on any instance changes the id that getSVGId returns for all of them.
	 */
	private static String $svgId = "moduleVisSVG";
	private final String $geneLabelGroupText = "Genes";
	private final String $expLabelGroupText = "Experiments";
	private final String $geneLabelPrefix = "Gene_";
	private final String $expLabelPrefix = "Experiment_";
	private final String $heatMapGroupText = "Heatmaps";
	/**
	 * Module groups get this prefix plus the module id; mask outlines use $moduleMaskPrefix plus
	 * the rectangle id, "_part" and the piece index.
	 */
	public static final String $modulePrefix = "Module_";
	public static final String $moduleCorePrefix = "ModuleCore_";
	public static final String $moduleMaskPrefix = "ModuleMask_";

	// color manager
	private ColorManager $cm;
	
	/**
	 * Visualizes the expression matrix along with all the modules.
	 */
	public void visualize(SVGDocument doc){
		// Reset so that labels from this call, not an earlier one, decide whether the visible
		// lists need recomputing.
		$visualGeneListSet = false;
		$visualExpListSet = false;
		SVGDOMImplementation.getDOMImplementation();  
		ModuleVisualizer.doc = doc;
        Element svgRoot = doc.getDocumentElement();
        
        // Nested svg element sized from the full gene and experiment counts, not from the view
        // box.
        Element svgModulesTag = doc.createElementNS(SVG_NAMESPACE_URI, SVG_SVG_TAG);
        svgModulesTag.setAttributeNS(null, SVG_ID_ATTRIBUTE, getSVGId());
		svgModulesTag.setAttributeNS(null, "width", Double.toString(getTotalWidth()));
		svgModulesTag.setAttributeNS(null, "height", Double.toString(getTotalHeight()));
        
        // Heat maps and module outlines go into separate groups; the heat-map group is appended
        // first, so module outlines paint above it.
        Element heatMapVisGroup = doc.createElementNS(SVG_NAMESPACE_URI, SVG_G_TAG);
        heatMapVisGroup.setAttributeNS(null, SVG_ID_ATTRIBUTE, getId());
    	heatMapVisGroup.setAttributeNS(null, SVG_TRANSFORM_ATTRIBUTE, "translate("+$translateX+","+$translateY+")");
    	svgModulesTag.appendChild(heatMapVisGroup);
    	
        Element moduleVisGroup = doc.createElementNS(SVG_NAMESPACE_URI, SVG_G_TAG);
        moduleVisGroup.setAttributeNS(null, SVG_ID_ATTRIBUTE, getId());
    	moduleVisGroup.setAttributeNS(null, SVG_TRANSFORM_ATTRIBUTE, "translate("+$translateX+","+$translateY+")");
    	svgModulesTag.appendChild(moduleVisGroup);
    	
    	if(showGenes)
    		moduleVisGroup.appendChild(createGeneLabels());    	
        if(showExperiments)
    		moduleVisGroup.appendChild(createExpLabels());    	
        // Only the heat-map append depends on the plugin flag; createModules below runs every
        // time.
        if(SimpleModulePlotPlugin.on)
        		heatMapVisGroup.appendChild(addHeatMaps());
    		moduleVisGroup.appendChild(createModules());    	
    	
        svgRoot.appendChild(svgModulesTag);
	}
	
	/**
	 * Initializes and fills the $visualGeneList.
	 */
	private void setVisualGeneList(){
		$visualGeneList = new Vector<String>();
		
		for (int i = 0; i < $geneList.size(); i++){
			int y = $YOfViewPort + i*$sizeOfRectY;
			// A row is kept if its top plus the viewport offset lies below the view box top and
			// its top is above the view box bottom; e.g. view box y=100, height=80 keeps rows 6
			// (y=78) through 18 (y=174); row 5 gives 70 + 30 = 100, which is not greater, and row
			// 19 (y=182) ends the scan.
			if(y + $YOfViewPort > $viewBox.y){
				// Rows only grow downward, so the first row past the bottom ends the scan.
				if(y >= $viewBox.y + $viewBox.height)
					break;
				$visualGeneList.add($geneList.get(i).getId()); // provide the gene id of each visual gene
			} 
		}
		$visualGeneListSet = true;
	}

	/**
	 * Initializes and fills the visualExpList.
	 */
	private void setVisualExpList(){
		$visualExpList = new Vector<String>();
		
		for (int i = 0; i < $expList.size(); i++){
			int x = $XOfViewPort + i*$sizeOfRectX;
			// Same test on the x axis: column i is kept when 30 + i*8 + 30 exceeds viewBox.x and
			// 30 + i*8 is left of viewBox.x + width.
			if(x + $XOfViewPort > $viewBox.x){
				if(x >= $viewBox.x + $viewBox.width)
					break;
				$visualExpList.add($expList.get(i).getId()); // provide the experiment id of each visual experiment
			}
		}
		$visualExpListSet = true;
	}	
	
	/**
	 * Creates and returns the gene labels for the heat map.
	 * @return
	 */
	private Element createGeneLabels(){
		Element geneLabelGroup = doc.createElementNS(SVG_NAMESPACE_URI, SVG_G_TAG);
		geneLabelGroup.setAttributeNS(null, SVG_ID_ATTRIBUTE, $geneLabelGroupText);
		
		// When the view box starts right of the grid's left edge, the label column is out of view:
		// an empty group is returned and the visible gene list is left for setVisualGeneList to
		// build.
		if($viewBox.x > $XOfViewPort)
			return geneLabelGroup;
		
		// Rebuilt here with the same row test as setVisualGeneList, so the labels and the visible
		// list cover the same rows.
		$visualGeneList = new Vector<String>();
		
		for (int i = 0; i < $geneList.size(); i++){
			int y = $YOfViewPort + i*$sizeOfRectY;
			if(y + $YOfViewPort > $viewBox.y){
				if(y >= $viewBox.y + $viewBox.height)
					break;
				$visualGeneList.add($geneList.get(i).getId()); // provide the gene id of each visual gene
				Element geneLabel = doc.createElementNS(SVG_NAMESPACE_URI, SVG_TEXT_TAG);
				geneLabel.appendChild(doc.createTextNode($geneList.get(i).getName()));
				geneLabel.setAttributeNS(null, SVG_ID_ATTRIBUTE, $geneLabelPrefix + $geneList.get(i).getName());
				// Labels are anchored at their end, so each name ends 5 units left of the grid.
				geneLabel.setAttributeNS(null, SVG_X_ATTRIBUTE, Double.toString($XOfViewPort-5));
				// Works out to 36 + 8i, e.g. row 0 at 36 and row 2 at 52, putting each baseline
				// inside its row.
				geneLabel.setAttributeNS(null, SVG_Y_ATTRIBUTE, Double.toString($YOfViewPort + (i*$sizeOfRectY) + ($sizeOfRectY/2)-2+4));
				geneLabel.setAttributeNS(null, SVG_TEXT_ANCHOR_ATTRIBUTE, "end");
				geneLabel.setAttributeNS(null, SVG_FILL_ATTRIBUTE, "black");
				geneLabel.setAttributeNS(null, SVG_FONT_SIZE_ATTRIBUTE, Double.toString($labelFontSize));
				geneLabelGroup.appendChild(geneLabel);
			} 
		}

		$visualGeneListSet = true;
		return geneLabelGroup;
	}
	
	/**
	 * Creates and returns the experiment labels for the heat map.
	 * @return
	 */
	private Element createExpLabels() {
		Element expLabelGroup = doc.createElementNS(SVG_NAMESPACE_URI, SVG_G_TAG);
		expLabelGroup.setAttributeNS(null, SVG_ID_ATTRIBUTE, $expLabelGroupText);
		// When the view box starts below the grid's top edge, the label band is out of view: an
		// empty group is returned and setVisualExpList builds the list later.
		if($viewBox.y > $YOfViewPort)
			return expLabelGroup;
		
		$visualExpList = new Vector<String>();

		for (int i = 0; i < $expList.size(); i++){
			int x = $XOfViewPort + i*$sizeOfRectX;
			if(x + $XOfViewPort > $viewBox.x){
				if(x >= $viewBox.x + $viewBox.width)
					break;
				$visualExpList.add($expList.get(i).getId()); // provide the experiment id of each visual experiment
				Element expLabel = doc.createElementNS(SVG_NAMESPACE_URI, SVG_TEXT_TAG);
				expLabel.appendChild(doc.createTextNode($expList.get(i).getName()));
				expLabel.setAttributeNS(null, SVG_ID_ATTRIBUTE, $expLabelPrefix + $expList.get(i).getName());
				// Column i label starts at 32 + 8i, e.g. 32, 40, 48, at y = 25 above the grid.
				expLabel.setAttributeNS(null, SVG_X_ATTRIBUTE, Double.toString($XOfViewPort + (i*$sizeOfRectX)+($sizeOfRectX/2)-2));
				expLabel.setAttributeNS(null, SVG_Y_ATTRIBUTE, Double.toString($YOfViewPort-5));
				expLabel.setAttributeNS(null, SVG_FILL_ATTRIBUTE, "black");
				// Rotated by -45 degrees about (35 + 8i, 25), so names slant up and to the right
				// away from the grid.
				expLabel.setAttributeNS(null, SVG_TRANSFORM_ATTRIBUTE, "rotate(-45,"+($XOfViewPort + (i*$sizeOfRectX)+($sizeOfRectX/2)-2+3)+","+($YOfViewPort-5)+")");
				expLabel.setAttributeNS(null, SVG_FONT_SIZE_ATTRIBUTE, Double.toString($labelFontSize));
				expLabelGroup.appendChild(expLabel);
			} 
		}
		$visualExpListSet = true;
		return expLabelGroup;
	}

	/**
	 * Will add the heatmaps expression values
	 */
	private Element addHeatMaps(){
		// Visible lists are built here only if the label steps skipped them.
		if(!$visualGeneListSet)
			setVisualGeneList();
		if(!$visualExpListSet)
			setVisualExpList();
		
		Timer t = new Timer();
		t.start();
		
		int x = $XOfViewPort;
		int y = $YOfViewPort;
		int rectSize = $sizeOfRectX;
		
		// this draws the heatMaps for each gene ...
		ArrayList<ArrayList<Float>> expressionData = Parser3.getResult(); 

		Element heatMapsGroup = doc.createElementNS(SVG_NAMESPACE_URI, SVG_G_TAG);
		heatMapsGroup.setAttributeNS(null, SVG_ID_ATTRIBUTE, $heatMapGroupText);
		Element heatMapGroup = doc.createElementNS(SVG_NAMESPACE_URI, SVG_G_TAG);
		heatMapGroup.setAttributeNS(null, SVG_ID_ATTRIBUTE, $modulePrefix);
		
		// Every gene and experiment is drawn, not only the visible ones, each cell at 30 + index*8
		// in list order.
		for(int j = 0; j < $geneList.size(); j++){
			// Ids are parsed as integers and used as 1-based row and column indices into the
			// parsed expression data; a non-numeric id throws NumberFormatException.
			int gene = Integer.parseInt($geneList.getIdList().get(j));
				for(int i = 0; i < $expList.size(); i++){
					int exp = Integer.parseInt($expList.getIdList().get(i));
						// E.g. gene id 3 and experiment id 5 read row 2, column 4 of the parsed
						// data.
						float value = expressionData.get(gene-1).get(exp-1);
						Element rectCore = doc.createElementNS(SVG_NAMESPACE_URI, SVG_RECT_TAG);
						rectCore.setAttributeNS(null, SVG_X_ATTRIBUTE, Double.toString(x));
						rectCore.setAttributeNS(null, SVG_Y_ATTRIBUTE, Double.toString(y));
						rectCore.setAttributeNS(null, SVG_WIDTH_ATTRIBUTE, Double.toString(rectSize));
						rectCore.setAttributeNS(null, SVG_HEIGHT_ATTRIBUTE, Double.toString(rectSize));
						// The color manager maps the value to a heat-map color, which is turned
						// into a fill string.
						rectCore.setAttributeNS(null, SVG_FILL_ATTRIBUTE, ColorManager.getGreenAndRedColorAsString($cm.getHeatMapColor(value)));
						heatMapsGroup.appendChild(rectCore);
						x += rectSize;
				}
			// Back to the left edge and one row down after each gene.
			x = $XOfViewPort;
			y += rectSize;
		}
		
		// Elapsed time for the heat map is printed to standard output.
		t.stop();
		System.out.println("Heatmap done in: " + t.getIntervalInSeconds() + "...");
		return heatMapsGroup;
	}
	
	/**
	 * Creates the group with the masks of all modules that lie in the visible part.
	 */
	private Element createModules() {
		if(!$visualGeneListSet)
			setVisualGeneList();
		if(!$visualExpListSet)
			setVisualExpList();

		Element modulesGroup = doc.createElementNS(SVG_NAMESPACE_URI, SVG_G_TAG);
		
		int teller = 0;
		for(int j = 0; j < $moduleList.size(); j++){
			Module mod = $moduleList.get(j);
			// Only modules that pass both checks against the visible gene and experiment ids get a
			// group.
			if(mod.containsX($visualGeneList) && mod.containsY($visualExpList)){						
				Element moduleGroup = doc.createElementNS(SVG_NAMESPACE_URI, SVG_G_TAG);
				moduleGroup.setAttributeNS(null, SVG_ID_ATTRIBUTE, $modulePrefix+mod.getId()); 
				moduleGroup.setAttributeNS(null, SVG_FILL_ATTRIBUTE, "none");
				// Outline color is looked up by module id, so all pieces of one module share it.
				moduleGroup.setAttributeNS(null, SVG_STROKE_ATTRIBUTE, ColorManager.getColorAsString($cm.getModuleColor(mod.getId())));
				moduleGroup.setAttributeNS(null, SVG_STROKE_WIDTH_ATTRIBUTE, String.valueOf(1));

				// The module is split into pieces that are contiguous among the visible rows and
				// columns, each becoming one rectangle.
				TableRectangleList $rectList = getRectanglesModule(mod); 
				
				for(int i = 0; i < $rectList.size(); i++){
					TableRectangle tableRect = $rectList.get(i);

					teller ++;
					// Row position comes from the index of the rectangle's gene id in the full
					// gene id list, column position from its experiment id's index in the full
					// experiment list; e.g. indices 4 and 2 give yPos 62 and xPos 46.
					int yPos = $YOfViewPort + ($geneList.getIdList().indexOf(tableRect.getIdX())*$sizeOfRectY);
					int xPos = $XOfViewPort + ($expList.getIdList().indexOf(tableRect.getIdY())*$sizeOfRectX);
					// getWidth counts experiments and getHeight counts genes, each scaled to 8
					// units per cell.
					int width = tableRect.getWidth()*$sizeOfRectX;
					int height = tableRect.getHeight()*$sizeOfRectY;
					
					Element rectCore = doc.createElementNS(SVG_NAMESPACE_URI, SVG_RECT_TAG);
					if(showDynamicContent){
						rectCore.setAttributeNS(null, SVG_FILL_OPACITY_ATTRIBUTE, Double.toString(0.0));
			            rectCore.setAttributeNS(null, SVG_ONMOUSEOVER_ATTRIBUTE, "focusOnModule(evt)");
			            rectCore.setAttributeNS(null, SVG_ONMOUSEOUT_ATTRIBUTE, "deFocusOnModule(evt)");
					} else 
						rectCore.setAttributeNS(null, SVG_FILL_OPACITY_ATTRIBUTE, Double.toString(0.5));
					
					// Outlines are added only in dynamic mode; otherwise the module group stays
					// empty.
					if(showDynamicContent){
						Element line = doc.createElementNS(SVG_NAMESPACE_URI, SVG_RECT_TAG);
						// Rounded corners of radius 2.
						line.setAttributeNS(null, SVG_RX_ATTRIBUTE, Double.toString(2.0));
						line.setAttributeNS(null, SVG_RY_ATTRIBUTE, Double.toString(2.0));
						// The piece index i keeps ids distinct among the pieces of one module.
						line.setAttributeNS(null, SVG_ID_ATTRIBUTE, $moduleMaskPrefix+tableRect.getId()+"_part"+i); 
						line.setAttributeNS(null, SVG_X_ATTRIBUTE, Double.toString(xPos));
						line.setAttributeNS(null, SVG_Y_ATTRIBUTE, Double.toString(yPos));
						line.setAttributeNS(null, SVG_WIDTH_ATTRIBUTE, Double.toString(width));
						line.setAttributeNS(null, SVG_HEIGHT_ATTRIBUTE, Double.toString(height));
						
						// These attributes hold script calls that an SVG viewer with scripting
						// runs when the pointer enters or leaves the outline.
						line.setAttributeNS(null, SVG_ONMOUSEOVER_ATTRIBUTE, "focusOnMask(evt)");
						line.setAttributeNS(null, SVG_ONMOUSEOUT_ATTRIBUTE, "deFocusOnMask(evt)");
						moduleGroup.appendChild(line);
					}
				}
				modulesGroup.appendChild(moduleGroup);
			}
		}
		return modulesGroup;
	}
	
	/**
	 * Returns the rectangles of a single module.
	 * @param mod
	 * @return
	 */
	private TableRectangleList getRectanglesModule(Module mod) {
		// Wraps the single module in a list so the multi-module path can be reused.
		ModuleList modList = new ModuleList();
		modList.add(mod);
		return getRectanglesModules(modList);
	}
	
	
	/**
	 * Splits the modules into contiguous pieces on both axes and returns their rectangles.
	 * @param modList
	 * @return
	 */
	private TableRectangleList getRectanglesModules(ModuleList modList) {
		ModuleList modListClone = modList.clone();
		ModuleList newL = new ModuleList();

		// ## first split on the x	
		for(int i = 0; i < modListClone.size(); i++){
			Module m = modListClone.get(i);
			// Restricts the module to the visible ids; copies of the shared vectors are passed.
			m.syncGenesAndExps(new ArrayList<String>($visualGeneList), new ArrayList<String>($visualExpList));
			// A module with no visible genes or no visible experiments is dropped and produces no
			// rectangle.
			if((m.getGeneIdList().size() != 0) && (m.getExpIdList().size() != 0)){

				// ## pieces for x
				// create the pieces for x
				ArrayList<String> mGenes = m.getGeneIdList();
				// Runs of consecutive visible genes that belong to the module; e.g. visible
				// [a,b,c,d] with module genes {a,b,d} gives [[a,b],[d]].
				ArrayList<ArrayList<String>> resultX = getPieces(new ArrayList<String>($visualGeneList), mGenes);
				// With one run the module is already contiguous and is kept as is; with several,
				// splitX is called per run and non-null results are added.
				if (resultX.size() > 1){
					for(int j = 0; j < resultX.size(); j++){
						Module newM = m.splitX(resultX.get(j));
						if (newM != null)
							newL.add(newM);
					}
				}
				// The module itself is added after its split pieces, in both the single-run and
				// multi-run cases.
				newL.add(m);
				
			}
		}
		
		// ## second split the newL on the y
		ModuleList newL2 = new ModuleList();
		
		for(int i = 0; i < newL.size(); i++){
			Module m = newL.get(i);
			
			// ## pieces for y
			// create the pieces for y
			ArrayList<String> mExps = m.getExpIdList();
			// The second pass repeats the split on experiments for every module from the first
			// pass, including the pieces.
			ArrayList<ArrayList<String>> resultY = getPieces(new ArrayList<String>($visualExpList), mExps);
			if (resultY.size() > 1){
				for(int j = 0; j < resultY.size(); j++){
					Module newM = m.splitY(resultY.get(j));
					if (newM != null)
						newL2.add(newM);
				}
			}
			newL2.add(m);
		}
		
		// ## third sort the newL2
		SortAlgorithm sortAlg = new SortAlgorithm();
		// Pieces are ordered against the visible gene and experiment lists before conversion.
		sortAlg.sort(newL2, new ArrayList<String>($visualGeneList), new ArrayList<String>($visualExpList));
		
		return getRectanglesModulesNoSplit(newL2);
	}

	/**
	 * get rectangles from a module list
	 */
	private TableRectangleList getRectanglesModulesNoSplit(ModuleList modList){
		TableRectangleList rectList = new TableRectangleList();
		for(int i=0; i <modList.size(); i++){
			Module m = modList.get(i);
			// Each module becomes one rectangle anchored at its first gene and first experiment,
			// its experiment count wide and its gene count high.
			TableRectangle tableRect = new TableRectangle(m.getId(), m.getGene(0), m.getExperiment(0), m.getNrExperiments(), m.getNrGenes(), $cm.getModuleColor(m.getId()));
			tableRect.setColorMan($cm);
			rectList.add(tableRect);
		}
		return rectList;
	}

	/**
	 * create the pieces
	 * @param axis
	 * @param mGenes
	 * @return
	 */
	private ArrayList<ArrayList<String>> getPieces(ArrayList<String> axis, ArrayList<String> mGenes) {
		// Scans the axis in order and collects maximal runs of axis entries that are in mGenes;
		// entries of mGenes absent from the axis are ignored, and an empty axis gives an empty
		// result.
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		ArrayList<String> temp = new ArrayList<String>();
		
		for(int i=0; i<axis.size(); i++){
			if (mGenes.contains(axis.get(i))){
				temp.add(axis.get(i));
				// A run reaching the end of the axis has no following miss to close it, so it is
				// added here.
				if (i+1 == axis.size())
					result.add(temp);
			} else {
				if (!(temp.isEmpty()))
					result.add(temp);
				// A fresh list, so the run just added is not modified by later entries.
				temp = new ArrayList<String>();
			}
		}
		return result;
	}

	/**
	 * Sets the gene list
	 * @param geneList
	 */
	public void setGeneList(GeneList geneList){
		$geneList = geneList;
	}

	/**
	 * Sets the experiment list.
	 * @param expList
	 */
	public void setExpList(ExpList expList){
		$expList = expList;
	}
	
	/**
	 * Sets the module list.
	 * @param modList
	 */
	public void setModuleList(ModuleList modList){
		$moduleList = modList;
	}
	
	
	/**
	 * @param showGenes the showGenes to set
	 */
	public void showGenes(boolean showGenes) {
		this.showGenes = showGenes;
	}

	/**
	 * @param showExperiments the showExperiments to set
	 */
	public void showExperiments(boolean showExperiments) {
		this.showExperiments = showExperiments;
	}
	
	/**
	 * @param showDynamicContent the showDynamicContent to set
	 */
	public void showDynamicContent(boolean showDynamicContent) {
		this.showDynamicContent = showDynamicContent;
	}
	
	/**
	 * sets the random colorManager
	 * @param cm - the random color manager
	 */
	public void setRandomColorManager(ColorManager cm){
		$cm = cm;
	}
	
	/**
	 * Returns the id of this visualizer.
	 * @return
	 */
	public String getId(){
		return $id;
	}
	
	/**
	 * Get the total width of the visualization in pixels.
	 * @return
	 */
	public int getTotalWidth(){
		// E.g. 20 experiments: 30 + 20*8 + 10 = 200; the experiment list must be set first.
		return $XOfViewPort + $expList.size()*$sizeOfRectX + $margin;
	}
	
	/**
	 * Get the total height of the visualization in pixels.
	 * @return
	 */
	public int getTotalHeight(){
		// E.g. 50 genes: 30 + 400 + 10 = 440; the gene list must be set first.
		return $YOfViewPort + $geneList.size()*$sizeOfRectY + $margin;
	}
	
	/**
	 * Get the id of the svg tag.
	 */
	public static String getSVGId(){
		return $svgId; 
	}

	/**
	 * Set the id of the svg tag.
	 */
	public void setSVGId(String id){
		$svgId = id;
	}
	
	/**
	 * @return the sizeOfRectX
	 */
	public int getSizeOfRectX() {
		return $sizeOfRectX;
	}

	/**
	 * @return the sizeOfRectY
	 */
	public int getSizeOfRectY() {
		return $sizeOfRectY;
	}

	/**
	 * @return the xOfViewPort
	 */
	public int getXOfViewPort() {
		return $XOfViewPort;
	}

	/**
	 * @return the yOfViewPort
	 */
	public int getYOfViewPort() {
		return $YOfViewPort;
	}

	/**
	 * @return the margin
	 */
	public int getMargin() {
		return $margin;
	}
	
	/**
	 * @return the label font size
	 */
	public int getLabelFontSize(){
		return $labelFontSize;
	}
	
	/**
	 * @return one and a half rectangle width
	 */
	public int getSpaceBetweenMask(){
		// 8 + 8/2 = 12 with integer division.
		return $sizeOfRectX + ($sizeOfRectX/2);
	}
	
	/**
	 * @return the view box
	 */
	public Rectangle getViewBox(){
		return $viewBox;
	}
	
	/**
	 * @param viewBox the view box to set
	 */
	public void setViewBox(Rectangle viewBox){
		$viewBox = viewBox;
	}
	
	/**
	 * A vector of al the values of the x coordinates on the rectangles, the first is the x of the ViewPort
	 * @return the lengths
	 */
	public Vector<Integer> getLengths() {
		Vector<Integer> result = new Vector<Integer>();
		
		// The viewport x is added first and then again for column 0, so 3 experiments give [30,
		// 30, 38, 46], one entry more than there are columns.
		result.add($XOfViewPort);
		for(int i=0; i < $expList.size(); i++){
			result.add($XOfViewPort + i*$sizeOfRectX); 
		}
		return result;
	}



}
