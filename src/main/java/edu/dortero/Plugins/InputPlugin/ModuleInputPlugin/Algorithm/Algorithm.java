package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm;

import edu.dortero.Data.ModuleList;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.SVGModuleList;

/**
 * Alle algortimen moeten van deze klasse overerven.
 *
 */
public abstract class Algorithm
{
   /**
    * Deze methode is de starter van de methode.
    * @param l List met modules
    * @return list met alle modules die gereprensteerd worden in een SVG structuur 
    */
   public abstract SVGModuleList start(ModuleList l);
}
