// Stand-in for kotlinx's SharingStarted policies as compiled callers pick them.
package flow;

import kotlinx.coroutines.flow.SharingStarted;

public final class SharingPolicy {
	private SharingPolicy() {
	}

	/** The policies in the order kotlinx declares them: 0 Eagerly, 1 Lazily, 2 WhileSubscribed. */
	public static SharingStarted of(int index) {
		switch (index) {
			case 0:
				return SharingStarted.Companion.getEagerly();
			case 1:
				return SharingStarted.Companion.getLazily();
			default:
				return SharingStarted.Companion.WhileSubscribed(0, Long.MAX_VALUE);
		}
	}
}
