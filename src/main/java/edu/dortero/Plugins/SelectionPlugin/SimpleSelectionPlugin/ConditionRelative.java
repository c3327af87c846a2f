package edu.dortero.Plugins.SelectionPlugin.SimpleSelectionPlugin;

import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.HashTableWithDups;

import java.util.Iterator;
import java.util.Set;

public class ConditionRelative {
	private int resultCount;
	private ModuleList list;

	/**
	 * Returns m first, then the modules sharing conditions with it, highest shared count first.
	 * setList must be called beforehand. m itself is skipped by reference.
	 */
	public ModuleList filter(Module m) {
		HashTableWithDups OverlapAndModuleNameMap = new HashTableWithDups();

		// Iterate over all modules and compare to the given module
		for (Iterator<?> iter = list.iterator(); iter.hasNext();) {
			Module element = (Module) iter.next();
			if (m != element) {
				int conditions = m.compareCondition(element);
				if (conditions > 0) {
					OverlapAndModuleNameMap.putDuplicate(conditions, element
							.getId());
				}
			}
		}
		ModuleList ml = new ModuleList();
		Set<?> keyset = OverlapAndModuleNameMap.keySet();
		// Get max of overlap
		int i = 0;
		// Whole tie groups are added, so the result can exceed resultCount. For example, with 3
		// requested and counts {5: a,b; 4: c,d}, all four follow m. With resultCount 0, only m is
		// returned.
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
			// Dropping the used count lets the next pass find the next lower maximum; otherwise
			// the same group would be added again.
			keyset.remove(max);
		}
		// Prepended after ranking, so the query module always heads the list.
		ml.add(0, m);
		return ml;
	}

	public ConditionRelative() {
	}

	public ConditionRelative(int resultCount) {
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
