/*
 * Loads an expression file on its own thread. A file chooser opens at the path saved under
 * LastEMFile, and the chosen path is saved back. Only when a module XML file has already been
 * loaded does it parse the file with Parser3 and pass the rows to the Plot singleton. The glass
 * overlay is shown before parsing and hidden once the attempt ends.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.ImageFileFilter;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin.Plot;
import edu.dortero.Settings.SettingsManager;
import edu.dortero.Timer.Timer;

import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class InputEMThread extends Thread {

	private JTaskPaneGroup group;

	public InputEMThread(JTaskPaneGroup group)
	{
		this.group = new JTaskPaneGroup();
		this.group = group;
	}

	public void run() {
		SettingsManager sm = SettingsManager.getSettingsManager();
		File f = null;

		String fileName = sm.getSetting("LastEMFile");
		// With no saved path the setting is null, and new File(null) throws NullPointerException,
		// so the chooser opens with nothing preselected.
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
		
		// Blocks this worker thread until the dialog closes; if the user cancels, nothing else
		// happens.
		int choice = fileChooser.showOpenDialog(group);
		if(choice == JFileChooser.APPROVE_OPTION)
		{	
			fileName = fileChooser.getSelectedFile().getAbsolutePath();
			sm.setSetting("LastEMFile", fileName);
			System.out.println("Starting with file: " + fileName);
            Timer t = new Timer();
			t.start();
			// A parse error, such as an unreadable file or a field that is not a number, lands in
			// the catch below and shows the error dialog.
			try {
                //Controleren of de module xml file al geladen is
                if(ModuleInputPlugin.moduleFileLoaded==true){
                    LogManager.getLogManager().fireLogEvent(LogManager.SHOWGLASS, null);
                    ArrayList<ArrayList<Float>> emlist = new ArrayList<ArrayList<Float>>();
                    // parse replaces Parser3's static list with this file's rows and returns it.
                    Parser3 parser = new Parser3(fileName);
                    emlist = parser.parse();

                    Plot plot = Plot.getInstance();
                    plot.setEMList(emlist);
                }
                else{
                    JOptionPane.showMessageDialog(group, "Please load the module xml file first!");
                }

			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(group, "Couldn't load the file, not a suitable filetype...", "Error", JOptionPane.ERROR_MESSAGE);
			}
            // Reached after success, failure or a refusal, so the timer stops and HIDEGLASS fires
            // in each case.
            t.stop();
			System.out.println("Done in: "+t.getIntervalInSeconds()+"...");
			LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
		}
	}
}
