/*
 * Holds the components that plugins register, each under a key made of the plugin's class name and
 * a component name, and shows at most one of them at a time in a shared BorderLayout panel.
 * Plugins register components with addComponent and task-pane groups with addGroup, which also
 * passes each new group to the TaskPanel. setVisible swaps the shown component, and
 * removePluginFromGui drops a plugin's components and group by its full class name.
 */
package edu.dortero;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.Plugins.Plugin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;

import javax.swing.JPanel;

public class ContentManager {

	private JPanel panel;
	private TaskPanel taskPanel;
	private BorderLayout borderLayout = new BorderLayout();
	private Component currentComponent = null;
	private Hashtable<Object,Component> componentTable; 
	private Hashtable<Object,JTaskPaneGroup> groupTable; 
	
	public ContentManager(TaskPanel taskPanel){
		this.taskPanel = taskPanel;
		componentTable = new Hashtable<Object,Component>();
		groupTable = new Hashtable<Object,JTaskPaneGroup>();
		panel = new JPanel();
		panel.setLayout(borderLayout);
	}

	public void addComponent(Plugin pluginIdentifier, String componentIdentifier, Component c) throws NullPointerException {
		if (pluginIdentifier == null) throw new NullPointerException("pluginIdentifier is null!");
		if (componentIdentifier == null) throw new NullPointerException("componentIdentifier is null!");
		if (c == null) throw new NullPointerException("c is null!");
		PluginKey key = new PluginKey(pluginIdentifier.getClass().getCanonicalName(),componentIdentifier);
		componentTable.put(key,c);
	}

	public void addGroup(Plugin pluginIdentifier, JTaskPaneGroup group){
		// Groups are keyed by the plugin's canonical class name, so a second group from the same
		// plugin class is ignored and never reaches the task panel.
		if (groupTable.containsKey(pluginIdentifier.getClass().getCanonicalName())){
			return;
		} 
		groupTable.put(pluginIdentifier.getClass().getCanonicalName(), group);
		taskPanel.addGroup(group);
	}
	
	public void setVisible(Plugin pluginIdentifier, String componentIdentifier){
		if (currentComponent != null){
			// The old component is removed before the lookup, so an unregistered key leaves the
			// panel showing nothing.
			panel.remove(currentComponent);
		}
		PluginKey key = new PluginKey(pluginIdentifier.getClass().getCanonicalName(),componentIdentifier);
		Component current = componentTable.get(key);
		if (current == null) return;
		currentComponent = current;
		// With no constraint, BorderLayout places the component in its center, filling the panel.
		panel.add(currentComponent);
		panel.doLayout();
		panel.updateUI();
	}
	
	public JPanel getContentPanel(){
		return panel;
	}
	
	public void removePluginFromGui(String pluginFullName){
		Enumeration<Object> keys = componentTable.keys();
		while(keys.hasMoreElements()){
			PluginKey pk = (PluginKey) keys.nextElement();
			// The name must match a canonical class name, as used when keys were built, so a
			// simple class name matches nothing.
			if (pk.pluginIdentifier.equals(pluginFullName)){
				panel.remove(componentTable.get(pk));
				panel.repaint();
				componentTable.remove(pk);
			}
		}
		keys = groupTable.keys();
		while(keys.hasMoreElements()){
			String groupKey = (String) keys.nextElement();
			if (groupKey.equals(pluginFullName)){
				JTaskPaneGroup group = groupTable.get(groupKey);
				if (group != null) {
					taskPanel.removeGroup(group);
				}
				groupTable.remove(groupKey);
			}
		}		
	}	
	
	/**
	 * Key identifying a component by the plugin class name and a component name.
	 */
	class PluginKey{

		public String pluginIdentifier;
		public String componentIdentifier;
		
		PluginKey(String pluginIdentifier, String componentIdentifier){
			this.pluginIdentifier = pluginIdentifier;
			this.componentIdentifier = componentIdentifier;
		}
		
		public int hashCode(){
			// For example, ("a.B","x") and ("a.Bx","") share a hash code, but equals still tells
			// them apart.
			String together = pluginIdentifier + componentIdentifier;
			return together.hashCode();
		}
		
		public boolean equals(Object o){
			PluginKey other = (PluginKey) o;
			if (Objects.equals(other.componentIdentifier, this.componentIdentifier) && Objects.equals(other.pluginIdentifier, this.pluginIdentifier)) return true;
			return false;
		}
	}
	
}
