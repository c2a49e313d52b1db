// Stand-in for the media player library's decoder info under a second name: its name.
package codec;

public class NamedEntry {
	public final String name;

	public NamedEntry(String name) {
		this.name = name;
	}
}
