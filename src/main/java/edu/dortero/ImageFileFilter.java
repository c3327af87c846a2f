package edu.dortero;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one suffix such as ".xml": accepts directories and files whose name
 * ends in the suffix, ignoring case.
 */
public class ImageFileFilter extends FileFilter {

	private String suffix;

	public ImageFileFilter(String suffix) {
		this.suffix = suffix.toLowerCase();
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(suffix);
	}

	public String getDescription() {
		return "*" + suffix;
	}
}
