package edu.dortero.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *
 * is a Wrapperclass for the Java.util.Properties Class and in addition stores the filename of the
 * setting file.
 */
public class Settings extends Properties {
	

	private static final long serialVersionUID = 4956363285327072858L;
	private String fileName;

	public Settings(String file) throws IOException {
		fileName = file;
		// The file is read at construction. A missing file leaves the settings empty, and
		// writeToFile creates it. An unreadable file throws IOException to the caller.
		if (new File(fileName).exists()) {
			try (FileInputStream in = new FileInputStream(fileName)) {
				this.load(in);
			}
		}
	}

	public String getFileName() {
		return fileName;
	}
}
