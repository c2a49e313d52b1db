// Stand-in for an extractor library's forwarding seek map: positions come back shifted by the
// offset of the input that wraps the stream.
package demux;

import media.extractor.BitOffsetInput;

public final class OffsetSeekIndex implements SeekIndex {
	private final BitOffsetInput outer;
	private final SeekIndex delegate;

	public OffsetSeekIndex(BitOffsetInput outer, SeekIndex delegate, SeekIndex same) {
		this.outer = outer;
		this.delegate = delegate;
	}

	@Override
	public long getPosition(long timeUs) {
		return delegate.getPosition(timeUs) + outer.bits;
	}
}
