package edu.dortero.Data;

/**
 * Go class container a Gene Ontology information
 *
 */
public class Go extends DataElement {
	
	private DataManager dm = DataManager.getDataManager();
	
	public Go(String id) {
		super(id);
		//switch to default name "default_go_name"
		$name="default_go_name";
	}
	
	public Go(String id, String name) {
		super(id);
		this.$name=name;
	}

	public boolean isValid() {
		// Before data is loaded every term counts as valid; afterwards it must be in the loaded GO
		// list.
		if(dm.isDataLoaded()){
			if(!dm.getData().getGoList().contains(this)){
				return false;
			}else{
				return true;
			}
		}else{
			return true;	
		}
	}
}
