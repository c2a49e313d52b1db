// Stand-in for the media player library's extractors factory under its compiled name.
package z5;

/**
 * Empty here, unlike the library's factory, which builds extractors.
 */
public final class l_2 {
}
