/*
 * Checks the module-ordering jobs in two ways. First, OverlapIndex and ScoreFunction sort a
 * hand-built ModuleList directly. Second, the ordering windows are created on the event thread and
 * driven by clicking buttons found by their text in the component tree, then judged by the active
 * module, gene and experiment id lists left in DataManager. Completion is detected through
 * LogManager: awaitRefresh waits for event 17 ("Refresh SVG"), joins the thread that fired it, and
 * reports whether that thread fired 10000 (the busy overlay) first. Each window test reloads the
 * example data, because a run reorders the shared active lists.
 */
package edu.dortero.Plugins.OrderPlugin.SimpleOrderPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.dortero.Data.Data;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Logging.LogManager;
import edu.dortero.Logging.LogMessage;
import edu.dortero.TestData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The "Module Ordering" jobs run through the plugin's own windows, as a user clicks them.
 */
public class SimpleOrderPluginTest {

	/** Overlap needs shared genes and shared experiments; module 5 shares genes only. */
	@Test
	public void overlapIndexAndScoreFunctionRules() {
		// Modules 1 to 4 overlap their neighbours in both genes and experiments. Module 5 shares
		// genes 1 and 6 but only experiment 10, which no other module has.
		ModuleList modules = new ModuleList();
		modules.add(module("1", "1 2", "1 2"));
		modules.add(module("2", "2 3", "2 3"));
		modules.add(module("3", "3 4 5", "3 4 5"));
		modules.add(module("4", "4 5 6 7 8 9", "4 5 6 7 8 9"));
		modules.add(module("5", "1 6", "10"));
		OverlapIndex oi = new OverlapIndex();
		// Each sorter is given its own clone of the same five modules.
		oi.setModulelist(modules.clone());
		// Highest index first (3 and 2 tie, the later one first), then its neighbours lowest index first.
		assertEquals("[3, 4, 2, 1, 5]", oi.sort().getModuleIdList().toString());
		ScoreFunction sc = new ScoreFunction();
		sc.setModulelist(modules.clone());
		ModuleList scored = sc.sort();
		// log10(36) * log10(4) for 4 beats log10(9) * log10(1 + 4) for 3; no overlap ranks last.
		assertEquals("[4, 3, 2, 1, 5]", scored.getModuleIdList().toString());
		// A module with no overlap scores exactly negative infinity, so it sorts below every
		// finite score.
		assertEquals(Double.NEGATIVE_INFINITY, scored.getModule("5").getScore(), 0);
	}

	@Test
	public void automaticOrderingRegroupsGenesAndExperiments() throws Exception {
		TestData.load();
		JFrame f = create(automaticOrdering.class);
		try {
			// The returned true means the worker that fired the refresh had shown the busy overlay
			// first.
			assertTrue(awaitRefresh(button(f, "Run overlap index")));
			assertActive("[2, 1, 3, 4]", "[7, 8, 6, 1, 2, 3, 5, 4]", "[5, 1, 2, 4, 3]");
			// The overlap run reordered the active lists, so the data is reloaded before the score
			// function runs.
			TestData.load();
			assertTrue(awaitRefresh(button(f, "Run score function")));
			assertActive("[2, 3, 1, 4]", "[7, 8, 1, 2, 6, 5, 3, 4]", "[1, 5, 4, 2, 3]");
		} finally {
			f.dispose();
		}
	}

	@Test
	public void confirmationFor25ModulesCancelKeepsOkOrdersOneRunAtATime() throws Exception {
		// The file is a chain of 25 modules over 26 genes and 26 experiments. At this module count
		// both jobs open a confirmation window before running.
		File file = File.createTempFile("chain", ".xml");
		file.deleteOnExit();
		PrintWriter out = new PrintWriter(file, "UTF-8");
		out.println("<n><xml_definition_version>1</xml_definition_version><algorithm>a</algorithm>"
				+ "<date>2026-01-01 00:00:00</date><regulators/><motifs/><genes>");
		for (int i = 1; i <= 26; i++)
			out.println("<gene id='" + i + "' name='g" + i + "'/>");
		out.println("</genes><experiments>");
		for (int i = 1; i <= 26; i++)
			out.println("<experiment id='" + i + "' name='e" + i + "'/>");
		out.println("</experiments><modules>");
		// A chain: module i shares gene i+1 and experiment i+1 with module i+1.
		for (int i = 1; i <= 25; i++)
			out.println("<module id='" + i + "'><genes><gene id='" + i + "'/><gene id='" + (i + 1) + "'/></genes>"
					+ "<experiments><experiment id='" + i + "'/><experiment id='" + (i + 1) + "'/></experiments></module>");
		out.println("</modules></n>");
		out.close();
		Data data = TestData.load(file);
		String loaded = data.getActiveModuleIdList().toString();
		JFrame f = create(automaticOrdering.class);
		try {
			click(button(f, "Run score function"));
			// The confirmation window is opened by the worker thread, so it is found by polling
			// the open frames.
			JFrame confirm = await(ScoreFunctionException.class);
			click(button(confirm, "Cancel"));
			assertFalse(confirm.isVisible());
			// Cancel must leave the loaded module order untouched.
			assertEquals(loaded, data.getActiveModuleIdList().toString());
			confirm.dispose();

			click(button(f, "Run overlap index"));
			confirm = await(OverlapIndexException.class);
			assertTrue(awaitRefresh(button(confirm, "OK")));
			confirm.dispose();
			// After OK, the chain's overlap order is 24, 25, then 23 down to 1.
			ArrayList<String> expected = new ArrayList<String>(Arrays.asList("24", "25"));
			for (int i = 23; i >= 1; i--)
				expected.add("" + i);
			assertEquals(expected.toString(), data.getActiveModuleIdList().toString());

			// OK pressed twice while the first run is held at its start: the second run waits for it.
			final JFrame twice = create(OverlapIndexException.class);
			final CountDownLatch release = new CountDownLatch(1);
			// One countdown per run: the count stays at 2 until a run fires its refresh.
			final CountDownLatch refreshed = new CountDownLatch(2);
			final AtomicBoolean held = new AtomicBoolean();
			Observer o = new Observer() {
				public void update(Observable source, Object msg) {
					// Observable calls observers on the firing thread. So waiting on release here
					// holds the first run's worker at its overlay event (10000), which is before
					// its refresh.
					if (((LogMessage) msg).getLevel() == 17)
						refreshed.countDown();
					// compareAndSet holds only the first thread to fire 10000. A second run
					// reaching that point would pass straight through.
					if (((LogMessage) msg).getLevel() == 10000 && held.compareAndSet(false, true)) {
						try {
							release.await(30, TimeUnit.SECONDS);
						} catch (InterruptedException e) {
						}
					}
				}
			};
			LogManager.getLogManager().addObserver(o);
			try {
				click(button(twice, "OK"));
				click(button(twice, "OK"));
				// During these 2 s the first run is held. A second run that did not wait for it
				// would fire 17 and lower the count.
				Thread.sleep(2000);
				assertEquals("second run overlapped the first", 2, refreshed.getCount());
				release.countDown();
				// Once released, both runs must refresh within 30 s.
				assertTrue(refreshed.await(30, TimeUnit.SECONDS));
				// Two runs in sequence leave the same order as a single run.
				assertEquals(expected.toString(), data.getActiveModuleIdList().toString());
			} finally {
				// Releasing again in finally keeps a held worker from waiting out its 30 s after a
				// failed assertion.
				release.countDown();
				LogManager.getLogManager().deleteObserver(o);
				twice.dispose();
			}
		} finally {
			f.dispose();
		}
	}

	@Test
	public void moduleManually() throws Exception {
		// The steps are read as described for edit: -1 selects row 0 of the left-hand list before
		// "->" is clicked.
		orderManually(manuallyModule.class, "[3, 2, 1]", "[1, 2, 3, 4, 5, 6]", "[1, 2, 3, 4, 5]",
				0, "Remove", 2, "Remove", 1, "Up", -1, "->");
	}

	@Test
	public void geneManually() throws Exception {
		orderManually(manuallyGene.class, "[1, 2, 3, 4]", "[2, 3, 6, 4, 5, 7, 1]", "[1, 2, 3, 4, 5]",
				7, "Remove", 5, "Up", 4, "Up", 0, "Remove", -1, "->");
	}

	@Test
	public void experimentManually() throws Exception {
		// Here -4 selects row 3 of the left-hand list.
		orderManually(manuallyExperiment.class, "[1, 2, 3, 4]", "[1, 2, 3, 4, 5, 6, 7, 8]", "[2, 3, 1, 5, 4]",
				0, "Down", 1, "Down", 3, "Remove", -4, "->");
	}

	/**
	 * Opens the window on the example data, takes the steps (see edit), clicks OK and checks the
	 * active lists.
	 */
	private static void orderManually(Class<? extends JFrame> type, String modules, String genes, String exps,
			Object... steps) throws Exception {
		TestData.load();
		JFrame f = create(type);
		try {
			edit(f, steps);
			assertTrue(awaitRefresh(button(f, "OK")));
			assertActive(modules, genes, exps);
		} finally {
			f.dispose();
		}
	}

	/**
	 * Builds a module with an empty name and space-separated gene and experiment ids; "1 2" gives
	 * the ids 1 and 2.
	 */
	private static Module module(String id, String genes, String exps) {
		return new Module(id, "", new ArrayList<String>(Arrays.asList(genes.split(" "))),
				new ArrayList<String>(Arrays.asList(exps.split(" "))));
	}

	/**
	 * The lists are compared through toString, so both order and content must match.
	 */
	private static void assertActive(String modules, String genes, String exps) {
		Data data = edu.dortero.Data.DataManager.getDataManager().getData();
		assertEquals(modules, data.getActiveModuleIdList().toString());
		assertEquals(genes, data.getActiveGeneIdList().toString());
		assertEquals(exps, data.getActiveExpIdList().toString());
	}

	/**
	 * Pairs of (row, button): a row >= 0 selects that row of the right-hand list, a row < 0 selects
	 * row -row-1 of the left-hand list, then the button is clicked.
	 */
	private static void edit(final JFrame f, final Object... steps) throws Exception {
		// All steps run in one event-thread task, so each click's handler finishes before the next
		// selection is made.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ArrayList<JList> lists = new ArrayList<JList>();
				// The first JList in depth-first order is taken as the left-hand list, and the
				// second as the right-hand list.
				find(f.getContentPane(), JList.class, null, lists);
				for (int i = 0; i < steps.length; i += 2) {
					int row = (Integer) steps[i];
					lists.get(row < 0 ? 0 : 1).setSelectedIndex(row < 0 ? -row - 1 : row);
					button(f, (String) steps[i + 1]).doClick();
				}
			}
		});
	}

	/**
	 * The window type needs a no-argument constructor. Reflection errors are wrapped, because
	 * Runnable.run cannot throw checked exceptions.
	 */
	private static JFrame create(final Class<? extends JFrame> type) throws Exception {
		// A one-element array carries the window out of the Runnable.
		final JFrame[] f = new JFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					f[0] = type.newInstance();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return f[0];
	}

	/** The confirmation window opened by the worker thread, polled for up to 30 s. */
	private static JFrame await(Class<? extends JFrame> type) throws Exception {
		// Polls 300 times at 100 ms, giving up after 30 s.
		for (int i = 0; i < 300; i++) {
			for (Frame frame : Frame.getFrames())
				if (type.isInstance(frame) && frame.isVisible())
					return (JFrame) frame;
			Thread.sleep(100);
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	private static AbstractButton button(Container c, String text) {
		ArrayList<AbstractButton> found = new ArrayList<AbstractButton>();
		find(c, AbstractButton.class, text, found);
		// Takes the first match in depth-first order. When nothing matches, get(0) throws instead
		// of returning null.
		return found.get(0);
	}

	@SuppressWarnings("unchecked")
	private static <T> void find(Container c, Class<T> type, String text, ArrayList<T> found) {
		for (Component child : c.getComponents()) {
			// The cast to AbstractButton happens only when text is given, so text may be non-null
			// only when type is a button type.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				found.add((T) child);
			// Every container is searched, including one that already matched.
			if (child instanceof Container)
				find((Container) child, type, text, found);
		}
	}

	/**
	 * invokeAndWait returns once the click handler is done. A worker thread that the handler
	 * starts may still be running.
	 */
	private static void click(final AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/**
	 * Clicks and waits for the "Refresh SVG" event 17, then for the thread that fired it to end.
	 * Returns whether that thread showed the busy overlay (event 10000) first.
	 */
	private static boolean awaitRefresh(AbstractButton b) throws Exception {
		// This collects every thread that fires the overlay event 10000 while the observer is
		// registered.
		final ArrayList<Thread> busy = new ArrayList<Thread>();
		// A one-element array holds the thread that fires 17, so it can be joined after the latch
		// opens.
		final Thread[] worker = new Thread[1];
		final CountDownLatch refreshed = new CountDownLatch(1);
		Observer o = new Observer() {
			public void update(Observable source, Object msg) {
				if (((LogMessage) msg).getLevel() == 10000)
					busy.add(Thread.currentThread());
				if (((LogMessage) msg).getLevel() == 17) {
					worker[0] = Thread.currentThread();
					refreshed.countDown();
				}
			}
		};
		LogManager.getLogManager().addObserver(o);
		try {
			click(b);
			assertTrue("no refresh", refreshed.await(30, TimeUnit.SECONDS));
			// Joining lets the job finish its remaining steps before the caller checks the data.
			worker[0].join(30000);
			return busy.contains(worker[0]);
		} finally {
			// The observer is removed even on failure, so later tests are not counted by it.
			LogManager.getLogManager().deleteObserver(o);
		}
	}
}
