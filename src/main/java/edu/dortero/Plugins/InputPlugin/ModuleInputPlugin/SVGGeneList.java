/*
 * List of gene boxes; toModuleGeneList returns their names in list order, as SVGModule.getModule
 * passes them to Module.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import java.util.ArrayList;

public class SVGGeneList extends ArrayList<SVGGene> {

	private static final long serialVersionUID = -4777479268472401727L;

	public ArrayList<String> toModuleGeneList() {
		ArrayList<String> t = new ArrayList<String>();
		for(int i = 0;i < this.size();i++) {
			t.add(this.get(i).getName());
		}
		return t;
	}
}
