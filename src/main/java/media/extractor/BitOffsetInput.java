/*
 * One class that serves four roles, chosen by the constructor and recorded in kind. Kind 1 is a
 * bit set chained in 64-bit chunks through inner. Kind 2 reads name/value lines into a HeaderList
 * against a byte budget. Kind 3 is two floats packed into one long, optionally locked to an
 * Orientation axis. Kind 4 wraps a ByteInput and TrackSink and reports positions relative to a
 * start offset. The field bits holds the chunk bits, the budget, the packed pair or the start
 * offset, while inner holds the next chunk, the line source, the Orientation or the wrapped input.
 * Only toString reads kind.
 */
package media.extractor;

import builders.HeaderListBuilder;

import datasource.BufferReadException;
import datasource.ChannelReadException;
import datasource.DataReadException;
import datasource.SourceReadException;
import datasource.StreamReadException;
import datasource.TransferReadException;

import demux.ByteInput;
import demux.OffsetSeekIndex;
import demux.SampleSink;
import demux.SeekIndex;
import demux.TrackSink;

import geometry.OffsetMath;

import gestures.Orientation;

import http.HeaderList;

import java.io.EOFException;

import kotlin.text.StringsKt;

import stream.ByteSource;
import stream.LineSource;

import util.Checks;

public final class BitOffsetInput implements ByteInput, TrackSink {
	public int kind;
	public Object inner;

	public BitOffsetInput(int kind, long bits, Object inner) {
		this.kind = kind;
		this.bits = bits;
		this.inner = inner;
	}

	/**
	 * Creates an empty bit-set chunk; ensureInner adds further chunks this way.
	 */
	public BitOffsetInput() {
		kind=1;
		bits=0L;
	}

	/**
	 * Removes the given index and shifts every higher index down by one, returning whether it was
	 * set. For example, 0b1011 with removeBit(1) gives 0b101, turning indexes {0,1,3} into {0,2}.
	 */
	public boolean removeBit(int bit) {
		if (bit >= 64) {
			ensureInner();
			return ((BitOffsetInput)inner).removeBit(bit - 64);
		} else {
			long b = 1L << bit;
			boolean isSet = (bits & b) != 0;
			bits &= ~b;
			// Bits below the index stay in place while the upper part rotates right by one. That
			// part's lowest bit is 0 here, so bit 63 becomes 0 before the carry from the next
			// chunk arrives.
			bits = (bits & (b - 1)) | (Long.rotateRight(bits & ~(b - 1), 1));
			if (inner != null) {
				BitOffsetInput inn = (BitOffsetInput)inner;
				// move the first bit of the next chunk into our top bit
				if(inn.getBit(0)) this.setBit(63);
				// Removing bit 0 of the next chunk continues the shift there, recursively down the
				// chain.
				inn.removeBit(0);
			}
			return isSet;
		}
	}

	/**
	 * Creates any missing chunks for high indexes.
	 */
	public void setBit(int bit) {
		if (bit >= 64) {
			ensureInner();
			((BitOffsetInput)inner).setBit(bit - 64);
		} else {
			bits |= (1L << bit);
		}
	}

	/**
	 * Absent chunks count as all zero, so no chunk is created.
	 */
	public void clearBit(int bit) {
		if (bit >= 64) {
			if(inner!=null)((BitOffsetInput)inner).clearBit(bit - 64);
		} else {
			bits &= ~(1L << bit);
		}
	}

	/**
	 * Zeroes every chunk but keeps the chain allocated.
	 */
	public void clear() {
		bits = 0;
		if (inner != null) ((BitOffsetInput)inner).clear();
	}

	public void ensureInner() {
		if (inner == null) {
			inner = new BitOffsetInput();
		}
	}

	/**
	 * Counts the set bits whose index is below bit. For example, 0b1011 with bit 3 counts 2.
	 */
	public int countBitsBelow(int bit) {
		if (inner == null) {
			// Indexes of 64 and above use the whole word because Java masks the shift count to 6
			// bits, which would make (1L << 64) - 1 equal 0.
			if (bit >= 64)
				return Long.bitCount(bits);
			else
				return Long.bitCount(bits & ((1L << bit) - 1));
		} else if (bit < 64) {
			return Long.bitCount(bits & ((1L << bit) - 1));
		} else {
			return Long.bitCount(bits) + ((BitOffsetInput)inner).countBitsBelow(bit - 64);
		}
	}

	/**
	 * Reading at 64 or above allocates the missing chunks.
	 */
	public boolean getBit(int offset) {
		if (offset < 64) {
			return (bits & (1L << offset)) != 0;
		} else {
			ensureInner();
			return ((BitOffsetInput)inner).getBit(offset - 64);
		}
	}

	/**
	 * In a kind-1 chain, higher chunks print first, separated by xx. Long.toBinaryString drops
	 * leading zeros, so chunk widths vary.
	 */
	@Override
	public String toString() {
		switch(kind) {
		case 1:
			if (((BitOffsetInput)inner) == null) {
				return Long.toBinaryString(bits);
			} else {
				return ((BitOffsetInput)inner).toString() + "xx" + Long.toBinaryString(bits);
			}
		}
		return super.toString();
	}

	/**
	 * Inserts value at offset and shifts every bit at or above it up by one, carrying each chunk's
	 * old bit 63 into bit 0 of the next. For example, 0b101 with insertBit(1, true) gives 0b1011.
	 */
	public void insertBit(int offset, boolean value) {
		if (offset >= 64) {
			ensureInner();
			((BitOffsetInput)inner).insertBit(offset - 64, value);
		} else {
			// the top bit is carried over into the next chunk
			boolean upper = (Long.MIN_VALUE & bits) != 0;
			// shift the bits at and above offset up by one
			bits = ((bits & ~((1L << offset) - 1)) << 1) | (bits & ((1L << offset) - 1));
			// set appropriate bit
			if (value) {setBit(offset);} else {clearBit(offset);}
			// A new chunk is created only when a set bit is carried out, and an existing chain
			// always receives the carry so its bits shift too.
			if (upper || ((BitOffsetInput)inner) != null) {
				ensureInner();
				((BitOffsetInput)inner).insertBit(0, upper);
			}
		}
	}

	/**
	 * With Horizontal the high 32 bits are read as a float; otherwise the low 32 bits are.
	 */
	public float bitsToFloat(long b) {
		return Float.intBitsToFloat((int)(((Orientation)inner) == Orientation.Horizontal ? (b >> 32) : (b & 0xFFFFFFFF)));
	}

	/**
	 * Adds bits minus elements to the running pair in this.bits through OffsetMath. Once its size
	 * reaches maxValue, it returns the part beyond maxValue: along the pair's direction when no
	 * Orientation is set, or along the locked axis with the cross axis unchanged. Below the
	 * threshold, and for NaN, the fixed constant is returned.
	 */
	public long clampMagnitude(long bits,long elements,float maxValue) {
		bits=OffsetMath.minus(bits, elements);
		this.bits=OffsetMath.plus(this.bits,bits);
		var value=((Orientation)inner)==null?OffsetMath.distance(this.bits):Math.abs(bitsToFloat(this.bits));
		if(!(value>=maxValue)) {
			return 9205357640488583168L; // threshold not reached yet
		}
		if(((Orientation)inner)==null) {
			var total=this.bits;
			var distance=OffsetMath.distance(total);
			// Dividing each packed component by the distance gives a unit vector; scaling it by
			// maxValue and subtracting it leaves the overshoot.
			var unitX=Float.intBitsToFloat((int)(total>>32)) / distance;
			var unitY=Float.intBitsToFloat((int)(total&0xFFFFFFFFL)) / distance;
			bits=(Float.floatToRawIntBits(unitY)&0xFFFFFFFFL)|(long)Float.floatToRawIntBits(unitX)<<32;
			bits=OffsetMath.times(bits,maxValue);
			bits=OffsetMath.minus(this.bits, bits);
		} else {
			var mainAxis=bitsToFloat(this.bits);
			// Moves the main axis toward zero by maxValue, keeping its sign. For example, -30 with
			// maxValue 10 gives -20.
			var offset=mainAxis - (Math.signum(mainAxis)*maxValue);
			bits=this.bits;
			float crossAxis=Float.intBitsToFloat((int)(((Orientation)inner)==Orientation.Horizontal?bits&0xFFFFFFFF:bits>>32));
			if (((Orientation)inner)==Orientation.Horizontal) {
				// Repacks x into the high 32 bits and y into the low 32 bits, matching
				// bitsToFloat, which reads the high half for Horizontal.
				bits=(Float.floatToRawIntBits(crossAxis)&0xFFFFFFFFL)|(long)Float.floatToRawIntBits(offset)<<32;
			} else {
				bits=(Float.floatToRawIntBits(offset)&0xFFFFFFFFL)|(long)Float.floatToRawIntBits(crossAxis)<<32;
			}
		}
		return bits;
	}
	/**
	 * Starts at 0L, whose two halves are both the raw bits of 0.0f.
	 */
	public BitOffsetInput(Orientation offsetType) {
		this(0L, offsetType);
	}

	public BitOffsetInput(long offset, Orientation offsetType) {
		kind=3;
		inner=offsetType;
		this.bits=offset;
	}

	/**
	 * Reads lines until an empty one, passing the budget in bits to readLine and subtracting each
	 * line's length from it. A line is split at its first colon after index 0 into a name and an
	 * untrimmed value, so "Host: a" gives ("Host", " a"). A line that only has a leading colon
	 * gives ("", rest), and a line without a colon is stored whole under an empty name.
	 */
	public HeaderList readMetadata() throws EOFException {
		HeaderListBuilder builder = new HeaderListBuilder(1);
		while (true) {
			String line = ((LineSource)inner).readLine(bits);
			bits -= line.length();
			// The empty-line check runs first, which also keeps charAt(0) below from reading an
			// empty line.
			if (line.length() == 0) break;
			int colonIndex = StringsKt.indexOf(line, ':', 1, false);
			if ((colonIndex != -1)) {
				String name = line.substring(0, colonIndex);
				String value = line.substring(colonIndex + 1);
				builder.add(name, value);
			} else if (line.charAt(0) == ':') {
				String value = line.substring(1);
				builder.add("", value);
			} else {
				builder.add("", line);
			}
		}
		return builder.build();
	}
	public long bits;

	public BitOffsetInput(ByteSource source) {
		kind=2;
		inner=source;
		// remaining byte budget for header lines
		bits=262144L;
	}

	/**
	 * Positions of the wrapped input are reported relative to offset, so the input must already be
	 * at or past it. For example, an input at 1000 with offset 200 reports 800.
	 */
	public BitOffsetInput(ByteInput inner, long offset) {
		kind=4;
		this.inner=inner;
		Checks.checkArgument(inner.getPosition() >= offset);
		this.bits = offset;
	}

	@Override
	public int skip(int length) {
		return ((ByteInput)inner).skip(length);
	}

	@Override
	public void peekFully(int offset, int length, byte[] buffer) {
		((ByteInput)inner).peekFully(offset, length, buffer);
	}

	@Override
	public void skipFully(int length) {
		((ByteInput)inner).skipFully(length);
	}

	@Override
	public void advancePeekPosition(int length) {
		((ByteInput)inner).advancePeekPosition(length);
	}

	@Override
	public boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
		return ((ByteInput)inner).readFully(buffer, offset, length, allowEndOfInput);
	}

	@Override
	public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
		return ((ByteInput)inner).peekFully(buffer, offset, length, allowEndOfInput);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws SourceReadException, StreamReadException, DataReadException, BufferReadException, ChannelReadException, TransferReadException {
		return ((ByteInput)inner).read(buffer, offset, length);
	}

	@Override
	public long getPosition() {
		return ((ByteInput)inner).getPosition() - bits;
	}

	@Override
	public long getPeekPosition() {
		return ((ByteInput)inner).getPeekPosition() - bits;
	}

	/**
	 * The length is shifted by the same start offset as the positions.
	 */
	@Override
	public long getLength() {
		return ((ByteInput)inner).getLength() - bits;
	}

	/**
	 * Track-output calls need inner to be a TrackSink as well as a ByteInput.
	 */
	@Override
	public void endTracks() {
		((TrackSink)inner).endTracks();
	}

	@Override
	public int peek(int offset, int length, byte[] buffer) {
		return ((ByteInput)inner).peek(offset, length, buffer);
	}

	@Override
	public void readFully(byte[] buffer, int offset, int length) {
		((ByteInput)inner).readFully(buffer, offset, length);
	}

	@Override
	public boolean skipFully(int length, boolean allowEndOfInput) {
		return ((ByteInput)inner).skipFully(length, allowEndOfInput);
	}

	@Override
	public void resetPeekPosition() {
		((ByteInput)inner).resetPeekPosition();
	}

	/**
	 * The seek index is wrapped in an OffsetSeekIndex together with this input before being passed
	 * on.
	 */
	@Override
	public void seekIndex(SeekIndex seekIndex) {
		((TrackSink)inner).seekIndex(new OffsetSeekIndex(this, seekIndex, seekIndex));
	}

	@Override
	public SampleSink track(int id, int type) {
		return ((TrackSink)inner).track(id, type);
	}
}
