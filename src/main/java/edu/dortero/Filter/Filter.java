package edu.dortero.Filter;

import edu.dortero.Data.ExpList;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.ModuleList;

import java.util.Vector;

/**
 * Holds several id lists and serves their union as the ids to remove. The union is cached until a
 * list is added, replaced or reset.
 */
public class Filter {

	// Ids to be filtered
	private Vector<Vector> filteredIdLists = new Vector<Vector>();
	
	// Ids to be filtered, resulting from calculateFilteredIdList()
	private Vector<String> filteredIds = new Vector<String>();

	/**
	 * Cleared by every change to filteredIdLists so the union is recomputed on next read.
	 */
	private boolean filteredIdListCalculated = false;
	
	private boolean active = true;
	
	public Filter() {
	}
	
	public void reset() {
		filteredIds.clear();
		filteredIdLists.clear();
		filteredIdListCalculated = false;
	}
	
	/**
	 * The returned index is the handle for setFilteredIdList and getFilteredIdList.
	 */
	public int addFilteredIdList(Vector<String> filteredIdList) {
		filteredIdLists.add(filteredIdList);
		filteredIdListCalculated = false;
		return filteredIdLists.size() - 1;
	}
	
	/**
	 * The union keeps first-seen order and drops duplicates. Each contains is a linear scan.
	 */
	private void calculateFilteredIdList() {
		// This empties the vector handed out earlier by getTotalFilteredIdList before a new one
		// replaces it.
		filteredIds.clear();
		filteredIds = new Vector<String>();
		// Iterate over all filteredIdLists
		for (int i = 0; i < filteredIdLists.size(); i++) {
			Vector<String> idList = filteredIdLists.get(i);
			// Iterate over all Ids in filteredIdLists[i]
			for (int k = 0; k < idList.size(); k++) {
				// Get k-th id
				String id = idList.get(k);
				// Check, if id already in id-list. If not, add it.
				if (!filteredIds.contains(id)) {
					filteredIds.add(id);
				}
			}
		}
		filteredIdListCalculated = true;
	}
	
	/**
	 * Index must come from addFilteredIdList. Any other index makes Vector.set throw.
	 */
	public void setFilteredIdList(int index, Vector<String> idList) {
		filteredIdLists.set(index, idList);
		filteredIdListCalculated = false;
	}
	
	public Vector<String> getFilteredIdList(int index) {
		return filteredIdLists.get(index);
	}
	
	/**
	 * When active, this returns the cached vector itself, so changes by the caller alter the
	 * cache. When inactive, it returns a fresh empty vector, though the union is still computed.
	 */
	public Vector<String> getTotalFilteredIdList() {
		if (!filteredIdListCalculated) {
			calculateFilteredIdList();
		}
		if (isActive()) {
			return filteredIds;
		} else {
			return new Vector<String>();
		}
	}
	
	/**
	 * Filters a given genelist according to the given filter-criteria
	 * @param  geneList
	 * @param  filteredIdList
	 * @return filtered genelist
	 */
	public static GeneList filterGenes(GeneList geneList, Vector<String> filteredIdList) {
		
		// Make a copy of the given geneList so it doesn't change
		GeneList resultGeneList = (GeneList)geneList.clone();
		
		// Remove element, if it is in the filteredIdList
		for(int i = 0; i < resultGeneList.size(); i++) {
			if (filteredIdList.contains(resultGeneList.get(i).getId())) {
				// Stepping i back makes the element shifted into slot i get checked next.
				resultGeneList.remove(i);
				i--;
			}
		}
		
		return resultGeneList;
	}

	/**
	 * Filters a given expList according to the given filter-criteria
	 * @param  expList
	 * @param  filteredIdList
	 * @return filtered explist
	 */
	public static ExpList filterExps(ExpList expList, Vector<String> filteredIdList) {
		
		// Make a copy of the given expList so it doesn't change
		ExpList resultExpList = (ExpList)expList.clone();

		// Remove element, if it is in the filteredIdList
		for(int i = 0; i < resultExpList.size(); i++) {
			if (filteredIdList.contains(resultExpList.get(i).getId())) {
				// Stepping i back makes the element shifted into slot i get checked next.
				resultExpList.remove(i);
				i--;
			}
		}
		
		return resultExpList;
	}

	public static ModuleList filterModules(ModuleList modList, Vector<String> filteredIdList) {
		ModuleList resultModList = modList.clone();
		for(int i = 0; i < resultModList.size(); i++) {
			if (filteredIdList.contains(resultModList.get(i).getId())) {
				// Removes by object, then steps i back so the shifted element is not skipped.
				resultModList.remove(resultModList.get(i));
				i--;
			}
		}
		return resultModList;
	}


	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
