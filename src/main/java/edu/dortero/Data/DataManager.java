package edu.dortero.Data;

import edu.dortero.IO.Exporter.XMLExporter;

import java.io.File;
import java.util.Date;

/**
 * Data object that provides methods to manage all datafiles loaded into the tool.
 * 
 *
 */
public class DataManager {

	//The single instance of DataManager
	private static DataManager dataManager = null;
	private Data data;
	
	/**
	 * Returns a boolean that indicates wheter the data is loaded or not.
	 */
	public boolean isDataLoaded(){
		if(data != null){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns a single instance of DataManager
	 * @return Returns a single instance of DataManager
	 */
	public static DataManager getDataManager() {
		// The instance is created lazily on the first call, and there is no locking around the
		// null check.
		if(dataManager == null){
			dataManager = new DataManager();
		}
		return dataManager;
	}
	
	/**
	 * Returns the creation date.
	 * @return Returns the creation date.
	 */
	public Date getDate(){
		// Every getter in this class returns null, or 0 for sizes, while no data is loaded.
		if(isDataLoaded()){
			return data.getDate();
		}
		return null;
	}

	/**
	 * Returns the modulelist.
	 * @return Returns the modulelist or null if the data is not loaded.
	 */
	public ModuleList getModuleList() {
		if(isDataLoaded()){
			return data.getModuleList();
		}
		return null;
	}
	
	/**
	 * Returns a copy of the active ModuleList.
	 * @return Returns a copy of the active modulelist.
	 */
	public ModuleList getActiveModuleListCopy(){
		if(isDataLoaded()){
			return data.getActiveModuleListCopy();
		}
		return null;
	}

	/**
	 * Returns the max size of the complete modulelist.
	 * @return Returns the size of the complete modulelist or zero if the data is not loaded.
	 */
	public int getModuleListSize() {
		if(isDataLoaded()){
			return data.getModuleListSize();
		}
		return 0;
	}


	/**
	 * Returns the module with the given id.
	 * @param id the id of the module to return.
	 * @return Returns the module or null if the data is not loaded or the module was not found.
	 */
	public Module getModule(String id) {
		if(isDataLoaded()){
			return data.getModule(id);
		}
		return null;
	}


	/**
	 * Returns the active complete modulelist.
	 * @return Returns the activemodulelist.
	 */
	public ModuleList getActiveModuleList() {
		if(isDataLoaded()){
			return data.getActiveModuleList();
		}
		return null;
	}
	
	/**
	 * Returns the full genelist.
	 * @return Returns the genelist.
	 */
	public GeneList getGeneList() {
		if(isDataLoaded()){
			return data.getGeneList();
		}
		return null;
	}
	
	/**
	 * Returns the gene with the given id.
	 * @param id the id of the gene to return.
	 * @return Returns the gene or null if the data is not loaded or the gene was not found.
	 */
	public Gene getGene(String id) {
		if(isDataLoaded()){
			return data.getGene(id);
		}
		return null;
	}

	/**
	 * Returns the full experimentlist.
	 * @return Returns the experimentlist.
	 */
	public ExpList getExpList() {
		if(isDataLoaded()){
			return data.getExpList();
		}
		return null;
	}	
	
	/**
	 * Returns the experiment with the given id.
	 * @param id the id of the experiment to return.
	 * @return Returns the experiment or null if the data is not loaded or no experiment was found.
	 */
	public Experiment getExperiment(String id) {
		if(isDataLoaded()){
			return data.getExperiment(id);
		}
		return null;
	}
	
	/**
	 * Returns the full regulatorlist.
	 * @return Returns the regulatorlist.
	 */
	public RegList getRegList(){
		if(isDataLoaded()){
			return data.getRegList();
		}
		return null;
	}

	/**
	 * Returns the regulator with the given id.
	 * @param id the id of the regulator to return.
	 * @return Returns the regulator or null if the data is not loaded or the regulator was not found.
	 */
	public Regulator getRegulator(String id) {
		if(isDataLoaded()){
			return data.getRegulator(id);
		}
		return null;
	}

	/**
	 * Returns the full motiflist.
	 * @return Returns the motiflist.
	 */
	public MotifList getMotifList() {
		if(isDataLoaded()){
			return data.getMotifList();
		}
		return null;
	}

	/**
	 * Returns the motif with the given id.
	 * @param id the id of the motif to return.
	 * @return Returns the motif or null if the data is not loaded or the motif was not found.
	 */
	public Motif getMotif(String id) {
		if(isDataLoaded()){
			return data.getMotif(id);
		}
		return null;
	}
	
	/**
	 * Returns a dataelement with the given id if the dataelement is a regulator, motif, go, gene, experiment or module, otherwise null.
	 * @param id The id of the dataelement.
	 * @return Returns a dataelement with the given id if the dataelement could be found or null.
	 */
	public DataElement getDataElement(String id) {
		if(isDataLoaded()){
			return data.getDataElement(id);
		}
		return null;
	}

	/**
	 * Returns the loaded data or null if nothing is loaded.
	 * @return Returns the loaded dat.
	 */
	public Data getData(){
		return data;
	}
	
	/**
	 * Sets the data. The data must be valid.
	 * @param data The data to set.
	 */
	public void setData(Data data){
		// Experiment.isValid checks against the data that is currently loaded. With nothing
		// loaded, every experiment passes; with earlier data loaded, the new experiments must also
		// appear in that data. An invalid argument leaves the previous data in place.
		if(data.isValid()) {
			this.data = data;
			//The data is activated and the regulators and motifs for each module are computed.
			this.data.activate();
		}
		else {
			System.out.println("Data could not be added to the DataManager, because it is not valid.");
		}	
	}
	
	/**
	 * Reset the data.
	 */
	public void reset(){
		// Only the reference is dropped; the singleton itself stays.
		this.data = null;
	}

	/**
	 * Writes the loaded data to the given file as module XML.
	 * @param file The file to write.
	 */
	public void saveAsXML(File file){
		if(isDataLoaded()){
			new XMLExporter().export(data, file);
		}
	}
}
