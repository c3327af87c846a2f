/*
 * Named SVGInfo box for one gene row of a module layout.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

public class SVGGene extends SVGInfo {
	public SVGGene(String name) {
		super(name);
	}
}
