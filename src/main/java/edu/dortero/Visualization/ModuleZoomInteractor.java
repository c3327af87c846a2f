/*
 * Batik canvas interactor that turns a Ctrl+left-button vertical drag inside the module
 * visualization into zoom steps on the module view box. The canvas asks startInteraction whether
 * to take over an event and checks endInteraction to learn when to stop. While the interactor is
 * active the pan cursor is shown, and each drag reports the vertical distance moved since the
 * previous event. Key, click, enter, exit and move events whose modifiers are not exactly Ctrl
 * plus button 1 end the interaction and restore the saved cursor. A mouse release or key release
 * asks the visualization manager to redraw.
 */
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

public class ModuleZoomInteractor implements Interactor{

	private boolean stop = false;
	private JSVGCanvas $svgCanvas;
	/**
	 * Cursor to restore when the interaction ends; replaced on each successful start.
	 */
	private Cursor previous_cursor = Cursor.getDefaultCursor();
	private int yStart = 0;
	private int yCurrent = 0;
	private SVGCanvasVisualizationManager $vm = SVGCanvasVisualizationManager.getVisualizationManager();

	
	public ModuleZoomInteractor(JSVGCanvas svgCanvas){
		$svgCanvas = svgCanvas;
	}
	
	/**
	 * Check whether the interaction is done.
	 */
	public boolean endInteraction() {
		return stop;
	}

	/**
	 * Will start the interactor on a mouse press event.
	 */
	public boolean startInteraction(InputEvent inputEvent) {

		boolean positionOk = false;

		// Exact class check, so subclasses such as MouseWheelEvent never count as inside the
		// visualization.
		if(inputEvent.getClass() == MouseEvent.class){
			MouseEvent event = (MouseEvent) inputEvent;

			// get current mouse position and check in moduleVisualization
			if($vm.moduleVisContains(getCanvasCoords(event.getPoint())))
				positionOk = true;
		}
		 
		// Modifiers must equal Ctrl plus button 1 exactly; with Shift also held the sum differs
		// and the interaction is refused.
		if ((inputEvent.getModifiers() == (InputEvent.CTRL_MASK + InputEvent.BUTTON1_MASK)) && positionOk) { // CTRL + LeftClick
			previous_cursor = $svgCanvas.getCursor();
			$svgCanvas.setCursor(AbstractPanInteractor.PAN_CURSOR);
			stop = false;
			return true;
		}
		else {
			$svgCanvas.setCursor(previous_cursor);
			stop = true;
			return false;
		}
	}
	
	/**
	 * Converts svg coordinates to canvas coordinates.
	 * @param p
	 * @return
	 */
	public Point getCanvasCoords(Point p){
		try {
			// Maps the point through the inverse of the canvas view-box transform, truncating to
			// ints; if that fails, the stack trace is printed and (0,0) is returned.
			Point2D p2d =  $svgCanvas.getViewBoxTransform().inverseTransform(p, null);
			return new Point((int) p2d.getX(), (int) p2d.getY());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new Point();
	}
	
	/**
	 * If the user releases the CTRL key than stop the module zoom.
	 */
	public void keyPressed(KeyEvent e) {
		if(e.getModifiers() != (InputEvent.CTRL_MASK + InputEvent.BUTTON1_MASK)){
			$svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}

	/**
	 * When a key is released the module zoom stops and the view is revisualized.
	 */
	public void keyReleased(KeyEvent e) {
		if(e.getModifiers() != (InputEvent.CTRL_MASK + InputEvent.BUTTON1_MASK)){
			$svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
		// Redraw happens on every key release, whatever the modifiers.
		$vm.revisualize();
	}

	public void keyTyped(KeyEvent e) {
		if(e.getModifiers() != (InputEvent.CTRL_MASK + InputEvent.BUTTON1_MASK)){
			$svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}

	public void mouseClicked(MouseEvent e) {
		if(e.getModifiers() != (InputEvent.CTRL_MASK + InputEvent.BUTTON1_MASK)){
			$svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}

	public void mouseEntered(MouseEvent e) {
		if(e.getModifiers() != (InputEvent.CTRL_MASK + InputEvent.BUTTON1_MASK)){
			$svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}

	public void mouseExited(MouseEvent e) {
		if(e.getModifiers() != (InputEvent.CTRL_MASK + InputEvent.BUTTON1_MASK)){
			$svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}

	public void mousePressed(MouseEvent e) {
		// Starting y for the first drag delta.
		yStart = e.getY();
	}

	public void mouseReleased(MouseEvent e) {
		$vm.revisualize();
	}

	public void mouseDragged(MouseEvent e) {
		yCurrent = e.getY();
		// Passes the distance since the last event, then moves the reference; e.g. a press at 100
		// followed by drags to 110 and 115 sends 10 then 5.
		$vm.zoomModuleViewBox(yCurrent - yStart);
		yStart = yCurrent;
	}

	public void mouseMoved(MouseEvent e) {
		if(e.getModifiers() != (InputEvent.CTRL_MASK + InputEvent.BUTTON1_MASK)){
			$svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}
}
