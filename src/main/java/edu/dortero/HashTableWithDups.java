package edu.dortero;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class HashTableWithDups extends Hashtable<Object,Object> {
	
	private static final long serialVersionUID = 5680694474121884190L;

	/* 
	*    Put()
	*/ 
	public void putDuplicate (Object key, Object newValue) {
	// Look just like put() 
		
		Object value = get (key);		// Get the value for this key
		// The first value is stored bare. Hashtable throws NullPointerException for a null key or
		// value.
		if (value == null) {			// There's no mapping for key yet
			put (key, newValue);
		} else {					// There already is a mapping for key
			// Storage grows from a single value, to an Object[] of two, to an ArrayList from three
			// on. Putting a, b, c stores a, then [a,b], then a list [a,b,c]. A first value that is
			// already an Object[] or ArrayList is treated as several values.
			if (value instanceof Object[]) {		// key is multiply-mapped
				// Convert the stored Object[] (value) to a List (list)
				ArrayList<Object> list = new ArrayList<Object>();	// Create a list
				list.addAll(Arrays.asList ((Object[]) value));
				list.add(newValue);			// Add the new value
				put(key, list);				// Update the hashMap
			} else if (value instanceof ArrayList) {	// Key is multiply-mapped	
				// Add the new value
				((ArrayList<Object>) value).add (newValue);
			} else {							// key is mapped to a single value
				// Replace the single key-value mapping with a list now
				// (only happens when the second duplicate key is put)
				put (key, new Object[] { value, newValue });
			}
		}
	}
	
	/* 
	*    Get()
	*/
	public Object[] getDuplicates (Object key) {
		Object duplicates = get (key);
		// No mapping
		if (duplicates == null) { return null;}	
		// The stored array itself is returned, so changes to it alter the table.
		if (duplicates instanceof Object[]) {
			// Already converted to an Object[]
			return (Object[]) duplicates;
		} else if (duplicates instanceof ArrayList) {
			// Convert list to a Object[]
			ArrayList<?> list = (ArrayList<?>) duplicates;
			// A copy is returned here, unlike the Object[] case.
			return list.toArray(new Object[list.size()]);
		} else {			// Simple mapping (only one value)
			// Convert value to a single element array
			return new Object[] { duplicates };
		}
	}
	
	public void print(){
		Object[] keys = this.keySet().toArray();
		for(int i = 0; i < keys.length; i++){
			Object[] duplicates = this.getDuplicates(keys[i]);
			System.out.print(keys[i] + ": ");
			for(int j = 0; j < duplicates.length; j++){
				System.out.print("[ "+duplicates[j] +"] ");
			}
			System.out.println("");
		}
	}
}
