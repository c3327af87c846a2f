/*
 * Reads a tab-separated text file of numbers into a list of float rows and publishes the result
 * through static fields shared by all instances. Each line becomes one row without its first
 * field, and a line that begins with a tab becomes an empty row. The row from the first line is
 * dropped. A successful parse also sets expressionLoaded and fires EXPRESSIONDATALOADED.
 */
package edu.dortero.Plugins.InputPlugin.ModuleInputPlugin;

import edu.dortero.Logging.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class Parser3 {

    /**
     * The rows of the last file parsed.
     */
    public static ArrayList<ArrayList<Float>> results = new ArrayList<ArrayList<Float>>();
    public static boolean expressionLoaded = false;
    private File file;
    private String fileName;
    
    public Parser3 (String filename) {
        this.fileName = filename;
        this.file = new File(filename);
    }

    public ArrayList<ArrayList<Float>> parse()throws IOException, Exception {

        ArrayList<ArrayList<Float>> result = new ArrayList<ArrayList<Float>>();
        // Opens fileName, not file, so setfile has no effect on what parse reads.
        BufferedReader in = new BufferedReader(new FileReader(this.fileName));
        try {
            String str;
            while((str = in.readLine()) != null)
            {
                ArrayList<Float> b = new ArrayList<Float>();
                if(!str.startsWith("\t")){
                    String[] temp = str.split("\t");
                    for(int i = 1;i<temp.length;i++){
                        // Only an exact NaN field counts as 0.0; an empty field, as from two tabs
                        // in a row, makes parseFloat throw. Example: the line g1, 1.5, NaN, 2
                        // separated by tabs gives [1.5, 0.0, 2.0].
                        if(temp[i].equals("NaN")){
                            b.add(0.0f);
                        }
                        else{
                            b.add(Float.parseFloat(temp[i]));
                        }
                    }
                }
                result.add(b);
            }
        } finally {
            // closed also when a field that is not a number stops the parse
            in.close();
        }

        // Making a new list rather than clearing the old one leaves lists returned by earlier
        // calls untouched. If the loop above threw, results and expressionLoaded keep their old
        // values.
        results = new ArrayList<ArrayList<Float>>();
        for(int j = 1;j<result.size();j++){
            results.add(result.get(j));
        }

        results.trimToSize();

        LogManager.getLogManager().fireLogEvent(LogManager.EXPRESSIONDATALOADED, "Expression Data");
        expressionLoaded = true;
        
        return results;        
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        this.file = new File(fileName);
    }

    public void setfile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public static ArrayList<ArrayList<Float>> getResult(){
        return results;
    }

    public static void setResult(ArrayList<ArrayList<Float>> results){
        Parser3.results = results;
    }

}
