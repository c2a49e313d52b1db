// Stand-in for Kotlin's function types as compiled suspend lambdas implement them, under their compiled names.
package la

typealias c_2 = Function1<Any?, Any?>
typealias e_2 = Function2<Any?, Any?, Any?>
typealias f_2 = Function3<Any?, Any?, Any?, Any?>
