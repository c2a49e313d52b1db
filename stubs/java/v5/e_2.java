// Stand-in for the media player library's buffer allocator under its compiled name.
package v5;

public final class e_2 {
}
