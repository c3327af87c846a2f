package edu.dortero.Data;

/**
 * Data object that represents all possible neighbours
 * such as GO's, Regulators, Motif's etc.
 * 
 *
 */
public class DataElement {

	//The unique identifier of the dataelement.
	protected String $id;
	//The name of the dataelement.
	protected String $name = "default_name";
	
	/**
	 * The name stays "default_name" until setName is called or a subclass sets $name itself.
	 */
	public DataElement(String id){
		this.$id = id;
	}
	
	/**
	 * Returns the id.
	 * @return The id
	 */
	public String getId(){
		return this.$id;
	}
	
	/**
	 * Returns the name.
	 * @return The name.
	 */
	public String getName() {
		return $name;
	}

	/**
	 * Sets the name.
	 * @param name The name.
	 */
	public void setName(String name) {
		this.$name = name;
	}

}
