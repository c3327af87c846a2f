/*
 * Presents a window for picking module ids and arranging their order, then rewrites the active
 * module, experiment and gene lists to match. The left list holds every module id sorted
 * numerically. The right list starts with the active modules in their current order and is edited
 * with the add, up, down and remove buttons. OK starts a GlassThread that, holding the DataManager
 * lock, makes the chosen ids the active modules and unions their genes and experiments. It then
 * reorders those unions module by module through a partition of ids, so ids shared by a module
 * stay adjacent.
 */
package edu.dortero.Plugins.OrderPlugin.SimpleOrderPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class manuallyModule extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared before the two list models because field initializers run in textual order and both
	 * model builders read dm.
	 */
	private DataManager dm = DataManager.getDataManager();

	/**
	 * Right-hand list: starts as the active modules in their current order and is the list the
	 * buttons edit and OK reads.
	 */
	private DefaultListModel selectedModules = getActiveModuleList();

	/**
	 * Left-hand list: every module id in ascending numeric order, never changed after
	 * construction.
	 */
	private DefaultListModel allModules = getModuleListAlphabetlly();
	
	/**
	 * Experiment partition: ordered groups of experiment ids, replaced wholesale by combineExps;
	 * reset in GlassThread.run before any use.
	 */
	private ArrayList<ArrayList<String>> filter=new ArrayList<ArrayList<String>>();
	/**
	 * Gene partition, kept exactly like filter but for gene ids and rewritten by combineGenes.
	 */
	private ArrayList<ArrayList<String>> filter1=new ArrayList<ArrayList<String>>();

	 /**
	  * Buttons 1 to 6 are, in order, "->", Cancel, OK, Down, Up and Remove, as set in
	  * initComponents.
	  */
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
	 /**
	  * jList1 shows allModules and jList2 shows selectedModules.
	  */
	 private JList jList1;
	 private JList jList2;
	 private JScrollPane jScrollPane1;
	 private JScrollPane jScrollPane2;

	public manuallyModule() {

		initComponents();

	}
	/**
	 * Builds the left list by parsing every id to an int, sorting, and turning each back into a
	 * string.
	 */
	private DefaultListModel getModuleListAlphabetlly() {

		ModuleList modList = dm.getData().getModuleList();

		int modNum = modList.size();

		DefaultListModel modules = new DefaultListModel();

		int sortModules[] = new int[modNum];

		for (int i = 0; i < modNum; i++) {

			Module mod = modList.get(i);
			// Integer.parseInt throws NumberFormatException for an id that is not a decimal
			// integer, which aborts construction of the window.
			sortModules[i] = Integer.parseInt(mod.getId());

		}
		// Numeric sort: ids 10, 9, 2 come out as 2, 9, 10, whereas a string sort would give 10, 2,
		// 9.
		Arrays.sort(sortModules);
		for (int i = 0; i < modNum; i++) {

			modules.addElement(String.valueOf(sortModules[i]));
		}
		return modules;
	}
	/**
	 * Same parse and convert round trip as the alphabetical builder but without sorting, so the
	 * active order is kept.
	 */
	private DefaultListModel getActiveModuleList() {

		ModuleList modList = dm.getData().getActiveModuleList();
		int modNum = modList.size();

		DefaultListModel modules = new DefaultListModel();

		int sortModules[] = new int[modNum];

		for (int i = 0; i < modNum; i++) {

			Module mod = modList.get(i);
			sortModules[i] = Integer.parseInt(mod.getId());

		}
		for (int i = 0; i < modNum; i++) {

			modules.addElement(String.valueOf(sortModules[i]));
		}

		return modules;
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		// The JList reads the model directly, so later changes to the model appear without further
		// calls.
		jList1.setModel(allModules);
		jScrollPane2 = new JScrollPane();
		jList2 = new JList();
		jList2.setModel(selectedModules);
		jButton1 = new JButton();
		jButton2 = new JButton();
		jButton3 = new JButton();
		jButton4 = new JButton();
		jButton5 = new JButton();
		jButton6 = new JButton();

		// Closing through the title bar disposes the frame, while Cancel and OK only hide it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		this.setTitle("Select and Order the Modules");

		jLabel1
				.setText("Modules can be ordered manually. Modules that should be ordered can be chosen from the left side list by clicking \"->\". ");

		jLabel2
				.setText("The module will then be added to the list on the right, which initially consists of all modules that are currently shown.");

		jLabel3
				.setText("To change the order in which the user wants to display these modules, move a selected module up or down in the list by clicking \"Up\" or \"Down\".");

		jLabel4
				.setText("Modules can also be deleted from the list by clicking \"Remove\". Once the ordering has been determined, the user can click on \"OK\".");

		jScrollPane1.setViewportView(jList1);

		jScrollPane2.setViewportView(jList2);

		jButton1.setText("->");
		jButton1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}

		});

		jButton2.setText("Cancel");
		jButton2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}

		});

		jButton3.setText("OK");
		jButton3.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}

		});

		jButton4.setText("Down");
		jButton4.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}

		});

		jButton5.setText("Up");
		jButton5.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}

		});

		jButton6.setText("Remove");
		jButton6.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jButton6ActionPerformed(evt);
			}

		});

		// GroupLayout from the Swing layout extensions with fixed pixel gaps: labels in a column
		// on top, the left list with OK beneath, "->" between the lists, and the right list with
		// Cancel beneath and Remove, Up, Down beside it.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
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
																.add(jButton4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
												.add(jButton2)))
								.add(layout.createSequentialGroup()
										.add(20, 20, 20)
										.add(layout.createParallelGroup(GroupLayout.LEADING)
												.add(jLabel4)
												.add(jLabel3)
												.add(jLabel2)
												.add(jLabel1))))
						.addContainerGap(23, Short.MAX_VALUE)));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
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

		// Sizes the frame from the preferred sizes the layout yields, so it must follow both group
		// definitions.
		pack();
	}

	/**
	 * Appends the selected left id to the end of the right list; does nothing when nothing is
	 * selected.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {

		if (!jList1.isSelectionEmpty()) {
			Object element = allModules.getElementAt(jList1.getSelectedIndex());
			// Both models hold Strings from String.valueOf, so equals catches duplicates and a
			// second click on the same id adds nothing.
			if (!selectedModules.contains(element))
				selectedModules.addElement(element);

		}

	}

	/**
	 * Hides without touching any data; the right list keeps its edits if this same window is shown
	 * again.
	 */
	private void jButton2ActionPerformed(ActionEvent evt) {
		
		this.setVisible(false);
	}

	/**
	 * Each click starts a new thread so the handler returns at once; the lock taken in run keeps
	 * runs from overlapping.
	 */
	private void jButton3ActionPerformed(ActionEvent evt) {
		
		GlassThread glassThread=new GlassThread();
		
		glassThread.start();

	}

	/**
	 * Moves the selected right-hand entry one row down; ignored with no selection or on the last
	 * row. Example: [3,7,5] with 7 selected becomes [3,5,7] with row 2 selected.
	 */
	private void jButton4ActionPerformed(ActionEvent evt) {

		if (!jList2.isSelectionEmpty()
				&& jList2.getSelectedIndex() != jList2.getModel().getSize() - 1) {
			Object nextElement;
			// indexOf returns the first equal entry, which is the selected row as long as ids in
			// the list are unique.
			int index = selectedModules.indexOf(jList2.getSelectedValue());

			nextElement = selectedModules.getElementAt(index + 1);
			selectedModules.setElementAt(jList2.getSelectedValue(), index + 1);
			selectedModules.setElementAt(nextElement, index);
			// Moving the selection along lets repeated clicks keep moving the same module.
			jList2.setSelectedIndex(index + 1);
		}

	}

	/**
	 * Mirror of the Down handler; ignored on row 0. Example: [3,7,5] with 7 selected becomes
	 * [7,3,5] with row 0 selected.
	 */
	private void jButton5ActionPerformed(ActionEvent evt) {
		if (!jList2.isSelectionEmpty()
				&& jList2.getSelectedIndex() != 0) {
			Object previousElement;
			int index = selectedModules.indexOf(jList2.getSelectedValue());
	
			previousElement = selectedModules.getElementAt(index - 1);
			selectedModules.setElementAt(jList2.getSelectedValue(), index - 1);
			selectedModules.setElementAt(previousElement, index);
			jList2.setSelectedIndex(index - 1);
		}
		
	}

	/**
	 * Removes the selected entry by value, so the first equal entry is dropped and OK no longer
	 * includes that module.
	 */
	private void jButton6ActionPerformed(ActionEvent evt) {

		if (!jList2.isSelectionEmpty()) {
			Object element = selectedModules
					.getElementAt(jList2.getSelectedIndex());

			if (selectedModules.contains(element)) {
				selectedModules.removeElement(element);
			}

		}

	}
	
	/**
	 * Inner class, so run reads selectedModules and calls the frame's own methods and fields
	 * directly.
	 */
	class GlassThread extends Thread{
		
		public GlassThread(){
			
		}
		@Override
		public void run(){
			
			// One ordering run at a time: each run rewrites the shared active lists and blocks.
			synchronized (dm) {
				// Fired before the work and paired with the RELOADED event at the end.
				LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);

				ArrayList<String> selectedModule = new ArrayList<String>();
				ArrayList<String> selectedGene = new ArrayList<String>();
				ArrayList<String> selectedExp = new ArrayList<String>();
				// Snapshot of the right list taken under the lock; the cast holds because the
				// model only ever receives Strings.
				for (int j = 0; j < selectedModules.size(); j++) {
					selectedModule.add((String) selectedModules.get(j));

				}

				// Unions in first-seen order: module genes [g1,g2] then [g2,g3] give [g1,g2,g3];
				// experiments are handled the same way.
				for (int i = 0; i < selectedModule.size(); i++) {

					Module m = dm.getModule(selectedModule.get(i));
					for (int j = 0; j < m.getGeneIdList().size(); j++) {

						if (!selectedGene
								.contains(m.getGeneIdList().get(j))) {
							selectedGene.add(m.getGeneIdList()
									.get(j));
						}

					}

					for (int k = 0; k < m.getExpIdList().size(); k++) {

						if (!selectedExp
								.contains(m.getExpIdList().get(k))) {
							selectedExp.add(m.getExpIdList().get(k));
						}
					}

				}

				// Must precede the two initialize calls, which read these lists back as the
				// starting groups.
				dm.getData().setActiveModuleList(selectedModule);
				dm.getData().setActiveGeneList(selectedGene);
				dm.getData().setActiveExpList(selectedExp);

				// Each partition starts as one group holding the whole active list; the combine
				// calls below depend on this reset.
				setFilter(initializeExpList());
				setFilter1(initializeGeneList());

				// Refines in the user's chosen module order, so every later module splits the
				// groups left by earlier ones.
				for (int i = 0; i < selectedModule.size(); i++) {

					Module one = dm.getData().getModuleCopy(
							selectedModule.get(i));

					combineExps(one.getExpIdList());
					combineGenes(one.getGeneIdList());
				}

		
				setVisible(false);

				// Fired only after the final module pass, so listeners see the finished ordering.
				LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
			}

		}
		
	}
	
	/**
	 * Refines the partition held in filter by the experiments of one module. Each group splits
	 * into the members the module has (same) and the rest (diff), both in the group's own order,
	 * and empty parts are dropped. Even-indexed groups emit diff then same; odd ones emit same
	 * then diff, so the shared parts of neighbouring groups sit next to each other. A group right
	 * after an emitted shared part emits same first, and one right before a group holding shared
	 * members emits it last. Example:
	 * [[a,b,c,d]] with module experiments [b,d] gives [[a,c],[b,d]]; a next module with [a,b]
	 * gives [[c],[a],[b],[d]], merged as c,a,b,d.
	 */
	private void combineExps(ArrayList<String> curr) {
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();

		for (int i = 0; i < getFilter().size(); i++) {

			ArrayList<String> one = getFilter().get(i);

			// Members of this group that the module has, kept in the group's own order.
			ArrayList<String> same = compareSame(one, curr);

			// getDiff removes from one in place, so one and diff are the same list afterwards;
			// when same is empty nothing is removed and one is emitted whole.
			ArrayList<String> diff = getDiff(one, same);

			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			boolean before = i + 1 < getFilter().size() && !compareSame(getFilter().get(i + 1), curr).isEmpty();
			if (!after && (i % 2 == 0 || before)) {

				if (same.size() == 0) {

					allConstraint.add(one);

				} else {

					if (diff.size() != 0) {
						allConstraint.add(diff);
					}
					allConstraint.add(same);
				}

			}

			else {
				if (same.size() == 0) {

					allConstraint.add(one);
				} else {

					allConstraint.add(same);

					if (diff.size() != 0) {
						allConstraint.add(diff);
					}

				}

			}

		}

		setFilter(allConstraint);

		// Rewritten after every module; the value left behind is the one from the last module's
		// pass.
		dm.getData().setActiveExpList(merge(getFilter()));
	}

	/**
	 * Same refinement as combineExps, applied to filter1 and the active gene list. Example:
	 * [[a],[b,c],[d,e]] with module genes [c,d]: [a] has none; [b,c] is odd but before is true,
	 * giving [b],[c]; [d,e] follows a shared part, giving [d],[e]; merged a,b,c,d,e.
	 */
	private void combineGenes(ArrayList<String> curr) {
		ArrayList<ArrayList<String>> allConstraint = new ArrayList<ArrayList<String>>();
		for (int i = 0; i < getFilter1().size(); i++) {

			ArrayList<String> one = getFilter1().get(i);

			ArrayList<String> same = compareSame(one, curr);

			ArrayList<String> diff = getDiff(one, same);

			boolean after = !allConstraint.isEmpty()
					&& !compareSame(allConstraint.get(allConstraint.size() - 1), curr).isEmpty();
			boolean before = i + 1 < getFilter1().size() && !compareSame(getFilter1().get(i + 1), curr).isEmpty();
			if (!after && (i % 2 == 0 || before)) {

				if (same.size() == 0) {

					allConstraint.add(one);

				} else {

					if (diff.size() != 0) {
						allConstraint.add(diff);
					}
					allConstraint.add(same);
				}

			}

			else {
				if (same.size() == 0) {

					allConstraint.add(one);
				} else {

					allConstraint.add(same);

					if (diff.size() != 0) {
						allConstraint.add(diff);
					}

				}

			}

		}

		setFilter1(allConstraint);

		dm.getData().setActiveGeneList(merge(getFilter1()));
	}

	/**
	 * Removes each element of small from big and returns big itself rather than a new list;
	 * List.remove drops only the first equal entry. Example: big [a,b,c], small [b] leaves big as
	 * [a,c].
	 */
	private ArrayList<String> getDiff(ArrayList<String> big,
			ArrayList<String> small) {

		for (int i = 0; i < small.size(); i++) {

			big.remove(small.get(i));

		}

		return big;

	}

	/**
	 * Flattens the groups in order into one new list, e.g. [[p],[q,r]] gives [p,q,r].
	 */
	private ArrayList<String> merge(ArrayList<ArrayList<String>> orders) {

		ArrayList<String> order = new ArrayList<String>();

		for (int i = 0; i < orders.size(); i++) {
			ArrayList<String> one = orders.get(i);
			for (int j = 0; j < one.size(); j++) {
				order.add(one.get(j));
			}

		}
		return order;

	}


	/**
	 * The group is the list object getIdList returns, from which getDiff later removes entries in
	 * place.
	 */
	private ArrayList<ArrayList<String>> initializeExpList() {

		final ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();
		origin.add(dm.getData().getActiveExpList().getIdList());
		
		return origin;
	}

	/**
	 * Gene counterpart of initializeExpList, with the same in-place removal by getDiff.
	 */
	private ArrayList<ArrayList<String>> initializeGeneList() {
		final ArrayList<ArrayList<String>> origin = new ArrayList<ArrayList<String>>();

		origin.add(dm.getData().getActiveGeneList().getIdList());
		return origin;
	}

	/**
	 * Compare the experiments or genes and collect the ids of small that also
	 * occur in big
	 * 
	 * @param small
	 * @param big
	 */

	private ArrayList<String> compareSame(ArrayList<String> small,
			ArrayList<String> big) {
		int count = 0;
		ArrayList<String> same = new ArrayList<String>();

		for (int i = 0; i < small.size(); i++) {

			for (int j = 0; j < big.size(); j++) {
				// The break stops at the first match, so each entry of small adds at most one id
				// and results follow small's order: small [c,a,b] against big [b,c] gives [c,b].
				if (big.get(j).equals(small.get(i))) {
					count++;

					same.add(big.get(j));
					break;

				}

			}

		}
		return same;

	}


	/**
	 * 
	 * @param filter
	 *            the filter to set
	 */
	public void setFilter(ArrayList<ArrayList<String>> filter) {
		this.filter = filter;
	}

	/**
	 * @return the filter
	 */
	public ArrayList<ArrayList<String>> getFilter() {
		return filter;
	}
	/**
	 * 
	 * @param filter1
	 *            the filter to set based on genes
	 */
	public void setFilter1(ArrayList<ArrayList<String>> filter1) {
		this.filter1 = filter1;
	}

	/**
	 * @return the filter1
	 */
	public ArrayList<ArrayList<String>> getFilter1() {
		return filter1;
	}

}
