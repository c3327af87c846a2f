/*
 * Shows a window where the user picks one GO identifier, then narrows the active gene list to the
 * genes whose GO score for that identifier is exactly 1. The constructor builds the interface
 * once, filling a combo box with the GO ids sorted as strings. OK fires a SHOWGLASS log event,
 * filters, writes the kept gene ids back to the shared data, hides the window and fires a RELOADED
 * event with "Refresh SVG". Cancel only hides the window.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Filter;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Gene;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.GoList;
import edu.dortero.Logging.LogManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class GOGeneFilter extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Field initializers run before the constructor body, so dm is already set when initComponents
	 * calls getGOAlphabetlly, even though dm is declared below this constructor.
	 */
	public GOGeneFilter() {
		initComponents();
	}

	/**
	 * Shared singleton; its getData() must be non-null before this frame is built, which is
	 * checked by the panel that opens it.
	 */
	private DataManager dm = DataManager.getDataManager();

	/**
	 * Copies each GO id into a string array and sorts it lexicographically, so ids 9, 10 and 100
	 * come out as "10", "100", "9". An empty GO list gives an empty array and an empty selector.
	 */
	private final String[] getGOAlphabetlly() {
		GoList gl = dm.getData().getGoList();

		String[] go = new String[gl.size()];

		for (int i = 0; i < go.length; i++) {
			go[i] = String.valueOf(gl.get(i).getId());
		}

		Arrays.sort(go);
		return go;
	}

	private void initComponents() {
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jComboBox1 = new JComboBox<>();
		// DefaultComboBoxModel built from a nonempty array preselects its first element, so
		// getSelectedItem in the OK handler is not null whenever GO data exists.
		jComboBox1.setModel(new DefaultComboBoxModel<>(getGOAlphabetlly()));
		jButton1 = new JButton();
		jButton2 = new JButton();

		// The title-bar close disposes the frame, whereas OK and Cancel only call
		// setVisible(false).
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Filter Genes by GO");

		jLabel1
				.setText("Genes can be filtered based on their membership to a particular gene ontology class");

		jLabel2.setText("GO: ");

		jButton1.setText("OK");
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

		// The swing-layout GroupLayout below uses fixed pixel gaps, such as 21 on the left and 37
		// before the OK button, and gives the combo box the stretchable width.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(21, 21, 21).add(
						layout
								.createParallelGroup(GroupLayout.LEADING,
										false).add(jLabel1).add(
										layout
												.createSequentialGroup()
												.add(jLabel2).add(25, 25, 25)
												.add(
														layout
																.createParallelGroup(
																		GroupLayout.LEADING)
																.add(
																		jComboBox1,
																		0,
																		GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE)
																.add(
																		layout
																				.createSequentialGroup()
																				.add(
																						37,
																						37,
																						37)
																				.add(
																						jButton1,
																						GroupLayout.PREFERRED_SIZE,
																						70,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(
																						LayoutStyle.RELATED,
																						93,
																						Short.MAX_VALUE)
																				.add(
																						jButton2)
																				.add(
																						88,
																						88,
																						88)))))
								.addContainerGap(30, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(20, 20, 20).add(jLabel1)
						.add(16, 16, 16).add(
								layout.createParallelGroup(GroupLayout.BASELINE)
										.add(jLabel2).add(jComboBox1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
						.add(36, 36, 36).add(
								layout.createParallelGroup(GroupLayout.BASELINE)
										.add(jButton1).add(jButton2)).addContainerGap(
								24, Short.MAX_VALUE)));

		// Sizes the frame to the preferred size the layout computes from the groups above.
		pack();
	}

	private void jButton1ActionPerformed(ActionEvent evt) {

		// Returns without touching the active list when there is no GO data, so nothing is
		// filtered and no events fire.
		if (dm.getData().getGoList().size() == 0) {
			JOptionPane.showMessageDialog(null, "There is no GO data!");
			return;
		}

		// The SHOWGLASS event is fired before the loop and the RELOADED event after the list is
		// replaced, which brackets the filtering work for log listeners.
		LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS,
				null);

		GeneList geneList = dm.getData().getActiveGeneList();
		ArrayList<String> selectedGene = new ArrayList<String>();
		// Walks the currently active genes, so repeated filtering narrows an already narrowed
		// list. The selected GO id is read on every pass; a gene with a score of 0.5 or 0 for it
		// is dropped.
		for (int i = 0; i < geneList.size(); i++) {
			Gene one = geneList.get(i);
			float score = one.getGoScore(jComboBox1.getSelectedItem()
					.toString());
			// Exact float comparison: only a stored value of 1 keeps the gene.
			if (score == 1) {
				selectedGene.add(one.getId());
			}
		}
		// Replaces the active gene list with the kept ids, in the same order they had in the
		// previous active list.
		dm.getData().setActiveGeneList(selectedGene);
		setVisible(false);
		LogManager.getLogManager().fireLogEvent(
				LogManager.RELOADED, "Refresh SVG");
	}

	/**
	 * Cancel leaves the active gene list unchanged and fires no events.
	 */
	private void jButton2ActionPerformed(ActionEvent evt) {
		setVisible(false);
	}

	// Variables declaration - do not modify
	private JButton jButton1;
	private JButton jButton2;
	/**
	 * Holds the sorted GO id strings, whose selected item names the GO class used by the OK
	 * handler.
	 */
	private JComboBox jComboBox1;
	private JLabel jLabel1;
	private JLabel jLabel2;

}
