/*
 * Holds one event: an integer code, called level here, and any payload object; LogManager creates
 * one per fired event.
 */
package edu.dortero.Logging;

public class LogMessage{
	private Object arg;
	private int level;
	
	public LogMessage ( LogMessage lm){
		this.arg = lm.getObject();
		this.level = lm.getLevel();
	}
	
	public LogMessage ( Object arg, int level){
		this.setObject(arg);
		this.setLevel(level);
	}
	
	public void setObject (Object o){
		arg=o;
	}
	
	public Object getObject (){
		return arg;
	}
	
	/**
	 * Throws ClassCastException unless the payload is a Float; a null payload returns null.
	 */
	public Float getFloat(){
		
		return (Float)arg;
	}
	
	public void setLevel (int lev){
		this.level=lev;
	}
	
	public int getLevel (){
		return this.level;
	}
}
