// Stand-in for an extractor library's read failure; named in ByteInput.read's throws.
package datasource;

import java.io.IOException;

public class TransferReadException extends IOException {
	public TransferReadException(String message) {
		super(message);
	}
}
