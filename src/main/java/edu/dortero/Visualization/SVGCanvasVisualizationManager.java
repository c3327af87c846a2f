/*
 * Holds the shared visualization state, reached through one lazily created instance: the loaded
 * data, the current SVG document, module filter, score thresholds and selected module. It listens
 * to the log manager. A data-loaded event takes the data and rebuilds the document, and a reload
 * event rebuilds it. An original-SVG reload resets the active lists, then fires a reload. Each
 * rebuild makes a new visualizer that stores a fresh SVG document here, then notifies this
 * object's observers with an Integer state.
 */
package edu.dortero.Visualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.ModuleList;
import edu.dortero.Filter.Filter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Logging.LogMessage;

import java.awt.Color;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.w3c.dom.svg.SVGDocument;

/**
 * Main class concerned with visualization, accessed as a singleton.
 */
public class SVGCanvasVisualizationManager extends Observable implements Observer
{
	//Class-level constants and variables
		//General
	private Data data;
	private SVGDocument svgDocument;
	private Frame mainFrame;
	
		//Filter
	private Filter moduleFilter = new Filter();

		//Singleton implementation
	private static SVGCanvasVisualizationManager vm = null;	
	private SVGCanvasVisualizer visualizer;
	
		//"Events" (logging events)
	public static final int DATALOADED = 1;
	public static final int RELOADCANVAS = 30;

	/**
	 * Both score windows default to 0.8 to 1.0; the setters store values as given, with no check
	 * that min stays at or below max.
	 */
	private float geneRegPropScoreMin = 0.8f;

	private float geneRegPropScoreMax = 1.0f;
	
	private float geneMotifPropScoreMin = 0.8f;

	private float geneMotifPropScoreMax = 1.0f;
	
	// the selected object in GUI
	private HashMap<String, String> selected = new HashMap<String,String>();    
	
	// input managers to access data from data manager
	private DataManager dm = DataManager.getDataManager();
	private ColorManager cm = ColorManager.getColorManager();
	
	// needed for handling line separators
	private static String EOL;
		static { String temp;
		// Falls back to a newline if the property is absent or reading it is denied.
		try {
		temp= System.getProperty("line.separator", "\n");
		}
		catch (SecurityException e) { temp="\n"; }
		EOL=temp;
		}

		
	/**
	 * Each instance registers as a log observer when it is built, including the one made by the
	 * singleton getter.
	 */
	public SVGCanvasVisualizationManager()
	{
		LogManager.getLogManager().addObserver(this);
	}
	
	public static SVGCanvasVisualizationManager getVisualizationManager()
	{
		if(vm == null)
		{
			vm = new SVGCanvasVisualizationManager();
		}
		return vm;
	}		
	
	public void update(Observable o ,Object arg)
	{
		// Casts every notification to LogMessage and switches on its level; levels not listed are
		// ignored.
		LogMessage log = (LogMessage)arg;
		switch (log.getLevel()) {
		case LogManager.DATALOADED:
			// Data is assigned only here and in the original-SVG case, so getData and the
			// set...List methods see null until then.
			data = dm.getData();
			visualize();
			break;
		case LogManager.RELOADED:
			// "Refresh SVG" request
			visualize();
			break;
		// RELOADEDORIGINALSVG resets the active lists to the full module, gene and experiment lists,
		// then fires RELOADED, which comes back here to redraw.
		case LogManager.RELOADEDORIGINALSVG:
			data = dm.getData();
			ModuleList selectedModule = data.getModuleList();
			ArrayList<String> selectedGene = data.getGeneIdList();
			ArrayList<String> selectedExp = data.getExpIdList();
			dm.getData().setActiveModuleList(selectedModule);
			dm.getData().setActiveGeneList(selectedGene);
			dm.getData().setActiveExpList(selectedExp);
			LogManager.getLogManager().fireLogEvent(LogManager.RELOADED,"Refresh SVG");
			break;
		}
	}


	/**
	 * Brings the Data to the SVGDocument. This starts by firing the visualizerObject.
	 */
	public void visualize()
	{
		// Each call replaces the previous visualizer; changeModuleColor uses the latest one, so
		// visualize must have run before it.
		visualizer = new SVGCanvasVisualizer();
		visualizer.visualize();
		// Observers receive the state as an Integer.
		fireEvent(DATALOADED);
	}

	public void fireEvent(int state) 
	{
		// Observable sends nothing unless setChanged is called before notifyObservers.
		setChanged();
		notifyObservers(new Integer(state));
	}



	public void changeModuleColor(String id, Color color) 
	{
		cm.setColor(id, color);
		// The color is stored first so checkModuleColors reads it when refilling module elements;
		// RELOADCANVAS then asks observers to repaint.
		visualizer.checkModuleColors();
		fireEvent(RELOADCANVAS);
	}
	
	
	public float getGeneMotifPropScoreMin() {
		return geneMotifPropScoreMin;
	}



	public float getGeneRegPropScoreMin() {
		return geneRegPropScoreMin;
	}



	public float getGeneMotifPropScoreMax() {
		return geneMotifPropScoreMax;
	}



	public float getGeneRegPropScoreMax() {
		return geneRegPropScoreMax;
	}

	public void setGeneMotifPropScoreMin(float motifPropScoreThreshold) {
		this.geneMotifPropScoreMin = motifPropScoreThreshold;
	}



	public void setGeneRegPropScoreMin(float regPropScoreThreshold) {
		this.geneRegPropScoreMin = regPropScoreThreshold;
	}

		public void setGeneMotifPropScoreMax(float motifPropScoreThreshold) {
		this.geneMotifPropScoreMax = motifPropScoreThreshold;
	}



	public void setGeneRegPropScoreMax(float regPropScoreThreshold) {
		this.geneRegPropScoreMax = regPropScoreThreshold;
	}
	
	public void setGeneList(Vector<String> idList) {
		data.setActiveGeneList(idList);
	}

	public void setExpList(Vector<String> idList) {
		data.setActiveExpList(idList);
	}

	public void setModuleList(Vector<String> idList) {
		data.setActiveModuleList(idList);
	}

	

	protected void setSVGDocument(SVGDocument svgDocument)
	{
		this.svgDocument = svgDocument;   
	}

	
	public SVGDocument getSVGDocument()
	{
		
		return svgDocument;   
	}
	
	public Data getData()
	{
		return data;
	}

	/**
	 * Gives the main frame
	 * @return mainFrame
	 */
	public Frame getMainFrame()
	{
		return mainFrame;
	}
	
	public void setSelectedModule(String id) 
	{
		// Clearing first keeps at most one entry, so a new selection drops the earlier one.
		selected.clear();
		selected.put("Module", id);
	}
	
	public Filter getModuleFilter(){
		return moduleFilter;
	}
	
	public void resetModuleFilter(){
		this.moduleFilter.reset();
	}
	
	public void setModuleFilter(Filter filter)
	{
		// Swaps the filter object, whereas resetModuleFilter clears the current one in place.
		this.moduleFilter = filter;
	}
}
