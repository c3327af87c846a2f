/*
 * Reorders the data's gene and experiment lists by clustering the active modules. The axes start
 * as the data's current id order, and each module is first aligned to that order. Each module's
 * gene and experiment ids are then fed to one ConstraintsList per axis, and the resulting axes
 * replace the data's orders. The axes are kept in fields between steps, so calculateXY must run
 * before sort.
 */
package edu.dortero.DataManipulation;

import edu.dortero.Data.Data;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.Algorithm.Raster.ConstraintsList;

import java.util.ArrayList;

public class ClusterAlgorithm implements AlgorithmInterface {

	private String[] xAxis;
	private ArrayList<String> xAList = new ArrayList<String>();
	
	private String[] yAxis;
	private ArrayList<String> yAList = new ArrayList<String>();

	private Data data;
	
	private ModuleList activeModules = null;
	
	public Data start(Data data) {
		this.data = data;
		activeModules = data.getActiveModuleList();
		calculateXY();
		ConstraintsList clGenes = new ConstraintsList();
		clGenes.init(xAxis);
		ConstraintsList clExps = new ConstraintsList();
		clExps.init(yAxis);
		sort(activeModules);
		// Any exception stops feeding the remaining modules; it is printed, and the axes built so
		// far are still applied.
		try {
			for (int i = 0; i < activeModules.size(); i++) {
				Module m = activeModules.get(i);
				clGenes.update(m.getGeneIdList());
				clExps.update(m.getExpIdList());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		xAxis = clGenes.getAxis();
		yAxis = clExps.getAxis();
		xAList.clear();
		for (int i = 0; i < xAxis.length; i++) {
			xAList.add(xAxis[i]);
		}
		yAList.clear();
		for (int i = 0; i < yAxis.length; i++) {
			yAList.add(yAxis[i]);
		}
		this.data.orderGeneList(xAList);
		this.data.orderExpList(yAList);
		return this.data;
	}	
	
	/**
	 * Copies the axis arrays into the lists and orders every module's genes and experiments by
	 * them; it reads the arrays that calculateXY filled.
	 */
	private void sort(ModuleList modules) {
		xAList.clear();
		for (int i = 0; i < xAxis.length; i++) {
			xAList.add(xAxis[i]);
		}
		yAList.clear();
		for (int i = 0; i < yAxis.length; i++) {
			yAList.add(yAxis[i]);
		}
		for (int i = 0; i < modules.size(); i++) {
			Module m = modules.get(i);
			m.orderX(xAList);
			m.orderY(yAList);
		}
	}
	
	/** 
	 * get genes and experiments from the Data-Object
	 * and convert it into Strings
	 */	
	private void calculateXY() {
		ArrayList<String> strListX = data.getGeneIdList();
		ArrayList<String> strListY = data.getExpIdList();
		xAxis = new String[strListX.size()];
		yAxis = new String[strListY.size()];
		for(int i = 0; i < strListX.size(); i++)
			xAxis[i] = strListX.get(i);
		for(int i = 0; i < strListY.size(); i++)
			yAxis[i] = strListY.get(i);
	}
	
}
