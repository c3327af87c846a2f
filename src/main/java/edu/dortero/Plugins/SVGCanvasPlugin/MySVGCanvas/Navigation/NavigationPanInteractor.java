/*
 * Lets the user drag one of three view boxes drawn on the navigation panel's canvas.
 * startInteraction accepts a left-button press that lands inside a box and records which box it
 * was; mouseDragged turns successive mouse points into canvas coordinates and shifts that box by
 * their difference, redrawing the overview. mouseReleased ends the interaction and pushes the
 * boxes to the main canvas. The stop flag is what endInteraction reports back to the canvas.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Navigation;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.gvt.AbstractPanInteractor;
import org.apache.batik.swing.gvt.Interactor;

/**
 * 
 * An Interactor to move ViewBoxes on the NavigationPanel
 * 
 */
public class NavigationPanInteractor implements Interactor {

    /**
     * Set true whenever an interaction is refused or ended, and false only when startInteraction
     * accepts one.
     */
    private boolean stop = false;
    private boolean blocked = false;
    private NavigationPanel navPanel;
    private JSVGCanvas svgCanvas;
    private Cursor previous_cursor = Cursor.getDefaultCursor();
    private Point startPoint;
    private Point endPoint;
    /**
     * Holds one of the three box constants below and decides which move method mouseDragged calls.
     */
    private int activeViewBox;
    private final int MODULEVIEWBOX = 1;
    private final int GENEPROPVIEWBOX = 2;
    private final int EXPPROPVIEWBOX = 3;

    public NavigationPanInteractor(NavigationPanel navPanel) {
	this.navPanel = navPanel;
	this.svgCanvas = navPanel.getSVGCanvas();
    }

    /**
     * Set this interactor to a paralyzed state or vice versa
     * 
     * @param blocked
     */
    public void setBlocked(boolean blocked) {
	this.blocked = blocked;
    }

    /**
     * Called by svg canvas
     * 
     * @return true if interaction has finished
     */
    public boolean endInteraction() {
	return stop;
    }

    /**
     * Called by svg canvas
     * 
     * @return true if interaction has started
     */
    public boolean startInteraction(InputEvent arg0) {
	boolean positionOk = false;
	boolean mouseClickOk = false;

	// The exact class comparison means subclasses such as MouseWheelEvent never start a pan.
	if (arg0.getClass() == MouseEvent.class) {
	    MouseEvent event = (MouseEvent) arg0;
	    // The boxes are tested in this order, so where boxes overlap a point, the gene box wins,
	    // then the experiment box.
	    if (navPanel.genePropsViewBoxContains(getCanvasCoords(event.getPoint()))) {
		this.activeViewBox = GENEPROPVIEWBOX;
		positionOk = true;
	    } else if (navPanel.expPropsViewBoxContains(getCanvasCoords(event.getPoint()))) {
		this.activeViewBox = EXPPROPVIEWBOX;
		positionOk = true;
	    } else if (navPanel.modVisViewBoxContains(getCanvasCoords(event.getPoint()))) {
		this.activeViewBox = MODULEVIEWBOX;
		positionOk = true;
	    }
	    if (event.getButton() == MouseEvent.BUTTON1) {
		mouseClickOk = true;
	    }
	}

	// A refused start restores the saved cursor and sets stop, so the canvas does not treat the
	// press as a pan.
	if (blocked || !mouseClickOk || !positionOk) {
	    svgCanvas.setCursor(previous_cursor);
	    stop = true;
	    return false;
	}
	// The current cursor is saved before switching to the pan cursor so that release can restore
	// it.
	previous_cursor = svgCanvas.getCursor();
	svgCanvas.setCursor(AbstractPanInteractor.PAN_CURSOR);
	stop = false;
	return true;
    }

    /**
     * Transform mouse coordinates to canvas coordinates
     * 
     * @param p
     *            the mouse coordinate point
     * @return the canvas coordinate point
     */
    public Point getCanvasCoords(Point p) {
	try {
	    // The inverse view box transform maps screen pixels to document units, and the int casts
	    // truncate, so 12.7 becomes 12.
	    Point2D p2d = svgCanvas.getViewBoxTransform().inverseTransform(p, null);
	    return new Point((int) p2d.getX(), (int) p2d.getY());
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	// Reached only when inversion throws, and it yields the origin.
	return new Point();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
	if (e.getButton() != MouseEvent.BUTTON1) {
	    svgCanvas.setCursor(previous_cursor);
	    stop = true;
	}
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
	if (e.getButton() != MouseEvent.BUTTON1) {
	    svgCanvas.setCursor(previous_cursor);
	    stop = true;
	}
    }

    public void mousePressed(MouseEvent e) {
	// This anchor gives the first drag its delta.
	startPoint = e.getPoint();
    }

    public void mouseReleased(MouseEvent e) {
	// RESET MOUSE CURSOR
	svgCanvas.setCursor(previous_cursor);
	stop = true;

	navPanel.updateMainCanvas();
    }

    public void mouseDragged(MouseEvent e) {
	if (!blocked) { // if paralyzed then no repaint should be executed
	    endPoint = e.getPoint();
	    Point start = getCanvasCoords(startPoint);
	    Point end = getCanvasCoords(endPoint);

	    // For example, a start of (10,40) and an end of (15,37) give 5 and -3. The gene box uses
	    // only the 5 and the experiment box only the -3.
	    int xMove = end.x - start.x;
	    int yMove = end.y - start.y;

	    if (activeViewBox == GENEPROPVIEWBOX) // MOVE HORIZONTAL
	    {
		navPanel.moveGenePropsViewBox(xMove);
	    } else if (activeViewBox == EXPPROPVIEWBOX) // MOVE VERTICAL
	    {
		navPanel.moveExpPropsViewBox(yMove);
	    } else if (activeViewBox == MODULEVIEWBOX) // MOVE GENERAL
	    {
		navPanel.moveModVisViewBox(xMove, yMove);
	    }
	    navPanel.updateCanvas();

	    // Advancing the anchor keeps each delta relative to the previous drag event, because the
	    // move methods add to the box's current position.
	    this.startPoint = endPoint;
	}
    }

    public void mouseMoved(MouseEvent e) {
	if (e.getButton() != MouseEvent.BUTTON1) {
	    svgCanvas.setCursor(previous_cursor);
	    stop = true;
	}
    }

}
