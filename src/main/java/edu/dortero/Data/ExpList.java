package edu.dortero.Data;

import java.util.ArrayList;

/**
 * Data object that represents a list of experiments.
 * 
 *
 */
public class ExpList extends ArrayList<Experiment>{

	private static final long serialVersionUID = -6471792293639824458L;
	//DataManager is needed to look up the experiment that is added to the experimentlist.
	private DataManager dm = DataManager.getDataManager();
	
	/**
	 * Returns the experiment with the given id.
	 * @param id The id of the experiment to find.
	 * @return Returns the experiment or null.
	 */
	public Experiment getExperiment(String id) {
		for(Experiment exp : this) {
			// This is a linear search by id that returns the first match.
			if(exp.getId().equals(id)) {
				return exp;
			}
		}
		return null;
	}
	
	/**
	 * Returns true if the experiment is contained in the list and false if the experiment is not in the list.
	 * @param exp The experiment to search for.
	 * @return Returns true if the experiment is contained in the list and false if the experiment is not in the list.
	 */
	public boolean contains(Experiment exp){
		// Matching is by id, not by identity. This overloads contains(Object), so a call whose
		// static type is Object uses ArrayList's equals-based check instead.
		if(getExperiment(exp.getId()) != null){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns a list of the id's of the experiments.
	 * @return Returns a list of the id's of the experiments.
	 */
	public ArrayList<String> getIdList() {
		ArrayList<String> result = new ArrayList<String>();
		for(Experiment exp : this) {
			result.add(exp.getId());
			result.trimToSize();
		}
		return result;
	}

	/**
	 * Adds the corresponding experiment from the DataManager to the list.
	 * @param id The id of the experiment.
	 */
	public void addExperiment(String id){
		// The experiment is looked up in the loaded data, so while nothing is loaded it is never
		// added.
		Experiment exp = dm.getExperiment(id);
		if(exp != null){
			this.add(exp);
		}
		else{
			System.out.println("Experiment could not be added, because it's invalid.");
		}
	}
	
	/**
	 * Returns a boolean according to if 
	 * the whole experiment list is correctly initialized.
	 */
	public boolean isValid(){
		// An empty list counts as valid.
		for(Experiment exp : this){
			if(!exp.isValid()){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns a list of the experiment names.
	 * @return Returns a list of the experiment names.
	 */
	public ArrayList<String> getNameList() {
		ArrayList<String> result = new ArrayList<String>();
		for(Experiment exp : this) {
			result.add(exp.getName());
			result.trimToSize();
		}
		return result;
	}
	
	public Experiment getExperimentByName(String name){
		for(Experiment exp : this) {
			if(exp.getName().equals(name)) {
				return exp;
			}
		}
		return null;
	}
	
}
