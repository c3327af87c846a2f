package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm.Raster;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.HashTableWithDups;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm.Algorithm;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.SVGModule;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.SVGModuleList;

import java.util.ArrayList;

/**
 * Inplementatie van het raster algoritme.
 * Werkt rasterachtig:
 * 
 * -> X-as bepalen van alle genen (procedure update())
 *    Extraheert eerst alle constraints en bepaalt dan gen voor gen wat moet verplaatst worden (--> nieuwe module maken)
 * 
 * -> Y-as bepalen van alle experimenten (procedure update())
 *    Zelfde principe.
 *    
 * -> Grafiek bepalen -> enkel posities van de modules berekenen.
 */
public class RasterAlgo extends Algorithm
{
   /**
    * X-as genen.
    */
   private String[] xAxis;
   
   /**
    * ArrayList versie van xAxis
    */
   private ArrayList<String> xAList = new ArrayList<String>();
   
   /**
    * Y-as experimenten
    */
   private String[] yAxis;
   
   /**
    * ArrayList versie van yAxis
    */
   private ArrayList<String> yAList = new ArrayList<String>();
  
   /**
    * Statistieken van Gen
    */
   private HashTableWithDups statsX = new HashTableWithDups();

   /**
    * Statistieken van Experimenten
    */
   private HashTableWithDups statsY = new HashTableWithDups();
   
   /**
    * ModuleList object met modules
    */
   private ModuleList modules = null;

   /**
    * DataManager object
    */
   private DataManager dm = DataManager.getDataManager();
   
   
   /**
    * Beginner van het algoritme.
    * @param l ModuleList objct met de modules
    * @return lijst van SVGModules structuren.
    */
   public SVGModuleList start(ModuleList l) 
   {
      modules = l;
      
      //x en y as bepalen (voor constraints).
      //voor modules worden deze elementen gerechtvaardigd.
      calculateXY();
      
      //Nodig voor implementatie
      ConstraintsList clGenes = new ConstraintsList(); 
      // This must run after calculateXY, because init reads xAxis and yAxis.
      clGenes.init(xAxis);
      ConstraintsList clExps = new ConstraintsList(); 
      clExps.init(yAxis);

      //arraylists met constraints in objecten updaten 
      //andere geliaseerde structuren worden hier al geupdate
      sort(l);
      
      // An exception stops the layout and reaches the caller, since axes built only in part
      // would give a wrong layout.
      try 
      {
         // Each update narrows the constraints further, so the module order affects the final
         // axes.
         for(int i = 0; i < l.size(); i++) 
         {
            Module m = l.get(i);
            clGenes.update(m.getGeneIdList());
            clExps.update(m.getExpIdList());
         }
      } 
      catch(Exception ex) 
      {
         throw new RuntimeException(ex);
      }

      /////////////////////////////////////////////
      //Moduels opnieuw deflineren 
      xAxis = clGenes.getAxis();
      yAxis = clExps.getAxis();


      // From here xAxis and yAxis hold the new order. xAList and yAList keep the old order until
      // sort(newL2) rebuilds them.
      ModuleList newL = new ModuleList();

      for(int i = 0; i < modules.size(); i++) 
      {
         Module m = modules.get(i);
         ArrayList<String> mGenes = m.getGeneIdList();

         // The module's genes are cut into runs that are adjacent on the new x axis.
         ArrayList<ArrayList<String>> resultX = getPieces(xAxis, mGenes);

         // A module that forms a single run is kept as is. Otherwise each run gives a split
         // module, and the original is still added after its pieces.
         if(resultX.size() > 1) 
         {
            for(int j = 0; j < resultX.size(); j++) 
            {
                  Module newM = m.splitX(resultX.get(j));
                  if(newM!=null)
                     newL.add(newM);
            }
         }      

         newL.add(m);
      }
      
      //te troep kaderen.
      ModuleList newL2 = new ModuleList();
      for(int i = 0 ; i < newL.size(); i++)
      {
         Module m = newL.get(i);
         ArrayList<String> mExps = m.getExpIdList();
         // This pass runs over newL, so pieces already split on x are split again on y.
         ArrayList<ArrayList<String>> resultY = getPieces(yAxis, mExps);

         if(resultY.size() > 1) 
         {
            for(int j = 0; j < resultY.size(); j++) 
            {
                  Module newM = m.splitY(resultY.get(j));
                  if(newM!=null)
                     newL2.add(newM);
            }
         }     
        newL2.add(m);
      }

      ////////////////////////////////////////////////
      //grafiek kunnen we nu instaleren.
      sort(newL2);
      SVGModuleList rVal = new SVGModuleList();

      for(int i = 0; i < newL2.size(); i++) 
      {
         Module m = newL2.get(i);

         try 
         {
            // An empty gene or experiment list throws here, and that module is skipped.
            String minX = m.getGeneIdList().get(0);
            String minY = m.getExpIdList().get(0);
            
            // The position is 100 plus the axis index times the cell size. For example, index 3
            // with a size of 20 gives 160. An id not on the axis gives index -1, which is 100
            // minus one cell.
            int minXPos = 100+xAList.indexOf(minX) * SVGModule.$sizeOfRectX;
            int minYPos = 100+yAList.indexOf(minY) * SVGModule.$sizeOfRectY;

            // The y position is passed before the x position.
            SVGModule t = new SVGModule(m,minYPos,minXPos);
            rVal.add(t);
         } 
         catch(Exception x) 
         {
            x.printStackTrace();
         }
      }

      return rVal;
      
   }
   

   /**
    * Statistieken van de gebruikte genen
    * @return HashTableWithDups met de statistieken.
    */
   public HashTableWithDups getStatsX() 
   {
      return statsX;
   }
   
   
   /**
    * Statistieken van de gebruikte experimenten
    * @return HashTableWithDups met de statistieken.
    */
   public HashTableWithDups getStatsY() 
   {
      return statsY;
   }

   
   /**
    * Defineert de de nuxteluxe ordering --> grafiekdoorzoekingen
    * 
    * @param list Alle modules
    */
   private void sort(ModuleList list) 
   {
      // The lists are rebuilt from the current xAxis and yAxis, so later indexOf calls use
      // whatever order those arrays hold now.
      xAList.clear();
      for(int i = 0; i < xAxis.length; i++) 
         xAList.add(xAxis[i]);
      yAList.clear();
      for(int i = 0; i < yAxis.length; i++) 
         yAList.add(yAxis[i]);

      for(int i = 0; i < list.size(); i++) 
      {
         Module m = list.get(i);

         m.orderX(xAList);
         m.orderY(yAList);
      }
   }
   

   /**
    * Pieces knippen: aaneengesloten stukken van de module op de as
    * @param axis Deel van xAxis (eerste oproep)
    * @param mAxis Deel van modulen
    * @return Lijst van Lijsten van aangehouden axis
    */
   private ArrayList<ArrayList<String>> getPieces(String[] axis, ArrayList<String> mAxis) 
   {
      ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
      ArrayList<String> temp = new ArrayList<String>();

      // The pieces follow axis order. For example, axis [a,b,c,d,e] with mAxis [b,c,e] gives
      // [[b,c],[e]].
      for(int i = 0; i < axis.length; i++) 
      {
         //dit deel opproepen is lineair...
         if(mAxis.contains(axis[i])) 
         {
            temp.add(axis[i]);
            if(i + 1 == axis.length) 
                  result.add(temp);
         } 
         else 
         {
            if(!temp.isEmpty())
                  result.add(temp);
            temp = new ArrayList<String>();
         }
      }

      return result;
   }
   
   
   /**
    * x en y axis bepalen gwn naar arrays doen van de elementen (volgens data)
    */
   private void calculateXY()
   {
      // Both axes start in the order given by the DataManager data.
      ArrayList<String> strListX = dm.getData().getGeneIdList();
      ArrayList<String> strListY = dm.getData().getExpIdList();
      xAxis = new String[strListX.size()];
      yAxis = new String[strListY.size()];
      for(int i = 0; i < strListX.size(); i++)
      {
         xAxis[i] = strListX.get(i);
      }
      for(int i = 0; i < strListY.size(); i++)
      {
         yAxis[i] = strListY.get(i);
      }
   }
}
