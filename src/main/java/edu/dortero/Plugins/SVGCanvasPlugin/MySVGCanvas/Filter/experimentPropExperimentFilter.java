/*
 * Shows a window for narrowing the active experiment list by experiment properties. The left list
 * shows every property name in sorted order. "->" copies the chosen name into the right list,
 * skipping duplicates, and "Remove" deletes the chosen name from the right list. OK keeps the
 * active experiments whose value is 1 for every property in the right list, writes their ids to
 * the shared data, hides the window and fires a RELOADED event.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Filter;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.ExpList;
import edu.dortero.Data.Experiment;
import edu.dortero.Logging.LogManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class experimentPropExperimentFilter extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * By the time initComponents runs, the field initializers have already built both list models,
	 * so they can be attached to the JLists directly.
	 */
	public experimentPropExperimentFilter() {
		initComponents();
	}

	/**
	 * Initializers run in declaration order, so dm must stay above allProps;
	 * getExpPropListAlphabetlly reads dm and would see null if the fields were reordered.
	 */
	private DataManager dm = DataManager.getDataManager();

	/**
	 * Starts empty for each new frame, so earlier choices are not carried over between windows.
	 */
	private DefaultListModel selectedProps = new DefaultListModel();
	private DefaultListModel allProps = getExpPropListAlphabetlly();

	/**
	 * Copies the property names into an array and sorts the copy, so the Vector held by the data
	 * keeps its own order. For example, names "time", "dose" and "cell" appear as "cell", "dose",
	 * "time".
	 */
	private final DefaultListModel getExpPropListAlphabetlly() {

		Vector<String> expProps = dm.getData().getExpProps();
		int NumProps = expProps.size();
		DefaultListModel props = new DefaultListModel();
		String[] prop = new String[NumProps];

		for (int i = 0; i < expProps.size(); i++) {
			prop[i] = expProps.get(i);
		}
		Arrays.sort(prop);
		for (int i = 0; i < NumProps; i++) {
			props.addElement(String.valueOf(prop[i]));
		}
		return props;
	}

	private void initComponents() {
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		jList1.setModel(allProps);
		jScrollPane2 = new JScrollPane();
		jList2 = new JList();
		jList2.setModel(selectedProps);
		jButton1 = new JButton();
		jButton2 = new JButton();
		jButton3 = new JButton();

		// Closing from the title bar disposes the frame, while OK only hides it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Filter by property of the experiments");

		jLabel1
				.setText("Experiments can be filtered based on the experiment properties. Selecting experiment properties is possible by using \"->\".");

		jLabel2
				.setText("Only those experiments that are currently shown in the ModuleDisplay and that have the selected");

		jLabel3
				.setText("experiment property will be displayed. Experiment properties can be deleted by clicking \"Remove\".");

		// Each list sits in its own scroll pane so long property lists can scroll; jList1 shows
		// allProps and jList2 shows selectedProps.
		jScrollPane1.setViewportView(jList1);

		jScrollPane2.setViewportView(jList2);

		jButton1.setText("->");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("OK");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okActionPerformed(evt);
			}
		});

		jButton3.setText("Remove");
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				removeActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(
						layout.createParallelGroup(GroupLayout.LEADING).add(
								layout.createSequentialGroup().add(32, 32, 32)
										.add(
												layout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(jLabel3).add(
																jLabel2).add(
																jLabel1)))
								.add(
										layout.createSequentialGroup().add(87,
												87, 87).add(
												layout.createParallelGroup(
														GroupLayout.LEADING)
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				jScrollPane1,
																				GroupLayout.PREFERRED_SIZE,
																				150,
																				GroupLayout.PREFERRED_SIZE)
																		.add(17,
																				17,
																				17)
																		.add(
																				jButton1)
																		.add(25,
																				25,
																				25)
																		.add(
																				jScrollPane2,
																				GroupLayout.PREFERRED_SIZE,
																				148,
																				GroupLayout.PREFERRED_SIZE))
														.add(
																layout
																		.createSequentialGroup()
																		.add(37,
																				37,
																				37)
																		.add(
																				jButton2,
																				GroupLayout.PREFERRED_SIZE,
																				78,
																				GroupLayout.PREFERRED_SIZE)
																		.add(
																				152,
																				152,
																				152)
																		.add(
																				jButton3,
																				GroupLayout.PREFERRED_SIZE,
																				90,
																				GroupLayout.PREFERRED_SIZE)))))
						.addContainerGap(27, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(jLabel1)
						.addPreferredGap(LayoutStyle.RELATED).add(jLabel2)
						.addPreferredGap(LayoutStyle.RELATED).add(jLabel3).add(
								21, 21, 21).add(
								layout.createParallelGroup(GroupLayout.LEADING)
										.add(
												layout
														.createSequentialGroup()
														.add(
																layout
																		.createParallelGroup(
																				GroupLayout.TRAILING,
																				false)
																		.add(
																				GroupLayout.LEADING,
																				jScrollPane2)
																		.add(
																				GroupLayout.LEADING,
																				jScrollPane1,
																				GroupLayout.PREFERRED_SIZE,
																				218,
																				GroupLayout.PREFERRED_SIZE))
														.add(27, 27, 27).add(
																layout
																		.createParallelGroup(
																				GroupLayout.BASELINE)
																		.add(
																				jButton2)
																		.add(
																				jButton3)))
										.add(
												layout
														.createSequentialGroup()
														.add(98, 98, 98).add(
																jButton1)
														.addPreferredGap(
																LayoutStyle.RELATED,
																147,
																GroupLayout.PREFERRED_SIZE)))
						.add(36, 36, 36)));

		pack();
	}

	/**
	 * JList allows multiple selection by default, and getSelectedIndex returns the lowest selected
	 * index, so only that one name is copied per click. The contains check means a name is never
	 * listed twice.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		if (!jList1.isSelectionEmpty()) {
			Object element = allProps.getElementAt(jList1.getSelectedIndex());
			if (!selectedProps.contains(element)) {
				selectedProps.addElement(element);
			}
		}
	}

	/**
	 * Because "->" never adds duplicates, removeElement, which drops the first equal element,
	 * removes exactly the name that is selected.
	 */
	private void removeActionPerformed(ActionEvent evt) {
		if (!jList2.isSelectionEmpty()) {
			Object element = selectedProps.getElementAt(jList2
					.getSelectedIndex());
			if (selectedProps.contains(element)) {
				selectedProps.removeElement(element);
			}
		}
	}

	/**
	 * The SHOWGLASS event is fired first; the RELOADED event at the end comes after the active
	 * list has been replaced.
	 */
	private void okActionPerformed(ActionEvent evt) {
		LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS,
				null);

		ExpList expList = dm.getData().getActiveExpList();
		ArrayList<String> selectedExp = new ArrayList<String>();
		Vector<String> expPropsList = new Vector<String>();

		// jList2's model is selectedProps, so this copies the chosen names in the order they were
		// added.
		for (int j = 0; j < jList2.getModel().getSize(); j++) {
			expPropsList.add((String) selectedProps.get(j));
		}

		// keep only experiments that have every selected property set to 1
		for (int i = 0; i < expList.size(); i++) {
			// num counts how many chosen properties equal 1 for this experiment. With properties A
			// and B chosen, an experiment with A=1 and B=0 gets num 1, which is not 2, so it is
			// dropped. With no property chosen the size is 0, num stays 0 and every active
			// experiment is kept.
			int num = 0;
			Experiment one = expList.get(i);
			for (int k = 0; k < expPropsList.size(); k++) {
				// Exact float comparison, so a stored value such as 0.99 does not count as a
				// match.
				if (one.getPropFloatValue(expPropsList.get(k)) == 1) {
					num++;
				}
			}
			if (num == expPropsList.size()) {
				selectedExp.add(one.getId());
				num = 0;
			}
		}
		// Replaces the active experiment list with the ids kept, in their previous order; since
		// the loop starts from the active list, each use narrows it further.
		dm.getData().setActiveExpList(selectedExp);
		setVisible(false);
		LogManager.getLogManager().fireLogEvent(
				LogManager.RELOADED, "Refresh SVG");
	}

	// Variables declaration - do not modify
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JList jList1;
	private JList jList2;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;

}
