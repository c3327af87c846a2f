/*
 * Tests the module and expression loader threads end to end against a live GuiFrame. Each test
 * starts a loader thread and picks its file through Dialogs. When a message is expected, it closes
 * that message. It then waits for both the thread and the frame's glass-pane overlay to finish
 * before checking the status bar, the saved settings and the shared singletons. Data lives in
 * singletons shared by every test (DataManager, Plot, ModuleInputPlugin.moduleFileLoaded), so the
 * expression test resets them before it relies on them being empty.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.l2fprod.common.swing.JTaskPaneGroup;

import edu.dortero.Data.DataManager;
import edu.dortero.Dialogs;
import edu.dortero.GuiFrame;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin.Plot;
import edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization.ModuleWholeVisualizationManager;
import edu.dortero.Settings.SettingsManager;
import edu.dortero.TestData;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ModuleInputPluginTest {

	private GuiFrame frame;

	@Before
	public void openWindow() throws Exception {
		// The frame is built on the event thread, and invokeAndWait makes the test wait until it
		// exists.
		SwingUtilities.invokeAndWait(() -> frame = new GuiFrame());
	}

	@After
	public void closeWindow() throws Exception {
		// The frame is unregistered from LogManager before it is disposed, so log events fired by
		// later tests no longer reach it.
		LogManager.getLogManager().deleteObserver(frame);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	public void opensModuleXmlAndRefusesOtherXml() throws Exception {
		String xml = TestData.example("modules.xml").getAbsolutePath();
		// With false, no message is closed, and the load is expected to finish without showing
		// one.
		assertNull(run(new InputThread(new JTaskPaneGroup()), new File(xml), false));
		assertEquals("'" + xml + "' loaded successfully.", status());
		// The loader records the absolute path of the last loaded module file under the "lastfile"
		// setting.
		assertEquals(xml, SettingsManager.getSettingsManager().getSetting("lastfile"));
		assertTrue(ModuleInputPlugin.moduleFileLoaded);
		assertEquals("[1, 2, 3, 4]", DataManager.getDataManager().getData().getActiveModuleIdList().toString());
		// The whole-module view must hold the very same Data object the DataManager holds, not a
		// separate instance.
		assertSame(DataManager.getDataManager().getData(), ModuleWholeVisualizationManager.getVisualizationManager().getData());

		// pom.xml is well-formed XML but not a module file, so the loader shows a filetype message
		// and clears the loaded flag.
		File other = new File(System.getProperty("basedir"), "pom.xml");
		assertEquals("Couldn't load the file, not a suitable filetype...", run(new InputThread(new JTaskPaneGroup()), other, true));
		assertFalse(ModuleInputPlugin.moduleFileLoaded);
	}

	@Test
	public void expressionFileNeedsTheXmlAndEachFileReplacesTheRows() throws Exception {
		// Clearing the singletons makes the "module file first" check independent of what earlier
		// tests loaded.
		DataManager.getDataManager().reset();
		ModuleInputPlugin.moduleFileLoaded = false;
		File expression = TestData.example("expression.txt");
		assertEquals("Please load the module xml file first!", run(new InputEMThread(new JTaskPaneGroup()), expression, true));

		TestData.load();
		run(new InputEMThread(new JTaskPaneGroup()), expression, false);
		assertEquals("'Expression Data' loaded successfully.", status());
		// Loading the example expression file leaves 8 rows in the Plot singleton.
		assertEquals(8, Plot.getInstance().getEMList().size());

		File second = File.createTempFile("expression", ".txt");
		second.deleteOnExit();
		// This file has one gene row with a NaN. The expected [[1.0, 0.0]] shows two things: the
		// NaN is stored as 0.0, and the 8 earlier rows are replaced rather than appended to.
		Files.writeString(second.toPath(), "\taerobic_1\taerobic_2\naceA\t1\tNaN\n");
		run(new InputEMThread(new JTaskPaneGroup()), second, false);
		assertEquals("[[1.0, 0.0]]", Plot.getInstance().getEMList().toString());
	}

	/**
	 * Runs a loader thread as the Input buttons start it: chooses the file in its chooser, closes
	 * the message it shows if one is expected, and waits until the thread and the overlay are gone.
	 */
	private String run(Thread loader, File file, boolean message) throws Exception {
		loader.start();
		Dialogs.choose(file);
		// The message is closed before the join, because the loader thread shows it before it
		// ends.
		String shown = message ? Dialogs.closeMessage() : null;
		// The join is capped at 30 s. The following assertion turns a hung loader into a test
		// failure instead of a hang.
		loader.join(30000);
		assertFalse(loader.isAlive());
		// An empty task on the event thread flushes the GUI updates the loader queued before it
		// ended.
		SwingUtilities.invokeAndWait(() -> {});
		// The overlay can be hidden after the thread is gone, so the loop polls up to 600 × 50 ms
		// = 30 s.
		for (int i = 0; i < 600 && frame.getGlassPane().isVisible(); i++)
			Thread.sleep(50);
		assertFalse(frame.getGlassPane().isVisible());
		return shown;
	}

	/**
	 * The status text is the JLabel in the SOUTH slot of the content pane's BorderLayout.
	 */
	private String status() {
		return ((JLabel) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH)).getText();
	}
}
