/*
 * Logs a failed duration update with the session id and number, spreading in the key-value pairs
 * that a SessionException carries, then pushes false to the update relay just as a successful
 * update does.
 */
package ir.dorravo.session

import ir.dorravo.internal.log.Mlog

internal class ActivityDurationErrorHandler(private val sessionFlow: SessionFlow) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val data = if (error is SessionException) error.data
        else emptyArray()
        Mlog.error(
            "Session",
            "Error trying to update activity duration in sessionFlow",
            error,
            "Session Id" to sessionFlow.sessionIdProvider.sessionId,
            "Session Number" to sessionFlow.sessionIdProvider.sessionNumber,
            *data
        )
        sessionFlow.updateResultRelay.accept(false)
    }
}
