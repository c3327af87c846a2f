/*
 * Lets the user keep only those active genes whose score for one chosen regulator lies between a
 * typed minimum and maximum. The combo box lists the regulator names in sorted order, fixed when
 * the window is built, and a name-to-id map turns the chosen name into the id that scores are read
 * by. "Get Score Range" fills the fields with the lowest and highest score among the active genes.
 * "OK" parses the bounds, replaces the active gene list with the genes that pass, hides the window
 * and fires a reload event. Active modules and experiments are left unchanged.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Filter;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Gene;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.RegList;
import edu.dortero.Data.Regulator;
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

public class regulatorScoreGeneFilter extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
     * Creates new form regulatorScoreGeneFilter
     */
    public regulatorScoreGeneFilter() {
        // initComponents reads regulator names through dm; the field initializer for dm runs
        // before this constructor body, so dm is already set.
        initComponents();
    }

    private DataManager dm = DataManager.getDataManager();
    
    /**
     * One entry per regulator, sorted in case-sensitive String order. Duplicate names appear
     * twice, and an empty regulator list leaves the combo box empty.
     */
    private final String[] getRegListAlphabetlly(){
    	
    	RegList regList = this.dm.getData().getRegList();
    	
    	int regNum = regList.size();
    	
    	String[] regs = new String[regNum];
    	
    	for(int i = 0; i < regNum; i++){
    		
    		Regulator reg = regList.get(i);
    		
    		regs[i] = reg.getName();  		
    		
    	}
    	
    	Arrays.sort(regs);
    	
    	return regs;
    	
    }
    
    /**
     * Keyed by regulator name and giving the id, since the combo box holds names but scores are
     * read by id. When two regulators share a name, the later one in the list wins.
     */
    private final HashMap<String,String> getRegListIdAndNameHash(){
    	
    	HashMap<String, String> idAndNam = new HashMap<String, String>();
    	
    	RegList regList = this.dm.getData().getRegList();
    	
    	int regNum = regList.size();
    	
    	
    	for(int i =0; i < regNum; i++){
    		
    		Regulator reg = regList.get(i);
    		
    		String Id = reg.getId();
    		
    		String name = reg.getName();
    		
    		idAndNam.put(name, Id);
    		
    	}
    	
    	return idAndNam;
    	
    }
    
    /**
     * Boxes each score into a Float array so Arrays.sort can order it by Float.compareTo, then
     * takes index 0. Example: scores 0.7, -2.0, 4.1 sort to -2.0, 0.7, 4.1, and -2.0 is returned.
     * An empty active gene list would put index 0 out of bounds; the button handler returns before
     * calling this in that case.
     */
    private final float getMinRegScore(String regId){
    	
    	GeneList gl = this.dm.getData().getActiveGeneList();
    	
    	Float[] regScoresActive = new Float[gl.size()];
    	
    	for(int i = 0; i < gl.size(); i++){
    		
    		Gene one = gl.get(i);
    		
    		float score = one.getRegulatorScore(regId);
    		
    		regScoresActive[i] = score;
    		
    	}
    	
    	Arrays.sort(regScoresActive);
    	
    	return regScoresActive[0];
    	
    }
    
    /**
     * Uses the same sort as getMinRegScore but takes the last element, so 0.7, -2.0, 4.1 gives
     * 4.1. NaN sorts last under Float.compareTo and would be returned here.
     */
    private final float getMaxRegScore(String regId){
    	
    	GeneList gl = this.dm.getData().getActiveGeneList();
    	
    	Float[] regScoresActive = new Float[gl.size()];
    	
    	for(int i = 0; i < gl.size(); i++){
    		
    		Gene one = gl.get(i);
    		
    		float score = one.getRegulatorScore(regId);
    		
    		regScoresActive[i] = score;
    		
    	}
    	
    	Arrays.sort(regScoresActive);
    	
    	return regScoresActive[gl.size()-1];
    	
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jComboBox1 = new JComboBox();
        // Regulator names are read only here, so regulators added after the window is built do not
        // appear in it.
        this.jComboBox1.setModel(new DefaultComboBoxModel(getRegListAlphabetlly()));
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Closing the window disposes it, while OK only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Filter Genes by Regulator Score");

        jLabel1.setText("By choosing a minimum and maximum score for a particular regulator, only those genes that meet this requirement will be visualized.");

        jLabel2.setText("By clicking 'Get Score Range', the minimum and maximum scores in the displayed genes for the regulator will be shown.");

        jLabel3.setText("Regulator: ");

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
                .addContainerGap(27, Short.MAX_VALUE))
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
    	// String.valueOf(float) produces text such as "4.1", which Float.parseFloat in the OK
    	// handler reads back to the same value.
    	this.jTextField1.setText(String.valueOf(this.getMinRegScore(this.getRegListIdAndNameHash().get(this.jComboBox1.getSelectedItem().toString()))));
    	this.jTextField2.setText(String.valueOf(this.getMaxRegScore(this.getRegListIdAndNameHash().get(this.jComboBox1.getSelectedItem().toString()))));
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
    	
    	// This checks the DataManager's own regulator list, not the one from getData that filled
    	// the combo box.
    	if(this.dm.getRegList().size() == 0){
    		
    		JOptionPane.showMessageDialog(null, "There is no regulator data!");
    		
    		return;
    	}
    	
    	// Empty text is rejected here; text that is not a number is rejected where it is parsed
    	// below.
    	if(this.jTextField1.getText().equals("") || this.jTextField2.getText().equals("")){
        	
        	JOptionPane.showMessageDialog(null, "Please specify the minimum and maximum values.");
        	
        	return;
        }
    	
   		// Notifies LogManager listeners that filtering has started; RELOADED follows after the
   		// gene list is replaced.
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
    	
    	// Only genes already active are tested, so applying the filter again narrows the set
    	// further.
    	GeneList geneList = this.dm.getData().getActiveGeneList();
		
		ArrayList<String> selectedGene = new ArrayList<String>();
		
		String selectedReg = this.jComboBox1.getSelectedItem().toString();
		
		HashMap<String,String> IdAndName = this.getRegListIdAndNameHash();
		
		// A gene passes when its score lies in [min, max] inclusive. With min 0.5 and max 2.0,
		// scores of 0.5 and 2.0 pass and 2.1 fails. A NaN score fails both comparisons and passes.
		// If min exceeds max, no gene passes and the list ends up empty. Passing genes keep their
		// order from the active list.
		for(int i = 0; i < geneList.size(); i ++){
			
			Gene one = geneList.get(i);
			
			float score = one.getRegulatorScore(IdAndName.get(selectedReg));
			
			if(score > max || score < min){
				
				continue;
				
			}else{
				
				selectedGene.add(one.getId());			
			}
			
		}
		
		// Only the active gene list is replaced; the active modules and experiments stay as they
		// were.
		this.dm.getData().setActiveGeneList(selectedGene);
		
		// Hides the window rather than disposing of it, then fires RELOADED carrying "Refresh
		// SVG".
		this.setVisible(false);
		
		LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
    }

    /**
     * Set up by initComponents: jComboBox1 holds regulator names, jTextField1 the minimum and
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
