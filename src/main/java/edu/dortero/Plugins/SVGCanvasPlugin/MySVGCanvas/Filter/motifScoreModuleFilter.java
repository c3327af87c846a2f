/*
 * Lets the user keep only the modules in which every gene's score for one chosen motif falls
 * between a typed minimum and maximum. The combo box lists the motif names in sorted order, fixed
 * when the window is built, and a name-to-id map turns the chosen name into the id that scores are
 * read by. "Get Score Range" fills the two fields with the lowest and highest score among the
 * active genes. "OK" filters the active modules, rebuilds the active gene and experiment lists
 * from the modules kept, hides the window and fires a reload event.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Filter;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Gene;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.MotifList;
import edu.dortero.Logging.LogManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class motifScoreModuleFilter extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
     * Creates new form motifScoreModuleFilter
     */
    public motifScoreModuleFilter() {
        // initComponents reads motif names through dm; this works because field initializers such
        // as dm run before the rest of the constructor body.
        initComponents();
    }

    private DataManager dm = DataManager.getDataManager();
    
    /**
     * One entry per motif in natural String order, which is case-sensitive, so uppercase names
     * sort before lowercase ones. Duplicate names appear twice, and an empty motif list gives an
     * empty combo box.
     */
    private final  String[] getMotifListAlphabetlly(){
    	
    	MotifList motifList = this.dm.getData().getMotifList();
    	
    	int motifNum = motifList.size();
    	
    	String[] motifs = new String[motifNum];
    	
    	for(int i = 0; i < motifNum; i++){
    		
    		Motif motif = motifList.get(i);
    		
    		motifs[i] = motif.getName();
    		
    	}
    	
    	Arrays.sort(motifs);    	
    	
    	return motifs;
    	
    }
    
    /**
     * The map is keyed by motif name and gives the id, because the combo box holds names while
     * scores are looked up by id. If two motifs share a name, the later one in the list wins. The
     * map is rebuilt on every call.
     */
    private final HashMap<String,String> getMotifListIdAndNameHash(){
    	
    	HashMap<String, String> idAndNam = new HashMap<String, String>();
    	
    	MotifList motifList = this.dm.getData().getMotifList();
    	
    	int motifNum = motifList.size();
    	
    	
    	for(int i =0; i < motifNum; i++){
    		
    		Motif motif = motifList.get(i);
    		
    		String Id = motif.getId();
    		
    		String name = motif.getName();
    		
    		idAndNam.put(name, Id);
    		
    	}
    	
    	return idAndNam;
    	
    }
    
    /**
     * Each float is boxed into a Float array so Arrays.sort orders it by Float.compareTo; index 0
     * is then the minimum. Example: scores 3.0, -1.5, 0.2 sort to -1.5, 0.2, 3.0, and -1.5 is
     * returned. The active gene list must not be empty, or index 0 is out of bounds; the button
     * handler checks this first.
     */
    public float getMinMotifScore(String motifId){
    	
    	GeneList gl = this.dm.getData().getActiveGeneList();
    	
    	Float[] motifScoresActive = new Float[gl.size()];
    	
    	for(int i = 0; i < gl.size(); i ++){
    		
    		Gene g = gl.get(i);
    		
    		float s = g.getMotifScore(motifId);
    		
    		motifScoresActive[i] = s;
    	}
    	
    	Arrays.sort(motifScoresActive);
    	
    	return motifScoresActive[0];
    }
    
    /**
     * Uses the same sort as getMinMotifScore and takes the last element, so the scores 3.0, -1.5,
     * 0.2 give 3.0. Float.compareTo puts NaN last, so a NaN score would be returned here.
     */
    private final float getMaxMotifScore(String motifId){
    	
    	GeneList gl = this.dm.getData().getActiveGeneList();
    	
    	Float[] motifScoresActive = new Float[gl.size()];
    	
    	for(int i = 0; i < gl.size(); i ++){
    		
    		Gene g = gl.get(i);
    		
    		float s = g.getMotifScore(motifId);
    		
    		motifScoresActive[i] = s;
    	}
    	
    	Arrays.sort(motifScoresActive);
    	
    	return motifScoresActive[gl.size()-1];
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jComboBox1 = new JComboBox();
        // Motif names are read only here, so motifs loaded after the window is built do not appear
        // in it.
        this.jComboBox1.setModel(new DefaultComboBoxModel(getMotifListAlphabetlly()));
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Closing the window disposes it, while OK below only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Filter Modules by Motif Score");

        jLabel1.setText("Module for which all genes have a minimum/maximum motif score can be selected.");

        jLabel2.setText("The module will only be displayed if all genes of the module satisfy the chosen requirement.");

        jLabel3.setText("Motif:  ");

        jLabel4.setText("Min: ");

        jLabel5.setText("Max: ");

        jButton1.setText("Get Score Range");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("OK");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit in one column, and the combo box and fields sit in a second column 53 pixels
        // to the right; the two buttons share a row below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(35, 35, 35)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jLabel1)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel3)
                                    .add(jLabel4)
                                    .add(jLabel5))
                                .add(53, 53, 53)
                                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(jTextField1, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                                    .add(jTextField2)
                                    .add(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .add(layout.createSequentialGroup()
                        .add(144, 144, 144)
                        .add(jButton1)
                        .add(82, 82, 82)
                        .add(jButton2)))
                .addContainerGap(29, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(27, 27, 27)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .add(30, 30, 30)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(42, 42, 42)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jButton2))
                .addContainerGap(29, Short.MAX_VALUE))
        );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {

    	// No entry to choose, or no active gene, gives no range; the fields are left as they are.
    	if (this.jComboBox1.getSelectedItem() == null || this.dm.getData().getActiveGeneList().size() == 0)
    		return;
    	// Shows the range as String.valueOf(float) text, such as "-1.5", which Float.parseFloat in
    	// the OK handler reads back to the same value.
    	this.jTextField1.setText(String.valueOf(this.getMinMotifScore(this.getMotifListIdAndNameHash().get(this.jComboBox1.getSelectedItem().toString()))));
    	this.jTextField2.setText(String.valueOf(this.getMaxMotifScore(this.getMotifListIdAndNameHash().get(this.jComboBox1.getSelectedItem().toString()))));
   	
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
    	
    	// This checks the DataManager's own motif list, not the one from getData that filled the
    	// combo box.
    	if(this.dm.getMotifList().size() == 0){
    		
    		JOptionPane.showMessageDialog(null, "There is no motif data!");
    		
    		return;
    	}
    	
    	// Empty text is rejected here; text that is not a number is rejected where it is parsed
    	// below.
    	if(this.jTextField1.getText().equals("") || this.jTextField2.getText().equals("")){
        	
        	JOptionPane.showMessageDialog(null, "Please specify the minimum and maximum values.");
        	
        	return;
        }
    	
   		// Notifies LogManager listeners that filtering has started; a RELOADED event follows once
   		// the active lists are replaced.
   		LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS,null);
    	
    	float min;
    	float max;
    	try {
    		min = Float.parseFloat(this.jTextField1.getText());
    		max = Float.parseFloat(this.jTextField2.getText());
    	} catch (NumberFormatException e) {
    		JOptionPane.showMessageDialog(null, "The minimum and maximum values must be numbers.");
    		return;
    	}
    	
    	// Only modules that are already active are filtered, so using the window again narrows the
    	// selection further.
    	ModuleList moduleList = this.dm.getData().getActiveModuleList();
		
		ArrayList<String> selectedModules = new ArrayList<String>();
		ArrayList<String> selectedGene = new ArrayList<String>();
		ArrayList<String> selectedExp = new ArrayList<String>();
		
		String selectedMotif = this.jComboBox1.getSelectedItem().toString();
		
		HashMap<String,String> IdAndName = this.getMotifListIdAndNameHash();
		
		// A module is kept only when count reaches its gene count, that is, when every score lies
		// in [min, max] inclusive. Example with min 0.5 and max 2.0: genes scoring 0.5, 1.2 and
		// 2.0 keep the module, but one gene at 2.1 drops it. A module with no genes gives 0 == 0
		// and is kept. If min exceeds max, no score passes. A NaN score fails both comparisons and
		// so counts as inside.
		for(int i = 0; i < moduleList.size(); i++){
			
			Module one = moduleList.get(i);
			
			GeneList gl = one.getGeneList();
			
			int count = 0;
			
			for(int j = 0; j < gl.size(); j ++){
				
				Gene oneGene = gl.get(j);
				
				float score = oneGene.getMotifScore(IdAndName.get(selectedMotif));
				
				if(score > max || score < min){
					
					continue;
					
				}else{
					
					count ++;				
				}				
			}
			
			if(count == gl.size()){
				
				selectedModules.add(one.getId());
				
				count = 0;
			}
			
		}
		
		// Builds the union of gene and experiment ids over the kept modules, in order of first
		// appearance; contains() skips ids shared by several modules. Each module is fetched again
		// by its id through dm.getModule.
		for(int i = 0; i < selectedModules.size(); i++){
			
			Module m = this.dm.getModule(selectedModules.get(i));
			
			for(int j = 0; j < m.getGeneIdList().size(); j++){
				
				if(!selectedGene.contains(m.getGeneIdList().get(j))){
					
					selectedGene.add(m.getGeneIdList().get(j));
				}
				
			}
			
			for(int k = 0; k < m.getExpIdList().size(); k++){
				
				if(!selectedExp.contains(m.getExpIdList().get(k))){
					
					selectedExp.add(m.getExpIdList().get(k));
				}
				
			}
			
		}
		
		
		// The three active lists are replaced together. The new gene list holds every gene of the
		// kept modules, not only the genes that were active before.
		this.dm.getData().setActiveModuleList(selectedModules);
		this.dm.getData().setActiveGeneList(selectedGene);
		this.dm.getData().setActiveExpList(selectedExp);
		
		// Hides the window rather than disposing of it, then fires a RELOADED event carrying
		// "Refresh SVG".
		this.setVisible(false);
		
		LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
		
    }

    /**
     * Filled in by initComponents: jComboBox1 holds motif names, jTextField1 the minimum and
     * jTextField2 the maximum.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JTextField jTextField1;
    private JTextField jTextField2;
    // End of variables declaration
}
