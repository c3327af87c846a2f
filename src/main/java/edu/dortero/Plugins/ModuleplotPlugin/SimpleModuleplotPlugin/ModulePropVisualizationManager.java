package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.Logging.LogManager;
import edu.dortero.Logging.LogMessage;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

import org.w3c.dom.svg.SVGDocument;

/**
 * The visualization manager that manages the rendering of all experiment and
 * gene properties
 * 
 */
public class ModulePropVisualizationManager extends Observable implements Observer {

	private Data data;
	private SVGDocument svgDocument;
	private JFrame mainFrame;

	// CANVAS PROPERTIES
	private final int canvasWidth = 1200;
	private final int canvasHeight = 800;

	// singleton pattern
	private static ModulePropVisualizationManager vm = null;

	// visualizers
	private ModulePropVisualizer visualizer;
	private DataManager dm = DataManager.getDataManager();

	public static final int DATALOADED = 1;
	public static final int RELOADCANVAS = 30;

	/**
	 * Registering with the log manager is how this class learns that a data file was loaded;
	 * nothing else sets the data.
	 */
	private ModulePropVisualizationManager() {
		LogManager.getLogManager().addObserver(this);
	}

	/**
	 * Created on first call and shared by every caller afterwards.
	 */
	public static ModulePropVisualizationManager getVisualizationManager() {
		if (vm == null) {
			vm = new ModulePropVisualizationManager();
		}
		return vm;
	}

	/**
	 * Executed when a LogMessage has arrived
	 * 
	 * @param o
	 * @param arg
	 *            a LogMessage
	 */
	public void update(Observable o, Object arg) {
		// Every notification is cast to LogMessage. Only level 20 (a data file was loaded)
		// triggers a new rendering.
		LogMessage log = (LogMessage) arg;
		switch (log.getLevel()) {
		case LogManager.DATALOADED: // a data file has been loaded
			// Data is re-read from the DataManager before rendering, so visualize draws the newly
			// loaded file.
			data = dm.getData();
			visualize();
			break;
		}
	}

	public boolean isDataLoaded() {
		if (data != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fires an event
	 * 
	 * @param state
	 *            event id
	 */
	public void fireEvent(int state) {
		setChanged();
		// Observers receive the state boxed as an Integer.
		notifyObservers(Integer.valueOf(state));
	}

	/**
	 * 
	 * @return the canvas width
	 */
	public int getCanvasWidth() {
		return canvasWidth;
	}

	/**
	 * 
	 * @return the canvas height
	 */
	public int getCanvasHeight() {
		return canvasHeight;
	}

	/**
	 * Protected method to set the SVGDocument
	 * 
	 * @param svgDocument
	 */
	protected void setSVGDocument(SVGDocument svgDocument) {
		this.svgDocument = svgDocument;
	}

	/**
	 * 
	 * @return the SVGDocument containing the full image
	 */
	public SVGDocument getSVGDocument() {
		return svgDocument;
	}

	/**
	 * Get the loaded data object.
	 * 
	 * @return the data object
	 */
	public Data getData() {
		return data;
	}

	public void setMainFrame(JFrame frame) {
		mainFrame = frame;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	/**
	 * Renders the data onto a new svg document
	 */
	public void visualize() {
		// Each load builds a new visualizer and document. revisualize reuses this visualizer, so
		// visualize must have run first.
		visualizer = new ModulePropVisualizer();
		visualizer.visualize();
		// DATALOADED is sent only after the document has been stored.
		fireEvent(DATALOADED);
	}

	/**
	 * Rerenders the SVG image
	 */
	public void revisualize() {
		visualizer.reVisualize();
		fireEvent(RELOADCANVAS);
	}


}
