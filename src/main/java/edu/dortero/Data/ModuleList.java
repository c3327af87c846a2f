package edu.dortero.Data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Modules in insertion order, looked up by id with a linear scan.
 */
public class ModuleList extends ArrayList<Module> {

	/** default serial version UID */
	private static final long serialVersionUID = 4718255903478113093L;

	/**
	 * Add a module to the module list
	 */
	public void addModule(Module m) {
		this.add(m);
	}

	/**
	 * Returns the first module whose id equals the given id, or null when none does.
	 */
	public Module getModule(String id) {
		Iterator<Module> it = iterator();
		while (it.hasNext()) {
			Module m = it.next();
			if (m.getId().equals(id)) {
				return m;
			}
		}
		return null;
	}

	public ArrayList<String> getModuleIdList() {
		ArrayList<String> result = new ArrayList<String>();
		Iterator<Module> it = iterator();
		while (it.hasNext())
			result.add(it.next().getId());
		return result;
	}

	/**
	 * Valid when every module is valid; an empty list is valid.
	 */
	public boolean isValid() {
		Iterator<Module> it = iterator();
		while (it.hasNext()) {
			if (!it.next().isValid()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the list and each module in it, so changes to the copy leave this list alone.
	 */
	@Override
	public ModuleList clone() {
		ModuleList result = new ModuleList();
		Iterator<Module> it = iterator();
		try {
			while (it.hasNext())
				result.add((Module) it.next().clone());
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
