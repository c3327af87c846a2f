/*
 * Builds a vertical side panel of left-aligned buttons, grouped under bold "Gene Filter", "Module
 * Filter" and "Experiment Filter" headings, where each button opens its own filter window.
 * Everything sits on one BoxLayout page axis, and blank 20x20 labels act as spacing rows between
 * the groups. Every button handler first asks the DataManager singleton for its data. When that
 * data is null, the handler shows a message and returns instead of opening a window; the GO button
 * also requires a nonempty GO list. The panel is an Observer whose update reacts only to the state
 * value 1, by enabling itself.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Filter;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.Data.DataManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FilterPanelSunny extends JPanel implements Observer {
	private static final long serialVersionUID = 1L;
	/**
	 * Used only as the parent component of the warning dialogs that the button handlers show; the
	 * constructor does not assign it.
	 */
	protected JTaskPaneGroup $group;

	public FilterPanelSunny() {
		// Buttons are created here but added further down, so the order of the add calls, not the
		// order of creation, decides where each one sits in the column.
		JButton RegScore_Gene = new JButton("Regulator Score");
		RegScore_Gene.setHorizontalAlignment(SwingConstants.LEFT);
		JButton MotifScore_Gene = new JButton("Motif Score");
		MotifScore_Gene.setHorizontalAlignment(SwingConstants.LEFT);
		JButton GO_Gene = new JButton("GO Category");
		GO_Gene.setHorizontalAlignment(SwingConstants.LEFT);

		JButton RegScore_Module = new JButton("Regulator Score");
		RegScore_Module.setHorizontalAlignment(SwingConstants.LEFT);
		JButton MotifScore_Module = new JButton("Motif Score");
		MotifScore_Module.setHorizontalAlignment(SwingConstants.LEFT);
		JButton NumGene_Module = new JButton("Number of Genes");
		NumGene_Module.setHorizontalAlignment(SwingConstants.LEFT);
		JButton NumExp_Module = new JButton("Number of Experiments");
		NumExp_Module.setHorizontalAlignment(SwingConstants.LEFT);
		JButton Surface_Module = new JButton("Surface");
		Surface_Module.setHorizontalAlignment(SwingConstants.LEFT);
		JButton FavoriteGene_Module = new JButton("Favorite Genes");
		FavoriteGene_Module.setHorizontalAlignment(SwingConstants.LEFT);
		JButton FavoriteExp_Module = new JButton("Favorite Experiments");
		FavoriteExp_Module.setHorizontalAlignment(SwingConstants.LEFT);

		JButton ExpProps_Cond = new JButton("Experiment Properties");
		ExpProps_Cond.setHorizontalAlignment(SwingConstants.LEFT);
		
		// PAGE_AXIS stacks children top to bottom in add order, so the screen order follows the
		// add calls below. That order is three blank rows, the gene heading and its three buttons,
		// three blank rows, the module heading and its seven buttons, three blank rows, then the
		// experiment heading and its single button.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		// A label holding only spaces acts as an empty row; BoxLayout sizes children from their
		// preferred, minimum and maximum sizes, so the 20x20 preferred size is what gives the row
		// its height, while setSize is replaced at layout time.
		JLabel spacera = new JLabel("      ");
		spacera.setSize(20, 20);
		spacera.setPreferredSize(new Dimension(20, 20));
		add(spacera);
		JLabel spaceraa = new JLabel("      ");
		spaceraa.setSize(20, 20);
		spaceraa.setPreferredSize(new Dimension(20, 20));
		add(spaceraa);
		JLabel spaceraaa = new JLabel("      ");
		spaceraaa.setSize(20, 20);
		spaceraaa.setPreferredSize(new Dimension(20, 20));
		add(spaceraaa);
		
		JLabel spacer0 = new JLabel("Gene Filter");
		// Derives a bold font from the label's own font name and size; the same Font object is
		// reused for the module and experiment headings so all three headings match.
		Font newLabelFont = new Font(spacer0.getFont().getName(),
				Font.BOLD, spacer0.getFont().getSize());
		spacer0.setFont(newLabelFont);
		spacer0.setSize(20, 20);
		spacer0.setPreferredSize(new Dimension(20, 20));
		add(spacer0);
		
		add(RegScore_Gene);
		// The maximum size is read by BoxLayout when the panel is laid out, so setting it after
		// add still applies; every button in the column gets the same 196x26 upper bound.
		RegScore_Gene.setMaximumSize(new Dimension(196, 26));
		add(MotifScore_Gene);
		MotifScore_Gene.setMaximumSize(new Dimension(196, 26));
		add(GO_Gene);
		GO_Gene.setMaximumSize(new Dimension(196, 26));

		JLabel spacerb = new JLabel("      ");
		spacerb.setSize(20, 20);
		spacerb.setPreferredSize(new Dimension(20, 20));
		add(spacerb);
		JLabel spacerbb = new JLabel("      ");
		spacerbb.setSize(20, 20);
		spacerbb.setPreferredSize(new Dimension(20, 20));
		add(spacerbb);
		JLabel spacerbbb = new JLabel("      ");
		spacerbbb.setSize(20, 20);
		spacerbbb.setPreferredSize(new Dimension(20, 20));
		add(spacerbbb);
		
		JLabel spacer1 = new JLabel("Module Filter");
		spacer1.setFont(newLabelFont);
		spacer1.setSize(20, 20);
		spacer1.setPreferredSize(new Dimension(20, 20));
		add(spacer1);
		
		add(RegScore_Module);
		RegScore_Module.setMaximumSize(new Dimension(196, 26));
		add(MotifScore_Module);
		MotifScore_Module.setMaximumSize(new Dimension(196, 26));
		add(NumGene_Module);
		NumGene_Module.setMaximumSize(new Dimension(196, 26));
		add(NumExp_Module);
		NumExp_Module.setMaximumSize(new Dimension(196, 26));
		add(Surface_Module);
		Surface_Module.setMaximumSize(new Dimension(196, 26));
		add(FavoriteGene_Module);
		FavoriteGene_Module.setMaximumSize(new Dimension(196, 26));
		add(FavoriteExp_Module);
		FavoriteExp_Module.setMaximumSize(new Dimension(196, 26));

		JLabel spacerc = new JLabel("      ");
		spacerc.setSize(20, 20);
		spacerc.setPreferredSize(new Dimension(20, 20));
		add(spacerc);
		JLabel spacercc = new JLabel("      ");
		spacercc.setSize(20, 20);
		spacercc.setPreferredSize(new Dimension(20, 20));
		add(spacercc);
		JLabel spacerccc = new JLabel("      ");
		spacerccc.setSize(20, 20);
		spacerccc.setPreferredSize(new Dimension(20, 20));
		add(spacerccc);
		
		JLabel spacer2 = new JLabel("Experiment Filter");
		spacer2.setFont(newLabelFont);
		spacer2.setSize(20, 20);
		spacer2.setPreferredSize(new Dimension(20, 20));
		add(spacer2);
		
		add(ExpProps_Cond);
		ExpProps_Cond.setMaximumSize(new Dimension(196, 26));

		// Each handler follows the same steps: check that data is loaded, warn and stop if it is
		// not, otherwise build a brand-new filter frame. Because a new frame is made on every
		// click, clicking twice opens two independent windows.
		RegScore_Gene.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				// The frame, not this panel, reads and changes the active data once the user
				// confirms it.
				JFrame j = new regulatorScoreGeneFilter();
				j.setLocationByPlatform(true);
				// This call runs after setLocationByPlatform and sets an explicit position
				// centered on the screen, so the frame ends up centered rather than at a
				// platform-chosen spot.
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});

		MotifScore_Gene.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new motifScoreGeneFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		GO_Gene.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				// GOGeneFilter fills its selector from this GO list, so an empty list is rejected
				// here with its own message rather than opening a window with nothing to choose.
				if(DataManager.getDataManager().getData().getGoList().size() == 0){
					JOptionPane.showMessageDialog($group,
					"No GO in the data");
					return;
				}
				JFrame j = new GOGeneFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});

		// Module filters repeat the same null-data guard; only the frame class that gets built
		// differs from button to button.
		RegScore_Module.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new regulatorScoreModuleFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		MotifScore_Module.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new motifScoreModuleFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		NumGene_Module.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new NumberOfGenesModuleFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});

		NumExp_Module.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new NumberOfExperimentsModuleFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		Surface_Module.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new surfaceModuleFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
		FavoriteGene_Module.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new favoriteGenesModuleFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});

		FavoriteExp_Module.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new favoriteExperimentsModuleFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});

		// The experiment button follows the same pattern and opens the property-based experiment
		// filter.
		ExpProps_Cond.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (DataManager.getDataManager().getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
					return;
				}
				JFrame j = new experimentPropExperimentFilter();
				j.setLocationByPlatform(true);
				j.setLocationRelativeTo(null);
				j.setVisible(true);
			}
		});
	}

	/**
	 * Only a state of 1 changes anything; any other number, such as 0 or 2, falls to the default
	 * branch and leaves the panel as it is.
	 */
	public void update(Observable o, Object arg) {
		// The argument is parsed from its string form, so an Integer 1 and a String "1" both give
		// state 1, while a non-numeric argument makes Integer.valueOf throw NumberFormatException.
		int state = Integer.valueOf(arg.toString());

		switch (state) {

		// state 1 re-enables the panel
		case 1:
			// Component.setEnabled applies to this panel itself; Swing does not pass the flag on
			// to the buttons inside it.
			setEnabled(true);
			break;

		default:
			break;
		}
	}

}
