package edu.dortero.Data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * GO terms in insertion order, looked up by id with a linear scan.
 */
public class GoList extends ArrayList<Go> {

	/** default serial version UID */
	private static final long serialVersionUID = 2961532209871763340L;

	/**
	 * Returns the first GO term whose id equals the given id, or null when none does.
	 */
	public Go getGo(String id) {
		Iterator<Go> it = iterator();
		while (it.hasNext()) {
			Go go = it.next();
			if (go.getId().equals(id)) {
				return go;
			}
		}
		return null;
	}

	/**
	 * Overloads contains(Object) and matches by id, not by equals.
	 */
	public boolean contains(Go go) {
		if (getGo(go.getId()) != null) {
			return true;
		}
		return false;
	}
}
