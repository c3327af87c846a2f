package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm.Raster;

import java.util.ArrayList;
import java.util.List;

/**
 * Lijst dat range bevat.
 * 
 * Bevat methodes dat ervoor zorgen dat deze gesorteerd blijft
 *
 */
public class RangeSet extends ArrayList<Integer>
{
   private static final long serialVersionUID = -6852737683737186403L;

   /**
    * Lege lijst
    */
   public RangeSet()
   {
   }
   
   
   /**
    * Rangset van een andere lijst.
    * 
    * @param l Andere lijst
    */
   public RangeSet(List l)
   {
      // The elements of l are copied as given, without sorting.
      super(l);
   }
   
   /**
    * Toevoegen soortervoegen in de juiste volgorde
    */
   public boolean add(Integer o)
   {
      // A value is inserted before the first larger one, so the list stays ascending; equal values
      // go after the existing ones and are kept.
      boolean added = false;
      
      for(int i = 0; i < this.size(); i++) 
      {
         Integer c = get(i);

         if(c.intValue() > o.intValue())
         {
            add(i,o);
            added = true;
            break;
         }
      }
      
      if(!added)
         add(size(),o);
      return true;
   }
   

}
