/*
 * Puts a task pane inside a borderless scroll pane and adds or removes collapsible groups in it.
 * After each change it lays out and repaints the pane, so the change shows at once.
 */
package edu.dortero;

import com.l2fprod.common.swing.JTaskPane;
import com.l2fprod.common.swing.JTaskPaneGroup;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
This panel provide the Task Pane 
*/
public class TaskPanel extends JPanel 
{
	private static final long serialVersionUID = 2745012369641513462L;
	JTaskPane taskPane = new JTaskPane();
    
/**
Creates the TaskPanel
*/
    public TaskPanel(JFrame owner){

    	JScrollPane scroll = new JScrollPane(taskPane);
    	scroll.setBorder(null);
    	setLayout(new BorderLayout());
    	add("Center", scroll);
    	setBorder(null);
    }

	public void addGroup(String title, Component ui, boolean toggle) 
	{
		// Passes an empty description, so the group gets no tooltip.
		addGroup(title, "", ui, toggle);
	}

	public void addGroup(String title, String descr, Component ui, boolean toggle) 
	{
		JTaskPaneGroup group = new JTaskPaneGroup();
		group.setTitle(title);
		// Only a non-empty description becomes a tooltip, and a null description would throw here.
		if (descr.length() != 0) 
		{
			group.setToolTipText(descr);
		}
		// The toggle flag marks the group as special, which the task pane draws in a highlighted
		// style.
		group.setSpecial(toggle);
    	group.add(ui);
    	addGroup(group);
    	taskPane.doLayout();
    	taskPane.repaint();
	}

	public void removeGroup(JTaskPaneGroup group){
		taskPane.remove(group);
		taskPane.doLayout();
    	taskPane.repaint();
	}
	
	public void addGroup(JTaskPaneGroup group) 
	{
		taskPane.add(group);
    	taskPane.doLayout();
    	taskPane.repaint();
    	group.doLayout();
    	group.repaint();
    }

/**
Returns this object.
@return this
*/
    public TaskPanel returnThis()
    {
    	return this;
    }
}
