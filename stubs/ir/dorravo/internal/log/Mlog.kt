/*
 * Stand-in for the SDK core's logger: writes each message with its key-value pairs, and the
 * error where given, to Android's log.
 */
package ir.dorravo.internal.log

import android.util.Log

object Mlog {
    fun trace(tag: String, message: String, vararg data: Pair<*, *>) = Log.v(tag, format(message, data))

    fun info(tag: String, message: String, vararg data: Pair<*, *>) = Log.i(tag, format(message, data))

    fun warn(tag: String, message: String, vararg data: Pair<*, *>) = Log.w(tag, format(message, data))

    fun error(tag: String, message: String, error: Throwable, vararg data: Pair<*, *>) =
        Log.e(tag, format(message, data), error)

    private fun format(message: String, data: Array<out Pair<*, *>>) =
        data.joinToString(prefix = "$message {", postfix = "}") { "${it.first}=${it.second}" }
}
