package edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization;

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
 * Panel that shows the module SVG in a Batik canvas inside a scroll pane. It follows the
 * visualization manager's state events.
 */
public class ModuleWholeVisualizationCanvas extends JPanel implements Observer {
	private static final long serialVersionUID = 1L;

	JSVGCanvas $svgCanvas;

	public static JSVGScrollPane scroll;

	ModuleWholeVisualizationManager $vm = ModuleWholeVisualizationManager
			.getVisualizationManager();

	protected JFrame $f;

	DataManager dm;

	private static final int $sizeOfRectX = 8;
	private static final int $sizeOfSpaceY = 8;
	private static final int $XOfViewPort = 100;
	private static final int $YOfViewPort = 100;
	private static final int $marginX = 25;
	private static final int $marginY = 100;
	private static final int times = 1;
	/**
	 * Sizes are static and computed once at class load from the full lists. RELOADCANVAS and each
	 * new canvas recompute them from the active lists. For example, 40 experiments give 100 + 320
	 * + 25 = 445.
	 */
	public static int totalWidth = times * ($XOfViewPort
			+ (DataManager.getDataManager().getExpList().size() * $sizeOfRectX) + $marginX);
	public static int totalHeight = times * ($YOfViewPort
			+ (DataManager.getDataManager().getGeneList().size() * $sizeOfSpaceY) + $marginY);

	// Constructor
	public ModuleWholeVisualizationCanvas() {
		dm = DataManager.getDataManager();

		// Register as observer of the visualization manager
		$vm.addObserver(this);

		JButton button = new JButton("Save As SVG");
		// Create a JSVGCanvas
		$svgCanvas = new JSVGCanvas(null, true, true) {
			/**
			 * The serialVersionUID.
			 */
			private static final long serialVersionUID = 1L;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			{
				this.setMaximumSize(screenSize);
				// set maximum size to screen size
			}

			// The preferred size follows the static totals, so the scroll pane matches the grid
			// size.
			public Dimension getPreferredSize() {
				return new Dimension(totalWidth, totalHeight);
			}

			public void setMySize(Dimension d) {
				setPreferredSize(d);
				invalidate();
			}

			public void setDisableInteractions(boolean b) {
				super.setDisableInteractions(b);
			}

		};

		// create scroll
		scroll = new JSVGScrollPane($svgCanvas);
		this.add(scroll);

		button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Save as SVG");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.addChoosableFileFilter(new ImageFileFilter(".svg"));
				int choice = fileChooser.showSaveDialog($f);
				if (choice == JFileChooser.APPROVE_OPTION) {
					File f = fileChooser.getSelectedFile();
					// The .svg extension is forced. The write itself happens in the manager, which
					// handles log level 495.
					if (!f.getAbsolutePath().endsWith(".svg"))
						f = new File(f.getAbsolutePath() + ".svg");
					LogManager lg = LogManager.getLogManager();
					lg.fireLogEvent(LogManager.SAVEALLMODULES, f);
				}

			}

		});
		// A view opened after other data was loaded takes that data's size before drawing it.
		updateTotalSize();
		// This observer registered before this call, so it still receives the DATALOADED event
		// when data was loaded before the panel existed.
		if ($vm.isDataLoaded()) {
			$vm.visualize();
		}
	}

	/**
	 * Sizes the canvas for the active experiments and genes.
	 */
	private static void updateTotalSize() {
		totalWidth = times * ($XOfViewPort
				+ (DataManager.getDataManager().getData()
						.getActiveExpList().size() * $sizeOfRectX)
				+ $marginX);
		totalHeight = times * ($YOfViewPort
				+ (DataManager.getDataManager().getData()
						.getActiveGeneList().size() * $sizeOfSpaceY)
				+ $marginY);
	}

	public void update(Observable o, Object arg) {
		if (SVGCanvas.updateOnEventThread(this, o, arg))
			return;
		if (o == $vm) {
			// The state arrives as an Integer and is parsed from its text. Any argument that is
			// not numeric throws NumberFormatException.
			int state = Integer.valueOf(arg.toString().trim());
			switch (state) {
			case ModuleWholeVisualizationManager.DATALOADED:
				// The dynamic state must be set before the document is set, or the mouse handler
				// scripts and later DOM changes are not processed.
				$svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
				$svgCanvas.setSVGDocument($vm.getSVGDocument());
				break;
			case ModuleWholeVisualizationManager.RELOADCANVAS:
				updateTotalSize();
				// The frame lays the canvas out at the new size before the next document is set.
				$svgCanvas.invalidate();
				getTopLevelAncestor().validate();
				try {
					$svgCanvas.resetRenderingTransform();
				} catch (Exception e) {
					System.out.println("A little mistake!");
					// The document is built afresh and set through DATALOADED; revisualize would
					// fire RELOADCANVAS into this method again.
					$vm.visualize();
				}
				$svgCanvas.validate();
				$svgCanvas.repaint();

				$svgCanvas.setDisableInteractions(true);
				$svgCanvas.setDisableInteractions(false);

				break;
			}
		}
	}
}
