package edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.SVGCanvas;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ModuleWholeVisualizationPlugin extends SVGCanvas{
    
	/**
	 * One frame is shared by every button click.
	 */
	JFrame frame = new JFrame("Modulde Image");
	ModuleWholeVisualizationManager $vm = ModuleWholeVisualizationManager.getVisualizationManager();
	/**
	 * True once "View All Modules" has shown the frame; the gene and experiment property views
	 * share the scroll bars of this scroll pane.
	 */
	public static boolean moduleFrame = false;
	public static JScrollPane scroll;
	// Button status -- pushed or not
	protected boolean pushed = false;
	
	public ModuleWholeVisualizationPlugin(ContentManager cm,JFrame f){
		super(cm,f);
		
		$vm.setMainFrame(f);
		
		JTaskPaneGroup $group = new JTaskPaneGroup();
		$group.setTitle("Complete Display");
		JButton visualizeButton = new JButton("View All Modules");
		visualizeButton.setMaximumSize(new Dimension(196,26));
		visualizeButton.setBorder(null);
		visualizeButton.setBackground(Color.white);
		visualizeButton.setHorizontalAlignment(SwingConstants.LEFT);
		visualizeButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		visualizeButton.addActionListener(new visualizeActionListener());
		$group.add(visualizeButton);
	
		$contentManager.addGroup(this,$group);	

	    // Level 1 is not 17 or 20, so this log event does not trigger a visualization.
	    LogManager.getLogManager().fireLogEvent(LogManager.PLUGINLOADED,"VisualizeWholeModuleNetworkPlugin");
	    
	}

	class MyAdjustmentListener implements AdjustmentListener {
	    public void adjustmentValueChanged(AdjustmentEvent e) {
	    }
	}
	
	/**
	 * The first click builds the canvas, which registers itself as a manager observer, in its
	 * scroll pane in the shared frame; a later click only shows the frame. The canvas sizes itself
	 * from the loaded data when its class loads, so nothing is built before a module file is
	 * loaded.
	 */
	public class visualizeActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if (DataManager.getDataManager().getData() == null) {
				JOptionPane.showMessageDialog(null, "Load Module XML file,please!");
				return;
			}
			if (!pushed) {
				frame.setSize(1200,800);
				frame.setLocation(100,100);
				scroll = new JScrollPane(new ModuleWholeVisualizationCanvas());
				frame.add(scroll);
				pushed = true;
			}
			frame.setVisible(true);
			moduleFrame = true;
			// The window's close button hides the frame; the next click shows it again.
			frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		}
	}


}
