package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm.Raster;

import java.util.ArrayList;

/**
 * Klasse dat gebruikt wordt tijdens de algoritme voor de posttie op de x-as.
 * Op de intern wordt gewerkt met arraylists
 *
 */
public class Constraint
{
   /**
    * genen
    */
   private ValueSet geneSet = new ValueSet();
   
   /**
    * rangeset: hierin wordt alle ruimte op de x-as te vinden zijn
    */
   private RangeSet rangeSet = new RangeSet();
   

   /**
    * Constructor
    */
   public Constraint()
   {   
   }
   
   /**
    * Onderstaande constructor zal een constraint maken met gegeven parameters.
    * 
    * @param genes Set van genen die mogelijk op deze locaties geplaatst kunnen worden.
    * @param range Set van locaties op de x as waar deze genen kunnen staan.
    */
   public Constraint(ValueSet genes, RangeSet range)
   {
      geneSet = genes;
      rangeSet = range;
   }
   
   
   /**
    * Overtuigen of de gegeven genen in deze contraint passen of niet
    * @param genes Genen die getest moeten worden
    * @return true:wordt niet geviolateerd bij intvoegen; false: wel
    * @throws Exception
    */
   public boolean isNotViolatedBy(ValueSet genes) throws Exception
   {
      // An empty set is rejected here, because containsAll would otherwise return true for it.
      if(genes.size() == 0)
         throw new Exception("Constraint is empty!!!");
      
      // Only membership counts; the order of the genes is not checked.
      return geneSet.containsAll(genes);
   }
   
   
   /**
    * Haalt minimum range
    * 
    * @param genes Ranges rekening mee te houden
    * @return De minimum range
    */
   public Constraint getMinRange(ValueSet genes)
   {
      //TODO --> controleren
      if(geneSet.equals(genes)) 
         return this;
      
      //nieuwe range vormen
      RangeSet r = new RangeSet(rangeSet.subList(0,genes.size()));
      // The given genes take the first genes.size() positions, and this constraint keeps the rest.
      // For example, range [0,1,2,3,4] with 2 genes gives the new constraint [0,1] and leaves
      // [2,3,4] here.
      RangeSet rVal = new RangeSet(rangeSet.subList(genes.size(),rangeSet.size()));
      
      //nieuwe range toekennen
      rangeSet = rVal;
      geneSet.removeAll(genes);
      
      // The genes object is stored by reference in the returned constraint.
      return new Constraint(genes,r);
   }



   /**
    * Haalt maximum range
    * 
    * @param genes Ranges rekening mee te houden
    * @return De maximum range
    */
   public Constraint getMaxRange(ValueSet genes)
   {
      //controleren, 
      if(geneSet.equals(genes))
         return this;
      
      //maximum range vormen
      RangeSet r = new RangeSet(rangeSet.subList(rangeSet.size()-genes.size(),rangeSet.size()));
      // This mirrors getMinRange: with range [0..4] and 2 genes, the new constraint gets [3,4] and
      // this one keeps [0,1,2].
      RangeSet rVal = new RangeSet(rangeSet.subList(0,rangeSet.size()-genes.size()));

      //nieuwe range toekennen
      rangeSet = rVal;
      geneSet.removeAll(genes);
      
      return new Constraint(genes,r);
   }
   
   /**
    * Haalt genen op die niet in the midden gevonden worden
    * 
    * @param genes Genen dat rekening moeten gehouden worden
    * @return arraylist met de niet-lege head en tail constraints
    */
   public ArrayList<Constraint> getHeadTailRange(ValueSet genes)
   {
    ArrayList<Constraint> result = new ArrayList<Constraint>();

    if(geneSet.equals(genes)) 
       {
          result.add(this);
          return result;
       }
    
    int midsize = genes.size();
    
    // The leftover genes are split around the middle, and any odd one goes to the tail. With 7
    // genes and 2 in the middle: headend is 2, the head gets [0,1], the middle [2,3] and the tail
    // [4,5,6].
    int headend = (int)((geneSet.size()-midsize)/2 + 0.5);
    // The size is taken before removeAll, because the tail range must end at the original count.
    int genesize = geneSet.size();

    //genes wordt opgesplist
    geneSet.removeAll(genes);
    
    //rangset head bepalen 
    RangeSet headRange = new RangeSet(rangeSet.subList(0,headend));
    ValueSet headValue = new ValueSet();
    headValue.addAll(geneSet.subList(0,headend));
    Constraint head= new Constraint(headValue,headRange);
    
    // Empty head or tail pieces are left out of the result.
    if(headValue.size()>0 && headRange.size()>0)
       result.add(head);
    
    
    //mid opdelen
    RangeSet midRange = new RangeSet(rangeSet.subList(headend,headend+midsize));
    
    //tail --> rangeset opsplitsen
    RangeSet tailRange = new RangeSet(rangeSet.subList(headend+midsize,genesize));
    ValueSet tailValue = new ValueSet();
    tailValue.addAll(geneSet.subList(headend,geneSet.size()));
    
    Constraint tail = new Constraint(tailValue,tailRange);
    
    if(tailValue.size()>0 && tailRange .size()>0)
       result.add(tail);
    
    //mid nog toekennen
    geneSet = genes;
    rangeSet = midRange;
    
    return result;
   }
   
   
   /**
    * Set de genen in de constraint
    * @param genes Genens
    */
   public void setGenes(ValueSet genes)
   {
      geneSet = genes;
   }
   
   
   /**
    * Geeft de genen in de constraint
    * @return genen
    */
   public ValueSet getGenes()
   {
      return geneSet;
   }
   
   /**
    * Set ranges
    * @param range ranges
    */
   public void setRange(RangeSet range)
   {
      rangeSet = range;
   }
   
   /**
    * Ranges opvragen
    * @return ranges in de constraint
    */
   public RangeSet getRange()
   {
      return rangeSet;
   }

   /**
    * stringvoorstelling van de constrtaint
    */
   public String toString()
   {
      return geneSet + "->" + rangeSet;
   }
}
