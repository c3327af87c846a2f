/*
 * Shows the SVG document built by the shared ModulePropVisualizationManager in a Batik canvas and
 * follows the manager's notifications. The panel registers itself as an observer when it is built
 * and, if data is already loaded, asks the manager to visualize at once. update then either swaps
 * in the new document or resets the view, depending on the numeric code passed as the notification
 * argument.
 */
package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import org.apache.batik.swing.JSVGCanvas;

public class ModulePropVisualizationCanvas extends JPanel implements Observer {
	private static final long serialVersionUID = 1L;

	JSVGCanvas $svgCanvas;

	ModulePropVisualizationManager $vm = ModulePropVisualizationManager.getVisualizationManager();

	public ModulePropVisualizationCanvas() {
		super();

		$vm.addObserver(this);

		$svgCanvas = new JSVGCanvas(null, true, true){
			private static final long serialVersionUID = 1L;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

			{
				this.setMaximumSize(screenSize);
			}

			public Dimension getPreferredSize(){
				return new Dimension(1200, 800);
			}

			public void setMySize(Dimension d){
				setPreferredSize(d);
				invalidate();
			}

			public void setDisableInteractions(boolean b){
				super.setDisableInteractions(b);
			}
		};

		this.add($svgCanvas, BorderLayout.CENTER);

		if ($vm.isDataLoaded()) {
			$vm.visualize();
		}
	}

	public void update(Observable o, Object arg) {
		if (o == $vm) {
			// The argument's text is parsed as an int, so a non-numeric argument throws
			// NumberFormatException and a null one throws NullPointerException.
			int state = (Integer.valueOf(arg.toString().trim())).intValue();
			switch(state){
			// new SVG document from module
			case ModulePropVisualizationManager.DATALOADED: $svgCanvas.setDocumentState(JSVGCanvas.ALWAYS_DYNAMIC);
			$svgCanvas.setSVGDocument($vm.getSVGDocument());
			break;
			// updating complete canvas
			case ModulePropVisualizationManager.RELOADCANVAS:
				try{
					$svgCanvas.resetRenderingTransform();
				}
				catch (Exception e){
					System.out.println("foutje! Opnieuw!");
					// If resetting the view throws, the whole visualization is rebuilt instead, as a new
					// document (event 1), so the reset is not tried again.
					$vm.visualize();
				}
				$svgCanvas.validate();
				$svgCanvas.repaint();

				// Disabling interactions and then re-enabling them at once leaves them enabled
				// after the reset.
				$svgCanvas.setDisableInteractions(true); 	// voor pannen
				$svgCanvas.setDisableInteractions(false);

				break;
			default:
				break;
			}
		}
	}
}
