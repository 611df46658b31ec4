/*
 * Told the new session id whenever a session starts, and at once when set during a session.
 */
package ir.dorravo.session

fun interface SessionIdListener {
    fun onSessionIdChanged(sessionId: String)
}
