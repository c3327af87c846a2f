/*
 * Lays out one Module as a grid of boxes: a row box per gene stacked downward, a column box per
 * experiment laid out rightward, and a value box per cell where its row and column cross. The
 * module's own box encloses the grid plus $extraModuleSpace. getModule rebuilds a Module from the
 * names and the cell values.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import edu.dortero.Data.Module;

import java.awt.Color;
import java.util.ArrayList;

public class SVGModule extends SVGInfo {

	/**
	 * Pixel sizes shared by every module layout; $spaceBetweenMask is also the overlap tolerance
	 * in SVGInfo.doesOverlap.
	 */
	public static int $sizeOfRectX = 30; 
	public static int $sizeOfRectY = 30;
	public static int $extraModuleSpace = 10;
	public static int $extraGenSpace = 10;
	public static int $extraRegSpace = 10;
	public static int $spaceBetweenGenes = 1;
	public static int $spaceBetweenRegs = 1;
	public static int $spaceBetweenMask = 12;
	
	
	
	private SVGGeneList geneList = new SVGGeneList();
	private SVGExpList expList = new SVGExpList();
	private SVGModuleValue values[][];
	
	public SVGModule(String name) 
	{
		super(name);
	}
	
	public SVGModule(Module m, int xPos, int yPos) {
		super(m.getId());
		
		ArrayList x = m.getGeneIdList();
		
		// Example with 2 genes and 3 experiments at (100, 50): gene rows sit at y 50 and 80, each
		// 3*30+10 = 100 wide and 29 high. Experiment columns sit at x 100, 130 and 160, each 29
		// wide and 2*30+10 = 70 high. The module box is 100 by 70.
		SVGGeneList gl = new SVGGeneList();
		for (int j = 0; j < x.size(); j++) {
			SVGGene g = new SVGGene((String)x.get(j));
			g.setXPos(xPos);
			g.setYPos(yPos+j*$sizeOfRectY);
			g.setWidth(m.getExpIdList().size()*$sizeOfRectY+$extraGenSpace);
			g.setHeigth($sizeOfRectX-$spaceBetweenGenes);
			g.setColor(Color.white);
			gl.add(g);
		}
		
		SVGExpList rl = new SVGExpList();
		ArrayList y = m.getExpIdList();
		for (int j = 0; j < y.size(); j++) {
			SVGExp r = new SVGExp((String)y.get(j));
			r.setXPos(xPos+j*$sizeOfRectX);
			r.setYPos(yPos);
			r.setWidth($sizeOfRectY-$spaceBetweenRegs);
			r.setHeigth(m.getGeneIdList().size()*$sizeOfRectX+$extraRegSpace);
			r.setColor(Color.white);
			rl.add(r);
		}

		float[][] values = m.getValues();
		// Sized genes by experiments; m.getValues() must have no more rows or columns than that,
		// or the loop below indexes past the lists.
		SVGModuleValue[][] sMValues = new SVGModuleValue[x.size()][y.size()];
		
		for (int i1 = 0; i1 < values.length; i1++) {
			for (int i2 = 0; i2 < values[i1].length; i2++) {
				SVGModuleValue mv = new SVGModuleValue();
				mv.setValue(values[i1][i2]);
				mv.setXPos(rl.get(i2).getXPos());
				mv.setYPos(gl.get(i1).getYPos());
				sMValues[i1][i2] = mv;
				// Cells take the module's colour at this point, which is still the blue default
				// because setColor has not run.
				mv.setColor(this.$color);
			}			
		}
		
		initModule(new SVGGeneList(), new SVGExpList(), null);
		initModule(gl, rl, sMValues);
		
		setXPos(xPos);
		setYPos(yPos);
		setWidth(m.getExpIdList().size()*$sizeOfRectY+$extraModuleSpace);
		setHeigth(m.getGeneIdList().size()*$sizeOfRectX+$extraModuleSpace);
	}
	
	public void initModule(SVGGeneList x, SVGExpList y, SVGModuleValue[][] v)
	{
		this.geneList = x;
		this.expList = y;
		this.values = v;
	}
	
	public void setValue(int x, int y, SVGModuleValue value) throws Exception
	{
		if( this.values != null )
		{
			this.values[x][y] = value;
		}
		else
		{
			// Thrown while no value array is in place, as after the name-only constructor.
			throw new Exception("First Init!!");
		}
	}
	
	public String toString() 
	{
		return getName() + 
				"\t\t\t  x: " + geneList +
				"\t\t\t\t\t\t" + 
				"y:" + expList + "\n";
	}
	
	public SVGModuleValue[][] getValues() {
		return values;
	}
	
	public SVGExpList getY() {
		return expList;
	}
	
	public SVGGeneList getX() {
		return geneList;
	}
	
	public SVGGene getXWithName(String name) {
		for(int i = 0;i < geneList.size();i++) {
			if(geneList.get(i).getName().equals(name)) return (geneList.get(i));
		}
		return null;
	}
	
	public SVGExp getYWithName(String name) {
		for(int i = 0;i < expList.size();i++) {
			if(expList.get(i).getName().equals(name)) return (expList.get(i));
		}
		return null;
	}

	public Module getModule() {
		Module m = new Module(getName());
		float[][] v = new float[geneList.size()][expList.size()];
		for(int i1 = 0;i1 < v.length;i1++) {
			for(int i = 0;i < v[i1].length;i++) {
				// Needs a value box in every cell of the grid, or this throws
				// NullPointerException.
				v[i1][i] = values[i1][i].getValue();
			}
		}
		m.initModule(geneList.toModuleGeneList(), expList.toModuleRegList(), v);
		return m;
	}
}
