/*
 * Builds the "Gene Properties Ordering" panel: four buttons stacked in a toolbar inside a task
 * pane group, which the constructor registers with the content manager. Each click first checks
 * that DataManager holds data, and otherwise shows a message. Three buttons open separate windows
 * for thresholds, sorting and manual ordering. The reset button restores the order of gene
 * property ids taken from the visualization manager's own data, between SHOWGLASS and HIDEGLASS
 * events.
 */
package edu.dortero.Plugins.GeneProps.SimpleGenePropsPlugin;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.OrderPlugin.OrderPlugin;
import edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization.GenePropertiesVisualizationManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class SimpleGenePropsPlugin extends OrderPlugin{
	
	protected JButton $setGenePropThreshold = new JButton ("Set GeneProp Threshold");
	protected JButton $resetGeneProps = new JButton ("Reset GeneProp");
	protected JButton $sortGeneProps = new JButton ("Sort GeneProp");
	protected JButton $genePropsManually_Sunny = new JButton ("GeneProp Manually");
	protected JTaskPaneGroup $group;
	/**
	 * Only the singleton is captured here; getData is called on every click, so data loaded after
	 * construction is seen.
	 */
	private DataManager dm = DataManager.getDataManager();
	
	public SimpleGenePropsPlugin(ContentManager contentManager) {
		super(contentManager);
		$setGenePropThreshold.setMaximumSize(new Dimension(196, 26));
		$setGenePropThreshold.setBackground(Color.white);
		$setGenePropThreshold.setHorizontalAlignment(SwingConstants.LEFT);
		$setGenePropThreshold.setBorder(null);
		$setGenePropThreshold.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				if (dm.getData () ==null){
					// $group is assigned further down in this constructor, and listeners only run
					// after construction, so the dialog parent is set by then.
					JOptionPane.showMessageDialog($group, 
							 "Load Module XML file,please!");
				}else{
					// A new non-modal window is built on each click, so repeated clicks can open
					// several.
					JFrame j = new genePropScoreThreshold();
					j.setLocationByPlatform(true);
					// Centring on screen with a null reference replaces the platform placement
					// requested on the line before.
					j.setLocationRelativeTo(null);
					j.setVisible(true);					
				}
			}
		});
		
		$resetGeneProps.setMaximumSize(new Dimension(196, 26));
		$resetGeneProps.setBackground(Color.white);
		$resetGeneProps.setHorizontalAlignment(SwingConstants.LEFT);
		$resetGeneProps.setBorder(null);
		$resetGeneProps.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		$resetGeneProps.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e) {
			if (dm.getData() == null){
				JOptionPane.showMessageDialog($group, 
				 "Load Module XML file,please!");
			}else{
				LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
				GenePropertiesVisualizationManager vms = GenePropertiesVisualizationManager.getVisualizationManager();
				// If the data has no id list, the order is left as it is, but HIDEGLASS still
				// fires.
				Vector<String> result = vms.getData().getGenePropsIds();
				if (result != null)
					vms.changeGenePropsOrder(result);
				LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
			}
			}
		});	
		
		
		$sortGeneProps.setMaximumSize(new Dimension(196, 26));
		$sortGeneProps.setBackground(Color.white);
		$sortGeneProps.setHorizontalAlignment(SwingConstants.LEFT);
		$sortGeneProps.setBorder(null);
		$sortGeneProps.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		$sortGeneProps.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (dm.getData()==null){
					JOptionPane.showMessageDialog($group, 
					"Load Module XML file,please!");
				}else{
				JFrame j = new sortGeneProps();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);	
				// setVisible does not block, so HIDEGLASS fires as soon as the window appears, not
				// when it closes.
				LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
				}
			}
		});
		
		$genePropsManually_Sunny.setMaximumSize(new Dimension(196, 26));
		$genePropsManually_Sunny.setBackground(Color.white);
		$genePropsManually_Sunny.setHorizontalAlignment(SwingConstants.LEFT);
		$genePropsManually_Sunny.setBorder(null);
		$genePropsManually_Sunny.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		$genePropsManually_Sunny.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(dm.getData()==null){
					JOptionPane.showMessageDialog($group, "Load Module XML file,please!");
				}else{
				JFrame j = new manuallyGeneProp();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);					
				}
			}
		});
		
		JToolBar t = new JToolBar ();
		t.setFloatable(false);
		t.setBackground(Color.white);
		// BoxLayout on the Y axis stacks the buttons, and their 196x26 maximum size caps how far
		// it stretches them; the add order below sets the top-to-bottom order, not the creation
		// order.
		t.setLayout(new BoxLayout(t, BoxLayout.Y_AXIS));
		t.add($setGenePropThreshold);
		t.add($sortGeneProps);
		t.add($genePropsManually_Sunny);
		t.add($resetGeneProps);
		
		$group = new JTaskPaneGroup();
		$group.setBackground(Color.white);
		$group.setTitle("Gene Properties Ordering");
		$group.add(t);
		contentManager.addGroup(this, $group);
		

	}
	
	

}
