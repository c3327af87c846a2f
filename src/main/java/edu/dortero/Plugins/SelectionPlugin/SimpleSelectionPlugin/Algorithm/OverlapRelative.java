package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin.Algorithm;

import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.HashTableWithDups;

import java.util.Iterator;
import java.util.Set;

public class OverlapRelative {
	
	private int resultCount;
	private ModuleList list;
	public OverlapRelative() {
		
	}
	
	public OverlapRelative(int resultCount) {
		this.resultCount = resultCount;
	}
	
	/**
	 * Unlike the gene and condition filters, m is neither skipped nor put first, so m appears only
	 * if it is in list and scores.
	 */
	public ModuleList filter(Module m){
		
		@SuppressWarnings("unchecked")
		HashTableWithDups OverlapAndModuleNameMap = new HashTableWithDups();
		
		Iterator<?> iter = list.iterator();
		while (iter.hasNext()) { // transverse all contained modules
			Module element = (Module)iter.next();
			// get common genes and conditions among modules
			int genes = m.compareGene(element);
			int conditions = m.compareCondition(element);
			
			if (genes>0 && conditions>0){
				// Both counts must be positive. For example, 3 shared genes and 4 shared
				// conditions give a key of 12.
				int overlap = genes*conditions;
				OverlapAndModuleNameMap.putDuplicate(overlap, element.getId());
			}
		}
		
		ModuleList ml = new ModuleList();
		Set<?> keyset = OverlapAndModuleNameMap.keySet();		
		int k, i=0, max;
		while (i < resultCount && keyset.size()>0) { // take modules with the largest overlaps until resultCount is reached
			max = 0;
			//getting the max value among keys
			Iterator<?> itkey = keyset.iterator();
			while(itkey.hasNext()){
				int tmp = ((Integer)itkey.next()).intValue();
				if (max < tmp) max = tmp;
			} 
			//end of getting max value among keys
		 
			Object[] maxmoduleName = OverlapAndModuleNameMap.getDuplicates(max);						 
			if (maxmoduleName != null)
				for (k=0; k<maxmoduleName.length; k++) {
					ml.add(list.getModule((String)maxmoduleName[k]));
					// Tied modules are all added, so the result can exceed resultCount.
					i++;
				}
			keyset.remove(max);
		}
		// end of getting similar modules
		return ml;
	}
	
	public int getResultCount() {
		return resultCount;
	}
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
	public ModuleList getList() {
		return list;
	}
	public void setList(ModuleList list) {
		this.list = list;
	}

	
}
