// Stand-in for an extractor library's read failure; named in ByteInput.read's throws.
package datasource;

import java.io.IOException;

public class DataReadException extends IOException {
	public DataReadException(String message) {
		super(message);
	}
}
