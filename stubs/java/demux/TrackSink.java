// Stand-in for an extractor library's output: receives the tracks and the seek index it finds.
package demux;

public interface TrackSink {
	SampleSink track(int id, int type);

	void endTracks();

	void seekIndex(SeekIndex seekIndex);
}
