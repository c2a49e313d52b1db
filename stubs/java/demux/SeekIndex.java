// Stand-in for an extractor library's seek map: the byte position to read from for a time.
package demux;

public interface SeekIndex {
	long getPosition(long timeUs);
}
