package edu.dortero.IO.Parser;

import static org.junit.Assert.assertEquals;

import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;

import edu.dortero.TestData;

import org.junit.Test;

public class XMLParserTest {

	@Test
	public void loadsModulesGenesAndExperiments() throws Exception {
		Data data = new XMLParser().parse(TestData.example("modules.xml"));
		DataManager dm = DataManager.getDataManager();
		dm.reset();
		dm.setData(data);

		assertEquals(data, dm.getData());
		assertEquals("[1, 2, 3, 4]", data.getActiveModuleIdList().toString());
		assertEquals(8, data.getActiveGeneList().size());
		assertEquals("sdhC", data.getGene("5").getName());
		assertEquals(5, data.getActiveExpList().size());
		Module m2 = data.getModule("2");
		assertEquals("[3, 4, 5]", m2.getGeneIdList().toString());
		assertEquals("[2, 3, 4]", m2.getExpIdList().toString());
		assertEquals(3, data.getRegList().size());
		assertEquals(0.54f, data.getGene("1").getMotifScore("M2"), 0f);
		assertEquals(1f, data.getGene("3").getGenePropFloatValue("GO1"), 0f);
	}
}
