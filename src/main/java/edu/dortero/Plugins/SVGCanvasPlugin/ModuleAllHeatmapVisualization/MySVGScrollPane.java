/*
 * Scrolls a JSVGCanvas with the mouse wheel and draws an etched border around it. The wheel moves
 * the vertical bar when it is visible and the horizontal bar otherwise.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.ModuleAllHeatmapVisualization;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JScrollBar;

import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.swing.JSVGScrollPane;

public class MySVGScrollPane extends JSVGScrollPane {

	private static final long serialVersionUID = 3115339621571834596L;

	public MySVGScrollPane(JSVGCanvas moduleAllHeatmapVisualizationCanvas) {
		super(moduleAllHeatmapVisualizationCanvas);
		addMouseWheelListener(new WheelListener());
		setBorder(BorderFactory.createEtchedBorder());
	}
	
	protected class WheelListener implements MouseWheelListener {
        public void mouseWheelMoved(MouseWheelEvent e){
            JScrollBar sb;
            // vertical and horizontal are the scroll bars inherited from JSVGScrollPane.
            if(vertical.isVisible())
                sb = vertical;
            else
                sb = horizontal;
            if(e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL){
                // For unit scrolling, 3 units with a unit increment of 10 move the bar by 30, and
                // a negative count scrolls back. The scroll bar's model clamps the new value to
                // its range.
                int amt = e.getUnitsToScroll()*sb.getUnitIncrement();   
                sb.setValue(sb.getValue()+amt);
            }
            else if(e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL){
                // Block scrolling moves one block increment for each wheel notch.
                int amt = e.getWheelRotation()*sb.getBlockIncrement();
                sb.setValue(sb.getValue()+amt);
            }
        }
    }

}
