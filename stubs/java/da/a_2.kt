// Stand-in for Kotlin's coroutine intrinsics holder: the very object that marks a suspended call.
package da

object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
