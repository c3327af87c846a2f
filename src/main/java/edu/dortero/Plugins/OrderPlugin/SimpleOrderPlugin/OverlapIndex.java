/*
 * Orders a module list so that modules overlapping many others come first, each followed by its
 * overlap partners. The first pass of sort counts each module's overlaps with calcOverlapIndex. It
 * also inserts each module into sortedmodules in descending order of that count. The second pass
 * repeatedly takes the head and appends its still-unplaced partners, smallest overlap first, using
 * sortModule. setModulelist must be called before sort.
 */
package edu.dortero.Plugins.OrderPlugin.SimpleOrderPlugin;

import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;

import java.util.ArrayList;
import java.util.Iterator;

public class OverlapIndex {
	private ModuleList modulelist;
	
	/**
	 * Descending by overlap during sort. The second pass drains it, so it is empty again when sort
	 * returns.
	 */
	private  ModuleList sortedmodules = new ModuleList();
	
	public ModuleList sort(){
		if(modulelist==null){
			return null;
		}
		
		Iterator<?> iter = modulelist.iterator();
		while(iter.hasNext()){
			Module element = (Module) iter.next();
			int overlapindex = calcOverlapIndex(element);
			element.setOverlap(overlapindex);
			updateSortedmodules(element);
		}
		
		ModuleList rt = new ModuleList();
		// Example: A overlaps B and C (count 2), while B and C each overlap only A (count 1).
		// sortedmodules becomes [A,C,B]. A is taken first, then its partners in the order B,C,
		// giving the result A,B,C.
		while(!sortedmodules.isEmpty()){
			Module m = sortedmodules.get(0);
			rt.add(m);
			ArrayList<String> overlapmodules = sortModule(m.getOverlapModules());
			Iterator < String > it = overlapmodules.iterator();
			while(it.hasNext()){
				String element = it.next();
				Module m1 = sortedmodules.getModule(element);
				if(m1!=null){
					if(m!=m1){
						rt.add(m1);
						sortedmodules.remove(m1);
					}
				}
			}
			sortedmodules.remove(m);
		}
		
		return rt;
	}
	
	/**
	 * Selection sort by ascending overlap; on ties, the first one seen wins. Names no longer in
	 * sortedmodules are taken in list order once no placeable names remain. temp is the passed
	 * list itself, so its entries are removed from it.
	 */
	private ArrayList<String> sortModule(ArrayList<?> modulenameList){
		ArrayList<String> rt = new ArrayList<String>();
		ArrayList<?> temp = modulenameList;
		while(!temp.isEmpty()){
			
			boolean flg = false;
			int min = Integer.MAX_VALUE;
			String minOverlapModuleName = null;
			Iterator < ? > it = temp.iterator();
			while(it.hasNext()){
				String mn = (String) it.next();
				Module m = sortedmodules.getModule(mn);
				if(m!=null){
					if(min > m.getOverlap()){
						flg = true;
						min = m.getOverlap();
						minOverlapModuleName = mn;
					}
				}
			}
			if(!flg){
				String name =  (String) temp.get(0);
				rt.add(name );
				temp.remove(name);
			}else{
				rt.add(minOverlapModuleName);
				temp.remove(minOverlapModuleName);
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
				// Using >= places a new module before existing modules with an equal count.
				if(m.getOverlap()>=element.getOverlap()){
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
	/**
	 * Counts the other modules that share at least one gene and one condition with m. Their ids
	 * are also appended to m's overlap list.
	 */
	private int calcOverlapIndex(Module m){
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
					rt++;	
				}
				
			}
		}
		return rt;
	}
	public ModuleList getModulelist() {
		return modulelist;
	}
	public void setModulelist(ModuleList modulelist) {
		this.modulelist = modulelist;
	}
}
