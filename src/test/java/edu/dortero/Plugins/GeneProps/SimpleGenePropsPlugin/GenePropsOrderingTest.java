/*
 * Each test loads the example data and sets the four score thresholds of the shared
 * SVGCanvasVisualizationManager to 0.8..1.0, both before and after. It then opens one plugin
 * window on the event thread and drives it through private fields read by reflection. Results are
 * checked on the property order held by GenePropertiesVisualizationManager. assertCellsUnderLabels
 * rebuilds each drawn cell from SVG coordinates and compares it with the cell computed from the
 * data. Clicks that raise a message box go through invokeLater, because invokeAndWait would block
 * on the modal dialog until Dialogs closes it from the test thread.
 */
package edu.dortero.Plugins.GeneProps.SimpleGenePropsPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.dortero.Dialogs;
import edu.dortero.Color.ColorManager;
import edu.dortero.ContentManager;
import edu.dortero.Data.Data;
import edu.dortero.Data.Gene;
import edu.dortero.TaskPanel;
import edu.dortero.TestData;
import edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization.GenePropertiesVisualizationManager;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * The "Gene Properties Ordering" jobs on the example data, through the plugin's dialogs, checked on
 * the resulting order and on the cells of the redrawn Gene Properties document.
 */
public class GenePropsOrderingTest {

	/**
	 * getElementsByTagNameNS finds only elements in this namespace.
	 */
	private static final String SVG = "http://www.w3.org/2000/svg";
	/**
	 * Both managers are singletons shared by all tests, which is why the thresholds are reset in
	 * setup and teardown.
	 */
	private final SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();
	private final GenePropertiesVisualizationManager gvm = GenePropertiesVisualizationManager.getVisualizationManager();
	private Data data;
	private JFrame dialog;

	@Before
	public void load() throws Exception {
		data = TestData.load();
		defaultThresholds();
	}

	@After
	public void dispose() throws Exception {
		defaultThresholds();
		// Null when the test opens no window, as in the reset test, which builds only the plugin.
		if (dialog != null)
			SwingUtilities.invokeAndWait(dialog::dispose);
	}

	private void defaultThresholds() {
		vm.setGeneRegPropScoreMin(0.8f);
		vm.setGeneRegPropScoreMax(1.0f);
		vm.setGeneMotifPropScoreMin(0.8f);
		vm.setGeneMotifPropScoreMax(1.0f);
	}

	@Test
	public void thresholdMarksExactlyTheScoresInRange() throws Exception {
		dialog = onEdt(genePropScoreThreshold::new);
		// As the asserts show, jTextField1 sets the regulator minimum and jTextField4 the motif
		// maximum; 2 and 3 set the other two bounds.
		type("jTextField1", "1.5");
		type("jTextField2", "5.1");
		type("jTextField3", "0.5");
		type("jTextField4", "0.58");
		click("jButton1");

		assertEquals(1.5f, vm.getGeneRegPropScoreMin(), 0f);
		assertEquals(0.58f, vm.getGeneMotifPropScoreMax(), 0f);
		// Applying thresholds leaves the loaded property order unchanged.
		assertEquals(data.getGenePropsIds(), gvm.getGenePropsOrder());
		Map<String, String> cells = assertCellsUnderLabels();
		// Fnr 5, ArcA 2 (1.5 on the lower bound), CRP 4, box_A 1, box_B 4 (0.58 on the upper bound).
		assertEquals(16, crosses(cells));
		// Both bounds are inclusive: ArcA's score of exactly 1.5 is crossed.
		assertTrue(cells.get("aceA/ArcA").endsWith(" X"));
		assertTrue(cells.get("cyoA/box_B").endsWith(" X"));
	}

	@Test
	public void thresholdThatIsNoNumberIsReportedAndKeepsTheThresholds() throws Exception {
		dialog = onEdt(genePropScoreThreshold::new);
		type("jTextField3", "abc");
		// invokeLater, not invokeAndWait: the click opens a modal message, and invokeAndWait would
		// not return until that message closed.
		SwingUtilities.invokeLater(((JButton) field("jButton1"))::doClick);

		assertEquals("Thresholds must be numbers!", Dialogs.closeMessage());
		// Waits until the click handler, resumed after the message closed, has finished on the
		// event thread, so the asserts below see its result.
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals(0.8f, vm.getGeneMotifPropScoreMin(), 0f);
		// A rejected threshold keeps the window open.
		assertTrue(dialog.isVisible());
	}

	@Test
	public void sortByMotifScorePutsMostCrossedMotifFirst() throws Exception {
		vm.setGeneMotifPropScoreMin(0.5f);
		vm.setGeneMotifPropScoreMax(0.6f);
		// With the motif range 0.5..0.6, the motif with more scores in range is placed first: M2,
		// then M1.
		dialog = onEdt(sortGeneProps::new);
		choose("Sort Motifs based on Motif Score");
		click("jButton1");

		assertEquals(Arrays.asList("M2", "M1"), gvm.getGenePropsOrder());
		assertEquals(6, crosses(assertCellsUnderLabels()));
		// A successful sort hides the window, unlike the rejected cases, which keep it visible.
		assertFalse(dialog.isVisible());
	}

	@Test
	public void sortByModuleMotifsShowsTheMotifsOfTheActiveModules() throws Exception {
		dialog = onEdt(sortGeneProps::new);
		choose("Sort Motifs based on Motifs in the Modules");
		click("jButton1");

		assertEquals(Arrays.asList("M1", "M2"), gvm.getGenePropsOrder());
		// 8 active genes times 2 motif columns give 16 cells.
		assertEquals(16, assertCellsUnderLabels().size());
		// A redraw in the shown document fits the viewBox into width and height: they must agree.
		Element root = gvm.getSVGDocument().getRootElement();
		// The (int) casts drop any fraction, so width and height must be whole numbers for the
		// viewBox text to match.
		assertEquals(root.getAttribute("viewBox"), "0 0 " + (int) num(root, "width") + " " + (int) num(root, "height"));
	}

	// A first module without motifs would show a modal message: the timeout fails that case.
	@Test(timeout = 60000)
	public void sortByModuleMotifsAndRegulatorsLooksAtEveryActiveModule() throws Exception {
		// With module 1 emptied, the order must come from the remaining active modules. That is
		// M2, M1 and R2, R3, not an empty result or a message.
		data.getModule("1").getMotifList().clear();
		data.getModule("1").getRegList().clear();
		dialog = onEdt(sortGeneProps::new);
		choose("Sort Motifs based on Motifs in the Modules");
		click("jButton1");
		assertEquals(Arrays.asList("M2", "M1"), gvm.getGenePropsOrder());
		choose("Sort Regulators based on Regulators in the Modules");
		click("jButton1");
		assertEquals(Arrays.asList("R2", "R3"), gvm.getGenePropsOrder());

		// What User-Defined Selection's OK sets with no module added.
		data.setActiveModuleList(new Vector<String>());
		choose("Sort Motifs based on Motifs in the Modules");
		SwingUtilities.invokeLater(((JButton) field("jButton1"))::doClick);
		assertEquals("No motifs under module nodes!", Dialogs.closeMessage());
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(Arrays.asList("R2", "R3"), gvm.getGenePropsOrder());
	}

	@Test
	public void sortByMotifScoreWithoutRangeAsksForThresholdAndKeepsOrder() throws Exception {
		vm.setGeneMotifPropScoreMin(0.5f);
		// An equal minimum and maximum count as no threshold set, so the sort asks for one and
		// changes nothing.
		vm.setGeneMotifPropScoreMax(0.5f);
		dialog = onEdt(sortGeneProps::new);
		choose("Sort Motifs based on Motif Score");
		SwingUtilities.invokeLater(((JButton) field("jButton1"))::doClick);

		assertEquals("Please set motif threshold first!", Dialogs.closeMessage());
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals(data.getGenePropsIds(), gvm.getGenePropsOrder());
		assertTrue(dialog.isVisible());
	}

	@Test
	public void manualChoiceAndOrderBecomeTheColumns() throws Exception {
		dialog = onEdt(manuallyGeneProp::new);
		final JList chosen = (JList) field("jList2");
		for (String name : new String[] {"Fnr", "ArcA", "box_A"}) {
			// The chosen list holds display names, not ids, so entries are selected by name.
			SwingUtilities.invokeAndWait(() -> chosen.setSelectedValue(name, false));
			click("jButton6");
		}
		SwingUtilities.invokeAndWait(() -> chosen.setSelectedValue("box_B", false));
		click("jButton4");
		click("jButton3");

		assertEquals(Arrays.asList("R3", "GO1", "M2", "GO2"), gvm.getGenePropsOrder());
		// 8 genes times 4 columns give 32 cells.
		assertEquals(32, assertCellsUnderLabels().size());
	}

	@Test
	public void resetBringsBackAllPropertiesInLoadedOrder() throws Exception {
		gvm.changeGenePropsOrder(new Vector<String>(Arrays.asList("GO2", "M1")));
		// The reset button is reached through the plugin's $resetGeneProps field; no frame is
		// shown.
		final SimpleGenePropsPlugin plugin = onEdt(() -> new SimpleGenePropsPlugin(new ContentManager(new TaskPanel(null))));
		SwingUtilities.invokeAndWait(plugin.$resetGeneProps::doClick);

		// All seven ids come back in loaded order: regulators, motifs, then GO terms. 7 columns
		// times 8 genes give 56 cells.
		assertEquals(Arrays.asList("R1", "R2", "R3", "M1", "M2", "GO1", "GO2"), gvm.getGenePropsOrder());
		assertEquals(56, assertCellsUnderLabels().size());
	}

	/**
	 * Reads every score cell of the drawn document under the column label above it and the gene
	 * label left of it ("gene/label" -> fill, plus " X" when crossed), and checks that this is
	 * exactly the active genes times the ordered properties, each with its own score.
	 */
	private Map<String, String> assertCellsUnderLabels() {
		SVGDocument doc = gvm.getSVGDocument();
		Map<Double, String> columns = texts(doc, "GenePropY", "x");
		// Column labels are keyed by x and row labels by y; a duplicate coordinate keeps only the
		// last text.
		Map<Double, String> rows = texts(doc, "GenePropGenes", "y");
		Element scores = doc.getElementById("GenePropScores");
		Set<String> crossed = new HashSet<String>();
		NodeList lines = scores.getElementsByTagNameNS(SVG, "line");
		for (int i = 0; i < lines.getLength(); i++) {
			Element l = (Element) lines.item(i);
			// A cross is keyed by the top end of its line and its x1. It matches a cell only when
			// the line starts at the cell's left edge and reaches its top edge.
			crossed.add(Math.min(num(l, "y1"), num(l, "y2")) + "," + num(l, "x1"));
		}
		Map<String, String> cells = new HashMap<String, String>();
		NodeList rects = scores.getElementsByTagNameNS(SVG, "rect");
		for (int i = 0; i < rects.getLength(); i++) {
			Element r = (Element) rects.item(i);
			// A cell's labels sit at fixed offsets, 1 right and 7 down. A cell with no label there
			// gives "null" in the key, so the final comparison fails.
			String key = rows.get(num(r, "y") + 7) + "/" + columns.get(num(r, "x") + 1);
			cells.put(key, r.getAttribute("fill") + (crossed.contains(num(r, "y") + "," + num(r, "x")) ? " X" : ""));
		}
		ColorManager cm = ColorManager.getColorManager();
		Map<String, String> expected = new HashMap<String, String>();
		for (int g = 0; g < data.getActiveGeneList().size(); g++) {
			Gene gene = data.getActiveGeneList().get(g);
			for (String id : gvm.getGenePropsOrder()) {
				String cell;
				// Ids are classed as regulator, then motif. Anything else is a GO id, drawn black
				// only for a score of exactly 1, otherwise with fill none, and never crossed.
				if (data.getRegList().getRegulator(id) != null) {
					float s = gene.getRegulatorScore(id);
					// Crossed when the score lies in the inclusive range from the shared manager,
					// the same rule the drawing must follow.
					cell = ColorManager.getColorAsString(cm.getRegScoreColor(s)) + (s >= vm.getGeneRegPropScoreMin() && s <= vm.getGeneRegPropScoreMax() ? " X" : "");
					// Keys use display names as the labels do, so two properties sharing a name
					// would overwrite each other here.
					expected.put(gene.getName() + "/" + data.getRegList().getRegulator(id).getName(), cell);
				} else if (data.getMotifList().getMotif(id) != null) {
					float s = gene.getMotifScore(id);
					cell = ColorManager.getColorAsString(cm.getMotifScoreColor(s)) + (s >= vm.getGeneMotifPropScoreMin() && s <= vm.getGeneMotifPropScoreMax() ? " X" : "");
					expected.put(gene.getName() + "/" + data.getMotifList().getMotif(id).getName(), cell);
				} else {
					expected.put(gene.getName() + "/" + id, gene.getGoScore(id) == 1f ? "black" : "none");
				}
			}
		}
		// Map equality also catches extra or missing cells, not only wrong fills.
		assertEquals(expected, cells);
		return cells;
	}

	private static Map<Double, String> texts(SVGDocument doc, String group, String axis) {
		Map<Double, String> texts = new HashMap<Double, String>();
		NodeList list = doc.getElementById(group).getElementsByTagNameNS(SVG, "text");
		for (int i = 0; i < list.getLength(); i++)
			texts.put(num((Element) list.item(i), axis), list.item(i).getTextContent());
		return texts;
	}

	private static double num(Element e, String attribute) {
		return Double.parseDouble(e.getAttribute(attribute));
	}

	private static int crosses(Map<String, String> cells) {
		int n = 0;
		for (String cell : cells.values())
			if (cell.endsWith(" X"))
				n++;
		return n;
	}

	private Object field(String name) throws Exception {
		// getDeclaredField looks only at the window's own class, so an inherited field is not
		// found.
		Field f = dialog.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(dialog);
	}

	private void type(String name, String text) throws Exception {
		final JTextField f = (JTextField) field(name);
		SwingUtilities.invokeAndWait(() -> f.setText(text));
	}

	private void choose(String criterion) throws Exception {
		final JComboBox box = (JComboBox) field("jComboBox1");
		SwingUtilities.invokeAndWait(() -> box.setSelectedItem(criterion));
	}

	private void click(String name) throws Exception {
		SwingUtilities.invokeAndWait(((JButton) field(name))::doClick);
	}

	/**
	 * Builds the object on the event thread and shows it when it is a JFrame, so isVisible asserts
	 * reflect only the window's own hiding. Checked exceptions are wrapped in RuntimeException and
	 * surface through invokeAndWait.
	 */
	private static <T> T onEdt(java.util.concurrent.Callable<T> make) throws Exception {
		final Object[] made = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				made[0] = make.call();
				if (made[0] instanceof JFrame)
					((JFrame) made[0]).setVisible(true);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) made[0];
		return t;
	}
}
