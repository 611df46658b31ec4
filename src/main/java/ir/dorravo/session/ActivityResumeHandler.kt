/*
 * Records an activity resume in the persisted session activity list. When the list is empty, the
 * activity opens a session: a new id and number are generated if one is needed, and a session
 * start is announced. A different activity is appended to the list. The same activity resumed
 * again only gets a new start time. Every path ends by logging and pushing true to the update
 * relay.
 */
package ir.dorravo.session

import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.IdGenerator
import ir.dorravo.utils.common.now

internal class ActivityResumeHandler(private val sessionFlow: SessionFlow) : (String) -> Unit {
    override fun invoke(activityName: String) {
        // No activity is on the list yet, so this activity opens the session
        if (sessionFlow.activityList.isEmpty()) {
            // Both start times are now and duration is zero; ActivityDurationUpdater later
            // adds the elapsed time on pause.
            val currentActivity = SessionActivity(
                originalStartTime = now(),
                duration = 0,
                name = activityName,
                startTime = now()
            )
            sessionFlow.activityList.add(currentActivity)
            Mlog.trace(
                "Session",
                "Added a new activity to session",
                "Session" to sessionFlow.activityList
            )
            with(sessionFlow) {
                with(sessionIdProvider) {
                    // Here, we initiate a new sessionId and sessionNumber to broadcast
                    if (needsNewSession) {
                        sessionId = IdGenerator.generateId(16)
                        // Incremented after the id is made, so from the stored -1 the first
                        // session becomes number 0; the new value goes through the stored
                        // delegate.
                        sessionNumber += 1
                        needsNewSession = false
                        sessionIdListeners.forEach { it.onSessionIdChanged(sessionId) }
                        sessionNumberListeners.forEach { it.onSessionNumberChanged(sessionNumber) }
                    }
                }
                // Emitted even when needsNewSession was false, so an emptied list with an old id
                // restarts under the existing id and number.
                sessionStartRelay.accept(SessionStart(sessionIdProvider.sessionId, sessionIdProvider.sessionNumber))
            }
        }
        // This is for the cases we've already got a session and a new activity starts
        else if (sessionFlow.activityList.last().name != activityName) {
            val currentActivity = SessionActivity(
                originalStartTime = now(),
                duration = 0,
                name = activityName,
                startTime = now()
            )
            sessionFlow.activityList.add(currentActivity)
            Mlog.trace(
                "Session",
                "Added a new activity to session",
                "Session" to sessionFlow.activityList
            )
        } else if (sessionFlow.activityList.last().name == activityName) {
            // Only the start time moves, so the next duration update counts from this resume;
            // save() is called because the element was changed in place rather than through add.
            sessionFlow.activityList.last().startTime = now()
            sessionFlow.activityList.save()
        }

        Mlog.info(
            "Session",
            "SessionFlow was updated due to activity resume",
            "Session Id" to sessionFlow.sessionIdProvider.sessionId,
            "Session Number" to sessionFlow.sessionIdProvider.sessionNumber,
            "Last Activity" to sessionFlow.activityList.last()
        )
        sessionFlow.updateResultRelay.accept(true)
    }
}
