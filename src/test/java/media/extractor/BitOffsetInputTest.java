/*
 * Tests the roles BitOffsetInput takes, chosen by constructor. With no arguments it is a bit set
 * kept in 64-bit chunks. With a ByteSource it reads a header block, and with an Orientation it
 * applies a drag threshold. Given a ByteInput and an offset it hides a leading offset; given a
 * TrackSink it shifts seek positions. Fakes are built with Proxy or anonymous classes, and offset
 * packs two floats into one long.
 */
package media.extractor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import demux.ByteInput;
import demux.SampleSink;
import demux.SeekIndex;
import demux.TrackSink;
import gestures.Orientation;
import http.HeaderList;
import java.io.EOFException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import stream.ByteSource;

public class BitOffsetInputTest {
	private static final long NOT_REACHED = 0x7FC000007FC00000L;

	/**
	 * x's raw float bits fill the high 32 bits and y's the low 32; the mask keeps a negative y
	 * from sign-extending over x's half.
	 */
	private static long offset(float x, float y) {
		return (long) Float.floatToRawIntBits(x) << 32 | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
	}

	@Test
	public void chunkedBitsAcrossTheChunkBoundary() {
		BitOffsetInput chunks = new BitOffsetInput();
		chunks.setBit(1);
		chunks.setBit(63);
		chunks.setBit(70);
		assertTrue(chunks.getBit(63));
		assertFalse(chunks.getBit(64));
		assertEquals(2, chunks.countBitsBelow(64));
		assertEquals(3, chunks.countBitsBelow(71));

		chunks.insertBit(63, false); // the old bit 63 is carried into the next chunk
		// After the insert, every bit from 63 up sits one higher: 63 moves to 64 and 70 moves to
		// 71.
		assertFalse(chunks.getBit(63));
		assertTrue(chunks.getBit(64));
		assertTrue(chunks.getBit(71));

		assertTrue(chunks.removeBit(1)); // the next chunk's bits move down into this one
		// removeBit returned true for the set bit 1, and the bits above it move one lower: 64 back
		// to 63 and 71 back to 70.
		assertTrue(chunks.getBit(63));
		assertFalse(chunks.getBit(64));
		assertTrue(chunks.getBit(70));
		assertEquals("1000000xx1" + "0".repeat(63), chunks.toString());

		chunks.clearBit(70);
		chunks.clearBit(500); // past the last chunk: nothing is added
		assertEquals("0xx1" + "0".repeat(63), chunks.toString());
		chunks.clear();
		assertEquals("0xx0", chunks.toString());
		assertEquals(0, chunks.countBitsBelow(200));
	}

	@Test
	public void countBelowAWholeChunkWithoutANextOne() {
		BitOffsetInput chunks = new BitOffsetInput();
		chunks.setBit(0);
		chunks.setBit(63);
		// Bits 0 and 63 are the ends of the first chunk; a limit past it, with no second chunk,
		// still counts those two, and a limit of 0 counts none.
		assertEquals(2, chunks.countBitsBelow(64));
		assertEquals(2, chunks.countBitsBelow(100));
		assertEquals(0, chunks.countBitsBelow(0));
	}

	@Test
	public void headerBlockReadsUpToTheEmptyLine() throws EOFException {
		// Lines may end in CRLF or LF. A leading colon gives an empty name, a line without a colon
		// becomes a value with an empty name, and the empty line ends the block before body.
		byte[] data = "Content-Type: text/plain\r\n:lone value\nloose line\n\nbody".getBytes(StandardCharsets.UTF_8);
		HeaderList headers = new BitOffsetInput(new ByteSource(data)).readMetadata();
		assertEquals(3, headers.size());
		assertEquals("Content-Type", headers.name(0));
		assertEquals("text/plain", headers.value(0));
		assertEquals("", headers.name(1));
		assertEquals("lone value", headers.value(1));
		assertEquals("", headers.name(2));
		assertEquals("loose line", headers.value(2));
	}

	@Test
	public void headerBlockWithoutItsEndThrows() {
		// Input that ends before the empty line throws EOFException instead of returning a partial
		// list.
		byte[] data = "Host: a\n".getBytes(StandardCharsets.UTF_8);
		assertThrows(EOFException.class, () -> new BitOffsetInput(new ByteSource(data)).readMetadata());
	}

	@Test
	public void dragThresholdAlongTheMainAxisKeepsTheSign() {
		BitOffsetInput horizontal = new BitOffsetInput(Orientation.Horizontal);
		assertEquals(NOT_REACHED, horizontal.clampMagnitude(offset(7, 1), offset(1, 0), 10));
		assertEquals(offset(2, 2), horizontal.clampMagnitude(offset(6, 1), 0, 10));

		BitOffsetInput vertical = new BitOffsetInput(Orientation.Vertical);
		assertEquals(NOT_REACHED, vertical.clampMagnitude(offset(3, -7), 0, 10));
		assertEquals(offset(4, -2), vertical.clampMagnitude(offset(1, -5), 0, 10));
	}

	@Test
	public void dragThresholdWithoutOrientationUsesTheTotalDirection() {
		BitOffsetInput free = new BitOffsetInput((Orientation) null);
		assertEquals(NOT_REACHED, free.clampMagnitude(offset(6, 8), offset(3, 4), 10));
		assertEquals(offset(3, 4), free.clampMagnitude(offset(6, 8), 0, 10));
	}

	@Test
	public void offsetInputForwardsToTheInnerInputLessTheOffset() throws Exception {
		List<Object[]> calls = new ArrayList<>();
		// Records each call's arguments and answers 100 for any long, 7 for any int and true for
		// any boolean.
		ByteInput inner = (ByteInput) Proxy.newProxyInstance(ByteInput.class.getClassLoader(), new Class<?>[] {ByteInput.class}, (proxy, method, args) -> {
			calls.add(args);
			Class<?> type = method.getReturnType();
			return type == long.class ? 100L : type == int.class ? (Object) 7 : type == boolean.class ? (Object) true : null;
		});
		BitOffsetInput input = new BitOffsetInput(inner, 40);
		// With an offset of 40, position, peek position and length all report 100 minus 40, which
		// is 60.
		assertEquals(60, input.getPosition());
		assertEquals(60, input.getPeekPosition());
		assertEquals(60, input.getLength());

		byte[] buffer = new byte[16];
		// Every method with parameters is called through the wrapper and must reach the inner
		// input exactly once with unchanged arguments, returning whatever the inner input returns
		// for them.
		for (Method method : ByteInput.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (types.length == 0) continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				args[i] = types[i] == byte[].class ? buffer : types[i] == boolean.class ? (Object) false : (Object) (3 + i);
			}
			calls.clear();
			Object result = method.invoke(input, args);
			assertEquals(method.getName(), 1, calls.size());
			assertArrayEquals(method.toString(), args, calls.get(0));
			if (method.getReturnType() != void.class) assertEquals(method.getName(), method.invoke(inner, args), result);
		}
	}

	@Test
	public void offsetInputRefusesAnInnerPositionBeforeTheOffset() {
		ByteInput inner = (ByteInput) Proxy.newProxyInstance(ByteInput.class.getClassLoader(), new Class<?>[] {ByteInput.class}, (proxy, method, args) -> 30L);
		// Every inner call answers 30, which lies before the offset of 40, so the constructor
		// throws.
		assertThrows(IllegalArgumentException.class, () -> new BitOffsetInput(inner, 40));
	}

	@Test
	public void offsetTrackSinkShiftsSeekPositions() {
		SampleSink sample = new SampleSink() {};
		SeekIndex[] received = new SeekIndex[1];
		int[] ended = new int[1];
		TrackSink sink = new TrackSink() {
			@Override
			public SampleSink track(int id, int type) {
				return id == 1 && type == 2 ? sample : null;
			}

			@Override
			public void endTracks() {
				ended[0]++;
			}

			@Override
			public void seekIndex(SeekIndex seekIndex) {
				received[0] = seekIndex;
			}
		};
		// Track lookups and endTracks go straight to the sink; the seek index handed on adds 40 to
		// the wrapped one's positions, so 500 doubles to 1000 and becomes 1040.
		BitOffsetInput output = new BitOffsetInput(4, 40, sink);
		assertSame(sample, output.track(1, 2));
		output.endTracks();
		assertEquals(1, ended[0]);
		output.seekIndex(timeUs -> timeUs * 2);
		assertEquals(1040, received[0].getPosition(500));
	}
}
