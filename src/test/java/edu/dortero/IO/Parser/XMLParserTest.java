/*
 * Parses the example modules.xml, and variants built by TestData.exampleWith from a fragment, and
 * checks what the parser returns. An unknown gene property id shows a modal message and parse
 * returns null. A non-numeric score throws NumberFormatException out of parse.
 */
package edu.dortero.IO.Parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import edu.dortero.Data.Data;
import edu.dortero.Data.DataManager;
import edu.dortero.Data.Module;

import edu.dortero.Dialogs;
import edu.dortero.TestData;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class XMLParserTest {

	@Test
	public void loadsModulesGenesAndExperiments() throws Exception {
		Data data = new XMLParser().parse(TestData.example("modules.xml"));
		DataManager dm = DataManager.getDataManager();
		// Clears the shared DataManager before the parsed data is put in.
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
		// GO properties are read as gene property floats, here 1 for GO1 on gene 3.
		assertEquals(1f, data.getGene("3").getGenePropFloatValue("GO1"), 0f);
	}

	@Test
	public void unknownGenePropertyIdShowsADialogAndGivesNoData() throws Exception {
		File xml = TestData.exampleWith("property id=\"XX\">3.2<");
		// Parsed on another thread because the modal message would block the calling thread.
		// FutureTask hands back the result, or the exception, through get.
		FutureTask<Data> parse = new FutureTask<Data>(() -> new XMLParser().parse(xml));
		new Thread(parse).start();
		assertEquals("The data format of gene properties is not correct", Dialogs.closeMessage());
		// The 30-second bound stops the test from hanging if parse does not finish after the
		// message closes.
		assertNull(parse.get(30, TimeUnit.SECONDS));
	}

	@Test(expected = NumberFormatException.class)
	public void scoreThatIsNoNumberFailsTheParse() throws Exception {
		new XMLParser().parse(TestData.exampleWith("property id=\"R1\">x<"));
	}
}
