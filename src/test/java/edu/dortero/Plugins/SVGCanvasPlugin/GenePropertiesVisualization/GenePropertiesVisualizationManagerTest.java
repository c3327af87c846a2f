/*
 * Checks the gene properties view drawn from the example data. It covers the gene labels, the
 * per-gene cells for regulator, motif and GO scores, the scale colour of one edited score, saving
 * via SAVEGENEPROPS, and a canvas created after a smaller file was loaded. In each test the
 * manager singleton is fetched before the data is loaded.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.SvgViews;
import edu.dortero.TestData;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.svg.SVGDocument;

public class GenePropertiesVisualizationManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void drawsOneColumnPerRegulatorMotifAndGoTerm() throws Exception {
		GenePropertiesVisualizationManager vm = GenePropertiesVisualizationManager.getVisualizationManager();
		TestData.load();

		SVGDocument doc = vm.getSVGDocument();
		// The 7 text elements are looked up in the SVG namespace.
		assertEquals(7, doc.getElementById("GenePropY").getElementsByTagNameNS("http://www.w3.org/2000/svg", "text").getLength());
		// Each score group has one cell per gene (8 in the example) for each of its columns: 3
		// regulators, 2 motifs and 2 GO terms.
		assertEquals(3 * 8, SvgViews.rects(doc.getElementById("genePropRegScores"), "rgb"));
		assertEquals(2 * 8, SvgViews.rects(doc.getElementById("genePropMotifScores"), "rgb"));
		assertEquals(2 * 8, SvgViews.rects(doc.getElementById("genePropGOScores"), ""));
		assertEquals(6, SvgViews.rects(doc.getElementById("genePropGOScores"), "black")); // the example's GO scores of 1
	}

	@Test
	public void scoreCellTakesItsScaleColour() throws Exception {
		GenePropertiesVisualizationManager vm = GenePropertiesVisualizationManager.getVisualizationManager();
		// 1.17 on the regulator scale up to the example's 9.8 is step 54 of 500 from green to yellow.
		TestData.load(TestData.exampleWith("property id=\"R1\">1.17<"));

		// Only the edited R1 cell should carry this exact colour.
		assertEquals(1, SvgViews.rects(vm.getSVGDocument().getElementById("genePropRegScores"), "rgb(55,255,0)"));
	}

	@Test
	public void saveAsSvgWritesTheView() throws Exception {
		GenePropertiesVisualizationManager.getVisualizationManager();
		TestData.load();

		assertNotNull(SvgViews.save(LogManager.SAVEGENEPROPS).getElementById("genePropGOScores"));
	}

	// Gene Properties Display opened only after a second module file was loaded.
	@Test
	public void viewOpenedAfterNewDataTakesItsSize() throws Exception {
		GenePropertiesVisualizationManager vm = GenePropertiesVisualizationManager.getVisualizationManager();
		TestData.load();
		// This file has one gene, one experiment and one module.
		File one = tmp.newFile("one.xml");
		Files.writeString(one.toPath(), "<n><xml_definition_version>1</xml_definition_version><algorithm>a</algorithm>"
				+ "<date>2026-01-01 00:00:00</date><genes><gene id=\"1\" name=\"g1\"/></genes><experiments><experiment id=\"1\" "
				+ "name=\"e\"/></experiments><modules><module id=\"1\"><genes><gene id=\"1\"/></genes><experiments><experiment id=\"1\"/>"
				+ "</experiments></module></modules></n>");
		TestData.load(one);
		final GenePropertiesVisualizationCanvas[] canvas = new GenePropertiesVisualizationCanvas[1];
		// The canvas is created on the event thread after the small file is loaded, so it reads
		// the sizes current at that moment.
		SwingUtilities.invokeAndWait(() -> canvas[0] = new GenePropertiesVisualizationCanvas());
		try {
			// With one gene the height is 100 + 1 × 8 + 100 = 208. totalHeight and totalWidth are
			// static, so they reflect the last sizing.
			assertEquals(100 + 1 * 8 + 100, GenePropertiesVisualizationCanvas.totalHeight);
			assertEquals("0 0 " + GenePropertiesVisualizationCanvas.totalWidth + " " + GenePropertiesVisualizationCanvas.totalHeight,
					vm.getSVGDocument().getRootElement().getAttribute("viewBox"));
		} finally {
			// The canvas registered with the manager singleton. Unregistering it keeps later loads
			// in other tests from reaching it.
			vm.deleteObserver(canvas[0]);
		}
	}
}
