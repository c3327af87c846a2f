package edu.dortero.Data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A block of gene ids (x) against experiment ids (y). Ids are resolved to objects through the
 * DataManager only when needed.
 */
public class Module extends DataElement implements Cloneable {
	private double score;
	private int overlap;
	private DataManager dm = DataManager.getDataManager();

	/**
	 * The regulator and motif scores (= average of all the scores of the genes within a module)
	 */
	private Hashtable<String, Float> $regulatorScores = new Hashtable<String, Float>();
	private Hashtable<String, Float> $motifScores = new Hashtable<String, Float>();
	
	/**
	 * vector of motifs and regualtors of this module
	 */
	private Vector<String> $regulators = new Vector<String>();
	/**
	 * These two vectors are separate from $regList and $motifList. addRegulator(String) fills
	 * $regulators, addRegulator(Regulator) fills $regList, and contains(Regulator) looks only at
	 * $regulators.
	 */
	private Vector<String> $motifs = new Vector<String>();
	private String $comment = "default_module_comment";
	/**
	 * The other modules I have overlap with
	 */
	private ArrayList<String> overlapModules = new ArrayList<String>(); 
	/**
	 * The values of all x,y coordinates
	 */
	private float[][] $values;
	/**
	 * The list of genes (x's)
	 */
	private ArrayList<String> $geneList = new ArrayList<String>();
	/**
	 * The list of experiments (y's)
	 */
	private ArrayList<String> $expList = new ArrayList<String>();	
	/**
	 * The list of all known motifs of this module
	 */
	private ArrayList<String> $motifList = new ArrayList<String>();
	/**
	 * The list of all known regulators of this module
	 */
	private ArrayList<String> $regList = new ArrayList<String>();

	/**
	 * Constructor -- instantiates an empty Module
	 */
	public Module(String id) {
		super(id);
		//initialise
		$regulatorScores = new Hashtable<String, Float>();
		$motifScores = new Hashtable<String, Float>();		
		$regulators = new Vector<String>();
		$motifs = new Vector<String>();
		$comment = "default_module_comment";
	}

	/**
	 * Constructor -- instantiates a Module with the given x's & y's
	 * @param id
	 * @param geneList
	 * @param expList
	 */
	public Module(String id, String comment, ArrayList<String> geneList, ArrayList<String> expList) {
		// The given lists are stored by reference, so later changes by the caller show up in this
		// module. Score maps and the other lists keep their field defaults.
		super(id);
		this.$comment = comment;	
		this.$geneList = geneList;
		this.$expList = expList;
	}    

	/**
	 * Split a (sub)module X (= an arrayList of all genes)
	 * @param x = all the genes you want this subModule (s) to have
	 */
	public Module splitX(ArrayList<String> x){
		// xTemp ends up holding the genes that would stay here, and it must be non-empty so this
		// module keeps at least one gene. Example: genes [a,b,c] with x=[a] give a submodule [a]
		// and leave [b,c] here. x=[a,b,c] returns null.
		ArrayList<String> xTemp = new ArrayList<String>($geneList);
		xTemp.removeAll(x);                                     								// checks if not all elements of the original module are included into the new module X

		if($geneList.containsAll(x) && xTemp.size() != 0){										// if the new gene list (x) is included in the old geneList and does not contain all elements 
			// The submodule shares this id, but gets the default comment and empty regulator and
			// motif lists.
			Module rVal = new Module("" + this.$id);

			rVal.setGeneList(new ArrayList<String>(x));											// sets the new X of the submodule
			rVal.setExpList(new ArrayList<String>($expList));									// sets the old Y value of the submodule

			// These are fresh copies, so lists shared with a constructor or setGeneList caller are
			// not changed by the removeAll below.
			this.$geneList = new ArrayList<String>($geneList);									// copies the gene list of the original module
			this.$expList = new ArrayList<String>($expList);									// copies the exp list of the original module
			this.$geneList.removeAll(x);  														// removes elements of the new gene list from the original module

			// Scores are computed only after both gene lists are final, because they average over
			// the current genes.
			rVal.initModule();									// initialize the scores of the new module
			this.initModule();									// and of this module

			return rVal;
		}
		else
			return null;
	}

	/**
	 * Split a (sub)module Y (= an arrayList of all experiments)
	 * @param y = all the samples you want this subModule (s) to have
	 */
	public Module splitY(ArrayList<String> y){
		// Same checks as splitX, applied to experiments. y must be a strict subset of the current
		// experiments; otherwise null is returned and nothing changes.
		ArrayList<String> yTemp = new ArrayList<String>($expList);
		yTemp.removeAll(y);                                     								// checks if not all elements of the original module are included into the new module Y

		if($expList.containsAll(y) && yTemp.size() != 0){										// if the new exp list (y) is included in the old expList and does not contain all elements 
			Module rVal = new Module("" + this.$id);

			rVal.setExpList(new ArrayList<String>(y));											// sets the new Y of the submodule
			rVal.setGeneList(new ArrayList<String>($geneList));									// sets the old X value of the submodule

			this.$geneList = new ArrayList<String>($geneList);									// copies the gene list of the original module
			this.$expList = new ArrayList<String>($expList);									// copies the exp list of the original module
			this.$expList.removeAll(y);  														// removes elements of the new exp list from the original module

			rVal.initModule();									// initialize the scores of the new module
			this.initModule();									// and of this module

			return rVal;
		}
		else
			return null;
	}

	/**
	 * Initializes a module
	 *Requires that the MotifList and regulatorList are filled and all the genes have been added.
	 */
	public void initModule(){
		// getRegList and getMotifList return null when no data is loaded, so data must be loaded
		// before this is called. Scores from an earlier gene set are dropped first, since the add
		// methods keep an existing score.
		$regulatorScores.clear();
		$motifScores.clear();
		ArrayList<String> regIdList = dm.getRegList().getIdList();
		for(int i = 0; i < regIdList.size(); i++)
			addRegulatorScore(regIdList.get(i) , calculateRegulatorScore(regIdList.get(i)));
		ArrayList<String> motifIdList = dm.getMotifList().getIdList();
		for(int ii = 0; ii < motifIdList.size(); ii++)
			addMotifScore(motifIdList.get(ii), this.calculateMotifScore(motifIdList.get(ii)));
	}

	public void initModule(ArrayList<String> x, ArrayList<String> y, float[][] values){
		$values = values;
	}

	@Override
	public String getId() {return this.$id;}

	@Override
	public String toString() {
		return $id +	"\t\t\t\t  x: " + this.getGeneIdList() + 	"\t\t\ty:" + this.getExpIdList() +"\n";
	}

	/**
	 * Genes present in both modules. Duplicates collapse into one entry.
	 */
	public HashSet<String> sameX(Module m){
		HashSet<String> temp = new HashSet<String>();
		ArrayList<String> mX =  m.getGeneIdList();
		for(int i=0; i< $geneList.size(); i++){
			for(int j=0; j< mX.size(); j++){
				String x1 = ($geneList.get(i));
				String x2 = mX.get(j);
				if(x1.equals(x2))
					temp.add($geneList.get(i));  
			}
		}
		return temp;
	}

	/**
	 * Calculates the regulator score of this module  
	 * @param regId
	 * @return
	 */
	public float calculateRegulatorScore(String regId) {
		// Plain mean over this module's genes. Example: scores 1, 2 and 6 give 3. With no genes
		// the result is 0/0, which is NaN for float.
		float total = 0;
		for(int i = 0; i < this.getNrGenes(); i++)
			total += dm.getGene(this.getGene(i)).getRegulatorScore(regId);
		return (total / this.getNrGenes());
	}

	/**
	 * Calculates the motif score of this module
	 * @param motifId
	 * @return
	 */
	public float calculateMotifScore(String motifId) {
		// Same mean as calculateRegulatorScore, using each gene's motif score.
		float total = 0;
		for(int i = 0; i < this.getNrGenes(); i++)
			total += dm.getGene(this.getGene(i)).getMotifScore(motifId);
		return (total / this.getNrGenes());
	}

	public HashSet<String> sameY(Module m){
		HashSet<String> temp = new HashSet<String>();
		ArrayList<String> mY =  m.getExpIdList();
		for(int i=0; i< $expList.size(); i++){
			for(int j=0; j< mY.size(); j++){
				String y1 = ($expList.get(i));
				String y2 = mY.get(j);
				if( y1.equals(y2) )
					temp.add( $expList.get(i) );
			}
		}
		return temp;
	}

	public boolean containsX(String x){
		for(int i=0; i< $geneList.size(); i++){
			if( ($geneList.get(i)).equals(x) )
				return true;
		}
		return false;
	}

	public boolean containsX(Vector<String> idList){
		for(int i=0; i< idList.size(); i++){
			if( $geneList.contains(idList.get(i)) )
				return true;
		}
		return false;
	}

	public boolean containsY(Vector<String> idList){
		for(int i=0; i< idList.size(); i++){
			if( $expList.contains(idList.get(i)) )
				return true;
		}
		return false;
	}

	public boolean containsY(String y){
		for(int i=0; i< $expList.size(); i++){
			if( ($expList.get(i)).equals(y) )
				return true;
		}
		return false;
	}

	public int getPosX(String x){

		for(int i=0; i< $geneList.size(); i++){
			if( ($geneList.get(i)).equals(x) )
				return i;
		}
		return -1;

	}

	public int getPosY(String y){

		for(int i=0; i< $expList.size(); i++){
			if( ($expList.get(i)).equals(y) )
				return i;
		}
		return -1;

	}

	/**
	 * 
	 * @param m
	 * @return true if up to all the genes are the same, false if not all the same
	 */
	public boolean hasSameX(Module m){
		// True when every distinct gene here is also in m; m may hold more. Example: [a,b] against
		// [b,a,c] gives true. Repeated ids here make the set smaller than the list, which gives
		// false.
		if(this.sameX(m).size() == $geneList.size())
			return true;
		else
			return false;
	}

	public boolean hasSameY(Module m){
		if(this.sameY(m).size() == $expList.size() )
			return true;
		else
			return false;
	}


	/**
	 * these methods returns the FULL(!) X/Y (only the X/Y that are same in both the x/Y of both modules)
	 * @param m - Module m
	 * @return ArrayList<String> of full X or Y
	 */
	public ArrayList<String> getFullX(Module m){
		ArrayList<String> temp = new ArrayList<String>();    

		for(int i=0; i< $geneList.size(); i++){
			for(int j=0; j< m.getGeneIdList().size(); j++ ){
				String x = $geneList.get(i);
				String m_x = m.getGeneIdList().get(j);
				// Empty unless m holds all of this module's experiments. Otherwise it holds the
				// shared genes in this module's order, once per matching entry in m.
				if(x.equals(m_x) && hasSameY(m) )
					temp.add( x );

			}
		}
		return temp;		
	}

	public ArrayList<String> getFullY(Module m){
		ArrayList<String> temp = new ArrayList<String>();    

		for(int i=0; i< $expList.size(); i++){
			for(int j=0; j< m.getExpIdList().size(); j++ ){
				String y = $expList.get(i);
				String m_y = m.getExpIdList().get(j);
				if(y.equals(m_y) && hasSameX(m) )
					temp.add( y );
			}
		}
		return temp;
	}

	/**
	 * True when every gene of this module occurs in xA; an empty gene list gives true. Order and
	 * extra entries in xA make no difference.
	 */
	public boolean isFullX(Object[] xA) {
		boolean temp = true;    
		boolean temp1 = false;
		for(int i=0; i< $geneList.size(); i++){   
			String x$x = $geneList.get(i);
			temp1 = false;
			for(int j=0; j<xA.length; j++){
				String xXA = ((String)xA[j]);
				temp1 = temp1 || (xXA.equals(x$x));
			}
			temp = temp && temp1;
		}        
		return temp;
	}

	public boolean isFullY(Object[] a) {
		boolean temp = true;    
		boolean temp1 = false;
		for(int i=0; i< $expList.size(); i++){   
			String  y$y = $expList.get(i);
			temp1 = false;
			for(int j=0; j< a.length; j++ ){
				String  yA = ((String)a[j]);
				temp1 = temp1 || (yA.equals(y$y)) ;
			}
			temp = temp && temp1;
		}        
		return temp;
	}

	/**
	 * True when every element of xA occurs in c; an empty xA gives true.
	 */
	public boolean containsAll(ArrayList<String> c, Object[] xA) {
		boolean temp = true;    
		boolean temp1 = false;
		for(int i=0; i< xA.length; i++){   
			String x1 = ((String)xA[i]);
			for(int j = 0; j< c.size(); j++){
				String x = c.get(j);
				temp1 = temp1 || (x.equals(x1));
			}

			temp &= temp1;
			temp1 = false;
		}        
		return temp;
	}

	public void orderX(ArrayList<String> x){
		// Genes not in x are dropped, and the rest follow x's order.
		setGeneList(this.order($geneList, x));
	}

	public void orderY(ArrayList<String> y){
		setExpList(this.order($expList, y));
	}

	/**
	 * 
	 * @param ySmall
	 * @param yBig
	 * 
	 */
	private ArrayList<String> order(ArrayList<String> ySmall, ArrayList<String> yBig) {
		// Keeps yBig's order, filtered to entries also in ySmall. Example: ySmall [b,a] and yBig
		// [a,c,b] give [a,b]. A value repeated in ySmall is added once per repeat.
		ArrayList<String> temp = new ArrayList<String>();
		for (int i = 0; i < yBig.size(); i++) {
			String y1 = yBig.get(i);
			for (int j = 0; j < ySmall.size(); j++) {
				String y2 = ySmall.get(j);
				if (y1.equals(y2)) {
					temp.add(y1);
				}
			}
		}
		return temp;
	}

	public ArrayList<String> overlapGene(Module m){
		Object[] a=$geneList.toArray();
		Object[] b = m.getGeneIdList().toArray();
		return overlapStr(a, b);	
	}

	public ArrayList<String> overlapCondition(Module m){
		Object[] a=$expList.toArray();
		Object[] b = m.getExpIdList().toArray();	
		return overlapStr(a, b);		
	}

	/**
	 * 
	 * @param a
	 * @param b
	 * @return a vector with only the intersaction elements
	 */
	private ArrayList<String> overlapStr(Object[] a, Object[] b) {

		// The result follows a's order. Each equal pair adds one entry, so duplicates repeat.
		ArrayList<String> result = new ArrayList<String>();	

		for(int i = 0; i < a.length; i++){
			for(int j = 0; j< b.length; j++){
				if(((String)a[i]).equals(((String)b[j])))
					result.add(((String)b[j]));
			}
		}
		return result;
	}

	public int compareGene(Module m){
		Object[] a=$geneList.toArray();
		Object[] b = m.getGeneIdList().toArray();
		return compareStr(a, b);
	}

	public int compareCondition(Module m){
		Object[] a=$expList.toArray();
		Object[] b = m.getExpIdList().toArray();		
		return compareStr(a, b);
	}

	/**
	 * 
	 * @param a
	 * @param b
	 * @return the number of intersaction elements
	 */
	public int compareStr(Object[] a, Object[] b) {
		// Counts equal pairs, not distinct ids. Example: a=[x,x] and b=[x] give 2.
		int count=0;

		for(int i=0; i< a.length; i++){
			for(int j=0; j< b.length; j++){
				if(((String)a[i]).equals((String)b[j]))	count++;
			}
		}
		return count;
	}

	public float[][] getValues(){
		return $values;
	}

	public int getSize(){
		// This is a sum, not a product: 3 genes and 4 experiments give 7, while getSurface gives
		// 12.
		return this.getNrExperiments()+this.getNrGenes();
	}

	public int getNrExperiments(){
		return $expList.size();
	}

	public int getNrGenes(){
		return $geneList.size();
	}

	public int getSurface(){
		return (this.getNrGenes())*(this.getNrExperiments());
	}

	public int getOverlap() {
		return overlap;
	}

	public void setOverlap(int overlap) {
		this.overlap = overlap;
	}

	public ArrayList<String> getOverlapModules() {
		return overlapModules;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	/**
	 * "Overriding" Object.clone() function.
	 * Clones the Module.
	 * There will be a new X and Y list. 
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		// Only the id, the comment and fresh copies of the two id lists carry over. Scores,
		// regulators, motifs, overlap and values start empty. super.clone() is not used, so a
		// subclass instance clones to a plain Module.
		return new Module($id, $comment, (ArrayList<String>) $geneList.clone(), (ArrayList<String>) $expList.clone());
	}

	/**
	 * Util functions
	 */
	
	/**
	 * Add a motif to the module. 
	 * @param motif
	 */
	public void addMotif(Motif motif) {
		// Duplicate and validity checks apply only while data is loaded and already holds this
		// module. Otherwise the id is appended unchecked.
		if(dm.isDataLoaded() && dm.getData().contains(this)) {
			if(!$motifList.contains(motif.getId()) && motif.isValid())
				$motifList.add(motif.getId());
			else
				System.out.println("Motif could not be added, because it's invalid or already in the motifList.");
		}
		else
			$motifList.add(motif.getId());
	}

	/**
	 * Add a regulator.
	 * @param reg
	 */
	public void addRegulator(Regulator reg) {
		// Same rule as addMotif: checks run only while the loaded data holds this module.
		if(dm.isDataLoaded() && dm.getData().contains(this)) {
			if(!$regList.contains(reg.getId()) && reg.isValid())
				$regList.add(reg.getId());
			else
				System.out.println("Regulator could not be added, because it's invalid or already in the regulatorList.");
		}
		else
			$regList.add(reg.getId());
	}

	/**
	 * Add a gene to the module.
	 * @param gene
	 */
	public void addGene(Gene gene) {
		if(dm.isDataLoaded() && dm.getData().contains(this)) {
			if(!$geneList.contains(gene.getId()) && gene.isValid())
				$geneList.add(gene.getId());
			else
				System.out.println("Gene could not be added, because it's invalid or already in the geneList.");
		}
		else
			$geneList.add(gene.getId());
	}

	/**
	 * Add an experiment to the module.
	 * @param exp
	 */
	public void addExperiment(Experiment exp){
		if(dm.isDataLoaded() && dm.getData().contains(this)) {
			if(!$expList.contains(exp.getId()) && exp.isValid())
				$expList.add(exp.getId());
			else
				System.out.println("Experiment could not be added, becasue it's invalid or already in the experimentList");
		}
		else
			$expList.add(exp.getId());
	}

	/** Checks if a module is valid. A modules is valid if all it's "parts" are contained in the dataset.
	 * If data not loaded, module is always regarded as valid.
	 */
	public boolean isValid() {
		// Only genes and experiments are checked. Regulators and motifs never affect validity.
		if(!dm.isDataLoaded())
			return true;

		Iterator<String> itGene = $geneList.iterator();

		while(itGene.hasNext())
			if(!dm.getData().containsGene(itGene.next()))
				return false;

		Iterator<String> itExp = $expList.iterator();

		while(itExp.hasNext())
			if(!dm.getData().containsExperiment(itExp.next()))
				return false;

		return true;
	}

	/*********************************************
	 * Getters
	 * 
	 * Gene related getters
	 *********************************************/
	/**
	 * Get the $geneList
	 * @return GeneList
	 */
	public GeneList getGeneList() {
		// Builds a new list on each call. With no data loaded every entry is null, and getExpList
		// behaves the same way.
		GeneList geneList = new GeneList();

		Iterator<String> itGene = $geneList.iterator();

		while(itGene.hasNext()) {
			Gene gene = dm.getGene(itGene.next());
			geneList.add(gene);
		}
		return geneList;
	}

	/**
	 * Get a gene
	 * @param i
	 * @return Gene at i
	 */
	public String getGene(int i) {
		return $geneList.get(i);
	}

	/**********************************************
	 * Exp. related getters
	 * 
	 **********************************************/

	/**
	 * Get the $expList
	 * @return ExpList
	 */
	public ExpList getExpList() {
		ExpList expList = new ExpList();

		Iterator<String> itExp = $expList.iterator();

		while(itExp.hasNext()) {
			Experiment exp = dm.getExperiment(itExp.next());
			expList.add(exp);
		}
		return expList;
	}


	/**
	 * Get a Experiment
	 * @param i
	 * @return Experiment at i
	 */
	public String getExperiment(int i) {
		return $expList.get(i);
	}

	/**
	 * Get an array of the gene id's
	 * @return array with id's
	 */
	public ArrayList<String> getGeneIdList() {
		// Returns the live list, not a copy, so changes through it alter this module.
		return $geneList;
	}

	/*********************************************
	 * Setters
	 * 
	 * Gene related setters
	 ***********************************************/
	/**
	 * Set the genes to the ids of the given list
	 * @param list
	 */
	protected void setGeneList(GeneList list) {
		$geneList = list.getIdList();
	}


	/**
	 * Get the experiments
	 * @return ArrayList<String> of experiments id's
	 */
	public ArrayList<String> getExpIdList() {
		// Also the live list, as with getGeneIdList.
		return $expList;
	}

	/*********************************************
	 * Exp. related Setters
	 *********************************************/
	/**
	 * Set the experiments to the ids of the given list
	 * @param list
	 */
	protected void setExpList(ExpList list) {
		$expList = list.getIdList();
	}

	/**
	 * set the gene id list
	 * @param id - ArrayList<String> of id's
	 */
	protected void setGeneList(ArrayList<String> id) {
		$geneList = id;
	}

	/**
	 * set the experiments id's
	 * @param id - ArrayList<String> of exp. id's
	 */
	protected void setExpList(ArrayList<String> id) {
		$expList = id;
	}


	/***************************************
	 * Utility methods
	 ***************************************/


	/**
	 * Make 2 array lists equal by removing missing values
	 * @param geneIdList
	 * @param expIdList
	 */
	public void syncGenesAndExps(ArrayList<String> geneIdList, ArrayList<String> expIdList){
		this.syncGenes(geneIdList);
		this.syncExps(expIdList);		
	}

	/**
	 * Make two the modules genes equal by removing genes not in the given list
	 * @param geneIdList
	 */
	public void syncGenes(ArrayList<String> geneIdList){
		// After a removal the next id slides into slot i, so i is stepped back to test that id
		// too.
		for(int i = 0; i < $geneList.size(); i++)
			if(!geneIdList.contains($geneList.get(i))){
				$geneList.remove(i);
				i --;
			}
	}

	public void syncGenesAndExps(Vector<String> geneIdList, Vector<String> expIdList){
		this.syncGenes(new ArrayList<String>(geneIdList));
		this.syncExps(new ArrayList<String>(expIdList));		
	}

	/**
	 * Make two the modules exps equal by removing exps not in the given list
	 * @param expIdList
	 */
	public void syncExps(ArrayList<String> expIdList){
		// Same step back as in syncGenes.
		for(int i = 0; i < $expList.size(); i++)
			if(!expIdList.contains($expList.get(i))){
				$expList.remove(i);
				i --;
			}


	}

	/**
	 * Add a new regulator score 
	 * @param id
	 * @param score
	 */
	public void addRegulatorScore(String id, float score) {
		// An existing score is never overwritten.
		if(!$regulatorScores.containsKey(id))
			$regulatorScores.put(id,score);
	}

	public void addRegulatorScore(Regulator reg, float score) {
		String id=reg.getId();
		if (!$regulatorScores.containsKey(id))
			$regulatorScores.put(id, score);
	}

	public float getRegulatorScore(Regulator reg) {
		String id=reg.getId();
		if ($regulatorScores.containsKey(id))
			return $regulatorScores.get(id);
		return 0;
	}

	public float getRegulatorScore(String regId) {
		// A missing id gives 0, the same as a stored score of 0.
		if ($regulatorScores.containsKey(regId))
			return $regulatorScores.get(regId);
		return 0;
	}

	/**
	 * Add a new motif
	 * @param id
	 * @param score
	 */
	public void addMotifScore(Motif motif, float score) {
		String id=motif.getId();
		if(!$motifScores.containsKey(id))
			$motifScores.put(id, score);
	}

	/**
	 * Add a motif score to this module
	 * @param id
	 * @param score
	 */
	public void addMotifScore(String id, float score) {		
		if(!$motifScores.containsKey(id))
			$motifScores.put(id, score);
	}

	public float getMotifScore(Motif motif) {	
		String id=motif.getId();
		return getMotifScore(id);
	}

	public float getMotifScore(String motifId) {
		if ($motifScores.containsKey(motifId))
			return $motifScores.get(motifId);
		return 0;
	}

	public Vector<String> getRegulators() {
		return $regulators;
	}

	public Vector<String> getMotifs() {
		return $motifs;
	}
	

	public ArrayList<String> getMotifList() {
		return $motifList;
	}

	public void setMotifList(ArrayList<String> list) {
		this.$motifList = list;
	}

	public void setRegulators(Vector<String> regs) {
		this.$regulators = regs;
	}

	public void setMotifs(Vector<String> motifs) {
		this.$motifs = motifs;
	}

	/**
	 * Add a regulator to this module given an id
	 * @param id
	 */
	public void addRegulator(String id) {
		$regulators.add(id);
	}

	/**
	 * Add a motif to this module given an id
	 * @param id
	 */
	public void addMotif(String id) {
		$motifs.add(id);
	}

	public boolean contains(Regulator reg) {
		return containsReg(reg.getId());
	}

	public boolean contains(Motif motif) {
		return containsMotif(motif.getId());
	}

	public boolean containsReg(String id) {
		return $regulators.contains(id);
	}

	public boolean containsMotif(String id) {
		return $motifs.contains(id);
	}

	/**
	 * True when at least one gene and at least one experiment are active. An empty gene or
	 * experiment list gives false.
	 */
	public boolean isActive(Vector<String> activeGenes, Vector<String> activeExps) {
		boolean genesOk = false;
		boolean expsOk = false;
		for(int i = 0; i < $geneList.size(); i++) {
			if(activeGenes.contains($geneList.get(i))) {
				genesOk = true;
				break;
			}
		}
		for(int k = 0; k < $expList.size(); k++) {
			if(activeExps.contains($expList.get(k))) {
				expsOk = true;
				break;
			}
		}
		if(genesOk && expsOk)
			return true;
		return false;
	}

	public boolean containsGene(String id) {
		return $geneList.contains(id);
	}

	public boolean containsExp(String id) {
		return $expList.contains(id);
	}

	public boolean containsSomeGene(Vector<String> idList) {
		for(int i = 0; i < $geneList.size(); i++) {
			if(idList.contains($geneList.get(i))) {
				return true;
			}
		}

		return false;
	}

	public boolean containsSomeExp(Vector<String> idList) {
		int k = 0;
		for(int i = 0; i < idList.size(); i++) {
			if($expList.contains(idList.get(i)))
				k++;
		}
		// True only when more than 10 of the given ids are among the experiments. An id repeated
		// in idList counts each time.
		if(k > 10)
			return true;
		return false;
	}

	public boolean containsAllExp(Vector<String> idList) {
		int k = 0;
		boolean yes = false;
		for(int i = 0; i < idList.size(); i++) {
			if($expList.contains(idList.get(i)))
				k++;
		}
		// An empty idList gives true. Repeated ids only need to be present once.
		if(k == idList.size())
			yes = true;
		return yes;
	}

	public boolean containsAllGene(Vector<String> idList) {
		int k = 0;
		boolean yes = false;
		for(int i = 0; i < idList.size(); i++) {
			if($geneList.contains(idList.get(i)))
				k++;
		}
		if(k == idList.size())
			yes = true;
		return yes;
	}

	public ArrayList<String> getRegList() {
		return $regList;
	}

	public void setRegList(ArrayList<String> list) {
		this.$regList = list;
	}

}
