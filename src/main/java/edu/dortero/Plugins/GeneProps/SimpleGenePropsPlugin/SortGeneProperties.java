/*
 * Computes new orders of gene property ids and passes each to
 * GenePropertiesVisualizationManager.changeGenePropsOrder. The two ranking methods count, for each
 * motif or regulator, how many active genes score inside the current threshold range from
 * SVGCanvasVisualizationManager, and keep up to five ids with the highest counts. The two module
 * methods instead collect the motif or regulator ids named by the active modules.
 */
package edu.dortero.Plugins.GeneProps.SimpleGenePropsPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Gene;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.MotifList;
import edu.dortero.Data.RegList;
import edu.dortero.Data.Regulator;
import edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization.GenePropertiesVisualizationManager;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SortGeneProperties {	
	/**
	 * Both singletons are fetched once, when this object is created.
	 */
	DataManager dm = DataManager.getDataManager();
	GenePropertiesVisualizationManager vms = GenePropertiesVisualizationManager.getVisualizationManager();	
	/**
	 * numMotifCrosses declares a local map of the same name, so it does not use this field.
	 */
	public HashMap<Float,Motif> motifMap = new HashMap<Float,Motif>();
	public ArrayList<Float> motif = new ArrayList<Float>();
	
	
	@SuppressWarnings("deprecation")
	private final Vector <String> numMotifCrosses (){		
	    MotifList ml = dm.getData().getMotifList();
	    GeneList gl = dm.getData().getActiveGeneList();
	    HashMap<Float, Integer> crossIndex = new HashMap<Float,Integer>();
	    HashMap<Integer,Motif> motifMap = new HashMap<Integer,Motif>();
	    // small growing offset keeps equal cross counts distinct as map keys
	    float posudo = (float) 0.001;
	    float increase = (float) 0.001;
	    ArrayList<Float> cross = new ArrayList<Float>();
	    Vector<String>order = new Vector<String>();	    
	    int numCross = 0;
	    int i;
	    int j;
	    for (i=0; i<ml.size(); i++){
	    	Motif m = ml.get(i);
	    	for (j=0; j<gl.size(); j++){
	    		Gene g = gl.get(j);
	    		float score = g.getMotifScore(m);
	    		// The test is an inclusive range, min <= score <= max: with min 0.8 and max 1.0,
	    		// scores 0.8 and 1.0 count and 0.79 does not.
	    		if (score>=SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMin() &&
	    			(score<SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMax() ||
	    			score==SVGCanvasVisualizationManager.getVisualizationManager().getGeneMotifPropScoreMax())){
	    			numCross++;
	    		}	
	    		
	    	}
	    	// Motif 0 with 3 hits gets key 3.001 and motif 1 with 3 hits gets 3.002, so after
	    	// sorting, the later motif of a tie comes first when read from the end.
	    	float count = numCross+posudo;
	    	cross.add(count);
	    	crossIndex.put(count, i);
	    	motifMap.put(i, m);
	    	numCross = 0;
	    	posudo= posudo+increase;
	    }
	    
	    // The ascending sort puts the highest counts last, so both branches read backwards.
	    Collections.sort(cross);
	    if(cross.size() >= 5){
	    // Stops after five items: with 7 motifs, j runs from 6 down to 2. With fewer than five,
	    // the else branch takes all of them, and an empty motif list yields an empty order.
	    for (j=cross.size()-1; j>cross.size()-6; j--){
	    	float cros = cross.get(j);
	    	// The key read back is the same float value that was stored, so the lookup finds its
	    	// index.
	    	int index = crossIndex.get(cros);
	    	Motif motif = motifMap.get(index);
	    	order.add(motif.getId());
	   
	    }
	    return order;
	     
	}else{
		for (j=cross.size()-1; j>=0; j--){
	    	float cros = cross.get(j);
	    	int index = crossIndex.get(cros);
	    	Motif motif = motifMap.get(index);
	    	order.add(motif.getId());	   
	    }
		return order;
		}		
	}
	
	
	/**
	 * Same as numMotifCrosses but for regulators, using the regulator score range.
	 */
	private final Vector <String> numRegCrosses (){		
	    RegList rl = dm.getData().getRegList();
	    GeneList gl = dm.getData().getActiveGeneList();
	    HashMap<Float, Integer> crossIndex = new HashMap<Float,Integer>();
	    HashMap<Integer,Regulator> regMap = new HashMap<Integer,Regulator>();
	    float posudo = (float) 0.001;
	    float increase = (float) 0.001;
	    ArrayList<Float> cross = new ArrayList<Float>();
	    Vector<String>order = new Vector<String>();	    
	    int numCross = 0;
	    int i;
	    int j;
	    for (i=0; i<rl.size(); i++){
	    	Regulator r = rl.get(i);
	    	for (j=0; j<gl.size(); j++){
	    		Gene g = gl.get(j);
	    		float score = g.getRegulatorScore(r);
	    		if (score>=SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMin() 
	    			&& (score<SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMax() 
	    			|| score==SVGCanvasVisualizationManager.getVisualizationManager().getGeneRegPropScoreMax())){
	    			numCross++;
	    		}		    		
	    	}
	    	// Same offset scheme as for motifs, so ties again favour the later regulator.
	    	float count = numCross+posudo;
	    	cross.add(count);
	    	crossIndex.put(count, i);
	    	regMap.put(i, r);
	    	numCross = 0;
	    	posudo= posudo+increase;
	    }
	    
	    Collections.sort(cross);
	    if(cross.size() >= 5){
	    for (j=cross.size()-1; j>cross.size()-6; j--){
	    	float cros = cross.get(j);
	    	int index = crossIndex.get(cros);
	    	Regulator reg = regMap.get(index);
	    	order.add(reg.getId());	    
	    }
	    return order;
	  }else{
		  for (j=cross.size()-1; j>=0; j--){
		    	float cros = cross.get(j);
		    	int index = crossIndex.get(cros);
		    	Regulator reg = regMap.get(index);
		    	order.add(reg.getId());		    	
		    }
			return order;
	  }
		    
	}
	
	public void sortMotifList(){
		Vector<String>order = numMotifCrosses();
		if (order != null)
			vms.changeGenePropsOrder(order);
	}
	
	public void sortRegList(){
		Vector<String>order = numRegCrosses();
		for (int i=0; i<order.size(); i++){
		}
		if (order != null)
			vms.changeGenePropsOrder(order);
	}
	
	/**
	 * Collects the motif ids of all active modules, without duplicates, in order of first
	 * appearance. If no active module has motifs, or none is active, a message is shown and the
	 * order stays unchanged.
	 */
	public void sortModuleMotif(){
		ModuleList moduleList = dm.getData().getActiveModuleList();
		Vector<String>ml = new Vector<String>();
		LinkedHashSet<String> uniqueIds = new LinkedHashSet<String>();
		// allMatch is true on an empty list, so having no active module also leads to this
		// message.
		if (moduleList.stream().allMatch(m -> m.getMotifList().size() == 0)){
			JOptionPane.showMessageDialog(null,"No Motifs under Module Node", "No Motif Node", JOptionPane.ERROR_MESSAGE);
			return;
		}
		for (int i=0; i<moduleList.size(); i++){
			Module m = moduleList.get(i);
			for (int j=0; j<m.getMotifList().size(); j++){
				uniqueIds.add(m.getMotifList().get(j));
			}		
		}
		// LinkedHashSet keeps first-appearance order, so element i of toArray is the i-th distinct
		// id; modules listing [a, b] and [b, c] give a, b, c.
		for (int i=0; i<uniqueIds.size(); i++){
			ml.add((String) uniqueIds.toArray()[i]);
		}
		// Unlike the ranking methods, every distinct id is passed, with no limit of five.
		vms.changeGenePropsOrder(ml);
	}
	
	/**
	 * Same as sortModuleMotif for regulator ids.
	 */
	public void sortModuleReg(){
		Vector<String>ml = new Vector<String>();
		ModuleList moduleList = dm.getData().getActiveModuleList();
		LinkedHashSet<String>uniqueIds = new LinkedHashSet<String>();
		if (moduleList.stream().allMatch(m -> m.getRegList().size() == 0)){
			JOptionPane.showMessageDialog(null,"No Regulators under Module Node", "No Regulator Node", JOptionPane.ERROR_MESSAGE);
			return;
		}
		for (int i=0; i<moduleList.size(); i++){
			Module m = moduleList.get(i);
			for (int j=0; j<m.getRegList().size(); j++){
				uniqueIds.add(m.getRegList().get(j));
			}		
		}
		for (int i=0; i<uniqueIds.size(); i++){
			ml.add((String) uniqueIds.toArray()[i]);
		}
		
		vms.changeGenePropsOrder(ml);
	
	}


}
