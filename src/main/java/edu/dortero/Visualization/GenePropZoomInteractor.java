/*
 * Lets the user zoom the gene-property view by dragging vertically with ctrl and the left mouse
 * button held. startInteraction accepts a press only inside the gene-property area, checked in
 * canvas coordinates. Each drag event then passes the vertical pixel step to the shared
 * visualization manager, and releasing the mouse triggers a redraw.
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

public class GenePropZoomInteractor implements Interactor 
{
	private boolean stop = false;
	private JSVGCanvas svgCanvas;
	private Cursor previous_cursor = Cursor.getDefaultCursor();
	private int yStart = 0;
	private int yCurrent = 0;
	private SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();

	public GenePropZoomInteractor(JSVGCanvas svgCanvas) 
	{
		this.svgCanvas = svgCanvas;
	}

	public boolean endInteraction() 
	{	
		return stop;
	}

	/**
	 * Unlike the pan interactors, there is no blocked flag here, so only the position and the
	 * modifiers decide whether zooming starts.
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

		// 18 = ctrl + left mouse button
		if((arg0.getModifiers() == 18) && positionOk)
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
	 * The point is mapped through the inverse view-box transform, and (0,0) is returned if
	 * inversion fails.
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


	public void keyPressed(KeyEvent arg0) 
	{
		if(arg0.getModifiers() != 18)
		{
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}


	public void keyReleased(KeyEvent arg0) 
	{
		if(arg0.getModifiers() != 18)
		{	
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
		vm.revisualize();
		
	}


	public void keyTyped(KeyEvent arg0) 
	{
		if(arg0.getModifiers() != 18)
		{
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}


	public void mouseClicked(MouseEvent arg0) 
	{
		if(arg0.getModifiers() != 18)
		{
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}		
	}

	public void mouseEntered(MouseEvent arg0) 
	{
		if(arg0.getModifiers() != 18)
		{
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}

	public void mouseExited(MouseEvent arg0) 
	{
		if(arg0.getModifiers() != 18)
		{
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}
	}


	public void mousePressed(MouseEvent arg0) 
	{
		yStart= arg0.getY();		
	}


	/**
	 * Releasing the mouse redraws but does not set stop. The interaction ends through the other
	 * handlers once the modifiers no longer match.
	 */
	public void mouseReleased(MouseEvent arg0) 
	{
		vm.revisualize();
	}


	public void mouseDragged(MouseEvent arg0) 
	{
		yCurrent = arg0.getY();	
		
		// The raw pixel step is passed unscaled, and yStart is reset on every event, so each call
		// gets only the step since the previous drag event. A drag from y=100 to y=104 passes 4,
		// and dragging upward passes a negative value.
		vm.zoomGenePropViewBox(yCurrent - yStart);
		
		yStart = yCurrent;	
	}


	public void mouseMoved(MouseEvent arg0) 
	{
		if(arg0.getModifiers() != 18)
		{
			svgCanvas.setCursor(previous_cursor);
			stop = true;
		}	
	}

}
