package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin;

import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.HashTableWithDups;

import java.util.Iterator;
import java.util.Set;

public class GeneRelative {

	private int resultCount;
	private ModuleList list;

	/**
	 * Returns m first, then the modules sharing genes with it, most shared genes first. The list
	 * must be set before calling. m is excluded by reference, not by id.
	 */
	public ModuleList filter(Module m) {
		HashTableWithDups OverlapAndModuleNameMap = new HashTableWithDups();

		// Iterate over all modules and compare to the given module
		for (Iterator<?> iter = list.iterator(); iter.hasNext();) {
			final Module element = (Module) iter.next();
			if (m != element) {
				int genes = m.compareGene(element);
				if (genes > 0) {
					OverlapAndModuleNameMap.putDuplicate(genes, element.getId());
				}
			}
		}
		ModuleList ml = new ModuleList();
		Set<?> keyset = OverlapAndModuleNameMap.keySet();

		// Get max of overlap
		int i = 0;
		// A tie group is taken in full even if that passes resultCount. For example, counts {7:
		// a,b,c} with resultCount 2 still add all three. A resultCount of 0 yields only m.
		while (i < resultCount && keyset.size() > 0) {
			int max = 0;
			for (Iterator<?> itkey = keyset.iterator(); itkey.hasNext();) {
				int tmp = (Integer) itkey.next();
				if (max < tmp) {
					max = tmp;

				}
			}

			// Get List of module names pertaining to the max value of overlap
			// and add it to the module List
			// Store name then module
			Object[] maxmoduleName = OverlapAndModuleNameMap.getDuplicates(max);
			if (maxmoduleName != null) {
				for (int k = 0; k < maxmoduleName.length; k++) {
					ml.add(list.getModule((String) maxmoduleName[k]));
					i++;
				}
			}
			// Removing this count makes the next pass pick the next lower one.
			keyset.remove(max);

		}
		ml.add(0, m);
		return ml;
	}
	
	public GeneRelative() {
	}

	public GeneRelative(int resultCount) {
		this.resultCount = resultCount;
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
