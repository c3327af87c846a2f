/*
 * Presses the plot button of SimpleModulePlotPlugin on the example modules and expression rows. It
 * then reads the JFreeChart dataset back from the Plot singleton and checks three things: one
 * series per active module, series order following the active list, and point values that average
 * the members' non-zero values.
 */
package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import static org.junit.Assert.assertEquals;

import edu.dortero.ContentManager;
import edu.dortero.TaskPanel;
import edu.dortero.TestData;
import edu.dortero.Data.Data;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Parser3;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

public class PlotTest {

	@Test
	public void plotsTheAverageOfNonZeroValuesOfEachActiveModuleNamedAfterIt() throws Exception {
		Data data = TestData.load();
		Plot.getInstance().setEMList(new Parser3(TestData.example("expression.txt").getPath()).parse());
		// The active order 3, 1 is deliberately not id order, so the test shows the series follow
		// the active list.
		data.setActiveModuleList(new ArrayList<String>(Arrays.asList("3", "1")));
		JFrame f = new JFrame();
		SimpleModulePlotPlugin plugin = new SimpleModulePlotPlugin(new ContentManager(new TaskPanel(f)), f);
		try {
			SwingUtilities.invokeAndWait(() -> plugin.$modulePlotButton.doClick());
			// In this dataset, series i is the i-th active module and item j is expression column
			// j. Parser3 stores NaN as 0.0, so for module 3 at anaerobic_1 only -2.86 is non-zero
			// and the average is -2.86 itself.
			XYDataset d = ((ChartPanel) Plot.getInstance().getContentPane()).getChart().getXYPlot().getDataset();
			assertEquals(2, d.getSeriesCount());
			assertEquals("3", d.getSeriesKey(0));
			assertEquals("1", d.getSeriesKey(1));
			// module 3 = sdhC, fumA; anaerobic_1: -2.86 and NaN
			assertEquals(-2.86, d.getYValue(0, 2), 1e-5);
			// module 1 = aceA, aceB, cyoA; aerobic_2: 1.01, 1.17, 2.67
			assertEquals((1.01 + 1.17 + 2.67) / 3, d.getYValue(1, 1), 1e-5);
			// Plotting must not change the active module order.
			assertEquals("[3, 1]", data.getActiveModuleIdList().toString());
		} finally {
			// Plot is a singleton window, so it is disposed in finally along with the host frame,
			// even when an assertion fails.
			SwingUtilities.invokeAndWait(() -> { Plot.getInstance().dispose(); f.dispose(); });
		}
	}
}
