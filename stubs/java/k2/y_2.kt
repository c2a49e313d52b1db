// Stand-in for a UI toolkit's input event under its compiled name: c its packed value.
package k2

class y_2(@JvmField val c: Long)
