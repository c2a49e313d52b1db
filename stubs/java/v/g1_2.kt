// Stand-in for a UI toolkit's mutation priority under its compiled name.
package v

enum class g1_2 { Default, UserInput, PreventUserInput }
