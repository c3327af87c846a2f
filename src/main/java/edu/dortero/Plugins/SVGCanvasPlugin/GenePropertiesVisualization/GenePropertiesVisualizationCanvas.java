package edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization;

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
 * Gene properties canvas; the SVG canvas is placed in a scroll pane because the
 * visualization can be larger than the view.
 */
public class GenePropertiesVisualizationCanvas extends JPanel implements Observer {
	private static final long serialVersionUID = 1L;
	JSVGCanvas svgCanvas;
	public static JSVGScrollPane scroll;
	GenePropertiesVisualizationManager vm = GenePropertiesVisualizationManager.getVisualizationManager();
	protected JFrame $f;
	DataManager dm = DataManager.getDataManager();

	private static final int xOfViewPort = 100;
	private static final int yOfViewPort = 100;
	private static final int marginX = 25;
	private static final int marginY = 100;
	private static final int sizeOfRectX = 8;
	private static final int sizeOfSpaceY = 8;
	private static final int times = 1;

	/**
	 * Sizes come from DataManager when the class loads and are recomputed on RELOADCANVAS and when
	 * a canvas is built. Width is 100 + (regulators + motifs + GO terms) * 8 + 25, so 10 + 5 + 5
	 * gives 285. Height is 100 + genes * 8 + 100, so 50 genes give 600.
	 */
	public static int totalWidth = times * (xOfViewPort + (DataManager.getDataManager().getRegList().size() + DataManager.getDataManager().getMotifList().size() + DataManager.getDataManager().getData().getGoList().size()) * sizeOfRectX + marginX);
	public static int totalHeight = times * (yOfViewPort + (DataManager.getDataManager().getGeneList().size() * sizeOfSpaceY) + marginY);

	public GenePropertiesVisualizationCanvas() {
		super();
		// Observe visualization manager.
		vm.addObserver(this);
		
		// Save button
		JButton button = new JButton("Save As SVG");

		// Preferred size follows the static totals so the scroll pane covers the whole drawing.
		// Maximum size is capped at the screen size.
		svgCanvas = new JSVGCanvas(null, true, true) {
			private static final long serialVersionUID = 1L;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			{
				setMaximumSize(screenSize);
			}

			// The static fields are read on every call, so a recomputed size shows up at the next
			// layout.
			public Dimension getPreferredSize() {
				return new Dimension(totalWidth,totalHeight);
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
		
		/**
		 * Add listener to button and define actions
		 */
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
					if (!f.getAbsolutePath().endsWith(".svg"))
						f = new File(f.getAbsolutePath() + ".svg");

					LogManager.getLogManager().fireLogEvent(LogManager.SAVEGENEPROPS, f);
				}
			}
		});
		// A view opened after other data was loaded takes that data's size before drawing it.
		updateTotalSize();
		// This runs last because the DATALOADED it fires needs this observer registered and
		// svgCanvas already built.
		if (vm.isDataLoaded())
			vm.visualize();
	}
	
	/**
	 * Sizes the canvas for the loaded regulators, motifs, GO terms and genes.
	 */
	private static void updateTotalSize() {
		totalWidth = times * (xOfViewPort + (DataManager.getDataManager().getRegList().size() + DataManager.getDataManager().getMotifList().size() + DataManager.getDataManager().getData().getGoList().size()) * sizeOfRectX + marginX);
		totalHeight = times * (yOfViewPort + (DataManager.getDataManager().getGeneList().size() * sizeOfSpaceY) + marginY);
	}

	public void update(Observable o, Object arg) {
		if (SVGCanvas.updateOnEventThread(this, o, arg))
			return;
		if (o == vm) {
			// arg is the Integer id from fireEvent. A null or non-numeric arg throws here.
			int state = Integer.valueOf(arg.toString().trim());

			switch (state) {
			// Totals are updated before validate and repaint so the preferred size matches the
			// redrawn document.
			case GenePropertiesVisualizationManager.RELOADCANVAS:
				updateTotalSize();
				// The frame lays the canvas out at the new size before the next document is set.
				svgCanvas.invalidate();
				getTopLevelAncestor().validate();
				try {
					svgCanvas.resetRenderingTransform();
				} catch (Exception e) {
					System.out.println("A little mistake!");
					vm.visualize();
				}
				svgCanvas.validate();
				svgCanvas.repaint();
				svgCanvas.setDisableInteractions(true);
				svgCanvas.setDisableInteractions(false);
				break;
			case GenePropertiesVisualizationManager.DATALOADED:
				// ALWAYS_DYNAMIC lets later DOM edits from reVisualize show without reloading the
				// document.
				svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
				svgCanvas.setSVGDocument(vm.getSVGDocument());
				break;
			default:
				break;
			}
		}
	}

}
