package edu.dortero;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.IO.Parser.XMLParser;
import edu.dortero.Logging.LogManager;
import edu.dortero.Plugins.InputPlugin.ModuleInputPlugin.ModuleInputPlugin;

import java.io.File;
import java.nio.file.Files;

/**
 * Test helper: the README's example files, and the example XML (or another module XML file) loaded
 * as Open Module XML File loads it (data set, event 20 and the "Refresh SVG" event 17 fired).
 */
public class TestData {

	public static File example(String name) {
		return new File(System.getProperty("basedir"), "examples/" + name);
	}

	/** The example XML with its first gene's first property replaced, in a temp file. */
	public static File exampleWith(String property) throws Exception {
		String xml = Files.readString(example("modules.xml").toPath());
		File f = File.createTempFile("modules", ".xml");
		f.deleteOnExit();
		Files.writeString(f.toPath(), xml.replaceFirst("property id=\"R1\">3.2<", property));
		return f;
	}

	public static Data load() throws Exception {
		return load(example("modules.xml"));
	}

	public static Data load(File file) throws Exception {
		DataManager dm = DataManager.getDataManager();
		dm.reset();
		Data data = new XMLParser().parse(file);
		dm.setData(data);
		ColorManager.getColorManager().reset();
		ModuleInputPlugin.moduleFileLoaded = true;
		LogManager.getLogManager().fireLogEvent(20, file.getAbsolutePath());
		LogManager.getLogManager().fireLogEvent(17, "Refresh SVG");
		return data;
	}
}
