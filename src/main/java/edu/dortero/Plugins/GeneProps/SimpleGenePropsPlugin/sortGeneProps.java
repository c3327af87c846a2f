/*
 * Dialog that lets the user pick one of four ways to reorder regulators or motifs in the gene
 * properties display. The combo box holds the four criteria as fixed strings. On OK the selected
 * string is compared with each of them, and the matching SortGenePropertiesAlgorithm method runs
 * after a precondition check that can abort with a message. When the handler gets past the checks,
 * the frame is hidden and a HIDEGLASS log event is fired; Cancel just hides the frame.
 */
package edu.dortero.Plugins.GeneProps.SimpleGenePropsPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Logging.LogManager;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/*sort regulators/motifs based on their presence in modules
 * or their scores in the genes from the modules
 */

public class sortGeneProps extends JFrame {
	private static final long serialVersionUID = 1L;

  
        public sortGeneProps() {
            initComponents();
        }
        
        /**
         * Builds the labels, the criterion combo box and the two buttons, wires OK and Cancel, and
         * lays them out. The constructor calls it, but nothing here shows the frame.
         */
        private void initComponents() {
        	jLabel1 = new JLabel();
        	jLabel2 = new JLabel();
        	jLabel3 = new JLabel();
        	jLabel4 = new JLabel();
        	jComboBox1 = new JComboBox();
        	// OKActionPerformed compares against these exact strings. If one is edited here but
        	// not there, that choice sorts nothing and only hides the frame. The model starts with
        	// the first entry selected, so getSelectedItem has a value.
        	jComboBox1.setModel(new DefaultComboBoxModel(new String[] {"Sort Regulators based on Regulators in the Modules", "Sort Regulators based on Regulator Score", "Sort Motifs based on Motifs in the Modules", "Sort Motifs based on Motif Score" }));
      	
        	jButton1 = new JButton();
        	jButton2 = new JButton();
      
        	// Closing the window disposes the frame, while Cancel and a completed OK only hide it.
        	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        	setTitle("Sort GeneProps");
        	
        	jLabel1.setText("Regulators and motifs in the GenePropertiesDisplay can be ordered based on their" +
  					" scores for the genes in the currently displayed modules.");
      	
        	jLabel2.setText("The regulators or motifs for which the scores for the genes satisfy" +
        							" the gene property threshold the most, will be put first. Only the top 5 ranked regulator/motif will be shown.");
        	jLabel3.setText("Regulators or motifs can also be ordered based on their presence in the modules.");
        	jLabel4.setText("Make one choice please: ");
        	jButton1.setText("OK");
        	jButton1.addActionListener(new java.awt.event.ActionListener() {
        		public void actionPerformed(java.awt.event.ActionEvent evt) {
        			OKActionPerformed(evt);
        		}
        	});
        	jButton2.setText("Cancel");
        	jButton2.addActionListener(new java.awt.event.ActionListener() {
        		public void actionPerformed(java.awt.event.ActionEvent evt) {
        			cancelActionPerformed(evt);
        		}
        	});
        
        	// The labels and the 376-pixel combo box share a left margin of 19, with OK and Cancel
        	// on one baseline below them.
        	GroupLayout layout = new GroupLayout(getContentPane());
        	getContentPane().setLayout(layout);
        	layout.setHorizontalGroup(
        			layout.createParallelGroup(GroupLayout.LEADING)
        			.add(layout.createSequentialGroup()
        					.add(19, 19, 19)
        					.add(layout.createParallelGroup(GroupLayout.LEADING)
        							.add(jLabel3)
        							.add(jLabel1)
        							.add(jLabel2)
        							.add(jLabel4)
        							.add(jComboBox1, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE))
        							.addContainerGap(23, Short.MAX_VALUE))
        							.add(layout.createSequentialGroup()
        									.add(197, 197, 197)
        									.add(jButton1, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
        									.add(172, 172, 172)
        									.add(jButton2)
        									.addContainerGap(203, Short.MAX_VALUE))
        			);
        	layout.setVerticalGroup(
        			layout.createParallelGroup(GroupLayout.LEADING)
        			.add(layout.createSequentialGroup()
        					.add(19, 19, 19)
        					.add(jLabel1)
        					.addPreferredGap(LayoutStyle.RELATED)
        					.add(jLabel2)
        					.addPreferredGap(LayoutStyle.RELATED)
        					.add(jLabel3)
        					.add(32, 32, 32)
        					.add(jLabel4)
        					.addPreferredGap(LayoutStyle.RELATED)
        					.add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        					.add(35, 35, 35)
        					.add(layout.createParallelGroup(GroupLayout.BASELINE)
        							.add(jButton1)
        							.add(jButton2))
        							.add(27, 27, 27))
        			);

        	pack();
        }
		
		/**
		 * At most one of the four tests can match, because the strings differ. A failed check
		 * shows a message and returns before setVisible and HIDEGLASS, which leaves the dialog
		 * open for another choice.
		 */
		private void OKActionPerformed(java.awt.event.ActionEvent evt) {
			String criterion = jComboBox1.getSelectedItem().toString();
			SVGCanvasVisualizationManager vm = 
            SVGCanvasVisualizationManager.getVisualizationManager();
			
			// A new algorithm instance is created on every click, whether or not a sort runs.
			SortGenePropertiesAlgorithm sgp = new SortGenePropertiesAlgorithm();
			
			if (criterion.equals("Sort Motifs based on Motif Score")) {
				
				// range between max and min is zero, thus default value
				if (vm.getGeneMotifPropScoreMin() == vm.getGeneMotifPropScoreMax()) {
					JOptionPane.showMessageDialog(null, "Please set motif threshold first!");
					return;
				}
				
				sgp.sortMotifList();
			}
			
			if (criterion.equals("Sort Motifs based on Motifs in the Modules")) {
				
				DataManager dm = DataManager.getDataManager();
				// The sort is refused when no active module has motifs, or no module is active.
				if (dm.getData().getActiveModuleList().stream()
						.allMatch((Module m) -> m.getMotifList().size() == 0)) {
					JOptionPane.showMessageDialog(null, "No motifs under module nodes!");
					return;
				}
				
				sgp.sortModuleMotif();
			}
			
			if (criterion.equals("Sort Regulators based on Regulator Score")) {
				
				// Same zero-range check as for motifs, applied to the regulator score bounds
				// instead.
				if (vm.getGeneRegPropScoreMin() == vm.getGeneRegPropScoreMax()) {
					JOptionPane.showMessageDialog(null, "Please set regulator threshold first!");
					return;
				}
				
				sgp.sortRegList();
			}
			
			if (criterion.equals("Sort Regulators based on Regulators in the Modules")) {
				
				DataManager dm = DataManager.getDataManager();
				// As for motifs, every active module is looked at.
				if (dm.getData().getActiveModuleList().stream()
						.allMatch((Module m) -> m.getRegList().size() == 0)) {
					JOptionPane.showMessageDialog(null, "No regulators under module nodes");
					return;
				}
				
				sgp.sortModuleReg();
			}
			// Reached after a sort or when no criterion matched. The frame is hidden but not
			// disposed, so the same instance can be shown again.
			setVisible(false);
			LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
		}
		
		  /**
		   * Hides the frame without sorting and without firing any log event.
		   */
		  private void cancelActionPerformed(java.awt.event.ActionEvent evt) {
			  setVisible(false);
		  }
		  
		/**
		 * Created in initComponents; OKActionPerformed reads only the selection of jComboBox1.
		 */
		private JLabel jLabel1;
		private JLabel jLabel2;
		private JLabel jLabel3;
		private JLabel jLabel4;
		private JComboBox jComboBox1;
		private JButton jButton1;
		private JButton jButton2;
}
