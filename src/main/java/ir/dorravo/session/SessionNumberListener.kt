/*
 * Told the new session number whenever a session starts, and at once when set during a session.
 */
package ir.dorravo.session

fun interface SessionNumberListener {
    fun onSessionNumberChanged(sessionNumber: Int)
}
