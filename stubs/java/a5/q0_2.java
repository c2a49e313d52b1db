// Stand-in for the media player library's playback failure under its compiled name: j the error code,
// a() its name.
package a5;

public class q0_2 extends Exception {
	public final int j;

	public q0_2(String message, Throwable cause, int errorCode) {
		super(message, cause);
		j = errorCode;
	}

	public String a() {
		switch (j) {
			case 1003:
				return "ERROR_CODE_TIMEOUT";
			case 2001:
				return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
			case 2002:
				return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
			case 4001:
				return "ERROR_CODE_DECODER_INIT_FAILED";
			case 4003:
				return "ERROR_CODE_DECODING_FAILED";
			case 5001:
				return "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
			case 5002:
				return "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
			// Codes not listed here fall to this default, though the library names many more.
			default:
				return "invalid error code";
		}
	}
}
