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
 * This interactor pans the expression property view vertically
 * while dragging with shift and the left mouse button
 */
public class ExpPropPanInteractor implements Interactor {
	
	/** Identify if this interactor should stop the dispatching */
	private boolean stop = false;

	/** While blocked, the interactor neither starts nor pans */
	private boolean blocked = false;

	/** The svg canvas in which the events occur */
	private JSVGCanvas $svgCanvas;
	
	/** The previous cursor which is used when interactor ends operating */
	private Cursor previous_cursor = Cursor.getDefaultCursor();
	
	private int yStart = 0; // This variable stores the location of the current y click position in the case of mouserolling events
	private int yCurrent = 0;
	
	private SVGCanvasVisualizationManager $vm = SVGCanvasVisualizationManager.getVisualizationManager();
	
	public ExpPropPanInteractor(JSVGCanvas svgCanvas) {
		this.$svgCanvas = svgCanvas;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
	
	/****** Interactor implementation ******/

	public boolean endInteraction() { return this.stop; }

	/**
	 * Starts only for a plain MouseEvent inside the expression property area. getClass equality
	 * excludes subclasses such as MouseWheelEvent. The modifiers must be exactly button 1 plus
	 * shift, so any extra modifier fails.
	 */
	public boolean startInteraction(InputEvent inputEvent) {
			/* check according to the input event */
			boolean positionOk = false;
			if (inputEvent.getClass() == MouseEvent.class) {
				MouseEvent event = (MouseEvent) inputEvent;
				if ($vm.expPropsVisContains(this.getCanvasCoords(event.getPoint())))
					positionOk = true;
			}
			if (!blocked && inputEvent.getModifiers()==(InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK) && positionOk) {
				// The cursor is saved before the pan cursor is set, so every stop path can restore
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
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
	}
	public void keyReleased(KeyEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
        // Revisualizes on every key release, whether or not panning stopped.
        $vm.revisualize();
	}
	public void keyTyped(KeyEvent e) {}
	
	/****** MouseListener implementation ******/

	public void mouseClicked(MouseEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
		
	}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
	}
	public void mousePressed(MouseEvent e) {
		// Drag deltas are measured from this point.
		yStart = e.getY(); // store y location of the start of mousedragging
	}
	public void mouseReleased(MouseEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
		}
        $vm.revisualize();
	}
	
	/****** MouseMotionListener implementation ******/
	
	public void mouseDragged(MouseEvent e) {
		if (!blocked) {
			yCurrent = e.getY();
			
			double yScaleScreenToCanvas = 0;
			yScaleScreenToCanvas = 1 / $svgCanvas.getViewBoxTransform().getScaleY();
			
			double yScaleCanvasToViewPort = 0;
			// Converts screen pixels to viewport units in two steps. A view box scale of 2 gives
			// 0.5. A viewport height of 100 over canvas height 1000 times part height 0.5, minus
			// margin 0, gives 0.2. A 10 px upward drag therefore moves 1.
			yScaleCanvasToViewPort = $vm.getExpPropViewPortHeight() / ($vm.getCanvasHeight() * $vm.getExpPropPartHeight() - $vm.getExpPropMargin());
			
			// yStart minus yCurrent, so dragging upward gives a positive move.
			int yMove = (int) Math.round((yStart-yCurrent) * yScaleScreenToCanvas * yScaleCanvasToViewPort);
			$vm.moveExpPropViewBox(yMove);
			// Resetting the reference makes each move incremental rather than cumulative from the
			// press. It is reset only after a move, so a slow drag adds up until it moves.
			if (yMove != 0)
				yStart = yCurrent;
		}
	}
	
	public void mouseMoved(MouseEvent e) {
		if (e.getModifiers()!=(InputEvent.BUTTON1_MASK | InputEvent.SHIFT_MASK)) {
			$svgCanvas.setCursor(previous_cursor);
			this.stop = true;
  		}
	}
}
