package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm.Raster;

import edu.dortero.HashTableWithDups;

import java.util.ArrayList;

/**
 * ConstraintsList.java
 *
 * Lijst dat alle contstraints bevat voor de x of y axis
 * 
 */
public class ConstraintsList extends ArrayList<Constraint>
{
   
   /**
    * Desirable uid
    */
   private static final long serialVersionUID = 3159519954034885193L;

   
   /**
    * Bepaalt of bepaalde genen satisfied worden, Steeds OR verbanden tussen 
    * 
    * @param genes Genen rekening mee te houden
    * @return true indien niet geviolateerd false indien wel
    * @throws Exception
    */
   public boolean isNotViolatedBy(ValueSet genes) throws Exception 
   {
    // The result is true only if a single constraint holds all the genes; genes spread over
    // several constraints give false.
    for(int i = 0; i < size(); i++) 
         {
            if(get(i).isNotViolatedBy(genes) )
               return true;
         }
    return false;
   }
   
   
   /**
    * Voeg een constraint toe aan de lijst
    * 
    * @param o Constraint dat toegevoegd moeten worden
    * @return true 
    */
   public boolean add(Constraint o) 
   {
         // The list is kept ordered by each constraint's first range position, so o needs a
         // non-empty range.
         int minO = o.getRange().get(0).intValue();
         //volgende bespreken -- indien twee constraints exact dezelfde range
         //hebben, is het dan een update
         boolean added = false;
         
         for(int i = 0; i < this.size(); i++) 
         {
            Constraint c = get(i);
            int minC = c.getRange().get(0).intValue();
            if(minC > minO)
            {
               add(i,o);
               added = true;
               break;
            } else if(minC == minO )
             {
                 // A constraint starting at the same position as an existing one is not inserted,
                 // and the existing one stays. The method returns true either way.
                 added = true;
                 break;
             }
         }
         
         if(!added)
            add(size(),o);
      return true;
   }
   

   /**
    * Geef constraint terug dat de bepaalde genen bevat.
    * 
    * @param genes Genen die gezocht worden
    * @return De constraint die de bepaalde genen bevat
    */
   public Constraint get(ValueSet genes) 
   {    
      for(int i = 0; i < size(); i++) 
      {
          // Returns the first constraint in list order that holds all the genes, or null if none
          // does.
          if(get(i).getGenes().containsAll(genes) )
              return get(i);
      }
      return null; 
   }


   /**
    * Voegt een eerste constraint toe.
    * 
    * @param axis Haalt eerst elementen op
    */
   public void init(String[] axis)
   {
      //intern wordt er gewerkt met arraylists
      ValueSet xAxis = new ValueSet();
      // The whole axis starts as one constraint with positions 0..n-1. For example, 3 ids give the
      // range [0,1,2].
      for(int i = 0; i < axis.length; i ++)
      {
         xAxis.add(axis[i]);
      }
      
      //ranges maken
      RangeSet range = new RangeSet();
      for(int i = 0; i < axis.length; i ++)
      {
         range.add(Integer.valueOf(i));
      }
      
      //toevoegen aan lijst
      add(new Constraint(xAxis,range));
   }
   
   
   /**
    * Constraints van Zijde zal alle modules toevoegen 
    * (alle vereiste constraints om op te lossen)
    * 
    * @param ids Genen om toe te voegen
    * @throws Exception
    */
   public void update(ArrayList<?> ids) throws Exception 
   {
      ValueSet v = new ValueSet(ids);
      // When no single constraint holds all ids, each constraint that holds some of them gives up
      // positions for its share.
      if(!isNotViolatedBy(v)) 
      {
         //moet nog aangepast worden --> uitsplitsen
         
         //geeft doorsnede methode --> gensets die doorsnede vormen
         //maar doorsnede moet nog sorteerd worden
         HashTableWithDups doorsnedeHT = getDoorsnede(ids);
         ArrayList<Constraint> doorsnede = sort(doorsnedeHT);
         
         //doorsnede is gesorteerd
         for(int i = 0; i < doorsnede.size(); i++)
         {
            Constraint c1 = doorsnede.get(i);
            ValueSet genes = new ValueSet();
            Object[] temp = doorsnedeHT.getDuplicates(c1);
            for(int k = 0; k< temp.length; k ++)
                genes.add((String) temp[k]);
            
            
            // The leftmost constraint gives up its last positions and the others give up their
            // first, so the ids meet at the boundaries. For example, ranges [0..3] and [4..7] give
            // [2,3] and [4,5] when each holds two ids.
            if(i== 0)
            {
               //hele rechtse moet ten allen tijde behouden blijven
               Constraint newC = c1.getMaxRange(genes);
               // If c1 hands back itself, add finds the same first position and leaves the list
               // unchanged.
               add(newC);
            }  
            else
            {
               Constraint newC = c1.getMinRange(genes);
               add(newC);
            }
         }
      } 
      else 
      {
         // This is not null, because get uses the same containsAll test that isNotViolatedBy just
         // passed.
         Constraint c = get(v);
         Constraint newC = c.getMinRange(v);
         add(newC);
      }
   }
   
   
   /**
    * Zorgt ervoor dat de doorsnede gesorteerd wordt
    * 
    * @param doorsnede 
    * @return Geeft gesorteerde lijst van de constraints die de doorsnede bevatten.
    */
   private ArrayList<Constraint> sort(HashTableWithDups doorsnede)
   {
      ArrayList<Constraint> rVal = new ArrayList<Constraint>(doorsnede.size());
      Object[] ks = doorsnede.keySet().toArray();
      
      //Doorsnede toevoegen
      for(int i = 0; i < doorsnede.size(); i++)
      {
         Constraint c1 = (Constraint) ks[i];
         rVal.add(c1);
      }
      
      //sort --> O(n^2)
      for(int i = 0; i < rVal.size(); i++)
      {
         for(int j = i +1 ; j < rVal.size(); j++)
         {
            Constraint c1 = rVal.get(i);
            Constraint c2 = rVal.get(j);
            // Sorts ascending by first range position; a swap removes both constraints and
            // reinserts them at i and j.
            if(c1.getRange().get(0).intValue() >= c2.getRange().get(0).intValue())
            {
                 rVal.remove(c1);
                 rVal.remove(c2);
                 rVal.add(i,c2);
                 rVal.add(j,c1);
            }
         }
      }
      
      return rVal; 
   }

   
   /**
    * Genen puren op deel die bepaalde deel gemeenschap hebben.
    * 
    * @param ids Genen die doorsnede moeten hebben
    * @return Tabel van constraints met de gemeenschappelijke genen
    */
   private HashTableWithDups getDoorsnede(ArrayList<?> ids)
   {
      HashTableWithDups result = new HashTableWithDups();

      for(int i = 0; i < size(); i++) 
      {
          Constraint c = get(i);
          
          for(int j = 0 ; j < ids.size(); j++)
          {
             // Ids are compared by their string form.
             String s = ""+ids.get(j);
             if(c.getGenes().contains(s)) 
                result.putDuplicate(c,s);
          }
            
      }
      
      return result;
   }
   

   /**
    * Haalt alle genen/regulators op in de juiste volgorde van de constraints
    * 
    * @return Bevat axis die op het einde meegeven zal worden aan de data manager.
    */
   public String[] getAxis() 
   {
      //achterliggende struct is sorted
      
      ArrayList<String> t = new ArrayList<String>();
      
      // Because the list is ordered by first position, joining the gene lists gives the new axis
      // order.
      for(int i = 0; i < this.size(); i ++) 
      {
         Constraint c = get(i);
         t.addAll(c.getGenes());
      }
      
      String[] rVal = new String[t.size()];
      for(int i = 0; i < rVal.length; i ++) 
         rVal[i] = t.get(i);
      
      return rVal;
   }
}
