package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin.Algorithm;

import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.HashTableWithDups;

import java.util.Iterator;
import java.util.Set;

/**
 * This class filters the N most similar modules to the selected one based on 
 * the number of genes, that is the modules having the most genes in common with the
 * module (the most similar) 
 **/

public class GeneRelative {
	/**
	 * resultCount number of the maximal N most similar modules to the selected one
	 * list comprehensive list of modules to be processed during filtering  
	 **/
	private int resultCount;
	/**
	 * Must be set through setList before filter is called, or iterating it throws
	 * NullPointerException.
	 */
	private ModuleList list;
	
	public GeneRelative() {
		
	}
	
	public GeneRelative(int resultCount) {
		this.resultCount = resultCount;
	}
	
	/**
	 * filters the N most similar modules to the module passed as parameter
	 * @param m module to which similar modules are searched against
	 * @return list starting with m, followed by the most similar modules
	 */
	public ModuleList filter(Module m){
		
		/**
		 * A hash table storing overlaps as key and list of modules 
		 * having the corresponding gene overlaps in common with m
		 * Since different modules can have the same overlap it supports
		 * duplicate keys
		 */

		@SuppressWarnings("unchecked")
		HashTableWithDups OverlapAndModuleNameMap = new HashTableWithDups();
		
		/**
		 * Iterate through the list of modules and find most 
		 * similar ones
		 */
		Iterator<?> iter = list.iterator();
		while (iter.hasNext()) {
			Module element = (Module)iter.next();
			// Only the same object is skipped; an equal copy of m is still scored.
			if (m != element){
				int genes = m.compareGene(element);
				// Modules with no shared genes never become keys, so they are never returned. This
				// also means max, starting at 0, always lands on a stored key.
				if (genes>0){
					OverlapAndModuleNameMap.putDuplicate(genes, element.getId());
				}
			}
		}
		
		/**
		 * Compose a ModuleList with the most similar modules of the selected one
		 * based on the results stored in the hash table 
		 */

		ModuleList ml = new ModuleList();
		Set<?> keyset = OverlapAndModuleNameMap.keySet();		
		int k, i=0, max;
		/**
		 * take the N most similar modules 
		 * N = resultCount
		 */
		while (i < resultCount && keyset.size()>0) { 
			max = 0;
			Iterator<?> itkey = keyset.iterator();
			while(itkey.hasNext()){
				int tmp = ((Integer)itkey.next()).intValue();
				if (max < tmp) max = tmp;
			} 
			Object[] maxmoduleName = OverlapAndModuleNameMap.getDuplicates(max);						 
			if (maxmoduleName != null)
				for (k=0; k<maxmoduleName.length; k++) {
					ml.add(list.getModule((String)maxmoduleName[k]));
					// i counts modules, not levels, and is checked only once per level. With
					// resultCount 2 and three modules tied at the top, all three are returned,
					// plus m.
					i++;
				}
			// max is boxed to Integer to match the keys. Removing each level ends the loop even
			// when fewer than resultCount modules qualify.
			keyset.remove(max);
		}
		/**
		 * insert the original module to the list
		 */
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
