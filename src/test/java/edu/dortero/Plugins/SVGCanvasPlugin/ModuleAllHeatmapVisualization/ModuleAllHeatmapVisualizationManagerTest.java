/*
 * Drives the all-modules heatmap view by firing ADDINGHEATMAP directly on LogManager. While the
 * static ModScoresAllHeatmapVisualizer.heatmap flag is off, only the module outlines are drawn.
 * Once it is set, one rgb-filled cell appears for each gene and experiment. The flag is not reset,
 * so it stays true after the first test.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Parser3;
import edu.dortero.Plugins.SVGCanvasPlugin.SvgViews;
import edu.dortero.TestData;

import org.junit.Test;
import org.w3c.dom.Element;

public class ModuleAllHeatmapVisualizationManagerTest {

	@Test
	public void refreshDrawsTheModulesAndAddingHeatmapTheCells() throws Exception {
		ModuleAllHeatmapVisualizationManager vm = ModuleAllHeatmapVisualizationManager.getVisualizationManager();
		TestData.load();
		new Parser3(TestData.example("expression.txt").getPath()).parse();

		// Refresh Modules: the four module outlines (the last group), no heatmap cells.
		LogManager.getLogManager().fireLogEvent(LogManager.ADDINGHEATMAP, "Adding heatmaps...");
		Element all = vm.getSVGDocument().getElementById("ModRegMotifVis");
		// The last child of ModRegMotifVis holds the four module outlines of the example.
		assertEquals(4, all.getLastChild().getChildNodes().getLength());
		assertEquals(0, SvgViews.rects(all, "rgb"));

		// Adding Heatmap: one coloured cell per gene and experiment.
		ModScoresAllHeatmapVisualizer.heatmap = true;
		LogManager.getLogManager().fireLogEvent(LogManager.ADDINGHEATMAP, "Adding heatmaps...");
		// The example's 8 genes × 5 experiments give 40 coloured cells.
		assertEquals(8 * 5, SvgViews.rects(vm.getSVGDocument().getDocumentElement(), "rgb"));
	}

	@Test
	public void saveAsSvgWritesTheView() throws Exception {
		ModuleAllHeatmapVisualizationManager.getVisualizationManager();
		TestData.load();
		// The view is drawn before saving, so the written file has the ModRegMotifVis group.
		LogManager.getLogManager().fireLogEvent(LogManager.ADDINGHEATMAP, "Adding heatmaps...");

		assertNotNull(SvgViews.save(LogManager.SAVEHEATMAPASSVG).getElementById("ModRegMotifVis"));
	}
}
