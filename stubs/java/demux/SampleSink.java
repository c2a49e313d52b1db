// Stand-in for an extractor library's per-track sample output.
package demux;

public interface SampleSink {
}
