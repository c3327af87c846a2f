package edu.dortero.Plugins.OrderPlugin.SimpleOrderPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.GeneList;
import edu.dortero.Logging.LogManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Window for picking and ordering the shown genes by hand, like manuallyExperiment. The left list
 * holds every gene, the right one the active genes in their order. Nothing is applied until OK is
 * clicked.
 */
public class manuallyGene extends JFrame {
	private static final long serialVersionUID = 1L;
	private DataManager dm = DataManager.getDataManager();
	private DefaultListModel selectedGenes = toModel(dm.getData().getActiveGeneList());
	private DefaultListModel allGenes = toModel(dm.getData().getGeneList());

	private JList jList1 = new JList(allGenes);
	private JList jList2 = new JList(selectedGenes);

	public manuallyGene() {
		initComponents();
	}

	/**
	 * Lists the genes as "id: name", in the order of the given list.
	 */
	private DefaultListModel toModel(GeneList geneList) {
		DefaultListModel genes = new DefaultListModel();
		for (int i = 0; i < geneList.size(); i++) {
			genes.addElement(geneList.get(i).getId() + ": " + geneList.get(i).getName());
		}
		return genes;
	}

	private void initComponents() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Select and Order the Genes");

		JPanel text = new JPanel(new GridLayout(4, 1));
		text.add(new JLabel("Genes can be ordered manually. Genes that should be ordered can be chosen from the left side list by clicking \"->\". "));
		text.add(new JLabel("The gene will then be added to the list on the right, which initially consists of all genes that are currently shown."));
		text.add(new JLabel("To change the order in which the user wants to display these genes, move a selected gene up or down in the list by clicking \"Up\" or \"Down\"."));
		text.add(new JLabel("Genes can also be deleted from the list by clicking \"Remove\". Once the ordering has been determined, the user can click on \"OK\"."));

		JPanel lists = new JPanel(new FlowLayout(FlowLayout.CENTER, 40, 10));
		lists.add(scroll(jList1));
		lists.add(button("->", new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Adds the selected left-hand entry to the end of the right list, never twice.
				if (!jList1.isSelectionEmpty() && !selectedGenes.contains(jList1.getSelectedValue())) {
					selectedGenes.addElement(jList1.getSelectedValue());
				}
			}
		}));
		lists.add(scroll(jList2));
		JPanel order = new JPanel(new GridLayout(3, 1, 0, 20));
		order.add(button("Remove", new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!jList2.isSelectionEmpty()) {
					selectedGenes.remove(jList2.getSelectedIndex());
				}
			}
		}));
		order.add(button("Up", new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				move(-1);
			}
		}));
		order.add(button("Down", new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				move(1);
			}
		}));
		lists.add(order);

		JPanel buttons = new JPanel();
		buttons.add(button("OK", new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new GlassThread().start();
			}
		}));
		buttons.add(button("Cancel", new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The active list stays as it was.
				setVisible(false);
			}
		}));

		getContentPane().add(text, BorderLayout.NORTH);
		getContentPane().add(lists, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private JScrollPane scroll(JList list) {
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(164, 214));
		return scroll;
	}

	private JButton button(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Moves the selected right-hand entry one place up (-1) or down (1); the ends cannot move
	 * further.
	 */
	private void move(int step) {
		int index = jList2.getSelectedIndex();
		if (index < 0 || index + step < 0 || index + step >= selectedGenes.size())
			return;
		Object element = selectedGenes.get(index);
		selectedGenes.set(index, selectedGenes.get(index + step));
		selectedGenes.set(index + step, element);
		jList2.setSelectedIndex(index + step);
	}

	class GlassThread extends Thread {
		/**
		 * Keeps the id before the first ": " of each entry and makes that the new active gene
		 * order.
		 */
		public void run() {
			LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
			ArrayList<String> selectedGene = new ArrayList<String>();
			for (int j = 0; j < selectedGenes.size(); j++) {
				selectedGene.add(selectedGenes.get(j).toString().split(": ")[0]);
			}
			dm.getData().setActiveGeneList(selectedGene);
			setVisible(false);
			LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
		}
	}
}
