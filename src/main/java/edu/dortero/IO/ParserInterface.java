package edu.dortero.IO;

import edu.dortero.Data.Data;

import java.io.File;

/**
 * This interface will provide the definitions of the parser methods
 */
public interface ParserInterface {

    /**
     * Parses the distiller file and returns a Data object
     * @param file
     * @throws java.lang.Exception
     */
    public Data parse(File file) throws Exception;

}
