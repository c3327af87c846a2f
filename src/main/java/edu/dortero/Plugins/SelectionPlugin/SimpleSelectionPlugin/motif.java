/*
 * Dialog that lets the user choose one motif by name and makes active every module whose motif
 * list contains that motif's id, plus the union of those modules' gene and experiment ids. The
 * sorted motif names fill a combo box when the window is built; on OK a name-to-id map translates
 * the choice, the modules are scanned, genes and experiments are gathered without repeats, the
 * three lists are stored as active, and a RELOADED event is fired. Cancel only hides the window.
 * Data must already be loaded when the window is constructed, since the constructor reads
 * dm.getData() directly.
 */
package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.MotifList;
import edu.dortero.Logging.LogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The combo contents are fixed at construction, so motifs loaded afterwards appear only in a newly
 * opened window.
 */
public class motif extends javax.swing.JFrame {

    private static final long serialVersionUID = 1L;
    private DataManager dm = DataManager.getDataManager();

    /* Returns the motif names, sorted alphabetically */
    private final String[] getMotifListAlphabetlly(){
        // The array is sized to exactly the motif count, and Arrays.sort uses natural String
        // order, which is case-sensitive: "Zeta" sorts before "alpha". A name shared by two motifs
        // appears twice.
        MotifList motifList = dm.getData().getMotifList();
        int motifNum = motifList.size();
        String [] motifs = new String[motifNum];
        for(int i=0;i<motifNum;++i){
            Motif motif =  motifList.get(i);
            motifs[i] = motif.getName();
        }
        java.util.Arrays.sort(motifs);
        return motifs;
    }

    /* Maps each motif name to its id */
    private final HashMap<String, String> getMotifListIdAndNameHash(){
        // Since put overwrites, a name shared by two motifs keeps the id of the later one in the
        // list.
        HashMap<String, String> idAndNam = new HashMap<String, String>();
        MotifList motifList = dm.getData().getMotifList();
        int motifNum = motifList.size();
        for(int i=0;i<motifNum;++i){
            Motif motif =  motifList.get(i);
            String Id = motif.getId();
            String name = motif.getName();
            idAndNam.put(name,Id);
        }
        return idAndNam;
    }

    public motif() {
        // initComponents builds and packs the window but does not show it; the caller makes it
        // visible.
        initComponents();
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        // Closing with the title bar disposes the window, whereas OK and Cancel only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Modules with Common motif");
        jLabel1.setText("This function allows starting from one motif of interest");
        jLabel2.setText("and to select all modules that are regulated by this motif,");
        // DefaultComboBoxModel preselects the first sorted name when the array is non-empty.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(getMotifListAlphabetlly()));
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
        jLabel3.setText("as defined by the module detection algorithm.");
        jLabel4.setText("Motif:");
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Fixed gaps from the layout builder: a 42-pixel left margin, a combo box 116 pixels wide
        // and an OK button 63 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(42, 42, 42)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(jLabel1)
                            .add(jLabel2))
                        .addContainerGap(42, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(jLabel4)
                                .add(33, 33, 33)
                                .add(jComboBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 116, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .add(33, 33, 33)
                                .add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 63, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 91, Short.MAX_VALUE)
                                .add(jButton2)))
                        .add(82, 82, 82))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .add(23, 23, 23)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jComboBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(35, 35, 35)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jButton2))
                .addContainerGap(30, Short.MAX_VALUE))
        );
        // pack() sizes the window to the preferred size of this layout.
        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // With no motifs loaded the combo box is empty and OK does nothing.
        if (jComboBox1.getSelectedItem() == null)
            return;
        // The glass event is fired only after the empty-selection check, so an empty combo box
        // fires nothing.
        LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
        String selectedMotif = jComboBox1.getSelectedItem().toString();
        ModuleList modList = dm.getData().getModuleList();
        ArrayList<String> selectedModules = new ArrayList<String>();
        ArrayList<String> selectedGene = new ArrayList<String>();
        ArrayList<String> selectedExp = new ArrayList<String>();
        // The map is rebuilt from the current data on every OK click.
        HashMap<String, String> IdAndName = getMotifListIdAndNameHash();
        // Example: if name "B" maps to id "m7", a module whose motif list is ["m2","m7"] matches
        // at j=1 and its id is added.
        for (int i = 0; i < modList.size(); i++) {
            Module one = modList.get(i);
            ArrayList<String> motifList = one.getMotifList();
            for (int j = 0; j < motifList.size(); j++) {
                // module motif lists hold ids, the combo box shows names
                if (motifList.get(j).equals(IdAndName.get(selectedMotif))) {
                    // The break keeps a module from being added twice even if its list repeats the
                    // id.
                    selectedModules.add(one.getId());
                    break;
                }
            }


        }

        // Example: selected modules with genes [g1,g2] and [g2,g3] give selectedGene [g1,g2,g3],
        // in first-seen order; experiments are merged the same way.
        for (int i = 0; i < selectedModules.size(); i++) {
            // Each module is looked up again by id through the data manager.
            Module m = dm.getModule(selectedModules.get(i));
            for (int j = 0; j < m.getGeneIdList().size(); j++) {
                if (!selectedGene.contains(m.getGeneIdList().get(j))) {
                    selectedGene.add(m.getGeneIdList().get(j));
                }
            }
            for (int k = 0; k < m.getExpIdList().size(); k++) {
                if (!selectedExp.contains(m.getExpIdList().get(k))) {
                    selectedExp.add(m.getExpIdList().get(k));
                }
            }
        }

        // If no module matched, all three active lists are set to empty lists.
        dm.getData().setActiveModuleList(selectedModules);
        dm.getData().setActiveGeneList(selectedGene);
        dm.getData().setActiveExpList(selectedExp);

        // The window is hidden, not disposed, before the reload event.
        this.setVisible(false);
        // Fired only after all three active lists are stored, so the refresh comes after the new
        // selection is in place.
        LogManager.getLogManager().fireLogEvent(LogManager.RELOADED,
                "Refresh SVG");
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancel leaves the active lists untouched.
        this.setVisible(false);
    }

    // Variables declaration
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    /**
     * Holds motif names, not ids; the OK handler translates the chosen name back to an id.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
}
