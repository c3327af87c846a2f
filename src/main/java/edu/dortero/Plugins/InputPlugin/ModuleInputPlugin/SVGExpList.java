/*
 * List of experiment boxes; toModuleRegList returns their names in list order, as
 * SVGModule.getModule passes them to Module.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import java.util.ArrayList;

public class SVGExpList extends ArrayList<SVGExp> {

	private static final long serialVersionUID = -3033757737767340668L;

	public ArrayList<String> toModuleRegList() {
		ArrayList<String> t = new ArrayList<String>();
		for(int i = 0;i < this.size();i++) {
			t.add(this.get(i).getName());
		}
		return t;
	}
}
