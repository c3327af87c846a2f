/*
 * Checks the two guard messages of the Plot Profiles button. With no module data it asks for the
 * module file. With module data but an empty expression list, it asks for the expression file
 * instead.
 */
package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import static org.junit.Assert.assertEquals;

import edu.dortero.Dialogs;
import edu.dortero.ContentManager;
import edu.dortero.TaskPanel;
import edu.dortero.TestData;
import edu.dortero.Data.DataManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SimpleModulePlotPluginTest {

	@Test
	public void asksForTheModuleFileThenForTheExpressionFile() throws Exception {
		JFrame f = new JFrame();
		SimpleModulePlotPlugin plugin = new SimpleModulePlotPlugin(new ContentManager(new TaskPanel(f)), f);
		try {
			// as just started: no data and no plot made yet
			DataManager.getDataManager().reset();
			// The private static instance is set to null through reflection, so Plot behaves as if
			// no plot had been made yet.
			Field instance = Plot.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
			assertEquals("Load Module XML file,please!", pressAndCloseMessage(plugin));
			TestData.load();
			Plot.getInstance().setEMList(new ArrayList<Object>());
			assertEquals("Load Expression File, please!", pressAndCloseMessage(plugin));
		} finally {
			SwingUtilities.invokeAndWait(f::dispose);
		}
	}

	/** Presses Plot Profiles, closes its modal message and returns its text. */
	private String pressAndCloseMessage(SimpleModulePlotPlugin plugin) throws Exception {
		// invokeLater is used because the click opens a modal message that would block
		// invokeAndWait. Dialogs.closeMessage answers it from this thread, and the empty
		// invokeAndWait then lets the click's handler finish.
		SwingUtilities.invokeLater(() -> plugin.$modulePlotButton.doClick());
		String message = Dialogs.closeMessage();
		SwingUtilities.invokeAndWait(() -> { });
		return message;
	}
}
