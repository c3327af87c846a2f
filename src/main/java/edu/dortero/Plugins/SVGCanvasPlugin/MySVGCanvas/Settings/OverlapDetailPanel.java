/*
 * Renders, as HTML text, how one module overlaps each other module in the global DataManager data.
 * The constructor lays out a scrollable editor pane and then calls displayModule. That method
 * compares the chosen module with every other module, sorts each into one of three sections,
 * stores the result in contentMap and lets drawText write it into the pane. geneAttribute and
 * condAttribute turn shared ids into space-separated names for that text.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Settings;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Experiment;
import edu.dortero.Data.Gene;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class OverlapDetailPanel extends javax.swing.JPanel {
	private static final long serialVersionUID = 1L;
	private javax.swing.JEditorPane detailsText;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * HTML fragments by key; drawText joins all values, in the map's iteration order, into one
     * page. Only the "selection" key is filled here.
     */
    protected HashMap<String,String> contentMap = new HashMap<String,String>();
    
	public OverlapDetailPanel(String id) {
		initComponents();
		displayModule(id);
	}
	private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        detailsText = new javax.swing.JEditorPane();

        setPreferredSize(new Dimension(200,0));
        detailsText.setContentType("text/html");
        detailsText.setPreferredSize(new Dimension(200,21));
        jScrollPane1.setViewportView(detailsText);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // Horizontally the scroll pane stretches to fill the width, preferring 276 pixels; the
        // parallel 157-pixel gap keeps the group at least that wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup().add(157, 157, 157))
            .add(GroupLayout.TRAILING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
        );
        // Vertically a small related gap sits above the scroll pane, which then grows to take the
        // remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE))
        );

    }
	
    private void displayModule(String id) {
    	ModuleList ml = DataManager.getDataManager().getData().getModuleList();
    	Iterator<Module> it = ml.iterator();
    	String details = null;
    	String overlap = "Sharing overlap<BR>";
    	String onlyOverlapGene = "Only sharing genes<BR>";
    	String onlyOverProps = "Only sharing conditions<BR>";
    	Module m;
    	// The chosen module must exist in the list. Its id is compared against each module so that
    	// it is never matched with itself.
    	Module sm = ml.getModule(id);
    	while(it.hasNext()) {
    		m = it.next();
    		if(m.getId().equals(sm.getId())) continue;
    		ArrayList<String> overlapGene = m.overlapGene(sm);
    		ArrayList<String> overlapCondition = m.overlapCondition(sm);
    		// A module lands in exactly one section. Sharing both genes and conditions puts it in
    		// the first, sharing genes alone in the second and conditions alone in the third; a
    		// module sharing neither is not listed. For example, 2 shared genes and no shared
    		// condition put it under "Only sharing genes".
    		if(overlapGene.size()>0 && overlapCondition.size()>0) {
    			overlap+="Module "+m.getId()+"<BR>";
    			overlap+="Genes<BR>"+geneAttribute(overlapGene)+"<BR>";
    			overlap+="Conditions<BR>"+condAttribute(overlapCondition)+"<BR>"+"<BR>";
    			continue;
    		}
    		if(overlapGene.size()>0) {
    			onlyOverlapGene+="Module "+m.getId()+"<BR>";
	    		onlyOverlapGene+="Genes<BR>"+geneAttribute(overlapGene)+"<BR>"+"<BR>";
	    		continue;
    		}
    		if(overlapCondition.size()>0) {
    			onlyOverProps+="Module "+m.getId()+"<BR>";
    			onlyOverProps+="Conditions<BR>"+condAttribute(overlapCondition)+"<BR>"+"<BR>";
    		}
    	}
    	// The three section headings are always present, so a module with no overlaps still shows
    	// them with nothing under them.
    	details = overlap+"<BR>"+onlyOverlapGene+"<BR>"+onlyOverProps+"<BR>";
    	contentMap.put("selection", details);
    	drawText();
    }

	protected void drawText() {
        try {
	    	String temp = "";
	    	Object[] content;
	    	content = contentMap.values().toArray();
	    	for (int i = 0; i < content.length; i++) {
	            temp = temp + content[i];
	        }
	    	detailsText.setText("<html><body>"+temp+"</body></html>");
        } catch (Exception e) {
        }
    }
    
	/**
	 * Resolves each id through the global data and appends the name plus a space, so two ids give
	 * two names, each followed by a space.
	 */
	private String geneAttribute(ArrayList<String> attr) {
		String result = "";
    	Iterator<String> itg = attr.iterator();
    	while(itg.hasNext()) {
    		Gene g = DataManager.getDataManager().getData().getGene(itg.next());
    		result+=g.getName()+" ";
    	}
		return result;
	}
	/**
	 * Same as geneAttribute, but ids are resolved as experiments and their names are used.
	 */
	private String condAttribute(ArrayList<String> attr) {
		String result = "";
		Iterator<String> itg = attr.iterator();
    	while(itg.hasNext()) {
    		Experiment e = DataManager.getDataManager().getData().getExperiment(itg.next());
    		result+=e.getName()+" ";
    	}
		return result;
	}
}
