/*
 * Attaches per-gene scores for regulators, motifs and GO terms, each kept in its own table keyed
 * by the element's id. The add methods keep the first score stored for an id, while
 * setGeneFloatProperty overwrites. Both write the same GO float table, so named properties and GO
 * ids share one key space. The id-based getters return 0 when no score is stored.
 */
package edu.dortero.Data;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Gene is a touch point of all data. Here various kinds of score can be attached to.
 *
 */
public class Gene extends DataElement
{
	private DataManager dm = DataManager.getDataManager();
	private char goCategory='A';
	private Hashtable<String,Float> regulatorScores=new Hashtable <String,Float>();
	private Hashtable<String,Float> motifScores=new Hashtable <String,Float>();
	
	private Hashtable<String,String> goScoresString=new Hashtable <String,String>();
	private Hashtable<String,Float> goScoresFloat=new Hashtable <String,Float>();
	
	/**
	 * Returns a fresh one-element list and leaves the gene unchanged.
	 */
	public ArrayList<String> addAGO(String go){
		ArrayList<String> goList = new ArrayList<String>();
		
		goList.add(go);
		
		return goList;
	}
	public String getPropStringValue(String name){
		return this.goScoresString.get(name);
	}
	public Gene(String n) {
		super(n);
		$name=n;
	}
	
	public void addRegulatorScore(String id, float score){
		// Put-if-absent: adding 0.5 and then 0.9 for the same id leaves 0.5 stored.
		if(!regulatorScores.containsKey(id))
			regulatorScores.put(id, score);
	}
	
	public void addGoScore(String id, float score){
		if(!goScoresFloat.containsKey(id))
			goScoresFloat.put(id, score);
	}
	
	
	/**
	 * Unlike addGoScore, this replaces an existing value in the table that getGoScore reads.
	 */
	public void setGeneFloatProperty(String name, float value){
		this.goScoresFloat.put(name, value);
		
	}
	
	public Float getGenePropFloatValue(String name){
		return this.goScoresFloat.get(name);
	}
	
	public void addRegulatorScore(Regulator r, float score){
		String id=r.getId();
		if(!regulatorScores.containsKey(id))
			regulatorScores.put(id, score);
	}
	
	
	public void addGoScore(Go g, float score){
		String id=g.getId();
		if(!goScoresFloat.containsKey(id))
			goScoresFloat.put(id, score);
	}
	
	public float getRegulatorScore(Regulator r){
		
		String id=r.getId();
		if(regulatorScores.containsKey(id))
			{
		return(regulatorScores.get(id));
			}
		else return 0;
	}
	
	public float getGoScores(Go g){
		
		String id=g.getId();
		if(goScoresFloat.containsKey(id)){
		return goScoresFloat.get(id);
		}
		else return 0;
	}
	
	public float getRegulatorScore(String regId){
		if(regulatorScores.containsKey(regId))
		{
	return(regulatorScores.get(regId));
		}
		else return 0;
	}
	
	public float getGoScore(String goId){
		if(goScoresFloat.containsKey(goId)){
			return goScoresFloat.get(goId);
			}
			else return 0;
	}
	
	
	public void addMotifScore(Motif m, float score){
		String id=m.getId();
		if(!motifScores.containsKey(id))
			motifScores.put(id, score);
	}

	/**
	 * Add a motif to the gene
	 * @param ID of the motif
	 * @param score the motif should have in the given gene
	 */
	public void addMotifScore(String id, float score){
		// Resolves the id through the shared DataManager so the score is keyed by the Motif's own
		// id; unknown ids are reported on standard output and nothing is stored.
		Motif m=dm.getMotif(id);
		if(m!=null){
			addMotifScore(m, score);
		}else{
			System.out.println("Motif id not found. No Motif score was added");
		}
	}
	
	public float getMotifScore(Motif m){
		String id=m.getId();
		return(motifScores.get(id));
	}
	
	
	public float getGoScore(Go g){
		
		String id=g.getId();
		return goScoresFloat.get(id);
	}
	
	public float getMotifScore(String motifId){
		if(motifScores.containsKey(motifId)){
			return(motifScores.get(motifId));
		}
		else return 0;
	}
	
	
	public char getGO(){
		return goCategory;
	}
	
	public void setGO(char go){
		this.goCategory=go;
	}
	
	public boolean isValid() {
		// Before data is loaded every gene counts as valid; afterwards it must be in the loaded
		// gene list, which GeneList.contains matches by id.
		if(dm.isDataLoaded()){
			if(!dm.getData().getGeneList().contains(this)){
				return false;
			}else{
				return true;
			}
		}else{
			return true;
		}
	}
	
	@Override
	public String toString() {
		return new StringBuilder("Gene ").append(this.$id).toString();
	}
}
