/*
 * Writes a list of modules to an SVG file in which each module becomes two rectangles, a wider
 * outline with a hidden name label and a smaller translucent mask, plus an embedded script that
 * highlights them on mouse hover. exportXML opens the SVGFile, adds the script text and lets
 * addContent emit the groups for each module, then closes and saves. addContent relies on the
 * style fields of SVGFile staying set between calls, so each style is assigned just before the
 * element it should affect. The type strings written on the rects are the same strings the script
 * compares against when it looks for module outlines.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import edu.dortero.Visualization.SVGFile;

public class SVGExporter {

	/**
	 * Type value written on each module outline rect and its outer group; the script loops act
	 * only on rects whose type attribute equals this value, and since the script text is built
	 * from this constant, both sides change together.
	 */
	private final static String MODULE = "m";
	private final static String G = "m";
	private final static String GModule = "g_m";
	private final static String GMask = "g_m";
	private final static String MASK = "mask";
	public final static String REGTEXT = "r_t";
	public final static String GENTEXT = "g_t";
	private final static String MODULETEXT = "m_t";


	public SVGExporter() {
	}

	/**
	 * exportXML
	 *
	 * @param data SVGModuleList
	 * @param fileName String
	 */
	public void exportXML(SVGModuleList data, String fileName) throws Exception {
		// Calls go in this order: open, then addFunctions, then the content, then close before
		// savetofile, so the file is saved only after the document is closed.
		SVGFile svgFile = new SVGFile();

		SVGInfo t = data.getEmptyLocation();
		svgFile.open(t.$xPos, t.$yPos);
		// The script is built as one string: statements inside a function are joined with no
		// separator and rely on their own semicolons and braces, and a newline is added only after
		// most function bodies.
		StringBuilder g = new StringBuilder("");

		g.append("function focusOn(evt){");
		g.append("var element = evt.target;");
		g.append("element.setAttribute('fill-opacity', '0.9');");
		g.append("element.setAttribute('stroke', 'black');");
		g.append("}\n");
		g.append("function deFocusOn(evt){");
		g.append("var element = evt.target;");
		g.append("element.setAttribute('fill-opacity', '0.2');");
		g.append("}\n");
		g.append("function focusOnModule(evt){");
		g.append("var rects = document.documentElement.getElementsByTagName('rect');");
		g.append("a = rects.length;");
		g.append("i = 0;");
		g.append("while (i !=  a){");
		g.append("var o = rects.item(i);");
		// The unbraced if runs only the next statement, so actualFocusOnModule is called for each
		// rect that shares the hovered element's id and has the module type; the loop walks every
		// rect in the document.
		g.append("if((o.getAttribute('id') == evt.target.getAttribute('id'))) if( (o.getAttribute('type') == '"+ MODULE +"'))                        ");
		g.append("actualFocusOnModule(o);");
		g.append("i++;");
		g.append("}");
		g.append("}\n");
		// Works on the parent group of the given rect: every text sibling becomes visible and
		// every rect sibling gets a solid black stroke, which is how the hidden module name
		// appears on hover.
		g.append("function actualFocusOnModule(element){");
		g.append("var e = element.parentNode;");
		g.append("var child = e.firstChild;");
		g.append(" while (child != null) {");
		g.append("if (child.nodeName == 'text') {");
		g.append("child.setAttribute('fill-opacity', '1.5');");
		g.append("} else if (child.nodeName == 'rect') { ");
		g.append("                            child.setAttribute('stroke', 'black');");
		g.append("                            child.setAttribute('stroke-opacity', '1.0');");
		g.append("                    } ");
		g.append("                    child = child.nextSibling;");
		g.append("            }");
		g.append("}\n");
		// Unlike focusOnModule, this dims every module outline in the document, not only the one
		// under the pointer.
		g.append(" function deFocusOnModule(evt) {");
		g.append("            var rects = document.documentElement.getElementsByTagName('rect');");
		g.append("            a = rects.length;");
		g.append("            i = 0;");
		g.append("            while (i !=  a){");
		g.append("                 var o = rects.item(i);");
		g.append("                 if( (o.getAttribute('type') == '" + MODULE + "')){");
		g.append("                     actualDeFocusOnModule(o);}");
		g.append("                 i++;");
		g.append("            }");
		g.append("}\n");
		g.append(" function actualDeFocusOnModule(element)\t{");
		g.append("            var e = element.parentNode;");
		g.append("            var child = e.firstChild;");
		g.append("            while (child != null) { \t");
		g.append("                    if (child.nodeName == 'text') { ");
		g.append("                            child.setAttribute('fill-opacity', '0.0'); ");
		g.append("                    } else if (child.nodeName == 'rect') { \t\t\t");
		g.append("                            child.setAttribute('stroke-opacity', '0.2');");
		g.append("                    }");
		g.append("                    child = child.nextSibling;");
		g.append("}");
		g.append("}  \n");
		g.append(" function focusOnGroup(evt) {");
		g.append("           actualFocusOnGroup( evt.target);");
		g.append("}\n");
		g.append(" function actualFocusOnGroup(element)\t{");
		g.append("            var e = element.parentNode;");
		g.append("            var child = e.firstChild;");
		g.append("            while (child != null) {");
		g.append("                    if (child.nodeName == 'text') {");
		g.append("                            child.setAttribute('fill', 'orange');");
		g.append("                    } else if (child.nodeName == 'rect') { ");
		g.append("                            child.setAttribute('stroke', 'black');");
		g.append("                            child.setAttribute('stroke-opacity', '1.0');");
		g.append("}");
		g.append("                    child = child.nextSibling;");
		g.append("}");
		g.append("}  \n");
		g.append(" function deFocusOnGroup(evt)\t{");
		g.append("            actualDeFocusOnGroup(evt.target);");
		g.append("}\n");
		g.append(" function actualDeFocusOnGroup(element)\t{");
		g.append("            var e = element.parentNode;");
		g.append("            var child = e.firstChild;");
		g.append("            while (child != null) {");
		g.append("                    if (child.nodeName == 'text') {");
		g.append("                            child.setAttribute('fill', 'gray');");
		g.append("                    } else if (child.nodeName == 'rect') {");
		g.append("                            child.setAttribute('stroke-opacity', '0.2');");
		g.append("}");
		g.append("                    child = child.nextSibling;");
		g.append("}");
		g.append("}\n");
		// Highlights both groups named by the target's xAttr and yAttr, and the module whose id is
		// the part of xAttr after its last '@'; for example an xAttr of "g1@M7" gives "M7", and
		// one without '@' gives the whole string because lastIndexOf returns -1.
		g.append(" function focusOnValue(evt) {");
		g.append("           var x =   evt.target.getAttribute('xAttr');");
		g.append("           actualFocusOnGroup(document.getElementById(x));");
		g.append("           actualFocusOnGroup(document.getElementById(evt.target.getAttribute('yAttr')));");
		g.append("           actualFocusOnModule(document.getElementById(x.substring(x.lastIndexOf('@')+1,x.length)));");
		g.append("}");
		g.append(" function deFocusOnValue(evt)\t{");
		g.append("           var x =   evt.target.getAttribute('xAttr');");
		g.append("           actualDeFocusOnGroup(document.getElementById(x));");
		g.append("           actualDeFocusOnGroup(document.getElementById(evt.target.getAttribute('yAttr')));");
		g.append("           actualDeFocusOnModule(document.getElementById(x.substring(x.lastIndexOf('@')+1,x.length)));");
		g.append("}  \n  ");
		// Hovering a mask first highlights the module outline with the same id, then raises the
		// fill opacity of every rect in the mask's own group from the initial 0.3 to 0.7;
		// deFocusOnMask restores 0.3 and dims all outlines.
		g.append(" function focusOnMask(evt) {");
		g.append("            var rects = document.documentElement.getElementsByTagName('rect');");
		g.append("            a = rects.length;");
		g.append("            i = 0;");
		g.append("            while (i !=  a){");
		g.append("                 var o = rects.item(i);");
		g.append("                 if((o.getAttribute('id') == evt.target.getAttribute('id'))) if( (o.getAttribute('type') == '" + MODULE + "'))                        ");
		g.append("                     actualFocusOnModule(o);");
		g.append("                 i++;");
		g.append("            }");
		g.append("            var e = evt.target.parentNode;");
		g.append("            var child = e.firstChild;");
		g.append("            while (child != null) {");
		g.append("                  if (child.nodeName == 'rect'){");
		g.append("                            child.setAttribute('fill-opacity', '0.7');");
		g.append("}");
		g.append("child = child.nextSibling;");
		g.append("}");
		g.append("}\n");
		g.append(" function deFocusOnMask(evt) {");
		g.append("            var rects = document.documentElement.getElementsByTagName('rect');");
		g.append("            a = rects.length;");
		g.append("            i = 0;");
		g.append("            while (i !=  a){");
		g.append("                 var o = rects.item(i);");
		g.append("                if( (o.getAttribute('type') == '" + MODULE + "'))");
		g.append("                     actualDeFocusOnModule(o);");
		g.append("                 i++;");
		g.append("            }");
		g.append("            var e = evt.target.parentNode;");
		g.append("            var child = e.firstChild;");
		g.append("            while (child != null) {");
		g.append("                  if (child.nodeName == 'rect'){");
		g.append("                            child.setAttribute('fill-opacity', '0.3');");
		g.append("}");
		g.append("child = child.nextSibling;");
		g.append("}");
		g.append("}\n");

		

		svgFile.addFunctions(g.toString());

		addContent(svgFile, data);

		svgFile.close();
		svgFile.savetofile(fileName);
	}

	/**
	 * addContent
	 *
	 * @param svgFile SVGFile
	 * @param data SVGModuleList
	 */
	private void addContent(SVGFile svgFile, SVGModuleList data) {
		// For each module three groups are opened and three closed: an outer group typed MODULE,
		// an inner group holding the outline and name, and a sibling group holding the mask.
		SVGModule m;
		for(int i=0;i<data.size(); i++){
			m = data.get(i);
			//module
			svgFile.addGroupBeginTag2(m.getName() + " elements", MODULE);
			svgFile.addGroupBeginTag2("Group_" + m.getName(), GModule);
			// The outline starts with a faint stroke (opacity 0.2) and no fill; the hover script
			// raises the stroke opacity to 1.0 and lowers it back.
			svgFile.graphicStyle = "stroke-width:1;stroke-opacity:0.2";
			svgFile.interactStyle = "fill-opacity='0.0' onmouseover='focusOnModule(evt)' onmouseout= 'deFocusOnModule(evt)'";
			// The outline sits 12 units left of and above the module position and is 12 wider and
			// taller; a module at (100, 50) of size 80 by 40 gives an outline from (88, 38) to
			// (180, 90) and a mask from (100, 50) to (168, 78), so the mask lies inside the
			// outline.
			svgFile.addRect(m.getName(), (m.getXPos() - 12), (m.getYPos() - 12), m.getWidth() + 12, m.getHeigth() + 12, "Module: " + m.getName(), "none", m.getColorAsString(), "none", MODULE);
			svgFile.textStyle = "";
			svgFile.textInteractStyle = "fill-opacity='0.0' onmouseover='focusOnModule(evt)' onmouseout= 'deFocusOnModule(evt)'";
			// The name is drawn one unit above the outline's top edge, at y - 13, and starts fully
			// transparent, so it shows only when the script raises its fill-opacity.
			svgFile.addText(m.getName(), (m.getXPos() - 12), (m.getYPos() - 13), Double.toString(0), 0, MODULETEXT, 8);
			svgFile.addGroupEndTag();

			//mask
			svgFile.textStyle = "";
			// Cleared so the module hover handlers set above are not also attached to the mask.
			svgFile.textInteractStyle = "";
			svgFile.interactStyle = "";
			svgFile.addGroupBeginTag2(m.getName(), GModule);
			svgFile.graphicStyle = "";
			svgFile.interactStyle = "fill-opacity='0.3' onmouseover='focusOnMask(evt)' onmouseout= 'deFocusOnMask(evt)'";
			// The mask is given the module name, the same as the outline, which lets focusOnMask
			// find the outline by matching ids; its type is MASK, so the script's module loops
			// skip it.
			svgFile.addRect(m.getName() + "", m.getXPos(), m.getYPos(), m.getWidth() - 12, m.getHeigth() - 12, "Module: " + m.getName(), "none", m.getColorAsString(), "none", MASK);
			svgFile.addGroupEndTag();
			// closes the module's outer "elements" group
			svgFile.addGroupEndTag();
		}
	}


}
