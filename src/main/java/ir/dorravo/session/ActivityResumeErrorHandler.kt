/*
 * Logs a failed activity-resume update with the current session id and number, then still pushes
 * true to the update relay, as a successful resume does.
 */
package ir.dorravo.session

import ir.dorravo.internal.log.Mlog

internal class ActivityResumeErrorHandler(private val sessionFlow: SessionFlow) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Mlog.error(
            "Session",
            "Error trying to update session flow on activity resume",
            error,
            "Session Id" to sessionFlow.sessionIdProvider.sessionId,
            "Session Number" to sessionFlow.sessionIdProvider.sessionNumber
        )
        sessionFlow.updateResultRelay.accept(true)
    }
}
