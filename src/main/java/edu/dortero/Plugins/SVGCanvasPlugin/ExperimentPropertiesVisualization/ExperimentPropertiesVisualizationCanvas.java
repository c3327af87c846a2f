/*
 * Swing panel that shows the experiment-properties SVG in a Batik canvas inside a scroll pane,
 * sized from static totals derived from the counts of active experiments and properties. Each
 * panel registers as an observer of the shared manager. A DATALOADED state hands the panel the
 * manager's current document, and RELOADCANVAS recomputes the totals and lays the canvas out
 * again. An update arriving on another thread is rerun on the event thread before either state is
 * handled, and a panel created after data is loaded asks the manager to draw at once.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ExperimentPropertiesVisualization;

import edu.dortero.Data.DataManager;
import edu.dortero.ImageFileFilter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.SVGCanvas;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.JSVGScrollPane;

/**
 * PluginCanvas hosting the Batik JSVGCanvas. Gets notified by the 
 * ExperimentPropertiesVisualizationManager and executes proper actions.
 * 
 */

public class ExperimentPropertiesVisualizationCanvas extends JPanel implements Observer {
	
	private static final long serialVersionUID = 1L;
	private JSVGCanvas svgCanvas;
	/**
	 * Static, so it holds the scroll pane of the most recently built panel.
	 */
	public static JSVGScrollPane scroll;
	ExperimentPropertiesVisualizationManager visualizationManager= ExperimentPropertiesVisualizationManager.getVisualizationManager();
	protected JFrame mainFrame;
	DataManager dm = DataManager.getDataManager();
	
	static final private int xOfViewPort = 100;
	static final private int yOfViewPort = 100;
	static final private int sizeOfRectX = 8;
	/**
	 * Rows are sized at 9 units here, while the grid draws them at 8, which leaves extra height:
	 * 12 properties give 100 + 108 + 25 = 233.
	 */
	static final private int sizeOfRectY = 9;
	static final private int marginX = 25;
	static final private int marginY = 25;
	
	/**
	 * Scale factor for both totals; at 1 it leaves them unchanged.
	 */
	private static int times = 1;
	/**
	 * Computed at class load from the full experiment list. RELOADCANVAS and each new canvas
	 * recompute it from the active list. Example: 40 experiments give 100 + 320 + 25 = 445.
	 */
	public static int totalWidth = times*(xOfViewPort+DataManager.getDataManager().getExpList().size()*sizeOfRectX+marginX);
	public static int totalHeight = times*(yOfViewPort+DataManager.getDataManager().getData().getExpProps().size()*sizeOfRectY+marginY);


	public ExperimentPropertiesVisualizationCanvas() {
		visualizationManager.addObserver(this);
		final JButton button = new JButton("Save As SVG");

		svgCanvas = new JSVGCanvas(null, true, true){

			private static final long serialVersionUID = 1L;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			{
				//can not exceed the screen size
				setMaximumSize(screenSize);
			}	

			// Reads the static totals on each layout pass, so after updateTotalSize changes them
			// the canvas resizes once layout is redone.
			public Dimension getPreferredSize(){
				return new Dimension( totalWidth, totalHeight);
			}

			public void setMySize(Dimension d) {
				setPreferredSize(d);
				invalidate();
			}

			public void setDisableInteractions(boolean b) {
				super.setDisableInteractions(b);
			}
		};
		scroll = new JSVGScrollPane(svgCanvas);
		add(scroll);

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Save as SVG");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.addChoosableFileFilter(new ImageFileFilter(".svg"));
				int choice = fileChooser.showSaveDialog(mainFrame);

				if (choice == JFileChooser.APPROVE_OPTION) {
					File f = fileChooser.getSelectedFile();
					if (!f.getAbsolutePath().endsWith(".svg")) {
						f = new File(f.getAbsolutePath() + ".svg");
					}
					LogManager.getLogManager().fireLogEvent(LogManager.SAVEEXPPROPS, f);
				}
			}
		});
		
		// A view opened after other data was loaded takes that data's size before drawing it.
		updateTotalSize();
		if (visualizationManager.isDataLoaded()) {
			visualizationManager.visualize();
		}
		
	}


	/**
	 * Sizes the canvas for the active experiments and all experiment properties.
	 */
	private static void updateTotalSize() {
		totalWidth = times*(xOfViewPort+DataManager.getDataManager().getData().getActiveExpList().size()*sizeOfRectX+marginX);
		totalHeight = times*(yOfViewPort+DataManager.getDataManager().getData().getExpProps().size()*sizeOfRectY+marginY);
	}

	public void update(Observable o, Object arg) {
		if (SVGCanvas.updateOnEventThread(this, o, arg))
			return;
		if (o == visualizationManager) {

			// The manager sends an Integer state, which is read back here from its text form.
			int state = Integer.valueOf(arg.toString().trim());

			switch (state) {

			case ExperimentPropertiesVisualizationManager.DATALOADED :
				// ALWAYS_DYNAMIC makes Batik treat the document as dynamic, so that later changes
				// to its DOM can show in the view.
				svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
				svgCanvas.setSVGDocument(visualizationManager.getSVGDocument());
				break;

			case ExperimentPropertiesVisualizationManager.RELOADCANVAS :
				updateTotalSize();
				// The frame lays the canvas out at the new size before the next document is set.
				svgCanvas.invalidate();
				getTopLevelAncestor().validate();
				try {
					// If resetting the view transform throws, the manager draws again, which sends
					// DATALOADED with a fresh document.
					svgCanvas.resetRenderingTransform();
				} catch (Exception e) {
					System.out.println("A little mistake!");
					visualizationManager.visualize();
				}
				svgCanvas.validate();
				svgCanvas.repaint();
				// Switching interactions off and then on again leaves them enabled.
				svgCanvas.setDisableInteractions(true);
				svgCanvas.setDisableInteractions(false);
				break;

			default :
				break;

			}
		}
	}
}
