package edu.dortero.Plugins.SVGCanvasPlugin;

import edu.dortero.Logging.LogManager;

import java.io.File;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * Test helper for the SVG views: a view's save event into a temp file, and the cells it drew.
 */
public class SvgViews {

	/** Fires the save event with a temp file and parses what the view's manager wrote there. */
	public static SVGDocument save(int event) throws Exception {
		File f = File.createTempFile("view", ".svg");
		f.deleteOnExit();
		LogManager.getLogManager().fireLogEvent(event, f);
		return new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName())
				.createSVGDocument(f.toURI().toString());
	}

	/** The rects under the element whose fill starts with the given text ("" counts all). */
	public static int rects(Element e, String fill) {
		NodeList rects = e.getElementsByTagNameNS("http://www.w3.org/2000/svg", "rect");
		int n = 0;
		for (int i = 0; i < rects.getLength(); i++)
			if (((Element) rects.item(i)).getAttribute("fill").startsWith(fill))
				n++;
		return n;
	}
}
