/*
 * Swing dialog for building a hand-picked module selection from typed module IDs. Search shows the
 * gene and condition names of one module in the text area. Add appends a valid ID to the list
 * model dataM, and Delete and Delete All remove entries from it. OK resolves each ID in dataM
 * through DataManager, gathers the distinct gene and experiment IDs of the modules found, stores
 * all three as active lists and fires a reload event; Cancel only hides the frame. dataM is the
 * state that Add, Delete, Delete All and OK share, and it lasts as long as the frame.
 */
package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Logging.LogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class randomModule extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds module ID strings in the order they were added and backs the visible list. Add does
	 * not check for duplicates, so one ID can appear more than once.
	 */
	private DefaultListModel dataM = new DefaultListModel();
	/**
	 * Fetched once when the frame is built and used by every handler to check IDs and look up
	 * modules.
	 */
	private DataManager dm = DataManager.getDataManager();
	private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    
    public randomModule() {
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jScrollPane2 = new JScrollPane();
        jList1 = new JList();
        jLabel7 = new JLabel();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("User-defined Selection");
       
        jLabel1.setText("By clicking 'Add', the module is added to the selection.");

        jLabel2.setText("Please specify the module IDs of the modules that you want to select. ");

        jLabel3.setText("Module IDs can be found for instance in the right panel: Settings => General => Modules.");

        jLabel4.setText("Choosing 'Search' allows viewing properties of the module.");

        jLabel5.setText("When the selection of modules is complete, click 'OK'.");

        jLabel6.setText("Module");

        jButton1.setText("Search");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        // Binding the list to dataM means changes to the model show in the list. Single selection
        // gives Delete at most one index to remove.
        jList1 = new JList(dataM);
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jList1);

        jLabel7.setText("Selected Modules");

        jButton2.setText("Add");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setText("Delete");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("Delete All");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setText("OK");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setText("Cancel");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
        		layout.createParallelGroup(GroupLayout.LEADING)
        				.add(layout.createSequentialGroup()
        						.add(37, 37, 37)
        						.add(layout.createParallelGroup(GroupLayout.LEADING)
        								.add(jLabel1)
        								.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
        										.add(GroupLayout.LEADING, jLabel3)
        										.add(GroupLayout.LEADING, jLabel2)
        										.add(GroupLayout.LEADING, jLabel4)
        										.add(GroupLayout.LEADING, jLabel5)
        										.add(GroupLayout.LEADING, jLabel7)
        										.add(GroupLayout.LEADING, layout.createSequentialGroup()
        												.add(layout.createParallelGroup(GroupLayout.TRAILING)
        														.add(layout.createSequentialGroup()
        																.add(jLabel6)
        																.addPreferredGap(LayoutStyle.RELATED)
        																.add(jTextField1)
        																.add(56, 56, 56)
        																.add(jButton1))
        																.add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 456, GroupLayout.PREFERRED_SIZE))
        																.add(26, 26, 26)
        																.add(layout.createParallelGroup(GroupLayout.LEADING, false)
        																		.add(jButton4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        																		.add(jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        																		.add(jButton2, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE)))
        																		.add(GroupLayout.LEADING, layout.createSequentialGroup()
        																				.add(101, 101, 101)
        																				.add(jButton5, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
        																				.add(113, 113, 113)
        																				.add(jButton6))
        																				.add(jScrollPane1)))
        																				.add(33, 33, 33))
        );
        layout.setVerticalGroup(
        		layout.createParallelGroup(GroupLayout.LEADING)
        				.add(layout.createSequentialGroup()
        						.add(21, 21, 21)
        						.add(jLabel2)
        						.addPreferredGap(LayoutStyle.RELATED)
        						.add(jLabel3)
        						.addPreferredGap(LayoutStyle.RELATED)
        						.add(jLabel4)
        						.addPreferredGap(LayoutStyle.RELATED)
        						.add(jLabel1)
        						.addPreferredGap(LayoutStyle.RELATED)
        						.add(jLabel5)
        						.addPreferredGap(LayoutStyle.RELATED, 15, Short.MAX_VALUE)
        						.add(layout.createParallelGroup(GroupLayout.BASELINE)
        								.add(jLabel6)
        								.add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        								.add(jButton1))
        								.add(17, 17, 17)
        								.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
        								.add(5, 5, 5)
        								.add(jLabel7)
        								.addPreferredGap(LayoutStyle.RELATED)
        								.add(layout.createParallelGroup(GroupLayout.LEADING)
        										.add(layout.createSequentialGroup()
        												.add(jButton2)
        												.add(26, 26, 26)
        												.add(jButton3)
        												.addPreferredGap(LayoutStyle.RELATED, 22, Short.MAX_VALUE)
        												.add(jButton4))
        												.add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE))
        												.add(35, 35, 35)
        												.add(layout.createParallelGroup(GroupLayout.BASELINE)
        														.add(jButton6)
        														.add(jButton5))
        														.add(30, 30, 30))
        );

        pack();
    }

    
    /**
     * Search checks the ID against the module ID list, fetches the module through dm.getModule and
     * writes a three-line summary. Module M1 with genes a,b and condition c gives "Module
     * name:M1\nGenes:a b \nconditions:c \n", with a space after every name.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         

    	ArrayList<String> a = dm.getData().getModuleList().getModuleIdList();
    	String modulename = jTextField1.getText();
    	if(!a.contains(modulename)) {
    		JOptionPane.showMessageDialog(null, "This module is not present in the data!");
    		return;
    	}    	
    	Module m = dm.getModule(modulename);
    	StringBuilder tmp = new StringBuilder("");
    		if(m!=null){
    			tmp.append("Module name:");
    			tmp.append(m.getId().toString());
    			tmp.append("\n");
    			tmp.append("Genes:");
    			// The raw Iterator's elements are cast to String, so getNameList must yield
    			// strings or a ClassCastException is thrown.
    			Iterator it1=m.getGeneList().getNameList().iterator();
    			while(it1.hasNext()){
    				String tmp1=(String) it1.next();
    				tmp.append(tmp1);
    				tmp.append(" ");
    			}
    			tmp.append("\n");
    			tmp.append("conditions:");
    			Iterator it2=m.getExpList().getNameList().iterator();
    			while(it2.hasNext()){
    				String tmp2=(String) it2.next();
    				tmp.append(tmp2);
    				tmp.append(" ");
    			}
    			tmp.append("\n");
    		}
    		else{
    			// If the lookup finds no module, the builder is emptied so the text area is
    			// cleared instead of showing an earlier result.
    			tmp.setLength(0);
    		}
    		jTextArea1.setText(tmp.toString());
    		jTextArea1.updateUI();
    	}
    
    /**
     * OK turns the IDs listed in dataM into the active selection, in list order.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {                                         
    	LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
    	ModuleList selectedModule= new ModuleList();
    	ArrayList<String> selectedGene = new ArrayList<String>();
    	ArrayList<String> selectedExp = new ArrayList<String>();
    	// Each ID is resolved again at this point; an ID for which dm.getModule returns null is
    	// skipped rather than stopping the loop.
    	Enumeration<?> e = dataM.elements();
    	while (e.hasMoreElements()){
    		 Module m =dm.getModule((String) e.nextElement());
    		 if(m !=null){selectedModule.add(m);}
    	}
    	// Same duplicate-free merge as elsewhere: modules with experiments [e1,e2] and [e2] give
    	// [e1,e2], in first-seen order.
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
    	// These three setters replace the active module, gene and experiment lists with the ones
    	// built above.
    	dm.getData().setActiveModuleList(selectedModule);
    	dm.getData().setActiveGeneList(selectedGene);
    	dm.getData().setActiveExpList(selectedExp);
    	// Hidden rather than disposed, so dataM survives and the same list appears if the frame is
    	// shown again.
    	this.setVisible(false);
        LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
    }                                         

   
    /**
     * Cancel keeps dataM and leaves the active lists in the data unchanged.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {                                         
      this.setVisible(false);
    }                                        

    
    /**
     * Add accepts only IDs found in the loaded module list and shows a message for any other text.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {        
    	ArrayList<String> a = dm.getData().getModuleList().getModuleIdList();
    	if(!a.contains(jTextField1.getText())) {
    		JOptionPane.showMessageDialog(null, "This module is not present in the data!");
    		return;
    	}
    	if(a.contains(jTextField1.getText())){
    		// Appended at the end of the list with no duplicate check; the typed text stays in the
    		// field for further use.
    		dataM.addElement(jTextField1.getText());
    		jList1.updateUI();
    	}
    }                                        

    
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                          
    	// removes only the selected module from the selection
    	int index = jList1.getSelectedIndex();
    	// getSelectedIndex returns -1 when nothing is selected, and this check stops remove(-1)
    	// from throwing.
    	if (index >= 0) {
    		dataM.remove(index);
    	}
        jList1.updateUI();
    }                                         

    
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {                                          
    	// Only the list is cleared; the active selection in the data changes only when OK is
    	// pressed.
    	dataM.removeAllElements();
        jList1.updateUI();
    }
}
