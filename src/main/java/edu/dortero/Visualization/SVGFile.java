/*
 * Builds an SVG document in memory as a list of text lines and then writes it to a file. One of
 * the open overloads starts the list with the XML declaration and the opening svg tag. The add
 * methods each append one finished line built from the arguments and the shared style fields.
 * close appends the closing tag. The order open, additions, close, save gives a complete document.
 * The gradient stops use colours fixed by the constructor.
 */
package edu.dortero.Visualization;

import edu.dortero.Color.ColorManager;

import java.awt.Color;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Vector;

public class SVGFile {
	
	/**
	 * One entry per output line. While open, entry 0 is the XML declaration and entry 1 the svg
	 * start tag. Everything later is content in call order.
	 */
	private ArrayList<String> datei = new ArrayList<String>();
	/**
	 * Placed inside the style attribute of every text element. The constructor sets it to a font
	 * family.
	 */
	public String textStyle = new String();
	/**
	 * Appended raw after a space, so it must already be complete attribute text such as an event
	 * attribute.
	 */
	public String textInteractStyle = new String();
	/**
	 * Placed inside the style attribute of shapes and rectangles. Under SVG styling rules, fill or
	 * stroke given here take precedence over the fill and stroke attributes that addRect also
	 * writes.
	 */
	public String graphicStyle = new String();
	/**
	 * Appended raw after a space inside rect tags, like textInteractStyle for text.
	 */
	public String interactStyle = new String();
	/**
	 * True between open and close. It gates elementCount and elementDelete.
	 */
	private boolean fileOpen = false;
	/**
	 * Only slots 1 to 3 are read, as red, green and blue of the 0% gradient stop. stopColor plays
	 * the same role for the 100% stop.
	 */
	private int startColor[]= new int[4];
	private int stopColor[]= new int[4];

	
	/**
	 * Every int caller reaches this overload by widening to double. For example, variable("
	 * width", 800) yields ` width="800.0"`. Keys carry their own leading space so results can be
	 * concatenated directly.
	 */
	private String variable(String key, double value){
		String temp ="";
		temp += key;
		temp +="=\"" ;
		temp += Double.toString(value);
		temp +="\"";
		return temp;
		}
	
	/**
	 * The value is inserted as given, so it must already be valid inside a double-quoted
	 * attribute.
	 */
	private String variable(String key, String value){
		String temp ="";
		temp += key;
		temp +="=\"" ;
		temp += value;
		temp +="\"";
		return temp;
		}
	
	/**
	 * Appends a unit to the value, e.g. (" x1", "30", "%") gives ` x1="30%"`.
	 */
	private String variable(String key, String value, String measurement){
		String temp ="";
		temp += key;
		temp +="=\"" ;
		temp += value;
		temp += measurement;
		temp +="\"";
		return temp;
		}
	
	/**
	 * Clears any earlier content, so only one document is built at a time. Unlike the String
	 * overloads, it declares no xlink namespace, so addUse output has no bound prefix.
	 */
	public void open(int width, int height){
		datei.clear();
		datei.add("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
		StringBuilder temp = new StringBuilder();
		temp.append("<svg");
		temp.append(variable(" width",width));
		temp.append(variable(" height",height));
		temp.append(">");
		datei.add(temp.toString());
		fileOpen = true;
	}
	
	/**
	 * Passing strings lets the size carry units or percentages, with no ".0" suffix added.
	 */
	public void open(String width, String height){
		datei.clear();
		datei.add("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
		StringBuilder temp = new StringBuilder();
		temp.append("<svg");
		temp.append(variable(" width",width));
		temp.append(variable(" height",height));
		temp.append(variable(" xmlns:xlink","http://www.w3.org/1999/xlink"));
		temp.append(">");
		datei.add(temp.toString());
		fileOpen = true;
	}
	
	public void open(String id, String width, String height){
		datei.clear();
		datei.add("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>");
		StringBuilder temp = new StringBuilder();
		temp.append("<svg");
		temp.append(variable(" id",id));
		temp.append(variable(" width",width));
		temp.append(variable(" height",height));
		temp.append(variable(" xmlns:xlink","http://www.w3.org/1999/xlink"));
		temp.append(">");
		datei.add(temp.toString());
		fileOpen = true;
	}
	
	/**
	 * The script is wrapped in CDATA, so functions must not contain "]]>", which would end the
	 * section early.
	 */
	public void addFunctions(String functions){
		datei.add("<script type='text/ecmascript'><![CDATA[ "+functions+" ]]></script>");
	}
	
	/**
	 * Lines are appended as given, for example a list taken from another SVGFile's getData.
	 */
	public void add(ArrayList<String> data){
		datei.addAll(data);
	}
	
	/**
	 * After this, elementCount returns 0 and elementDelete does nothing.
	 */
	public void close(){
		datei.add("</svg>");
		fileOpen = false;
	}
	
	/**
	 * Each stored line is written followed by "\n", in the UTF-8 that the declaration names. An
	 * existing file is overwritten.
	 */
	public void savetofile(String filename) throws Exception{
		// The FileWriter charset argument keeps the bytes consistent with the encoding named in
		// the header line.
		FileWriter f = new FileWriter(filename, StandardCharsets.UTF_8);
		for (int i=0; i< datei.size();i++) {
			f.write(datei.get(i).toString()+"\n");
		}
		f.close();
	}
	
	/**
	 * Writes any line list in the same format as the instance method. This lets callers save data
	 * assembled outside an SVGFile.
	 */
	public static void savetofile(String filename, ArrayList<String> svgData) throws Exception{
		FileWriter f = new FileWriter(filename, StandardCharsets.UTF_8);
		for (int i=0; i< svgData.size();i++) {
			f.write(svgData.get(i).toString()+"\n");
		}
		f.close();
	}
	
	/**
	 * Text goes between the tags unescaped, so markup characters in it become part of the
	 * document. The rotation pivots on (x, y), so degrees 90 turns the label about its own anchor
	 * point.
	 */
	public void addText(String text, double x, double y, String color, int degrees, String type, int fontSize){
		StringBuilder temp = new StringBuilder();
		temp.append("<text");
		temp.append(variable(" x",x));
		temp.append(variable(" y",y));
		temp.append(variable(" fill",color));
		temp.append(variable(" style",textStyle));
		temp.append(" "+textInteractStyle);
		// x and y concatenate as doubles, e.g. 10 becomes "10.0", which the rotate syntax accepts.
		temp.append(" transform = 'rotate("+degrees+","+x+","+y+")' ");
		temp.append(variable(" type",type));
		// fontSize is widened too, producing e.g. font-size="12.0".
		temp.append(variable(" font-size",fontSize));
		temp.append(">");
		temp.append(text);
		temp.append("</text>");
		datei.add(temp.toString());
	}
	
	public void addText(String text, String id, double x, double y, String color, int degrees,int fontSize){
		StringBuilder temp = new StringBuilder();
		temp.append("<text");
		temp.append(variable(" id",id));
		temp.append(variable(" x",x));
		temp.append(variable(" y",y));
		temp.append(variable(" fill",color));
		temp.append(variable(" style",textStyle));
		temp.append(" "+textInteractStyle);
		temp.append(" transform = 'rotate("+degrees+","+x+","+y+")' ");
		temp.append(variable(" font-size",fontSize));
		temp.append(">");
		temp.append(text);
		temp.append("</text>");
		datei.add(temp.toString());
	}
	
	
	/**
	 * display takes SVG display values. For example, "none" hides the label until a script changes
	 * it.
	 */
	public void addText(String text, String id, double x, double y, String color, int degrees,int fontSize,String display){
		StringBuilder temp = new StringBuilder();
		temp.append("<text");
		temp.append(variable(" id",id));
		temp.append(variable(" x",x));
		temp.append(variable(" y",y));
		temp.append(variable(" fill",color));
		temp.append(variable(" style",textStyle));
		temp.append(" "+textInteractStyle);
		temp.append(" transform = 'rotate("+degrees+","+x+","+y+")' ");
		temp.append(variable(" font-size",fontSize));
		temp.append(variable(" display",display));
		temp.append(">");
		temp.append(text);
		temp.append("</text>");
		datei.add(temp.toString());
	}
	
	/**
	 * rx and ry of 2 round every corner. Integer x and y still print with ".0" through variable.
	 */
	public void addRect(String id,int x, int y, double width, double height, String title, String desc, String color, String stroke, String type){
		StringBuilder temp = new StringBuilder();
		temp.append("<rect rx='2' ry='2' ");
		temp.append(variable(" id",id));
		temp.append(variable(" x",x));
		temp.append(variable(" y",y));
		temp.append(variable(" width",width));
		temp.append(variable(" height",height));
		temp.append(variable(" fill",color));
		temp.append(variable(" stroke",stroke));
		temp.append(variable(" style",graphicStyle));
		temp.append(variable(" title",title));
		temp.append(variable(" desc",desc));
		temp.append(variable(" type",type));
		temp.append(" "+interactStyle);
		temp.append(">");
		temp.append("</rect>");
		datei.add(temp.toString());
	}
	
	public void addRect(String id,int x, int y, double width, double height, String color, String stroke){
		StringBuilder temp = new StringBuilder();
		temp.append("<rect rx='2' ry='2' ");
		temp.append(variable(" id",id));
		temp.append(variable(" x",x));
		temp.append(variable(" y",y));
		temp.append(variable(" width",width));
		temp.append(variable(" height",height));
		temp.append(variable(" fill",color));
		temp.append(variable(" stroke",stroke));
		temp.append(variable(" style",graphicStyle));
		temp.append(" "+interactStyle);
		temp.append(">");
		temp.append("</rect>");
		datei.add(temp.toString());
	}
	
	/**
	 * No fill attribute is written, so the fill comes from graphicStyle or an enclosing group.
	 */
	public void addRect(String id,int x, int y, double width, double height, String stroke){
		StringBuilder temp = new StringBuilder();
		temp.append("<rect rx='2' ry='2' ");
		temp.append(variable(" id",id));
		temp.append(variable(" x",x));
		temp.append(variable(" y",y));
		temp.append(variable(" width",width));
		temp.append(variable(" height",height));
		temp.append(variable(" stroke",stroke));
		temp.append(variable(" style",graphicStyle));
		temp.append(" "+interactStyle);
		temp.append(">");
		temp.append("</rect>");
		datei.add(temp.toString());
	}
	
	public void addRectDisplay(String id,int x, int y, double width, double height, String stroke, String display){
		StringBuilder temp = new StringBuilder();
		temp.append("<rect rx='2' ry='2' ");
		temp.append(variable(" id",id));
		temp.append(variable(" x",x));
		temp.append(variable(" y",y));
		temp.append(variable(" width",width));
		temp.append(variable(" height",height));
		temp.append(variable(" stroke",stroke));
		temp.append(variable(" style",graphicStyle));
		temp.append(variable(" display",display));
		temp.append(" "+interactStyle);
		temp.append(">");
		temp.append("</rect>");
		datei.add(temp.toString());
		
	}
	
	/**
	 * xlink:href only resolves when the document was started with one of the String open
	 * overloads, which declare the xlink namespace.
	 */
	public void addUse(String id, String target){
		String temp = "<use";
		temp += variable(" id",id);
		temp += variable(" xlink:href",target);
		temp += "/>";
		datei.add(temp);
	}
	
	/**
	 * Coordinates and radius print as doubles, e.g. r of 5 becomes r="5.0".
	 */
	public void addCircle(int cx,int cy,int r){
		StringBuilder temp = new StringBuilder();
		temp.append("<circle");
		temp.append(variable(" cx",cx));
		temp.append(variable(" cy",cy));
		temp.append(variable(" r",r));
		temp.append(variable(" style",graphicStyle));
		temp.append(" />");
		datei.add(temp.toString());
	}
	
	public void addEllipse(int cx,int cy,int rx,int ry){
		StringBuilder temp = new StringBuilder();
		temp.append("<ellipse");
		temp.append(variable(" cx",cx));
		temp.append(variable(" cy",cy));
		temp.append(variable(" rx",rx));
		temp.append(variable(" ry",ry));
		temp.append(variable(" style",graphicStyle));
		temp.append(" />");
		datei.add(temp.toString());
	}
	
	public void addLine(int x1,int y1,int x2,int y2){
		StringBuilder temp = new StringBuilder();
		temp.append("<line");
		temp.append(variable(" x1",x1));
		temp.append(variable(" y1",y1));
		temp.append(variable(" x2",x2));
		temp.append(variable(" y2",y2));
		temp.append(variable(" style",graphicStyle));
		temp.append(" />");
		datei.add(temp.toString());
	}
	
	/**
	 * Exactly three vertices. They print as plain integers, e.g. points="0,0 10,0 5,8".
	 */
	public void addPolygon(int x1,int y1,int x2,int y2,int x3,int y3){
		// must be extended for more than 3 points
		StringBuilder temp = new StringBuilder();
		temp.append("<polygon");
		temp.append(" points=\"");
		temp.append(Integer.toString(x1)+",");
		temp.append(Integer.toString(y1)+" ");
		temp.append(Integer.toString(x2)+",");
		temp.append(Integer.toString(y2)+" ");
		temp.append(Integer.toString(x3)+",");
		temp.append(Integer.toString(y3)+"\"");
		temp.append(variable(" style",graphicStyle));
		temp.append(" />");
		datei.add(temp.toString());
		
	}
	
	/**
	 * Each element's toString is joined with a leading space. For example, elements "0,0" and
	 * "10,5" give points=" 0,0 10,5". Elements must therefore already be formatted coordinate
	 * pairs.
	 */
	public void addPolyLine(Vector<?> points){
		StringBuilder temp = new StringBuilder();
		temp.append("<polyline");
		temp.append(" points=\"");
		
		for (int i=0; i<points.size(); i++){
			temp.append(" "+points.elementAt(i).toString());
		}
		temp.append("\" ");
		temp.append(variable(" style",graphicStyle));
		temp.append(" />");
		datei.add(temp.toString());
	}
	
	/**
	 * Elements are path command fragments joined the same way as addPolyLine, e.g. "M 0 0" then "L
	 * 10 10".
	 */
	public void addPath(Vector<?> d){
		StringBuilder temp = new StringBuilder();
		temp.append("<path");
		temp.append(" d=\"");
		for (int i=0; i<d.size(); i++){
			temp.append(" "+d.elementAt(i).toString());
		}
		temp.append("\" ");
		temp.append(variable(" style",graphicStyle));
		temp.append(" />");
		datei.add(temp.toString());
	}
	
	/**
	 * Each filter gets its own defs block. filtertype names a single primitive element, e.g.
	 * feGaussianBlur, which is then referenced by id.
	 */
	public void addFilter(String id,String filtertype,String in,String stdDeviation){
		StringBuilder temp = new StringBuilder();
		temp.append("<defs>");
		temp.append("<filter");
		temp.append(variable(" id",id)+">");
		temp.append("<"+filtertype);
		temp.append(variable(" in",in));
		temp.append(variable(" stdDeviation",stdDeviation));
		temp.append(" />");
		temp.append("</filter>");
		temp.append("</defs>");
		datei.add(temp.toString());
	}
	
	/**
	 * Coordinates are percentages of the shape's box. For example, x1 0, x2 100 and equal y values
	 * give a left-to-right blend. Because opacity is an int, only 0 and 1 fall inside
	 * stop-opacity's 0 to 1 range.
	 */
	public void addLinearGradient(String id, int x1, int y1, int x2, int y2, int opacity){
		StringBuilder temp = new StringBuilder();
		temp.append("<defs>");
		temp.append("<linearGradient");
		temp.append(variable(" id",id));
		temp.append(variable(" x1",Integer.toString(x1),"%"));
		temp.append(variable(" y1",Integer.toString(y1),"%"));
		temp.append(variable(" x2",Integer.toString(x2),"%"));
		temp.append(variable(" y2",Integer.toString(y2),"%"));
		temp.append(">");
		temp.append("<stop offset=\"0%\" style=\"stop-color:rgb("+Integer.toString(startColor[1])+", "+Integer.toString(startColor[2])+", "+Integer.toString(startColor[3])+");stop-opacity:"+opacity+"\"/>");
		temp.append("<stop offset=\"100%\" style=\"stop-color:rgb("+Integer.toString(stopColor[1])+", "+Integer.toString(stopColor[2])+", "+Integer.toString(stopColor[3])+");stop-opacity:"+opacity+"\"/>");
		temp.append("</linearGradient>");
		temp.append("</defs>");
		datei.add(temp.toString());
	}
	
	/**
	 * Centre, radius and focus are all percentages. The stops match addLinearGradient at an
	 * opacity of 1.
	 */
	public void addRadialGradient(String id, int cx, int cy, int r, int fx, int fy){
		StringBuilder temp = new StringBuilder();
		temp.append("<defs>");
		temp.append("<radialGradient");
		temp.append(variable(" id",id));
		temp.append(variable(" cx",Integer.toString(cx),"%"));
		temp.append(variable(" cy",Integer.toString(cy),"%"));
		temp.append(variable(" r",Integer.toString(r),"%"));
		temp.append(variable(" fx",Integer.toString(fx),"%"));
		temp.append(variable(" fy",Integer.toString(fy),"%"));
		temp.append(">");
		temp.append("<stop offset=\"0%\" style=\"stop-color:rgb("+Integer.toString(startColor[1])+", "+Integer.toString(startColor[2])+", "+Integer.toString(startColor[3])+");stop-opacity:1\"/>");
		temp.append("<stop offset=\"100%\" style=\"stop-color:rgb("+Integer.toString(stopColor[1])+", "+Integer.toString(stopColor[2])+", "+Integer.toString(stopColor[3])+");stop-opacity:1\"/>");
		temp.append("</radialGradient>");
		temp.append("</defs>");
		datei.add(temp.toString());
	}
	
	
	/**
	 * Counts stored lines after the two header lines, including group tags. For example, after
	 * open plus three additions, size 5 gives 3.
	 */
	public int elementCount(){
		int x = 0;
		
		if (fileOpen){
			x = datei.size()-2;
		}  else {
			x=0;
		}
		return x;
		
	}
	
	/**
	 * Removes stored line index+1 when index is at most elementCount. For example, with three
	 * additions, index 3 removes entry 4, the most recent line.
	 */
	public void elementDelete(int index){
		if (fileOpen){
			if (elementCount()>=index){
				datei.remove(index+1);
			}
		}	
	}
		
	
	/**
	 * Sets the first gradient stop to rgb(0,0,0) and the last to rgb(255,255,255). Both interact
	 * styles stay empty, so text and rect tags get only an extra space from them.
	 */
	public SVGFile(){
		startColor[1] = 0;
	    startColor[2] = 0;
	    startColor[3] = 0;
		
		stopColor[1] = 255;
	    stopColor[2] = 255;
	    stopColor[3] = 255;
	    
	    textStyle = "font-family:Arial;";
	    
	    graphicStyle = "fill:red;stroke:black;stroke-width:2pt;";
	    
	    fileOpen = false;
		
	}
	
	/**
	 * Writes single-quoted attributes directly, without variable, and marks the group visible.
	 */
	public void addGroupBeginTag2(String moduleID, String type) {
		datei.add("<g id='"+moduleID+"' type ='"+type+"' visibility='visible'>");
	}
	
	/**
	 * Each begin tag needs a later addGroupEndTag before close, and nothing here checks the
	 * pairing.
	 */
	public void addGroupBeginTag(String id) {
		String temp = ("<g"+variable(" id", id)+">");
		datei.add(temp);
	}

	public void addGroupBeginTag(String id, int translateX, int translateY) {
		String temp = ("<g"+variable(" id", id)+variable(" transform","translate("+translateX+","+translateY+")")+">");
		datei.add(temp);
	}

	/**
	 * Attributes set on a group are inherited by its children, so shapes without their own fill
	 * take this colour.
	 */
	public void addGroupBeginTag(String id, Color color) {
		String temp = ("<g"+variable(" id", id)+variable(" fill",ColorManager.getColorAsString(color))+">");
		datei.add(temp);
	}

	public void addGroupBeginTag(String id, Color color, Color color2) {
		String temp = ("<g"+variable(" id", id)+variable(" fill",ColorManager.getColorAsString(color))+variable(" stroke",ColorManager.getColorAsString(color2))+">");
		datei.add(temp);
	}

	public void addGroupBeginTag(String id, String display) {
		String temp = ("<g"+variable(" id", id)+variable(" display",display)+">");
		datei.add(temp);
		
	}
	
	public void addGroupBeginTag(String id, Color color, String display) {
		String temp = ("<g"+variable(" id", id)+variable(" fill",ColorManager.getColorAsString(color))+variable(" display",display)+">");
		datei.add(temp);
		
	}
	
	public void addGroupBeginTag(String id, Color color, Color color2, String display) {
		String temp = ("<g"+variable(" id", id)+variable(" fill",ColorManager.getColorAsString(color))+variable(" stroke",ColorManager.getColorAsString(color2))+variable(" display",display)+">");
		datei.add(temp);
		
	}
	
	public void addGroupEndTag(){
		datei.add("</g>");
	}
	
	/**
	 * Returns the live list, so changes made through it alter this document.
	 */
	public ArrayList<String> getData() {
		return datei;
	}
	
	/**
	 * Removes the header too, so open must be called again before adding content.
	 */
	public void clear(){
		datei.clear();
	}

}
