/*
 * Dialog for choosing which gene properties are displayed and in what order. Two list models back
 * it: allProps holds every property name from the canvas data, and activeProps holds the current
 * display order. activeProps is turned from ids into names through an id-to-name map built from
 * the regulator, motif and GO lists. The arrow, Up, Down and Remove buttons edit activeProps in
 * place. OK turns the names back into ids through the reverse map and hands them to the gene
 * properties manager, while Cancel only hides the frame without passing the edits on.
 */
package edu.dortero.Plugins.GeneProps.SimpleGenePropsPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Go;
import edu.dortero.Data.GoList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.MotifList;
import edu.dortero.Data.RegList;
import edu.dortero.Data.Regulator;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization.GenePropertiesVisualizationManager;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class manuallyGeneProp extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Both managers come from static accessors and must stay declared above activeProps and
	 * allProps: field initializers run in textual order, and the two model builders dereference vm
	 * and gvm.
	 */
	private SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();
	private GenePropertiesVisualizationManager gvm = GenePropertiesVisualizationManager.getVisualizationManager();
	/**
	 * Both models are built once per frame, before the constructor body runs, so initComponents
	 * can bind them to the lists. They are plain copies, so later changes in the data or the
	 * manager's order do not appear in an existing frame.
	 */
	private DefaultListModel activeProps = getActiveProps();
	private DefaultListModel allProps = getAllProps();

	public manuallyGeneProp() {
		initComponents();
	}

	/**
	 * Copies the names into a fresh model in the order the vector returns them; nothing is
	 * reordered. String.valueOf turns a null name into the text "null".
	 */
	private final DefaultListModel getAllProps() {
		Vector<String> nams = vm.getData().getGenePropsNames();
		int num = nams.size();
		DefaultListModel props = new DefaultListModel();
		String[] sorts;
		sorts = new String[num];
		for (int i = 0; i < num; i++) {
			sorts[i] = nams.get(i);
		}
		for (int i = 0; i < num; i++) {
			props.addElement(String.valueOf(sorts[i]));
		}
		return props;
	}

	/**
	 * Maps each id to its display name, going through regulators, then motifs, then GO terms.
	 * Later puts replace earlier ones, so an id shared by a regulator and a GO term ends up with
	 * the GO term's name. Empty lists give an empty map.
	 */
	private final HashMap<String,String> getGenePropsIdAndNameHash(){
		HashMap<String,String>idAndName =new HashMap<String,String>();
		String Id;
		String name;
		RegList regList = DataManager.getDataManager().getData().getRegList();
		MotifList motifList = DataManager.getDataManager().getData().getMotifList();
		GoList goList = DataManager.getDataManager().getData().getGoList();
		for (int i=0; i<regList.size();i++){
			Regulator reg = regList.get(i);
			Id = reg.getId();
			name = reg.getName();
			idAndName.put(Id, name);
		}
		for (int i=0; i<motifList.size();i++){
			Motif motif = motifList.get(i);
			Id = motif.getId();
			name = motif.getName();
			idAndName.put(Id, name);
		}
		for (int i=0; i<goList.size();i++){
			Go go = goList.get(i);
			Id = go.getId();
			name = go.getName();
			idAndName.put(Id, name);
		}
		return idAndName;
	}
	/**
	 * get all gene props name and id
	 * @return a map from gene property names to IDs.
	 */
	private final HashMap<String,String> getGenePropsNameAndIdHash(){
		// Reverse of the id-to-name map, keyed by name. If two properties share a name, the later
		// list wins: a GO term overrides a motif, and a motif overrides a regulator, so the OK
		// handler sends that single id.
		HashMap<String,String>nameAndId =new HashMap<String,String>();
		String Id;
		String name;
		RegList regList = DataManager.getDataManager().getData().getRegList();
		MotifList motifList = DataManager.getDataManager().getData().getMotifList();
		GoList goList = DataManager.getDataManager().getData().getGoList();
		for (int i=0; i<regList.size();i++){
			Regulator reg = regList.get(i);
			Id = reg.getId();
			name = reg.getName();
			nameAndId.put(name, Id);
		}
		for (int i=0; i<motifList.size();i++){
			Motif motif = motifList.get(i);
			Id = motif.getId();
			name = motif.getName();
			nameAndId.put(name, Id);
		}
		for (int i=0; i<goList.size();i++){
			Go go = goList.get(i);
			Id = go.getId();
			name = go.getName();
			nameAndId.put(name, Id);
		}
		return nameAndId;
	}
	/**
	 * Turns the manager's current id order into display names and keeps the positions, so an order
	 * of two ids gives a two-row model whose row 0 is the first id's name. An id found in none of
	 * the three lists has no name and shows as "null" through String.valueOf.
	 */
	private final DefaultListModel getActiveProps() {
		Vector<String> nams = gvm.getGenePropsOrder();
		int num = nams.size();
		DefaultListModel props = new DefaultListModel();
		String[] sorts;
		sorts = new String[num];
		for (int i = 0; i < num; i++) {
			sorts[i] = getGenePropsIdAndNameHash().get(nams.get(i));
		}
		for (int i = 0; i < num; i++) {
			props.addElement(String.valueOf(sorts[i]));
		}
		return props;
	}

	/**
	 * Creates the components and binds jList1 to allProps and jList2 to activeProps. It then wires
	 * each button to its handler and lays everything out with GroupLayout. It relies on the field
	 * initializers having run first, which the constructor guarantees.
	 */
	private void initComponents() {
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		jList1.setModel(allProps);
		jScrollPane2 = new JScrollPane();
		jList2 = new JList();
		jList2.setModel(activeProps);
		jButton1 = new JButton();
		jButton2 = new JButton();
		jButton3 = new JButton();
		jButton4 = new JButton();
		jButton5 = new JButton();
		jButton6 = new JButton();
		jLabel5 = new JLabel();
		// Closing the window disposes the frame, whereas OK and Cancel only hide it.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Select and Order the Gene Properties");
		jLabel1.setText("Gene properties can also be ordered manually. The list on the left contains all gene properties.");
		jLabel2.setText("The list on the right consists of the gene properties that will be shown and the order in which they are displayed. ");
		jLabel3.setText("A gene property from the left-sided list can be added to the list on the right by clicking \"->\".");
		jLabel4.setText("To change the order in which the user wants to display these gene properties, a selected gene property can be moved up or down in the list by clicking \"Up\" or \"Down\".");

		jLabel5.setText("A gene property will be deleted from the list on the right by clicking \"Remove\".");

		jScrollPane1.setViewportView(jList1);

		jScrollPane2.setViewportView(jList2);

		jButton1.setText("->");
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jButton2.setText("Cancel");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jButton3.setText("OK");
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jButton4.setText("Down");
		jButton4.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton4ActionPerformed(evt);
			}
		});

		jButton5.setText("Up");
		jButton5.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton5ActionPerformed(evt);
			}
		});

		jButton6.setText("Remove");
		jButton6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton6ActionPerformed(evt);
			}
		});

		// Fixed gaps and preferred widths put the full list, the arrow button and the active list
		// in a row, with Remove, Up and Down stacked to the right. OK sits under the left list and
		// Cancel under the right one, on a shared baseline.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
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
												.add(jLabel1)
												.add(jLabel5))))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel2)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel3)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jLabel4)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(10, 10, 10)
										.add(layout.createParallelGroup(GroupLayout.LEADING)
												.add(layout.createParallelGroup(GroupLayout.LEADING)
														.add(layout.createSequentialGroup()
																.add(22, 22, 22)
																.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
																		.add(jScrollPane2)
																		.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE))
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
														.addContainerGap())))
								.add(layout.createSequentialGroup()
										.addPreferredGap(LayoutStyle.RELATED)
										.add(jLabel5)
										.addContainerGap())))
				);

		// pack sizes the frame from the layout's preferred sizes; nothing here makes it visible,
		// so the caller must do that.
		pack();
	}

	/**
	 * Appends the item selected on the left to the active list unless an equal string is already
	 * there, so rows added this way are never duplicated. With several rows selected,
	 * getSelectedIndex gives the lowest, so only that one is added.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!jList1.isSelectionEmpty()) {
			Object element = allProps.getElementAt(jList1.getSelectedIndex());
			if (!activeProps.contains(element)) {
				activeProps.addElement(element);
			}
		}
	}
	/**
	 * Hides the frame without calling the manager. The edits stay in activeProps and reappear if
	 * this same frame is shown again.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	}

	/**
	 * Rebuilds the id list in the displayed order and passes it to changeGenePropsOrder, between
	 * SHOWGLASS and HIDEGLASS log events. Each displayed name goes through the name-to-id map; a
	 * name missing from it adds a null entry to the vector.
	 */
	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
		LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
		//get map to translate name into Id
		Vector<String> selectedGeneProps = new Vector<String>();
		for (int j=0;j<activeProps.size();j++){
			selectedGeneProps.add(getGenePropsNameAndIdHash().get(activeProps.get(j)));
		}
		if (selectedGeneProps != null)
			gvm.changeGenePropsOrder(selectedGeneProps);
		setVisible(false);
		LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
	}

	/**
	 * Swaps the selected row with the one below it and moves the selection along, so repeated
	 * clicks keep moving the same item. For example, [A, B, C] with B selected becomes [A, C, B]
	 * with row 2 selected; another click then does nothing because row 2 is last. indexOf finds
	 * the selected row as long as the entries are unique.
	 */
	private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!jList2.isSelectionEmpty()	&& jList2.getSelectedIndex() != jList2.getModel().getSize() - 1) {
			int index = activeProps.indexOf(jList2.getSelectedValue());
			Object nextElement = activeProps.getElementAt(index + 1);
			activeProps.setElementAt(jList2.getSelectedValue(), index + 1);
			activeProps.setElementAt(nextElement, index);
			jList2.setSelectedIndex(index + 1);
		}
	}

	/**
	 * Mirror of Down. The selected row swaps with the one above it, and row 0 cannot move up. For
	 * example, [A, B, C] with B selected becomes [B, A, C] with row 0 selected.
	 */
	private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!jList2.isSelectionEmpty()	&& jList2.getSelectedIndex() != 0) {
			int index = activeProps.indexOf(jList2.getSelectedValue());
			Object previousElement = activeProps.getElementAt(index - 1);
			activeProps.setElementAt(jList2.getSelectedValue(), index - 1);
			activeProps.setElementAt(previousElement, index);
			jList2.setSelectedIndex(index - 1);
		}
	}

	/**
	 * Removes the selected row. removeElement drops the first equal entry, which is that row when
	 * the entries are unique.
	 */
	private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!jList2.isSelectionEmpty()) {
			Object element = activeProps
					.getElementAt(jList2.getSelectedIndex());
			if (activeProps.contains(element)) {
				activeProps.removeElement(element);
			}
		}
	}

	/**
	 * All of these are created in initComponents. The handlers read the selections of jList1 and
	 * jList2 but change the rows only through their models, allProps and activeProps.
	 */
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JList jList1;
	private JList jList2;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JButton jButton4;
	private JButton jButton5;
	private JButton jButton6;
}
