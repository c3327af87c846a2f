package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin;

import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.HashTableWithDups;

import java.util.Iterator;
import java.util.Set;

public class OverlapRelative {

	private int resultCount;
	private ModuleList list;

	/**
	 * Ranks modules by shared genes times shared conditions, and both counts must be positive.
	 * Unlike the other two rankers, m is neither skipped nor prepended, so it is ranked like any
	 * other module.
	 */
	public ModuleList filter(Module m) {
		HashTableWithDups OverlapAndModuleNameMap = new HashTableWithDups();

		// Iterate over all modules and compare to the given module
		for (Iterator<?> iter = list.iterator(); iter.hasNext();) {
			final Module element = (Module) iter.next();
			int genes = m.compareGene(element);
			int conditions = m.compareCondition(element);
			if (genes > 0 && conditions > 0) {
				// For example, 3 shared genes and 2 shared conditions score 6, and so do 6 genes
				// and 1 condition; equal products are ties.
				int overlap = genes * conditions;
				OverlapAndModuleNameMap.putDuplicate(overlap, element.getId());
			}
		}
		ModuleList ml = new ModuleList();
		Set<?> keyset = OverlapAndModuleNameMap.keySet();

		// Get max of overlap
		int i = 0;
		// Ties are added as a whole group, so more than resultCount modules can come back.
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
			// Without this removal the next pass would return the same maximum.
			keyset.remove(max);

		}
		return ml;
	}

	public OverlapRelative() {
	}

	public OverlapRelative(int resultCount) {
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
