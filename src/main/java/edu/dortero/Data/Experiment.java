package edu.dortero.Data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Data object that represents an experiment.
 * 
 *
 */
public class Experiment extends DataElement {

	//all String properties of an experiment
	private HashMap<String, String> expPropsString = new HashMap<String, String>();
	//all float properties of an experiment
	private HashMap<String, Float> expPropsFloat = new HashMap<String, Float>();
	//DataManager is needed to verify if this object is already loaded.
	private DataManager dm = DataManager.getDataManager();
	
	public Experiment(String id) {
		super(id);
		//The name is set to the id since there is no name for the experiment yet.
		this.$name = id;
	}

	/**
	 * Returns if the experiment is in the datalist.
	 */
	public boolean isValid(){
		// With no data loaded, every experiment counts as valid. Otherwise it must be in the
		// loaded experiment list, matched by id.
		if(dm.isDataLoaded()){
			if(!dm.getData().getExpList().contains(this)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the String value of the given key or null if the values does not exist.
	 * @param name The key of the property to find.
	 */
	public String getPropStringValue(String name){
		return expPropsString.get(name);
	}
	
	/**
	 * Returns the Float value of the given key or null if the values does not exist.
	 * @param name The key of the property to find.
	 */
	public Float getPropFloatValue(String name){
		return expPropsFloat.get(name);
	}
	
	/**
	 * Returns a vector with the keys of the properties.
	 * @return A vector with the keys of the properties.
	 */
	public Vector<String> getProperties(){
		// String keys come first, then Float keys, each in HashMap iteration order. A key present
		// in both maps appears twice.
		Vector<String> result = new Vector<String>();
		Iterator<String> strIt = expPropsString.keySet().iterator();
		while(strIt.hasNext()) {
			result.add(new String(strIt.next()));
		}
		Iterator<String> flIt = expPropsFloat.keySet().iterator();
		while(flIt.hasNext()) {
			result.add(new String(flIt.next()));
		}
		return result;
	}
	
	/**
	 * Returns a set with the the keys of the String properties.
	 * @return Returns a set with the the keys of the String properties.
	 */
	public Set<String> getStringProperties(){
		// This is the live key set of the map, so removing a key from it removes that property.
		return expPropsString.keySet();
	}
	
	/**
	 * Returns a set with the the keys of the Float properties.
	 * @return Returns a set with the the keys of the Float properties.
	 */
	public Set<String> getFloatProperties(){
		return expPropsFloat.keySet();
	}
	
	/**
	 * Adds a property to the hash map to the String properties.
	 * @param name The key of the new property.
	 * @param value The String value of the new property.
	 */
	public void setStringProperty(String name,String value){
		expPropsString.put(name, value);
	}
	
	/**
	 * Adds a property to the hash map to the Float properties.
	 * @param name The key of the new property.
	 * @param value The Float value of the new property.
	 */
	public void setFloatProperty(String name,float value){
		// The value is boxed to Float. Using the same name again replaces the earlier value.
		expPropsFloat.put(name, value);
	}
	
	public Vector<String> getExpProps() {
		Vector<String> result = new Vector<String>();
		// Float keys come first here, which is the reverse of the order in getProperties.
		result.addAll(expPropsFloat.keySet());
		result.addAll(expPropsString.keySet());
		return result;
	}
	
}
