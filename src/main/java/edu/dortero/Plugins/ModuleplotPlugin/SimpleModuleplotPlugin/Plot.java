package edu.dortero.Plugins.ModuleplotPlugin.SimpleModuleplotPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.ApplicationFrame;

/**
 * Single frame that draws one line per active module, with one point per active experiment, taken
 * from the expression rows in EMList.
 */
public class Plot extends ApplicationFrame {

  private static final long serialVersionUID = 1L;
  //singleton
  private static Plot instance;
  private DataManager dm = DataManager.getDataManager();
  private List<String> plotList = DataManager.getDataManager().getData().getActiveModuleIdList();
  private List<Object> EMList = new ArrayList<Object>();
  private HashMap<Object,Object> calculatedModule = new HashMap<Object, Object>();
  

	/**
	 * Synchronized so two callers cannot each create a frame; every plot reuses this one frame.
	 */
	public synchronized static Plot getInstance(){
        if(instance == null){
        	instance = new Plot("Module Plot");
        }
        return instance;
	}
	public void cleanPlotList(){
		this.getPlotList().clear();
	}
	
	/**
	 * Result order follows the plot list, which createDataset relies on when naming series.
	 * Modules present in calculatedModule are skipped and get no line.
	 */
	private ArrayList<List<Float>> calLineData(){
		ArrayList<List<Float>> result = new ArrayList<List<Float>>();
		Iterator <?> it = getPlotList().iterator();
		while(it.hasNext()){
			String selectedModule = (String) it.next();
			List<Float> averageList = null;
			if(calculatedModule.containsKey(selectedModule)){
				continue;
			}
			averageList = calAverage(selectedModule);
			result.add(averageList);	
		}
		return result;
	}
	
	/**
	 * Gene ids and experiment ids are 1-based numeric strings; a non-numeric id throws
	 * NumberFormatException. Each EMList entry is one gene's list of Float values, indexed by
	 * experiment.
	 */
	private List<Float> calAverage(String modulenme){

		Module m = dm.getModule(modulenme);
		ArrayList<?> genes = m.getGeneIdList();
		ArrayList<Object> selectedGenes = new ArrayList<Object>();
		Iterator <?> it1 = genes.iterator();
		while(it1.hasNext()){
			//-1 for array index (or will out of bound)
			int geneCode = Integer.parseInt((String) it1.next())-1 ;
			selectedGenes.add(getEMList().get(geneCode));
		}
		ArrayList<Float> result = new ArrayList<Float>();

		int expSize = dm.getData().getActiveExpIdList().size();
		int[]count = new int[expSize];
		float[]avg = new float[expSize];
		for(int i = 0 ;i < expSize; i++){
			int this_exp = Integer.parseInt(dm.getData().getActiveExpIdList().get(i));
			//-1 for array index (or will out of bound)
			for(int j = 0; j < selectedGenes.size(); j++ ){
				ArrayList<?> temp1 = (ArrayList<?>) selectedGenes.get(j);
				// Experiments past the end of a gene's row are skipped for that gene instead of
				// throwing.
				if(this_exp-1 < temp1.size()){
					float value = (Float) temp1.get(this_exp-1);
					// Zero values (Parser3 reads NaN as 0) are left out of the average: only
					// non-zero values are summed and counted.
					if(value != 0){
						count [i]++;
						avg[i] += value;
					}
				}
			}
			result.add(avg[i]/count[i]);
		}
		return result;
	}
	
	public Plot(String title){
	    super(title);
	}

	/**
	 * Closing the plot window closes the plot only; ApplicationFrame's handler would exit the
	 * program.
	 */
	public void windowClosing(WindowEvent e){
		dispose();
	}
	 /**
	   * Builds the chart and sets it as the frame content.
	   *
	   * @param tilte  the frame title.
	   */
	  public void createPlot(String tilte) {

			this.setTitle(tilte);
	      XYDataset dataset = createDataset();
	      JFreeChart chart = createChart(dataset);
	      ChartPanel chartPanel = new ChartPanel(chart);
	      chartPanel.setPreferredSize(new Dimension(600, 270));
	      // Replacing the content pane drops the previous chart, so each call shows only the
	      // latest dataset.
	      this.setContentPane(chartPanel);
	  }
	  
	  /**
	   * Creates the dataset of averaged module profiles.
	   * 
	   * @return the dataset.
	   */
	  private XYDataset createDataset() {

	      final XYSeriesCollection dataset = new XYSeriesCollection();
	      ArrayList<List<Float>> modulelines = calLineData();
	      for(int i = 0; i < modulelines.size(); i++){
		      // Series i is named by plot list entry i, the module calLineData drew as line i.
		      final XYSeries series0 = new XYSeries(this.getPlotList().get(i));
	    	  ArrayList<Float> data = (ArrayList<Float>) modulelines.get(i);
			  for(int j = 0;j<data.size();j++){
				  // X values start at 1, so the first active experiment is plotted at x = 1 on the
				  // "Experiments" axis.
				  series0.add(j+1,data.get(j));
			  }
			  dataset.addSeries(series0);
	      }
	      return dataset;
	  }
	  
	  /**
	   * Creates a chart.
	   * 
	   * @param dataset  the dataset.
	   * 
	   * @return A chart.
	   */
	  private JFreeChart createChart(XYDataset dataset) {

	      final JFreeChart chart = ChartFactory.createXYLineChart(
	          "Module Plot",      // chart title
	          "Experiments",                      // x axis label
	          "Expression value",                      // y axis label
	          dataset,                  // data
	          PlotOrientation.VERTICAL,
	          true,                     // include legend
	          true,                     // tooltips
	          false                     // urls
	      );

	      chart.setBackgroundPaint(Color.white);

	      final XYPlot plot = (XYPlot) chart.getPlot();
	      plot.setBackgroundPaint(Color.lightGray);
	      plot.setDomainGridlinePaint(Color.black);
	      plot.setRangeGridlinePaint(Color.white);

	      final XYLineAndShapeRenderer r = (XYLineAndShapeRenderer) plot.getRenderer();
	      // Lines only; point markers are hidden.
	      r.setShapesVisible(false);
	      
	      return chart;
	      
          
	  }
	public void setEMList(List aEMList) {
		EMList = aEMList;
	}

	 public List<String> getPlotList() {
		return plotList;
	}
	 public void setPlotList(List<String> aPlotList) {
		plotList = aPlotList;
	}
    public List<Object> getEMList() {
		return EMList;
	}


}
