package edu.dortero.IO;

import edu.dortero.Data.Data;

import java.io.File;

/**
 * This interface will provide the definitions of the exporting methods
 */
public interface ExporterInterface {

    /**
     * Writes the module view to a file
     */
    public void export(Data d, File f);
}
