package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Navigation;

import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import org.apache.batik.swing.JSVGCanvas;
import org.w3c.dom.svg.SVGDocument;

/**
 * The main navigation panel
 * 
 */
public class NavigationPanel extends JPanel implements Observer {

    private static final long serialVersionUID = 1L;
    /**
     * Reacts to manager states 1 (data loaded) and 30 (canvas reloaded).
     */
    SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();
    JSVGCanvas svgCanvas; // navigation canvas
    OverviewVisualizer ovVis;
    SVGDocument svgDocument;
    /**
     * Keeps a reload event that arrives during an update from starting a nested update.
     */
    boolean busy = false; // svg document synchronization
    /**
     * All three rectangles are in overview coordinates; the calculateInner* methods convert them
     * to main canvas coordinates.
     */
    Rectangle expPropsViewBox = new Rectangle(); // visible part of vertical
    // axis of main visualisation
    Rectangle genePropsViewBox = new Rectangle(); // visible part of horizontal
    // axis of main visualisation
    Rectangle moduleVisViewBox = new Rectangle(); // visible part of main visualisation

    public NavigationPanel() {
	vm.addObserver(this);
	// The preferred size is fixed at 180 by 180.
	svgCanvas = new JSVGCanvas(null, true, true) {

	    private static final long serialVersionUID = 1L;
	    Dimension d = new Dimension(180, 180); // FIXED SIZE

	    @Override
	    public Dimension getPreferredSize() {
		return d;
	    }
	};
	// Batik's default interactors are removed, so dragging viewboxes is the only mouse
	// interaction.
	svgCanvas.getInteractors().clear();
	svgCanvas.getInteractors().add(new NavigationPanInteractor(this));

	ovVis = new OverviewVisualizer();

	// CHECK IF DATA HAS BEEN LOADED OR NOT
	if (!vm.isDataLoaded()) {
	    setEnabled(false);
	} else {
	    setEnabled(true);
	}

	// ALWAYS_DYNAMIC is needed so that later changes to the document are redrawn.
	svgCanvas.setDocumentState(org.apache.batik.swing.JSVGCanvas.ALWAYS_DYNAMIC);

    }

    /**
     * 
     * @param xMove
     *            move genePropsViewBox on horizontal axis xMove amount
     */
    public void moveGenePropsViewBox(int xMove) {
	// The clamp keeps at least 20 units of the box inside the overview. For example, with width 50
	// and x moved to -40, x+width=10 is below 20, so x becomes -30. On the right, x is capped at
	// the overview width minus 20.
	genePropsViewBox.x += xMove;
	if (genePropsViewBox.x + genePropsViewBox.width < 20) {
	    genePropsViewBox.x = -genePropsViewBox.width + 20;
	} else if (genePropsViewBox.x + 20 > vm.getGenePropSVGWidth()) {
	    genePropsViewBox.x = vm.getGenePropSVGWidth() - 20;
	}
    }

    /**
     * 
     * @param yMove
     *            move expPropsViewBox on vertical axis yMove amount
     */
    public void moveExpPropsViewBox(int yMove) {
	expPropsViewBox.y += yMove;
	if (expPropsViewBox.y + expPropsViewBox.height < 20) {
	    expPropsViewBox.y = -expPropsViewBox.height + 20;
	} else if (expPropsViewBox.y + 20 > vm.getExpPropSVGHeight()) {
	    expPropsViewBox.y = vm.getExpPropSVGHeight() - 20;
	}
    }

    /**
     * 
     * @param xMove
     *            move moduleVisViewBox on horizontal and vertical axis xMove and
     *            yMove amount
     * @param yMove
     */
    public void moveModVisViewBox(int xMove, int yMove) {
	// The horizontal move also shifts the experiment box, and the vertical move also shifts the
	// gene box.
	moveModVisViewBoxX(xMove);
	moveModVisViewBoxY(yMove);
    }

    /**
     * 
     * @param xMove
     *            move moduleVisViewBox on horizontal axis xMove amount
     */
    public void moveModVisViewBoxX(int xMove) {
	moduleVisViewBox.x += xMove;
	if (moduleVisViewBox.x + moduleVisViewBox.width < 20) {
	    moduleVisViewBox.x = -moduleVisViewBox.width + 20;
	} else if (moduleVisViewBox.x + 20 > vm.getModuleVisSVGWidth()) {
	    moduleVisViewBox.x = vm.getModuleVisSVGWidth() - 20;
	}
	// The experiment box follows the module box horizontally, so the side panel stays aligned with
	// the main view.
	expPropsViewBox.x = moduleVisViewBox.x;
    }

    /**
     * 
     * @param yMove
     *            move moduleVisViewBox on vertical axis yMove amount
     */
    public void moveModVisViewBoxY(int yMove) {
	moduleVisViewBox.y += yMove;
	if (moduleVisViewBox.y + moduleVisViewBox.height < 20) {
	    moduleVisViewBox.y = -moduleVisViewBox.height + 20;
	} else if (moduleVisViewBox.y + 20 > vm.getModuleVisSVGHeight()) {
	    moduleVisViewBox.y = vm.getModuleVisSVGHeight() - 20;
	}
	// The gene box follows the module box vertically.
	genePropsViewBox.y = moduleVisViewBox.y;
    }

    /**
     * These setters store the given rectangle itself, so later moves also change the caller's
     * object.
     */
    public void setExpPropsViewBox(Rectangle viewBox) {
	this.expPropsViewBox = viewBox;
    }

    public void setGenePropsViewBox(Rectangle viewBox) {
	this.genePropsViewBox = viewBox;
    }

    public void setModVisViewBox(Rectangle viewBox) {
	this.moduleVisViewBox = viewBox;
    }

    /**
     * This redraws only the overview; the main canvas is updated through updateMainCanvas.
     */
    public void updateCanvas() {
	updateSVGDocument();
	svgCanvas.resetRenderingTransform();
	svgCanvas.validate();
	svgCanvas.repaint();
	svgCanvas.setDisableInteractions(false);
    }

    public SVGDocument getSVGDocument() {
	return svgDocument;
    }

    /**
     * Passes the current viewboxes to the overview visualizer and rerenders it
     */
    public void updateSVGDocument() {
	ovVis.setExpPropsViewBox(expPropsViewBox);
	ovVis.setGenePropsViewBox(genePropsViewBox);
	ovVis.setModuleVisViewBox(moduleVisViewBox);
	ovVis.revisualize();
    }

    /**
     * Called when viewboxes in property panels changed
     */
    public void updateViewBoxes() {
	updateGenePropsViewBox();
	updateExpPropsViewBox();
	updateModVisViewBox();
    }

    /**
     * Called by updateViewBoxes() called when gps in vm updated
     */
    public void updateGenePropsViewBox() {
	Rectangle innerGenePropsViewBox = vm.getGenePropsViewBoxRectangle();
	// Scales main-canvas coordinates to the overview with int math, multiplying before dividing.
	// For example, x 300, overview width 180 and total 900 give 60. A total of 0 throws
	// ArithmeticException.
	genePropsViewBox.x = innerGenePropsViewBox.x * vm.getGenePropSVGWidth()
		/ vm.getTotalGenePropsWidth();
	genePropsViewBox.y = innerGenePropsViewBox.y * vm.getGenePropSVGHeight()
		/ vm.getTotalGenePropsHeight();
	genePropsViewBox.width = innerGenePropsViewBox.width * vm.getGenePropSVGWidth()
		/ vm.getTotalGenePropsWidth();
	genePropsViewBox.height = innerGenePropsViewBox.height * vm.getGenePropSVGHeight()
		/ vm.getTotalGenePropsHeight();
    }

    /**
     * Called by updateViewBoxes() called when eps in vm updated
     */
    public void updateExpPropsViewBox() {
	Rectangle innerExpPropsViewBox = vm.getExpPropsViewBoxRectangle();
	expPropsViewBox.x = innerExpPropsViewBox.x * vm.getExpPropSVGWidth()
		/ vm.getTotalExpPropsWidth();
	expPropsViewBox.y = innerExpPropsViewBox.y * vm.getExpPropSVGHeight()
		/ vm.getTotalExpPropsHeight();
	expPropsViewBox.width = innerExpPropsViewBox.width * vm.getExpPropSVGWidth()
		/ vm.getTotalExpPropsWidth();
	expPropsViewBox.height = innerExpPropsViewBox.height * vm.getExpPropSVGHeight()
		/ vm.getTotalExpPropsHeight();
    }

    /**
     * Called by updateViewBoxes() called when modvis in vm updated
     */
    public void updateModVisViewBox() {
	Rectangle innerModVisViewBox = vm.getModuleViewBoxRectangle();
	moduleVisViewBox.x = innerModVisViewBox.x * vm.getModuleVisSVGWidth()
		/ vm.getTotalModVisWidth();
	moduleVisViewBox.y = innerModVisViewBox.y * vm.getModuleVisSVGHeight()
		/ vm.getTotalModVisHeight();
	moduleVisViewBox.width = innerModVisViewBox.width * vm.getModuleVisSVGWidth()
		/ vm.getTotalModVisWidth();
	moduleVisViewBox.height = innerModVisViewBox.height * vm.getModuleVisSVGHeight()
		/ vm.getTotalModVisHeight();
    }

    /**
     * Transform coordinates of genePropsViewBox on navigationPanel to the
     * corresponding position and proportion of boxes on SVGCanvas
     * 
     * @return
     */
    public Rectangle calculateInnerGenePropsViewBox() {
	Rectangle result = new Rectangle();
	// This is the inverse of updateGenePropsViewBox: 60*900/180 gives 300. Truncation in both
	// directions can shift a box by a unit after a round trip.
	result.x = genePropsViewBox.x * vm.getTotalGenePropsWidth() / vm.getGenePropSVGWidth();
	result.y = genePropsViewBox.y * vm.getTotalGenePropsHeight() / vm.getGenePropSVGHeight();
	result.width = genePropsViewBox.width * vm.getTotalGenePropsWidth()
		/ vm.getGenePropSVGWidth();
	result.height = genePropsViewBox.height * vm.getTotalGenePropsHeight()
		/ vm.getGenePropSVGHeight();
	return result;
    }

    /**
     * Transform coordinates of expPropsViewBox on navigationPanel to the
     * corresponding position and proportion of boxes on SVGCanvas
     * 
     * @return
     */
    public Rectangle calculateInnerExpPropsViewBox() {
	Rectangle result = new Rectangle();
	result.x = expPropsViewBox.x * vm.getTotalExpPropsWidth() / vm.getExpPropSVGWidth();
	result.y = expPropsViewBox.y * vm.getTotalExpPropsHeight() / vm.getExpPropSVGHeight();
	result.width = expPropsViewBox.width * vm.getTotalExpPropsWidth() / vm.getExpPropSVGWidth();
	result.height = expPropsViewBox.height * vm.getTotalExpPropsHeight()
		/ vm.getExpPropSVGHeight();
	return result;
    }

    /**
     * Transform coordinates of moduleVisViewBox on navigationPanel to the
     * corresponding position and proportion of boxes on SVGCanvas
     * 
     * @return
     */
    public Rectangle calculateInnerModVisViewBox() {
	Rectangle result = new Rectangle();
	result.x = moduleVisViewBox.x * vm.getTotalModVisWidth() / vm.getModuleVisSVGWidth();
	result.y = moduleVisViewBox.y * vm.getTotalModVisHeight() / vm.getModuleVisSVGHeight();
	result.width = moduleVisViewBox.width * vm.getTotalModVisWidth() / vm.getModuleVisSVGWidth();
	result.height = moduleVisViewBox.height * vm.getTotalModVisHeight()
		/ vm.getModuleVisSVGHeight();
	return result;
    }

    /**
     * Update main canvas (repaint) when the mouse button is released
     */
    public void updateMainCanvas() {
	// All three boxes are converted before any is stored, and then the main canvas is rendered
	// once.
	Rectangle innerGenePropsViewBox = calculateInnerGenePropsViewBox();
	Rectangle innerExpPropsViewBox = calculateInnerExpPropsViewBox();
	Rectangle innerModVisViewBox = calculateInnerModVisViewBox();
	vm.setGenePropsViewBox(innerGenePropsViewBox);
	vm.setExpPropsViewBox(innerExpPropsViewBox);
	vm.setModuleViewBox(innerModVisViewBox);
	vm.revisualize();
    }

    /**
     * 
     * @param p
     *            point of reference
     * @return true if p is contained by genePropsViewBox
     */
    public boolean genePropsViewBoxContains(Point p) {
	Rectangle rect = new Rectangle();
	// x position and width can remain equal if viewbox is left outside gps
	// in a negative position. from the moment it becomes visible, only the
	// width limits the revealed part of viewbox
	rect.x = vm.getGenePropSVGX() + Math.max(0, genePropsViewBox.x);
	rect.y = vm.getGenePropSVGY() + Math.max(0, genePropsViewBox.y);
	int width;
	if ((genePropsViewBox.width + genePropsViewBox.x) > vm.getGenePropSVGWidth()) {
	    // if part of viewbox is dragged outside on the right side, width
	    // must be subtracted with xpos
	    width = vm.getGenePropSVGWidth() - Math.max(0, genePropsViewBox.x);
	} else { // if the left side of the viewbox is dragged outside at the
	    // start, no width should be taken into account
	    width = genePropsViewBox.width + Math.min(0, genePropsViewBox.x);
	}
	rect.width = width;
	rect.height = genePropsViewBox.height + Math.min(0, genePropsViewBox.y);
	return rect.contains(p);
    }

    /**
     * 
     * @param p
     *            point of reference
     * @return true if p is contained by expPropsViewBox
     */
    public boolean expPropsViewBoxContains(Point p) {
	Rectangle rect = new Rectangle();
	rect.x = vm.getExpPropSVGX() + Math.max(0, expPropsViewBox.x);
	rect.y = vm.getExpPropSVGY() + Math.max(0, expPropsViewBox.y);
	int height;
	if ((expPropsViewBox.height + expPropsViewBox.y) > vm.getExpPropSVGHeight()) {
	    // if part of viewbox is dragged outside on the bottom side, height
	    // must be subtracted with ypos
	    height = vm.getExpPropSVGHeight() - Math.max(0, expPropsViewBox.y);
	} else { // if the top side of the viewbox is dragged outside at the
	    // start, no height should be taken into account
	    height = expPropsViewBox.height + Math.min(0, expPropsViewBox.y);
	}
	rect.height = height;
	rect.width = expPropsViewBox.width + Math.min(0, expPropsViewBox.x);
	return rect.contains(p);
    }

    /**
     * 
     * @param p
     *            point of reference
     * @return true if p is contained by moduleVisViewBox
     */
    public boolean modVisViewBoxContains(Point p) {
	Rectangle rect = new Rectangle();
	// Unlike the other two boxes, this one is clipped only on the left and top edges, not on the
	// right or bottom.
	rect.x = vm.getModuleVisSVGX() + Math.max(0, moduleVisViewBox.x);
	rect.y = vm.getModuleVisSVGY() + Math.max(0, moduleVisViewBox.y);
	rect.width = moduleVisViewBox.width + Math.min(0, moduleVisViewBox.x);
	rect.height = moduleVisViewBox.height + Math.min(0, moduleVisViewBox.y);
	return rect.contains(p);
    }

    public JSVGCanvas getSVGCanvas() {
	return svgCanvas;
    }

    public void update(Observable o, Object arg) {
	if (o == vm) {
	    // The state is parsed from arg.toString(); an arg that is not numeric throws
	    // NumberFormatException.
	    int state = Integer.valueOf(arg.toString());
	    switch (state) {
	    case SVGCanvasVisualizationManager.RELOADCANVAS:
		if (!busy) {
		    busy = true;
		    updateViewBoxes();
		    updateCanvas();
		    busy = false;
		}
		break;
	    case SVGCanvasVisualizationManager.DATALOADED:
		// The viewboxes are computed before rendering, so the first overview already shows the
		// boxes. The canvas is added to the panel only once data exists.
		setEnabled(true);
		updateViewBoxes();
		updateSVGDocument();
		svgCanvas.setSVGDocument(ovVis.getSVGDocument());
		add(svgCanvas);

		break;
	    }
	}
    }
}
