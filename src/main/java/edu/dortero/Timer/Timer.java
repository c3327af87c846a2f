/*
 * Measures wall-clock time between start() and a later stop(), returned in milliseconds or as a
 * seconds string such as "1.5 s".
 */
package edu.dortero.Timer;

import java.util.Date;

/**
 * A simple timer
 */
public  class Timer
{
	private long startTime = 0;
	private long stopTime = 0;
	
	public void start()
	{
		startTime = (new Date()).getTime();
	}
	
	public void stop()
	{
		stopTime = (new Date()).getTime();
	}
	
	public long getInterval()
	{
		return stopTime - startTime;
	}
	
	public String getIntervalInSeconds()
	{
		return  (stopTime - startTime) /1000f + " s";
		
	}

}
