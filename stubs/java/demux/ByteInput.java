// Stand-in for an extractor library's input: sequential reads with a separate peek position.
package demux;

import datasource.BufferReadException;
import datasource.ChannelReadException;
import datasource.DataReadException;
import datasource.SourceReadException;
import datasource.StreamReadException;
import datasource.TransferReadException;

/**
 * Only read declares checked exceptions here; in the library, reads, skips and peeks all throw
 * IOException.
 */
public interface ByteInput {
	int read(byte[] buffer, int offset, int length) throws SourceReadException, StreamReadException, DataReadException, BufferReadException, ChannelReadException, TransferReadException;

	boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

	void readFully(byte[] buffer, int offset, int length);

	int skip(int length);

	boolean skipFully(int length, boolean allowEndOfInput);

	void skipFully(int length);

	int peek(int offset, int length, byte[] buffer);

	boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

	void peekFully(int offset, int length, byte[] buffer);

	void advancePeekPosition(int length);

	void resetPeekPosition();

	long getPeekPosition();

	long getPosition();

	long getLength();
}
