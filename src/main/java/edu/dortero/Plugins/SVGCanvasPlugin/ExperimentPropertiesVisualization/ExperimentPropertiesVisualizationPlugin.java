/*
 * Side-panel plugin with two buttons. One opens a separate window showing the
 * experiment-properties canvas, and the other saves the current SVG by sending a save request
 * through the log events that the manager handles. The window opens only once the module frame
 * exists, and its horizontal scrolling is tied to that frame's scroll pane. The main frame is
 * handed to the manager so that the manager's dialogs have a parent.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ExperimentPropertiesVisualization;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.ImageFileFilter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization.ModuleWholeVisualizationPlugin;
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * The Plugin that holds the PluginCanvas which hosts the Batik JSVGCanvas.
 * 
 */

public class ExperimentPropertiesVisualizationPlugin extends SVGCanvas {

	/**
	 * Window for the canvas, built on the first click and reused after that.
	 */
	JFrame f = new JFrame("Experiment Properties Display");
	ExperimentPropertiesVisualizationManager visualizationManager= ExperimentPropertiesVisualizationManager.getVisualizationManager();
	/**
	 * Static; it holds the scroll pane around the canvas in that window.
	 */
	public static JScrollPane scroll;
    protected JButton visualizeButton = new JButton("View Experiment Properties");
    protected JButton saveButton = new JButton("Save as SVG");	
    /**
     * True once the window has been built.
     */
    protected boolean pushed=false;
		
	public ExperimentPropertiesVisualizationPlugin(ContentManager cm, JFrame mainFrame) {
		super(cm, mainFrame);

		visualizationManager.setMainFrame(mainFrame);
		
		JTaskPaneGroup taskPaneGroup = new JTaskPaneGroup();
		taskPaneGroup.setTitle("Experiment Properties Display");

		// Both buttons are styled as flat, left-aligned links with a hand cursor, at most 196 by
		// 26.
		visualizeButton.setMaximumSize(new Dimension(196, 26));
		visualizeButton.setBackground(Color.white);
		visualizeButton.setHorizontalAlignment(SwingConstants.LEFT);
		visualizeButton.setBorder(null);
		visualizeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		visualizeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				// Needs the module frame to have been opened. The frame is built on the first click
				// only: pushed stays true afterwards, so later clicks show it again.
				if( (ModuleWholeVisualizationPlugin.moduleFrame==true) && pushed==false )	{ 
					f.setSize(new Dimension(680,170));
					f.setLocation(520, 30);
					scroll = new JScrollPane(new ExperimentPropertiesVisualizationCanvas());
					// Sharing one scroll bar model makes both views scroll horizontally together.
					scroll.getHorizontalScrollBar().setModel(ModuleWholeVisualizationPlugin.scroll.getHorizontalScrollBar().getModel());
					f.add(scroll);
					f.setVisible(true);
					// Closing the window hides the single frame.
					f.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
					pushed=true;
				}
				else if( ModuleWholeVisualizationPlugin.moduleFrame!=true ) {
						JOptionPane.showMessageDialog(null, "Open module frame first,please!");
				}
				else
					f.setVisible(true);
			}
		});

		saveButton.setMaximumSize(new Dimension(196, 26));
		saveButton.setBackground(Color.white);
		saveButton.setHorizontalAlignment(SwingConstants.LEFT);
		saveButton.setBorder(null);
		saveButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Save as SVG");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.addChoosableFileFilter(new ImageFileFilter(".svg"));
				// The chooser is parented on the main frame, and a name without .svg gets the
				// suffix appended, so choosing report gives report.svg.
				int choice = fileChooser.showSaveDialog($f);
				if (choice == JFileChooser.APPROVE_OPTION) {
					File f = fileChooser.getSelectedFile();
					if (!f.getAbsolutePath().endsWith(".svg")) {
						f = new File(f.getAbsolutePath() + ".svg");
					}
					LogManager.getLogManager().fireLogEvent(LogManager.SAVEEXPPROPS, f);
				}
			}
		});
		
		JToolBar t = new JToolBar();
		t.setFloatable(false);
		t.setLayout(new BoxLayout(t, BoxLayout.Y_AXIS));
		t.setBackground(Color.white);
		t.add(visualizeButton);
		t.add(saveButton);

		taskPaneGroup.add(t);
		// Places the buttons, in this plugin's group, on the content manager's panel.
		$contentManager.addGroup(this, taskPaneGroup);

		// Announces through the log events that the plugin has loaded.
		LogManager.getLogManager().fireLogEvent(LogManager.PLUGINLOADED, "VisualizeExperimentPropertiesPlugin");
	}	


}
