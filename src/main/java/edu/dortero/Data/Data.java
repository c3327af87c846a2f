package edu.dortero.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one loaded data set: genes, experiments, modules, regulators, motifs and GO's. The active
 * gene, experiment and module lists store only ids, which are resolved against the full lists on
 * every get.
 */
public class Data {
	
	//The maximum number found of genes or experiments.
	private int max;
	//the id of the Cluster
	private String id;
	//the list of modules
	private ModuleList moduleList = new ModuleList();
	//contains the id's of the active modules
	private Vector<String> activeModuleList = new Vector<String>();
	//the creation date of the Cluster
	private Date date = new Date();
	//the XMLDefinition version
	private String xmlDefinitionVersion = "";
	//the name of the algorithm that generated the data
	private String algorithmName = "";
	//contains all the genes
	private GeneList geneList = new GeneList();
	//contains the id's of the active genes
	private Vector<String> activeGeneListId = new Vector<String>();
	//contains all the experiments
	private ExpList expList = new ExpList();
	//contains the id's of the active experiments
	private Vector<String> activeExpListId = new Vector<String>();
	//contains all the regulators
	private RegList regList = new RegList();
	//contains all the motifs
	private MotifList motifList = new MotifList();
	//contains all the Go's
	private GoList goList = new GoList();
	//contains the propeties of the experiments
	private Vector<String> expProps = new Vector<String>();
	//the hashmap contains the index for each gene in the expValues array.
	private HashMap<String, Integer> geneIndex = new HashMap<String, Integer>();
	//the hashmap contains the index for each experiment in the expValues array
	private HashMap<String, Integer> expIndex = new HashMap<String, Integer>();
	//the experiment values
	private float [][] expValues;
	//the max and min experiment value
	private float maxExpValue,minExpValue;
	//the activation threshold
	private float motifScoreThreshold, regulatorScoreThreshold;
	
	
	/**
	 * Creates a new Data object and sets the id.
	 * @param id The id of the Data object.
	 */
	public Data(String id){
		this.id = id;
	}
	
	/**
	 * Returns the creation date.
	 * @return Returns the creation date.
	 */
	public Date getDate() {
		return date;
	}
	
	/**
	 * Sets a new creation date.
	 * @param date The creation date.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Sets the modulelist.
	 * @param moduleList The modulelist.
	 */
	public void setModuleList(ModuleList moduleList) {
		// An invalid list is not stored; the current module list stays in place and only a message
		// is printed.
		if(moduleList.isValid()) {
			this.moduleList = moduleList;
		}
		else {
			System.out.println("ModuleList could not be addes, because it is not valid.");
		}
	}

	/**
	 * Returns the modulelist.
	 * @return Returns the modulelist.
	 */
	public ModuleList getModuleList() {
		return moduleList;
	}

	/**
	 * Returns the max size of the complete modulelist.
	 * @return Returns the size of the modulelist.
	 */
	public int getModuleListSize() {
		return moduleList.size();
	}
	
	public int getSizeOfData(){
		// Takes the larger of the two counts and also caches it in max. For example, 120 genes and
		// 30 experiments give 120.
		this.max = Math.max(geneList.size(), expList.size());
		return this.max;	
	}

	/**
	 * Returns the module with the given id.
	 * @param id the id of the module to return.
	 * @return Returns the module or null if the module was not found.
	 */
	public Module getModule(String id) {
		return moduleList.getModule(id);
	}
	
	/**
	 * 
	 * Returns a copy of the module with the given id.
	 * @param id the id of the module to return.
	 * @return Returns the module or null if the module was not found.
	 */
	public Module getModuleCopy(String id) {
		// Stays null when the id is unknown or when clone throws; in the second case the stack
		// trace is printed.
		Module result = null;
		Module m  = moduleList.getModule(id);
		if(m != null) {
			try {
				result = (Module)(m).clone();
			} catch (CloneNotSupportedException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Returns a copy of the active module list.
	 * @return The active module list.
	 */
	public ModuleList getActiveModuleListCopy(){
		return getActiveModuleList().clone();
	}

	/**
	 * Returns the active module list.
	 * @return The active module list.
	 */
	public ModuleList getActiveModuleList() {
		// Rebuilt from the stored ids on every call, so it always reflects the current module
		// list. An id that is not in moduleList is not skipped; its lookup result is added as it
		// is.
		ModuleList activeModList = new ModuleList();
		for(int i = 0; i<activeModuleList.size(); i++) {
			activeModList.add(getModule(activeModuleList.get(i)));
		}
		return activeModList;
	}

	/**
	 * Sets the activeModuleList.
	 * @param moduleList The activeModuleList.
	 */
	public void setActiveModuleList(ModuleList moduleList) {
		// Only the ids are kept. A module that is not also in moduleList cannot be resolved again
		// by getActiveModuleList.
		Vector<String> activeModList = new Vector<String>(); 
		for(int i = 0; i<moduleList.size(); i++) {
			activeModList.add(moduleList.get(i).getId());
		}
		this.activeModuleList = activeModList;
	}
	
	/**
	 * Returns the xml definition version.
	 * @return Returns the xml definition version.
	 */
	public String getXMLDefinitionVersion() {
		return xmlDefinitionVersion;
	}
	
	/**
	 * Sets the xml definition version.
	 * @param xmlDefinitionVersion the xml definition version.
	 */
	public void setXMLDefinitionVersion(String xmlDefinitionVersion) {
		this.xmlDefinitionVersion = xmlDefinitionVersion;
	}

	/**
	 * Returns the algorithm name.
	 * @return Returns the algorithm name.
	 */
	public String getAlgorithmName() {
		return algorithmName;
	}

	/**
	 * Sets the algorithm name.
	 * @param algorithmName the algorithm name.
	 */
	public void setAlgorithmName(String algorithmName) {
		this.algorithmName = algorithmName;
	}

	/**
	 * Returns the full genelist.
	 * @return Returns the genelist.
	 */
	public GeneList getGeneList() {
		return geneList;
	}
	
	/**
	 * The result follows the order of idList. Unknown ids are not filtered out; their lookup
	 * result is added as it is.
	 */
	public GeneList getGeneList(Vector<String> idList) {
		GeneList result = new GeneList();
		for(int i = 0; i< idList.size(); i++) {
			result.add(getGene(idList.get(i)));
		}
		
		return result;
	}
	
	/**
	 * Returns the gene with the given id.
	 * @param id of the gene to return.
	 * @return Returns the gene or null if the gene was not found.
	 */
	public Gene getGene(String id) {
		return geneList.getGene(id);
	}

	/**
	 * Sets the full genelist.
	 * @param geneList The genelist.
	 */
	public void setGeneList(GeneList geneList) {
		this.geneList = geneList;
	}

	/**
	 * Replaces the gene list with the genes in the given id order, so genes whose ids are not
	 * listed are dropped. geneIndex is not changed, so expValues rows stay addressed by id rather
	 * than by list position.
	 */
	public void orderGeneList(ArrayList<String> id) {
		GeneList gl = new GeneList();
		for(int i=0;i<id.size();i++) {
			gl.add(getGene(id.get(i)));
		}
		setGeneList(gl);
	}
	
	/**
	 * Returns the full experimentlist.
	 * @return Returns the experimentlist.
	 */
	public ExpList getExpList() {
		return expList;
	}
	
	/**
	 * 
	 * @param idList the Vector of expId's 
	 * @return the requested Explist
	 */
	public ExpList getExpList(Vector<String> idList) {
		ExpList result = new ExpList();
		for(int i = 0; i< idList.size(); i++) {
			result.add(getExperiment(idList.get(i)));
		}
		
		return result;
	}
	
	/**
	 * Returns the experiment with the given id.
	 * @param id of the experiment to return.
	 * @return Returns the experiment or null if the experiment was not found.
	 */
	public Experiment getExperiment(String id) {
		return expList.getExperiment(id);
	}

	/**
	 * Sets the full experimentlist.
	 * @param expList The experimentlist.
	 */
	public void setExpList(ExpList expList) {
		this.expList = expList;
	}
	
	/**
	 * Same as orderGeneList: experiments that are not listed are dropped, and expIndex and the
	 * expValues columns are left untouched.
	 */
	public void orderExpList(ArrayList<String> id) {
		ExpList el = new ExpList();
		for(int i=0;i<id.size();i++) {
			el.add(getExperiment(id.get(i)));
		}
		setExpList(el);
	}
	
	/**
	 * Adds a gene to the full genelist.
	 * @param gene The gene to add.
	 */
	public void addGene(Gene gene){
		// Duplicates are ignored, so the list keeps the first instance that was added.
		if(!geneList.contains(gene)) {
			geneList.add(gene);
		}
	}

	/**
	 * Adds an experiment to the full experimentlist.
	 * @param exp The experiment to add.
	 */
	public void addExperiment(Experiment exp){
		if(!expList.contains(exp)) {
			expList.add(exp);
		}
	}

	/**
	 * Returns the regulatorlist.
	 * @return The regulatorlist.
	 */
	public RegList getRegList() {
		return regList;
	}

	/**
	 * Sets the regulatorlist.
	 * @param regList The regulatorlist.
	 */
	public void setRegList(RegList regList) {
		this.regList = regList;
	}

	/**
	 * Adds a regulator to the regulatorlist.
	 * @param reg The regulator to add.
	 */
	public void addRegulator(Regulator reg) {
		if(!regList.contains(reg)) {
			regList.add(reg);
		}
	}

	/**
	 * Returns the regulator with the given id.
	 * @param id of the regulator to return.
	 * @return Returns the regulator or null if the regulator was not found.
	 */
	public Regulator getRegulator(String id) {
		return regList.getRegulator(id);
	}

	/**
	 * Returns the motiflist.
	 * @return Returns the motiflist.
	 */
	public MotifList getMotifList() {
		return motifList;
	}
	
	/**
	 * Returns the golist.
	 * @return Returns the golist.
	 */
	public GoList getGoList() {
		return goList;
	}
	
	/**
	 * Returns a motiflist order by the motifscore. This menthod does not change the order of this motiflist.
	 * @return Returns a sortedlist of the motiflist.
	 */
	public MotifList sortMotifList(){
		// Arrays.sort on Object[] uses the natural ordering of Motif, so every element must be
		// Comparable. The sorted result goes into a new list and motifList itself keeps its order.
		Object[] sorted = motifList.toArray();
		Arrays.sort(sorted);
		MotifList ml = new MotifList();
		for(int i=0;i<motifList.size();i++) {
			ml.add((Motif)sorted[i]);
		}
		return ml;
	}

	/**
	 * Returns the motif with the given id.
	 * @param id of the motif to return.
	 * @return Returns the motif or null if the motif was not found.
	 */
	public Motif getMotif(String id) {
		return motifList.getMotif(id);
	}
	
	/**
	 * Returns the go with the given id.
	 * @param id of the go to return.
	 * @return Returns the go or null if the go was not found.
	 */
	public Go getGo(String id) {
		return goList.getGo(id);
	}

	/**
	 * Sets the motiflist.
	 * @param motifList The motiflist.
	 */
	public void setMotifList(MotifList motifList) {
		this.motifList = motifList;
	}
	
	/**
	 * Sets the golist.
	 * @param goList The golist.
	 */
	public void setGoList(GoList goList) {
		this.goList = goList;
	}

	/**
	 * Adds a motif to the motiflist.
	 * @param motif The motif to add.
	 */
	public void addMotif(Motif motif){
		if(!motifList.contains(motif)) {
			motifList.add(motif);
		}
	}
	
	/**
	 * Adds a go to the golist.
	 * @param go The go to add.
	 */	
	public void addGo(Go go){
		if(!goList.contains(go)) {
			goList.add(go);
		}
	}

	/**
	 * Returns a dataelement with the given id if the dataelement is a regulator, motif, go, gene, experiment or module, otherwise null
	 * @param id The id of the dataelement.
	 * @return Returns a dataelement with the given id if the dataelement could be found or null.
	 */
	public DataElement getDataElement(String id) {
		// Lists are searched in a fixed order: regulator, motif, go, gene, experiment, module. If
		// an id occurs in several lists, the first match in this order wins.
		Regulator reg = getRegulator(id);
		if(reg != null) {
			return reg;
		}
		Motif motif = getMotif(id);
		if(motif != null) {
			return motif;
		}
		Go go = getGo(id);
		if(go != null) {
			return go;
		}
		Gene gene = getGene(id);
		if(gene != null) {
			return gene;
		}
		Experiment exp = getExperiment(id);
		if(exp != null) {
			return exp;
		}
		Module mod = getModule(id);
		if(mod != null) {
			return mod;
		}
		return null;
	}

	/**
	 * Returns if the gene is in the genelist. 
	 * @param gene The gene to find in the genelist.
	 * @return Returns if the gene is in the genelist.
	 */
	public boolean contains(Gene gene){
		return geneList.contains(gene);
	}
	
	/**
	 * Returns if the experiment is in the experimentlist. 
	 * @param exp The experiment to find in the experimentlist.
	 * @return Returns if the experiment is in the experimentlist.
	 */
	public boolean contains(Experiment exp){
		return expList.contains(exp);
	}

	/**
	 * Returns if the modulelist is in the data. 
	 * @param modList The modulelist to find in the data.
	 * @return Returns if the modulelist is in the data.
	 */
	public boolean contains(ModuleList modList) {
		// This is an identity check; an equal but separate list returns false.
		if(moduleList == modList){
			return true;
		}
		return false;
	}

	/**
	 * Returns if the module is in the data. 
	 * @param mod The module to find in the data.
	 * @return Returns if the module is in the data.
	 */
	public boolean contains(Module mod) {
		if(moduleList.contains(mod) || activeModuleList.contains(mod)){
			return true;
		}
		return false;
	}

	/**
	 * Returns if the gene with given id is in the genelist. 
	 * @param id The id of the gene to find in the genelist.
	 * @return Returns if the gene with given id is in the genelist.
	 */
	public boolean containsGene(String id) {
		if(getGene(id) != null) {
			return true;
		}
		return false;
	}
	
	/*
	 * returns if one of the geneNames match with the given name
	 */
	public boolean containsGeneName(String name){
		for(int i =0;i<geneList.size();i++){
			if(geneList.getNameList().get(i).equals(name)){
				return true;
			}
		}
		return false;
	}
	
	/*
	 * @return the gene for a given name
	 */
	public Gene getGeneByName(String name){
		// indexOf finds the first gene whose name matches exactly, so with repeated names later
		// genes are never returned.
		int index = geneList.getNameList().indexOf(name);
		if(index!=-1){
			return geneList.get(index);
		}
		return null;
	}
	
	/*
	 * return the experiment for a given name
	 */
	public Experiment getExpByName(String name){
		int index = expList.getNameList().indexOf(name);
		if(index != -1){
			return expList.get(index);
		}
		return null;
	}
	
	/*
	 * returns if the experimentlist contains an experiment with the given id
	 */
	public boolean containsExperiment(String id) {
		if(getExperiment(id)!=null){
			return true;
		}
		return false;
	}

	/**
	 * Returns the id.
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	
	protected boolean isValid(){
		// Only modules, genes and experiments are checked; regulators, motifs and GO's do not
		// affect validity.
		if(moduleList.isValid() && geneList.isValid() && expList.isValid()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Let all modules calculate their regulatorset and their motifset.
	 */
	protected void initModules() {
		for(int i = 0; i<getModuleList().size(); i++) {
			getModuleList().get(i).initModule();
		}
	}
	
	/**
	 * Method that is called by the DataManager to activate the modules in this data object and compute the regulators and motifs for each module. 
	 */
	public void activate(){
		// initModules must run first so that each module has computed its regulator and motif sets
		// before their scores are read below.
		initModules();
		// Every module, experiment and gene becomes active, replacing any earlier selection.
		activeModuleList = new Vector<String>(moduleList.getModuleIdList());
		//genes and experiments are activated
		setActiveExpList(getExpIdList());
		setActiveGeneList(getGeneIdList());
		
		//Add the regulator and the motif with the highest score
		findExpProps();
		for(int i = 0; i<getModuleListSize(); i++){
			Module mod = getModuleList().get(i);
			
			// Keeps the regulator with the strictly highest score. Only scores above 0 count, and
			// ties keep the earlier one. For example, scores 0.4, 0.9, 0.9 select the second
			// regulator. If no score exceeds 0, the initial id is passed on.
			String id ="";
			float score = 0;
			for(int k = 0; k<getRegList().size(); k++) {
				Regulator reg = getRegList().get(k);
				if(mod.getRegulatorScore(reg)>score) {
					id = reg.getId();
					score = mod.getRegulatorScore(reg);
				}
			}
			mod.addRegulator(id);
			
			// The motif is chosen the same way: the strictly highest score above 0, with the first
			// one winning a tie.
			id ="";
			score = 0;
			for(int k = 0; k<getMotifList().size(); k++) {
				Motif motif = getMotifList().get(k);
				if(mod.getMotifScore(motif)>score) {
					id = motif.getId();
					score = mod.getMotifScore(motif);
				}
			}
			mod.addMotif(id);
		}
	}
	
	/**
	 * Returns the geneIdList.
	 * @return Returns the geneidList.
	 */
	public ArrayList<String> getGeneIdList() {
		return geneList.getIdList();
	}
	
	/**
	 * Returns the geneNameList.
	 * @return Returns the geneNameList.
	 */
	public ArrayList<String> getGeneNameList(){
		return geneList.getNameList();
	}

	/**
	 * Returns the expIdList.
	 * @return Returns the expIdList.
	 */
	public ArrayList<String> getExpIdList() {
		return expList.getIdList();
	}

	/**
	 * Returns the expNameList.
	 * @return Returns the expNameList.
	 */
	public ArrayList<String> getExpNameList() {
		return expList.getNameList();
	}
	
	/**
	 * Returns the activeGeneList id's
	 * @return returns the activeGeneList id's
	 */
	public Vector<String> getActiveGeneIdList() {
		return activeGeneListId;
	}
	
	/**
	 * 
	 * @return Returns the active genes
	 */
	public GeneList getActiveGeneList() {
		return getGeneList(activeGeneListId);
	}
	
	/**
	 * Sets the activeGeneList id's
	 * @param geneList id of the genes
	 */
	public void setActiveGeneList(Vector<String> geneList) {
		// The given Vector is stored as it is, so later changes made by the caller show up here.
		this.activeGeneListId = geneList;
	}
	
	/**
	 * Sets the activeGeneList id's
	 * @param geneList id of the genes
	 */
	public void setActiveGeneList(ArrayList<String> geneList) {
		// Copies into a new Vector, so later changes to the caller's ArrayList have no effect
		// here.
		Vector<String> idList = new Vector<String>();
		idList.addAll(geneList);
		setActiveGeneList(idList);
	}
	
	/**
	 * @return the Module Id's of the active moduleList
	 */
	public Vector<String> getActiveModuleIdList() {
		return activeModuleList;
	}
	
	/**
	 * 
	 * @param moduleList the id of the modules in a vector
	 */
	public void setActiveModuleList(Vector<String> moduleList) {
		this.activeModuleList = moduleList;
	}
	
	/**
	 * 
	 * @param moduleList the id of the modules in an arraylist
	 */
	public void setActiveModuleList(ArrayList<String> moduleList) {
		Vector<String> idList = new Vector<String>();
		idList.addAll(moduleList);
		setActiveModuleList(idList);
	}
	
	/**
	 * @return the Experiment Id's of the active expList
	 */
	public Vector<String> getActiveExpIdList() {
		return activeExpListId;
	}
	
	
	/**
	 * @return the active experiments
	 */
	public ExpList getActiveExpList() {
		return getExpList(activeExpListId);
	}
	
	/**
	 * sets the new activeExpList
	 * @param expList the id's of the expList in a Vector
	 */
	public void setActiveExpList(Vector<String> expList) {
		this.activeExpListId = expList;
	}
	
	/**
	 * sets the new activeExpList
	 * @param expList the id's of the expList in an ArrayList
	 */
	public void setActiveExpList( ArrayList<String> expList) {
		Vector<String> idList = new Vector<String>();
		idList.addAll(expList);
		setActiveExpList(idList);
	}
	
	
	public int getMinRegScore() {
		return regList.getMinScore();
	}
	
	public int getMaxRegScore() {
		return regList.getMaxScore();
	}
	
	public int getMinMotifScore() {
		return motifList.getMinScore();
	}
	
	public int getMaxMotifScore() {
		return motifList.getMaxScore();
	}
	
	/**
	 * 
	 * @return a Vector containing name of the Go's, Regulators and Motifs.
	 */
	public Vector<String> getGenePropsNames() {
		// The order is regulators, then motifs, then GO's, the same as getGenePropsIds, so index i
		// refers to the same element in both lists.
		Vector<String> result = new Vector<String>();
		for(int i = 0; i < getRegList().size(); i++) {
			result.add(getRegList().get(i).getName());
		}
		for(int i = 0; i < getMotifList().size(); i++) {
			result.add(getMotifList().get(i).getName());
		}
		
		for(int i = 0; i < getGoList().size(); i++) {
			result.add(getGoList().get(i).getName());
		}
		return result;
	}
	
	/**
	 * 
	 * @return a Vector containing Id's of the Go's, Regulators and Motifs.
	 */
	public Vector<String> getGenePropsIds() {
		Vector<String> result = new Vector<String>();
		for(int i = 0; i < getRegList().size(); i++) {
			result.add(getRegList().get(i).getId());
		}
		for(int i = 0; i < getMotifList().size(); i++) {
			result.add(getMotifList().get(i).getId());
		}
		
		for(int i = 0; i < getGoList().size(); i++) {
			result.add(getGoList().get(i).getId());
		}
		return result;
	}
	
	/**
	 * Collects the distinct property names of all experiments.
	 */
	private void findExpProps() {
		// Property names are kept in first-seen order across the experiments, and each name
		// appears only once.
		Vector<String> result = new Vector<String>();
		for(int i = 0; i < getExpList().size(); i++) {
			Experiment exp = getExpList().get(i);
			Iterator<String> it = exp.getProperties().iterator();
			while(it.hasNext()) {
				String prop = it.next();
				if(!result.contains(prop)) {
					result.add(prop);
				}
			}
		}
		setExpProps(result);
	}
	
	public Vector<String> getExpProps() {
		return expProps;
	}
	
	private void setExpProps(Vector<String> expProps) {
		this.expProps = expProps;
	}

	public HashMap<String, Integer> getGeneIndex() {
		return geneIndex;
	}
		
	public int getGeneIndex(String id) {
		// An unknown id prints a message and returns 0, which is also the index of the first row.
		if(geneIndex.get(id)!= null) {
			return geneIndex.get(id).intValue();
		}
		else {
			System.out.println("geneindex not found");
		
		}
		return 0;
	}
	
	public void setGeneIndex(HashMap<String, Integer> geneIndex) {
		this.geneIndex = geneIndex;
	}

	public HashMap<String, Integer> getExpIndex() {
		return expIndex;
	}
		
	public int getExpIndex(String id) {
		// An unknown id prints a message and returns 0, which is also the index of the first
		// column.
		if(expIndex.get(id)!= null) {
			return expIndex.get(id).intValue();
		}
		else {
			System.out.println("expIndex not found");
		}
		return 0;
	}

	public void setExpIndex(HashMap<String, Integer> expIndex) {
		this.expIndex = expIndex;
	}
	
	public float[][] getExpValues(){
		return expValues;
	}
	
	public void setExpValues(float[][] expValues) {
		this.expValues = expValues;
	}
	
	public void setGeneIndex(String id,int index) {
		geneIndex.put(id, index);
	}
	
	public void setExpIndex(String id,int index) {
		expIndex.put(id, index);
	}
	
	public void setExpValue(float value, int row,int col) {
		// expValues must be set first. Indices outside the array throw
		// ArrayIndexOutOfBoundsException.
		expValues[row][col] = value;
	}
	
	public float getExpValue(int row,int col) {
		return expValues[row][col];
	}

	public float getMaxExpValue() {
		return maxExpValue;
	}

	public void setMaxExpValue(float maxExpValue) {
		this.maxExpValue = maxExpValue;
	}

	public float getMinExpValue() {
		return minExpValue;
	}

	public void setMinExpValue(float minExpValue) {
		this.minExpValue = minExpValue;
	}
	
	public float getMotifScoreThreshold() {
		return motifScoreThreshold;
	}
	
	public float getRegulatorScoreThreshold() {
		return regulatorScoreThreshold;
	}

	public void setMotifScoreThreshold(float motifScoreThreshold) {
		this.motifScoreThreshold = motifScoreThreshold;
	}
	
	public void setRegulatorScoreThreshold(float regulatorScoreThreshold) {
		this.regulatorScoreThreshold = regulatorScoreThreshold;
	}
}
