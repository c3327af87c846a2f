package edu.dortero.IO.Parser;

import edu.dortero.Data.Data;

import java.io.File;

/** Interface for Parsers */
public interface ParserInterface {
	/* parses the file where "file" points to */
	public Data parse(File file) throws Exception;
}
