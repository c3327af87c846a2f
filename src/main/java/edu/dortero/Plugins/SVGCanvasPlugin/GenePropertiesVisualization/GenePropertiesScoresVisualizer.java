/*
 * Builds an SVG heat map of gene property scores. Each gene gets one row of 8 by 8 cells, and each
 * regulator, motif or GO term gets one column, with rotated column labels above and gene names on
 * the left. The setters inject the data lists and the property order, and these must be set before
 * visualize is called. visualize then stores the target document in doc, which every helper reads,
 * and draws the labels, the score cells and the gene labels in that order. The helpers also share
 * $visualGenePropsY, the set of property ids allowed into the grid.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.GoList;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.MotifList;
import edu.dortero.Data.RegList;
import edu.dortero.Timer.Timer;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Holds the injected lists and draws them into whichever SVGDocument is passed to visualize, so
 * the same instance can redraw into a new document.
 */
public class GenePropertiesScoresVisualizer
{
	
		/**
		 * Cell width and height in user units, also used as the column and row pitch of the grid.
		 */
		private final int $sizeOfRectX=8;
		private final int $sizeOfRectY=8;
		/**
		 * Top-left corner of the grid, leaving 100 units on the left for gene names and 100 units
		 * at the top for rotated property labels.
		 */
		private final int $XOfViewPort=100;
		private final int $YOfViewPort=100;
		/**
		 * Label font size; integer division 10/3 gives 3, which the label positions subtract to
		 * centre text on a cell.
		 */
		private final int $labelFontSize=10;
		private ModuleList $moduleList;
		private GeneList $geneList;
		private SVGDocument doc;
		private RegList $regList;
		private MotifList $motifList;
		private GoList $goList;
		/**
		 * Filled once when the object is built, from the active gene id list at that moment, so
		 * later filtering is not seen unless a new instance is made.
		 */
		private Vector<String> $visualGeneList = DataManager.getDataManager().getData().getActiveGeneIdList();

		/**
		 * Property ids allowed into the grid, rebuilt from $genePropsOrder at the start of each
		 * score pass; cells are drawn only for list entries whose id is in here.
		 */
		private Vector<String> $visualGenePropsY; 
	    /**
	     * Default ranges held by this instance; the X marks below read their range from
	     * SVGCanvasVisualizationManager, not from these fields.
	     */
	    private float geneRegPropScoreMin=80;
	    private float geneRegPropScoreMax=100;
	    private float geneMotifPropScoreMin=0.8f;
	    private float geneMotifPropScoreMax=1f;
		/**
		 * Ids of regulators, motifs and GO terms in column order; a property's index here is its
		 * column in addXLabels and addScores.
		 */
		private Vector<String> $genePropsOrder;
		/**
		 * Used as the id of the outer group and returned by getId, so callers can find this group
		 * in the document.
		 */
		private final String $id="geneProps";
		private final String $geneLabelGroupText = "GenePropGenes";
		private final String $YLabelGroupText = "GenePropY";
        private final String $motifLabelGroupText = "GenePropMotifs";
		private final String $goLabelGroupText = "GenePropGO";
		/**
		 * Shared id of the scores group created by both score passes, so either layout yields an
		 * element with the same id.
		 */
		private final String $genePropScoresPrefix = "GenePropScores";
		
		/**
		 * Requires setGeneList, setRegList, setMotifList, setGoList and setGenePropsOrder to have
		 * been called first, since the helpers dereference those fields without checks.
		 */
		public void visualize(SVGDocument doc) 
		{
			Timer t = new Timer();
			t.start();
			// The helpers create all their elements through this field, so it must be set before
			// any of them runs.
			this.doc = doc;
	        Element svgRoot = doc.getDocumentElement();
		    Element svgGenePropsTag = doc.createElementNS("http://www.w3.org/2000/svg", "g");
		    svgGenePropsTag.setAttributeNS(null,"id", $id);
		    svgRoot.appendChild(svgGenePropsTag);
		    // Turns off the viewer's built-in zoom and pan for the whole document, not only for
		    // this group.
		    svgRoot.setAttributeNS(null, "zoomAndPan", "disable");
		    
		    // Labels are appended first, so the cells and gene labels appended later are painted
		    // above them.
		    svgGenePropsTag.appendChild(addXLabels());
		    
		    // The cheaper positional layout is used only when no genes, experiments or modules are
		    // filtered out, which is judged by the active lists having the same sizes as the full
		    // lists, and the property order is still the loaded one. Any filtering or reordering
		    // sends drawing through addScores, which places cells by lookup.
		    if(DataManager.getDataManager().getData().getActiveGeneIdList().size()==DataManager.getDataManager().getData().getGeneList().size() && 
		    		DataManager.getDataManager().getData().getActiveExpList().size()==DataManager.getDataManager().getData().getExpList().size() && 
		    		DataManager.getDataManager().getData().getActiveModuleList().size()==DataManager.getDataManager().getData().getModuleList().size() &&
		    		$genePropsOrder.equals(DataManager.getDataManager().getData().getGenePropsIds()))
		    		svgGenePropsTag.appendChild(addScoresForAll());
		    else 
		    	svgGenePropsTag.appendChild(addScores());
		    
		    // Gene labels go last, after the scores, so they are painted on top of anything that
		    // overlaps the left margin.
		    svgGenePropsTag.appendChild(addGeneLabels());	
		    // Elapsed time covers building the labels and cells, and is printed to standard output
		    // in seconds.
		    t.stop();
		    System.out.println("GeneProperties are done in: "+t.getIntervalInSeconds()+"...");
		 }

		/**
		 * This method perform visualization in the case of analyzing the whole Regulator, Motif and GO terms (without filter or change of the order)
		 * @see #addScores()
		 * @return scoresGroup <Element>
		 */
		private Element addScoresForAll()
		{
			// Refreshes the allowed ids so that each call reflects the current $genePropsOrder.
			setVisualGenePropsY();
			Element scoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			scoresGroup.setAttributeNS(null, "id", $genePropScoresPrefix);
			
			// Regulators
			Element regScoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			regScoresGroup.setAttributeNS(null, "id", "genePropRegScores");
			scoresGroup.appendChild(regScoresGroup);
			// Regulators take the first block of columns, with column i being the i-th regulator
			// of $regList.
			for ( int i=0; i<$regList.size(); i++  ) {
				if($visualGenePropsY.contains($regList.get(i).getId())){
					for ( int k=0; k<$visualGeneList.size(); k++  ) {
						Element eg = doc.createElementNS("http://www.w3.org/2000/svg", "g");
						// Positions come straight from list indices: regulator i and gene k give x
						// = 100 + 8i and y = 100 + 8k, so regulator 2 of gene 3 sits at (116,
						// 124).
						int x = $XOfViewPort + i * $sizeOfRectX;
						int y = $YOfViewPort + k * $sizeOfRectY;
						Element regScores = doc.createElementNS("http://www.w3.org/2000/svg", "rect");
						regScores.setAttributeNS(null, "fill-opacity","1.0");
						regScores.setAttributeNS(null, "x", Double.toString(x));
						regScores.setAttributeNS(null, "y", Double.toString(y));
						// Gene k of the full list is paired with row k, which matches the active
						// list only because this path runs when both lists have the same size.
						float score = $geneList.get(k).getRegulatorScore($regList.get(i));
						regScores.setAttributeNS(null, "fill", 
								ColorManager.getColorAsString(ColorManager.getColorManager().getRegScoreColor(score)));
						regScores.setAttributeNS(null, "width", Double.toString($sizeOfRectX));
						regScores.setAttributeNS(null, "height", Double.toString($sizeOfRectY));
						// Rounded corners with radius 8/4 = 2 on both axes.
						regScores.setAttributeNS(null, "rx", Double.toString($sizeOfRectX/4f));
						regScores.setAttributeNS(null, "ry", Double.toString($sizeOfRectY/4f));						
						eg.appendChild(regScores);
						// Each cell is wrapped in its own g element, while the X lines are
						// appended directly to the type group after it, so the X is drawn over the
						// cell.
						regScoresGroup.appendChild(eg);
						// mark scores within the selected range with an X
						if(score >= SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMin() && 
								(score < SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMax() ||  score == SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMax()))
						{
							// Reached when min <= score <= max with both ends inclusive, so with a
							// range of 80 to 100 a score of 100 is marked; a NaN score fails both
							// tests and is not marked.
							Element line1 = doc.createElementNS("http://www.w3.org/2000/svg", "line");
							Element line2 = doc.createElementNS("http://www.w3.org/2000/svg", "line");
							line1.setAttribute("x1", Double.toString(x));
							line1.setAttribute("y1", Double.toString(y));
							line1.setAttribute("x2", Double.toString(x+$sizeOfRectX));
							line1.setAttribute("y2", Double.toString(y+$sizeOfRectY));
							line1.setAttribute("stroke", "black");
							line1.setAttribute("stroke-width", String.valueOf(1));

							line2.setAttribute("x1", Double.toString(x));
							line2.setAttribute("y1", Double.toString(y+$sizeOfRectY));
							line2.setAttribute("x2", Double.toString(x+$sizeOfRectX ));
							line2.setAttribute("y2", Double.toString(y));
							line2.setAttribute("stroke-width", String.valueOf(1));
							line2.setAttribute("stroke", "black");
							regScoresGroup.appendChild(line1);
							regScoresGroup.appendChild(line2);	
						}
					}
				}
			}
			
			// Motifs
			Element motifScoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			motifScoresGroup.setAttributeNS(null, "id", "genePropMotifScores");
			scoresGroup.appendChild(motifScoresGroup);
			Map<Float,Motif> motifMap = new HashMap<Float,Motif>();
			ArrayList<Float> motif = new ArrayList<Float>();
			int numCross=0;
			float start = (float) 0.0001;
			// Motif columns follow all regulator columns, whether or not each regulator was drawn.
			for ( int i=0; i<$motifList.size(); i++  ) {
				if($visualGenePropsY.contains($motifList.get(i).getId())){
					for ( int k=0; k<$visualGeneList.size(); k++  ) {
						Element eg = doc.createElementNS("http://www.w3.org/2000/svg", "g");

						// The column offset adds the regulator count: with 3 regulators, motif 1
						// is column 4, so x = 100 + 4*8 = 132.
						int x = $XOfViewPort + ( i + $regList.size() ) * $sizeOfRectX;
						int y = $YOfViewPort + k * $sizeOfRectY;
						float score = $geneList.get(k).getMotifScore($motifList.get(i));
							Element motifScores = doc.createElementNS("http://www.w3.org/2000/svg", "rect");
							motifScores.setAttributeNS(null, "fill-opacity","1.0");
							motifScores.setAttributeNS(null, "x", Double.toString(x));
							motifScores.setAttributeNS(null, "y", Double.toString(y));
							motifScores.setAttributeNS(null, "width", Double.toString($sizeOfRectX));
							motifScores.setAttributeNS(null, "height", Double.toString($sizeOfRectY));
							motifScores.setAttributeNS(null, "fill", 
									ColorManager.getColorAsString(ColorManager.getColorManager().getMotifScoreColor(score)));
							motifScores.setAttributeNS(null, "rx", Double.toString($sizeOfRectX/4d));
							motifScores.setAttributeNS(null, "ry", Double.toString($sizeOfRectY/4d));
							eg.appendChild(motifScores);
							motifScoresGroup.appendChild(eg);	
							// Same inclusive range test as for regulators, but the bounds come
							// from the motif range getters.
							if(score >= SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMin() && 
									(score < SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMax() ||  score == SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMax()))
							{
								Element line1 = doc.createElementNS("http://www.w3.org/2000/svg", "line");
								Element line2 = doc.createElementNS("http://www.w3.org/2000/svg", "line");
								line1.setAttribute("x1", Double.toString(x));
								line1.setAttribute("y1", Double.toString(y));
								line1.setAttribute("x2", Double.toString(x+$sizeOfRectX ));
								line1.setAttribute("y2", Double.toString(y+$sizeOfRectY ));
								line1.setAttribute("stroke", "black");
								line1.setAttribute("stroke-width", String.valueOf(1));

								line2.setAttribute("x1", Double.toString(x));
								line2.setAttribute("y1", Double.toString(y+$sizeOfRectY));
								line2.setAttribute("x2", Double.toString(x+$sizeOfRectX));
								line2.setAttribute("y2", Double.toString(y));
								line2.setAttribute("stroke-width", String.valueOf(1));
								line2.setAttribute("stroke", "black");

								motifScoresGroup.appendChild(line1);
								motifScoresGroup.appendChild(line2);				
								numCross ++;
							}
					}					
					
					float cross=(float)numCross + start;
					start = start + (float) 0.000001;
					motifMap.put(cross, $motifList.get(i));
					motif.add(cross);
					numCross=0;				
				}

			}
			
			// GO
			Element goScoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			goScoresGroup.setAttributeNS(null, "id", "genePropGOScores");
			scoresGroup.appendChild(goScoresGroup);
			// GO columns come after every regulator and motif column.
			for ( int i=0; i<$goList.size(); i++  ) {
				if($visualGenePropsY.contains($goList.get(i).getId()))	{
					for ( int k=0; k<$visualGeneList.size(); k++  ) {
						Element eg = doc.createElementNS("http://www.w3.org/2000/svg", "g");
						// With 3 regulators and 5 motifs, GO term 0 sits at column 8, so x = 100 +
						// 64 = 164.
						int x = $XOfViewPort + ( i + $regList.size() + $motifList.size() ) * $sizeOfRectX;
						int y = $YOfViewPort + k * $sizeOfRectY;					
						Float score = $geneList.get(k).getGoScore($goList.get(i));
						Element goScores = doc.createElementNS("http://www.w3.org/2000/svg", "rect");
						goScores.setAttributeNS(null, "fill-opacity","1.0");
						goScores.setAttributeNS(null, "x", Double.toString(x));
						goScores.setAttributeNS(null, "y", Double.toString(y));
						goScores.setAttributeNS(null, "width", Double.toString($sizeOfRectX));
						goScores.setAttributeNS(null, "height", Double.toString($sizeOfRectY));
						// GO scores act as a yes or no flag: only a score of exactly 1 fills the
						// cell black, and any other value leaves it unfilled.
						if(score==1f){
							goScores.setAttributeNS(null, "fill",  "black");
						}else{
							goScores.setAttributeNS(null, "fill",  "none");
						}
						goScores.setAttributeNS(null, "rx", Double.toString($sizeOfRectX/4d));
						goScores.setAttributeNS(null, "ry", Double.toString($sizeOfRectY/4d));
						eg.appendChild(goScores);
						goScoresGroup.appendChild(eg);
					}
				}
			}
			
			return scoresGroup;
		}

		/**
		 * Copies $genePropsOrder element by element into a fresh Vector, so later changes to that
		 * order vector do not change the set used during a pass.
		 */
		private void setVisualGenePropsY() 
		{
			$visualGenePropsY = new Vector<String>();
			for(int i=0; i<$genePropsOrder.size(); i++)
			{
				$visualGenePropsY.add($genePropsOrder.get(i));				
			}
		}

		/**
		 * One label per gene of the full $geneList, in list order, so the labels follow the full
		 * list even when the score pass draws fewer rows.
		 */
		private Element addGeneLabels()
		{
			Element geneLabelGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			geneLabelGroup.setAttributeNS(null, "id", $geneLabelGroupText);
			for ( int i=0; i<$geneList.size(); i++  ) {	
				Element geneLabel = doc.createElementNS("http://www.w3.org/2000/svg", "text");
				geneLabel.appendChild(doc.createTextNode($geneList.get(i).getName()));
				geneLabel.setAttributeNS(null, "x", Double.toString(5));
				// Baseline y is 100 + 6 + 8i + 4 - 3 = 107 + 8i, so gene 0 is labelled at y 107,
				// just inside its row from 100 to 108.
				geneLabel.setAttributeNS(null, "y", Double.toString($YOfViewPort+ 6 + i*$sizeOfRectY+$sizeOfRectY/2 - $labelFontSize/3));
				geneLabel.setAttributeNS(null, "fill", "black");
				geneLabel.setAttributeNS(null, "font-size", Double.toString($labelFontSize));
				geneLabelGroup.appendChild(geneLabel);
			}
			return geneLabelGroup;
		}
		
		/**
		 * Builds the column labels for the three property types, each in its own sub-group,
		 * placing each label by its index in $genePropsOrder rather than by its list index.
		 */
		private Element addXLabels() 
		{
			Element YLabelGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			YLabelGroup.setAttributeNS(null, "id", $YLabelGroupText);
			
			// Regulators
			Element regLabelGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			YLabelGroup.appendChild(regLabelGroup);
			// Only reset here; setVisualGenePropsY fills it again before any score cell is tested
			// against it.
			$visualGenePropsY=new Vector<String>();
			for ( int i=0; i<$regList.size(); i++  ) {
				// A property not found in the order gives -1, and no label is drawn for it.
				int k = $genePropsOrder.indexOf($regList.get(i).getId());
				if(k!=-1){
					Element regLabel = doc.createElementNS("http://www.w3.org/2000/svg", "text");
					regLabel.appendChild(doc.createTextNode($regList.get(i).getName()));
					regLabel.setAttributeNS(null, "id", $regList.get(i).getName()) ;
					// Label x is 100 + 8k + 4 - 3 = 101 + 8k, so the label for order position 2 is
					// at x 117.
					regLabel.setAttributeNS(null, "x", Double.toString($XOfViewPort + k*$sizeOfRectX+($sizeOfRectX/2) - $labelFontSize/3));
					regLabel.setAttributeNS(null, "y", Double.toString($YOfViewPort));
					regLabel.setAttributeNS(null, "fill", "black");
					// Rotates the text by -90 degrees about a point 6 units above the grid top, so
					// it reads upwards from near the grid edge; for k = 2 the pivot is (117, 94).
					regLabel.setAttributeNS(null, "transform", "rotate(-90," + ( $XOfViewPort + k*$sizeOfRectX+($sizeOfRectX/2) - $labelFontSize/3 )+ "," + ( $YOfViewPort - 6 ) + ")");
					regLabel.setAttributeNS(null, "font-size", Double.toString($labelFontSize));
					regLabelGroup.appendChild(regLabel);
				}
			}
			
			// Motifs
			Element motifLabelGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			motifLabelGroup.setAttributeNS(null, "id", $motifLabelGroupText);
			YLabelGroup.appendChild(motifLabelGroup);
			for ( int i=0; i<$motifList.size(); i++  ) {
				int k = $genePropsOrder.indexOf($motifList.get(i).getId());
				if(k!=-1){
					Element motifLabel = doc.createElementNS("http://www.w3.org/2000/svg", "text");
					motifLabel.appendChild(doc.createTextNode($motifList.get(i).getName()));
					motifLabel.setAttributeNS(null, "x", Double.toString($XOfViewPort + k*$sizeOfRectX+($sizeOfRectX/2) - $labelFontSize/3));
					motifLabel.setAttributeNS(null, "y", Double.toString($YOfViewPort));
					motifLabel.setAttributeNS(null, "fill", "black");
					motifLabel.setAttributeNS(null, "transform", "rotate(-90," + ( $XOfViewPort + k*$sizeOfRectX+($sizeOfRectX/2) - $labelFontSize/3 )+ "," + ( $YOfViewPort - 6 ) + ")");
					motifLabel.setAttributeNS(null, "font-size", Double.toString($labelFontSize));
					motifLabelGroup.appendChild(motifLabel);
				}
			}
			
			// GO
			Element goLabelGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			goLabelGroup.setAttributeNS(null, "id", $goLabelGroupText);
			YLabelGroup.appendChild(goLabelGroup);
			for ( int i=0; i<$goList.size(); i++  ) {
				int k = $genePropsOrder.indexOf($goList.get(i).getId());
				if(k!=-1){
					Element goLabel = doc.createElementNS("http://www.w3.org/2000/svg", "text");
					// GO labels show the term id, whereas regulator and motif labels show the
					// name.
					goLabel.appendChild(doc.createTextNode($goList.get(i).getId()));
					goLabel.setAttributeNS(null, "x", Double.toString($XOfViewPort + k*$sizeOfRectX+($sizeOfRectX/2) - $labelFontSize/3));
					goLabel.setAttributeNS(null, "y", Double.toString($YOfViewPort));
					goLabel.setAttributeNS(null, "fill", "black");
					goLabel.setAttributeNS(null, "transform", "rotate(-90," + ( $XOfViewPort + k*$sizeOfRectX+($sizeOfRectX/2) - $labelFontSize/3 )+ "," + ( $YOfViewPort - 6 ) + ")");
					goLabel.setAttributeNS(null, "font-size", Double.toString($labelFontSize));
					goLabelGroup.appendChild(goLabel);
				}				
			}

			return YLabelGroup;
		}

		
		/**
		 * This method visualizes the regulator, motif and GO scores of the displayed genes, placing each cell
		 * by the position of its property in the property order and of its gene in the gene list.
		 * 
		 * @return scoresGroup <Element>
		 */
		private Element addScores()
		{
			
			// Unlike addScoresForAll, every cell here is placed by lookup, so any order in
			// $genePropsOrder and any subset of genes is laid out to match the column labels.
			setVisualGenePropsY();
			Element scoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			scoresGroup.setAttributeNS(null, "id", $genePropScoresPrefix);
			
			// Regulators
			Element regScoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			regScoresGroup.setAttributeNS(null, "id", "genePropRegScores");
			scoresGroup.appendChild(regScoresGroup);
			for ( int i=0; i<$regList.size(); i++  ) {
				if($visualGenePropsY.contains($regList.get(i).getId()))	{
					for ( int k=0; k<$visualGeneList.size(); k++  ) {
						Element eg = doc.createElementNS("http://www.w3.org/2000/svg", "g");
						// The column is the regulator's index in $genePropsOrder, the same index
						// addXLabels used, so cells line up under their labels; that index is
						// never -1 here because the id was found in the copy of that order.
						int x = $XOfViewPort + $genePropsOrder.indexOf($regList.get(i).getId()) * $sizeOfRectX;
						// The row is the gene's position in the full gene list, not its position
						// in the active list, so filtered genes leave empty rows; an id absent
						// from the full list gives -1, which puts the row at y 92, above the grid.
						int y = $YOfViewPort + $geneList.getIdList().indexOf($visualGeneList.get(k)) * $sizeOfRectY;

						Element regScores = doc.createElementNS("http://www.w3.org/2000/svg", "rect");

						regScores.setAttributeNS(null, "fill-opacity","1.0");
						// Sets a faint, thin outline style on each cell, which this pass adds and
						// addScoresForAll does not.
						regScores.setAttributeNS(null, "style","stroke-width:1;stroke-opacity:0.2");
						regScores.setAttributeNS(null, "x", Double.toString(x));
						regScores.setAttributeNS(null, "y", Double.toString(y));
						float score = $geneList.get(k).getRegulatorScore($regList.get(i));

						regScores.setAttributeNS(null, "fill", ColorManager.getColorAsString(ColorManager.getColorManager().getRegScoreColor(score)));
						regScores.setAttributeNS(null, "width", Double.toString($sizeOfRectX));

						regScores.setAttributeNS(null, "height", Double.toString($sizeOfRectY));
						regScores.setAttributeNS(null, "rx", Double.toString($sizeOfRectX/4d));
						regScores.setAttributeNS(null, "ry", Double.toString($sizeOfRectY/4d));
						eg.appendChild(regScores);
						regScoresGroup.appendChild(eg);
						// mark scores within the selected range with an X
						if(score >= SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMin() && 
								(score < SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMax() ||  score == SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMax()))
						{
							Element line1 = doc.createElementNS("http://www.w3.org/2000/svg", "line");
							Element line2 = doc.createElementNS("http://www.w3.org/2000/svg", "line");
							line1.setAttribute("x1", Double.toString(x));
							line1.setAttribute("y1", Double.toString(y));
							line1.setAttribute("x2", Double.toString(x+$sizeOfRectX ));
							line1.setAttribute("y2", Double.toString(y+$sizeOfRectY ));
							line1.setAttribute("stroke", "black");
							line1.setAttribute("stroke-width", String.valueOf(1));

							line2.setAttribute("x1", Double.toString(x));
							line2.setAttribute("y1", Double.toString(y+$sizeOfRectY));
							line2.setAttribute("x2", Double.toString(x+$sizeOfRectX));
							line2.setAttribute("y2", Double.toString(y));
							line2.setAttribute("stroke-width", String.valueOf(1));
							line2.setAttribute("stroke", "black");
							regScoresGroup.appendChild(line1);
							regScoresGroup.appendChild(line2);	
						}
					}
				}
			}
			
			// Motifs
			Element motifScoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			motifScoresGroup.setAttributeNS(null, "id", "genePropMotifScores");
			scoresGroup.appendChild(motifScoresGroup);
			Map<Float,Motif> motifMap = new HashMap<Float,Motif>();
			ArrayList<Float> motif = new ArrayList<Float>();
			int numCross=0;
			float start = (float) 0.0001;
			for ( int i=0; i<$motifList.size(); i++ ) {
				if($visualGenePropsY.contains($motifList.get(i).getId())){
					for ( int k=0; k<$visualGeneList.size(); k++  ) {
						Element eg = doc.createElementNS("http://www.w3.org/2000/svg", "g");
						// Motif columns are also looked up in $genePropsOrder, so motifs can sit
						// between or before regulators if the order puts them there.
						int x = $XOfViewPort + $genePropsOrder.indexOf($motifList.get(i).getId()) * $sizeOfRectX;
						int y = $YOfViewPort + $geneList.getIdList().indexOf($visualGeneList.get(k)) * $sizeOfRectY;
						float score = $geneList.get(k).getMotifScore($motifList.get(i));

						Element motifScores = doc.createElementNS("http://www.w3.org/2000/svg", "rect");
						motifScores.setAttributeNS(null, "fill-opacity","1.0");
						motifScores.setAttributeNS(null, "style","stroke-width:1;stroke-opacity:0.2");
						motifScores.setAttributeNS(null, "x", Double.toString(x));
						motifScores.setAttributeNS(null, "y", Double.toString(y));
						motifScores.setAttributeNS(null, "width", Double.toString($sizeOfRectX));
						motifScores.setAttributeNS(null, "height", Double.toString($sizeOfRectY));
						motifScores.setAttributeNS(null, "fill", ColorManager.getColorAsString(ColorManager.getColorManager().getMotifScoreColor(score)));
						motifScores.setAttributeNS(null, "rx", Double.toString($sizeOfRectX/4d));
						motifScores.setAttributeNS(null, "ry", Double.toString($sizeOfRectY/4d));
						eg.appendChild(motifScores);
						motifScoresGroup.appendChild(eg);

						// Inclusive range test against the motif bounds held by the visualization
						// manager, with the same NaN behaviour as above.
						if(score >= SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMin() &&
								(score < SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMax() ||  score == SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMax()))
						{
							Element line1 = doc.createElementNS("http://www.w3.org/2000/svg", "line");
							Element line2 = doc.createElementNS("http://www.w3.org/2000/svg", "line");
							line1.setAttribute("x1", Double.toString(x));
							line1.setAttribute("y1", Double.toString(y));
							line1.setAttribute("x2", Double.toString(x + $sizeOfRectX ));
							line1.setAttribute("y2", Double.toString(y + $sizeOfRectY ));
							line1.setAttribute("stroke", "black");
							line1.setAttribute("stroke-width", String.valueOf(1));

							line2.setAttribute("x1", Double.toString(x));
							line2.setAttribute("y1", Double.toString(y + $sizeOfRectY));
							line2.setAttribute("x2", Double.toString(x + $sizeOfRectX));
							line2.setAttribute("y2", Double.toString(y));
							line2.setAttribute("stroke-width", String.valueOf(1));
							line2.setAttribute("stroke", "black");

							motifScoresGroup.appendChild(line1);
							motifScoresGroup.appendChild(line2);

							numCross ++;
						}
					}

					float cross=numCross + start;
					start = start + (float) 0.000001;
					motifMap.put(cross, $motifList.get(i));
					motif.add(cross);
					numCross=0;
				}

			}
			
			// GO
			Element goScoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
			goScoresGroup.setAttributeNS(null, "id", "genePropGOScores");
			scoresGroup.appendChild(goScoresGroup);
			for ( int i=0; i<$goList.size(); i++  ) 
			{
				if($visualGenePropsY.contains($goList.get(i).getId()))	
				{				
					for ( int k=0; k<$visualGeneList.size(); k++  ) {
						Element eg = doc.createElementNS("http://www.w3.org/2000/svg", "g");
						// GO columns follow $genePropsOrder as well, so all three types share one
						// column index space.
						int x = $XOfViewPort + $genePropsOrder.indexOf($goList.get(i).getId()) * $sizeOfRectX;
						int y = $YOfViewPort + $geneList.getIdList().indexOf($visualGeneList.get(k)) * $sizeOfRectY ;	
						Float score = $geneList.get(k).getGoScore($goList.get(i));
						
						Element goScores = doc.createElementNS("http://www.w3.org/2000/svg", "rect");
						goScores.setAttributeNS(null, "fill-opacity","1.0");
						goScores.setAttributeNS(null, "style","stroke-width:1;stroke-opacity:0.2");
						goScores.setAttributeNS(null, "x", Double.toString(x));
						goScores.setAttributeNS(null, "y", Double.toString(y));
						goScores.setAttributeNS(null, "width", Double.toString($sizeOfRectX));
						goScores.setAttributeNS(null, "height", Double.toString($sizeOfRectY));
						// Same exact-1 test as the positional pass, so a score such as 0.99 stays
						// unfilled.
						if(score==1f){
							goScores.setAttributeNS(null, "fill", "black");
						}else{
							goScores.setAttributeNS(null, "fill",  "none");
						}
						goScores.setAttributeNS(null, "rx", Double.toString($sizeOfRectX/4d));
						goScores.setAttributeNS(null, "ry", Double.toString($sizeOfRectY/4d));
						eg.appendChild(goScores);
						goScoresGroup.appendChild(eg);
					}
				}
			}

			return scoresGroup;
		}
		
		/**
		 * Kept by reference, not copied; rows, gene labels and getTotalHeight all read this list.
		 */
		public void setGeneList(GeneList geneList)
		{
			$geneList = geneList;
		}
		
		public void setRegList(RegList regList)
		{
			$regList = regList;
		}
		
		public void setMotifList(MotifList motifList)
		{
			$motifList = motifList;
		}
		
		public void setGoList(GoList goList)
		{
			$goList = goList;
		}
		
		public void setModuleList(ModuleList modList)
		{
			$moduleList = modList;
		}
		
		/**
		 * Kept by reference; it sets the columns, and visualize compares it with the loaded id
		 * order to choose between the two score passes.
		 */
		public void setGenePropsOrder(Vector<String> genePropsOrder)
		{
			$genePropsOrder = genePropsOrder;
		}
		
		public String getId() 
		{
			return $id;
		}
		
		/**
		 * Width of the full grid using full list sizes: with 3 regulators, 5 motifs and 2 GO terms
		 * it is 100 + 10*8 = 180, even if some properties are left out of the order.
		 */
		public int getTotalWidth()
		{
			return $XOfViewPort+($regList.size()+$motifList.size()+$goList.size())*$sizeOfRectX;
		}
		
		/**
		 * Height from the full gene list: 20 genes give 100 + 20*8 = 260.
		 */
		public int getTotalHeight()
		{
			return $YOfViewPort+$geneList.size()*$sizeOfRectY;
		}
		
		public int getSizeOfRectX()
		{
			return $sizeOfRectX;
		}
		
		public int getSizeOfRectY()
		{
			return $sizeOfRectY;
		}
		
		public int getXOfViewPort()
		{
			return $XOfViewPort;
		}
		
		public int getYOfViewPort()
		{
			return $YOfViewPort;
		}

		/**
		 * Accessors for the motif range held by this instance, defaulting to 0.8 to 1.
		 */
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
		 * Accessors for the regulator range held by this instance, defaulting to 80 to 100.
		 */
		public void setGeneRegPropScoreMin(float geneRegPropScoreMin)
		{
			this.geneRegPropScoreMin = geneRegPropScoreMin;
		}
		
		public float getGeneRegPropScoreMin() 
		{
			return geneRegPropScoreMin;
		}

		public void setGeneRegPropScoreMax(float geneRegPropScoreMax) 
		{
			this.geneRegPropScoreMax = geneRegPropScoreMax;
		}
		
		public float getGeneRegPropScoreMax() 
		{
			return geneRegPropScoreMax;
		}
		
		
}
