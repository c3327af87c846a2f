/*
 * Loads a module XML file on its own thread. The user picks a .txt or .xml file, starting from the
 * path saved under lastfile, and XMLParser turns it into a Data object that replaces the
 * DataManager's contents. ModuleInputPlugin.moduleFileLoaded stays false until the new data is in
 * place. After that, colours are reset and DATALOADED and RELOADED are fired so listeners refresh.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.IO.Parser.XMLParser;
import edu.dortero.ImageFileFilter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Settings.SettingsManager;
import edu.dortero.Timer.Timer;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class InputThread extends Thread {

	private JTaskPaneGroup group;

	public InputThread(JTaskPaneGroup group)
	{
		this.group = new JTaskPaneGroup();
		this.group = group;
	}

	public void run() {
        Runtime r = Runtime.getRuntime();

		SettingsManager sm = SettingsManager.getSettingsManager();
        DataManager dm = DataManager.getDataManager();
		File f = null;

		String fileName = sm.getSetting("lastfile");
		// With no saved path the setting is null, and new File(null) throws NullPointerException,
		// leaving the chooser without a preselected file.
		try
		{
			f = new File(fileName);
		}catch(Exception ex)
		{
			f = null;
		}

		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Select a file to open...");
		fileChooser.setFileHidingEnabled(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setSelectedFile(f);
        fileChooser.addChoosableFileFilter(new ImageFileFilter(".txt"));
		fileChooser.addChoosableFileFilter(new ImageFileFilter(".xml"));

		int choice = fileChooser.showOpenDialog(group);
		if(choice == JFileChooser.APPROVE_OPTION)
		{
            // Only an approved choice is loaded; cancelling leaves the data, the settings and the
            // flag as they were.
            fileName = fileChooser.getSelectedFile().getAbsolutePath();

			LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
			sm.setSetting("lastfile", fileName);

            Timer t1 = new Timer();
            t1.start();

            System.out.println("Starting with file: " + fileName);

			try {
                // Old data is cleared and the flag dropped first. If parsing then throws, the data
                // manager stays empty and InputEMThread refuses expression files until a module
                // file loads.
                dm.reset();
                ModuleInputPlugin.moduleFileLoaded = false;
                System.out.println("Free memory before xml parse: "+r.freeMemory());
                XMLParser xmlParser = new XMLParser();
                Data data = xmlParser.parse(fileName);
                dm.setData(data);
                ColorManager.getColorManager().reset();
                System.out.println("free memory after xml parse: "+r.freeMemory());
                // Set only after setData succeeds, so a failed parse leaves the flag false.
                ModuleInputPlugin.moduleFileLoaded = true;
                LogManager.getLogManager().fireLogEvent(LogManager.DATALOADED, fileName);
                // Views left open redraw with the new data.
                LogManager.getLogManager().fireLogEvent(LogManager.RELOADED, "Refresh SVG");
                t1.stop();
                System.out.println("!> parsing: OK!\t\t\t\t\t\t\t done in: "+t1.getIntervalInSeconds());
                
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(group, "Couldn't load the file, not a suitable filetype...", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
