/*
 * Builds an editable property sheet for one module and sends color edits back to the visualization
 * manager. The constructor stores the id, configures the sheet, fills it through addContent and
 * then attaches a listener. Each row is a ModuleProperty tagged with a type code, and the listener
 * switches on that code so that only the color row causes an update. Row values come from the
 * visualization manager's module data, while regulator and motif names are looked up in the global
 * DataManager lists by an index parsed from each id.
 */
package edu.dortero.Plugins.SVGCanvasPlugin.MySVGCanvas.Settings;

import com.l2fprod.common.propertysheet.DefaultProperty;
import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.DataManager;
import edu.dortero.Visualization.SVGCanvasVisualizationManager;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

public class ModuleSettingsPanel 
extends PropertySheetPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Id of the module shown; every lookup into the manager's data goes through it, so it must
	 * name a module present there.
	 */
	private String moduleId;
	private SVGCanvasVisualizationManager visualizationManager = SVGCanvasVisualizationManager.getVisualizationManager();
	
	public ModuleSettingsPanel(String id) {
		super();
		moduleId = id;
		this.setMode(1);
		this.setToolBarVisible(false);
		this.setDescriptionVisible(false);
		addContent();
		PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The cast assumes the event source is the edited row; every row that addContent
				// adds is a ModuleProperty.
				ModuleProperty mp = ((ModuleProperty)evt.getSource());
				switch(mp.getPropertyType()) {
				case ModuleProperty.COLORPROPERTY:
					visualizationManager.changeModuleColor(moduleId, (Color) mp.getValue());
					break;
				// Gene, condition, regulator and motif rows are editable in the sheet, but their
				// edits end here with no effect.
				default:
					break;
				}
			}
		};
		this.addPropertySheetChangeListener(listener);
	}
	
	/**
	 * Builds every row in display order (color, then genes, conditions, regulators and motifs) and
	 * hands them to the sheet in one setProperties call, which replaces any rows already there. An
	 * empty list just yields no rows for that group.
	 */
	public void addContent() {
		ArrayList<ModuleProperty> properties = new ArrayList<ModuleProperty>();
		properties.add(createColorProperty());
		
		for(int i=0;i<visualizationManager.getData().getModule(moduleId).getGeneList().size();i++)
		{
			ModuleProperty genesProp = new ModuleProperty(ModuleProperty.VISIBILITYCONDITIONPROPERTY);
			// The category text includes the group size, so all gene rows share one heading; a
			// module with 4 genes groups them under "4 Genes". Each row is keyed by gene id and
			// shows the gene name as its value.
			genesProp.setCategory(visualizationManager.getData().getModule(moduleId).getGeneList().size()+" "+"Genes");
			genesProp.setName(visualizationManager.getData().getModule(moduleId).getGeneList().get(i).getId());
			genesProp.setDisplayName(visualizationManager.getData().getModule(moduleId).getGeneList().get(i).getId());
			genesProp.setShortDescription("A gene of this module.");
			genesProp.setValue(visualizationManager.getData().getModule(moduleId).getGeneList().get(i).getName());
			genesProp.setEditable(true);
			// No value type is declared here, unlike the color row, which declares Color.
			genesProp.setType(null);
			properties.add(genesProp);
		}
		
		for(int i=0;i<visualizationManager.getData().getModule(moduleId).getExpList().size();i++)
		{
			// Condition rows follow the same pattern, keyed by experiment id with the experiment
			// name as value, under a heading such as "3 Conditions".
			ModuleProperty regsProp = new ModuleProperty(ModuleProperty.NAMEPROPERTY);
			regsProp.setCategory(visualizationManager.getData().getModule(moduleId).getExpList().size()+" "+"Conditions");
			regsProp.setName(visualizationManager.getData().getModule(moduleId).getExpList().get(i).getId());
			regsProp.setDisplayName(visualizationManager.getData().getModule(moduleId).getExpList().get(i).getId());
			regsProp.setShortDescription("A property of this module.");
			regsProp.setValue(visualizationManager.getData().getModule(moduleId).getExpList().get(i).getName());
			regsProp.setEditable(true);
			regsProp.setType(null);
			properties.add(regsProp);
		}
		for(int i=0;i<visualizationManager.getData().getModule(moduleId).getRegList().size();i++)
		{
			ModuleProperty regsProp = new ModuleProperty(ModuleProperty.VISIBILITYREGULATORPROPERTY);
			regsProp.setCategory(visualizationManager.getData().getModule(moduleId).getRegList().size()+" "+"Regulators");
			regsProp.setName(visualizationManager.getData().getModule(moduleId).getRegList().get(i));
			regsProp.setDisplayName(visualizationManager.getData().getModule(moduleId).getRegList().get(i));
			regsProp.setShortDescription("A property of this module.");
			String reg = visualizationManager.getData().getModule(moduleId).getRegList().get(i);
			System.out.println(reg+"??");
			// regulator ids carry a one-letter prefix followed by a 1-based index
			int count = Integer.parseInt(reg.substring( 1 )) - 1;
			// Worked example: an id whose text after its first character is 5 gives count 4, the
			// fifth entry of the global regulator list. A non-numeric suffix or an index past the
			// end of the list throws, and because addContent runs from the constructor, the panel
			// is then never built.
			String name = DataManager.getDataManager().getRegList().get(count).getName();
			regsProp.setValue(name);
			regsProp.setEditable(true);
			regsProp.setType(null);
			properties.add(regsProp);
		}
		for(int i=0;i<visualizationManager.getData().getModule(moduleId).getMotifList().size();i++)
		{
			ModuleProperty regsProp = new ModuleProperty(ModuleProperty.VISIBILITYMOTIFPROPERTY);
			regsProp.setCategory(visualizationManager.getData().getModule(moduleId).getMotifList().size()+" "+"Motifs");
			regsProp.setName(visualizationManager.getData().getModule(moduleId).getMotifList().get(i));
			regsProp.setDisplayName(visualizationManager.getData().getModule(moduleId).getMotifList().get(i));
			regsProp.setShortDescription("A property of this module.");
			String motif = visualizationManager.getData().getModule(moduleId).getMotifList().get(i);
			// Motif ids are resolved the same way against the global motif list, so the same
			// numbering rule and the same failure cases apply.
			int count = Integer.parseInt(motif.substring( 1 )) - 1;
			String name = DataManager.getDataManager().getMotifList().get(count).getName();
			regsProp.setValue(name);
			regsProp.setEditable(true);
			regsProp.setType(null);
			properties.add(regsProp);
		}
		setProperties(properties.toArray(new Property[0]));
	}
	
	/**
	 * Builds the single color row. For module id 7 the heading is "Module7's color", and both the
	 * name and the display name are "Module7". Its value starts as the color ColorManager holds
	 * for this id; declaring Color as the type lets the sheet offer a color editor, and the
	 * listener passes the chosen Color to changeModuleColor.
	 */
	protected ModuleProperty createColorProperty() {
		ModuleProperty colorProp = new ModuleProperty(ModuleProperty.COLORPROPERTY);
		StringBuilder category = new StringBuilder();
		category.append("Module");
		category.append(visualizationManager.getData().getModule(moduleId).getId());
		category.append("'s color");
		colorProp.setCategory(category.toString());
		StringBuilder color = new StringBuilder();
		color.append("Module");
		color.append(visualizationManager.getData().getModule(moduleId).getId());
		colorProp.setName(color.toString());
		StringBuilder name = new StringBuilder();
		name.append("Module");
		name.append(visualizationManager.getData().getModule(moduleId).getId());
		colorProp.setDisplayName(name.toString());
		colorProp.setShortDescription("Color of this module.");
		colorProp.setValue(ColorManager.getColorManager().getModuleColor(moduleId));
		colorProp.setEditable(true);
		colorProp.setType(Color.class);
		return colorProp;
	}
	
	/**
	 * Builds a single Name row whose value is the module id, typed as String; it carries the
	 * NAMEPROPERTY code, which the listener ignores.
	 */
	protected ModuleProperty createNameProperty() {
		ModuleProperty nameProp = new ModuleProperty(ModuleProperty.NAMEPROPERTY);
		nameProp.setName("Name");
		nameProp.setDisplayName("Name");
		nameProp.setShortDescription("Name of this module.");
		nameProp.setValue(visualizationManager.getData().getModule(moduleId).getId());
		nameProp.setEditable(true);
		nameProp.setType(String.class);
		return nameProp;
	}

	/**
	 * Builds one row whose value is the module's whole gene id list, rather than one row per gene
	 * as addContent does.
	 */
	protected ModuleProperty createGeneProperty() {
		ModuleProperty genesProp = new ModuleProperty(ModuleProperty.VISIBILITYCONDITIONPROPERTY);
		genesProp.setCategory("Genes");
		genesProp.setName("Genes");
		genesProp.setDisplayName("Genes");
		genesProp.setShortDescription("Genes of this module.");
		genesProp.setEditable(true);
		genesProp.setType(null);

		genesProp.setValue(visualizationManager.getData().getModule(moduleId).getGeneIdList());
		return genesProp;
	}
	protected ModuleProperty createExpProperty() {
		ModuleProperty regsProp = new ModuleProperty(ModuleProperty.VISIBILITYCONDITIONPROPERTY);
		regsProp.setCategory("Conditions: "+visualizationManager.getData().getModule(moduleId).getExpIdList().size());
		for(int i=0;i<visualizationManager.getData().getModule(moduleId).getExpIdList().size();i++)
		{
			regsProp.setName("Props");
			regsProp.setDisplayName("Props");
			regsProp.setShortDescription("Properties of this module.");
			regsProp.setEditable(true);
			regsProp.setType(null);

			regsProp.setValue(visualizationManager.getData().getModule(moduleId).getExpIdList().get(i));
		}
		return regsProp;
	}

	protected ModuleProperty createRegulatorProperty() {
		ModuleProperty regsProp = new ModuleProperty(ModuleProperty.VISIBILITYREGULATORPROPERTY);
		regsProp.setCategory("Conditions: "+visualizationManager.getData().getModule(moduleId).getRegList().size());
		for(int i=0;i<visualizationManager.getData().getModule(moduleId).getRegList().size();i++)
		{
			regsProp.setName("Props");
			regsProp.setDisplayName("Props");
			regsProp.setShortDescription("Properties of this module.");
			regsProp.setEditable(true);
			regsProp.setType(null);

			regsProp.setValue(visualizationManager.getData().getModule(moduleId).getRegList().get(i));
		}
		return regsProp;
	}
	
	protected ModuleProperty createMotifProperty() {
		ModuleProperty regsProp = new ModuleProperty(ModuleProperty.VISIBILITYMOTIFPROPERTY);
		regsProp.setCategory("Conditions: "+visualizationManager.getData().getModule(moduleId).getMotifList().size());
		for(int i=0;i<visualizationManager.getData().getModule(moduleId).getMotifList().size();i++)
		{
			regsProp.setName("Props");
			regsProp.setDisplayName("Props");
			regsProp.setShortDescription("Properties of this module.");
			regsProp.setEditable(true);
			regsProp.setType(null);

			regsProp.setValue(visualizationManager.getData().getModule(moduleId).getMotifList().get(i));
		}
		return regsProp;
	}
	
	/**
	 * Property row tagged with an int code that tells the listener what kind of row was edited.
	 * The codes and constructor are private, yet the enclosing panel can use them because it is
	 * the outer class. Being compile-time constants, the codes can also serve as switch case
	 * labels.
	 */
	public class ModuleProperty
	extends DefaultProperty {
		private static final long serialVersionUID = 1L;
		private static final int COLORPROPERTY = 1;
		private static final int NAMEPROPERTY = 2;
		private static final int VISIBILITYCONDITIONPROPERTY = 7;
		private static final int VISIBILITYMOTIFPROPERTY = 8;
		private static final int VISIBILITYREGULATORPROPERTY = 9;
		private int propertyType;
		
		private ModuleProperty(int propType) {
			super();
			propertyType = propType;
		}
		
		private int getPropertyType() {
			return propertyType;
		}
	}
}
