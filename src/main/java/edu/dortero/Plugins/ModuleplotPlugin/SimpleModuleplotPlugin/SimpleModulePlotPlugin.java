/*
 * Adds a task-pane group titled "Additional Plot" to the content manager, holding a single "Plot
 * Profiles" button. Pressing the button checks the loaded data and asks the shared Plot singleton
 * to chart the modules active at that moment. If a check fails, it shows a message instead. On
 * success it builds the chart, shows the window centered, and fires HIDEGLASS. A PLUGINLOADED log
 * event is fired while the plugin is being constructed.
 */
package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.OrderPlugin.OrderPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.jfree.ui.RefineryUtilities;

public class SimpleModulePlotPlugin extends OrderPlugin{
	
	public static boolean on = false;
	protected JTaskPaneGroup $group;
	protected JFrame $f;
	protected JButton $modulePlotButton = new JButton("Plot Profiles");

	public SimpleModulePlotPlugin(ContentManager contentManager, JFrame f) {
		super(contentManager);
		
		this.$f=f;
		 $group = new JTaskPaneGroup();
		 $group.setTitle("Additional Plot");
		 LogManager.getLogManager().fireLogEvent(LogManager.PLUGINLOADED, "ModulePlotPlugin");		 
		 
		 // The maximum size stops the button from stretching to the full width or height of the
		 // vertical toolbar.
		 $modulePlotButton.setMaximumSize(new Dimension(196, 26));
		 $modulePlotButton.setBackground(Color.white);
		 $modulePlotButton.setBorder(null);
		 $modulePlotButton.setHorizontalAlignment(SwingConstants.LEFT);
		 // Checks run in order: module data, then expression data, then a module selection. The
		 // first missing one is reported and nothing is plotted; the modules plotted are the ones
		 // active when the button is pressed.
		 $modulePlotButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				DataManager dm = DataManager.getDataManager();
				if(dm.getData()==null){
					JOptionPane.showMessageDialog($group,"Load Module XML file,please!");
					return;
				}
				Plot plot = Plot.getInstance();
				// A fresh copy is handed to Plot. Clearing or changing the plot list therefore
				// leaves the data's active module list untouched.
				plot.setPlotList(new ArrayList<String>(dm.getData().getActiveModuleIdList()));
				// EMList is filled only through Plot.setEMList. An empty list means no expression
				// values are available to average.
				if(plot.getEMList()==null||plot.getEMList().isEmpty()){
					JOptionPane.showMessageDialog($group,"Load Expression File, please!");
					return;
				}else if(plot.getPlotList()==null||plot.getPlotList().isEmpty()){
					JOptionPane.showMessageDialog($group,"Select Modules for Plotting!");
					return;
				}else{
					// createPlot rebuilds the dataset on every press, so the window always
					// reflects the current selection. pack then sizes the frame to the chart
					// panel's preferred 600x270.
					plot.createPlot("Plot Expression Profile");
			        plot.pack();
			        RefineryUtilities.centerFrameOnScreen(plot);
			        plot.setVisible(true);
			        LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
				}
			}
		});
		 JToolBar t = new JToolBar();
		 t.setFloatable(false);
		 // The Y_AXIS BoxLayout stacks toolbar entries vertically, like a task-pane list.
		 t.setLayout(new BoxLayout(t,BoxLayout.Y_AXIS));
		 t.setBackground(Color.white);
		 t.add($modulePlotButton);
		 $group.add(t);
		 
		 // Registers the group under this plugin so the content manager can show it.
		 $contentManager.addGroup(this,$group);
	}
}
