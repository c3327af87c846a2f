package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin.Algorithm;

import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.HashTableWithDups;

import java.util.Iterator;
import java.util.Set;

public class ConditionRelative {

	private int resultCount;
	private ModuleList list;
	
	public ConditionRelative() {
		
	}
	
	public ConditionRelative(int resultCount) {
		this.resultCount = resultCount;
	}
	
	/**
	 * Returns m followed by modules that share at least one condition with it, best first. setList
	 * must be called first, or iterating a null list throws. With resultCount 0, only m is
	 * returned.
	 */
	public ModuleList filter(Module m){
		
		@SuppressWarnings("unchecked")
		HashTableWithDups OverlapAndModuleNameMap = new HashTableWithDups();
		
		Iterator<?> iter = list.iterator(); // all modules in the List
		while (iter.hasNext()) {
			Module element = (Module)iter.next();
			// Skips m only by reference, so a separate but equal object is still scored.
			if (m != element){ // not counting with itself
				int conditions = m.compareCondition(element);
				//Add module to a hashtable according to the number of the common conditions
				if (conditions>0){
					OverlapAndModuleNameMap.putDuplicate(conditions, element.getId());
				}
			}
		}
		
		// This part composes modulelist with resultCount number of modules having the most conditions in common with the module
		ModuleList ml = new ModuleList();
		Set<?> keyset = OverlapAndModuleNameMap.keySet();		
		int k, i=0, max;
		// All modules tied at a level are added before i is checked again, so the result can hold
		// more than resultCount modules.
		while (i < resultCount && keyset.size()>0) { // take the best resultCount number of modules
			max = 0;
			//getting the max value among keys
			Iterator<?> itkey = keyset.iterator();
			while(itkey.hasNext()){
				int tmp = ((Integer)itkey.next()).intValue();
				// Starting max at 0 is enough because only positive counts are stored as keys.
				if (max < tmp) max = tmp;
			} 
			//end of getting max value among keys
		 
			Object[] maxmoduleName = OverlapAndModuleNameMap.getDuplicates(max);						 
			if (maxmoduleName != null)
				for (k=0; k<maxmoduleName.length; k++) {
					ml.add(list.getModule((String)maxmoduleName[k]));
					i++;
				}
			keyset.remove(max);
		}
		// add the original module into list
		ml.add(0,m);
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
