/*
 * Stand-in for the SDK core's dependency provider interface: hands out an instance of T.
 */
package ir.dorravo.utils.common.di

interface Provider<T> {
    fun get(): T
}
