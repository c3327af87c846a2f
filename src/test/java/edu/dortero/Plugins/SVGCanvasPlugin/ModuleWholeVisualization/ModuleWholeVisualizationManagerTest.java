package edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.dortero.Data.Data;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization.GenePropertiesVisualizationManager;
import edu.dortero.Plugins.SVGCanvasPlugin.SvgViews;
import edu.dortero.TestData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.svg.SVGDocument;

public class ModuleWholeVisualizationManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void drawsEveryModuleWithLabelsInTheCanvasViewBox() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();

		SVGDocument doc = vm.getSVGDocument();
		for (String id : Arrays.asList("1", "2", "3", "4"))
			assertNotNull(doc.getElementById("Module_" + id));
		assertEquals(8, doc.getElementById("ModRegMotifModules").getChildNodes().getLength());
		assertEquals(5, doc.getElementById("ModRegMotifY").getChildNodes().getLength());
		// The linked gene and experiment property views use the canvas totals for their viewBox.
		assertEquals("0 0 " + ModuleWholeVisualizationCanvas.totalWidth + " " + ModuleWholeVisualizationCanvas.totalHeight,
				doc.getRootElement().getAttribute("viewBox"));
	}

	@Test
	public void selectionRedrawsTheViewsWithOnlyTheSelectedModules() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		GenePropertiesVisualizationManager gm = GenePropertiesVisualizationManager.getVisualizationManager();
		Data data = TestData.load();

		// What User-Defined Selection's OK sets for modules 1 and 3, then its "Refresh SVG".
		data.setActiveModuleList(new Vector<String>(Arrays.asList("1", "3")));
		data.setActiveGeneList(new Vector<String>(Arrays.asList("1", "2", "3", "5", "6")));
		data.setActiveExpList(new Vector<String>(Arrays.asList("1", "2", "4", "5")));
		LogManager.getLogManager().fireLogEvent(17, "Refresh SVG");

		SVGDocument doc = vm.getSVGDocument();
		assertNotNull(doc.getElementById("Module_1"));
		assertNull(doc.getElementById("Module_2"));
		assertNotNull(doc.getElementById("Module_3"));
		assertEquals(5, doc.getElementById("ModRegMotifModules").getChildNodes().getLength());
		assertEquals(5, gm.getSVGDocument().getElementById("GenePropGenes").getChildNodes().getLength());
	}

	// The Export group's SVG and PNG buttons hand the chosen file to this manager by log event.
	@Test
	public void svgFormatWritesTheModuleViewAsSvg() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();

		SVGDocument saved = SvgViews.save(LogManager.SAVEALLMODULES);
		assertEquals("svg", saved.getRootElement().getLocalName());
		assertEquals(vm.getSVGDocument().getRootElement().getAttribute("width"), saved.getRootElement().getAttribute("width"));
		assertTrue(SvgViews.rects(saved.getRootElement(), "") > 0);
	}

	@Test
	public void pngFormatWritesTheModuleViewAsPng() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();
		SVGDocument shown = vm.getSVGDocument();
		File f = new File(tmp.getRoot(), "view.PNG");
		LogManager.getLogManager().fireLogEvent(LogManager.SAVEALLMODULESASPNG, f);

		BufferedImage image = ImageIO.read(f);
		assertNotNull(image);
		assertEquals((int) Float.parseFloat(shown.getRootElement().getAttribute("width")), image.getWidth());
		assertEquals((int) Float.parseFloat(shown.getRootElement().getAttribute("height")), image.getHeight());
	}
}
