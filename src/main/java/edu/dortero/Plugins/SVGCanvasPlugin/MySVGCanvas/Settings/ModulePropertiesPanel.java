/*
 * Wraps one module's two detail views in a tabbed pane: the editable property sheet and the
 * overlap listing, both built from the same module id passed in. The tabs are held at 300 pixels
 * wide.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Settings;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ModulePropertiesPanel extends JPanel {
	private static final long serialVersionUID = -1551713936584253741L;
	private JPanel propertySheet;
	private JPanel overlapSheet;
	
	public ModulePropertiesPanel(String id) {
		JTabbedPane tabPane = new JTabbedPane();
		// Only the width is pinned; each height comes from this panel's own size at construction,
		// before anything has been added to it.
		tabPane.setMinimumSize(new Dimension(300,(int) super.getMinimumSize().getHeight()));
		tabPane.setMaximumSize(new Dimension(300,(int) super.getMaximumSize().getHeight()));
		tabPane.setPreferredSize(new Dimension(300,(int) super.getPreferredSize().getHeight()));
		propertySheet = new ModuleSettingsPanel(id);
		tabPane.addTab("Property",propertySheet);
		overlapSheet = new OverlapDetailPanel(id);
		tabPane.addTab("Overlap",overlapSheet);
		
		setLayout(new BoxLayout(this,BoxLayout.PAGE_AXIS));
		add(tabPane);
	}
}
