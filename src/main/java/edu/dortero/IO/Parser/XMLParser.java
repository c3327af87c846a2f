/*
 * Reads a module-network XML file with JDOM into a new Data object. The header values come first,
 * then optional regulator, motif and GO catalogs, genes with scored properties, experiments with
 * float properties, and finally modules that refer to all of these by id. The order matters: gene
 * properties are resolved against the catalogs, and modules are resolved against the genes and
 * experiments read before them. The regulator and motif score bounds are pushed to the shared
 * ColorManager. The fields record the most recent source file and result.
 */
package edu.dortero.IO.Parser;

import edu.dortero.Color.ColorManager;
import edu.dortero.Data.Data;
import edu.dortero.Data.DataElement;
import edu.dortero.Data.Experiment;
import edu.dortero.Data.Gene;
import edu.dortero.Data.Go;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.Regulator;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XMLParser implements ParserInterface {
	
	/**
	 * Set by parse or by the setters; each parse overwrites file and fileName.
	 */
	private File file;
	private String fileName;
	private Data data;
	
	public XMLParser() {
		
	}
	
	/**
	 * Resolves the name to a File and parses it as the File overload does.
	 */
	public Data parse(String fileName) throws IOException, JDOMException {
		return parse(new File(fileName));
	}
	
	/**
	 * Returns null, not partial data, when a gene property id cannot be resolved; XML and IO
	 * failures propagate as exceptions.
	 */
	public Data parse(File file) throws IOException, JDOMException {
		this.fileName = file.getAbsolutePath();
		this.file = file;
		data = new Data(this.fileName);
		SAXBuilder builder = new SAXBuilder();
		// do not resolve external entities or DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc;
		doc = builder.build(this.file);
		Element moduleNetworkNode = doc.getRootElement();
	
		// The xml_definition_version, algorithm and date elements are required: getChild returns
		// null when one is absent, and getValue on it then throws a NullPointerException.
		Element xmlDefVersionNode = moduleNetworkNode.getChild("xml_definition_version");
		data.setXMLDefinitionVersion(xmlDefVersionNode.getValue());
		Element algorithmNode = moduleNetworkNode.getChild("algorithm");
		data.setAlgorithmName(algorithmNode.getValue());
		Element dateNode = moduleNetworkNode.getChild("date");
		// Text that does not match the yyyy-MM-dd HH:mm:ss pattern is printed, leaves the date
		// unset, and parsing continues.
		try {
			data.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateNode.getValue()));
		} catch (ParseException pe) {
			pe.printStackTrace();
		}

		// The catalog sections are optional, but they must come before the genes, because
		// getDataElement resolves each gene property id against them.
		Element regsNode = moduleNetworkNode.getChild("regulators");
		if (regsNode != null) {
			List<Element> regNodes = regsNode.getChildren("regulator");
			for (int i = 0; i < regNodes.size(); i++) {
				Element regNode = regNodes.get(i);
				Regulator reg = new Regulator(regNode.getAttributeValue("id"), regNode.getAttributeValue("name"));
				data.addRegulator(reg);
			}
		}
		
		Element motifsNode = moduleNetworkNode.getChild("motifs");
		if (motifsNode != null) {
			List<Element> motifNodes = motifsNode.getChildren("motif");
			for (int i = 0; i < motifNodes.size(); i++) {
				Element motifNode = motifNodes.get(i);
				Motif motif = new Motif(motifNode.getAttributeValue("id"), motifNode.getAttributeValue("name"));
				data.addMotif(motif);
			}
		}

		if (moduleNetworkNode.getChild("gos") != null) {
			Element gosNode = moduleNetworkNode.getChild("gos");
			List<Element> goNodes = gosNode.getChildren("go");
			for (int i = 0; i < goNodes.size(); i++) {
				Element goNode = goNodes.get(i);
				Go go = new Go(goNode.getAttributeValue("id"), goNode.getAttributeValue("name"));
				data.addGo(go);
			}
		}
		
		// The genes element is required. The bounds start at 0, so the minimum never exceeds 0 and
		// the maximum never drops below 0: scores 0.3 and 0.8 give a minimum of 0 and a maximum of
		// 0.8.
		Element genesNode = moduleNetworkNode.getChild("genes");
		List<Element> geneNodes = genesNode.getChildren("gene");
		float maxRegScore = 0;
		float minRegScore = 0;
		float maxMotifScore = 0;
		float minMotifScore = 0;
		
		for (int i = 0; i < geneNodes.size(); i++) {
			Element geneNode = geneNodes.get(i);
			Gene gene = new Gene(geneNode.getAttributeValue("id"));
			gene.setName(geneNode.getAttributeValue("name"));
			List<Element> propertyNodes = geneNode.getChildren("property") ;
			for(int j = 0; j < propertyNodes.size(); j++){
				Element propertyNode = propertyNodes.get(j);
				// An id that getDataElement cannot resolve aborts the whole parse, with an error
				// dialog first.
				DataElement dataEle = data.getDataElement(propertyNode.getAttributeValue("id"));
				if (dataEle == null) {
					JOptionPane.showMessageDialog( null, "The data format of gene properties is not correct", "Format error", JOptionPane.ERROR_MESSAGE );
					return null;
				}
				// An exact class comparison, so an instance of a subclass of Regulator, Motif or
				// Go matches none of the three branches and its property is ignored.
				if(dataEle.getClass() == Regulator.class){
					if (propertyNode.getValue().replace(',', '.').equals("")) {
						JOptionPane.showMessageDialog(null, "One regulator has no score", "Format error", JOptionPane.ERROR_MESSAGE);
					}
					// A comma decimal separator is accepted: the text 0,75 becomes 0.75 before
					// Float.valueOf.
					float score = Float.valueOf(propertyNode.getValue().replace(',', '.'));
					gene.addRegulatorScore((Regulator)dataEle, score);
					if( score < minRegScore )
						minRegScore = score;
					if( score > maxRegScore )
						maxRegScore = score;
				}
				 
				if(dataEle.getClass() == Motif.class){
					if (propertyNode.getValue().replace(',', '.').equals("")) {
						JOptionPane.showMessageDialog(null, "One motif has no score", "Format error", JOptionPane.ERROR_MESSAGE) ;
					}
					float score = Float.valueOf(propertyNode.getValue().replace(',', '.'));
					gene.addMotifScore((Motif)dataEle, score);
					if( score < minMotifScore )
						minMotifScore = score;
					if( score > maxMotifScore )
						maxMotifScore = score;
				}
				// A GO value is stored on the gene as a float property named by its id, and it
				// widens the same bounds as the motif scores.
				if(dataEle.getClass() == Go.class){
					if (propertyNode.getValue().replace(',', '.').equals("")) {
						JOptionPane.showMessageDialog(null, "One GO has no score", "Format error", JOptionPane.ERROR_MESSAGE) ;
					}
					float score = Float.valueOf(propertyNode.getValue().replace(',', '.'));
					String prop = propertyNode.getAttributeValue("id");
					gene.setGeneFloatProperty( prop, score);
					if( score < minMotifScore )
						minMotifScore = score;
					if( score > maxMotifScore )
						maxMotifScore = score;
				}
			}
			data.addGene(gene);
		}
		// set the min and max score of the motifs
		data.getMotifList().setMinScore(0);
		data.getMotifList().setMaxScore(1);
		
		ColorManager.getColorManager().setMinMotifScore(minMotifScore);
		ColorManager.getColorManager().setMaxMotifScore(maxMotifScore);
		
		ColorManager.getColorManager().setMinScore(minRegScore);
		ColorManager.getColorManager().setMaxScore(maxRegScore);
		
		Element expsNode;
		List<Element> expNodes;
		boolean add = true;
		
		// The experiments element is required. getChildren() with no name takes every child
		// element of an experiment, so each child needs numeric text.
		expsNode = moduleNetworkNode.getChild("experiments");
		expNodes = expsNode.getChildren("experiment");
		add = true;
		for (int i = 0; i < expNodes.size(); i++) {
			Element expNode = expNodes.get(i);
			Experiment exp = new Experiment(expNode.getAttributeValue("id"));
			exp.setName(expNode.getAttributeValue("name"));
			List<Element> propertyNodes = expNode.getChildren();
			for(int j = 0; j < propertyNodes.size(); j++){
				Element propertyNode = propertyNodes.get(j);
				String prop = propertyNode.getAttributeValue("id");
				try{
					float value = Float.valueOf(propertyNode.getValue().replace(',', '.'));
					exp.setFloatProperty( prop, value);
				}
				catch(NumberFormatException nfe){
					JOptionPane.showMessageDialog( null, "The data format of experiment properties is not correct", "Format error", JOptionPane.ERROR_MESSAGE );
				}
			}
			data.addExperiment(exp);
		}

		// Modules come last because they refer to genes and experiments by id; each module needs
		// both a genes and an experiments child.
		Element modulesNode = moduleNetworkNode.getChild("modules");
		List<Element> moduleNodes = modulesNode.getChildren("module");
		ModuleList modList = new ModuleList();
		for(int i = 0; i < moduleNodes.size(); i++){
			Element moduleNode = moduleNodes.get(i);
			Module mod = new Module(moduleNode.getAttributeValue("id"));
			genesNode = moduleNode.getChild("genes");
			geneNodes = genesNode.getChildren("gene");
			for (int j = 0; j < geneNodes.size(); j++) {
				Element geneNode = geneNodes.get(j);
				Gene gene = data.getGeneList().getGene(geneNode.getAttributeValue("id"));
				// An unknown gene id is created and also added to the data's gene list, so the
				// module's gene appears there too.
				if (gene == null) {
					System.out.println("inconsistency: gene not found");
					gene = new Gene(geneNode.getAttributeValue("id"));
					data.addGene(gene);
				}
				mod.addGene(gene);
			}
			
			add = true;

			expsNode = moduleNode.getChild("experiments");
			expNodes = expsNode.getChildren("experiment");
			for (int j = 0; j < expNodes.size(); j++) {
				Element expNode = expNodes.get(j);
				Experiment exp = data.getExpList().getExperiment(expNode.getAttributeValue("id"));
				if (exp == null) {
					System.out.println("inconsistency: exp not found");
					exp = new Experiment(expNode.getAttributeValue("id"));
					data.addExperiment(exp);
				}
				if (add) {
					mod.addExperiment(exp);
				}
			}

			if (moduleNode.getChild("motifs") != null) {
				Element motifsNodeModule = moduleNode.getChild("motifs");
				List<Element> motifNodesModule = motifsNodeModule.getChildren("motif");
				for (int j = 0; j < motifNodesModule.size(); j++) {
					Element motifNode = motifNodesModule.get(j);
					Motif motif = data.getMotifList().getMotif(motifNode.getAttributeValue("id"));
					// An unknown motif is built for this module only and is not added to the
					// data's motif list; unknown regulators below are handled the same way.
					if (motif == null) {
						System.out.println("inconsistency: Module's motif not found");
						motif = new Motif(motifNode.getAttributeValue("id"));
					}
					mod.addMotif(motif);
				}
			}

			if (moduleNode.getChild("regulators") != null) {
				Element regsNodeModule = moduleNode.getChild("regulators");
				List<Element> regNodesModule = regsNodeModule.getChildren("regulator");
				for (int j = 0; j < regNodesModule.size(); j++) {
					Element regNode = regNodesModule.get(j);
					Regulator reg = data.getRegList().getRegulator(regNode.getAttributeValue("id"));
					if (reg == null) {
						System.out.println("inconsistency: Module's regulator not found");
						reg = new Regulator(regNode.getAttributeValue("id"));
					}
					mod.addRegulator(reg);
				}
			}

			modList.addModule(mod);
		}
		// The new list replaces the data's module list, and the Data stored in the field is
		// returned.
		data.setModuleList(modList);
		return data;
	}
	
	/**
	 * Also replaces file with a new File built from this name.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
		this.file = new File(this.fileName);
	}
	
	/**
	 * Only file changes here; getFileName keeps returning the earlier name.
	 */
	public void setFile(File file) {
		this.file = file;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}
}
