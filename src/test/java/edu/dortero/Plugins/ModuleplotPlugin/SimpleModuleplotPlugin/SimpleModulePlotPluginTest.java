package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.dortero.ContentManager;
import edu.dortero.TaskPanel;
import edu.dortero.TestData;
import edu.dortero.Data.DataManager;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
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

	/** Presses Plot Profiles, waits for its modal message, closes it and returns its text. */
	private String pressAndCloseMessage(SimpleModulePlotPlugin plugin) throws Exception {
		SwingUtilities.invokeLater(() -> plugin.$modulePlotButton.doClick());
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					Object message = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
					SwingUtilities.invokeAndWait(w::dispose);
					SwingUtilities.invokeAndWait(() -> { });
					return (String) message;
				}
			}
			Thread.sleep(50);
		}
		assertTrue("no message shown", false);
		return null;
	}
}
