/*
 * Holds the loaded regulators with lookup by id, id and name lists in list order, and a stored
 * score range defaulting to 0..100; Regulator.isValid relies on its contains.
 */
package edu.dortero.Data;

import java.util.ArrayList;
import java.util.Iterator;

public class RegList extends ArrayList<Regulator> {

	public int $maxScore = 100;
	public int $minScore = 0;
	
	/** default serial version uid */
	private static final long serialVersionUID = -2986432229015346450L;

	/**
	 * Linear scan returning the first regulator with an equal id, or null when none matches.
	 */
	public Regulator getRegulator(String id) {
		Iterator<Regulator> it = this.iterator();
		while (it.hasNext()) {
			Regulator reg = it.next();
			if (reg.getId().equals(id)) {
				return reg;
			}
		}
		return null;
	}
	
	/**
	 * Overloads ArrayList.contains(Object): it matches by id, not by equals or identity, when
	 * called with a Regulator-typed argument.
	 */
	public boolean contains(Regulator reg) {
		if (getRegulator(reg.getId()) != null) {
			return true;
		}
		return false;
	}
	
	public ArrayList<String> getIdList() {
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Regulator> it = iterator();
		while (it.hasNext()) 
			result.add(it.next().getId());
		return result;
	}

	public ArrayList<String> getNameList() {
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Regulator> it = iterator();
		while (it.hasNext()) 
			result.add(it.next().getName());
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
