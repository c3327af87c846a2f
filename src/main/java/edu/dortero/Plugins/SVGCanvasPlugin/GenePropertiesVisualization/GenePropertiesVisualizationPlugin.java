package edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization;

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
import javax.swing.WindowConstants;

/**
 * The plugin class for the gene properties visualization.
 */
public class GenePropertiesVisualizationPlugin extends SVGCanvas {
	/**
	 * Created once per plugin and reused. Closing it hides it; "View Gene Properties" shows it
	 * again.
	 */
	JFrame frame = new JFrame("Gene Properties Display");
	GenePropertiesVisualizationManager vm = GenePropertiesVisualizationManager.getVisualizationManager();
	public static JScrollPane scroll;
	// Button "View Gene Properties" and "Save as SVG"
	protected JButton visualizeButton = new JButton("View Gene Properties");
	protected JButton $save = new JButton("Save as SVG");
	// Button status -- pushed or not
	protected boolean pushed=false;
	
	/**
	 * Default constructor for a plugin.
	 * 
	 * @param cm
	 *            the content manager
	 * @param f
	 *            the main frame
	 */
	public GenePropertiesVisualizationPlugin(ContentManager cm, JFrame f) {
		super(cm, f);
		vm.setMainFrame(f);
		JTaskPaneGroup group = new JTaskPaneGroup();
		group.setTitle("Gene Properties Display");
		/**
		 * Visualize button
		 */
		visualizeButton.setMaximumSize(new Dimension(196, 26));
		visualizeButton.setBackground(Color.white);
		visualizeButton.setHorizontalAlignment(SwingConstants.LEFT);
		visualizeButton.setBorder(null);
		visualizeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// add listenner to visualize button
		visualizeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// if no frame opened,do this,otherwise tip
				if (ModuleWholeVisualizationPlugin.moduleFrame && !pushed){
					frame.setSize(360, 660);
					frame.setLocation(160, 200);
					scroll = new JScrollPane(new GenePropertiesVisualizationCanvas());
					// set same vertical scrollbar model with ModuleWholeVisualization when open this GenePropsVisualization
					scroll.getVerticalScrollBar().setModel(ModuleWholeVisualizationPlugin.scroll.getVerticalScrollBar().getModel());
					frame.add(scroll);
					frame.setVisible(true);
					frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
					pushed=true;
				}
				// Once the frame is built this shows it again. Only when the module frame was
				// never opened does the message appear.
				if(ModuleWholeVisualizationPlugin.moduleFrame && pushed) {
					frame.setVisible(true);
					return;
				}
				JOptionPane.showMessageDialog(null, "Open module frame first,please!");
			}
		});
		
		/**
		 * Save button
		 */
		$save.setMaximumSize(new Dimension(196, 26));
		$save.setBackground(Color.white);
		$save.setHorizontalAlignment(SwingConstants.LEFT);
		$save.setBorder(null);
		$save.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// add listenner to save button
		$save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Save as SVG");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.addChoosableFileFilter(new ImageFileFilter(".svg"));
				int choice = fileChooser.showSaveDialog($f);

				if (choice == JFileChooser.APPROVE_OPTION) {
					File f = fileChooser.getSelectedFile();
					// The check is case-sensitive, so "plot" becomes "plot.svg" and "plot.SVG"
					// becomes "plot.SVG.svg".
					if (!f.getAbsolutePath().endsWith(".svg"))
						f = new File(f.getAbsolutePath() + ".svg");

					// Event 497 is handled by the manager, which writes the current document to f.
					LogManager.getLogManager().fireLogEvent(LogManager.SAVEGENEPROPS, f);
				}
			}
		});

		JToolBar t = new JToolBar();
		t.setFloatable(false);
		t.setLayout(new BoxLayout(t, BoxLayout.Y_AXIS));
		t.setBackground(Color.white);
		t.add(visualizeButton);
		t.add($save);
		group.add(t);

		$contentManager.addGroup(this, group);
		// Announces the plugin with log level 1.
		LogManager.getLogManager().fireLogEvent(LogManager.PLUGINLOADED, "VisualizeGenePropertiesPlugin");
	}
	
}
