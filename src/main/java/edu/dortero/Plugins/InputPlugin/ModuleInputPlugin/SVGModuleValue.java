/*
 * SVGInfo box that carries one float cell value of a module, zero until set.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

public class SVGModuleValue extends SVGInfo {

	private float value = 0;
	
	public SVGModuleValue()
	{
		super();
	}
	
	public void setValue(float value) {
		this.value = value;
	}
	
	public float getValue() {
		return value;
	}
	
}
