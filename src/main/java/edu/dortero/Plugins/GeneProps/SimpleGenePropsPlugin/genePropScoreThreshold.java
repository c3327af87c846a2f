/*
 * Window for setting the inclusive score ranges used to mark gene properties, with one pair of
 * fields for regulators and one for motifs, each preset to 0.8 and 1.0. Labels show the score
 * ranges that ColorManager reports, read once when the window is built. OK parses all four fields,
 * writes them into the shared SVGCanvasVisualizationManager, hides the window and fires RELOADED;
 * Cancel only hides it. The thresholds written here are the ones SortGeneProperties reads when
 * counting hits.
 */
package edu.dortero.Plugins.GeneProps.SimpleGenePropsPlugin;

import edu.dortero.Color.ColorManager;
import edu.dortero.Logging.LogManager;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class genePropScoreThreshold extends JFrame{

	private static final long serialVersionUID = 1L;
	/**
	 * Singleton fetched once; the setters called on OK write into this shared instance.
	 */
	SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();
	/**
	 * These four hold the last parsed values. A failed parse may leave some of them updated, but
	 * they reach vm only after all four fields parse.
	 */
	private float minMotif = 0;
	private float maxMotif = 0;
	private float minReg = 0;
	private float maxReg = 0;
	private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Field mapping, as used by the OK handler: 1 is regulator min, 2 regulator max, 3 motif min,
     * 4 motif max.
     */
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
	
	/**
	 * Only builds and packs the window; the caller positions it and makes it visible.
	 */
	public genePropScoreThreshold(){
		initComponents();
	}
	private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        jTextField3 = new JTextField();
        jTextField4 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();

        // Closing from the title bar disposes the window, while OK and Cancel only hide it.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Set GeneProp Score Threshold");

        jLabel1.setText("The minimum and maximum threshold for the gene properties (GeneProp) motifs and regulators can be chosen.");

        jLabel2.setText("The default threshold is set to 0.8-1.0 for motifs and regulators.");

        jLabel3.setText("The genes for which the regulator/motif score falls in between the minimum and maximum score will be indicated in the by a cross.");

        jLabel4.setText("The range indicates the minimum and maximum scores that are available from the regulator and motif data.");

        jLabel5.setText("Regulator Score Threshold:");

        // The regulator range comes from getMinScore and getMaxScore, and the motif range further
        // down from the motif-specific getters; both are fixed at construction and do not follow
        // later data changes.
        jLabel6.setText("Range: " + String.valueOf(ColorManager.getColorManager().getMinScore()) + "-" + String.valueOf(ColorManager.getColorManager().getMaxScore()));

        jLabel7.setText("Min: ");

        jLabel8.setText("Max: ");

        // The presets are literals, not read from vm, so each new window shows 0.8 and 1.0 again
        // rather than the thresholds currently in force.
        jTextField1.setText("0.8");

        jTextField2.setText("1.0");

        jTextField3.setText("0.8");

        jTextField4.setText("1.0");

        jButton1.setText("OK");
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

        jLabel9.setText("Motif Score Threshold:");

        jLabel10.setText("Range: " + String.valueOf(ColorManager.getColorManager().getMinMotifScore()) + "-" + String.valueOf(ColorManager.getColorManager().getMaxMotifScore()));

        jLabel11.setText("Min: ");

        jLabel12.setText("Max: ");

        // In this swing-layout GroupLayout, the horizontal group puts the regulator column (labels
        // 5 to 8, fields 1 and 2) left of the motif column (labels 9 to 12, fields 3 and 4). A
        // triple such as 38, 38, 38 is a fixed gap of that many pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(38, 38, 38)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jLabel3)
                    .add(jLabel2)
                    .add(jLabel1)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(146, 146, 146)
                        .add(jButton1, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 201, Short.MAX_VALUE)
                        .add(jButton2)
                        .add(165, 165, 165))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel7)
                                        .add(jLabel8))
                                    .add(27, 27, 27)
                                    .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                        .add(jTextField2)
                                        .add(jTextField1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
                                    .add(109, 109, 109))
                                .add(GroupLayout.LEADING, jLabel5))
                            .add(jLabel6))
                        .add(46, 46, 46)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel10)
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel11)
                                        .add(jLabel12))
                                    .add(34, 34, 34)
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jTextField4, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                                        .add(jTextField3, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE))
                                    .add(12, 12, 12))
                                .add(jLabel9)))))
                .add(30, 30, 30))
        );
        // Vertically the four text lines come first, then the Min row 26 pixels below the range
        // labels and the Max row 63 pixels below them, followed by the buttons; a component placed
        // on one axis must also be placed on the other.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(25, 25, 25)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4)
                .add(35, 35, 35)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(LayoutStyle.RELATED, 14, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel6)
                            .add(jLabel10))
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(63, 63, 63)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jLabel8)
                                    .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel12)
                                    .add(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(30, 30, 30)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jButton2)
                                    .add(jButton1)))
                            .add(layout.createSequentialGroup()
                                .add(26, 26, 26)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jLabel7)
                                    .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel11)
                                    .add(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .add(36, 36, 36))
                    .add(jLabel9)))
        );
        // pack sizes the window to the preferred sizes computed by the layout.
        pack();
    }
	
	
	/**
	 * All four fields are parsed before any setter runs. If one is not a number, none of the
	 * thresholds change: the glass is hidden again, a message says so and the window stays open.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		// SHOWGLASS goes out before parsing; the failure path answers it with HIDEGLASS, while the
		// success path ends with RELOADED instead.
		LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
		try {
			String regMin = jTextField1.getText();
			// parseFloat ignores surrounding whitespace and accepts forms such as 1e0, NaN and
			// Infinity. Min is not required to be below max: with min 1.0 and max 0.8, the
			// inclusive test in SortGeneProperties counts no score.
			minReg = Float.parseFloat(regMin);
			String regMax = jTextField2.getText();
			maxReg = Float.parseFloat(regMax);
			String motifMin = jTextField3.getText();
			minMotif = Float.parseFloat(motifMin);
			String motifMax = jTextField4.getText();
			maxMotif = Float.parseFloat(motifMax);
		} catch (NumberFormatException e) {
			LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
			JOptionPane.showMessageDialog(this, "Thresholds must be numbers!");
			return;
		}
		vm.setGeneMotifPropScoreMin(minMotif);
    	vm.setGeneRegPropScoreMin(minReg);
    	vm.setGeneMotifPropScoreMax(maxMotif);
    	vm.setGeneRegPropScoreMax(maxReg);
    	// The window is hidden rather than disposed; the plugin's button creates a new window on
    	// each click.
    	setVisible(false);
    	// The payload is the string "Refresh SVG", which observers receive inside the LogMessage.
    	LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
	}
	
	
	/**
	 * Leaves the thresholds untouched and fires no event.
	 */
	private void jButton2ActionPerformed(ActionEvent evt) {
			setVisible(false);
		}                                       

	

}
