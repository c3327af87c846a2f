/*
 * Shows the loaded modules as a tree above a scroll pane that displays the selected module's
 * property tabs. The panel observes the visualization manager; when told that data has loaded, it
 * keeps that data and rebuilds the tree with one child per active module under a Modules root.
 * Selecting a module node tells the manager which module is selected and replaces the lower view
 * with a new ModulePropertiesPanel for it. NodeInfo carries each node's type code, id and label,
 * and findNode maps a type and id back to a tree path.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Settings;

import edu.dortero.Data.Data;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class SettingsPanel
extends JPanel
implements Observer {
	private static final long serialVersionUID = 1L;
	private JTree tree; //module tree
	private JScrollPane treeView; //a scroll drop-down view of the tree
	private JScrollPane settingsView; //view of the selected module's properties
	private SVGCanvasVisualizationManager visualizationManager = SVGCanvasVisualizationManager.getVisualizationManager();
	private Data data;
	
	public SettingsPanel() {
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		visualizationManager.addObserver(this);
		treeView = new JScrollPane(); //the Scroll pane for tree
		settingsView = new JScrollPane();// the scroll pane for module properties
		this.add(treeView);
		this.add(settingsView);
	}

	/**
	 * Builds a fresh tree on each call and swaps it into the upper view, dropping the old tree
	 * along with its listener. The loop bound comes from the active module list, but the ids come
	 * from the active id list, so the two lists must be index-aligned and the id list at least as
	 * long. It needs data to be set, which update does before calling it.
	 */
	public void createNodes() {
		DefaultMutableTreeNode topNode = 
			new DefaultMutableTreeNode(new NodeInfo(NodeInfo.MODULELIST,"Modules","Modules"));
		this.tree = new JTree(topNode);
		this.tree.addTreeSelectionListener(new TreeSelectionListener());
		// iterate over and add all the active modules as nodes onto tree.
		for (int i = 0; i < this.data.getActiveModuleList().size(); i++) {
			DefaultMutableTreeNode moduleNode = new DefaultMutableTreeNode(new NodeInfo(NodeInfo.MODULE,this.data.getActiveModuleIdList().get(i),this.data.getActiveModuleIdList().get(i)));
			topNode.add(moduleNode);
		}
		this.treeView.setViewportView(this.tree);
		this.validate();
	}
	
	/**
	 * Returns the root for GENERAL. Otherwise it returns the direct child of the matching type and
	 * id. If the first grandchild matches the type, it searches that child's children by id. It
	 * returns null when nothing matches.
	 */
	public TreePath findNode(int type, String id) {
		// The tree field is set only by createNodes, so this must not run before data has loaded.
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
		TreePath path = new TreePath(parentNode);
		if (type == NodeInfo.GENERAL) {
			return path;
		}
		for (int i = 0; i < parentNode.getChildCount(); i++) {
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
			NodeInfo childNodeInfo = (NodeInfo) childNode.getUserObject();
			if (childNodeInfo.getType() == type && childNodeInfo.getId().equals(id)) {
				path = path.pathByAddingChild(childNode);
				return path;
			}
			if (childNode.getChildCount() != 0) {
				DefaultMutableTreeNode childchildNode = (DefaultMutableTreeNode) childNode.getFirstChild();
				NodeInfo childchildNodeInfo = (NodeInfo) childchildNode.getUserObject();
				if (childchildNodeInfo.getType() == type) {
					path = path.pathByAddingChild(childNode);
					for (int j = 0; j < childNode.getChildCount(); j++) {
						childchildNode = (DefaultMutableTreeNode) childNode.getChildAt(j);
						childchildNodeInfo = (NodeInfo) childchildNode.getUserObject();
						if (childchildNodeInfo.getId().equals(id)) {
							path = path.pathByAddingChild(childchildNode);
							return path;
						}
					}
				}
			}
		}
		return null;
	}
	
	public void update(Observable o,Object arg) {
		if(o == visualizationManager) {
			// The notification argument is read through its text as an int, so it must print as a
			// whole number or parsing throws.
			int state = Integer.valueOf(arg.toString()).intValue();
			switch(state) {
			// Only DATALOADED is handled, and each such notice rebuilds the tree; every other
			// state leaves the tree unchanged.
			case SVGCanvasVisualizationManager.DATALOADED:
				this.data = visualizationManager.getData();
				this.createNodes();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * User object of every tree node. JTree labels each node with toString, which returns the
	 * name, while the type and id drive selection handling and findNode.
	 */
	public class NodeInfo {
		private static final int MODULELIST = 10;
		private static final int MODULE = 1;
		private static final int GENERAL = 0;
		private int nodeType;
		private String nodeId;
		private String nodeName;
		
		private NodeInfo(int type, String id, String name) {
			super();
			nodeType = type;
			nodeId = id;
			nodeName = name;
		}
		
		private int getType() {
			return nodeType;
		}
		
		
		private String getId() {
			return nodeId;
		}
		
		@Override
		public String toString() {
			return nodeName;
		}
	}
	
	public class TreeSelectionListener
	implements javax.swing.event.TreeSelectionListener {
		
		public void valueChanged(TreeSelectionEvent e) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			// The selection is null when it has just been cleared.
			if(node == null) return;
			NodeInfo nodeInfo = (NodeInfo) node.getUserObject();
			// Only module nodes react; selecting the Modules root does nothing. Each module
			// selection builds a new properties panel, so its contents reflect the data at that
			// moment.
			if (nodeInfo.getType() == NodeInfo.MODULE) {
				visualizationManager.setSelectedModule(nodeInfo.getId());
				settingsView.setViewportView(new ModulePropertiesPanel(nodeInfo.getId()));
				validate();
			}
		}
	}
}
