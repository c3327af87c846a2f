package edu.dortero.Visualization;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A colour gradient through a list of points, divided into a number of steps. Step 0 is the first
 * point, the last step the last point; the colours between are interpolated linearly. The table is
 * built on the first lookup after a change, so points and the step count may be set in any order.
 */
public class Gradient {

	private ArrayList<Color> points = new ArrayList<Color>();
	private int numberOfSteps = 1;
	private Color[] colours = null;

	public void setNumberOfSteps(int steps) {
		this.numberOfSteps = Math.max(1, steps);
		colours = null;
	}

	public void reset() {
		points.clear();
		colours = null;
	}

	public void addPoint(Color colour) {
		points.add(colour);
		colours = null;
	}

	/**
	 * Returns the colour of the given step; steps outside 0..steps-1 take the nearest end. Null
	 * when the gradient has no points.
	 */
	public Color getColour(int step) {
		if (points.isEmpty())
			return null;
		if (colours == null)
			build();
		return colours[Math.max(0, Math.min(colours.length - 1, step))];
	}

	private void build() {
		colours = new Color[numberOfSteps];
		int segments = points.size() - 1;
		for (int i = 0; i < numberOfSteps; i++) {
			if (segments == 0 || numberOfSteps == 1) {
				colours[i] = points.get(0);
				continue;
			}
			float pos = (float) i / (numberOfSteps - 1) * segments;
			int seg = Math.min((int) pos, segments - 1);
			float t = pos - seg;
			Color a = points.get(seg), b = points.get(seg + 1);
			colours[i] = new Color(Math.round(a.getRed() + t * (b.getRed() - a.getRed())),
					Math.round(a.getGreen() + t * (b.getGreen() - a.getGreen())),
					Math.round(a.getBlue() + t * (b.getBlue() - a.getBlue())));
		}
	}
}
