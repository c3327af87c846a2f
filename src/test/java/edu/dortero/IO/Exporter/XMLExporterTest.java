/*
 * Round trip for the XML format: the example data is saved by DataManager.saveAsXML to a temporary
 * file, parsed back with XMLParser, and compared item by item. The comparison covers modules,
 * genes, experiments and every gene score.
 */
package edu.dortero.IO.Exporter;

import static org.junit.Assert.assertEquals;

import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.Experiment;
import edu.dortero.Data.Gene;
import edu.dortero.Data.Go;
import edu.dortero.Data.Module;
import edu.dortero.Data.Motif;
import edu.dortero.Data.Regulator;
import edu.dortero.IO.Parser.XMLParser;
import edu.dortero.TestData;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLExporterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// XMLParser answers a property it cannot place with a modal dialog, so a broken file would
	// block here rather than fail.
	@Test(timeout = 60000)
	public void savedXmlLoadsBackWithTheSameData() throws Exception {
		Data data = TestData.load();
		File f = new File(tmp.getRoot(), "saved.XML");
		// The DataManager's data is saved, not the local variable; the comparisons assume
		// TestData.load left the same data there.
		DataManager.getDataManager().saveAsXML(f);

		Data back = new XMLParser().parse(f);
		assertEquals(data.getAlgorithmName(), back.getAlgorithmName());
		// Module ids with their gene and experiment ids.
		assertEquals(data.getModuleList().toString(), back.getModuleList().toString());
		for (Module m : data.getModuleList()) {
			Module b = back.getModule(m.getId());
			assertEquals(m.getRegList(), b.getRegList());
			assertEquals(m.getMotifList(), b.getMotifList());
		}
		assertEquals(data.getGeneIdList(), back.getGeneIdList());
		for (Gene g : data.getGeneList()) {
			Gene b = back.getGene(g.getId());
			assertEquals(g.getName(), b.getName());
			for (Regulator r : data.getRegList())
				assertEquals(g.getRegulatorScore(r), b.getRegulatorScore(r.getId()), 0f);
			for (Motif m : data.getMotifList())
				assertEquals(g.getMotifScore(m), b.getMotifScore(m.getId()), 0f);
			for (Go go : data.getGoList())
				assertEquals(g.getGoScore(go), b.getGoScore(go.getId()), 0f);
		}
		assertEquals(data.getExpIdList(), back.getExpIdList());
		for (Experiment e : data.getExpList()) {
			Experiment b = back.getExperiment(e.getId());
			assertEquals(e.getName(), b.getName());
			// Only float properties are compared; other experiment properties are not checked.
			for (String p : e.getFloatProperties())
				assertEquals(e.getPropFloatValue(p), b.getPropFloatValue(p));
		}
	}
}
