package edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization;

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
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.batik.transcoder.svg2svg.SVGTranscoder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

/**
 * Singleton that builds the module SVG and saves it. It reacts to log level 17 by visualizing, to
 * level 495 by writing the document to the given file and to SAVEALLMODULESASPNG by writing it as a
 * PNG image. Observers receive DATALOADED or RELOADCANVAS as an Integer.
 */
public class ModuleWholeVisualizationManager extends Observable implements
		Observer {
	private Data $data;

	private SVGDocument $svgDocument;

	private JFrame $mainFrame;

	private static ModuleWholeVisualizationManager $vm = null;

	private ModuleWholeVisualizer $visualizer;

	private Filter $geneFilter;

	private Filter $expFilter;

	private Filter $moduleFilter;

	// For output
	public static final int DATALOADED = 1;
	public static final int RELOADCANVAS = 30;

	private static String EOL;

	static { // Initialize to line.separator system property.
		String temp;
		try {
			temp = System.getProperty("line.separator", "\n");
		} catch (SecurityException e) {
			// line.separator system property is not accessable.
			temp = "\n";
		}
		EOL = temp;
	}

	private ModuleWholeVisualizationManager() {
		$geneFilter = new Filter();
		$expFilter = new Filter();
		$moduleFilter = new Filter();
		LogManager.getLogManager().addObserver(this);
	}

	public static ModuleWholeVisualizationManager getVisualizationManager() {
		if ($vm == null)
			$vm = new ModuleWholeVisualizationManager();

		return $vm;
	}

	public void update(Observable o, Object arg) {
		LogMessage log = (LogMessage) arg;
		switch (log.getLevel()) {
		// New data: an open canvas takes the new grid size before the redraw on 17.
		case LogManager.DATALOADED:
			fireEvent(RELOADCANVAS);
			break;
		case LogManager.RELOADED:
			visualize();
			break;
		// The log object must be a File for this level.
		case LogManager.SAVEALLMODULES:
			final File outFile = (File) log.getObject();

			final boolean useXMLBase = true;
			final boolean prettyPrint = true;
			final SVGDocument svgDoc = $svgDocument;
			// Nothing can be saved before the first visualization.
			if(svgDoc == null)
				return;

			OutputStreamWriter w = null;
			try{
				OutputStream tos = null;
				tos = new FileOutputStream(outFile);
				tos = new BufferedOutputStream(tos);
				w = new OutputStreamWriter(tos, "utf-8");
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog($mainFrame, "Could not save '" + outFile.getName() + "'.");
				// If the file cannot be opened, nothing is written and no 505 event fires.
				return;
			}

			final OutputStreamWriter writer = w;

			final Runnable r = new Runnable() {
				public void run() {
					try{
						writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
						writer.write(EOL);
						
						boolean saveToc = true;
						Node fc = svgDoc.getFirstChild();
						// A DOCTYPE is written only when the document does not already have one.
						if(fc.getNodeType()==Node.DOCUMENT_TYPE_NODE) {
							saveToc = false;
						}
						if(saveToc){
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
						// xml:base is set to the document URL only for the length of the
						// transcode, so relative references in the output still resolve. An
						// xml:base that already exists is left alone.
						if(root.hasAttributeNS("http://www.w3.org/XML/1998/namespace","base")){
									doXMLBase=false;
						} 
						if(doXMLBase) {
							root.setAttributeNS("http://www.w3.org/XML/1998/namespace","xml:base",svgDoc.getURL());
						}
						SVGTranscoder trans = new SVGTranscoder();
						trans.transcode(new TranscoderInput(svgDoc), new TranscoderOutput(writer));
	
						// The writer is closed before 505 fires, so listeners see a complete file.
						writer.close();
						
						if(doXMLBase) {
							root.removeAttributeNS("http://www.w3.org/XML/1998/namespace", "xml:base");
						}
						
						fireSaved(outFile);
	
					} catch (Exception ex) {
						ex.printStackTrace();
						try { writer.close(); } catch (Exception e) { }
						JOptionPane.showMessageDialog($mainFrame, "Could not save '" + outFile.getName() + "'.");
					}
				}
			};
			// The save runs on the calling thread, not in the background.
			r.run();
			break;
		// The log object must be a File for this level too. The document is written as a PNG image,
		// on the calling thread, and 505 fires as for the SVG.
		case LogManager.SAVEALLMODULESASPNG:
			final File pngFile = (File) log.getObject();
			if ($svgDocument == null)
				return;
			try {
				OutputStream out = new BufferedOutputStream(new FileOutputStream(pngFile));
				new PNGTranscoder().transcode(new TranscoderInput($svgDocument), new TranscoderOutput(out));
				out.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
			fireSaved(pngFile);
			break;
		}

	}

	/**
	 * Fires 505 with the saved file's name. The completion event always reaches listeners on the
	 * event dispatch thread.
	 */
	private void fireSaved(final File file) {
		final Runnable doneRun = new Runnable() {
			public void run() {
				LogManager lg = LogManager.getLogManager();
				lg.fireLogEvent(LogManager.SAVEASDONE, file.getName());
			}
		};
		if (EventQueue.isDispatchThread()) {
			doneRun.run();
		} else {
			EventQueue.invokeLater(doneRun);
		}
	}

	public boolean isDataLoaded() {
		if ($data != null)
			return true;
		else
			return false;
	}

	public void fireEvent(int state) {
		this.setChanged();
		// setChanged is required, because Observable drops notifyObservers calls otherwise.
		this.notifyObservers(Integer.valueOf(state));
	}

	protected void setSVGDocument(SVGDocument svgDocument) {
		$svgDocument = svgDocument;
	}

	public SVGDocument getSVGDocument() {
		return $svgDocument;
	}

	public Data getData() {
		return $data;
	}

	public void setMainFrame(JFrame f) {
		$mainFrame = f;
	}

	public JFrame getMainFrame() {
		return $mainFrame;
	}

	/**
	 * The placeholder size of a new document, before the grid sets its own.
	 */
	public int getCanvasWidth() {
		return 1200;
	}

	public int getCanvasHeight() {
		return 800;
	}

	/**
	 * Replaces the data and the visualizer each time. revisualize needs this to have run at least
	 * once.
	 */
	public void visualize() {
		$data = DataManager.getDataManager().getData();
		$visualizer = new ModuleWholeVisualizer();
		$visualizer.visualize();
		fireEvent(ModuleWholeVisualizationManager.DATALOADED);
	}

	public void revisualize() {
		$visualizer.reVisualize();
		fireEvent(RELOADCANVAS);
	}

	public Filter getGeneFilter() {
		return $geneFilter;
	}

	public Filter getModuleFilter() {
		return $moduleFilter;
	}

	public Filter getExpFilter() {
		return $expFilter;
	}

}
