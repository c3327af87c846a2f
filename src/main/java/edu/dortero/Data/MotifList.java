/*
 * Holds the loaded motifs with lookup by id, id and name lists in list order, and a stored score
 * range defaulting to 0..100.
 */
package edu.dortero.Data;

import java.util.ArrayList;
import java.util.Iterator;

public class MotifList extends ArrayList<Motif>{

	/** default serial version UID	 */
	private static final long serialVersionUID = -7767220605719231976L;

	public int $maxScore = 100;
	public int $minScore = 0;
	
	/**
	 * Linear scan; returns the first motif whose id equals the argument, or null if none matches.
	 */
	public Motif getMotif(String id) {
		Iterator<Motif> it = iterator();
		while (it.hasNext()) {
			Motif motif = it.next();
			if (motif.getId().equals(id)) {
				return motif;
			}
		}
		return null;
	}
	
	/**
	 * Overloads rather than overrides ArrayList.contains(Object), so id matching applies only when
	 * the argument's static type is Motif.
	 */
	public boolean contains(Motif motif) {
		if (getMotif(motif.getId()) != null) {
			return true;
		}
		return false;
	}
	
	public ArrayList<String> getNameList() {
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Motif> it = iterator();
		while (it.hasNext()) 
			result.add(it.next().getName());
		return result;
	}

	public ArrayList<String> getIdList() {
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Motif> it = iterator();
		while (it.hasNext()) 
			result.add(it.next().getId());
		return result;
	}

	public int getMaxScore() {
		return $maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.$maxScore = maxScore;
	}

	public int getMinScore() {
		return $minScore;
	}

	public void setMinScore(int minScore) {
		this.$minScore = minScore;
	}

}
