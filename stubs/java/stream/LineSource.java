// Stand-in for a buffered source's strict line reading.
package stream;

import java.io.EOFException;

public interface LineSource {
	/** Reads up to the next line feed (dropping it and a carriage return before it). */
	String readLine(long limit) throws EOFException;
}
