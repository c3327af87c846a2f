/*
 * Draws modules as an SVG overlay of transparent, hoverable rectangles on a gene-by-experiment
 * grid, with gene names down the left and rotated experiment names along the top. The gene,
 * experiment and module lists must be set before visualize, which appends one group to the
 * document root holding the experiment labels, the gene labels and the module groups. Each module
 * is first clipped to the active genes and experiments captured at construction, then cut into
 * contiguous runs along each axis and sorted. Each resulting piece becomes one rectangle, placed
 * by its grid indices, with cells of 8 by 8 pixels offset 100 from the origin.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.ExpList;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.DataManipulation.SortAlgorithm;
import edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization.TableRectangle;
import edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization.TableRectangleList;
import edu.dortero.Timer.Timer;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class ModRegMotifScoresWholeVisualizer {

	/**** ADAPTABLE ****/
	private ModuleList $moduleList;
	private GeneList $geneList;
	private ExpList $expList;
	private SVGDocument $doc;
	private final int $sizeOfRectX = 8;
	private final int $sizeOfRectY = 8;
	/**
	 * The 100-pixel offset leaves room for the label columns and rows; label and cell positions
	 * are all computed from it.
	 */
	private final int $XOfViewPort = 100;
	private final int $YOfViewPort = 100;
	private final int $labelFontSize = 10;
	private final String $id = "ModRegMotifVis";
	private final String $modLabelGroupText = "ModRegMotifModules";
	private final String $YLabelGroupText = "ModRegMotifY";
	private final String $moduleMaskPrefix = "ModuleMask_";
	private final String $modulePrefix = "Module_";

	/**
	 * Active id lists captured once at construction; they give the axis order used to clip, split
	 * and sort modules, so later changes to the active set are not seen by this instance.
	 */
	private Vector<String> $visualGeneList;
	private Vector<String> $visualExpList;

	/**
	 * Only the visual id lists are set here; the three data lists stay null until their setters
	 * run.
	 */
	public ModRegMotifScoresWholeVisualizer() {
		$visualGeneList = DataManager.getDataManager().getData()
				.getActiveGeneIdList();
		$visualExpList = DataManager.getDataManager().getData()
				.getActiveExpIdList();
	}

	public void visualize(SVGDocument doc) {
		Timer t = new Timer();
		t.start();

		// Set the document for the visualization
		$doc = doc;

		// Get the root svg element
		Element svgRoot = doc.getDocumentElement();

		// Create the parentGroup
		Element modRegMotifVisGroup = doc.createElementNS(
				"http://www.w3.org/2000/svg", "g");
		modRegMotifVisGroup.setAttributeNS(null, "id", $id);
		svgRoot.appendChild(modRegMotifVisGroup);
		// Zoom and pan are switched off on the root element itself, so they are off for the whole
		// document and not only for this group.
		svgRoot.setAttributeNS(null, "zoomAndPan", "disable");

		// create the expLabels
		modRegMotifVisGroup.appendChild(creatExpLabels());

		// create the geneLabels
		modRegMotifVisGroup.appendChild(createGeneLabels());

		// Draw the modules
		modRegMotifVisGroup.appendChild(createModules());

		// Display output message (time elapsed)
		t.stop();
		System.out
				.println("Modules are done in: " + t.getIntervalInSeconds()
						+ "...");

	}

	protected Element createGeneLabels() {
		Element geneLabelGroup = $doc.createElementNS(
				"http://www.w3.org/2000/svg", "g");
		geneLabelGroup.setAttributeNS(null, "id", $modLabelGroupText);

		// gene labels
		for (int i = 0; i < $geneList.size(); i++) {
			Element geneLabel = $doc.createElementNS(
					"http://www.w3.org/2000/svg", "text");
			geneLabel.appendChild($doc.createTextNode($geneList.get(i)
					.getName()));
			geneLabel.setAttributeNS(null, "x", Double.toString($sizeOfRectX));
			// For gene i this is 100 + 6 + 8i + 4 - 3 + 1 = 108 + 8i, so row 0 has its baseline at
			// 108, inside the first cell row.
			geneLabel.setAttributeNS(null, "y", Double.toString($YOfViewPort + 6
					+ (i * $sizeOfRectY) + 4 - 3 + 1));
			geneLabel.setAttributeNS(null, "fill", "black");
			geneLabel.setAttributeNS(null, "font-size", Double
					.toString($labelFontSize));
			geneLabelGroup.appendChild(geneLabel);
		}

		return geneLabelGroup;
	}

	protected Element creatExpLabels() {
		Element YLabelGroup = $doc.createElementNS(
				"http://www.w3.org/2000/svg", "g");
		YLabelGroup.setAttributeNS(null, "id", $YLabelGroupText);

		// regulator labels
		for (int i = 0; i < $expList.size(); i++) {
			Element expLabel = $doc.createElementNS(
					"http://www.w3.org/2000/svg", "text");
			expLabel.appendChild($doc.createTextNode($expList.get(i).getName()));
			// The x for experiment i is 100 + 8i + 1, so column 2 sits at 117.
			expLabel.setAttributeNS(null, "x", Double.toString(($XOfViewPort)
					+ (i * $sizeOfRectX) + 4 - 3));
			expLabel.setAttributeNS(null, "y", Double
					.toString($YOfViewPort + 0));
			expLabel.setAttributeNS(null, "fill", "black");
			// Each label is rotated -90 degrees about a point at its own x and y 94, six pixels
			// above the grid, so names read upward over their column.
			expLabel.setAttributeNS(null, "transform", "rotate(" + "-90" + ","
					+ (($XOfViewPort) + (i * $sizeOfRectX) + 4 - 3) + ","
					+ ($YOfViewPort - 6) + ")");
			expLabel.setAttributeNS(null, "font-size", Double
					.toString($labelFontSize));
			YLabelGroup.appendChild(expLabel);
		}

		return YLabelGroup;
	}

	private Element createModules() {
		Element modulesGroup = $doc.createElementNS(
				"http://www.w3.org/2000/svg", "g");
		modulesGroup.setAttributeNS(null, "id", "Graphics_a");

		int width, height, xPos, yPos;

		// Drawing the modules
		int teller = 0;
		for (int j = 0; j < $moduleList.size(); j++) {
			Module mod = $moduleList.get(j);
			Element moduleGroup = $doc.createElementNS(
					"http://www.w3.org/2000/svg", "g");
			moduleGroup.setAttributeNS(null, "fill", "rgb(255,255,255)");
			moduleGroup.setAttributeNS(null, "type", "m");
			moduleGroup.setAttributeNS(null, "stroke-width", String.valueOf(3));
			moduleGroup.setAttributeNS(null, "stroke", ColorManager
					.getColorAsString(ColorManager.getColorManager()
							.getModuleColor(mod.getId())));
			moduleGroup.setAttributeNS(null, "id", $modulePrefix + mod.getId());

			TableRectangleList $rectList = getRectanglesModule(mod);
			for (int i = 0; i < $rectList.size(); i++) {
				TableRectangle tableRect = $rectList.get(i);
				teller++;

				// indexOf returns -1 for an id missing from the list, which puts the rectangle one
				// cell before the viewport edge, at 92.
				xPos = $XOfViewPort
						+ ($expList.getIdList().indexOf(tableRect.getIdY()) * $sizeOfRectX);
				yPos = $YOfViewPort
						+ ($geneList.getIdList().indexOf(tableRect.getIdX()) * $sizeOfRectY);
				// Width and height are counts of cells; a piece spanning 3 experiments and 2 genes
				// gives a 24 by 16 rectangle.
				width = tableRect.getWidth() * $sizeOfRectX;
				height = tableRect.getHeight() * $sizeOfRectY;

				/** The rectangle **/
				Element line = $doc.createElementNS(
						"http://www.w3.org/2000/svg", "rect");
				line.setAttributeNS(null, "x", Double.toString(xPos));
				line.setAttributeNS(null, "y", Double.toString(yPos));

				line.setAttributeNS(null, "width", Double.toString(width));
				line.setAttributeNS(null, "height", Double.toString(height));
				line.setAttributeNS(null, "onmouseout", "defocusMask(evt)");
				line.setAttributeNS(null, "onmouseover", "focusOnMask(evt)");
				// The suffix uses i, the index of the piece within this module, so ids are
				// distinct only among one module's own pieces.
				line.setAttributeNS(null, "id", $moduleMaskPrefix
						+ tableRect.getId() + "_part" + i);
				// The rectangle is fully transparent; the group's coloured stroke outlines it, and
				// it receives the focusOnMask and defocusMask mouse handlers.
				line.setAttributeNS(null, "fill-opacity", "0.0");
				moduleGroup.appendChild(line);

				/** The text **/
				Element text = $doc.createElementNS(
						"http://www.w3.org/2000/svg", "text");
				text.setAttributeNS(null, "x", new StringBuilder().append(xPos)
						.toString());
				text.setAttributeNS(null, "y", new StringBuilder().append(yPos)
						.toString());
				// The module id text is also drawn transparent, at font size 26, at the piece's
				// top-left corner.
				text.setAttributeNS(null, "fill-opacity", "0.0");
				text.setAttributeNS(null, "font-size", Double
						.toString(26));
				text.appendChild($doc.createTextNode(mod.getId().toString()));
				moduleGroup.appendChild(text);
			}

			modulesGroup.appendChild(moduleGroup);
		}

		return modulesGroup;
	}
	
	/**
	 * Wraps the single module in a one-element list so the multi-module pipeline can be reused.
	 */
	private TableRectangleList getRectanglesModule(Module mod){
		ModuleList modList = new ModuleList();
		modList.add(mod);
		return getRectanglesModules(modList);
	}
	
	private TableRectangleList getRectanglesModules(ModuleList modList){
		// The module list is cloned before the modules are synced and split.
		ModuleList modListClone = modList.clone();
		
		ModuleList newL=new ModuleList();
		for (int i=0; i<modListClone.size();i++){
			Module m = modListClone.get(i);
			// Each module is synced against fresh copies of the visual lists, so changes made by
			// the sync never reach the shared vectors.
			m.syncGenesAndExps(new ArrayList<String>($visualGeneList),new ArrayList<String>($visualExpList));
			// Modules left with no genes or no experiments are dropped here, so later steps such
			// as getGene(0) only see modules that passed this check.
			if (m.getGeneIdList().size() == 0 ||m.getExpIdList().size() == 0){
				continue;
			}
			ArrayList<String> mGenes = m.getGeneIdList();
			ArrayList<ArrayList<String>> resultX = getPieces(new ArrayList<String>($visualGeneList), mGenes);
			// A single run means the genes are already contiguous, so no split is made; with two
			// or more runs each non-null splitX result is kept, and m is appended after them.
			if (resultX.size()>1){
					for (int j =0;j<resultX.size();j++){
						Module newM = m.splitX(resultX.get(j));
						if (newM != null){
							newL.add(newM);
						}
					}
			}
			newL.add(m);
		}
		
		ModuleList newL2=new ModuleList();
		for (int i=0;i<newL.size();i++){
			Module m = newL.get(i);
			ArrayList<String> mExps = m.getExpIdList();
			// Same step along the experiment axis, applied to every module and piece produced by
			// the gene pass.
			ArrayList<ArrayList<String>> resultY = getPieces(new ArrayList<String>($visualExpList), mExps);
			if (resultY.size()>1){
					for (int j =0;j<resultY.size();j++){
						Module newM = m.splitY(resultY.get(j));
						if (newM != null){
							newL2.add(newM);
						}
					}
			}
			newL2.add(m);
		}
		
		SortAlgorithm sortAlg = new SortAlgorithm();
		// The pieces are sorted against copies of the visual gene and experiment orders before
		// they become rectangles.
		sortAlg.sort(newL2, new ArrayList<String>($visualGeneList), new ArrayList<String>($visualExpList));
		
		return getRectanglesModulesNoSplit(newL2);
	}
	
	private TableRectangleList getRectanglesModulesNoSplit(
			ModuleList modList) {
		TableRectangleList rectList = new TableRectangleList();
		for (int i=0;i<modList.size();i++){
			Module m = modList.get(i);
			// Each module becomes one rectangle anchored at its first gene and first experiment,
			// with its experiment and gene counts as sizes and its colour looked up by id.
			TableRectangle tableRect = new TableRectangle(m.getId(),m.getGene(0),m.getExperiment(0),
					m.getNrExperiments(),m.getNrGenes(),ColorManager.getColorManager().getModuleColor(m.getId()));
			tableRect.setColorMan(ColorManager.getColorManager());
			rectList.add(tableRect);
			
		}
		
		return rectList;
	}

	// Splits the axis into consecutive runs of ids that belong to the module
	private ArrayList<ArrayList<String>> getPieces(
			ArrayList<String> axis, ArrayList<String> mGenes) {
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		ArrayList<String> temp = new ArrayList<String>();
		for (int i=0;i<axis.size();i++){
			if (mGenes.contains(axis.get(i))){
				temp.add(axis.get(i));
				if (i+1 == axis.size()){
					result.add(temp);
				}
			}else{
				if (!temp.isEmpty()){
					result.add(temp);
				}
				temp = new ArrayList<String>();				
			}
		}		
		
		return result;
	}
	
	/**** GETTERS AND SETTERS ****/

	public void setExpList(ExpList expList) {
		$expList = expList;
	}

	public void setGeneList(GeneList geneList) {
		$geneList = geneList;
	}

	public void setModuleList(ModuleList modList) {
		$moduleList = modList;
	}

	public String getId() {
		return $id;
	}

	/**
	 * Needs setExpList first; 40 experiments give 100 + 320 = 420.
	 */
	public int getTotalWidth() {
		return $XOfViewPort + ($expList.size() * $sizeOfRectX);
	}

	/**
	 * Needs setGeneList first; 25 genes give 100 + 200 = 300.
	 */
	public int getTotalHeight() {
		return $YOfViewPort + ($geneList.size() * $sizeOfRectY);
	}

}
