package edu.dortero.Data;

public class Motif extends DataElement {
	private DataManager dm = DataManager.getDataManager();
	
	/**
	 * Constructor
	 * @param id
	 */
	public Motif(String id) {
		super(id);
		this.$name = "default_motif_name";
	}
	
	public Motif(String id, String name) {
		super(id);
		this.$name = name;
	}
	
	/*********************************************
	 * Utility methods
	 *********************************************/
	
	/**
	 * Checks if a motif is valid.
	 * If the data is loaded, the motif has to be in the dataset else can be anything (no check)
	 */
	public boolean isValid(){
		// Without loaded data any motif is valid. With data loaded, it must be in the loaded motif
		// list.
		if(dm.isDataLoaded() && !dm.getData().getMotifList().contains(this))
			return false;
		return true;			
	}
}
