/*
 * Aligns each active module's gene and experiment order with the data's current gene and
 * experiment id lists, changing the modules in place.
 */
package edu.dortero.DataManipulation;

import edu.dortero.Data.Data;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;

import java.util.ArrayList;

public class SortAlgorithm implements AlgorithmInterface {

	public Data start(Data data) {
		ModuleList modList = data.getActiveModuleList();
		sort(modList, data.getGeneIdList(), data.getExpIdList());
		return data;
	}
	
	/**
	 * A null list skips that axis; the same ModuleList is returned.
	 */
	public ModuleList sort(ModuleList modList, ArrayList<String> geneList, ArrayList<String> expList) {
		for (int i = 0; i < modList.size(); i++) {
			Module m = modList.get(i);
			if (geneList != null) {
				m.orderX(geneList);
			}
			if (expList != null) {	
				m.orderY(expList);
			}
		}
		return modList;
	}

}
