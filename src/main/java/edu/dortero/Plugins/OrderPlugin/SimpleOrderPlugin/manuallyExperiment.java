/*
 * Lets the user choose and order the active experiments by hand. The left list shows every
 * experiment sorted by numeric id, and the right list starts as the active experiments in their
 * current order; both show entries as "id: name". The arrow, Up, Down and Remove buttons edit only
 * the right list's model. OK copies the ids from that model into the active experiment list on a
 * worker thread and fires a reload event, while Cancel hides the frame without writing anything.
 */
package edu.dortero.Plugins.OrderPlugin.SimpleOrderPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.ExpList;
import edu.dortero.Data.Experiment;
import edu.dortero.Logging.LogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class manuallyExperiment extends JFrame {
	private static final long serialVersionUID = 1L;
	private DataManager dm = DataManager.getDataManager();
	/**
	 * Field initializers run in textual order before the constructor body, so dm must stay
	 * declared above these two, which read the data before the widgets exist.
	 */
	private DefaultListModel selectedExps = getActiveExpList();
	private DefaultListModel allExps = getAllExpListAlphabetlly();	
	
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
	private JList jList1;
	private JList jList2;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	
	public manuallyExperiment() {
		initComponents();
	}
	
	/**
	 * Builds the left list: every id is parsed as an int, sorted ascending, and looked up again by
	 * its decimal string to get the name. Example: ids "10" and "2" list 2 first, where string
	 * order would put 10 first. An id that is not an int makes Integer.parseInt throw and the
	 * frame cannot be built.
	 */
	private DefaultListModel getAllExpListAlphabetlly() {
		ExpList expList = dm.getData().getExpList();
		int expNum = expList.size();
		DefaultListModel exps = new DefaultListModel();
		int[] sortExps = new int[expNum];
		for (int i = 0; i < expNum; i++) {
			Experiment exp = expList.get(i);
			sortExps[i] = Integer.parseInt(exp.getId());
		}
		Arrays.sort(sortExps);
		for (int i = 0; i < expNum; i++) {
			exps.addElement((sortExps[i]) + ": "+ expList.getExperiment((sortExps[i]) + "").getName());
		}
		return exps;
	}

	/**
	 * Builds the right list from the active experiments; the int array only carries the parsed ids
	 * and is never sorted, so the current display order is kept.
	 */
	private DefaultListModel getActiveExpList() {
		ExpList expList = dm.getData().getActiveExpList();
		int expNum = expList.size();
		DefaultListModel exps = new DefaultListModel();
		int[] sortExps = new int[expNum];
		for (int i = 0; i < expNum; i++) {
			Experiment exp = expList.get(i);
			sortExps[i] = Integer.parseInt(exp.getId());
		}
		for (int i = 0; i < expNum; i++) {
			exps.addElement((sortExps[i]) + ": "+ expList.getExperiment((sortExps[i]) + "").getName());
		}
		return exps;
	}

	 
	/** This method is called from within the constructor to initialize the form.
	    */
	    
	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		// Both lists are backed directly by the field models, so the handlers change what is shown
		// by editing selectedExps and allExps.
		jList1.setModel(allExps);
		jScrollPane2 = new JScrollPane();
		jList2 = new JList();
		jList2.setModel(selectedExps);
		jButton1 = new JButton();
		jButton2 = new JButton();
		jButton3 = new JButton();
		jButton4 = new JButton();
		jButton5 = new JButton();
		jButton6 = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Select and Order the Experiments");

		jLabel1.setText("Experiments can be ordered manually. Experiments that should be ordered can be chosen from the left side list by clicking \"->\". ");

		jLabel2.setText("The experiment will then be added to the list on the right, which initially consists of all experiments that are currently shown.");

		jLabel3.setText("To change the order in which the user wants to display these experiments, move a selected experiment up or down in the list by clicking \"Up\" or \"Down\".");

		jLabel4.setText("Experiments can also be deleted from the list by clicking \"Remove\". Once the ordering has been determined, the user can click on \"OK\".");

		jScrollPane1.setViewportView(jList1);

		jScrollPane2.setViewportView(jList2);

		jButton1.setText("->");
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

		jButton3.setText("OK");
		jButton3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jButton4.setText("Down");
		jButton4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}
		});

		jButton5.setText("Up");
		jButton5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}
		});

		jButton6.setText("Remove");
		jButton6.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton6ActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(108, 108, 108)
										.add(layout.createParallelGroup(GroupLayout.TRAILING)
												.add(jButton3, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
												.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE))
												.add(48, 48, 48)
												.add(jButton1)
												.add(46, 46, 46)
												.add(layout.createParallelGroup(GroupLayout.LEADING)
														.add(layout.createSequentialGroup()
																.add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
																.add(40, 40, 40)
																.add(layout.createParallelGroup(GroupLayout.LEADING, false)
																		.add(jButton6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(jButton5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.add(jButton4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																		.add(jButton2))))
										.add(layout.createSequentialGroup()
												.add(20, 20, 20)
												.add(layout.createParallelGroup(GroupLayout.LEADING)
														.add(jLabel4)
														.add(jLabel3)
														.add(jLabel2)
														.add(jLabel1))))
														.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel2)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel3)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel4)
						.add(10, 10, 10)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(layout.createSequentialGroup()
												.add(13, 13, 13)
												.add(layout.createParallelGroup(GroupLayout.LEADING, false)
														.add(jScrollPane1)
														.add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE))
														.addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE)
														.add(layout.createParallelGroup(GroupLayout.BASELINE)
																.add(jButton3)
																.add(jButton2))
																.add(22, 22, 22))
																.add(layout.createSequentialGroup()
																		.add(105, 105, 105)
																		.add(jButton1)))
																		.add(layout.createSequentialGroup()
																				.add(34, 34, 34)
																				.add(jButton6)
																				.add(44, 44, 44)
																				.add(jButton5)
																				.add(38, 38, 38)
																				.add(jButton4)
																				.addContainerGap()))));
        pack();
	}

    /**
     * Appends the chosen left entry to the right list; contains compares the "id: name" strings,
     * so an experiment already listed is not added twice.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if(!jList1.isSelectionEmpty()) {
        	Object element = allExps.getElementAt(jList1.getSelectedIndex());
        	if(!selectedExps.contains(element)) {
        		selectedExps.addElement(element);
        	}
        }
    } 
    /**
     * Hides the frame only; nothing is written, so the active experiment list keeps its order.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
    	this.setVisible(false);
    	
    }
    private void jButton3ActionPerformed(ActionEvent evt) {
    	GlassThread it = new GlassThread();
    	it.start();
    }
    /**
     * Writes the right list back as the new active experiment order, top to bottom.
     */
    class GlassThread extends Thread {
		public GlassThread() {}
		public void run() {
			LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
			ArrayList<String> selectedExp = new ArrayList<String>();
			for(int j = 0; j < selectedExps.size(); j++) {
				// Keeps the text before the first ": " as the id, e.g. "12: heat" gives "12"; an
				// empty right list yields an empty id list.
				selectedExp.add(selectedExps.get(j).toString().split(": ")[0]);
			}
			dm.getData().setActiveExpList(selectedExp);
			setVisible(false);
			LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
		}
    }     
    /**
     * Swaps the selected entry with the one below and moves the selection with it; the guard skips
     * the last row, where index + 1 would be out of range.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        if(!jList2.isSelectionEmpty() && jList2.getSelectedIndex() != jList2.getModel().getSize() - 1) {
        	 //swap value pairs
        	int index = selectedExps.indexOf(jList2.getSelectedValue());
        	// indexOf returns the first equal entry, which is the selected row as long as the
        	// entries are unique.
        	Object nextElement = selectedExps.getElementAt(index + 1);
        	selectedExps.setElementAt(jList2.getSelectedValue(), index + 1);
        	selectedExps.setElementAt(nextElement, index);
        	jList2.setSelectedIndex(index + 1);  
        }
    }
    /**
     * Mirrors Down: swaps with the entry above, and the guard skips row 0, where index - 1 would
     * be -1.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        if(!jList2.isSelectionEmpty() && jList2.getSelectedIndex() != 0) {
       	//swap value pairs
       	int index = selectedExps.indexOf(jList2.getSelectedValue());
       	Object previousElement = selectedExps.getElementAt(index - 1);
       	selectedExps.setElementAt(jList2.getSelectedValue(), index - 1);
       	selectedExps.setElementAt(previousElement, index);  
       	jList2.setSelectedIndex(index - 1);
       }
    }
    /**
     * Deletes the selected entry from the right list only; the experiment stays in the left list
     * and can be added again with the arrow.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        if(!jList2.isSelectionEmpty()) {
        	Object element = selectedExps.getElementAt(jList2.getSelectedIndex());
        	if(selectedExps.contains(element)) {
        		selectedExps.removeElement(element);
        	}
        }

    }  
}
