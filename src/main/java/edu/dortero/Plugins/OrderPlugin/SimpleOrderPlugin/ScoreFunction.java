/*
 * Ranks modules by score in descending order. The score is log10(genes × experiments) ×
 * log10(overlap area). Overlap area sums shared genes × shared conditions over every other module
 * that shares both. sort returns the sortedmodules field itself.
 */
package edu.dortero.Plugins.OrderPlugin.SimpleOrderPlugin;

import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;

import java.util.Iterator;

public class ScoreFunction {
	private ModuleList modulelist;
	private  ModuleList sortedmodules = new ModuleList();
	
	public ModuleList sort(){
		if(modulelist==null){
			return null;
		}
		Iterator<?> iter = modulelist.iterator();
		while(iter.hasNext()){
			Module element = (Module) iter.next();
			long overlaperea = calcOverlapArea(element);
			// Example: 10 genes and 10 experiments give log10(100) = 2, and an overlap area of
			// 1000 gives 3, so the score is 6. An area of 0 gives log10 = -Infinity, which puts
			// the module last.
			double r = Math.log10(element.getNrGenes()*element.getNrExperiments())*Math.log10(overlaperea);
			element.setScore(r);
			updateSortedmodules(element);
		}
		return sortedmodules;
	}
	
	private int calcOverlapArea(Module m){
		int rt = 0;
		Iterator<?> iter = modulelist.iterator();
		while(iter.hasNext()){
			Module element = (Module) iter.next();
			if(m!=element){
				//with same genes
				int genes = m.compareGene(element);
				//with same conditions
				int conditions = m.compareCondition(element);
				if(genes>0&&conditions>0){
					m.getOverlapModules().add(element.getId());
					rt = rt + genes*conditions;
					
				}
				
			}
		}
		return rt;
	}
	private void updateSortedmodules(Module m){
		Iterator<?> it = sortedmodules.iterator();
		int i =0;
		boolean flg = false;
		while(it.hasNext()){
			Module element = (Module) it.next();
			if(m!=element){
				// Using >= puts a new module before existing modules with an equal score.
				if(m.getScore()>=element.getScore()){
					sortedmodules.add(i,m);
					flg = true;
					break;
				}	
			}
			i++;
		}
		if(!flg){
			sortedmodules.add(m);
		}
	}
	
	
	public ModuleList getModulelist() {
		return modulelist;
	}
	public void setModulelist(ModuleList modulelist) {
		this.modulelist = modulelist;
	}
}
