package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm;

import edu.dortero.Data.Module;

/**
 * Deze klasse is een object dat overcoepeld gebruikt wordt als statistieken objecten
 * 
 */
public class StatElement
{
   /**
    * Id van het gen of experiment waarvoor de statistiek gebruikt is
    */
   public String $e = "";
   /**
    * Module object waar de statistiek rekening mee gehouden worden
    */
   public Module $m = null;
   
   /**
    * Constructor
    * @param e Gen of experiment id
    * @param m Module waar de statistiek rekening mee gehouden wordt.
    */
   public StatElement(String e, Module m)
   {
      $e = e;
      $m = m;
   }
   
   /**
    * Omvormen naar Stringvoorstelling
    */
   public String toString()
   {
      return $e + ", " + $m.getId();
   }
   
   /**
    * Positie in de x-richting in de module
    * @return positie op de x-as
    */
   public int getPosX()
   {
      // The index is relative to this module's own gene list, not to the whole axis.
      for(int i = 0; i < $m.getGeneIdList().size(); i++)
      {
         if($m.getGeneIdList().get(i).equals($e))
              return i;
      }
      
      //som iets loopt hier mis --> exit
      System.out.println("faullllllllltttttttttttttttttt");
      // If $e is not among the module's genes, the whole program exits with status 1, so callers
      // should only ask for ids that belong to $m.
      System.exit(1);
      return -1;
   }
   
   /**
    * Positie in de y-richting in de module
    * @return positie op de y-as
    */
   public int getPosY()
   {
      // This is the same lookup as getPosX, but it searches the module's experiment list.
      for(int i = 0; i < $m.getExpIdList().size(); i++)
      {
         if($m.getExpIdList().get(i).equals($e))
              return i;
      }
      
      //som iets loopt hier mis --> exit
      System.out.println("faullllllllltttttttttttttttttt");
      System.exit(1);
      return -1;
   }
}
