package edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.SvgViews;
import edu.dortero.TestData;

import org.junit.Test;
import org.w3c.dom.svg.SVGDocument;

public class GenePropertiesVisualizationManagerTest {

	@Test
	public void drawsOneColumnPerRegulatorMotifAndGoTerm() throws Exception {
		GenePropertiesVisualizationManager vm = GenePropertiesVisualizationManager.getVisualizationManager();
		TestData.load();

		SVGDocument doc = vm.getSVGDocument();
		assertEquals(7, doc.getElementById("GenePropY").getElementsByTagNameNS("http://www.w3.org/2000/svg", "text").getLength());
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

		assertEquals(1, SvgViews.rects(vm.getSVGDocument().getElementById("genePropRegScores"), "rgb(55,255,0)"));
	}

	@Test
	public void saveAsSvgWritesTheView() throws Exception {
		GenePropertiesVisualizationManager.getVisualizationManager();
		TestData.load();

		assertNotNull(SvgViews.save(LogManager.SAVEGENEPROPS).getElementById("genePropGOScores"));
	}
}
