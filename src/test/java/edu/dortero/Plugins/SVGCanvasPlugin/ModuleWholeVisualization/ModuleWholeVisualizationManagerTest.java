/*
 * Tests the whole-module view: drawing the loaded or selected modules, SVG and PNG export through
 * log events and the Save As buttons, and resizing an open canvas to newly loaded data. It also
 * checks that Batik calls stay on the event thread when events come from other threads, and that
 * repeated presses of the view button reuse one window and one canvas. Events are fired through
 * LogManager, and the documents are checked as soon as fireLogEvent returns. Canvases a test
 * creates register with the manager singleton and are unregistered in finally.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleWholeVisualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.dortero.ContentManager;
import edu.dortero.Dialogs;
import edu.dortero.TaskPanel;
import edu.dortero.Data.Data;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization.GenePropertiesVisualizationManager;
import edu.dortero.Plugins.SVGCanvasPlugin.SvgViews;
import edu.dortero.Plugins.SaveAsPlugin.SimpleSaveAsPlugin.SimpleSaveAsPlugin;
import edu.dortero.TestData;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.batik.swing.JSVGCanvas;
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
		// ModRegMotifModules has one child per active gene: 8 with all genes active, 5 after the
		// selection test keeps genes 1, 2, 3, 5 and 6.
		assertEquals(8, doc.getElementById("ModRegMotifModules").getChildNodes().getLength());
		// ModRegMotifY has one child per active experiment (5 in the example).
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
		// Event 17 is fired directly, as the selection's OK does after setting the lists.
		LogManager.getLogManager().fireLogEvent(17, "Refresh SVG");

		SVGDocument doc = vm.getSVGDocument();
		assertNotNull(doc.getElementById("Module_1"));
		assertNull(doc.getElementById("Module_2"));
		assertNotNull(doc.getElementById("Module_3"));
		assertEquals(5, doc.getElementById("ModRegMotifModules").getChildNodes().getLength());
		// The same event also redraws the gene properties view, which then lists the 5 active
		// genes.
		assertEquals(5, gm.getSVGDocument().getElementById("GenePropGenes").getChildNodes().getLength());
	}

	// The Export group's SVG and PNG buttons hand the chosen file to this manager by log event.
	@Test
	public void svgFormatWritesTheModuleViewAsSvg() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();

		SVGDocument saved = SvgViews.save(LogManager.SAVEALLMODULES);
		assertEquals("svg", saved.getRootElement().getLocalName());
		// The saved file keeps the width of the document shown on screen.
		assertEquals(vm.getSVGDocument().getRootElement().getAttribute("width"), saved.getRootElement().getAttribute("width"));
		assertTrue(SvgViews.rects(saved.getRootElement(), "") > 0);
	}

	@Test
	public void pngFormatWritesTheModuleViewAsPng() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();
		SVGDocument shown = vm.getSVGDocument();
		// The upper-case .PNG name is used because ImageIO reads back exactly this path
		// afterwards.
		File f = new File(tmp.getRoot(), "view.PNG");
		LogManager.getLogManager().fireLogEvent(LogManager.SAVEALLMODULESASPNG, f);

		BufferedImage image = ImageIO.read(f);
		assertNotNull(image);
		// The width and height attributes may hold decimals, so they are parsed as floats and
		// truncated before being compared with the image size.
		assertEquals((int) Float.parseFloat(shown.getRootElement().getAttribute("width")), image.getWidth());
		assertEquals((int) Float.parseFloat(shown.getRootElement().getAttribute("height")), image.getHeight());
	}

	// The file names chosen in the Export group's XML and PNG choosers, already with their
	// extension in lower case.
	@Test
	public void xmlAndPngFormatKeepAChosenLowerCaseExtension() throws Exception {
		ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();
		SimpleSaveAsPlugin plugin = new SimpleSaveAsPlugin(new ContentManager(new TaskPanel(null)), null);
		// Each pair names a private button field of the plugin and the file name entered in its
		// chooser.
		for (String[] pressed : new String[][] {{"$jbSaveAsXML", "data.xml"}, {"$jbSaveAsPNG", "view.png"}}) {
			Field button = SimpleSaveAsPlugin.class.getDeclaredField(pressed[0]);
			button.setAccessible(true);
			// invokeLater is used because the click opens a chooser that waits for an answer.
			// Dialogs.choose gives that answer, and the empty invokeAndWait lets the save finish.
			SwingUtilities.invokeLater(((JButton) button.get(plugin))::doClick);
			Dialogs.choose(new File(tmp.getRoot(), pressed[1]));
			SwingUtilities.invokeAndWait(() -> { });
		}

		String[] saved = tmp.getRoot().list();
		Arrays.sort(saved);
		// Exactly these two names are listed, so neither file got its lower-case extension added a
		// second time.
		assertEquals(Arrays.asList("data.xml", "view.png"), Arrays.asList(saved));
		assertNotNull(ImageIO.read(new File(tmp.getRoot(), "view.png")));
	}

	@Test
	public void openViewTakesTheSizeOfNewlyLoadedData() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();
		final ModuleWholeVisualizationCanvas[] canvas = new ModuleWholeVisualizationCanvas[1];
		final JFrame frame = new JFrame();
		// The canvas sits in a packed frame, so its Swing size has been laid out.
		SwingUtilities.invokeAndWait(() -> {
			canvas[0] = new ModuleWholeVisualizationCanvas();
			frame.add(new JScrollPane(canvas[0]));
			frame.pack();
		});
		try {
			// 20 genes in one module instead of the example's 8.
			StringBuilder genes = new StringBuilder(), ids = new StringBuilder();
			for (int g = 1; g <= 20; g++) {
				genes.append("<gene id=\"" + g + "\" name=\"g" + g + "\"/>");
				ids.append("<gene id=\"" + g + "\"/>");
			}
			File big = tmp.newFile("big.xml");
			Files.writeString(big.toPath(), "<n><xml_definition_version>1</xml_definition_version><algorithm>a</algorithm>"
					+ "<date>2026-01-01 00:00:00</date><genes>" + genes + "</genes><experiments><experiment id=\"1\" name=\"e\"/>"
					+ "</experiments><modules><module id=\"1\"><genes>" + ids + "</genes><experiments><experiment id=\"1\"/>"
					+ "</experiments></module></modules></n>");
			TestData.load(big);

			// 100 + 20 × 8 + 100 = 360 for the 20 genes of the single module.
			assertEquals(100 + 20 * 8 + 100, ModuleWholeVisualizationCanvas.totalHeight);
			// The open canvas's Swing height follows the new total, not the example's.
			assertEquals(ModuleWholeVisualizationCanvas.totalHeight, canvas[0].$svgCanvas.getHeight());
			assertEquals("0 0 " + ModuleWholeVisualizationCanvas.totalWidth + " " + ModuleWholeVisualizationCanvas.totalHeight,
					vm.getSVGDocument().getRootElement().getAttribute("viewBox"));
		} finally {
			vm.deleteObserver(canvas[0]);
			frame.dispose();
		}
	}

	// Load All Modules and the ordering jobs fire 17 on their worker thread; Batik's canvas is
	// driven from the event thread only. New data (20) resets the view's transform, which can fail
	// before Batik has rendered.
	@Test
	public void eventFromAWorkerThreadSetsTheDocumentOnTheEventThread() throws Exception {
		TestData.load();
		final Vector<Boolean> onEventThread = new Vector<Boolean>();
		final ModuleWholeVisualizationCanvas[] canvas = new ModuleWholeVisualizationCanvas[1];
		final JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			canvas[0] = new ModuleWholeVisualizationCanvas();
			// This stub canvas records whether setSVGDocument runs on the event thread. Its
			// resetRenderingTransform fails the way an unrendered Batik canvas can.
			canvas[0].$svgCanvas = new JSVGCanvas() {
				public void setSVGDocument(SVGDocument doc) {
					onEventThread.add(SwingUtilities.isEventDispatchThread());
				}
				public void resetRenderingTransform() {
					throw new IllegalStateException("not rendered yet");
				}
			};
			frame.add(canvas[0]);
		});
		try {
			// The event is fired from the test thread, not the event thread. The list is read
			// right after the call, so the document must already be set.
			LogManager.getLogManager().fireLogEvent(17, "Refresh SVG");
			assertEquals(Arrays.asList(true), onEventThread);
			// The failed reset sets the document afresh once, not RELOADCANVAS again and again.
			LogManager.getLogManager().fireLogEvent(20, "new data");
			// Event 20 makes the stub's reset fail, after which the document is set exactly once
			// more.
			assertEquals(Arrays.asList(true, true), onEventThread);
		} finally {
			ModuleWholeVisualizationManager.getVisualizationManager().deleteObserver(canvas[0]);
			frame.dispose();
		}
	}

	@Test
	public void viewAllModulesPressedAgainKeepsOneCanvas() throws Exception {
		ModuleWholeVisualizationManager vm = ModuleWholeVisualizationManager.getVisualizationManager();
		TestData.load();
		// The observer count before the presses shows how many canvases the three presses add.
		int observers = vm.countObservers();
		final ModuleWholeVisualizationPlugin plugin = new ModuleWholeVisualizationPlugin(new ContentManager(new TaskPanel(null)), new JFrame());
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (int i = 0; i < 3; i++)
					plugin.new visualizeActionListener().actionPerformed(null);
			});
			// One component in the content pane means repeated presses did not stack canvases.
			assertEquals(1, plugin.frame.getContentPane().getComponentCount());
			assertEquals(observers + 1, vm.countObservers());
			// The window's close button hides it; the button shows it again.
			SwingUtilities.invokeAndWait(() -> plugin.frame.dispatchEvent(new WindowEvent(plugin.frame, WindowEvent.WINDOW_CLOSING)));
			assertFalse(plugin.frame.isVisible());
			SwingUtilities.invokeAndWait(() -> plugin.new visualizeActionListener().actionPerformed(null));
			assertTrue(plugin.frame.isVisible());
		} finally {
			// The plugin's static scroll pane holds the canvas that registered with the manager,
			// so that canvas is the one unregistered here.
			vm.deleteObserver((ModuleWholeVisualizationCanvas) ModuleWholeVisualizationPlugin.scroll.getViewport().getView());
			SwingUtilities.invokeAndWait(() -> plugin.frame.dispose());
		}
	}
}
