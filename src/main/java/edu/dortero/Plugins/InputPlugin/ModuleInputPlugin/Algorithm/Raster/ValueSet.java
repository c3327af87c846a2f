package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm.Raster;

import java.util.ArrayList;

/**
 * Standaard-Arraylist van alle arrays met strings.
 *
 */
public class ValueSet extends ArrayList<String>
{
   private static final long serialVersionUID = -7659063454639130830L;

   /**
    * leeg valueset
    */
   public ValueSet()
   {
      
   }
   
   /**
    * Bonte lijst
    * @param l Lijst
    */
   public ValueSet(ArrayList l)
   {
      // The elements are copied in order, and duplicates are kept.
      addAll(l);
   }
   
}
