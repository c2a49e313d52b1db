// Stand-in for the media player library's bandwidth meter type under its compiled name.
package v5;

public interface d_2 {
}
