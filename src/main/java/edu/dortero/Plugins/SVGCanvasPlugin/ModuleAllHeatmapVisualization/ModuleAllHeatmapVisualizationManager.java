package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.Logging.LogManager;
import edu.dortero.Logging.LogMessage;

import java.awt.EventQueue;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.svg2svg.SVGTranscoder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

/**
 * ModuleAllHeatmapVisualizationManager is the main class of this module visualization tool. 
 * It acts as a middle-man between the Main program and the ModuleAllHeatmapVisualizationCanvas. 
 * It protects the new incoming data and has the responsibility to starts the visualization process (ModuleAllHeatmapVisualizer).
 * After visualization it notifies the canvas so that the new data can be shown on the screen.
 * 
 */
public class ModuleAllHeatmapVisualizationManager extends Observable implements Observer {

	/**
	 * Main data of the application.
	 */
	private Data data;

	/**
	 * Shown SVG document.
	 */
	private SVGDocument svgDocument;
	
	/**
	 * Application frame.
	 */
	private JFrame mainFrame;
	
	/**
	 * Reference to the singleton of this manager.
	 */
	private static ModuleAllHeatmapVisualizationManager instance = null;

	/**
	 * Main visualizer.
	 */
	private ModuleAllHeatmapVisualizer visualizer;
	 
	
	/**
	 * Data loaded constant.
	 */
	public static final int DATALOADED = 1;
	 
	/**
	 * Reload canvas event constant.
	 */
	public static final int RELOADCANVAS = 30;
	

	public static final int SVGZOOMIN = 100;
	public static final int SVGZOOMOUT = 101;
	public static final int SVGZOOMRESET = 102;
	
	/**
	 * System dependent line separator.
	 */
	private static String EOL; 
	static {
		String temp;
		try { 
			temp = System.getProperty("line.separator", "\n"); 
		} catch(SecurityException e) { 
			temp = "\n"; 
		} 
		EOL = temp; 
	} 

	/**
	 * Constructor is private due too singleton Design pattern.
	 */
	private ModuleAllHeatmapVisualizationManager() {
		// Add the visualization manager as a observer to the LogManager
		LogManager.getLogManager().addObserver(this);
	}

	/**
	 * Getter for the visualization manager using the Singleton Design pattern.
	 * 
	 * @return VisualizationManager Complete unique VisualizationManager.
	 */
	public static ModuleAllHeatmapVisualizationManager getVisualizationManager() {
		// Created on first call. The constructor registers with LogManager, so log events reach
		// this manager only after that first call.
		if (instance == null) {
			instance = new ModuleAllHeatmapVisualizationManager();
		}
		return instance;
	}

	/**
	 * Updating following the log events.
	 * 
	 * @param o
	 *            Object sending this method
	 * @param arg
	 *            Argument carried by the observable.
	 */
	public void update(Observable o, Object arg) {
		// Every argument is cast to LogMessage. Level 26 redraws and level 501 saves the document
		// to the File it carries. Other levels are ignored.
		LogMessage log = (LogMessage) arg;
		switch (log.getLevel()) {
		case LogManager.ADDINGHEATMAP:
			visualize(); 
			break;
		case LogManager.SAVEHEATMAPASSVG:
			final File file = (File) log.getObject();
			final boolean useXMLBase = true;
			final boolean prettyPrint = true;
			// The check for a missing document comes before the stream is opened, so no empty file
			// is created.
			final SVGDocument svgDoc = svgDocument;

			if (svgDoc == null) {
				return;
			}

			final OutputStreamWriter writer;
			try {
				OutputStream os = null;
				os = new FileOutputStream(file);
				os = new BufferedOutputStream(os);
				// This encoding must match the declaration written in the save task.
				writer = new OutputStreamWriter(os, "utf-8");
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(mainFrame, "Could not save '" + file.getName() + "'.");
				return;
			}

			Runnable doneRun = new Runnable() {
				public void run() {
					LogManager lg = LogManager.getLogManager();
					lg.fireLogEvent(LogManager.SAVEASDONE, file.getName());
				}
			};

			Runnable saveTask = new Runnable() {
				public void run() {
					try {
						writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
						writer.write(ModuleAllHeatmapVisualizationManager.EOL);

						// Check if we need to provide a Doctype declaration
						// The Doctype is always the first child of the
						// document if present.
						boolean doctypePresent = false;
						Node firstChild = svgDoc.getFirstChild();
						if (firstChild.getNodeType() == Node.DOCUMENT_TYPE_NODE) {
							doctypePresent = true;
						}

						// If there is no Doctype this basic declaration is
						// necessary to transform the document
						if (!doctypePresent) {
							writer.write("<!DOCTYPE svg PUBLIC '");
							writer.write("-//W3C//DTD SVG 1.0//EN");
							writer.write("' '");
							writer.write("http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd");
							writer.write("'>");
							writer.write(ModuleAllHeatmapVisualizationManager.EOL);
							writer.write(ModuleAllHeatmapVisualizationManager.EOL);
						}

						Element root = svgDoc.getRootElement();
						boolean doXMLBase = true;
						// xml:base is added only when absent and removed after writing, so an
						// existing value is never overwritten.
						if (root.hasAttributeNS("http://www.w3.org/XML/1998/namespace",
								"base")) {
							doXMLBase = false;
						}

						if (doXMLBase) {
							root.setAttributeNS("http://www.w3.org/XML/1998/namespace",
									"xml:base", svgDoc.getURL());
						}

						SVGTranscoder trans = new SVGTranscoder();
						trans.transcode(new TranscoderInput(svgDoc),
								new TranscoderOutput(writer));

						writer.close();

						if (doXMLBase) {
							root.removeAttributeNS(
									"http://www.w3.org/XML/1998/namespace", "xml:base");
						}

						// Notify on the UI thread
						if (EventQueue.isDispatchThread()) {
							// The completion event (505, file name) is delivered on the event
							// dispatch thread.
							doneRun.run();
						} else {
							EventQueue.invokeLater(doneRun);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						try { writer.close(); } catch (Exception e) { }
						JOptionPane.showMessageDialog(mainFrame, "Could not save '" + file.getName() + "'.");
					}
				}
			};

			// Runs on the calling thread, so update() returns only after the file is written.
			saveTask.run();
			
			break;
		default:
			break;
		}

	}

	/**
	 * Getter for checking if data is loaded or not.
	 * 
	 * @return boolean True is data is loaded; False if not loaded.
	 */
	public boolean isDataLoaded() {
		// Data becomes non-null only once visualize() has run.
		if (data == null) {
			return false;
		}
		return true;
	}

	/**
	 * Throwing event to the observerlist.
	 * 
	 * @param state
	 *            Current state event of something done in VisualizationManager.
	 */
	public void fireEvent(int state) {
		// Observable.notifyObservers does nothing unless setChanged was called first.
		setChanged();
		notifyObservers(state);
	}


	/**
	 * Setter for the SVG document.
	 * 
	 * @param svgDocument shown SVGDocument
	 */
	protected void setSVGDocument(SVGDocument svgDocument) {
		this.svgDocument = svgDocument;
	}

	/**
	 * Getter for the SVG document.
	 * 
	 * @return SVGDocument Current SVG document shown in the visualization canvas.
	 */
	public SVGDocument getSVGDocument() {
		return this.svgDocument;
	}
	
	
	/**
	 * Getter for the Data object.
	 * 
	 * @return Data All loaded or specified data.
	 */
	public Data getData() {
		return data;
	}

	/**
	 * Setter for main frame.
	 * 
	 * @param frame Mainframe of the application.
	 */
	public void setMainFrame(JFrame frame) {
		mainFrame = frame;
	}

	/**
	 * Getter for main frame.
	 * 
	 * @return JFrame main frame of the application.
	 */
	public JFrame getMainFrame() {
		return mainFrame;
	}	
	
	/**
	 * Visualization function (starting the visualizer).
	 */
	public void visualize() {
		// Stores the data before drawing, so isDataLoaded() is true once DATALOADED reaches the
		// canvas.
		data = DataManager.getDataManager().getData();
		visualizer = new ModuleAllHeatmapVisualizer();
		visualizer.visualize();
		
		fireEvent(ModuleAllHeatmapVisualizationManager.DATALOADED);
	}

	/**
	 * Revisualization function (when this is needed).
	 */
	public void revisualize() {
		// visualize() must have run first, otherwise visualizer is null.
		visualizer.reVisualize();
		fireEvent(ModuleAllHeatmapVisualizationManager.RELOADCANVAS);
	}

}
