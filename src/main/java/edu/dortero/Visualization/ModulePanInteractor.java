/*
 * Lets the user pan the module view in both directions by dragging with shift and the left mouse
 * button held. A start is accepted only inside the module area, only while the interactor is not
 * blocked, and only while the shared visualization manager is not busy. Each drag scales the pixel
 * movement into view-box units and moves the module view box. The key or mouse release ends the
 * pan and triggers a redraw.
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

public class ModulePanInteractor implements Interactor 
{

	private boolean stop = false;
	private boolean blocked = false;
	private JSVGCanvas svgCanvas;
	private Cursor previous_cursor = Cursor.getDefaultCursor();
	private int xStart = 0;
	private int yStart = 0;
	private int xCurrent = 0;
	private int yCurrent = 0;
	private SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();

	public ModulePanInteractor(JSVGCanvas svgCanvas)
	{
		this.svgCanvas = svgCanvas;
	}

	public void setBlocked(boolean blocked)
	{
		this.blocked = blocked;
	}

	/**
	 * The pan also ends as soon as the manager reports busy, so a drag stops while the manager is
	 * busy, even in mid-gesture.
	 */
	public boolean endInteraction() 
	{		
		if(stop || vm.isBusy())
		{
			return true;
		}
		else
		{
			return false;	
		}
	}


	public boolean startInteraction(InputEvent arg0) 
	{
		boolean positionOk = false;
		if(arg0.getClass() == MouseEvent.class)
		{
			MouseEvent event = (MouseEvent)arg0;
			// The pointer is checked against the module area in canvas coordinates, not against
			// the gene-property area used by the other interactors.
			if(vm.moduleVisContains(getCanvasCoords(event.getPoint())))
			{
				positionOk = true;
			}
		}
		// 17 = shift + left mouse button
		if(!blocked && (arg0.getModifiers() == 17) && positionOk && !vm.isBusy())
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

	public Point getCanvasCoords(Point p) 
	{
		try
		{
			// If the inverse transform cannot be computed, (0,0) is returned.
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
		yStart = e.getY();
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
			xCurrent = e.getX();
			yCurrent = e.getY();


			double xScaleScreenToCanvas = 0;
			double yScaleScreenToCanvas = 0;

			// These are the reciprocals of the canvas zoom, converting screen pixels into canvas
			// units on each axis.
			xScaleScreenToCanvas = ( 1 / svgCanvas.getViewBoxTransform().getScaleX());
			yScaleScreenToCanvas = ( 1 / svgCanvas.getViewBoxTransform().getScaleY());


			double xScaleCanvasToViewPort = 0;
			double yScaleCanvasToViewPort = 0;

			// When gene properties are shown, the module view gets only the remaining share of the
			// canvas width. For example, a viewport width of 200 on a 1000-wide canvas with a 0.3
			// gene-property share gives 200/700. The height always uses the full canvas height.
			if(vm.genePropsVisible())
			{

				xScaleCanvasToViewPort = (double)vm.getModuleViewPortWidth() / ((double)vm.getCanvasWidth() * (1-vm.getGenePropPartWidth()));

				yScaleCanvasToViewPort = (double)vm.getModuleViewPortHeight() /  ((double)vm.getCanvasHeight() );

			}
			else
			{

				xScaleCanvasToViewPort = (double)vm.getModuleViewPortWidth() /  (double)vm.getCanvasWidth() ;

				yScaleCanvasToViewPort = (double)vm.getModuleViewPortHeight() /  (double)vm.getCanvasHeight() ;
			}
			
			// Start minus current makes content follow the cursor. Start is reset only on an axis
			// that moved, so a slow drag adds up until it moves the view box.
			int xMove = (int)Math.round((xStart - xCurrent) * xScaleScreenToCanvas * xScaleCanvasToViewPort);
			int yMove = (int)Math.round((yStart - yCurrent) * yScaleScreenToCanvas * yScaleCanvasToViewPort);
			
			// Both axes are passed in one call, so a diagonal drag moves the view box once per
			// event.
			vm.moveModuleViewBox(xMove, yMove);
			
			if (xMove != 0)
				xStart = xCurrent;
			if (yMove != 0)
				yStart = yCurrent;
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
