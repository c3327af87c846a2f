/*
 * Builds the "Module Selection" task pane group, a fixed vertical toolbar of five flat buttons,
 * and registers it with the content manager as the constructor's last step. The reload button
 * starts a background thread that, only when the module input plugin's static flag says a module
 * file is loaded, fires two log events in turn and prints how long they took. Each of the other
 * four buttons first checks that the shared data manager holds data, prompts on the group if not,
 * and otherwise opens its own selection window. The regulator and motif buttons also refuse when
 * no module carries any regulators or motifs.
 */
package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.ModuleInputPlugin;
import edu.dortero.Plugins.SelectionPlugin.SelectionPlugin;
import edu.dortero.Timer.Timer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class SimpleSelectionPlugin extends SelectionPlugin {
	/**
	 * Shared data singleton; getData() is null until module data is loaded, which is why every
	 * selection handler tests it first.
	 */
	DataManager dm = DataManager.getDataManager();

	/**
	 * Assigned only at the end of the constructor, but the listeners that pass it as a dialog
	 * parent run on later clicks, by which time it is set.
	 */
	protected JTaskPaneGroup $group;

	protected JButton $reload = new JButton("Load All Modules");
	protected JButton $RandomButton = new JButton("User-Defined Selection");
	protected JButton $RelativeButton = new JButton("Overlapping Modules");
	protected JButton $FilterByRegulator = new JButton("Regulator in Common");
	protected JButton $FilterByMotif = new JButton("Motif in Common");

	/**
	 * Each click creates and starts a new thread, so the Swing event thread returns at once and
	 * several reloads can run side by side.
	 */
	class InputReloadThread extends Thread {
		public InputReloadThread() {
			super();
		}

		public void run() {
			// With no module file loaded, run() ends silently without firing anything.
			if (ModuleInputPlugin.moduleFileLoaded) {
				Timer t = new Timer();
				t.start();
				{
					// SHOWGLASS is fired before RELOADEDORIGINALSVG, and the timer measures only
					// the firing of these two events.
					LogManager.getLogManager().fireLogEvent(
							LogManager.SHOWGLASS, null);
					LogManager.getLogManager().fireLogEvent(
							LogManager.RELOADEDORIGINALSVG,
							"Reload Original SVG");
				}
				t.stop();
				// The duration goes to standard output, not through the LogManager.
				System.out.println("Reload done in: "
						+ t.getIntervalInSeconds() + "...");
			}
		}
	}

	public SimpleSelectionPlugin(ContentManager contentManager) {
		super(contentManager);
		// The plugin-loaded event is fired before any widget is built.
		LogManager.getLogManager().fireLogEvent(LogManager.PLUGINLOADED,
				"ModulePluginSelection");

		// All five buttons are capped at 196x26, white, left-aligned and borderless; only this one
		// gets the hand cursor.
		$reload.setMaximumSize(new Dimension(196, 26));
		$reload.setBackground(Color.white);
		$reload.setHorizontalAlignment(SwingConstants.LEFT);
		$reload.setBorder(null);
		$reload.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		$reload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				InputReloadThread it = new InputReloadThread();
				it.start();
			}
		});

		$RandomButton.setMaximumSize(new Dimension(196, 26));
		$RandomButton.setBackground(Color.white);
		$RandomButton.setHorizontalAlignment(SwingConstants.LEFT);
		$RandomButton.setBorder(null);
		$RandomButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
				} else {
					// A new window is built on every click; setLocationRelativeTo(null) runs after
					// setLocationByPlatform and centres the window on screen.
					JFrame j = new randomModule();
					j.setLocationByPlatform(true);
					j.setLocationRelativeTo(null);
					j.setVisible(true);
				}
			}
		});

		$RelativeButton.setMaximumSize(new Dimension(196, 26));
		$RelativeButton.setBackground(Color.white);
		$RelativeButton.setHorizontalAlignment(SwingConstants.LEFT);
		$RelativeButton.setBorder(null);
		$RelativeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
				} else {
					JFrame j = new overlappingModule();
					j.setLocationByPlatform(true);
					j.setLocationRelativeTo(null);
					j.setVisible(true);
				}
			}
		});

		$FilterByRegulator.setMaximumSize(new Dimension(196, 26));
		$FilterByRegulator.setBackground(Color.white);
		$FilterByRegulator.setHorizontalAlignment(SwingConstants.LEFT);
		$FilterByRegulator.setBorder(null);
		$FilterByRegulator.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
				} else {
					// The window opens when any module has regulators.
					if (dm.getData().getModuleList().stream()
							.allMatch((Module m) -> m.getRegList().size() == 0)) {
						// This warning is parented to null rather than $group, so it is centred on
						// the screen.
						JOptionPane
								.showMessageDialog(null,
										"No Regulators Assigned to Module",
										"Error...", JOptionPane.WARNING_MESSAGE);
					} else {
						JFrame j = new regulator();
						j.setLocationByPlatform(true);
						j.setLocationRelativeTo(null);
						j.setVisible(true);
					}
				}
			}
		});

		$FilterByMotif.setMaximumSize(new Dimension(196, 26));
		$FilterByMotif.setBackground(Color.white);
		$FilterByMotif.setHorizontalAlignment(SwingConstants.LEFT);
		$FilterByMotif.setBorder(null);
		$FilterByMotif.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (dm.getData() == null) {
					JOptionPane.showMessageDialog($group,
							"Load Module XML file,please!");
				} else {
					// As with regulators, every module's motif list is looked at.
					if (dm.getData().getModuleList().stream()
							.allMatch((Module m) -> m.getMotifList().size() == 0)) {
						JOptionPane.showMessageDialog(null,
								"No Motifs assigned to Module", "Error...",
								JOptionPane.WARNING_MESSAGE);
					} else {
						JFrame j = new motif();
						j.setLocationByPlatform(true);
						j.setLocationRelativeTo(null);
						j.setVisible(true);
					}
				}
			}
		});

		// The toolbar cannot be dragged out, and the Y_AXIS BoxLayout stacks the buttons top to
		// bottom in the order they are added below.
		JToolBar t = new JToolBar();
		t.setFloatable(false);
		t.setBackground(Color.white);

		t.setLayout(new BoxLayout(t, BoxLayout.Y_AXIS));

		t.add($reload);
		t.add($RandomButton);
		t.add($RelativeButton);
		t.add($FilterByRegulator);
		t.add($FilterByMotif);
		
		$group = new JTaskPaneGroup();
		$group.setTitle("Module Selection");
		$group.add(t);

		
		// The group is handed over only after the toolbar and title are in place.
		$contentManager.addGroup(this, $group);
	}

}
