package edu.dortero.DataManipulation;

import edu.dortero.Data.Data;

/** Interface for algorithms, that take a Data object as input and return a Data object */
public interface AlgorithmInterface {
	/**
	 * Takes the data to work on and returns the resulting Data, which may be the same instance.
	 */
	public Data start(Data inputData);
}
