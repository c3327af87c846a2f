/*
 * Swing panel that hosts a Batik JSVGCanvas showing the SVG document held by the visualization
 * manager, and sets up refresh, heatmap and save buttons. The constructor sizes the canvas as a
 * square from the larger of the experiment and gene counts and registers the panel as an observer
 * of the manager. The buttons fire log events: the heatmap button sets the visualizer's static
 * flag first, and the save button sends the chosen file. The manager reacts to these events by
 * rebuilding or saving the document. The manager's DATALOADED event installs the document in the
 * canvas, and RELOADCANVAS resets the view and repaints it.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import edu.dortero.Data.DataManager;
import edu.dortero.ImageFileFilter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.ModuleInputPlugin;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Parser3;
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
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.JSVGScrollPane;

/**
 * The ModuleAllHeatmapVisualizationCanvas is responsible for the creation of the GUI. It shows a JSVGCanvas and the corresponding buttons.
 * 
 */
public class ModuleAllHeatmapVisualizationCanvas extends JPanel  implements Observer{

	private static final long serialVersionUID = 1L;

	JSVGCanvas svgCanvas;

	ModuleAllHeatmapVisualizationManager vm = ModuleAllHeatmapVisualizationManager.getVisualizationManager();
	protected JSVGScrollPane scroll;
	protected JLabel label = new JLabel();
	protected JFrame frame;
	
	DataManager dm = DataManager.getDataManager();
	
	
	private static final int sizeOfRectX = 1;
	private static final int sizeOfSpaceY = 1;
	private static final int XOfViewPort=10;
	private static final int YOfViewPort=10;
	private static final int marginX = 5;
	private static final int marginY = 5;
	/**
	 * Static, so the anonymous canvas's getPreferredSize reads whatever the most recently
	 * constructed panel computed.
	 */
	public static int totalWidth;
	public static int totalHeight;

	/**
	 *Create new VisualizationCanvas.
	 */
	public ModuleAllHeatmapVisualizationCanvas() {
		
		// The larger axis sets both sides, which gives a square canvas: with 100 experiments and
		// 40 genes, 10 + 100 + 5 = 115 beats 55, so width and height are both 115. On a tie the
		// gene branch gives the same value.
		if((XOfViewPort + DataManager.getDataManager().getExpList().size()*sizeOfRectX + marginX)
				>(YOfViewPort + DataManager.getDataManager().getGeneList().size()*sizeOfSpaceY + marginY)
				){
			totalWidth = XOfViewPort + DataManager.getDataManager().getExpList().size()*sizeOfRectX + marginX;
			totalHeight = YOfViewPort + DataManager.getDataManager().getExpList().size()*sizeOfSpaceY + marginY;
		}else{
			totalWidth = XOfViewPort + DataManager.getDataManager().getGeneList().size()*sizeOfRectX + marginX;
			totalHeight = YOfViewPort + DataManager.getDataManager().getGeneList().size()*sizeOfSpaceY + marginY;
		}
			
		vm.addObserver(this);
		svgCanvas = new JSVGCanvas(null, true, true){
			private static final long serialVersionUID = 1L;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			{
				setMaximumSize(screenSize);
			}

			// Always reports the static square computed in the constructor.
			public Dimension getPreferredSize(){
				return new Dimension(totalWidth,  totalHeight);
			}
			
			// Change the size of the image
			public void setMySize(Dimension d)
			{
				setPreferredSize(d);
				invalidate();
			}

			public void setDisableInteractions(boolean b)
			{
				super.setDisableInteractions(b);
			}
		};

		add(svgCanvas);

		JButton button = new JButton("Refresh Modules");
		JButton button1 = new JButton("Save As SVG");
		JButton button2 = new JButton("Adding Heatmap");

		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				InputReloadThread reloader = new InputReloadThread();
				reloader.start();
			}
		});
		
		button2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				InputReloadThread2 reloader = new InputReloadThread2();
				reloader.start();
			}
		});

		button1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				final JFileChooser fileChooser = new JFileChooser();

				fileChooser.setDialogTitle("Save as SVG");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.addChoosableFileFilter(new ImageFileFilter(".svg"));

				// show the dialog
				int choice = fileChooser.showSaveDialog(ModuleAllHeatmapVisualizationCanvas.this.frame);
				if (choice == JFileChooser.APPROVE_OPTION) {
					File f = fileChooser.getSelectedFile();
					// Adds the extension when the user leaves it out, so "plot" is saved as
					// "plot.svg".
					if (!f.getAbsolutePath().endsWith(".svg")) {
						f = new File(f.getAbsolutePath() + ".svg");
					}


					LogManager lg = LogManager.getLogManager();
					// The manager handles this event by writing its current SVG document to the
					// file. It returns without writing if no document exists yet.
					lg.fireLogEvent(LogManager.SAVEHEATMAPASSVG, f);
				}
			}	
		});

		// The document is built at construction only when the manager already holds data;
		// otherwise the panel waits for a later event.
		if (vm.isDataLoaded()) {
			vm.visualize();
		}
	}

	
	/**
	 * Does nothing unless a module file is loaded and the parser returned rows. It fires
	 * ADDINGHEATMAP, which makes the manager rebuild the view without setting the heatmap flag.
	 */
	class InputReloadThread extends Thread {
		/**
		 * Constructor.
		 */
		public InputReloadThread() {
		}

		/**
		 * Method when thread runs.
		 */
		public void run() {

			if (ModuleInputPlugin.moduleFileLoaded) {

				if (Parser3.getResult().size() == 0) {
					return;
				}

				// Show user that something is happening
				label.setText("Start Loading...");

				LogManager lg = LogManager.getLogManager();
				lg.fireLogEvent(LogManager.ADDINGHEATMAP,
						"Adding heatmaps...");

				label.setText("Done.");
			}
		}
	}
	
	/**
	 * Runs the same checks as the refresh thread, but sets the heatmap flag before firing the
	 * event so that the rebuild it triggers draws the heatmap layer.
	 */
	class InputReloadThread2 extends Thread {
		/**
		 * Constructor.
		 */
		public InputReloadThread2() {
		}

		/**
		 * Method when thread runs.
		 */
		public void run() {
			
			if (ModuleInputPlugin.moduleFileLoaded) {

				if (Parser3.getResult().size() == 0) {
					return;
				}

				// Show user that something is happening
				label.setText("Start Loading...");
				
				ModScoresAllHeatmapVisualizer.heatmap = true;

				LogManager lg = LogManager.getLogManager();
				lg.fireLogEvent(LogManager.ADDINGHEATMAP,
						"Adding heatmaps...");

				label.setText("Done.");
			}
		}
	}


	/**
	 * Updating all components based on the vm and its fired events.
	 * 
	 * @param o,
	 *            Observable object
	 * @param arg,
	 *            Object
	 */
	public void update(Observable o, Object arg) {
		// When the helper returns true, the update is taken as handled there and this call stops.
		if (SVGCanvas.updateOnEventThread(this, o, arg))
			return;
		if (o == vm) {
			// The state constant is read back from the argument's string form, because fireEvent
			// passes it as a boxed int.
			int state = Integer.valueOf(arg.toString().trim()).intValue();

			switch (state) {
			case ModuleAllHeatmapVisualizationManager.DATALOADED:
				// The document state is set before the document is installed so that the canvas
				// handles the new document as dynamic.
				svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
				svgCanvas.setSVGDocument(vm.getSVGDocument());
				break;
			case ModuleAllHeatmapVisualizationManager.RELOADCANVAS:
				try {
					// If the transform reset throws, the document is rebuilt through the manager,
					// which then fires DATALOADED again.
					svgCanvas.resetRenderingTransform();
				} catch (Exception e) {
					System.out.println("A little mistake!");

					// If resetting the transform fails, the document is built afresh instead.
					vm.visualize();
				}

				svgCanvas.validate();
				svgCanvas.repaint();
				
				svgCanvas.setDisableInteractions(true);
				svgCanvas.setDisableInteractions(false);
				break;
			 
			}
		}
	}
	
	public JSVGCanvas get$svgCanvas() {
		return svgCanvas;
	}

	public void set$svgCanvas(JSVGCanvas svgCanvas) {
		this.svgCanvas = svgCanvas;
	}

	public JSVGCanvas getJSVGCanvas() {
		return svgCanvas;
	}

}
