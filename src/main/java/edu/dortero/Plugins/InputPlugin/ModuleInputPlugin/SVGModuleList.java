/*
 * List of module layouts offering name lookups, a filter for modules that overlap no other module,
 * and a free spot for placing a new module.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import edu.dortero.HashTableWithDups;

import java.util.ArrayList;

public class SVGModuleList extends ArrayList<SVGModule> {

	private static final long serialVersionUID = -2819102559143605099L;

	/**
	 * Compares each module with every other one and keeps, in their original order, those that
	 * overlap none; an empty or single-module list comes back whole.
	 */
	public SVGModuleList hasNoOverlap() {
		SVGModuleList sl = new SVGModuleList();
		for(int i = 0;i < size();i++) {
			boolean hasOverlap = false;
			SVGModule m1 = get(i);
			for(int j = 0;j < size();j++) {
				if(i != j) {
					SVGModule m2 = get(j);
					hasOverlap = hasOverlap || m2.doesOverlap(m1);
				}
			}		
			if(!hasOverlap) {
				sl.add(m1);
			}
		}
		return sl;		
	}
	
	public SVGModule getModule(String name) {
		for(int i = 0;i < size();i++) {
			if(name.equals(get(i).getName())) {
				return get(i);
			}			
		}
		return null;
	}
	
	public HashTableWithDups getModules(String name) {
		HashTableWithDups t = new HashTableWithDups();
		for(int i = 0;i < size();i++) {
			if(name.equals(get(i).getName())) {
				t.putDuplicate(name, get(i));
			}			
		}
		return t; 
	}
	
	/**
	 * Removes only the first module with that name and returns it, or null if none matches.
	 */
	public SVGModule removeModule(String name) {
		for(int i = 0;i < size();i++) {
			if(name.equals(get(i).getName())) {
				return remove(i);
			}			
		}
		return null;		
	}

	public SVGInfo getEmptyLocation() {
		SVGInfo t = new SVGInfo();
		int minX=0, minY=0, maxX=0, maxY=0;
		for(int i = 0;i < size();i++) {
			SVGModule m = get(i);
			if(i == 0) {
				minX = m.getXPos();
				minY = m.getYPos();
				maxX = m.getXPos() + (int)m.getWidth();
				maxY = m.getYPos() + (int)m.getHeigth();				
			} else {
				minX = Math.min(minX, m.getXPos());
				minY = Math.min(minY, m.getYPos());
				maxX = Math.max(maxX, m.getXPos() + (int)m.getWidth());
				maxY = Math.max(maxY, m.getYPos() + (int)m.getHeigth());				
			}
		}
		// The spot is 500 beyond the right and bottom edges of all modules and has zero size.
		// Example: modules ending at x 240 and y 90 give (740, 590); an empty list gives (500,
		// 500).
		t.setXPos(maxX+500);
		t.setYPos(maxY+500);
		return t;
	}
	
}
