package edu.dortero.Visualization;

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
 * This interactor zooms the expression property view
 * while dragging with ctrl and the left mouse button
 */
public class ExpPropZoomInteractor implements Interactor {
	
	/** Identify if this interactor should stop the dispatching */
	private boolean stop = false;

	/** The svg canvas in which the events occur */
	private JSVGCanvas $svgCanvas;
	
	/** The previous cursor which is used when interactor ends operating */
	private Cursor previous_cursor = Cursor.getDefaultCursor();
	
	private int yStart = 0; // This variable stores the location of the current y click position in the case of mouserolling events
	private int yCurrent = 0;
	
	private SVGCanvasVisualizationManager $vm = SVGCanvasVisualizationManager.getVisualizationManager();
	
	public ExpPropZoomInteractor(JSVGCanvas svgCanvas) {
		this.$svgCanvas = svgCanvas;
	}

	/****** Interactor implementation ******/

	public boolean endInteraction() { return this.stop; }

	/**
	 * Same checks as the pan interactor, but with ctrl instead of shift and with no blocked state.
	 * The modifiers must be exactly button 1 plus ctrl.
	 */
	public boolean startInteraction(InputEvent inputEvent) {
			/* check according to the input event */
			boolean positionOk = false;
			if (inputEvent.getClass() == MouseEvent.class) {
				MouseEvent event = (MouseEvent) inputEvent;
				if ($vm.expPropsVisContains(this.getCanvasCoords(event.getPoint())))
					positionOk = true;
			}
			if (inputEvent.getModifiers() == (InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK) && positionOk) {
				// The cursor is saved before the pan cursor is set, so the stop paths can restore
				// it.
				this.previous_cursor = $svgCanvas.getCursor();
				$svgCanvas.setCursor(AbstractPanInteractor.PAN_CURSOR);
				this.stop = false;
				return true;
			} else { // reset my status
				$svgCanvas.setCursor(previous_cursor);
				this.stop = true;
				return false;
			}
	}
	
	/**
	 * Using the canvas transform matrix convert coordinates of the point
	 * on the screen into coordinates in the canvas
	 */
	public Point getCanvasCoords(Point p) {
		try {
			// If the transform cannot be inverted or anything else fails, the error is printed and
			// (0,0) is returned.
			Point2D p2d = $svgCanvas.getViewBoxTransform().inverseTransform(p, null);
			return new Point((int) p2d.getX(), (int) p2d.getY());
	        } catch (Exception ex) {
	        	ex.printStackTrace();
	        	return new Point();
	        	}
	}
	
	/****** KeyListener implementation ******/
	
	public void keyPressed(KeyEvent e) { 
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
	}
	public void keyReleased(KeyEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
        // Revisualizes on every key release, whether or not zooming stopped.
        $vm.revisualize();
	}
	public void keyTyped(KeyEvent e) { 
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
	}
	
	/****** MouseListener implementation ******/

	public void mouseClicked(MouseEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
		
	}
	public void mouseEntered(MouseEvent e) {
		// Unlike the pan interactor, entering without exactly button 1 and ctrl also stops the
		// interaction.
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
		}
	public void mouseExited(MouseEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
	}
	public void mousePressed(MouseEvent e) {
		// Zoom deltas are measured from this point.
		yStart = e.getY(); // store y location of the start of mousedragging
	}
	public void mouseReleased(MouseEvent e) {
        // Revisualizes unconditionally and leaves stop unchanged; ending the interaction relies on
        // the other handlers.
        $vm.revisualize();
	}
	
	/****** MouseMotionListener implementation ******/
	
	public void mouseDragged(MouseEvent e) {
		yCurrent = e.getY();
		// Passes raw screen pixels without scaling. Dragging down is positive: moving from y 120
		// to 130 passes 10.
		$vm.zoomExpPropViewBox(yCurrent-yStart);
		// Resetting the reference keeps each zoom step incremental.
		yStart = yCurrent;
	}
	
	public void mouseMoved(MouseEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
  		}
	}
}
