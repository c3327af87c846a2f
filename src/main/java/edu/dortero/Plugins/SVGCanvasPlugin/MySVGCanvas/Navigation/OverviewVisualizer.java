/*
 * Draws an overview of the canvas as an SVG document. Three dark-blue rectangles outline the
 * experiment properties, gene properties and module visualization areas, using positions from the
 * shared visualization manager, and three red rectangles mark the part of each area now in view.
 * visualize makes a fresh document and hands off to revisualize, which looks up each rectangle by
 * id and creates it only when it is missing, so repeated calls update the same six elements. All
 * three view-box fields must be set through their setters before the first call, since revisualize
 * reads them directly.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Navigation;

import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.awt.Rectangle;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class OverviewVisualizer {
	/**
	 * Shared manager that supplies the canvas size and each area's position and size in SVG units.
	 */
	SVGCanvasVisualizationManager vm;

	/**
	 * Visible parts in each area's own coordinates: x and y are offsets from the area's origin and
	 * may be negative, in which case revisualize trims them at the area's top or left edge.
	 */
	Rectangle expPropsViewBox;
	Rectangle genePropsViewBox;
	Rectangle moduleVisViewBox;

	/**
	 * Ids of the three area outlines; each is set on its rectangle so the next revisualize finds
	 * it again instead of adding a duplicate.
	 */
	private final String genePropBoxText = "GenePropBox";
	private final String expPropBoxText = "ExpPropBox";
	private final String modVisBoxText = "ModVisBox";

	/**
	 * Ids of the three red view markers, used the same way as the outline ids.
	 */
	private final String genePropViewBoxText = "GenePropViewBox";
	private final String expPropViewBoxText = "ExpPropViewBox";
	private final String modVisViewBoxText = "ModVisViewBox";

	SVGDocument doc;

	public OverviewVisualizer() {
		vm = SVGCanvasVisualizationManager.getVisualizationManager();
	}

	public void visualize() {

		DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
		// A new document with an empty svg root; any rectangles from an earlier document are left
		// behind, so revisualize rebuilds all six.
		doc = (SVGDocument) impl.createDocument(SVGDOMImplementation.SVG_NAMESPACE_URI, "svg", null);
		revisualize();

	}

	public void revisualize() {

		// Without a document, visualize creates one and calls back in here; this cannot loop
		// because doc is set by then.
		if (doc == null) {
			visualize();
			return;
		}

		Element svgRoot = doc.getRootElement();
		svgRoot.setAttributeNS(null, "width", Double.toString(vm.getCanvasWidth()));
		svgRoot.setAttributeNS(null, "height", Double.toString(vm.getCanvasHeight()));
		// The viewBox equals width and height, so one SVG unit maps to one pixel.
		svgRoot.setAttributeNS(null, "viewBox", "0 0 " + vm.getCanvasWidth() + " " + vm.getCanvasHeight());

		Element expPropBox = doc.getElementById(expPropBoxText);

		if (expPropBox == null) {
			expPropBox = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
			// Outlines go at the start of the root and the view markers at the end; SVG paints in
			// document order, so the red markers are drawn over the blue outlines.
			svgRoot.insertBefore(expPropBox, svgRoot.getFirstChild());
		}

		expPropBox.setAttributeNS(null, "x", Double.toString(vm.getExpPropSVGX()));
		expPropBox.setAttributeNS(null, "y", Double.toString(vm.getExpPropSVGY()));
		expPropBox.setAttributeNS(null, "height", Double.toString(vm.getExpPropSVGHeight()));
		expPropBox.setAttributeNS(null, "width", Double.toString(vm.getExpPropSVGWidth()));
		expPropBox.setAttributeNS(null, "stroke-width", Double.toString(5));
		expPropBox.setAttributeNS(null, "stroke", "rgb(0,0,88)");
		expPropBox.setAttributeNS(null, "style", "fill-opacity:0;stroke-opacity:1");
		expPropBox.setAttributeNS(null, "id", expPropBoxText);

		Element genePropBox = doc.getElementById(genePropBoxText);
	
		if (genePropBox == null) {
			genePropBox = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
			svgRoot.insertBefore(genePropBox, svgRoot.getFirstChild());
		}

		genePropBox.setAttributeNS(null, "x", Double.toString(vm.getGenePropSVGX()));
		genePropBox.setAttributeNS(null, "y", Double.toString(vm.getGenePropSVGY()));
		genePropBox.setAttributeNS(null, "height", Double.toString(vm.getGenePropSVGHeight()));
		genePropBox.setAttributeNS(null, "width", Double.toString(vm.getGenePropSVGWidth()));
		genePropBox.setAttributeNS(null, "stroke-width", Double.toString(5));
		genePropBox.setAttributeNS(null, "stroke", "rgb(0,0,88)");
		genePropBox.setAttributeNS(null, "style", "fill-opacity:0;stroke-opacity:1");
		genePropBox.setAttributeNS(null, "id", genePropBoxText);

		Element modVisBox = doc.getElementById(modVisBoxText);
		
		if (modVisBox == null) {
			modVisBox = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
			svgRoot.insertBefore(modVisBox, svgRoot.getFirstChild());
		}

		modVisBox.setAttributeNS(null, "x", Double.toString(vm.getModuleVisSVGX()));
		modVisBox.setAttributeNS(null, "y", Double.toString(vm.getModuleVisSVGY()));
		modVisBox.setAttributeNS(null, "height", Double.toString(vm.getModuleVisSVGHeight()));
		modVisBox.setAttributeNS(null, "width", Double.toString(vm.getModuleVisSVGWidth()));
		modVisBox.setAttributeNS(null, "stroke-width", Double.toString(5));
		modVisBox.setAttributeNS(null, "stroke", "rgb(0,0,88)");
		modVisBox.setAttributeNS(null, "style", "fill-opacity:0;stroke-opacity:1");
		modVisBox.setAttributeNS(null, "id", modVisBoxText);

		Element genePropViewBox = doc.getElementById(genePropViewBoxText);
		
		if (genePropViewBox == null) {
			genePropViewBox = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
			// Appended after the outlines so this marker paints on top of them.
			svgRoot.appendChild(genePropViewBox);
		}

		// A negative offset is clamped to the area's edge: area x 100 and view x -20 give 100.
		genePropViewBox.setAttributeNS(null, "x", Double.toString(vm.getGenePropSVGX()
				+ Math.max(0, genePropsViewBox.x)));
		genePropViewBox.setAttributeNS(null, "y", Double.toString(vm.getGenePropSVGY()
				+ Math.max(0, genePropsViewBox.y)));
		// The height shrinks by the part above the area: y -20 and height 200 give 180, so the
		// bottom edge stays where the view ends.
		genePropViewBox.setAttributeNS(null, "height", Double.toString((genePropsViewBox.height + Math
				.min(0, genePropsViewBox.y))));
		
		// keep the view box from extending past the right edge of the gene properties area
		int width;
		// With area width 400, view x 300 and width 200, 500 exceeds 400, so the width becomes 400
		// - 300 = 100; with x -50 and width 300, the else branch gives 250.
		if (genePropsViewBox.width + genePropsViewBox.x
				> vm.getGenePropSVGWidth()) {
			width = vm.getGenePropSVGWidth() - Math.max(0, genePropsViewBox.x);
		} else {
			width = ((genePropsViewBox.width + Math.min(0, genePropsViewBox.x)));
		} 
		
		genePropViewBox.setAttributeNS(null, "width", Double.toString(width));
		genePropViewBox.setAttributeNS(null, "stroke-width", Double.toString(3));
		genePropViewBox.setAttributeNS(null, "stroke", "rgb(255,0,0)");
		genePropViewBox.setAttributeNS(null, "style", "fill-opacity:0;stroke-opacity:1");
		genePropViewBox.setAttributeNS(null, "id", genePropViewBoxText);

		Element expPropViewBox = doc.getElementById(expPropViewBoxText);
		
		if (expPropViewBox == null) {
			expPropViewBox = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
			svgRoot.appendChild(expPropViewBox);
		}

		expPropViewBox.setAttributeNS(null, "x", Double.toString(vm.getExpPropSVGX()
				+ Math.max(0, expPropsViewBox.x)));
		expPropViewBox.setAttributeNS(null, "y", Double.toString(vm.getExpPropSVGY()
				+ Math.max(0, expPropsViewBox.y)));		
		
		// keep the view box from extending past the bottom edge of the experiment properties area
		int height;
		// With area height 300, view y 250 and height 100, 350 exceeds 300, so the height becomes
		// 50; with y -30 and height 100, it is 70.
		if (expPropsViewBox.height + expPropsViewBox.y
				> vm.getExpPropSVGHeight()) {
			height = vm.getExpPropSVGHeight() - Math.max(0, expPropsViewBox.y);
		} else {
			height = ((expPropsViewBox.height + Math.min(0, expPropsViewBox.y)));
		} 		
		
		expPropViewBox.setAttributeNS(null, "height", Double.toString(height));
		// Only a negative x shortens this width; it is not clamped at the right edge.
		expPropViewBox.setAttributeNS(null, "width", Double.toString((expPropsViewBox.width
				+ Math.min(0, expPropsViewBox.x))));
		expPropViewBox.setAttributeNS(null, "stroke-width", Double.toString(3));
		expPropViewBox.setAttributeNS(null, "stroke", "rgb(255,0,0)");
		expPropViewBox.setAttributeNS(null, "style", "fill-opacity:0;stroke-opacity:1");
		expPropViewBox.setAttributeNS(null, "id", expPropViewBoxText);

		Element modVisViewBox = doc.getElementById(modVisViewBoxText);
		
		if (modVisViewBox == null) {
			modVisViewBox = doc.createElementNS(SVGDOMImplementation.SVG_NAMESPACE_URI, "rect");
			svgRoot.appendChild(modVisViewBox);
		}

		modVisViewBox.setAttributeNS(null, "x", Double.toString(vm.getModuleVisSVGX()
				+ Math.max(0, moduleVisViewBox.x)));
		modVisViewBox.setAttributeNS(null, "y", Double.toString(vm.getModuleVisSVGY()
				+ Math.max(0, moduleVisViewBox.y)));
		// Both sizes here are shortened only by negative offsets, with no clamp at the far edges.
		modVisViewBox.setAttributeNS(null, "height", Double
				.toString((moduleVisViewBox.height + Math.min(0, moduleVisViewBox.y))));
		modVisViewBox.setAttributeNS(null, "width", Double.toString((moduleVisViewBox.width
				+ Math.min(0, moduleVisViewBox.x))));
		modVisViewBox.setAttributeNS(null, "stroke-width", Double.toString(3));
		modVisViewBox.setAttributeNS(null, "stroke", "rgb(255,0,0)");
		modVisViewBox.setAttributeNS(null, "style", "fill-opacity:0;stroke-opacity:1");
		modVisViewBox.setAttributeNS(null, "id", modVisViewBoxText);

	}

	/**
	 * Null until visualize or revisualize has run once.
	 */
	public SVGDocument getSVGDocument() {
		return doc;
	}

	public void setGenePropsViewBox(Rectangle viewBox) {
		// Keeps the caller's Rectangle itself, so later changes to it appear at the next
		// revisualize; nothing is redrawn here.
		genePropsViewBox = viewBox;
	}

	public Rectangle getGenePropsViewBox() {
		return genePropsViewBox;
	}

	public void setExpPropsViewBox(Rectangle viewBox) {
		expPropsViewBox = viewBox;
	}

	public Rectangle getExpPropsViewBox() {
		return expPropsViewBox;
	}

	public void setModuleVisViewBox(Rectangle viewBox) {
		moduleVisViewBox = viewBox;
	}

	public Rectangle getModuleVisViewBox() {
		return moduleVisViewBox;
	}

}
