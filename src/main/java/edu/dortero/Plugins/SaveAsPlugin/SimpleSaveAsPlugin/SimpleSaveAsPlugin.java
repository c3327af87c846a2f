/*
 * Builds an "Export" task-pane group of three buttons that save in XML, SVG or PNG format, then
 * registers the group with the content manager. Each button opens a save dialog over the given
 * frame and appends the matching extension when the chosen name lacks it. The XML button calls the
 * data manager's XML saver directly. The SVG and PNG buttons only fire a log event carrying the
 * file, and another component writes it. Construction also fires a plugin-loaded event naming this
 * plugin.
 */
package edu.dortero.Plugins.SaveAsPlugin.SimpleSaveAsPlugin;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ContentManager;
import edu.dortero.Data.DataManager;
import edu.dortero.ImageFileFilter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SaveAsPlugin.SaveAsPlugin;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class SimpleSaveAsPlugin extends SaveAsPlugin {

	protected JTaskPaneGroup $group;

	protected JButton $jbSaveAsXML = new JButton("XML format");
	protected JButton $jbSaveAsSVG = new JButton("SVG format");
	protected JButton $jbSaveAsPNG = new JButton("PNG format");
	
	/**
	 * Parent frame for the save dialogs.
	 */
	protected JFrame $f; 

	public SimpleSaveAsPlugin(ContentManager contentManager, JFrame frame) {
		super(contentManager);

		$f = frame;
		
		// A maximum size keeps the vertical BoxLayout from stretching the buttons to fill the
		// toolbar.
		$jbSaveAsSVG.setMaximumSize(new Dimension(196, 26));
		$jbSaveAsPNG.setMaximumSize(new Dimension(196, 26));
		$jbSaveAsXML.setMaximumSize(new Dimension(196, 26));
		
		$jbSaveAsSVG.setBackground(Color.white);
		$jbSaveAsPNG.setBackground(Color.white);
		$jbSaveAsXML.setBackground(Color.white);
		
		// With no border and a white background, the buttons look like links in the task pane, as
		// does the hand cursor set below.
		$jbSaveAsSVG.setBorder(null);
		$jbSaveAsPNG.setBorder(null);
		$jbSaveAsXML.setBorder(null);
		
		$jbSaveAsSVG.setHorizontalAlignment(SwingConstants.LEFT);
		$jbSaveAsPNG.setHorizontalAlignment(SwingConstants.LEFT);
		$jbSaveAsXML.setHorizontalAlignment(SwingConstants.LEFT);

		$jbSaveAsSVG.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Save as SVG");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

				// A file filter only limits which files are listed; a name typed without an
				// extension is returned as typed, hence the check below.
				fileChooser.addChoosableFileFilter(new ImageFileFilter(
						".svg"));
				int choice = fileChooser.showSaveDialog($f);

				// On cancel or error the dialog returns another code and nothing is saved.
				if (choice == JFileChooser.APPROVE_OPTION) {

					File f = fileChooser.getSelectedFile();
					// The check ignores case: "plot.svg" and "plot.SVG" stay as they are.
					if (!f.getAbsolutePath().toLowerCase().endsWith(".svg")) {
						// "plot" becomes "plot.svg".
						f = new File(f.getAbsolutePath() + ".svg");
					}

					// Nothing is written here. The file is passed on to the module view's manager.
					LogManager.getLogManager().fireLogEvent(
							LogManager.SAVEALLMODULES, f);

				}

			}

		});
		
		$jbSaveAsPNG.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Save as PNG");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

				fileChooser.addChoosableFileFilter(new ImageFileFilter(
						".PNG"));
				int choice = fileChooser.showSaveDialog($f);

				if (choice == JFileChooser.APPROVE_OPTION) {

					File f = fileChooser.getSelectedFile();
					// Case is ignored, so "chart.png" stays as it is; "chart" becomes "chart.PNG".
					if (!f.getAbsolutePath().toLowerCase().endsWith(".png")) {
						f = new File(f.getAbsolutePath() + ".PNG");
				
					}

					// Same hand-off as SVG, but with its own event.
					LogManager.getLogManager().fireLogEvent(
							LogManager.SAVEALLMODULESASPNG, f);

				}

			}

		});

		$jbSaveAsXML.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setDialogTitle("Save as XML");
				fileChooser.setFileHidingEnabled(false);
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

				fileChooser.addChoosableFileFilter(new ImageFileFilter(
						".XML"));
				int choice = fileChooser.showSaveDialog($f);

				if (choice == JFileChooser.APPROVE_OPTION) {

					File f = fileChooser.getSelectedFile();
					// Also ignores case: "data.xml" stays as it is.
					if (!f.getAbsolutePath().toLowerCase().endsWith(".xml")) {
						f = new File(f.getAbsolutePath() + ".XML");
				
					}

					// Unlike SVG and PNG, XML is saved directly inside this listener rather than
					// through an event.
					DataManager.getDataManager().saveAsXML(f);
				}
			}

		});
		
		$jbSaveAsSVG.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		$jbSaveAsPNG.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		$jbSaveAsXML.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		// The group stays empty until the toolbar is added below, and is only handed over at the
		// end.
		$group = new JTaskPaneGroup();
		$group.setTitle("Export");

		LogManager.getLogManager().fireLogEvent(LogManager.PLUGINLOADED,
				"SimpleSaveAsPlugin");
		
		// A fixed, vertical toolbar that lists the buttons top to bottom as XML, SVG, PNG.
		JToolBar t2 = new JToolBar();
		t2.setFloatable(false);
		t2.setBackground(Color.white);
		t2.setLayout(new BoxLayout(t2, BoxLayout.Y_AXIS));
		t2.add($jbSaveAsXML);
		t2.add($jbSaveAsSVG);
		t2.add($jbSaveAsPNG);
		
		$group.add(t2);
		
		// Registers the filled group under this plugin so the content manager can show it.
		$contentManager.addGroup(this, $group);
	}
}
