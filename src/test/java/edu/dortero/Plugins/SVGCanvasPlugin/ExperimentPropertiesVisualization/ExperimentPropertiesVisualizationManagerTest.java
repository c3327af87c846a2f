/*
 * Loads the example data into the experiment properties view and counts the resulting SVG nodes:
 * one entry per experiment (5), one per property (2), and one cell per experiment and property
 * pair, of which the example's 6 values of 1 are drawn black. The save test fires SAVEEXPPROPS
 * through SvgViews and looks for the view's root group in the written file.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ExperimentPropertiesVisualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.SvgViews;
import edu.dortero.TestData;

import org.junit.Test;
import org.w3c.dom.svg.SVGDocument;

public class ExperimentPropertiesVisualizationManagerTest {

	@Test
	public void drawsOneCellPerExperimentAndProperty() throws Exception {
		// The manager is fetched before TestData.load, so it already exists when the data is
		// loaded.
		ExperimentPropertiesVisualizationManager vm = ExperimentPropertiesVisualizationManager.getVisualizationManager();
		TestData.load();

		SVGDocument doc = vm.getSVGDocument();
		assertEquals(5, doc.getElementById("ExpPropExps").getChildNodes().getLength());
		assertEquals(2, doc.getElementById("ExpPropProps").getChildNodes().getLength());
		// 5 experiments × 2 properties gives 10 cells.
		assertEquals(5 * 2, SvgViews.rects(doc.getElementById("expPropsSVG"), ""));
		assertEquals(6, SvgViews.rects(doc.getElementById("expPropsSVG"), "black")); // the example's properties of 1
	}

	@Test
	public void saveAsSvgWritesTheView() throws Exception {
		ExperimentPropertiesVisualizationManager.getVisualizationManager();
		TestData.load();

		assertNotNull(SvgViews.save(LogManager.SAVEEXPPROPS).getElementById("expPropsSVG"));
	}
}
