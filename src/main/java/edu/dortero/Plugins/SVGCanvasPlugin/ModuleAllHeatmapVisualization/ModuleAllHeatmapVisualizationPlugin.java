/*
 * Adds an overview-and-heatmap panel to the side task pane and reacts to its four buttons, with a
 * label showing progress. View Modules builds a heatmap canvas inside a scroll pane in a separate
 * window the first time and only re-shows that window afterwards, using the shared frame and the
 * pushed flag. Refresh Modules and Adding Heatmap each start a background thread that fires an
 * ADDINGHEATMAP log event once module data is loaded; the second also needs parsed expression
 * results and first sets the static heatmap flag. Save as SVG asks for a target file and passes it
 * on through a SAVEHEATMAPASSVG log event.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.ImageFileFilter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.ModuleInputPlugin;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Parser3;
import edu.dortero.Plugins.SVGCanvasPlugin.SVGCanvas;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ModuleAllHeatmapVisualizationPlugin extends SVGCanvas {
	/**
	 * A single window per plugin instance, filled once on the first View Modules click and reused
	 * on every later click.
	 */
	JFrame frame = new JFrame("Overview Display");
	ModuleAllHeatmapVisualizationManager visualizationManager = ModuleAllHeatmapVisualizationManager
			.getVisualizationManager();
	protected JButton visualizeButton = new JButton("View Modules");
	protected JButton button = new JButton("Refresh Modules");
	protected JButton button2 = new JButton("Adding Heatmap");
	protected JButton button1 = new JButton("Save as SVG");
	protected JLabel label = new JLabel();
	/**
	 * Set only after the window has been built, so later View Modules clicks skip building it
	 * again.
	 */
	protected boolean pushed = false;
	
	public ModuleAllHeatmapVisualizationPlugin(ContentManager cm, JFrame f) {
		super(cm, f);
		// The manager is a shared singleton, so the main frame set here is the one every user of
		// the manager sees.
		visualizationManager.setMainFrame(f);
		// initialize the visible part
		JTaskPaneGroup group = new JTaskPaneGroup();
		group.setTitle("Overview&Heatmap Display");

		visualizeButton.setMaximumSize(new Dimension(196, 26));
		visualizeButton.setBackground(Color.white);
		visualizeButton.setHorizontalAlignment(SwingConstants.LEFT);
		visualizeButton.setBorder(null);
		visualizeButton.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		visualizeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (pushed) {
					frame.setVisible(true);
					return;
				}
				// The scroll pane wraps the canvas's own JSVGCanvas, which adds wheel scrolling
				// and a border.
				ModuleAllHeatmapVisualizationCanvas sc = new ModuleAllHeatmapVisualizationCanvas();
				MySVGScrollPane scrollPanel = new MySVGScrollPane(
						sc.get$svgCanvas());
				frame.setSize(1000, 800);
				frame.setLocation(100, 50);
				frame.add(scrollPanel);
				frame.setVisible(true);
				// Closing the window hides the frame; the pushed guard keeps it from being built
				// again and shows it instead.
				frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
				pushed = true;
			}
		});

		button.setMaximumSize(new Dimension(196, 26));
		button.setBackground(Color.white);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setBorder(null);
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				// Each click starts a new thread, so the work runs off the event thread and the
				// button returns at once.
				InputReloadThread it = new InputReloadThread();
				it.start();
			}
		});

		button1.setMaximumSize(new Dimension(196, 26));
		button1.setBackground(Color.white);
		button1.setHorizontalAlignment(SwingConstants.LEFT);
		button1.setBorder(null);
		button1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				JFileChooser fileChooser = new JFileChooser();

				fileChooser.setDialogTitle("Save as SVG");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.addChoosableFileFilter(new ImageFileFilter(".svg"));

				// The dialog is centred on $f, the frame held by the SVGCanvas base class.
				int choice = fileChooser.showSaveDialog($f);
				if (choice == JFileChooser.APPROVE_OPTION) {
					File f = fileChooser.getSelectedFile();
					// Adds the extension only when it is missing: "plot" becomes "plot.svg". The
					// check is case-sensitive, so "plot.SVG" becomes "plot.SVG.svg".
					if (!f.getAbsolutePath().endsWith(".svg")) {
						f = new File(f.getAbsolutePath() + ".svg");
					}
					// Nothing is written here; the chosen file is only the payload of the save
					// event.
					LogManager.getLogManager().fireLogEvent(
							LogManager.SAVEHEATMAPASSVG, f);
				}
			}
		});

		button2.setMaximumSize(new Dimension(196, 26));
		button2.setBackground(Color.white);
		button2.setHorizontalAlignment(SwingConstants.LEFT);
		button2.setBorder(null);
		button2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				// An empty Parser3 result means no expression data has been parsed, so the user is
				// asked to load it and no thread is started.
				if (Parser3.getResult().size() == 0) {
					JOptionPane.showMessageDialog(null,
							"Load Expression file,please!");
				} else {
					InputReloadThread2 it = new InputReloadThread2();
					it.start();
				}
			}
		});

		JToolBar t = new JToolBar();
		t.setFloatable(false);
		// A vertical BoxLayout stacks the controls in one column, and the 196x26 maximum size
		// gives the buttons the same width.
		t.setLayout(new BoxLayout(t, BoxLayout.Y_AXIS));
		t.setBackground(Color.white);
		t.add(visualizeButton);
		t.add(button);
		t.add(button2);
		t.add(button1);

		label.setForeground(Color.blue);
		label.setText("Image Monitor");
		t.add(label);

		group.add(t);

		// Registering the group with the content manager is what makes the panel appear.
		$contentManager.addGroup(this, group);
		LogManager.getLogManager().fireLogEvent(
				LogManager.PLUGINLOADED,
				"VisualizeALlHeatmapPlugin");
	}

	class InputReloadThread extends Thread {
		public InputReloadThread() {
			super();
		}
		
		public void run(){
			// If no module file has been loaded, the thread ends without touching the label or
			// firing an event.
			if (ModuleInputPlugin.moduleFileLoaded) {
				label.setText("Start Loading...");
				LogManager.getLogManager().fireLogEvent(
						LogManager.ADDINGHEATMAP,
						"Adding heatmaps...");

				label.setText("Done.");
			}
		}
	}
	class InputReloadThread2 extends Thread {
		public InputReloadThread2() {
			super();
		}

		public void run() {
			// Parser3 is checked again because its result may change between the click and the
			// moment the thread runs.
			if (ModuleInputPlugin.moduleFileLoaded
					&& Parser3.getResult().size() != 0) {
				label.setText("Start Loading...");
				// Setting this static flag before the event fires is the only step this run adds
				// to what the refresh thread does.
				ModScoresAllHeatmapVisualizer.heatmap = true;
				LogManager.getLogManager().fireLogEvent(
						LogManager.ADDINGHEATMAP,
						"Adding heatmaps...");

				label.setText("Done.");
			}
		}
	}
}
