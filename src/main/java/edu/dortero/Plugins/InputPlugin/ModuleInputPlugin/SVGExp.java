/*
 * Named SVGInfo box for one experiment column of a module layout.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

public class SVGExp extends SVGInfo {
	public SVGExp(String name) {
		super(name);
	}
}
