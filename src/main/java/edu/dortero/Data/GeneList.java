package edu.dortero.Data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Container for gene
 * 
 */
public class GeneList extends ArrayList<Gene> {
	private static final long serialVersionUID = -8330630560323237399L;
	private DataManager dm = DataManager.getDataManager();

	/**
	 * Get the gene with a given id
	 * 
	 * @param id
	 *            of the gene
	 * @return requested gene or null if doesn't exist
	 */
	public Gene getGene(String id) {
		// Linear scan that returns the first gene with an equal id, or null.
		Gene result = null;
		Iterator<Gene> it = iterator();
		Gene g;

		while (it.hasNext()) {
			g = it.next();
			if (g.getId().equals(id)) {
				result = g;
				break;
			}
		}

		return result;
	}

	/**
	 * Add a gene to the gene list
	 * 
	 * @param id
	 *            of the gene to add
	 */
	public void addGene(String id) {
		// The gene comes from the DataManager, not a new instance. Adding the same id twice stores
		// it twice.
		Gene g = dm.getGene(id);
		if (g != null) {
			this.add(g);
		} else {
			System.out.println("Gene could not be added, because is was not valid.");
		}
	}

	/**
	 * Check whether the GeneList contains a certain gene
	 * 
	 * @param g
	 *            to check on
	 * @return true if gene is in GeneList, false if not
	 */
	public boolean contains(Gene g) {
		if (getGene(g.getId()) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Generates a id list of all genes in the list
	 * 
	 * @return ArrayList with strings of ids
	 */
	public ArrayList<String> getIdList() {
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Gene> it = iterator();
		while (it.hasNext()) {
			result.add(it.next().getId());
		}

		return result;
	}

	/**
	 * Check validity of the GeneList
	 * 
	 * @return true if valid, false if behind one Gene there was no matching
	 *         entry in the DataList
	 */
	public boolean isValid() {
		// An empty list is valid. The scan stops at the first invalid gene.
		Iterator<Gene> itGene = iterator();
		while (itGene.hasNext()) {
			if (!itGene.next().isValid()) {
				return false;
			}
		}
		return true;
	}

	public ArrayList<String> getNameList() {
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Gene> it = iterator();
		while (it.hasNext()) {
			result.add(it.next().getName());
		}

		return result;
	}
	@Override
	public String toString() {
		return new StringBuilder("Genes ").append(this.getIdList().toString()).toString();
	}
	
}
