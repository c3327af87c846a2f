/*
 * Draws a gene-by-property score grid into a Batik SVG document: one row per gene and one column
 * per regulator, motif or GO term, with columns placed by their position in genePropsOrder.
 * Callers set the lists, genePropsOrder, the color manager and viewBox, then call visualize, which
 * builds a nested svg element, adds gene labels and rotated property labels if enabled, and then
 * adds the score cells. Only rows and columns overlapping viewBox are drawn. The label methods
 * record the visible ones in visualGeneList and visualGenePropsY, and addScores recomputes them
 * when a label pass was skipped or returned early. While drawing motif cells, it also records
 * per-motif cross counts in the static motifMap and motif list.
 */
package edu.dortero.Visualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.ExpList;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.GoList;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.MotifList;
import edu.dortero.Data.RegList;
import edu.dortero.Timer.Timer;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class GenePropsVisualizer {
	/**
	 * Small offset added to each motif's cross count to form a motifMap key; it grows by 0.000001
	 * per drawn motif and is never reset, so it keeps rising across visualize calls.
	 */
	private float start = (float) 0.0001;
	
	/**
	 * Static, so every instance and every call writes into the same maps; only motifMap is filled
	 * in this class, keyed by cross count plus offset.
	 */
	public static Map<Float, Motif> motifMap = new HashMap<Float, Motif>();
	public static Map<Float, Motif> regMap = new HashMap<Float, Motif>();

	/**
	 * Static list of the same keys put into motifMap, in drawing order; nothing in this class
	 * clears it, so each visualize call appends more keys.
	 */
	public static ArrayList<Float> motif = new ArrayList<Float>();
	public static ArrayList<Float> reg = new ArrayList<Float>();

	private int sizeOfRectX = 8, sizeOfRectY = 8, labelFontSize = 6;
	private final String stroke = "1"; 
	/**
	 * visualGeneList holds gene ids, not names; it is rebuilt by addGeneLabels or
	 * setVisualGeneList on each visualize call.
	 */
	GeneList geneList; ExpList expList; private Vector<String> visualGeneList;//This only holds the genes that are currently shown in the viewbox
	RegList regList; MotifList motifList; ModuleList moduleList;
	SVGDocument doc;
	private Vector<String> visualGenePropsY;//This only holds the genePropsOrder elements that are currently shown in the viewbox
	/**
	 * True once the matching visible list has been built for the current call; addScores reads
	 * these to decide whether it must compute the lists itself.
	 */
	private boolean visualGeneListSet = false, visualGenePropsYSet = false;
	private Rectangle viewBox;
	GoList goList;
	private boolean showGenes = true, showY = true, showModuleText = true, showDynamicContent = true;
	public static boolean showGenePropScoreCrosses = true;
	/**
	 * addScores compares scores against vm's thresholds, not these fields; these are only read and
	 * written through the accessors below.
	 */
	private float geneRegPropScoreMin = (float)80, geneRegPropScoreMax = (float)100;
	private float geneMotifPropScoreMin = (float)0.8, geneMotifPropScoreMax = (float)1;
	/**
	 * Fetched once when the instance is created; its score limits decide which cells get a cross.
	 */
	SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();
	private Vector<String> genePropsOrder = new Vector<String>();
	/**
	 * XOfViewPort is the top offset of the first gene row, YOfViewPort the left offset of the
	 * first property column; margin is added to the total width and height.
	 */
	private int XOfViewPort = 30, YOfViewPort = 30, margin = 10;
	/**
	 * Applied as a translate on the group; both stay 0 because nothing in this class changes them.
	 */
	private int translateX = 0, translateY = 0;
	private String id = "geneProps";
	private static String svgId = "genePropsSVG";
	private final String geneLabelGroupText = "GenePropGenes", 
						 YLabelGroupText = "GenePropY", 
						 regLabelGroupText =  "GenePropRegulators", 
						 motifLabelGroupText = "GenePropMotifs", 
						 goLabelGroupText =  "GenePropGO";
	private final String geneLabelPrefix = "GenePropGene_", 
						 regLabelPrefix = "GenePropRegulator_", 
						 motifLabelPrefix = "GenePropMotif_", 
						 goLabelPrefix = "GenePropGO_", 
						 geneGOScorePrefix = "GenePropGOScore_", 
						 genePropScoresPrefix = "GenePropScores";
	/**
	 * Score cell ids are built as prefix + gene id + "_" + property id, so a cell can be found
	 * from the pair it shows.
	 */
	public static final String $modulePrefix = "GenePropModule_", 
							   $moduleMaskPrefix =  "GenePropModuleMask_", 
							   $geneRegScorePrefix = "GenePropRegScore_", 
							   $geneMotifScorePrefix = "GenePropMotifScore_", 
							   $genePropRegScoresPrefix = "GenePropRegScores", 
							   $genePropMotifScoresPrefix = "GenePropMotifScores", 
							   $genePropGOScoresPrefix = "GenePropGOScores";
	private ColorManager cm;
	private DOMImplementation impl;
	
	/**
	 * The lists, genePropsOrder, cm and viewBox must all be set first: the size, label and score
	 * steps read them without null checks.
	 */
	public void visualize(SVGDocument doc) {
		Timer t = new Timer();
		t.start();
		
		// Cleared so the visible rows and columns are worked out again for the current viewBox
		// instead of reusing the previous call's sets.
		visualGeneListSet = false;
		visualGenePropsYSet = false;
		this.impl = SVGDOMImplementation.getDOMImplementation();
		this.doc = doc;
		Element svgRoot = doc.getDocumentElement();
        Element svgGenePropsTag = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "svg");
        svgGenePropsTag.setAttributeNS(null, "id", svgId);
        // Sized to the whole grid from getTotalWidth and getTotalHeight, not to the viewBox, so
        // scrolling does not change the element size.
        svgGenePropsTag.setAttributeNS(null, "width", Double.toString(getTotalWidth()));
        svgGenePropsTag.setAttributeNS(null, "height", Double.toString(getTotalHeight()));
        Element genePropsVisGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
        genePropsVisGroup.setAttributeNS(null, "id", this.id);
        // Builds "translate(x,y)" so the whole grid, labels included, can be shifted as one group.
        genePropsVisGroup.setAttributeNS(null, "transform", new StringBuilder().append("translate(").append(translateX).append(",").append(translateY).append(")").toString());
        svgGenePropsTag.appendChild(genePropsVisGroup);

        if (showGenes) {
        	Element geneLabelsG = addGeneLabels();
        	genePropsVisGroup.appendChild(geneLabelsG);
        }
        
        if (showY) {
        	Element YLabelsG = addYLabels();
        	genePropsVisGroup.appendChild(YLabelsG);
        }
        
        // Scores are drawn after the labels so they can reuse the visible sets the label passes
        // built; if labels are hidden, addScores computes the sets itself.
        Element scoresG = addScores();
        genePropsVisGroup.appendChild(scoresG);
        
        // The finished element is appended to the root last; each call appends a new element, and
        // nothing here removes one from an earlier call.
        svgRoot.appendChild(svgGenePropsTag);
        t.stop();
		// Reports the elapsed build time on standard output.
		System.out.println("Gene Props rect done in: " + t.getIntervalInSeconds());
	}
	
	/**
	 * Collects the ids of genes whose rows overlap the viewBox vertically. With XOfViewPort 30,
	 * sizeOfRectX 8 and a viewBox of y 100 and height 50, row 6 (y 78, 78+30 > 100) is the first
	 * kept, and row 15 (y 150) stops the loop, so rows 6 to 14 are visible.
	 */
	private void setVisualGeneList() {
		visualGeneList = new Vector<String>();
		for (int i = 0; i < geneList.size(); ++i) {
			int y = this.XOfViewPort + (i * this.sizeOfRectX);
			// A row is kept once its top plus one XOfViewPort lies below the view's top, which
			// leaves a band of XOfViewPort above the view still counted as visible.
			if ((y + this.XOfViewPort) > viewBox.y) {
				// Row tops only increase with i, so the first row at or past the bottom edge ends
				// the scan.
				if (y >= (viewBox.y + viewBox.height))
					break;
				else {
					visualGeneList.add(geneList.get(i).getId());
				}
			}
		}
		visualGeneListSet = true;
	}
	
	/**
	 * Same scan as setVisualGeneList but across columns, walking genePropsOrder left to right; the
	 * break is valid because column positions rise with i.
	 */
	private void setVisualGenePropsY() {
		visualGenePropsY = new Vector<String>();
		for (int i = 0; i < genePropsOrder.size(); ++i) {
			int x = this.YOfViewPort + (i * this.sizeOfRectY);
			if ((x + this.YOfViewPort) > viewBox.x) {
				if (x >= (viewBox.x + viewBox.width))
					break;
				else {
					visualGenePropsY.add(genePropsOrder.get(i));
				}
			}
		}
		visualGenePropsYSet = true;
	}
	
	private Element addGeneLabels() {
		Element geneLabelGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
		geneLabelGroup.setAttributeNS(null, "id", this.geneLabelGroupText);
		// When the view is scrolled right past the label area, the group is returned empty and
		// visualGeneListSet stays false, so addScores builds the visible rows itself.
		if (viewBox.x > YOfViewPort) return geneLabelGroup;
		
		visualGeneList = new Vector<String>();
		// for each gene, while it is not beyond the view box set it to visible, otherwise
		//done adding gene labels
		for (int i = 0; i < geneList.size(); ++i) {
			// Top of row i; only rows passing the view test below get a label.
			int y = this.XOfViewPort + (i * this.sizeOfRectX);
			if ((y + this.XOfViewPort) > viewBox.y) {
				if (y >= (viewBox.y + viewBox.height))
					break;
				else
					visualGeneList.add(geneList.get(i).getId());
	        Element geneLabel = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "text");
	        geneLabel.appendChild(doc.createTextNode(geneList.get(i).getName()));
	        // The id uses the gene name, so two genes with the same name produce elements with the
	        // same id.
	        geneLabel.setAttributeNS(null, "id", geneLabelPrefix + geneList.get(i).getName());
	        // With integer division and the defaults, this is 30 - (4 + 1) = 25; with text-anchor
	        // end, the label ends 5 units left of the first column.
	        geneLabel.setAttributeNS(null, "x", Double.toString(YOfViewPort - ((sizeOfRectY/2) + (labelFontSize/5))));
	        geneLabel.setAttributeNS(null, "text-anchor", "end");
	        // With the defaults, this is 30 + 8i + 4 - 2 + 4, so row 0's baseline is at 36 and
	        // each next row is 8 lower.
	        geneLabel.setAttributeNS(null, "y", Double.toString(XOfViewPort + ((i * sizeOfRectX) + (sizeOfRectX / 2) - (labelFontSize/3)) + 4));
	        geneLabel.setAttributeNS(null, "fill", "rgb(55,55,55)");
	        // A 0-degree rotation leaves the text level; its center omits the +4 used for y, which
	        // makes no difference at this angle.
	        geneLabel.setAttributeNS(null, "transform", new StringBuilder().append("rotate(").append(0).append(",").append(Double.toString(YOfViewPort - ((sizeOfRectY/2) + (labelFontSize/5)))).append(",").append(Double.toString(XOfViewPort + ((i * sizeOfRectX) + (sizeOfRectX / 2) - (labelFontSize/3)))).append(")").toString());
	        geneLabel.setAttributeNS(null, "font-size", Double.toString(this.labelFontSize));
	        geneLabelGroup.appendChild(geneLabel);
			}
		}
		visualGeneListSet = true;
		return geneLabelGroup;
	}

	/**
	 * Builds the column labels in three subgroups (regulators, motifs, GO terms) and records which
	 * property ids fall inside the view horizontally.
	 */
	private Element addYLabels() {
		Element YLabelGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
		YLabelGroup.setAttributeNS(null, "id", this.YLabelGroupText);
		
		Element regLabelGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
		regLabelGroup.setAttributeNS(null, "id", this.regLabelGroupText);
		YLabelGroup.appendChild(regLabelGroup);
		// When the view is scrolled down past the label area, only the empty regulator group is
		// returned; the motif and GO groups are not added and visualGenePropsYSet stays false.
		if (viewBox.y > XOfViewPort) return YLabelGroup;
		
		// visualGenePropsY is filled in the order of the regulator, motif and GO lists, not in
		// genePropsOrder order. So an entry whose column lies past the right edge is skipped, and
		// the scan goes on to the next entry of its list.
		visualGenePropsY = new Vector<String>();
		// for each regulator, while it is not beyond the view box set it to visible, otherwise
		//done adding reg labels
		for (int i = 0; i < regList.size(); ++i) {
			// k is the column index; an id missing from genePropsOrder gives -1 and gets neither a
			// label nor a column.
			int k = genePropsOrder.indexOf(regList.get(i).getId());
			if (k != -1) {
				int x = this.YOfViewPort + (k * this.sizeOfRectY);
				if ((x + this.YOfViewPort) > viewBox.x) {
					// continue, not break: the loop walks regList, whose order need not match
					// column order, so a later entry may still be visible.
					if (x >= (viewBox.x + viewBox.width))
						continue;
					else
						visualGenePropsY.add(genePropsOrder.get(k));
			Element regLabel = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "text");
	        regLabel.appendChild(doc.createTextNode(regList.get(i).getName()));
	        regLabel.setAttributeNS(null, "id", regLabelPrefix + regList.get(i).getName());
	        // Centered on the column: with the defaults and k = 2, x is 30 + 16 + 4 - 2 = 48, and
	        // y is 30 - 5 = 25 for every column.
	        regLabel.setAttributeNS(null, "x", Double.toString(this.YOfViewPort + ((k * sizeOfRectY) + (sizeOfRectY / 2) - (labelFontSize/3))));
	        regLabel.setAttributeNS(null, "y", Double.toString(this.XOfViewPort - ((sizeOfRectX/2) + (labelFontSize/5))));
	        regLabel.setAttributeNS(null, "fill", "rgb(55,55,55)");
	        // Rotated -60 degrees about the label's own anchor point, so the text rises up and to
	        // the right above its column.
	        regLabel.setAttributeNS(null, "transform", new StringBuilder().append("rotate(").append(-60).append(",").append(Double.toString(this.YOfViewPort + ((k * sizeOfRectY) + (sizeOfRectY / 2) - (labelFontSize/3)))).append(",").append(Double.toString(XOfViewPort - ((sizeOfRectX/2) + (labelFontSize/5)))).append(")").toString());
	        regLabel.setAttributeNS(null, "font-size", Double.toString(this.labelFontSize));	
	        regLabelGroup.appendChild(regLabel);
			}
		}
		}
		
		Element motifLabelGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
		motifLabelGroup.setAttributeNS(null, "id", this.motifLabelGroupText);
		YLabelGroup.appendChild(motifLabelGroup);
		// for each motif, while it is not beyond the view box set it to visible, otherwise
		//done adding motif labels
		for (int i = 0; i < motifList.size(); ++i) {
			int k = genePropsOrder.indexOf(motifList.get(i).getId());
			if (k != -1) {
				int x = this.YOfViewPort + (k * this.sizeOfRectY);
				if ((x + this.YOfViewPort) > viewBox.x) {
					if (x >= (viewBox.x + viewBox.width))
						continue;
					else
						visualGenePropsY.add(genePropsOrder.get(k));
			Element motifLabel = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "text");
	        motifLabel.appendChild(doc.createTextNode(motifList.get(i).getName()));
	        motifLabel.setAttributeNS(null, "id", motifLabelPrefix + motifList.get(i).getName());
	        // Looks up the same index as k again, so x matches the rotation center used below.
	        motifLabel.setAttributeNS(null, "x", Double.toString(YOfViewPort + ((genePropsOrder.indexOf(motifList.get(i).getId()) * sizeOfRectY) + (sizeOfRectY / 2) - (labelFontSize/3))));
	        motifLabel.setAttributeNS(null, "y", Double.toString(XOfViewPort - ((sizeOfRectX/2) + (labelFontSize/5))));
	        motifLabel.setAttributeNS(null, "fill", "rgb(55,55,55)");
	        motifLabel.setAttributeNS(null, "transform", new StringBuilder().append("rotate(").append(-60).append(",").append(Double.toString(YOfViewPort + ((k * sizeOfRectY) + (sizeOfRectY / 2) - (labelFontSize/3)))).append(",").append(Double.toString(XOfViewPort - ((sizeOfRectX/2) + (labelFontSize/5)))).append(")").toString());
	        motifLabel.setAttributeNS(null, "font-size", Double.toString(this.labelFontSize));	
	        motifLabelGroup.appendChild(motifLabel);
				}
			}
		}
		
		Element goLabelGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
		goLabelGroup.setAttributeNS(null, "id", this.goLabelGroupText);
		YLabelGroup.appendChild(goLabelGroup);
		// for each GO term, while it is not beyond the view box set it to visible, otherwise
		//done adding GO labels
		for (int i = 0; i < goList.size(); ++i) {
			int k = genePropsOrder.indexOf(goList.get(i).getId());
			if (k != -1) {
				int x = this.YOfViewPort + (k * this.sizeOfRectY);
				if ((x + this.YOfViewPort) > viewBox.x) {
					if (x >= (viewBox.x + viewBox.width))
						continue;
					else
						visualGenePropsY.add(genePropsOrder.get(k));
			Element goLabel = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "text");
	        // GO labels show and are keyed by the GO id; regulator and motif labels use getName.
	        goLabel.appendChild(doc.createTextNode(goList.get(i).getId()));
	        goLabel.setAttributeNS(null, "id", goLabelPrefix + goList.get(i).getId());
	        goLabel.setAttributeNS(null, "x", Double.toString(YOfViewPort + ((genePropsOrder.indexOf(goList.get(i).getId()) * sizeOfRectY) + (sizeOfRectY / 2) - (labelFontSize/3))));
	        goLabel.setAttributeNS(null, "y", Double.toString(XOfViewPort - ((sizeOfRectX/2) + (labelFontSize/5))));
	        goLabel.setAttributeNS(null, "fill", "rgb(55,55,55)");
	        goLabel.setAttributeNS(null, "transform", new StringBuilder().append("rotate(").append(-60).append(",").append(Double.toString(YOfViewPort + ((k * sizeOfRectY) + (sizeOfRectY / 2) - (labelFontSize/3)))).append(",").append(Double.toString(XOfViewPort - ((sizeOfRectX/2) + (labelFontSize/5)))).append(")").toString());
	        goLabel.setAttributeNS(null, "font-size", Double.toString(this.labelFontSize));	
	        goLabelGroup.appendChild(goLabel);
				}
			}
		}
		visualGenePropsYSet = true;
		return YLabelGroup;
	}
	
	/**
	 * Draws one cell per visible gene for each visible property column, in three subgroups.
	 * Regulator and motif cells are always drawn and colored by score; GO cells are drawn only
	 * where the score is exactly 1.
	 */
	private Element addScores() {
		// Fallbacks for when addGeneLabels or addYLabels was skipped or returned early; without
		// them, the visible lists could be null or left over from an earlier view.
		if (!visualGeneListSet)
			setVisualGeneList();
		if (!visualGenePropsYSet)
			setVisualGenePropsY();
		
		Element scoresGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
		scoresGroup.setAttributeNS(null, "id", genePropScoresPrefix);
        
		Element regScoresGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
        regScoresGroup.setAttributeNS(null, "id", $genePropRegScoresPrefix);
        scoresGroup.appendChild(regScoresGroup);
        
        //score cells on gene/regulator axes
        for (int i = 0; i < regList.size(); ++i) {
        	if (visualGenePropsY.contains(regList.get(i).getId())) {
        		for (int k = 0; k < visualGeneList.size(); ++k) {
            		
            		// Maps the visible id back to its position in the full gene list, so y matches
            		// the absolute row used by the gene labels.
            		int geneIndex = geneList.getIdList().indexOf(visualGeneList.get(k));
            		int x = YOfViewPort + (genePropsOrder.indexOf(regList.get(i).getId())  * sizeOfRectY);
            		int y = XOfViewPort + (geneIndex * sizeOfRectX);
            		
            		//Score rectangle for gene/regulator
            		Element regScores = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
            		regScores.setAttributeNS(null, "id", $geneRegScorePrefix + geneList.get(geneIndex).getId() + "_" + regList.get(i).getId());
            		regScores.setAttributeNS(null, "x", Double.toString(x));
            		regScores.setAttributeNS(null, "y", Double.toString(y));
            		// Width comes from sizeOfRectY and height from sizeOfRectX, the same spacing
            		// used for columns and rows.
            		regScores.setAttributeNS(null, "width", Double.toString(sizeOfRectY));
            		regScores.setAttributeNS(null, "height", Double.toString(sizeOfRectX));
            		// Read before the fill is set, since the same score picks the color and
            		// decides the cross.
            		float score = geneList.get(geneIndex).getRegulatorScore(regList.get(i));
            		
            		regScores.setAttributeNS(null, "fill", cm.getColorAsString(cm.getRegScoreColor(score)));
            		regScores.setAttributeNS(null, "rx", Double.toString(1.0));
            		regScores.setAttributeNS(null, "ry", Double.toString(1.0));
            		regScoresGroup.appendChild(regScores);
            		
            		//Cross over score if necessary
            		if (showGenePropScoreCrosses) {
            			// Limits come from vm, inclusive at both ends; with limits 80 and 100,
            			// scores 80, 85 and 100 get a cross, while 79.9 does not.
            			if (score >= vm.getGeneRegPropScoreMin() && (score < vm.getGeneRegPropScoreMax() || score == vm.getGeneRegPropScoreMax())) {
    	        			Element line1 = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "line");
    	        			Element line2 = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "line");
    	        			
    	        			// Two lines between opposite corners of the cell draw the X over it.
    	        			line1.setAttribute("x1", Double.toString(x));
    	        			line1.setAttribute("y1", Double.toString(y));
    	        			line1.setAttribute("x2", Double.toString(x+ sizeOfRectY));
    	        			line1.setAttribute("y2", Double.toString(y + sizeOfRectX));
    	        			line1.setAttribute("stroke", "black");
    	        			line1.setAttribute("stroke-width", String.valueOf(stroke));

    	        			line2.setAttribute("x1", Double.toString(x));
    	        			line2.setAttribute("y1", Double.toString(y + sizeOfRectX));
    	        			line2.setAttribute("x2", Double.toString(x + sizeOfRectY));
    	        			line2.setAttribute("y2", Double.toString(y));
    	        			line2.setAttribute("stroke-width", String.valueOf(stroke));
    	        			line2.setAttribute("stroke", "black");

    	        			regScoresGroup.appendChild(line1);
    	        			regScoresGroup.appendChild(line2);
    	        		}
            		}
            	}
        	}
        }
        
        Element motifScoresGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
        motifScoresGroup.setAttributeNS(null, "id", $genePropMotifScoresPrefix);
        scoresGroup.appendChild(motifScoresGroup);
        for (int i = 0; i < motifList.size(); ++i) {
        	// Counts how many of this motif's visible cells got a cross.
        	int numCross = 0;
        	if (visualGenePropsY.contains(motifList.get(i).getId())) {
        		for (int k = 0; k < visualGeneList.size(); ++k) {
            		
            		int geneIndex = geneList.getIdList().indexOf(visualGeneList.get(k));
            		int x = YOfViewPort + (genePropsOrder.indexOf(motifList.get(i).getId()) * sizeOfRectY);
            		int y = XOfViewPort + (geneIndex * sizeOfRectX);
            		
            		float score = geneList.get(geneIndex).getMotifScore(motifList.get(i));
            		
            		Element motifScores = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
            		motifScores.setAttributeNS(null, "id", $geneMotifScorePrefix + geneList.get(geneIndex).getId() + "_" + motifList.get(i).getId());
            		motifScores.setAttributeNS(null, "x", Double.toString(x));
            		motifScores.setAttributeNS(null, "y", Double.toString(y));
            		motifScores.setAttributeNS(null, "width", Double.toString(sizeOfRectY));
            		motifScores.setAttributeNS(null, "height", Double.toString(sizeOfRectX));
            		motifScores.setAttributeNS(null, "fill", cm.getColorAsString(cm.getMotifScoreColor(score)));
            		motifScores.setAttributeNS(null, "rx", Double.toString(2.0));
            		motifScores.setAttributeNS(null, "ry", Double.toString(2.0));
            		motifScoresGroup.appendChild(motifScores);
            		
            		//Cross over score if necessary
            		if (showGenePropScoreCrosses) {
            			if (score >= vm.getGeneMotifPropScoreMin() && (score < vm.getGeneMotifPropScoreMax() || score == vm.getGeneMotifPropScoreMax())) {
    	        			Element line1 = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "line");
    	        			Element line2 = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "line");
    	        			
    	        			line1.setAttribute("x1", Double.toString(x));
    	        			line1.setAttribute("y1", Double.toString(y));
    	        			line1.setAttribute("x2", Double.toString(x+ sizeOfRectY));
    	        			line1.setAttribute("y2", Double.toString(y + sizeOfRectX));
    	        			line1.setAttribute("stroke", "black");
    	        			line1.setAttribute("stroke-width", String.valueOf(stroke));

    	        			line2.setAttribute("x1", Double.toString(x));
    	        			line2.setAttribute("y1", Double.toString(y + sizeOfRectX));
    	        			line2.setAttribute("x2", Double.toString(x + sizeOfRectY));
    	        			line2.setAttribute("y2", Double.toString(y));
    	        			line2.setAttribute("stroke-width", String.valueOf(stroke));
    	        			line2.setAttribute("stroke", "black");

    	        			motifScoresGroup.appendChild(line1);
    	        			motifScoresGroup.appendChild(line2);
    	        			++numCross;
    	        		}
            		}
            	}
        		// the growing offset keeps keys distinct for motifs with equal cross counts
        		float cross=numCross+start;
        		start+=0.000001F;
				motifMap.put(cross, motifList.get(i));
				motif.add(cross);
				// Has no effect on the result, since numCross is set to 0 again for the next
				// motif.
				numCross=0;
        	}
        }
        
        Element goScoresGroup = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "g");
        goScoresGroup.setAttributeNS(null, "id", $genePropGOScoresPrefix);
        scoresGroup.appendChild(goScoresGroup);
        //score cells on gene/go axes
        for (int i = 0; i < goList.size(); ++i) {
        	if (visualGenePropsY.contains(goList.get(i).getId())) {
        		for (int k = 0; k < visualGeneList.size(); ++k) {
            		
            		// As for regulators, rows use the absolute gene index, so cells line up with
            		// the labels.
            		int geneIndex = geneList.getIdList().indexOf(visualGeneList.get(k));
            		int x = YOfViewPort + (genePropsOrder.indexOf(goList.get(i).getId())  * sizeOfRectY);
            		int y = XOfViewPort + (geneIndex * sizeOfRectX);
            		
            		// Boxed Float; the comparison below unboxes it.
            		Float score = geneList.get(geneIndex).getGoScore(goList.get(i));
            		
            		//Score rectangle for gene/GO term
            		Element goScores = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
            		goScores.setAttributeNS(null, "id", geneGOScorePrefix + geneList.get(geneIndex).getId() + "_" + goList.get(i).getId());
            		goScores.setAttributeNS(null, "x", Double.toString(x));
            		goScores.setAttributeNS(null, "y", Double.toString(y));
            		goScores.setAttributeNS(null, "width", Double.toString(sizeOfRectY));
            		goScores.setAttributeNS(null, "height", Double.toString(sizeOfRectX));
            		
            		// Only a score of exactly 1.0 produces a black rect; any other score leaves
            		// the cell without an element, so the background shows through.
            		if(score==1.0){
            		Color color=Color.black;
            		goScores.setAttributeNS(null, "fill", cm.getColorAsString(color));
            		goScores.setAttributeNS(null, "rx", Double.toString(2.0));
            		goScores.setAttributeNS(null, "ry", Double.toString(2.0));
            		goScoresGroup.appendChild(goScores);
            		}
            	}
        	}
        }
		return scoresGroup;
	}
	
	/**
	 * Stores the reference; the list is read again on every visualize call, so it must still be
	 * set then.
	 */
	public void setGeneList(GeneList geneList) {
		this.geneList = geneList;
	}
	
	public void setRegList(RegList regList) {
		this.regList = regList;
	}
	
	public void setMotifList(MotifList motifList) {
		this.motifList = motifList;
	}
	
	public void setGoList(GoList goList) {
		this.goList = goList;
	}
	
	public void setModuleList(ModuleList modList) {
		this.moduleList = modList;
	}
	
	/**
	 * Each entry is a regulator, motif or GO id; its index sets the column, and ids missing from
	 * this vector are not drawn.
	 */
	public void setGenePropsOrder(Vector<String> genePropsOrder) {
		this.genePropsOrder = genePropsOrder;
	}

	/**
	 * Must be set before visualize, since addScores asks it for every regulator and motif cell
	 * color.
	 */
	public void setRandomColorManager(ColorManager cm) {
		this.cm = cm;
	}
	
	/**
	 * Enables functionality to show or hide Gene labels.
	 * @param flag To show or not to show Gene labels
	 */
	public void showGenes(boolean flag) {
		this.showGenes = flag;
	}
	
	/**
	 * Enables functionality to show or hide the Y-axis.
	 * @param flag To show or not to show the Y-axis
	 */
	public void showY(boolean flag) {
		this.showY = flag;
	}
	
	/**
	 * Enables functionality to show or hide labels on modules.
	 * @param flag To show or not to show module labels
	 */
	public void showModuleText(boolean flag) {
		this.showModuleText = flag;
	}
	
	/**
	 * Show dynamic content that is represented on canvas.
	 * @param flag Dynamic content is visible or not.
	 */
	public void showDynamicContent(boolean flag) {
		this.showDynamicContent = flag;
	}
	
	public String getId() {
		return this.id;
	}
	
	public int getTotalWidth() {
		// Counts regulator, motif and GO columns plus the margin. For example, 5 regulators, 3
		// motifs and 2 GO terms give 30 + 10 * 8 + 10 = 120.
		return this.XOfViewPort + (((regList.size() + motifList.size() + goList.size()) * this.sizeOfRectY) + this.margin);
	}
	
	/**
	 * For example, 20 genes give 30 + 20 * 8 + 10 = 200.
	 */
	public int getTotalHeight() {
		return this.YOfViewPort + ((geneList.size() * this.sizeOfRectX) + this.margin);
	}
	
	public static String getSVGId() {
		return svgId;
	}
	
	/**
	 * Writes the static id, so the change applies to every instance and to getSVGId.
	 */
	public void setSVGId(String id) {
		svgId = id;
	}
	
	public int getSizeOfRectX() {
		return this.sizeOfRectX;
	}
	
	/**
	 * Sets the row height, which also scales row positions and total height.
	 */
	public void setSizeOfRectX(int size) {
		this.sizeOfRectX = size;
	}
	
	public int getSizeOfRectY() {
		return this.sizeOfRectY;
	}
	
	/**
	 * Sets the column width, which also scales column positions and total width.
	 */
	public void setSizeOfRectY(int size) {
		this.sizeOfRectY = size;
	}
	
	public int getXOfViewPort() {
		return this.XOfViewPort;
	}
	
	/**
	 * Moves the first gene row down, and also enters the visible-row test and the label
	 * early-return check.
	 */
	public void setXOfViewPort(int x) {
		this.XOfViewPort = x;
	}
	
	public int getYOfViewPort() {
		return this.YOfViewPort;
	}
	
	/**
	 * Moves the first property column right, and also enters the visible-column test and the label
	 * early-return check.
	 */
	public void setYOfViewPort(int y) {
		this.YOfViewPort = y;
	}
	
	public Rectangle getViewBox() {
		return viewBox;
	}
	
	/**
	 * Must be set before visualize; it is compared against grid coordinates before the group's
	 * translate is applied.
	 */
	public void setViewBox(Rectangle viewBox) {
		this.viewBox = viewBox;
	}

	public boolean showGenePropScoreCrosses() {
		return showGenePropScoreCrosses;
	}

	/**
	 * Writes the static flag, so the setting is shared by all instances.
	 */
	public void setShowGenePropScoreCrosses(boolean showGenePropScoreCrosses) {
		GenePropsVisualizer.showGenePropScoreCrosses = showGenePropScoreCrosses;
	}
	
	public float getGeneMotifPropScoreMin() {
		return geneMotifPropScoreMin;
	}

	public void setGeneMotifPropScoreMin(float geneMotifPropScoreMin) {
		this.geneMotifPropScoreMin = geneMotifPropScoreMin;
	}

	public float getGeneMotifPropScoreMax() {
		return geneMotifPropScoreMax;
	}

	public void setGeneMotifPropScoreMax(float geneMotifPropScoreMax) {
		this.geneMotifPropScoreMax = geneMotifPropScoreMax;
	}
	
	/**
	 * Stored only; addScores takes its regulator limits from vm, not from this field.
	 */
	public void setGeneRegPropScoreMin(float geneRegPropScoreMin) {
		this.geneRegPropScoreMin = geneRegPropScoreMin;
	}
	
	public float getGeneRegPropScoreMin() {
		return this.geneRegPropScoreMin;
	}

	public void setGeneRegPropScoreMax(float geneRegPropScoreMax) {
		this.geneRegPropScoreMax = geneRegPropScoreMax;
	}
	
	public float getGeneRegPropScoreMax() {
		return this.geneRegPropScoreMax;
	}
}
