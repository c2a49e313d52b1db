// Stand-in for Kotlin's Continuation under its compiled name.
package ca

import kotlin.coroutines.Continuation

typealias c_2 = Continuation<Any?>
