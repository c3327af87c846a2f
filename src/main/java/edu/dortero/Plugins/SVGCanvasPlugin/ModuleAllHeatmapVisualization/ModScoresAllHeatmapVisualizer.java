/*
 * Builds an SVG group that draws a gene-by-experiment grid: experiment labels along the top, gene
 * labels at the left, an optional heatmap with one unit cell per gene and experiment, and a set of
 * outline rectangles for each module. visualize stores the document in a field that every builder
 * reads, so the module, gene and experiment lists must be supplied through the setters before it
 * is called. Each module is cut into pieces that are contiguous in the active gene and experiment
 * order, sorted, and turned into table rectangles. Each rectangle is placed by looking up its ids
 * in the gene and experiment id lists. The heatmap layer is drawn only when expression data is
 * loaded and the static heatmap flag is set, and the flag is cleared after one drawing.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.ExpList;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.DataManipulation.SortAlgorithm;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Parser3;
import edu.dortero.Timer.Timer;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Heatmap visualizer for all modules.
 * 
 */
public class ModScoresAllHeatmapVisualizer {
	/**
	 * Complete module list.
	 */
	private ModuleList moduleList;

	/**
	 * Complete gene list.
	 */
	private GeneList geneList;

	/**
	 * Complete experiment list.
	 */
	private ExpList expList;

	private SVGDocument doc;

	/*
	 * Constants
	 */
	private static final String SVG_NAMESPACE_URI = "http://www.w3.org/2000/svg";
	/**
	 * Every grid cell is one user unit square and the grid origin is (10,10), which leaves room
	 * above and to the left for the labels.
	 */
	private final int sizeOfRectY = 1;
	private final int sizeOfRectX = 1;
	private final int YOfViewPort=10;
	private final int XOfViewPort=10;
	private final int labelFontSize = 1;
	private final int margin = 5;
	
	private final String id = "ModRegMotifVis";

	/**
	 * The active gene and experiment id lists are read when the visualizer is constructed, and
	 * their order is the axis order used when splitting modules into contiguous pieces.
	 */
	private Vector<String> visualGeneList = DataManager.getDataManager()
			.getData().getActiveGeneIdList();

	private Vector<String> visualExpList = DataManager.getDataManager()
			.getData().getActiveExpIdList();

	
	/**
	 * Static so the canvas's heatmap button can set it before a redraw is triggered; visualize
	 * clears it once a heatmap has been drawn, so a later redraw omits the heatmap unless the flag
	 * is set again.
	 */
	public static boolean heatmap = false;
	/**
	 * Main visualization function, adding the labels, the optional heatmap
	 * and the modules to the given document.
	 * 
	 * @param doc
	 *            SVGDocument to draw in.
	 */
	public void visualize(SVGDocument doc) {
		Timer timer = new Timer();
		timer.start();
		this.doc = doc;
		Element svgRoot = doc.getDocumentElement();
		Element ModRegMotifVisGroup = doc.createElementNS(SVG_NAMESPACE_URI,
				"g");
		ModRegMotifVisGroup.setAttributeNS(null, "id", id);
		svgRoot.appendChild(ModRegMotifVisGroup);
		
		// creating all labels
		ModRegMotifVisGroup.appendChild(creatExpLabels());
		ModRegMotifVisGroup.appendChild(createGeneLabels());
		
		// Both conditions are needed: the flag asks for a heatmap and the parser flag shows there
		// are values to read.
		if(Parser3.expressionLoaded && heatmap){
			Timer heatmapTimer = new Timer();
			heatmapTimer.start();
			ModRegMotifVisGroup.appendChild(addHeatMaps());
			heatmap = false;
			heatmapTimer.stop();
			System.out.println("Heatmap is done in: "
					+ heatmapTimer.getIntervalInSeconds() + "...");
		}
		ModRegMotifVisGroup.appendChild(createModules());

		timer.stop();
		System.out.println("All are done in: " + timer.getIntervalInSeconds()
				+ "...");
	}

	/**
	 * Rows are genes and columns are experiments. x moves right by one cell per experiment and
	 * returns to the origin for each new gene row while y moves down one row. Ids are parsed as
	 * integers and used as 1-based indices into the parser's result: gene id "3" and experiment id
	 * "5" read expressionData.get(2).get(4).
	 */
	private Element addHeatMaps() {
	
		int x = XOfViewPort;
		int y = YOfViewPort;
		int scale = 1;
		
		ArrayList<ArrayList<Float>> expressionData = Parser3.getResult();

		
		Element group = doc.createElementNS(SVG_NAMESPACE_URI, "g");
		

		for (int j = 0; j < geneList.size(); j++) {
			int gene = Integer.parseInt(geneList.getIdList().get(j));
			for (int i = 0; i < expList.size(); i++) {
				
				int exp = Integer.parseInt(expList.getIdList().get(i));
				float value = expressionData.get(gene-1).get(exp-1);

				Element scoreRect = doc.createElementNS(SVG_NAMESPACE_URI,
						"rect");

				scoreRect.setAttributeNS(null, "fill", ColorManager.getGreenAndRedColorAsString(ColorManager.
						getColorManager().getHeatMapColor(value)));
				scoreRect.setAttributeNS(null, "width",
						Double.toString(scale));
				scoreRect.setAttributeNS(null, "height",
						Double.toString(scale));
				scoreRect.setAttributeNS(null, "x", Double.toString(x));
				scoreRect.setAttributeNS(null, "y", Double.toString(y));
				
				group.appendChild(scoreRect);
				x += scale;
			}
			// Resetting x to the left edge here keeps every row aligned with column 0.
			x = XOfViewPort;
			y += scale;
		}

		return group;
	}
	
	/**
	 * For gene i the baseline y works out to 10 + i + 1 - 1 + 1 = 11 + i, the bottom edge of row
	 * i. The text is right-aligned so that it ends at x = margin, left of the grid.
	 */
	protected Element createGeneLabels() {
		Element geneLabelGroup = doc.createElementNS(SVG_NAMESPACE_URI, "g");

		for (int i = 0; i < geneList.size(); i++) {
			Element geneLabel = doc.createElementNS(SVG_NAMESPACE_URI, "text");
			geneLabel.appendChild(doc.createTextNode(geneList.get(i).getName()));
			geneLabel.setAttributeNS(null, "x", Double.toString(margin));
			geneLabel.setAttributeNS(
					null,
					"y",
					Double.toString(YOfViewPort + i * sizeOfRectY
							+ sizeOfRectY - labelFontSize + labelFontSize));
			geneLabel.setAttributeNS(null, "text-anchor", "end");
			geneLabel.setAttributeNS(null, "fill", "black");
			geneLabel.setAttributeNS(null, "font-size",
					Double.toString(labelFontSize));
			geneLabelGroup.appendChild(geneLabel);
		}
		return geneLabelGroup;
	}

	/**
	 * For column i the text anchor is (11 + i, 11) before a -90 degree rotation about the column's
	 * top-left corner (10 + i, 10). The rotation moves the anchor to (11 + i, 9), so the label
	 * runs upward above the grid.
	 */
	protected Element creatExpLabels(){
		Element YLabelGroup = doc.createElementNS(SVG_NAMESPACE_URI, "g");
		
		for (int i = 0; i < expList.size(); i++) {
			Element expLabel = doc.createElementNS(SVG_NAMESPACE_URI, "text");
			expLabel.appendChild(doc.createTextNode(expList.get(i).getName()));
			expLabel.setAttributeNS(null, "x", Double.toString(XOfViewPort
					+ i * sizeOfRectX + sizeOfRectX - labelFontSize + labelFontSize));
			expLabel.setAttributeNS(null, "y", Double.toString(YOfViewPort + labelFontSize));
			expLabel.setAttributeNS(null, "fill", "black");
			expLabel.setAttributeNS(null, "transform", "rotate(-90,"
					+ (XOfViewPort + i * sizeOfRectX) + "," + YOfViewPort + ")");
			expLabel.setAttributeNS(null, "font-size",
					Double.toString(labelFontSize));
			YLabelGroup.appendChild(expLabel);
		}
		return YLabelGroup;
	}
	
	/**
	 * Each module gets its own group, stroked with the colour that ColorManager assigns to the
	 * module id. The row of each rectangle is the index of getIdX in the gene id list and the
	 * column is the index of getIdY in the experiment id list, matching the gene-then-experiment
	 * order in which getRectanglesModulesNoSplit builds them.
	 */
	private Element createModules() {
		Element modulesGroup = doc.createElementNS(SVG_NAMESPACE_URI, "g");
		int teller = 0;
		for (int j = 0; j < moduleList.size(); j++) {
			Module mod = moduleList.get(j);
			Element moduleGroup = doc.createElementNS(SVG_NAMESPACE_URI, "g");
			moduleGroup.setAttributeNS(null, "fill", "none");
			moduleGroup.setAttributeNS(null, "stroke-width", String.valueOf(3));
			moduleGroup.setAttributeNS(
					null,
					"stroke",
					ColorManager.getColorAsString(ColorManager
							.getColorManager().getModuleColor(mod.getId())));

			TableRectangleList rectList = getRectanglesModule(mod);
			for (int i = 0; i < rectList.size(); i++) {
				TableRectangle tableRect = rectList.get(i);
				teller++;

				int yPos = YOfViewPort
						+ (geneList.getIdList().indexOf(tableRect.getIdX()) * sizeOfRectY);
				int xPos = (XOfViewPort
						+ (expList.getIdList().indexOf(tableRect.getIdY()) * sizeOfRectX));
				int width = tableRect.getWidth() * sizeOfRectX;
				int height = tableRect.getHeight() * sizeOfRectY;

				Element rect = doc.createElementNS(SVG_NAMESPACE_URI, "rect");
				rect.setAttributeNS(null, "x", Double.toString(xPos));
				rect.setAttributeNS(null, "y", Double.toString(yPos));
				rect.setAttributeNS(null, "width", Double.toString(width));
				rect.setAttributeNS(null, "height", Double.toString(height));
				// This stroke width replaces the group's width of 3 for each rectangle. Zero fill
				// opacity keeps the heatmap cells underneath visible.
				rect.setAttributeNS(null, "stroke-width", "0.5");
				rect.setAttributeNS(null, "fill-opacity", "0.0");
				moduleGroup.appendChild(rect);
			}
			modulesGroup.appendChild(moduleGroup);
		}
		return modulesGroup;
	}
	
	/**
	 * Wraps the single module in a list so that the list-based split and sort path can be reused
	 * for it.
	 */
	private TableRectangleList getRectanglesModule(Module mod) {
		ModuleList modList = new ModuleList();
		modList.add(mod);
		return getRectanglesModules(modList);
	}
	
	/**
	 * Works on a clone of the list. First each module is restricted to the active genes and
	 * experiments and split along the gene axis, then every result is split along the experiment
	 * axis, and finally the pieces are sorted and converted into rectangles.
	 */
	private TableRectangleList getRectanglesModules(ModuleList modList) {
		ModuleList modListClone = modList.clone();

		// The new list of modules
		ModuleList newL = new ModuleList();

		// Split module with gene/experiment, where not all included in
		// the table
		for (int i = 0; i < modListClone.size(); i++) {
			Module m = modListClone.get(i);
			m.syncGenesAndExps(new ArrayList<String>(visualGeneList),
					new ArrayList<String>(visualExpList));
			// A module left with no active gene or no active experiment is dropped and produces no
			// rectangles.
			if (m.getGeneIdList().size() != 0 && m.getExpIdList().size() != 0) {
				ArrayList<String> mGenes = m.getGeneIdList();
				ArrayList<ArrayList<String>> resultX = getPieces(
						new ArrayList<String>(visualGeneList), mGenes);
				// A split is made only when the module's members form more than one run. Each
				// non-null piece is added, and the module itself is still added afterwards.
				if (resultX.size() > 1) {
					for (int j = 0; j < resultX.size(); j++) {
						Module newM = m
								.splitX(resultX.get(j));
						if (newM != null) {
							newL.add(newM);
						}
					}
				}
				newL.add(m);
			}
		}

		// Split the newly, by the table factored, modules on the Experiments
		// axis.
		ModuleList newL2 = new ModuleList();
		for (int i = 0; i < newL.size(); i++) {
			Module m = newL.get(i);
			ArrayList<String> mExps = m.getExpIdList();
			ArrayList<ArrayList<String>> resultY = getPieces(new ArrayList<String>(
					visualExpList), mExps);
			if (resultY.size() > 1) {
				for (int j = 0; j < resultY.size(); j++) {
					Module newM = m
							.splitY(resultY.get(j));
					if (newM != null) {
						newL2.add(newM);
					}
				}
			}
			newL2.add(m);
		}

		// Use a sortalgorithm to orden the genes and exp in hierarchical manner
		// and shared by many modules
		SortAlgorithm sortAlg = new SortAlgorithm();
		sortAlg.sort(newL2, new ArrayList<String>(visualGeneList),
				new ArrayList<String>(visualExpList));

		return getRectanglesModulesNoSplit(newL2);
	}

	private TableRectangleList getRectanglesModulesNoSplit(ModuleList modList) {
		TableRectangleList rectList = new TableRectangleList();

		for (int i = 0; i < modList.size(); i++) {
			Module m = modList.get(i);
			// The rectangle starts at the module's first gene and first experiment and spans as
			// many experiments and genes as the module has. It therefore depends on the earlier
			// split and sort leaving those members in one contiguous run.
			TableRectangle tableRect = new TableRectangle(m.getId(),
					m.getGene(0), m.getExperiment(0), m.getNrExperiments(),
					m.getNrGenes(), ColorManager.getColorManager()
							.getModuleColor(m.getId()));

			tableRect.setColorMan(ColorManager.getColorManager());
			rectList.add(tableRect);
		}
		return rectList;
	}

	/**
	 * Collects maximal runs of consecutive axis entries that are members. For axis [a,b,c,d,e] and
	 * members [a,b,d], the result is [[a,b],[d]]. A run that reaches the end of the axis is added
	 * only when the last element is visited, so axis [a,b,c] with members [b,c] gives [[b,c]].
	 */
	private ArrayList<ArrayList<String>> getPieces(ArrayList<String> axis,
			ArrayList<String> mGenes) {
		ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
		ArrayList<String> temp = new ArrayList<String>();
		for (int i = 0; i < axis.size(); i++) {
			if (mGenes.contains(axis.get(i))) {
				temp.add(axis.get(i));
				if (((i + 1) == axis.size())) {
					result.add(temp);
				}
			} else {
				if (!temp.isEmpty()) {
					result.add(temp);
				}
				temp = new ArrayList<String>();
			}
		}
		return result;
	}

	/**
	 * Method to set the ExpressionList.
	 * 
	 * @param expList
	 *            New Expression List.
	 */
	public void setExpList(ExpList expList) {
		this.expList = expList;
	}

	/**
	 * Method to set the GeneList.
	 * 
	 * @param geneList
	 *            New Gene List.
	 */
	public void setGeneList(GeneList geneList) {
		this.geneList = geneList;
	}

	/**
	 * Method to set the ModuleList.
	 * 
	 * @param modList
	 *            New Module List.
	 */
	public void setModuleList(ModuleList modList) {
		this.moduleList = modList;
	}

	public String getId() {
		return id;
	}

	/**
	 * Grid origin plus one unit per experiment plus the margin; for example, 20 experiments give
	 * 10 + 20 + 5 = 35.
	 */
	public int getTotalWidth() {
		return (XOfViewPort + expList.size() * sizeOfRectX) + margin;
	}

	public int getTotalHeight() {
		return (YOfViewPort + geneList.size() * sizeOfRectY) + margin;
	}
}
