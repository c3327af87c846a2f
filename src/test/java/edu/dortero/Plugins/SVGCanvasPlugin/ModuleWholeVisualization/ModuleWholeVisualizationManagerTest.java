package edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import edu.dortero.Logging.LogManager;
import edu.dortero.TestData;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.svg.SVGDocument;

/**
 * The Export group's SVG and PNG buttons hand the chosen file to this manager by log event.
 */
public class ModuleWholeVisualizationManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SVGDocument drawModuleView() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();
		return vm.getSVGDocument();
	}

	@Test
	public void svgFormatWritesTheModuleViewAsSvg() throws Exception {
		SVGDocument shown = drawModuleView();
		File f = new File(tmp.getRoot(), "view.svg");
		LogManager.getLogManager().fireLogEvent(LogManager.SAVEALLMODULES, f);

		SVGDocument saved = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName())
				.createSVGDocument(f.toURI().toString());
		assertEquals("svg", saved.getRootElement().getLocalName());
		assertEquals(shown.getRootElement().getAttribute("width"), saved.getRootElement().getAttribute("width"));
		assertTrue(saved.getElementsByTagName("rect").getLength() > 0);
	}

	@Test
	public void pngFormatWritesTheModuleViewAsPng() throws Exception {
		SVGDocument shown = drawModuleView();
		File f = new File(tmp.getRoot(), "view.PNG");
		LogManager.getLogManager().fireLogEvent(LogManager.SAVEALLMODULESASPNG, f);

		BufferedImage image = ImageIO.read(f);
		assertNotNull(image);
		assertEquals((int) Float.parseFloat(shown.getRootElement().getAttribute("width")), image.getWidth());
		assertEquals((int) Float.parseFloat(shown.getRootElement().getAttribute("height")), image.getHeight());
	}
}
