// Stand-in for a buffered source over bytes, read line by line.
package stream;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

public final class ByteSource implements LineSource {
	private final byte[] data;
	private int position;

	public ByteSource(byte[] data) {
		this.data = data;
	}

	/** Throws EOFException when no line feed comes within limit bytes or before the end. */
	@Override
	public String readLine(long limit) throws EOFException {
		int end = position;
		while (end < data.length && data[end] != '\n') {
			if (end - position >= limit) throw new EOFException("no line end within " + limit + " bytes");
			end++;
		}
		if (end == data.length) throw new EOFException("end of input before a line end");
		int lineEnd = end > position && data[end - 1] == '\r' ? end - 1 : end;
		String line = new String(data, position, lineEnd - position, StandardCharsets.UTF_8);
		position = end + 1;
		return line;
	}
}
