/*
 * Pans the experiment-property heat map by rewriting the view box region and rebuilding the SVG,
 * which is a nested svg element holding one translated group. The caller must first supply the
 * experiments, property names, view box and color manager through the setters, then call
 * visualize. visualize adds the experiment labels and the property labels if each is enabled, then
 * the score cells, and appends the result to the document root. The label builders also record
 * which columns and rows fall inside the view box. addScores reuses those lists through two flags,
 * or builds them itself when a label pass was skipped or returned early.
 */
package edu.dortero.Visualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.ExpList;
import edu.dortero.Data.Experiment;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.ModuleList;
import edu.dortero.Timer.Timer;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class ExpPropsVisualizer 
{
	
	/**
	 * Each experiment column and each property row is an 8-by-8 cell. The visibility tests, label
	 * positions, score rectangles and total size all derive from these two values.
	 */
	private final int sizeOfRectY = 8;
	private final int sizeOfRectX = 8;
	
	private final int labelFontSize = 6;
	
	ExpList expList;
	GeneList geneList;
	Vector<String> expProps;
	ModuleList moduleList;
	SVGDocument doc;
	
	/**
	 * These flags let addScores reuse the visible lists built by the label methods instead of
	 * recomputing them.
	 */
	private boolean visualExpListSet = false;
	private boolean visualExpPropListSet = false;
	private Rectangle viewBox;
	private Vector<String> visualExpList;
	private Vector<String> visualExpPropList;
	
	private boolean showModules = true;
	private boolean showExpPropsNames = true;
	private boolean showExpNames = true;
	private boolean showDynamicContent = true;
	
	/**
	 * Top-left corner of the score grid inside the nested SVG. The 30 units above it hold the
	 * rotated experiment labels, and the 30 units to its left hold the right-aligned property
	 * labels.
	 */
	private final int XOfViewPort = 30;
	private final int YOfViewPort = 30;
	
	private final int margin = 10;
	
	private final int translateX = 0;
	private final int translateY = 0;
	
	private final String id = "expProps";
	
	/**
	 * Because this field is static, setSVGId changes the id used by visualize and returned by
	 * getSVGId for every instance.
	 */
	private static String svgId = "expPropsSVG";
	
	private final String expLabelGroupText = "ExpPropExps";
	private final String expPropLabelGroupText = "ExpPropProps";
	private final String expLabelPrefix = "ExpPropExp_";
	public static final String $modulePrefix = "ExpPropModule_";
	public static final String $moduleMaskPrefix = "ExpPropModuleMask_";
	private final String expPropScorePrefix = "ExpPropScore_";
	private final String expPropScoresGroupText = "ExpPropScores";
	
	private ColorManager cm;
	
	private DOMImplementation impl;
	
	public void visualize(SVGDocument doc)
	{
		Timer t = new Timer();
		t.start();

		// The flags are cleared on every render because addScores rebuilds a list only when its
		// flag is false. Without the reset it would draw the columns and rows computed for an
		// earlier view box.
		visualExpListSet = false;
		visualExpPropListSet = false;

		impl = SVGDOMImplementation.getDOMImplementation();
		
		this.doc = doc;

		Element svgRoot = doc.getDocumentElement();

		
		Element svgExpPropsTag = doc.createElementNS("http://www.w3.org/2000/svg","svg");
		svgExpPropsTag.setAttributeNS(null, "id", svgId);
		// The size covers the whole grid, not only the visible part. For example, 5 experiments
		// and 3 properties give a width of 30+40+10=80 and a height of 30+24+10=64.
		svgExpPropsTag.setAttributeNS(null, "width", Double.toString(getTotalWidth()));
		svgExpPropsTag.setAttributeNS(null, "height", Double.toString(getTotalHeight()));
				
		Element expPropsVisGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
		expPropsVisGroup.setAttributeNS(null, "id", id);
		expPropsVisGroup.setAttributeNS(null, "transform", "translate(" + translateX +"," + translateY +")");
		
		svgExpPropsTag.appendChild(expPropsVisGroup);
		
		// The labels are built before the scores because these methods fill the visible lists and
		// set their flags as a side effect, which addScores then reuses.
		if(showExpNames())
		{
			expPropsVisGroup.appendChild(addExpLabels());
		}
		
		if(showExpPropsNames())
		{
			expPropsVisGroup.appendChild(addExpPropsLabels());
		}
		
		expPropsVisGroup.appendChild(addScores());
		
		svgRoot.appendChild(svgExpPropsTag);
		
		t.stop();
		System.out.println("Exp Props rect done in: " + t.getIntervalInSeconds());
		
	}
	
	/**
	 * Column i spans x from 30+8i up to 38+8i and is kept when it overlaps the view box
	 * horizontally. With viewBox.x=45 and width 20, column 0 ends at 38 and is skipped, columns 1
	 * to 4 (x=38..62) are kept, and column 5 at x=70 is at or past 65, so the loop breaks.
	 */
	private void setVisualExpList()
	{
		visualExpList = new Vector<String>();
		for(int i=0; i<expList.size(); i++)
		{
			int x = (XOfViewPort + i*sizeOfRectX);
			// check if exp label is after the left end of viewBox
			if((x+sizeOfRectX) > viewBox.x)
			{
				// check if exp label is after the right end of viewBox
				if(x>= (viewBox.x+viewBox.width))
				{
					break;
				}
				else
				{
					visualExpList.add(expList.get(i).getId());
				}
			}		
		}
		visualExpListSet = true;		
	}
	
	/**
	 * This applies the same overlap test as setVisualExpList along y, so row i spans 30+8i up to
	 * 38+8i.
	 */
	private void setVisualExpProps()
	{
		visualExpPropList = new Vector<String>(); // needs to be instantiated instead of null
		for(int i=0; i<expProps.size(); i++)
		{
			int y = (YOfViewPort + i*sizeOfRectY);
			if((y+sizeOfRectY) > viewBox.y)
			{
				if(y>= (viewBox.y+viewBox.height))
				{
					break;
				}
				else
				{
					visualExpPropList.add(expProps.get(i));
				}
			}		
		}
		visualExpPropListSet = true;	
	}
	
	private Element addExpLabels()
	{
		Element expLabelGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
		expLabelGroup.setAttributeNS(null, "id", expLabelGroupText);
		
		// When the view box starts below the label band, the labels would be off-screen, so an
		// empty group is returned. The flag then stays false, and addScores computes the column
		// list itself.
		if(viewBox.y > YOfViewPort)
		{
			return expLabelGroup;
		}
		
		visualExpList = new Vector<String>();
		for(int i=0; i<expList.size(); i++)
		{
			int x = (XOfViewPort + i*sizeOfRectX);
			// check if exp label is after the left end of viewBox
			if((x+sizeOfRectX) > viewBox.x)
			{
				// check if exp label is after the right end of viewBox
				if(x>= (viewBox.x+viewBox.width))
				{
					break;
				}
				else
				{
					visualExpList.add(expList.get(i).getId());
					
					Element expLabel = doc.createElementNS("http://www.w3.org/2000/svg", "text");
					expLabel.appendChild(doc.createTextNode(expList.get(i).getName()));
					expLabel.setAttributeNS(null, "id", expLabelPrefix+expList.get(i).getName());
					// The label anchor is x = 30+8i+4-2 = 32+8i and y = 25. For i=2 that gives
					// (48, 25). The rotation uses the same point as its center, so each label
					// turns 45 degrees counter-clockwise about its own start above its column.
					expLabel.setAttributeNS(null, "x", Double.toString(XOfViewPort + i*sizeOfRectX + (int)((double)sizeOfRectX/2)-2));   
					expLabel.setAttributeNS(null, "y", Double.toString(YOfViewPort-5)); 
					expLabel.setAttributeNS(null, "fill", "rgb(55,55,55)");
					expLabel.setAttributeNS(null, "transform","rotate(-45," + (XOfViewPort + i*sizeOfRectX + (int)((double)sizeOfRectX/2)-2)+ "," + (YOfViewPort-5)+")");
					expLabel.setAttributeNS(null, "font-size", Double.toString(labelFontSize));
					expLabelGroup.appendChild(expLabel);
				}
			}

		}
		visualExpListSet = true;		
		
		return expLabelGroup;
	}
	
	private Element addExpPropsLabels()
	{
		Element ExpPropLabelGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
		ExpPropLabelGroup.setAttributeNS(null, "id", expPropLabelGroupText);
		
		
		// This mirrors the early return in addExpLabels. If the view box starts right of the label
		// column, the group is returned empty and addScores builds the row list.
		if(viewBox.x > XOfViewPort)
		{
			return ExpPropLabelGroup;
		}
		
		visualExpPropList = new Vector<String>();
		
		for(int i=0; i<expProps.size(); i++)
		{
			int y = (YOfViewPort + i*sizeOfRectY);
			if((y+sizeOfRectY) > viewBox.y)
			{
				if(y>= (viewBox.y+viewBox.height))
				{
					break;
				}
				else
				{
					visualExpPropList.add(expProps.get(i));
					
					Element expPropLabel = doc.createElementNS("http://www.w3.org/2000/svg", "text");
					expPropLabel.appendChild(doc.createTextNode(expProps.get(i)));
					expPropLabel.setAttributeNS(null, "id", expLabelPrefix + expProps.get(i));
					expPropLabel.setAttributeNS(null, "x", Double.toString(XOfViewPort-6));
					// The end anchor right-aligns each name at x=24, 6 units left of the grid. Its
					// baseline is y = 30+8i+4-1 = 33+8i, so row 1 sits at 41, near the middle of
					// the cell from 38 to 46.
					expPropLabel.setAttributeNS(null, "text-anchor", "end");
					expPropLabel.setAttributeNS(null, "y", Double.toString(YOfViewPort + i*sizeOfRectY + (int)((double)sizeOfRectY/2)-1));
					expPropLabel.setAttributeNS(null, "fill", "rgb(55,55,55)");  
					expPropLabel.setAttributeNS(null, "font-size", Double.toString(labelFontSize)); 
					ExpPropLabelGroup.appendChild(expPropLabel);
				}
			}

		}
		visualExpPropListSet = true;
		
		return ExpPropLabelGroup;
	}
	
	private Element addScores()
	{
		
		if(!visualExpListSet)
		{
			setVisualExpList();
		}
		
		if(!visualExpPropListSet)
		{
			setVisualExpProps();
		}

		
		Element scoresGroup = doc.createElementNS("http://www.w3.org/2000/svg", "g");
		scoresGroup.setAttributeNS(null, "id", expPropScoresGroupText);
		
		// Only visible rows and columns get cells, so the element count is bounded by the view box
		// and not by the full data size.
		for(int i=0; i<visualExpPropList.size(); i++)
		{
			for(int k=0; k<visualExpList.size(); k++)
			{
				// Positions come from each item's index in the full lists, not in the visible
				// list, so cells stay aligned with the labels at any scroll offset. Both indexOf
				// calls scan linearly, once per cell.
				int x = (XOfViewPort + expList.getIdList().indexOf(visualExpList.get(k))*sizeOfRectX); 
				int y = (YOfViewPort + expProps.indexOf(visualExpPropList.get(i))*sizeOfRectY);
				
				Element scoreRect = doc.createElementNS("http://www.w3.org/2000/svg","rect");
				scoreRect.setAttributeNS(null, "id", expPropScorePrefix + visualExpList.get(k) +"_" + visualExpPropList.get(i));
				scoreRect.setAttributeNS(null, "x", Double.toString(x));
				scoreRect.setAttributeNS(null, "y", Double.toString(y));
						
				scoreRect.setAttributeNS(null, "width", Double.toString(sizeOfRectX));
				scoreRect.setAttributeNS(null, "height", Double.toString(sizeOfRectY));
				
				Experiment exp = expList.getExperiment(visualExpList.get(k));
				
				Float flValue = exp.getPropFloatValue(visualExpPropList.get(i));
				
				Color color;
				
				// A string value takes precedence over a float value. When the property has
				// neither, continue skips the append, so the cell stays empty.
				if(exp.getPropStringValue(visualExpPropList.get(i))!= null)
				{
					color = cm.getCondPropStringValueColor(exp.getPropStringValue(visualExpPropList.get(i)));
				}
				else if (flValue != null)
				{
					color = cm.getConditionPropColor(flValue);
				}
				else
				{
					continue;
				}
				scoreRect.setAttributeNS(null, "fill", ColorManager.getColorAsString(color));
				
				scoreRect.setAttributeNS(null, "rx", Double.toString(1));
				scoreRect.setAttributeNS(null, "ry", Double.toString(1));
				
				scoresGroup.appendChild(scoreRect);
				
			}
		}
		
		return scoresGroup;
	}
	
	public void setExpList(ExpList expList)
	{
		this.expList = expList;
	}
	public void setExpProps(Vector<String> expProps)
	{
		this.expProps = expProps;
	}
	
	public void setModuleList(ModuleList modList)
	{
		this.moduleList = modList;
	}
	
	public void setShowDynamicContent(boolean flag)
	{
		showDynamicContent = flag;
	}
	
	public void setShowExpNames(boolean flag)
	{
		showExpNames = flag;
	}
	
	public void setShowExpPropsNames(boolean flag)
	{
		showExpPropsNames = flag;
	}

	public void setShowModules(boolean flag)
	{
		showModules = flag;
	}
	
	public void setViewBox(Rectangle viewBox)
	{
		this.viewBox = viewBox;
	}
	
	public void setSVGId(String id)
	{
		svgId = id;
	}
	
	public void setColorManager(ColorManager cm)
	{
		this.cm = cm;
	}

	public String getId()
	{
		return id;
	}

	public int getTotalWidth()
	{
		// This is the full grid width plus a 10-unit margin on the right. getTotalHeight does the
		// same along y.
		return XOfViewPort+expList.size()*sizeOfRectX + margin;
	}

	public int getTotalHeight()
	{
		return  YOfViewPort+expProps.size()*sizeOfRectY + margin;
	}
	
	public static String getSVGId()
	{
		return svgId;
	}
	
	public int getSizeOfRectX()
	{
		return sizeOfRectX;
	}
	
	public int getSizeOfRectY()
	{
		return sizeOfRectY;
	}
	
	public int getXOfViewPort()
	{
		return XOfViewPort;
	}
	
	public int getYOfViewPort()
	{
		return YOfViewPort;
	}
	
	public Rectangle getViewBox()
	{
		return this.viewBox;
	}
	
	public boolean showModules()
	{
		return showModules;
	}
	
	public boolean showExpPropsNames()
	{
		return showExpPropsNames;
	}
	
	public boolean showExpNames()
	{
		return showExpNames;
	}
	
	public boolean showDynamicContent()
	{
		return showDynamicContent;
	}
	
	/**
	 * The result has one more entry than there are experiments. It starts with XOfViewPort, then
	 * adds the left x of each column, so the first column's start appears twice. For example, 3
	 * experiments give [30, 30, 38, 46].
	 */
	public Vector<Integer> getLengths()
	{
		Vector<Integer> result = new Vector<Integer>();
		result.add(XOfViewPort);
		for(int i=0;i<expList.size();i++)
		{
			result.add(XOfViewPort+i*sizeOfRectX);
		}
		return result;
	}

	
}
