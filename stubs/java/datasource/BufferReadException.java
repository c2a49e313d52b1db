// Stand-in for an extractor library's read failure; named in ByteInput.read's throws.
package datasource;

import java.io.IOException;

public class BufferReadException extends IOException {
	public BufferReadException(String message) {
		super(message);
	}
}
