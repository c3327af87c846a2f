/*
 * Builds a heat map inside an existing SVG DOM document, with one row per module and one column
 * per regulator followed by one column per motif. Each cell is a 5 by 5 rounded rect colored by
 * the module's score for that regulator or motif, and a black cross is drawn where the module
 * contains it. The three lists must be set through the setters before visualize or the size
 * getters are called, since each of these reads all three. visualize stores the document in a
 * field that the three create methods use to make elements, and it appends their groups under one
 * group with a fixed id.
 */
package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import static org.apache.batik.util.SVGConstants.SVG_NAMESPACE_URI;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.MotifList;
import edu.dortero.Data.RegList;

import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class ModRegMotifScoresVisualizer {

	ModuleList $moduleList;
	RegList $regList;
	MotifList $motifList;
	SVGDocument $doc;

	/**
	 * Cell size in user units: row k's top is at 25 + 5k and column j's left at 25 + 5j, and motif
	 * columns continue after the last regulator column.
	 */
	private final int $sizeOfRectY = 5;
	private final int $sizeOfRectX = 5;
	private final int $YOfViewPort = 25;
	private final int $XOfViewPort = 25;
	/**
	 * Space left for labels on the top and left sides; getTotalWidth and getTotalHeight add it
	 * again on the far sides.
	 */
	private final int $margin = 25;
	/**
	 * Used both as the font size and as a 2-unit shift of each label along its row or column.
	 */
	private final int $labelFontSize = 2;

	private final String $id = "ModRegMotifVis";

	private final String $modLabelGroupText = "ModRegMotifModules";
	private final String $YLabelGroupText = "ModRegMotifY";
	private final String $regLabelGroupText = "ModRegMotifRegs";
	private final String $motifLabelGroupText = "ModRegMotifMotifs";

	private final String $moduleLabelPrefix = "ModRegMotifMod_";
	private final String $regLabelPrefix = "ModRegMotifReg_";
	private final String $motifLabelPrefix = "ModRegMotifMotif_";

	private final String $scoresGroupText = "ModRegMotifScores";
	private final String $regScoresGroupText = "ModRegMotifRegScores";
	private final String $motifScoresGroupText = "ModRegMotifMotifScores";

	/**
	 * Score rect ids are this prefix plus the module id, an underscore and the regulator or motif
	 * id, whereas label ids are built from names.
	 */
	private final String $regScorePrefix = "ModRegMotifRegScore_";
	private final String $motifScorePrefix = "ModRegMotifMotifScore_";

	/**
	 * Adds the visualization to the document.
	 *
	 * @param doc SVGDocument
	 */
	public void visualize(SVGDocument doc){

		this.$doc = doc;
		Element svgRoot = doc.getDocumentElement();

		Element ModRegMotifVisGroup = doc.createElementNS(SVG_NAMESPACE_URI, "g");
		ModRegMotifVisGroup.setAttributeNS(null, "id", $id);
		svgRoot.appendChild(ModRegMotifVisGroup);

		// Turns off the viewer's built-in zoom and pan for the whole root element, not just this
		// group.
		svgRoot.setAttributeNS(null, "zoomAndPan", "disable");

		// Appended in this order, so the scores are painted after, and over, the labels wherever
		// they overlap.
		ModRegMotifVisGroup.appendChild(createModLabels());
		ModRegMotifVisGroup.appendChild(createYLabels());
		ModRegMotifVisGroup.appendChild(createScores());
	}

	protected Element createModLabels(){
		Element modLabelGroup = this.$doc.createElementNS(SVG_NAMESPACE_URI, "g");
		modLabelGroup.setAttributeNS(null, "id", $modLabelGroupText);

		// Labels are right-aligned to x = 23, two units left of the grid; module i is placed at y
		// = 25 + 5i + 2, so the fourth module (i = 3) gets y = 42, inside row 3, which spans 40 to
		// 45.
		for(int i = 0; i < this.$moduleList.size(); i++){
			Element modLabel = $doc.createElementNS(SVG_NAMESPACE_URI, "text");
			modLabel.appendChild($doc.createTextNode(this.$moduleList.get(i).getId()));
			modLabel.setAttributeNS(null, "id", $moduleLabelPrefix + this.$moduleList.get(i).getId());
			modLabel.setAttributeNS(null, "x", Double.toString($margin - 2));
			modLabel.setAttributeNS(null, "text-anchor", "end");
			modLabel.setAttributeNS(null, "y", Double.toString($YOfViewPort + i * $sizeOfRectY + $labelFontSize));
			modLabel.setAttributeNS(null, "fill", "black");
			modLabel.setAttributeNS(null, "font-size", Integer.toString($labelFontSize));
			
			
			modLabelGroup.appendChild(modLabel);

		}
		return modLabelGroup;
	}

	protected Element createYLabels(){
		Element YLabelGroup = this.$doc.createElementNS(SVG_NAMESPACE_URI, "g");
		YLabelGroup.setAttributeNS(null, "id", $YLabelGroupText);

		Element regLabelGroup = this.$doc.createElementNS(SVG_NAMESPACE_URI, "g");
		regLabelGroup.setAttributeNS(null, "id", $regLabelGroupText);
		YLabelGroup.appendChild(regLabelGroup);
		
		// Regulator labels stand above the grid at y = 23, each rotated 45 degrees
		// counter-clockwise about its own anchor; column i = 2 is placed at x = 25 + 10 + 2 = 37.
		for(int i = 0; i < this.$regList.size(); i++){
			Element regLabel = $doc.createElementNS(SVG_NAMESPACE_URI, "text");
			regLabel.appendChild($doc.createTextNode(this.$regList.get(i).getName()));
			regLabel.setAttributeNS(null, "id", $regLabelPrefix + this.$regList.get(i).getName());
			regLabel.setAttributeNS(null, "x", Double.toString($XOfViewPort + i * $sizeOfRectX + $labelFontSize));
			regLabel.setAttributeNS(null, "y", Double.toString($margin - 2));
			regLabel.setAttributeNS(null, "fill", "rgb(55,55,55)");
			regLabel.setAttributeNS(null, "transform", "rotate(-45," + ($XOfViewPort + i * $sizeOfRectX + $labelFontSize) + "," + ($margin - 2) + ")");
			regLabel.setAttributeNS(null, "font-size", Integer.toString($labelFontSize));
			regLabelGroup.appendChild(regLabel);

		}

		Element motifLabelGroup = this.$doc.createElementNS(SVG_NAMESPACE_URI, "g");
		motifLabelGroup.setAttributeNS(null, "id", $motifLabelGroupText);
		YLabelGroup.appendChild(motifLabelGroup);

		for(int i = 0; i < this.$motifList.size(); i++){
			Element motifLabel = $doc.createElementNS(SVG_NAMESPACE_URI, "text");
			motifLabel.appendChild($doc.createTextNode(this.$motifList.get(i).getName()));
			motifLabel.setAttributeNS(null, "id", $motifLabelPrefix + this.$motifList.get(i).getName());
			// Motif columns are shifted right by the number of regulators: with 4 regulators,
			// motif i = 1 gets x = 25 + 5 * 5 + 2 = 52, and the rotation center is computed the
			// same way.
			motifLabel.setAttributeNS(null, "x", Double.toString($XOfViewPort + ($regList.size() + i) * $sizeOfRectX + $labelFontSize));
			motifLabel.setAttributeNS(null, "y", Double.toString($margin - 2));
			motifLabel.setAttributeNS(null, "fill", "rgb(55,55,55)");
			motifLabel.setAttributeNS(null, "transform", "rotate(-45," + ($XOfViewPort + (i+$regList.size()) * $sizeOfRectX + $labelFontSize) + "," + ($margin - 2) + ")");
			motifLabel.setAttributeNS(null, "font-size", Integer.toString($labelFontSize));
			
			
			motifLabelGroup.appendChild(motifLabel);

		}
		return YLabelGroup;
	}

	protected Element createScores(){
		Element scoresGroup = this.$doc.createElementNS(SVG_NAMESPACE_URI, "g");
		scoresGroup.setAttributeNS(null, "id", $scoresGroupText);

		Element regScoresGroup = this.$doc.createElementNS(SVG_NAMESPACE_URI, "g");
		regScoresGroup.setAttributeNS(null, "id", $regScoresGroupText);
		scoresGroup.appendChild(regScoresGroup);

		// The outer loop runs over columns and the inner one over modules, so rects are appended
		// column by column; with an empty module list no cells are drawn.
		for(int i = 0; i < this.$regList.size(); i++){
			for(int k = 0; k < this.$moduleList.size(); k++){

				int x = $XOfViewPort + i * $sizeOfRectX;
				int y = $YOfViewPort + k * $sizeOfRectY;

				Element regScores = $doc.createElementNS(SVG_NAMESPACE_URI, "rect");
				regScores.setAttributeNS(null, "id", $regScorePrefix + this.$moduleList.get(k).getId() + "_" + this.$regList.get(i).getId());
				regScores.setAttributeNS(null, "x", Double.toString(x));
				regScores.setAttributeNS(null, "y", Double.toString(y));
				regScores.setAttributeNS(null, "width", Double.toString($sizeOfRectX));
				regScores.setAttributeNS(null, "height", Double.toString($sizeOfRectY));
				// The module supplies its score for this regulator, and the shared ColorManager
				// turns it into a fill color; the rect gets 2-unit rounded corners.
				float score = this.$moduleList.get(k).getRegulatorScore(this.$regList.get(i));
				regScores.setAttributeNS(null, "fill", ColorManager.getColorAsString(ColorManager.getColorManager().getRegScoreColor(score)));
				regScores.setAttributeNS(null, "rx", Double.toString(2));
				regScores.setAttributeNS(null, "ry", Double.toString(2));
				
				regScoresGroup.appendChild(regScores);
				
				// mark regulators that belong to the module with a cross
				if(this.$moduleList.get(k).contains(this.$regList.get(i))){
					Element line1 = $doc.createElementNS(SVG_NAMESPACE_URI, "line");
					Element line2 = $doc.createElementNS(SVG_NAMESPACE_URI, "line");
					
					line1.setAttribute("x1", Double.toString(x));
					line1.setAttribute("y1", Double.toString(y));
					line1.setAttribute("x2", Double.toString(x+$sizeOfRectX));
					line1.setAttribute("y2", Double.toString(y+$sizeOfRectY));
					line1.setAttribute("stroke", "black");
					line1.setAttribute("stroke-width", "0.5");
					
					line2.setAttribute("x1", Double.toString(x));
					line2.setAttribute("y1", Double.toString(y+$sizeOfRectY));
					line2.setAttribute("x2", Double.toString(x+$sizeOfRectX));
					line2.setAttribute("y2", Double.toString(y));
					line2.setAttribute("stroke-width", "0.5");
					line2.setAttribute("stroke", "black");
					
					regScoresGroup.appendChild(line1);
					regScoresGroup.appendChild(line2);
				}
			}
		}
		Element motifScoresGroup = this.$doc.createElementNS(SVG_NAMESPACE_URI, "g");
		motifScoresGroup.setAttributeNS(null, "id", $motifScoresGroupText);
		scoresGroup.appendChild(motifScoresGroup);

		for(int i = 0; i < this.$motifList.size(); i++){
			for(int k = 0; k < this.$moduleList.size(); k++){

				// Same geometry as the regulator cells, with the column index offset by the
				// regulator count, so motif cells start where the regulator block ends.
				int x = $XOfViewPort + ($regList.size() + i) * $sizeOfRectX;
				int y = $YOfViewPort + k * $sizeOfRectY;
				

				Element motifScores = $doc.createElementNS(SVG_NAMESPACE_URI, "rect");
				motifScores.setAttributeNS(null, "id", $motifScorePrefix + this.$moduleList.get(k).getId() + "_" + this.$motifList.get(i).getId());
				motifScores.setAttributeNS(null, "x", Double.toString(x));
				motifScores.setAttributeNS(null, "y", Double.toString(y));
				motifScores.setAttributeNS(null, "width", Double.toString($sizeOfRectX));
				motifScores.setAttributeNS(null, "height", Double.toString($sizeOfRectY));
				float score = this.$moduleList.get(k).getMotifScore(this.$motifList.get(i));
				motifScores.setAttributeNS(null, "fill", ColorManager.getColorAsString(ColorManager.getColorManager().getMotifScoreColor(score)));
				motifScores.setAttributeNS(null, "rx", Double.toString(2));
				motifScores.setAttributeNS(null, "ry", Double.toString(2));
				
				motifScoresGroup.appendChild(motifScores);
				
				// mark motifs that belong to the module with a cross
				if(this.$moduleList.get(k).contains(this.$motifList.get(i))){
					Element line1 = $doc.createElementNS(SVG_NAMESPACE_URI, "line");
					Element line2 = $doc.createElementNS(SVG_NAMESPACE_URI, "line");
					
					line1.setAttribute("x1", Double.toString(x));
					line1.setAttribute("y1", Double.toString(y));
					line1.setAttribute("x2", Double.toString(x+$sizeOfRectX));
					line1.setAttribute("y2", Double.toString(y+$sizeOfRectY));
					line1.setAttribute("stroke", "black");
					line1.setAttribute("stroke-width", "0.5");
					
					line2.setAttribute("x1", Double.toString(x));
					line2.setAttribute("y1", Double.toString(y+$sizeOfRectY));
					line2.setAttribute("x2", Double.toString(x+$sizeOfRectX));
					line2.setAttribute("y2", Double.toString(y));
					line2.setAttribute("stroke-width", "0.5");
					line2.setAttribute("stroke", "black");
					
					motifScoresGroup.appendChild(line1);
					motifScoresGroup.appendChild(line2);
				}
			}
		}
		return scoresGroup;
	}

	/**
	 * Set the module list to visualize
	 *
	 * @param modList ModuleList
	 */
	public void setModuleList(ModuleList modList){
		this.$moduleList = modList;
	}

	/**
	 * Set the regulator list to visualize
	 *
	 * @param regList RegList
	 */
	public void setRegList(RegList regList){
		this.$regList = regList;
	}

	/**
	 * Set the motif list to visualize
	 *
	 * @param motifList MotifList
	 */
	public void setMotifList(MotifList motifList){
		this.$motifList = motifList;
	}

	/**
	 * Get the id of the group that contains the visualization.
	 *
	 * @return String
	 */
	public String getId(){
		return $id;
	}

	/**
	 *
	 * @return int
	 */
	public int getTotalWidth(){
		// Both margins plus one column per regulator and per motif; with 4 regulators and 6 motifs
		// this is 25 + 50 + 25 = 100.
		return $margin + ($regList.size() + $motifList.size()) * $sizeOfRectX + $margin;
	}

	/**
	 *
	 * @return int
	 */
	public int getTotalHeight(){
		// Both margins plus one row per module; 3 modules give 25 + 15 + 25 = 65.
		return $margin + $moduleList.size() * $sizeOfRectY + $margin;
	}
}
