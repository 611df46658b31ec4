/*
 * Adds the time since the last resume to the last activity's duration when that activity is the
 * one being paused. An empty list or a different last activity throws SessionException, which
 * ActivityDurationErrorHandler logs.
 */
package ir.dorravo.session

import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.now

internal class ActivityDurationUpdater(private val sessionFlow: SessionFlow) : (String) -> Unit {
    override fun invoke(activityName: String) {
        if (sessionFlow.activityList.isNotEmpty()) {
            if (sessionFlow.activityList.last().name == activityName) {
                // Durations accumulate across resumes: resumed at 10000 ms and paused at 12500 ms
                // adds 2500 ms to the existing value.
                sessionFlow.activityList.last().duration +=
                    now().minus(sessionFlow.activityList.last().startTime).toMillis()
                sessionFlow.activityList.save()
                Mlog.trace(
                    "Session",
                    "Activity duration was updated in the sessionFlow",
                    "Session Id" to sessionFlow.sessionIdProvider.sessionId,
                    "Session Number" to sessionFlow.sessionIdProvider.sessionNumber,
                    "Activity" to sessionFlow.activityList.last().name,
                    "Duration" to sessionFlow.activityList.last().duration
                )
                // False marks a pause, as opposed to the true sent on resume.
                sessionFlow.updateResultRelay.accept(false)
            } else {
                throw SessionException(
                    "Wrong value as last seen activity in sessionFlow",
                    "Expected" to activityName,
                    "Actual" to sessionFlow.activityList.last().name
                )
            }
        } else {
            throw SessionException(
                "SessionFlow is empty",
                "Activity Name" to activityName
            )
        }
    }
}
