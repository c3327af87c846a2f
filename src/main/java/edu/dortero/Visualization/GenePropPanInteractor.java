/*
 * Lets the user drag the gene-property view horizontally with shift and the left mouse button
 * held. startInteraction accepts a press only when the pointer, mapped into canvas coordinates,
 * lies inside the gene-property area and the modifiers match exactly. mouseDragged turns the pixel
 * movement into view-box units and asks the shared visualization manager to move. Releasing the
 * key or the mouse ends the pan and triggers a redraw.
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

public class GenePropPanInteractor implements Interactor 
{

	private boolean stop = false;
	private boolean blocked = false;
	private JSVGCanvas svgCanvas;
	/**
	 * The cursor is saved in startInteraction before the pan cursor is set. It is restored
	 * whenever a start is refused or an event arrives without exactly shift and the left button.
	 */
	private Cursor previous_cursor = Cursor.getDefaultCursor();
	private int xStart = 0;
	private int xCurrent = 0;
	private SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();

	public GenePropPanInteractor(JSVGCanvas svgCanvas)
	{
		this.svgCanvas = svgCanvas;
	}

	public void setBlocked(boolean blocked)
	{
		this.blocked = blocked;
	}

	public boolean endInteraction() 
	{			
		return stop;
	}


	/**
	 * Only an event whose class is exactly MouseEvent passes the position check, so a subclass
	 * such as a wheel event is refused. The modifiers are compared with ==, so holding any further
	 * key also refuses the start.
	 */
	public boolean startInteraction(InputEvent arg0) 
	{
		boolean positionOk = false;
		if(arg0.getClass() == MouseEvent.class)
		{
			MouseEvent event = (MouseEvent)arg0;
			if(vm.genePropsVisContains(getCanvasCoords(event.getPoint())))
			{
				positionOk = true;
			}
		}
		// 17 = shift + left mouse button
		if(!blocked && (arg0.getModifiers() == 17) && positionOk)
		{	
			previous_cursor = svgCanvas.getCursor();
			svgCanvas.setCursor(AbstractPanInteractor.PAN_CURSOR);
			stop = false;
			return true;
		}
		else
		{
			svgCanvas.setCursor(previous_cursor);
			stop = true;
			return false;
		}

	}

	/**
	 * The point is mapped back through the inverse of the canvas view-box transform. If that
	 * fails, the error is printed and (0,0) is returned.
	 */
	public Point getCanvasCoords(Point p) 
	{
		try
		{
			Point2D p2d = svgCanvas.getViewBoxTransform().inverseTransform(p, null);
			return new Point((int)p2d.getX(), (int)p2d.getY());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return new Point();
		}
	}


	public void keyPressed(KeyEvent e) 
	{
		if(e.getModifiers() != 17)
		{				
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}	
	}

	public void keyReleased(KeyEvent e) 
	{
		if(e.getModifiers() != 17)
		{				
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
		vm.revisualize();
	}

	public void keyTyped(KeyEvent e) {}

	public void mouseClicked(MouseEvent e) 
	{
		if(e.getModifiers() != 17)
		{				
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}	
	}

	public void mouseEntered(MouseEvent e) {}

	public void mouseExited(MouseEvent e) 
	{
		if(e.getModifiers() != 17)
		{				
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}	
	}

	public void mousePressed(MouseEvent e) 
	{
		xStart = e.getX(); 
	}

	public void mouseReleased(MouseEvent e) 
	{
		if(e.getModifiers() != 17)
		{				
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
		vm.revisualize();
	}


	public void mouseDragged(MouseEvent e) 
	{
		if(!blocked)
		{
			int xMove = 0;


			xCurrent = e.getX();

			double xScaleScreenToCanvas = 0;
			

			// This converts screen pixels into canvas units.
			xScaleScreenToCanvas = ( 1 / svgCanvas.getViewBoxTransform().getScaleX());


			double xScaleCanvasToViewPort = 0;


			// This converts canvas units into view-box units of the gene-property part. For
			// example, a viewport width of 100 over a part of 1000*0.3-50=250 gives 0.4. With a
			// screen scale of 0.5, a 10-pixel drag moves round(10*0.5*0.4)=2.
			xScaleCanvasToViewPort = (double)vm.getGenePropViewPortWidth() / (double)(vm.getCanvasWidth()*vm.getGenePropPartWidth() - vm.getGenePropMargin());


			xMove = (int)Math.round((xStart - xCurrent) * xScaleScreenToCanvas * xScaleCanvasToViewPort);

			
			vm.moveGenePropViewBox(xMove);

			// Reset only after a move, so a slow drag adds up until it moves.
			if (xMove != 0)
				xStart = xCurrent;

		}

	}


	public void mouseMoved(MouseEvent e) 
	{
		if(e.getModifiers() != 17)
		{				
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}	

	}

}
