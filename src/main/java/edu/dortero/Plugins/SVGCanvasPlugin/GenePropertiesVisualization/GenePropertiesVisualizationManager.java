package edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.Filter.Filter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Logging.LogMessage;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.svg2svg.SVGTranscoder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

/**
 * The controller class that handles all events for the visualization canvas. It
 * is implemented as a singelton to make sure that only one instance can exist
 * at all times.
 *
 */
public class GenePropertiesVisualizationManager extends Observable implements Observer {
	private Data data;
	private Data data1;
	private SVGDocument svgDocument;
	private JFrame mainFrame;
	private Filter geneFilter = new Filter();
	private Filter moduleFilter = new Filter();
	/**
	 * Single shared instance, created lazily by getVisualizationManager.
	 */
	private static GenePropertiesVisualizationManager vm = null;
	private GenePropertiesVisualizer visualizer;

	/**
	 * Event ids sent to observers; the canvas switches on these values.
	 */
	public static final int DATALOADED = 1;
	public static final int RELOADCANVAS = 30;

	private Vector<String> genePropsOrder = new Vector<String>();
	private HashMap<String, String> selected = new HashMap<String, String>();
	
	private static String EOL;

	static {
		String temp;
		try {
			// Falls back to "\n" when the property is unset or cannot be read.
			temp = System.getProperty("line.separator", "\n");
		} catch (SecurityException se) {
			// We'll be sandboxed. just use "\n" for EOL
			temp = "\n";
		}
		EOL = temp;
	}
	/**
	 * Private constructor to implement singleton.
	 */
	private GenePropertiesVisualizationManager() {
		// Every log event reaches update, which casts its argument to LogMessage.
		LogManager.getLogManager().addObserver(this);
	}
	
	/**
	 * Gets the visualization manager instance.
	 * 
	 * @return the instance
	 */
	public static GenePropertiesVisualizationManager getVisualizationManager() {
		if (vm == null) {
			vm = new GenePropertiesVisualizationManager();
		}

		return vm;
	}
	
	/**
	 * Sets the selected module/cluster.
	 * 
	 * @param id
	 *            The id of the selected module/cluster to display
	 */
	public void setSelectedModule(String id) {
		// Only one selection is kept; any earlier entry is cleared first.
		selected.clear();
		selected.put("Module", id);
	}
	
	/**
	 * Update on receiving incoming logs. Takes action depending on the received
	 * log message.
	 * 
	 * @param o
	 *            the observed object
	 * @param arg
	 *            the incoming log message
	 */
	public void update(Observable o, Object arg) {
		// Assumes every LogManager notification carries a LogMessage.
		LogMessage log = (LogMessage) arg;

		switch (log.getLevel()) {

		// Level 17 builds a new document and visualizer.
		case LogManager.RELOADED:
			visualize();
			break;
		// Level 20 rebuilds the order as regulators, then motifs, then GO ids, each in list order.
		// For example, 2 regulators, 1 motif and 1 GO term give [r1, r2, m1, g1]. Empty lists add
		// nothing.
		case LogManager.DATALOADED:
			data1 = DataManager.getDataManager().getData();
			/**
			 * add the loaded new gene props to the genePropsOrder list
			 */
			genePropsOrder.clear();
			if (data1.getRegList().size() != 0) {
				for (int i = 0; i < data1.getRegList().size(); i++) {
					genePropsOrder.add(data1.getRegList().get(i).getId());
				}
			}
			if (data1.getMotifList().size() != 0) {
				for (int j = 0; j < data1.getMotifList().size(); j++) {
					genePropsOrder.add(data1.getMotifList().get(j).getId());
				}
			}
			if (data1.getGoList().size() != 0) {
				for (int k = 0; k < data1.getGoList().size(); k++) {
					genePropsOrder.add(data1.getGoList().get(k).getId());
				}
			}
			// handle the new gene properties color
			ColorManager.getColorManager().setMinExprValueScore(data1.getMinExpValue());
			ColorManager.getColorManager().setMaxExprValueScore(data1.getMaxExpValue());
			ColorManager.getColorManager().reset(); // update the LUT values
			// An open canvas takes the new size before the redraw on 17.
			fireEvent(RELOADCANVAS);
			break;
		// Level 497 writes the current document to the given file.
		case LogManager.SAVEGENEPROPS:
			final File f2 = (File) log.getObject();
			boolean useXMLBase = true;
			boolean prettyPrint = true;
			final SVGDocument svgDoc = svgDocument;
			// Returns before opening the file, so no empty file is created when nothing has been
			// drawn.
			if (svgDoc == null) {
				return;
			}
			OutputStream tos = null;
			java.io.OutputStreamWriter w = null;
			try {
				tos = new java.io.FileOutputStream(f2);
				tos = new java.io.BufferedOutputStream(tos);
				// The writer uses UTF-8 to match the encoding declared in the header below.
				w = new java.io.OutputStreamWriter(tos, "utf-8");
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(mainFrame, "Could not save '" + f2.getName() + "'.");
				return;
			}

			final java.io.OutputStreamWriter writer = w;
			Runnable doneRun = new Runnable() {
				public void run() {
					LogManager lg = LogManager.getLogManager();
					lg.fireLogEvent(LogManager.SAVEASDONE, f2.getName());
				}
			};

			final Runnable r = new Runnable() {
				public void run() {
					try {
						writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
						writer.write(EOL);
						
						Node fc = svgDoc.getFirstChild();

						// A DOCTYPE is written only when the document has none, so the output
						// never holds two.
						if (fc.getNodeType() != Node.DOCUMENT_TYPE_NODE){
							// No DOCTYPE.
							// Insert one.
							writer.write("<!DOCTYPE svg PUBLIC '");
		                    writer.write("-//W3C//DTD SVG 1.0//EN");
		                    writer.write("' '");
		                    writer.write("http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd");
		                    writer.write("'>");
		                    writer.write(EOL);
		                    writer.write(EOL);
						}
						// Add an xml:base attribute to the root element
						// if none currently exists.
						Element root = svgDoc.getRootElement();
						// xml:base is added only when absent and removed after transcoding, so an
						// existing base is kept and the live document returns to its prior state.
						boolean doXMLBase = true;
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
						// Closing flushes the buffered stream, so the file is complete before
						// event 505 is fired.
						writer.close();
						if (doXMLBase) {
							root.removeAttributeNS("http://www.w3.org/XML/1998/namespace",
							"xml:base");
						}
						// The 505 event is always fired on the event dispatch thread.
						if (java.awt.EventQueue.isDispatchThread()) {
							doneRun.run();
						} else {
							java.awt.EventQueue.invokeLater(doneRun);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
						try { writer.close(); } catch (Exception e) { }
						JOptionPane.showMessageDialog(mainFrame, "Could not save '" + f2.getName() + "'.");
					}
				}
			};
			// Runs on the calling thread, so the file is written before update returns.
			r.run();
			break;

		}
	}
	
	/**
	 * Generate and visualize the data.
	 */
	public void visualize() {// visualize
		data = DataManager.getDataManager().getData();// get data
		visualizer = new GenePropertiesVisualizer();// new a visualizer
		visualizer.visualize();// visualize
		fireEvent(DATALOADED);// notify
	}
	
	/**
	 * Fires an event with the specified id.
	 * 
	 * @param id
	 *            the id
	 */
	public void fireEvent(int id) {
		setChanged();
		notifyObservers(id);
	}
	
	/**
	 * Checks if is data loaded.
	 * 
	 * @return true, if is data loaded
	 */
	public boolean isDataLoaded() {
		if (data != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method setSVGDocument.
	 * 
	 * @param svgDocument
	 */
	protected void setSVGDocument(SVGDocument svgDocument) {
		this.svgDocument = svgDocument;
	}
	
	/**
	 * Gets the SVG document.
	 * 
	 * @return the SVG document
	 */
	public SVGDocument getSVGDocument() {
		return svgDocument;
	}

	/**
	 * Gets the loaded data.
	 * 
	 * @return the loaded data
	 */
	public Data getData() {
		return data;
	}
	
	/**
	 * Sets the main frame.
	 * 
	 * @param f
	 *            the new main frame
	 */
	public void setMainFrame(JFrame f) {
		mainFrame = f;
	}

	/**
	 * Gets the main frame.
	 * 
	 * @return the main frame
	 */
	public JFrame getMainFrame() {
		return mainFrame;
	}

	/**
	 * Method getGeneFilter.
	 * 
	 * @return Filter
	 */
	public Filter getGeneFilter() {
		return geneFilter;
	}

	/**
	 * Gets the genePropsOrder.
	 * 
	 * @return the genePropsOrder
	 */
	public Vector<String> getGenePropsOrder() {
		return genePropsOrder;
	}
	
	/**
	 * Sets the genePropsOrder.
	 * 
	 * @param order
	 *            the genePropsOrder to set
	 */
	public void setGenePropsOrder(Vector<String> order) {
		// Stores the given vector itself, so later changes by the caller show up here.
		genePropsOrder = order;
	}

	/**
	 * Method revisualize.
	 */
	public void revisualize() {
		visualizer.reVisualize();
		fireEvent(RELOADCANVAS);
	}
	
	/**
	 * Changes the gene props order and revisualize the changes.
	 * 
	 * @param order
	 */
	public void changeGenePropsOrder(Vector<String> order) {
		// The order is stored first because reVisualize reads it back from this manager. Before the
		// first drawing there is no visualizer; visualize() draws the stored order then.
		setGenePropsOrder(order);
		if (visualizer != null)
			visualizer.checkGenePropsOrder();
		fireEvent(RELOADCANVAS);
	}
	
	/**
	 * Method getModuleFilter.
	 * 
	 * @return Filter
	 */
	public Filter getModuleFilter() {
		return moduleFilter;
	}

	
}
