/*
 * Swing dialog that takes one module ID and makes the modules found around it the active selection
 * in the shared data. initComponents builds the labels, the ID field, a combo box for the result
 * limit and one for the overlap basis, and wires OK and Cancel to the two handlers. On OK the
 * handler checks the ID against the loaded module list and picks OverlapRelative, GeneRelative or
 * ConditionRelative from the second combo box. It filters the full list around the chosen module,
 * collects the distinct gene and experiment IDs of the result, stores all three as active lists
 * and fires a reload event. Cancel only hides the frame.
 */
package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin.Algorithm.ConditionRelative;
import edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin.Algorithm.GeneRelative;
import edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin.Algorithm.OverlapRelative;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Both buttons hide the frame, while the window's close button disposes it (DISPOSE_ON_CLOSE).
 */
public class overlappingModule extends JFrame {


	private static final long serialVersionUID = 1L;
	private JButton jButton1;
    private JButton jButton2;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JTextField jTextField1;
    
    /**
     * Builds and packs the components but does not show the frame, so the caller still has to call
     * setVisible(true).
     */
    public overlappingModule() {
        initComponents();
    }


    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jTextField1 = new JTextField();
        jLabel6 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel7 = new JLabel();
        jComboBox2 = new JComboBox();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Overlapping Modules");

        jLabel1.setText("This function allows selecting a module, together with all other modules that show overlap with this selected module.");

        jLabel2.setText("The overlap can be defined as modules that overlap in genes, in experiments or in both genes and experiments.");

        jLabel3.setText("Please specify the module IDs of the modules that you want to select");

        jLabel4.setText("Module IDs can be found for instance in the right panel: Settings => General => Modules");

        jLabel5.setText("Modules overlapping with Module: ");

        jLabel6.setText("Maximum number of overlapping modules that should be displayed");

        // Every entry except "All" must parse as an integer, because the OK handler turns the
        // selected text into an Integer directly.
        jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "5", "10", "15", "20","25","All" }));

        jLabel7.setText("Overlap based on");

        // The OK handler matches these exact strings with equals; if an entry is renamed without
        // changing its comparison, no branch runs and an empty selection is stored.
        jComboBox2.setModel(new DefaultComboBoxModel(new String[] {"Based on Genes and Conditions", "Based on Genes","Based on Conditions"}));

        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Uses the swing-layout GroupLayout from org.jdesktop.layout, with fixed pixel gaps such
        // as add(32, 32, 32) between components.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
        		layout.createParallelGroup(GroupLayout.LEADING)
        				.add(layout.createSequentialGroup()
        						.add(32, 32, 32)
        						.add(layout.createParallelGroup(GroupLayout.LEADING)
        								.add(jLabel2)
        								.add(jLabel1)
        								.add(jLabel3)
        								.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
        										.add(GroupLayout.LEADING, layout.createSequentialGroup()
        												.add(jLabel5)
        												.add(32, 32, 32)
        												.add(jTextField1))
        												.add(GroupLayout.LEADING, jLabel4))
        												.add(layout.createSequentialGroup()
        														.add(layout.createParallelGroup(GroupLayout.LEADING)
        																.add(layout.createSequentialGroup()
        																		.add(layout.createParallelGroup(GroupLayout.LEADING)
        																				.add(jLabel6)
        																				.add(jLabel7))
        																				.add(21, 21, 21))
        																				.add(GroupLayout.TRAILING, layout.createSequentialGroup()
        																						.add(jButton1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
        																						.add(118, 118, 118)))
        																						.add(layout.createParallelGroup(GroupLayout.LEADING)
        																								.add(jComboBox2, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
        																								.add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        																								.add(jButton2)))).addContainerGap(36, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
        		layout.createParallelGroup(GroupLayout.LEADING)
        				.add(layout.createSequentialGroup()
        						.add(25, 25, 25)
        						.add(jLabel1)
        						.addPreferredGap(LayoutStyle.RELATED)
        						.add(jLabel2)
        						.add(32, 32, 32)
        						.add(jLabel3)
        						.addPreferredGap(LayoutStyle.RELATED)
        						.add(jLabel4)
        						.addPreferredGap(LayoutStyle.RELATED)
        						.add(layout.createParallelGroup(GroupLayout.BASELINE)
        								.add(jLabel5)
        								.add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        								.add(22, 22, 22)
        								.add(layout.createParallelGroup(GroupLayout.BASELINE)
        										.add(jLabel6)
        										.add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        										.add(14, 14, 14)
        										.add(layout.createParallelGroup(GroupLayout.BASELINE)
        												.add(jLabel7)
        												.add(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        												.addPreferredGap(LayoutStyle.RELATED, 52, Short.MAX_VALUE)
        												.add(layout.createParallelGroup(GroupLayout.BASELINE)
        														.add(jButton2)
        														.add(jButton1))
        														.add(31, 31, 31))
        );
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt)  {
        DataManager dm = DataManager.getDataManager();
        // Paired with the RELOADED event fired once the new active lists have been stored at the
        // end of this handler.
        LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
        ModuleList selectedModule= new ModuleList();
        ArrayList<String> selectedGene = new ArrayList<String>();
        ArrayList<String> selectedExp = new ArrayList<String>();
        // The text is used exactly as typed with no trimming, so "M1 " with a trailing space fails
        // the lookup below.
        String modulename = jTextField1.getText();
        ArrayList<String> a = dm.getData().getModuleList().getModuleIdList();
        // An unknown ID stops the handler here, before any active list is touched.
        if(!a.contains(modulename)) {
        	JOptionPane.showMessageDialog(null, "The module ID does not exist. Please choose another module ID.");

    		return;
    		}
        ModuleList oriList = dm.getData().getModuleList();
        int outputnum = 0;
        // Works out the limit passed to the filter: "10" gives 10, while "All" gives
        // dm.getModuleListSize(), a count as large as the loaded module list.
        if(!(jComboBox1.getSelectedItem().toString().equals("All"))){
        outputnum = new Integer(jComboBox1.getSelectedItem().toString());
        }
        else{outputnum = dm.getModuleListSize();}
        // The selected item can equal at most one of the three strings, so at most one of these
        // three blocks runs and assigns selectedModule.
        if(jComboBox2.getSelectedItem().toString().equals("Based on Genes and Conditions")){
        	OverlapRelative r= new OverlapRelative(outputnum);
        	
        	// setList is called before filter so that the filter has the full module list to
        	// compare the chosen module against.
        	r.setList(oriList);
        	
        	selectedModule =  r.filter(oriList.getModule(modulename));
        	// Merges gene and experiment IDs across the result without duplicates, keeping
        	// first-seen order; modules with genes [g1,g2] and [g2,g3] give [g1,g2,g3]. Each
        	// contains call scans the ArrayList, so the cost grows with the square of the ID
        	// count.
        	for (int i = 0; i < selectedModule.size(); i++) {
        		Module m = selectedModule.get(i);
        		for (int j = 0; j < m.getGeneIdList().size(); j++) {
        			if (!selectedGene.contains(m.getGeneIdList().get(j)))
        				selectedGene.add(m.getGeneIdList().get(j));
        			
        		}
        		for (int k = 0; k < m.getExpIdList().size(); k++) {
        			if (!selectedExp.contains(m.getExpIdList().get(k)))
        				selectedExp.add(m.getExpIdList().get(k));
        		}
        	}
        }
        
        // Same steps as the block above, but GeneRelative decides which modules count as related.
        if(jComboBox2.getSelectedItem().toString().equals("Based on Genes")){
        	GeneRelative r= new GeneRelative(outputnum);
        
        	r.setList(oriList);
        
        	selectedModule =  r.filter(oriList.getModule(modulename));
        	for (int i = 0; i < selectedModule.size(); i++) {
        		Module m = selectedModule.get(i);
        		for (int j = 0; j < m.getGeneIdList().size(); j++) {
        			if (!selectedGene.contains(m.getGeneIdList().get(j)))
        				selectedGene.add(m.getGeneIdList().get(j));
        			
        		}
        		for (int k = 0; k < m.getExpIdList().size(); k++) {
        			if (!selectedExp.contains(m.getExpIdList().get(k)))
        				selectedExp.add(m.getExpIdList().get(k));
        		}
        	}
        }
        
        // Same steps again, with ConditionRelative deciding which modules count as related.
        if(jComboBox2.getSelectedItem().toString().equals("Based on Conditions")){
        	ConditionRelative r= new ConditionRelative(outputnum);
        	
        	r.setList(oriList);
        	
        	selectedModule =  r.filter(oriList.getModule(modulename));
        	for (int i = 0; i < selectedModule.size(); i++) {
        		Module m = selectedModule.get(i);
        		for (int j = 0; j < m.getGeneIdList().size(); j++) {
        			if (!selectedGene.contains(m.getGeneIdList().get(j)))
        				selectedGene.add(m.getGeneIdList().get(j));
        			
        		}
        		for (int k = 0; k < m.getExpIdList().size(); k++) {
        			if (!selectedExp.contains(m.getExpIdList().get(k)))
        				selectedExp.add(m.getExpIdList().get(k));
        		}
        	}
        }
        
        
        // These three setters replace the active module, gene and experiment lists with the ones
        // built above.
        dm.getData().setActiveModuleList(selectedModule);
        dm.getData().setActiveGeneList(selectedGene);
        dm.getData().setActiveExpList(selectedExp);
        // The frame is hidden rather than disposed, so it can be shown again with the typed ID and
        // combo choices kept.
        this.setVisible(false);
        LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
    }   
        
           
    /**
     * Cancel leaves the active lists in the data unchanged.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {                                         
       this.setVisible(false);
    }
}
