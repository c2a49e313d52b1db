// Stand-in for kotlinx's compiled launch$default under a second name; scope.Launcher does the work.
package coroutines;

public final class Launcher extends scope.Launcher {
}
