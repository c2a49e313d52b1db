// Stand-in for the saved state handed to a view model (the app never reads it).
package t;

public final class e2_2 {
}
