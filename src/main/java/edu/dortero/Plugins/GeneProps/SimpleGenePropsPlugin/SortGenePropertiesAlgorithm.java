/*
 * Reorders the gene-property view by either motifs or regulators, by one of two rankings. The
 * score-based sorts count, for each motif or regulator, the active genes whose score falls inside
 * the visualization manager's inclusive score window, and keep the five highest counts, highest
 * first. The module-based sorts collect the motif or regulator ids assigned to active modules, in
 * first-seen order. Every public method ends by passing an ordered id list to the gene-properties
 * visualization manager's changeGenePropsOrder; the module-based ones refuse with a dialog when no
 * module has any such ids.
 */
package edu.dortero.Plugins.GeneProps.SimpleGenePropsPlugin;

import edu.dortero.Data.DataManager;
import edu.dortero.Data.Gene;
import edu.dortero.Data.GeneList;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.MotifList;
import edu.dortero.Data.RegList;
import edu.dortero.Data.Regulator;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.SVGCanvasPlugin.GenePropertiesVisualization.GenePropertiesVisualizationManager;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class will calculate all the possible intersections between the different genes and their properties 
 * and return the motif list sorted by number of crossings
 * 
 */
public class SortGenePropertiesAlgorithm {

    /**
     * The three managers are process-wide singletons fetched once per instance: dm supplies the
     * data at each call, vm the score windows, and gvm receives the new order.
     */
    private DataManager dm = DataManager.getDataManager();
    private SVGCanvasVisualizationManager vm = SVGCanvasVisualizationManager.getVisualizationManager();
    private GenePropertiesVisualizationManager gvm = GenePropertiesVisualizationManager.getVisualizationManager();

    /**
     * Returns motif ids ranked by hit count: the top five, or every motif when there are fewer
     * than five.
     */
    private final Vector<String> numMotifCrosses() {

        MotifList ml = dm.getData().getMotifList();
        GeneList gl = dm.getData().getActiveGeneList();
        HashMap<Float, Integer> crossIndex = new HashMap<Float, Integer>();
        HashMap<Integer, Motif> motifMap = new HashMap<Integer, Motif>();
        // posudo gives each motif a distinct fractional offset, 0.001 times its position plus one,
        // so equal counts still make different keys in crossIndex. Example: motifs 0 and 1 with 3
        // hits each become 3.001 and 3.002, so motif 1 is listed before motif 0.
        float posudo = 0.001f;
        float increase = 0.001f;
        ArrayList<Float> cross = new ArrayList<Float>();
        Vector<String> order = new Vector();


        for (int i = 0; i < ml.size(); i++) {
            int numCross = 0;
            Motif m = ml.get(i);
            for (int j = 0; j < gl.size(); j++) {
                Gene g = gl.get(j);
                float score = g.getMotifScore(m);
                // Both bounds are inclusive; a score equal to the maximum counts as a hit.
                if (score >= vm.getGeneMotifPropScoreMin() && (score < vm.getGeneMotifPropScoreMax() || score == vm.getGeneMotifPropScoreMax())) {
                    numCross++;
                }
            }
            float count = numCross + posudo;
            cross.add(count);
            crossIndex.put(count, i);
            motifMap.put(i, m);
            numCross = 0;
            posudo += increase;
        }

        // Ascending sort; the loops below walk from the end to produce descending order.
        Collections.sort(cross);


        if (cross.size() >= 5) {

            // j runs from size-1 down to size-5, which is exactly five entries.
            for (int j = cross.size() - 1; j > cross.size() - 6; j--) {


                float cros = cross.get(j);
                // Maps the offset count back to the motif's list position; this relies on looking
                // up the exact float value that was stored.
                int index = crossIndex.get(cros);
                Motif motif = motifMap.get(index);
                order.add(motif.getId());


            }
            return order;
        } else {
            // With fewer than five motifs, all are listed, still highest first; an empty motif
            // list gives an empty vector.
            for (int j = cross.size() - 1; j >= 0; j--) {


                float cros = cross.get(j);
                int index = crossIndex.get(cros);
                Motif motif = motifMap.get(index);
                order.add(motif.getId());
            }
            return order;
        }


    }

    /**
     * Regulator counterpart of numMotifCrosses, using vm's regulator score window; ties resolve
     * the same way, with the later regulator ranked first.
     */
    private final Vector<String> numRegCrosses() {

        RegList rl = dm.getData().getRegList();
        GeneList gl = dm.getData().getActiveGeneList();
        HashMap<Float, Integer> crossIndex = new HashMap<Float, Integer>();
        HashMap<Integer, Regulator> regMap = new HashMap<Integer, Regulator>();
        float posudo = 0.001f;
        float increase = 0.001f;
        ArrayList<Float> cross = new ArrayList<Float>();
        Vector<String> order = new Vector();


        for (int i = 0; i < rl.size(); i++) {
            int numCross = 0;
            Regulator r = rl.get(i);
            for (int j = 0; j < gl.size(); j++) {
                Gene g = gl.get(j);
                float score = g.getRegulatorScore(r);
                if (score >= vm.getGeneRegPropScoreMin() && (score < vm.getGeneRegPropScoreMax() || score == vm.getGeneRegPropScoreMax())) {
                    numCross++;
                }
            }
            float count = numCross + posudo;
            cross.add(count);
            crossIndex.put(count, i);
            regMap.put(i, r);
            numCross = 0;
            posudo += increase;
        }

        Collections.sort(cross);


        if (cross.size() >= 5) {

            for (int j = cross.size() - 1; j > cross.size() - 6; j--) {


                float cros = cross.get(j);
                int index = crossIndex.get(cros);
                Regulator reg = regMap.get(index);
                order.add(reg.getId());

            }
            return order;
        } else {
            for (int j = cross.size() - 1; j >= 0; j--) {


                float cros = cross.get(j);
                int index = crossIndex.get(cros);
                Regulator reg = regMap.get(index);
                order.add(reg.getId());
            }
            return order;
        }


    }

    /**
     * Ordena la motiflist segun su numero de interseciones con los genes
     */
    public void sortMotifList() {

        Vector<String> order = numMotifCrosses();
        if (order != null) {
            // The ranked ids become the display order of the gene properties.
            gvm.changeGenePropsOrder(order);
        }
    }

    public void sortRegList() {

        Vector<String> order = numRegCrosses();
        for (int i = 0; i < order.size(); i++) {
        }


        if (order != null) {
            gvm.changeGenePropsOrder(order);
        }
    }

    /**
     * Orders motifs by module assignment rather than by gene scores, walking the active modules in
     * list order.
     */
    public void sortModuleMotif() {
        ModuleList moduleList = dm.getData().getActiveModuleList();
        Vector<String> ml = new Vector<String>();
        Module m;
        // LinkedHashSet drops repeated ids but keeps first-seen order, so a motif shared by
        // several modules appears once, at the position of the earliest module that lists it.
        LinkedHashSet<String> uniqueIds = new LinkedHashSet<String>();

        // The sort runs when any active module has motifs; with none, or no active module, it
        // is refused.
        if (moduleList.stream().anyMatch(mod -> mod.getMotifList().size() != 0)) {
            for (int i = 0; i < moduleList.size(); i++) {
                m = moduleList.get(i);

                for (int j = 0; j < m.getMotifList().size(); j++) {
                    uniqueIds.add(m.getMotifList().get(j));
                }


            }

            for (int i = 0; i < uniqueIds.size(); i++) {

                // Copies the ids into the vector in insertion order.
                ml.add(((String) uniqueIds.toArray()[i]));
            }
        } else {
            // Returning here leaves the current order unchanged and skips the HIDEGLASS event.
            JOptionPane.showMessageDialog(null, "No Motifs assigned to the Modules", "No Motif", JOptionPane.ERROR_MESSAGE);
            return;
        }
        gvm.changeGenePropsOrder(ml);
        // Fires the HIDEGLASS log event only after the new order has been applied.
        LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
    }

    /**
     * Regulator counterpart of sortModuleMotif: unique regulator ids from active modules in
     * first-seen order, or an error dialog and no change when no module has regulators.
     */
    public void sortModuleReg() {
        Vector<String> ml = new Vector<String>();
        ModuleList moduleList = dm.getData().getActiveModuleList();
        Module m;
        LinkedHashSet<String> uniqueIds = new LinkedHashSet<String>();

        if (moduleList.stream().anyMatch(mod -> mod.getRegList().size() != 0)) {
            for (int i = 0; i < moduleList.size(); i++) {
                m = moduleList.get(i);

                for (int j = 0; j < m.getRegList().size(); j++) {
                    uniqueIds.add(m.getRegList().get(j));

                }

            }

            for (int i = 0; i < uniqueIds.size(); i++) {

                ml.add(((String) uniqueIds.toArray()[i]));
            }
        } else {
            JOptionPane.showMessageDialog(null, "No Regulators assigned to the Modules", "No Regulator", JOptionPane.ERROR_MESSAGE);
            return;
        }
        gvm.changeGenePropsOrder(ml);
        LogManager.getLogManager().fireLogEvent(LogManager.HIDEGLASS, null);
    }
}
