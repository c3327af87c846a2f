package edu.dortero.IO.Exporter;

import edu.dortero.Data.Data;
import edu.dortero.Data.Experiment;
import edu.dortero.Data.Gene;
import edu.dortero.Data.Go;
import edu.dortero.Data.Module;
import edu.dortero.Data.ModuleList;
import edu.dortero.Data.Motif;
import edu.dortero.Data.Regulator;
import edu.dortero.IO.ExporterInterface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class will export the XML file from Distiller following the XML 
 * scheme of the Distiller format
 */
public class XMLExporter implements ExporterInterface {

    /**
     * Exports the Module View results to an XML file
     */
    @SuppressWarnings("unchecked")
    public void export(Data data, File file) {

        // The module list is read here but written last, after the genes, experiments, regulators
        // and motifs it refers to by id.
        ModuleList Ml = data.getModuleList();
        Date date = data.getDate();
       
        /** Document construction */
        Element root = new Element("module_network");
        Document doc = new Document(root);
        Element XMLdefnode = new Element("xml_definition_version");
        root.addContent(XMLdefnode);
        XMLdefnode.setText(data.getXMLDefinitionVersion());

        /*
         * <algorithm>DISTILLER</algorithm>
         */
        Element algorithmNode = new Element("algorithm");
        algorithmNode.setText(data.getAlgorithmName());
        root.addContent(algorithmNode);

        Element dateNode = new Element("date");
        // 24-hour clock with seconds, with no time zone in the output.
        SimpleDateFormat fDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateNode.setText(fDate.format(date));
        root.addContent(dateNode);

        /*
         * <genes>
    <gene id="SNRPD1" name="SMallNuclearRibonucleoproteinDpolypeptide1">
	<property id="EVI1" >3.30</property>
	<property id="c-Myc" >0.56</property>
	<property id="GO" >26</property>
    </gene>
    <gene id="ACACA" name="AcetylCoA carboxylase">
	<property id="EVI1" >-0.56</property>
	<property id="c-Myc" >0.50</property>
	<property id="GO" >0.00</property>
    </gene>
    </genes>
         */

        Element allGenesNode = new Element("genes");
        // Sections are added to the root in a fixed order: version, algorithm, date, genes,
        // experiments, regulators, motifs, gos, modules.
        root.addContent(allGenesNode);

        Iterator<Gene> itGene = data.getGeneList().iterator();
        while (itGene.hasNext()) {
            Gene gene = itGene.next();
            Element geneNode = new Element("gene");
            allGenesNode.addContent(geneNode);
            geneNode.setAttribute("id", gene.getId());
            geneNode.setAttribute("name", gene.getName());

            // reg
            Iterator<Regulator> itReg = data.getRegList().iterator();
            // The pattern has no grouping separator, so a comma in the output can only be a locale
            // decimal separator and the replace below cannot hit anything else. At least one
            // integer digit and exactly two decimals are kept: 0.5 gives "0.50", 3.296 gives
            // "3.30".
            DecimalFormat df = new DecimalFormat("#0.00");
            while (itReg.hasNext()) {
                Regulator reg = itReg.next();
                Element propertyNode = new Element("property");
                geneNode.addContent(propertyNode);
                propertyNode.setAttribute("id", reg.getId());
                propertyNode.setText(df.format(gene.getRegulatorScore(reg)).replace(',', '.')); // otherwise it asumes a continental format, not so internationally correct: eg commas as decimal separator -> cheat by replacing by correct character...
            }

            // motif
            Iterator<Motif> itMotif = data.getMotifList().iterator();
            while (itMotif.hasNext()) {
                Motif motif = itMotif.next();
                Element propertyNode = new Element("property");
                geneNode.addContent(propertyNode);
                propertyNode.setAttribute("id", motif.getId());
                propertyNode.setText(df.format(gene.getMotifScore(motif)).replace(',', '.'));
            }
            // GO
            Iterator<Go> itGo = data.getGoList().iterator();
            while (itGo.hasNext()) {
                Go go = itGo.next();
                Element propertyNode = new Element("property");
                geneNode.addContent(propertyNode);
                propertyNode.setAttribute("id", go.getId());
                propertyNode.setText(df.format(gene.getGoScores(go)).replace(',', '.'));
            }
        }

        // experiments
        /*
         * <experiments>
        <experiment id="GSM37524" name="doxycyclintreatedMacrophagesExpressingEVI1transgenesdayOne">
            <property id="EXPERIMENT_ID" >GSM37524</property>
            <property id="CELL_TYPE" >LPSstimulatedmurinemacrophages</property>
            <property id="TREATMENT" >doxycyclinbseffectonLPSstimulatedmurinemacrophagesexpressingtheMDS1EVI1gene</property>
            <property id="TREATMENT_PERIOD" >1day</property>
        </experiment>
         */

        Element allExpsNode = new Element("experiments");
        root.addContent(allExpsNode);

        Iterator<Experiment> itExp = data.getExpList().iterator();
        // Experiment float properties use the same two decimal, dot separated format as the gene
        // scores.
        DecimalFormat df = new DecimalFormat("#0.00");
        while (itExp.hasNext()) {
            Experiment exp = itExp.next();
            Element expNode = new Element("experiment");
            allExpsNode.addContent(expNode);
            expNode.setAttribute("id", exp.getId());
            expNode.setAttribute("name", exp.getName());

            // string props
            Iterator<String> stringProps = exp.getStringProperties().iterator();
            while (stringProps.hasNext()) {
                String prop = stringProps.next();
                Element propertyNode = new Element("property");
                expNode.addContent(propertyNode);
                propertyNode.setAttribute("id", prop);
                propertyNode.setText(exp.getPropStringValue(prop));
            }

            // float props
            Iterator<String> floatProps = exp.getFloatProperties().iterator();
            while (floatProps.hasNext()) {
                String prop = floatProps.next();
                Element propertyNode = new Element("property");
                expNode.addContent(propertyNode);
                propertyNode.setAttribute("id", prop);
                propertyNode.setText(df.format(exp.getPropFloatValue(prop)).replace(',', '.'));
            }
        }

        // regulators
        /*
         *     <regulators>
        <regulator id="SPI1" name="macrophageandgranulocytederivedTranscriptionFactor" />
        <regulator id="c-Myc" name="micecellularmyelocytomaoncogene" />
        </regulators>
         */

        Element allRegsNode = new Element("regulators");
        root.addContent(allRegsNode);

        Iterator<Regulator> itReg = data.getRegList().iterator();
        while (itReg.hasNext()) {
            Regulator reg = itReg.next();
            Element regNode = new Element("regulator");
            allRegsNode.addContent(regNode);
            regNode.setAttribute("id", reg.getId());
            regNode.setAttribute("name", reg.getName());
        }

        // motifs		
        /*
         *         <motifs>
        <motif id="SP1" name="PromotermotifofSp1" />
        <motif id="blank" name="" />
        </motifs>
         */
        Element allMotifsNode = new Element("motifs");
        root.addContent(allMotifsNode);

        Iterator<Motif> itMotif = data.getMotifList().iterator();
        while (itMotif.hasNext()) {
            Motif motif = itMotif.next();
            Element motifNode = new Element("motif");
            allMotifsNode.addContent(motifNode);
            motifNode.setAttribute("id", motif.getId());
            motifNode.setAttribute("name", motif.getName());
        }

        // gos
        Element allGosNode = new Element("gos");
        root.addContent(allGosNode);

        Iterator<Go> itGo = data.getGoList().iterator();
        while (itGo.hasNext()) {
            Go go = itGo.next();
            Element goNode = new Element("go");
            allGosNode.addContent(goNode);
            goNode.setAttribute("id", go.getId());
            goNode.setAttribute("name", go.getName());
        }

        // modules
        /*
         * 	<modules>
    <module id="module1">
        <genes>
            <gene id="SNRPD1" />
        </genes>
        <experiments>
            <experiment id="GSM10585" />
        </experiments>
    </module>
    </modules>
    </module_network>
         */
        Element modulesNode = new Element("modules");
        root.addContent(modulesNode);

        // Modules are written in list order, and list only the ids of their genes, experiments,
        // regulators and motifs, which must match ids in the sections above.
        for (int i = 0; i < Ml.size(); i++) {

            Module mod = Ml.get(i);

            Element moduleNode = new Element("module");
            moduleNode.setAttribute("id", mod.getId());
            modulesNode.addContent(moduleNode);

            Element genesNode = new Element("genes");
            moduleNode.addContent(genesNode);
            // The iterators declared earlier are reused for each module's own lists.
            itGene = mod.getGeneList().iterator();
            while (itGene.hasNext()) {
                Gene gene = itGene.next();
                Element geneNode = new Element("gene");
                geneNode.setAttribute("id", gene.getId());
                genesNode.addContent(geneNode);
            }


            Element expsNode = new Element("experiments");
            moduleNode.addContent(expsNode);
            itExp = mod.getExpList().iterator();
            while (itExp.hasNext()) {
                Experiment exp = itExp.next();
                Element expNode = new Element("experiment");
                expNode.setAttribute("id", exp.getId());
                expsNode.addContent(expNode);
            }

            Element regsNode = new Element("regulators");
            moduleNode.addContent(regsNode);
            for (String regId : mod.getRegList()) {
                regsNode.addContent(new Element("regulator").setAttribute("id", regId));
            }

            Element motifsNode = new Element("motifs");
            moduleNode.addContent(motifsNode);
            for (String motifId : mod.getMotifList()) {
                motifsNode.addContent(new Element("motif").setAttribute("id", motifId));
            }
        }
        //Output the XML file
        XMLOutputter outputter = new XMLOutputter();
        // Pretty format indents the output, one element per line.
        outputter.setFormat(Format.getPrettyFormat());
        // The file is written in UTF-8, the encoding its XML declaration names. An IOException is
        // printed to stderr and shown in a dialog; the caller gets no exception.
        try (FileWriter fileWriter = new FileWriter(file, StandardCharsets.UTF_8)) {
            outputter.output(doc, fileWriter);
        } catch (IOException e) {
            System.err.println(e);
            JOptionPane.showMessageDialog(null, "Couldn't save the file:\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
