/*
 * Singleton that owns the shared SVG document for the experiment-properties view and relays state
 * changes to its canvases as Observable notifications. It listens to log events: new data makes
 * open canvases resize, a reload rebuilds the document through a fresh visualizer, and a save
 * request writes the current document to a file as SVG. visualize has to run before revisualize,
 * because only visualize creates the visualizer. The data field stays null until then, and that is
 * what isDataLoaded reports.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ExperimentPropertiesVisualization;

import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.Filter.Filter;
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
 * Manages the experiment properties visualization.
 * 
 */

public class ExperimentPropertiesVisualizationManager extends Observable implements Observer {

	/**
	 * Set only by visualize.
	 */
	private Data data;
	private SVGDocument svgDocument;
	private JFrame mainFrame;
	private Filter expFilter = new Filter();
	private static ExperimentPropertiesVisualizationManager instance = null;
	private ExperimentPropertiesVisualizer visualizer;

	/**
	 * States passed to observers through fireEvent; canvases act on DATALOADED and RELOADCANVAS.
	 */
	public final static int DATALOADED=1;
	public final static int RELOADCANVAS=30;
	public final static int EXPFILTERRESET=41;	

	/**
	 * Line separator written after the XML declaration and the doctype; it falls back to a plain
	 * newline when the property cannot be read.
	 */
	private static String EOL;
	static {
		String temp;
		try {
			temp = System.getProperty("line.separator", "\n");
		} catch (SecurityException e) {
			temp = "\n";
		}
		EOL = temp;
	}

	private ExperimentPropertiesVisualizationManager() {
		// register with LogManager to listen for events
		LogManager.getLogManager().addObserver(this);
	}

	public static ExperimentPropertiesVisualizationManager getVisualizationManager() {
		// Created lazily on the first request; every later call returns the same manager.
		if (instance == null)
			instance = new ExperimentPropertiesVisualizationManager();
		return instance;
	}

	public void update(Observable o, Object arg) { //notified by LogManager            
		// Each notification is assumed to carry a LogMessage, and its level picks the action.
		LogMessage log = (LogMessage) arg;            
		switch (log.getLevel()) {
		// New data: an open canvas takes the new size before the redraw on 17.
		case LogManager.DATALOADED:
			fireEvent(RELOADCANVAS);
			break;
		case LogManager.RELOADED:
			visualize();
			break;
		case LogManager.SAVEEXPPROPS:
		{
			final File file = (File) log.getObject();
			final boolean useXMLBase = true;

			final boolean prettyPrint = true;

			final SVGDocument svgDoc = svgDocument;
			// Nothing has been drawn yet, so there is nothing to save and no file is opened.
			if (svgDoc == null) return;

			// Build the Writer that will be used to save the SVG document.
			OutputStreamWriter w = null;
			try{
				OutputStream tos = null;

				tos = new FileOutputStream(file);

				tos = new BufferedOutputStream(tos);
				// Output is UTF-8, which matches the declaration written first; if the file cannot
				// be opened, the user is told and nothing is written.
				w = new OutputStreamWriter(tos,"utf-8");
			}catch(Exception ex){
				ex.printStackTrace();
				JOptionPane.showMessageDialog(mainFrame, "Could not save '" + file.getName() + "'.");
				return;
			}

			final OutputStreamWriter writer = w;

			// The task to run after writing the SVG document to the
			// OutputStream.
			final Runnable doneRun = new Runnable() {
				public void run() {					
					LogManager lg = LogManager.getLogManager();

					// and after saving, we notify LogManager
					lg.fireLogEvent(LogManager.SAVEASDONE, file.getName());

				}
			};

			// The task that will actually write the SVG document to
			// the OutputStream.
			Runnable r = new Runnable() {
				public void run() {
					try {
						writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
						writer.write(EOL);

						Node fc = svgDoc.getFirstChild();
						// A DTD reference is added only when the document does not already begin
						// with a doctype node.
						if (fc.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
							writer.write("<!DOCTYPE svg PUBLIC '");
							writer.write("-//W3C//DTD SVG 1.0//EN");
							writer.write("' '");
							writer.write("http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd");
							writer.write("'>");
							writer.write(EOL);
							writer.write(EOL);
						}

						Element root = svgDoc.getRootElement();
						boolean doXMLBase = true;
						// xml:base is set to the document URL only when the root lacks one, and it
						// is removed again after a successful write, so the live document is left
						// as it was.
						if (root.hasAttributeNS("http://www.w3.org/XML/1998/namespace", "base"))
							doXMLBase = false;

						if (doXMLBase) {
							root.setAttributeNS("http://www.w3.org/XML/1998/namespace",
									"xml:base",
									svgDoc.getURL());
						}

						SVGTranscoder trans = new SVGTranscoder();
						trans.transcode
						(new TranscoderInput(svgDoc),
								new TranscoderOutput(writer));
						writer.close();

						if (doXMLBase) {
							// Remove the xml:base attribute from the
							// root node of the DOM tree...
							root.removeAttributeNS("http://www.w3.org/XML/1998/namespace",
									"xml:base");
						}

						// If necessary switch back to the EventDispatch
						// thread to run the 'done' routine.
						if (EventQueue.isDispatchThread()) {
							doneRun.run();
						} else {
							// SAVEASDONE is always fired on the event thread, and directly when
							// the code is already on it.
							EventQueue.invokeLater(doneRun);
						}
					} catch(Exception ex){
						ex.printStackTrace();
						try { writer.close(); } catch (Exception e) { }
						JOptionPane.showMessageDialog(mainFrame, "Could not save '" + file.getName() + "'.");
					}
				}
			};
			// The write runs synchronously on the thread that delivered the log event.
			r.run();
			break;
		}
		default:
		}
	}

	public boolean isDataLoaded() {
		if (data != null) return true;
		else
			return false;
	}

	public void fireEvent(int state) {
		// setChanged is required because notifyObservers skips the observers unless the changed
		// flag is set.
		setChanged();
		notifyObservers(new Integer(state));
	}


	// Setters & Getters //
	protected void setSVGDocument(SVGDocument svgDocument) {
		this.svgDocument = svgDocument;
	}

	public SVGDocument getSVGDocument() {
		return svgDocument;
	}

	public Data getData() {
		return data;
	}

	public void setMainFrame(JFrame f) {
		this.mainFrame=f;
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	public edu.dortero.Filter.Filter getExpFilter() {
		return expFilter;
	}

	public void visualize() {
		data = DataManager.getDataManager().getData();
		// A new visualizer is made each time, so its score visualizer reads the current active
		// experiment ids again.
		visualizer = new ExperimentPropertiesVisualizer();
		visualizer.visualize();
		fireEvent(DATALOADED);
	}

	public void revisualize() {
		// Reuses the existing visualizer and document, then tells canvases to resize.
		visualizer.reVisualize();
		fireEvent(RELOADCANVAS);
	}
}
