/*
 * A regulator counts as valid until data is loaded, and afterwards only if the loaded regulator
 * list holds its id.
 */
package edu.dortero.Data;

public class Regulator extends DataElement {

	private DataManager dm = DataManager.getDataManager();

	public Regulator(String id) {
		super(id);
		this.$name = "default_reg_name";
	}

	public Regulator(String id, String name) {
		super(id);
		this.$name = name;
	}
	
	public boolean isValid()  {
		if (dm.isDataLoaded() && !dm.getData().getRegList().contains(this)) {
			return false;
		} else {
			return true;
		}
	}

}
