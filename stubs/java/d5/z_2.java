// Stand-in for the player listener that the media player library's stuck-player detector registers
// (it watches nothing here).
package d5;

public final class z_2 implements common.PlayerEventListener {
}
