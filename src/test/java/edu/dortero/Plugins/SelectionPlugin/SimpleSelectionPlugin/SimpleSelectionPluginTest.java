/*
 * Each test loads the example module data, opens one of the plugin's selection windows or clicks
 * one of its buttons, drives the window on the Swing event thread, and then checks the active
 * module, gene and experiment id lists. Most tests also check whether event 17 was fired. The
 * recorder stays attached from setUp to tearDown and keeps the level of every log event fired in
 * between. The helpers walk the component tree to find fields and buttons. They type and click
 * through invokeAndWait, so the window has handled each action before the next step or assertion
 * runs.
 */
package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import edu.dortero.Dialogs;
import edu.dortero.ContentManager;
import edu.dortero.TaskPanel;
import edu.dortero.TestData;
import edu.dortero.Data.Data;
import edu.dortero.Logging.LogManager;
import edu.dortero.Logging.LogMessage;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Module Selection jobs, driven through the plugin's button and its selection windows.
 */
public class SimpleSelectionPluginTest {

	/**
	 * A copy-on-write list, because log events can be fired from a worker thread while the test
	 * thread reads the list.
	 */
	private final List<Integer> events = new CopyOnWriteArrayList<Integer>();
	/**
	 * Every notification is cast to LogMessage, so an observer argument of any other type would
	 * throw here.
	 */
	private final Observer recorder = (o, arg) -> events.add(((LogMessage) arg).getLevel());
	private Data data;
	private JFrame frame;

	@Before
	public void setUp() throws Exception {
		data = TestData.load();
		// The recorder is attached after TestData.load has fired its own event 17, so a 17 found
		// later comes from the test's action.
		LogManager.getLogManager().addObserver(recorder);
	}

	@After
	public void tearDown() throws Exception {
		LogManager.getLogManager().deleteObserver(recorder);
		if (frame != null) {
			// frame stays null in tests that open no window, so there is nothing to dispose then.
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	@Test
	public void loadAllModulesBringsBackEveryModuleGeneAndExperiment() throws Exception {
		// created at start by GuiFrame.initPlugins; it handles event 16
		SVGCanvasVisualizationManager.getVisualizationManager();
		// Each active list is narrowed to one id, so the reload has to bring back every id for the
		// assertions below to pass.
		data.setActiveModuleList(new ArrayList<String>(Arrays.asList("2")));
		data.setActiveGeneList(new ArrayList<String>(Arrays.asList("3")));
		data.setActiveExpList(new ArrayList<String>(Arrays.asList("2")));
		// The reload runs on another thread; the thread that fires SHOWGLASS is captured here so
		// the test can wait for that thread rather than for the click.
		LinkedBlockingQueue<Thread> workers = new LinkedBlockingQueue<Thread>();
		Observer worker = (o, arg) -> {
			if (((LogMessage) arg).getLevel() == LogManager.SHOWGLASS) workers.add(Thread.currentThread());
		};
		LogManager.getLogManager().addObserver(worker);
		try {
			SimpleSelectionPlugin plugin = new SimpleSelectionPlugin(new ContentManager(new TaskPanel(null)));
			click(plugin.$reload);
			// poll returns null if no SHOWGLASS arrives within 30 seconds. The join followed by
			// isAlive makes sure the job has finished before the lists are read.
			Thread t = workers.poll(30, TimeUnit.SECONDS);
			assertNotNull(t);
			t.join(30000);
			assertFalse(t.isAlive());
		} finally {
			// The worker observer is removed even when an assertion fails, so it cannot outlive
			// this test.
			LogManager.getLogManager().deleteObserver(worker);
		}
		assertEquals("[1, 2, 3, 4]", data.getActiveModuleIdList().toString());
		assertEquals("[1, 2, 3, 4, 5, 6, 7, 8]", data.getActiveGeneIdList().toString());
		assertEquals("[1, 2, 3, 4, 5]", data.getActiveExpIdList().toString());
		assertTrue(events.contains(17));
	}

	@Test
	public void userDefinedSelectionTakesTheAddedModules() throws Exception {
		frame = new randomModule();
		JTextField id = find(frame, JTextField.class).get(0);
		type(id, "9");
		// Module 9 is not in the example data, and the warning is a modal message, so it must be
		// read and closed through clickForMessage.
		assertEquals("This module is not present in the data!", clickForMessage(button(frame, "Search")));
		type(id, "1");
		click(button(frame, "Search"));
		String shown = find(frame, JTextArea.class).get(0).getText();
		assertTrue(shown, shown.contains("Module name:1") && shown.contains("Genes:aceA aceB cyoA"));
		click(button(frame, "Add"));
		type(id, "4");
		click(button(frame, "Add"));
		click(button(frame, "OK"));
		assertSelection("[1, 4]", "[1, 2, 3, 7, 8]", "[1, 2, 5]");
	}

	@Test
	public void overlappingModulesSelectsTheModulesThatOverlapTheGivenOne() throws Exception {
		frame = new overlappingModule();
		type(find(frame, JTextField.class).get(0), "1");
		click(button(frame, "OK"));
		assertSelection("[1, 2]", "[1, 2, 3, 4, 5]", "[1, 2, 3, 4]");
	}

	@Test
	public void overlappingModulesWithAnUnknownIdSaysSoAndKeepsTheSelection() throws Exception {
		frame = new overlappingModule();
		type(find(frame, JTextField.class).get(0), "9");
		assertEquals("The module ID does not exist. Please choose another module ID.",
				clickForMessage(button(frame, "OK")));
		assertEquals("[1, 2, 3, 4]", data.getActiveModuleIdList().toString());
		assertFalse(events.contains(17));
	}

	@Test
	public void regulatorInCommonSelectsTheModulesItRegulates() throws Exception {
		frame = new regulator();
		JComboBox<?> regs = find(frame, JComboBox.class).get(0);
		assertEquals("[ArcA, CRP, Fnr]", items(regs));
		SwingUtilities.invokeAndWait(() -> regs.setSelectedItem("CRP"));
		click(button(frame, "OK"));
		// The experiment list is compared as the job leaves it, not sorted, so a change in its
		// order fails this test.
		assertSelection("[2, 4]", "[3, 4, 5, 7, 8]", "[2, 3, 4, 1, 5]");
	}

	@Test
	public void motifInCommonSelectsTheModulesThatCarryIt() throws Exception {
		frame = new motif();
		JComboBox<?> motifs = find(frame, JComboBox.class).get(0);
		assertEquals("[box_A, box_B]", items(motifs));
		SwingUtilities.invokeAndWait(() -> motifs.setSelectedItem("box_A"));
		click(button(frame, "OK"));
		assertSelection("[1, 3]", "[1, 2, 3, 5, 6]", "[1, 2, 4, 5]");
	}

	// A first module without regulators or motifs would show a modal message: the timeout fails
	// that case.
	@Test(timeout = 60000)
	public void regulatorAndMotifInCommonOpenWhenOnlyLaterModulesHaveThem() throws Exception {
		// After this, module 1 has no regulators or motifs, so only later modules have them.
		data.getModule("1").getRegList().clear();
		data.getModule("1").getMotifList().clear();
		SimpleSelectionPlugin plugin = new SimpleSelectionPlugin(new ContentManager(new TaskPanel(null)));
		click(plugin.$FilterByRegulator);
		click(plugin.$FilterByMotif);
		int shown = 0;
		// This test never sets frame, so both windows are looked up here among all showing windows
		// and disposed.
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && (w instanceof regulator || w instanceof motif)) {
				shown++;
				SwingUtilities.invokeAndWait(() -> w.dispose());
			}
		}
		assertEquals(2, shown);
	}

	private void assertSelection(String modules, String genes, String exps) {
		assertEquals(modules, data.getActiveModuleIdList().toString());
		assertEquals(genes, data.getActiveGeneIdList().toString());
		assertEquals(exps, data.getActiveExpIdList().toString());
		assertTrue(events.contains(17));
	}

	private static String items(JComboBox<?> box) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < box.getItemCount(); i++) {
			items.add(box.getItemAt(i));
		}
		return items.toString();
	}

	private static void type(JTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	private static void click(JButton button) throws Exception {
		SwingUtilities.invokeAndWait(() -> button.doClick());
	}

	/** Clicks a button that brings up a modal message, closes the message and returns its text. */
	private static String clickForMessage(JButton button) throws Exception {
		// invokeLater is used because the modal message would block an invokeAndWait.
		// Dialogs.closeMessage reads the message and closes it from this thread.
		SwingUtilities.invokeLater(() -> button.doClick());
		String message = Dialogs.closeMessage();
		// This empty task returns only after the click handler has finished on the event thread,
		// once the message has been closed.
		SwingUtilities.invokeAndWait(() -> { });
		return message;
	}

	private static JButton button(Container c, String text) {
		for (JButton b : find(c, JButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		// Throwing an AssertionError fails the test at once, with the missing button's text in the
		// message.
		throw new AssertionError("no button " + text);
	}

	/**
	 * The search is depth-first and adds each component before its children, so get(0) returns the
	 * first match in that order.
	 */
	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}
}
