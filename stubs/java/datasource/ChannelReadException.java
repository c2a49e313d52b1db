// Stand-in for an extractor library's read failure; named in ByteInput.read's throws.
package datasource;

import java.io.IOException;

public class ChannelReadException extends IOException {
	public ChannelReadException(String message) {
		super(message);
	}
}
