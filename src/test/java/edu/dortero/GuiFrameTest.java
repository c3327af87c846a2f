/*
 * Tests the main window against the three .ini files in the working directory. Each test's setup
 * copies their bytes and builds a GuiFrame on the event thread. Teardown disposes the frame,
 * writes the bytes back and clears the SettingsManager singleton, so the next use reads the
 * restored files. A test that edits the files reopens the window the same way, so a new GuiFrame
 * reads them. Menu items and task pane groups are found by walking the components of the frame's
 * fields.
 */
package edu.dortero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.Logging.LogManager;
import edu.dortero.Settings.SettingsManager;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GuiFrameTest {

	/**
	 * Every file here must exist before a test, since openWindow reads them all with
	 * Files.readAllBytes.
	 */
	private static final String[] SAVED = { "plugins.ini", "settings.ini", "plugindefinition.ini" };
	private GuiFrame frame;
	/**
	 * ini[i] holds the bytes of SAVED[i], read before each test and written back after it, even if
	 * the test deleted the file.
	 */
	private byte[][] ini = new byte[SAVED.length][];

	@Before
	public void openWindow() throws Exception {
		for (int i = 0; i < SAVED.length; i++)
			ini[i] = Files.readAllBytes(Paths.get(SAVED[i]));
		// invokeAndWait returns only once the frame is built, so frame is set before the test body
		// runs.
		SwingUtilities.invokeAndWait(() -> frame = new GuiFrame());
	}

	@After
	public void closeWindow() throws Exception {
		disposeWindow();
		for (int i = 0; i < SAVED.length; i++)
			Files.write(Paths.get(SAVED[i]), ini[i]);
		// Without this, the singleton would keep the settings the test produced, not the ones just
		// written back.
		rereadSettings();
	}

	@Test
	public void pluginsMenuRemovesAndBringsBackAGroupAndSavesTheChoice() throws Exception {
		// Each click toggles the item. The first hides the Module Selection group and stores 0 for
		// SimpleSelection in plugins.ini, and the second brings both back.
		JCheckBoxMenuItem box = item(frame.viewPluginsMenu, "SimpleSelection");
		SwingUtilities.invokeAndWait(box::doClick);
		assertFalse(groupTitles().contains("Module Selection"));
		assertEquals("0", saved("plugins.ini").getProperty("SimpleSelection"));

		SwingUtilities.invokeAndWait(box::doClick);
		assertTrue(groupTitles().contains("Module Selection"));
		// Only checks that the value is no longer 0, not which value it becomes.
		assertNotEquals("0", saved("plugins.ini").getProperty("SimpleSelection"));
	}

	@Test
	public void closingWritesTheSettingsAndExits() throws Exception {
		String xml = TestData.example("modules.xml").getPath();
		SettingsManager.getSettingsManager().setSetting("lastfile", xml);
		// With all three files gone, the assertions below can pass only if closing writes
		// settings.ini and plugins.ini anew.
		for (String f : SAVED)
			new File(f).delete();
		// Stays -1 unless checkExit runs, so a close that never exits fails the first assertion.
		final int[] exit = { -1 };
		SecurityManager old = System.getSecurityManager();
		// Permits everything, but turns System.exit into a SecurityException after recording the
		// status, so the JVM running the tests keeps going.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					// The SecurityException from checkExit ends the closing handler and is caught
					// here, so it does not escape invokeAndWait.
					frame.processWindowEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				} catch (SecurityException exited) {
				}
			});
		} finally {
			// Restored in finally, so a failing close does not leave later tests unable to exit.
			System.setSecurityManager(old);
		}
		assertEquals(0, exit[0]);
		assertEquals(xml, saved("settings.ini").getProperty("lastfile"));
		// ModuleInput was never touched, yet closing still writes it as 1.
		assertEquals("1", saved("plugins.ini").getProperty("ModuleInput"));
	}

	@Test
	public void startsWithEveryPluginWithoutSettingsIniAndWithAnActiveClassThatIsNoPlugin() throws Exception {
		new File("settings.ini").delete();
		// Adds an entry NoPlugin whose class is java.lang.Object and marks it 11 in plugins.ini.
		// The window must still start, and its menu item must still be checked.
		Files.writeString(Paths.get("plugindefinition.ini"), "NoPlugin=java.lang.Object\n", StandardOpenOption.APPEND);
		Files.writeString(Paths.get("plugins.ini"), "NoPlugin=11\n", StandardOpenOption.APPEND);
		reopenWindow();

		assertEquals(10, groupTitles().size());
		assertTrue(item(frame.viewPluginsMenu, "ModuleInput").getState());
		assertTrue(item(frame.viewPluginsMenu, "NoPlugin").getState());
	}

	/** Closes the window and opens a new one that reads the .ini files as they are now. */
	private void reopenWindow() throws Exception {
		disposeWindow();
		rereadSettings();
		SwingUtilities.invokeAndWait(() -> frame = new GuiFrame());
	}

	private void disposeWindow() throws Exception {
		// Stops the disposed frame from receiving log events fired by later tests.
		LogManager.getLogManager().deleteObserver(frame);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/** The next SettingsManager use reads the .ini files again. */
	private static void rereadSettings() throws Exception {
		// Depends on the private static field being named settingsManager; a rename makes this
		// throw NoSuchFieldException.
		Field single = SettingsManager.class.getDeclaredField("settingsManager");
		single.setAccessible(true);
		single.set(null, null);
	}

	private JCheckBoxMenuItem item(JMenu menu, String name) {
		for (Component c : menu.getMenuComponents()) {
			// Submenus are searched depth first. Every other entry is cast to JCheckBoxMenuItem,
			// so a separator or plain item in the menu would throw ClassCastException.
			JCheckBoxMenuItem found = c instanceof JMenu ? item((JMenu) c, name) : (JCheckBoxMenuItem) c;
			if (found != null && found.getText().equals(name))
				return found;
		}
		return null;
	}

	private List<String> groupTitles() {
		List<String> titles = new ArrayList<String>();
		// Every child of the task pane is taken to be a JTaskPaneGroup, and titles come back in
		// component order.
		for (Component c : frame.taskPanel.taskPane.getComponents())
			titles.add(((JTaskPaneGroup) c).getTitle());
		return titles;
	}

	private Properties saved(String file) throws Exception {
		Properties p = new Properties();
		try (FileReader in = new FileReader(file)) {
			p.load(in);
		}
		return p;
	}
}
