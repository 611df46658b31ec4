/*
 * Tracks the ordered activities a user moves through in one session and publishes session start
 * and stop events. Lifecycle resume and pause events append to or update a persisted list of
 * SessionActivity entries, then push a foreground flag into a relay. A false flag schedules a
 * session-end detector task after a configured threshold, and a true flag cancels it. endSession
 * publishes the collected flow, clears it and notifies the id provider. None of this runs until
 * bindActivityListeners subscribes.
 */
package ir.dorravo.session

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedList
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.session.tasks.SessionEndDetectorTask
import ir.dorravo.utils.common.now
import ir.dorravo.utils.common.rx.BehaviorRelay
import ir.dorravo.utils.common.rx.justDo

/**
 * Provides a list of activites, which user has travelled
 * in current session. Session ends as soon as there is no
 * activity within session timeout window.
 */
public class SessionFlowManager internal constructor(
    private val metrixConfig: MetrixConfig,
    private val lifecycle: Lifecycle,
    private val sessionIdProvider: SessionIdProvider,
    private val taskScheduler: TaskScheduler,
    storage: MetrixStorage,
) {

    /**
     * List of activities, which defines current user session
     */
    private val sessionFlow: PersistedList<SessionActivity> =
        storage.createStoredList("user_session_flow", SessionActivity::class.java)

    /**
     * Relays on foreground state of app
     */
    private val foreground = BehaviorRelay<Boolean>()

    /**
     * Emitted only when a resume arrives while the flow is empty, after the session id has been
     * renewed.
     */
    val sessionStart = BehaviorRelay<SessionStart>()
    /**
     * Emitted by endSession with the flow's names and total duration.
     */
    val sessionStop = BehaviorRelay<SessionStop>()

    fun bindActivityListeners() {
        // It'll handle foreground/background state of the app
        justDo(foreground.filter { !it }) {
            // Every false value schedules the end detector, delayed by sessionEndThreshold; a
            // later true value cancels it before it fires.
            taskScheduler.scheduleTask(
                SessionEndDetectorTask.SessionEndDetectorOptions,
                initialDelay = sessionEndThreshold(metrixConfig)
            )
        }

        justDo(foreground.filter { it }) {
            taskScheduler.cancelTask(SessionEndDetectorTask.SessionEndDetectorOptions)
        }

        // Both the error and success paths mark the app as foregrounded, so the pending end
        // detector is cancelled even when recording the resume fails.
        lifecycle.onActivityResumed().subscribe(
            onError = {
                Mlog.error(
                    "Session", "Error trying to update session flow on activity resume", it,
                    "Session Id" to sessionIdProvider.sessionId,
                    "Session Number" to sessionIdProvider.sessionNumber
                )
                markResumed()
            },
            onNext = {
                recordActivityResume(it)
                Mlog.info(
                    "Session", "SessionFlow was updated due to activity resume",
                    "Session Id" to sessionIdProvider.sessionId,
                    "Session Number" to sessionIdProvider.sessionNumber,
                    "Last Activity" to sessionFlow.last()
                )
                markResumed()
            }
        )

        // recordActivityPause throws SessionException when the flow is empty or the last entry
        // names another activity. Its extra data is spread into the log here, and the app is still
        // marked paused so the end detector gets scheduled.
        lifecycle.onActivityPaused().subscribe(
            onError = {
                Mlog.error(
                    "Session",
                    "Error trying to update activity duration in sessionFlow",
                    it,
                    "Session Id" to sessionIdProvider.sessionId,
                    "Session Number" to sessionIdProvider.sessionNumber,
                    *(it as? SessionException)?.data ?: emptyArray()
                )
                markPaused()
            },
            onNext = {
                recordActivityPause(it)
                Mlog.trace(
                    "Session", "Activity duration was updated in the sessionFlow",
                    "Session Id" to sessionIdProvider.sessionId,
                    "Session Number" to sessionIdProvider.sessionNumber,
                    "Activity" to sessionFlow.last().name,
                    "Duration" to sessionFlow.last().duration
                )
                markPaused()
            })
    }

    /**
     * The stop event is built before the flow is cleared, because clearing would leave no names or
     * durations to report.
     */
    fun endSession() {
        Mlog.info(
            "Session", "User session ended",
            "Id" to sessionIdProvider.sessionId,
            "Num" to sessionIdProvider.sessionNumber,
            "Flow" to sessionFlow.map { it.name }
        )

        // sessionLength adds the entry durations; for example, entries of 3000 ms and 4500 ms give
        // 7500 ms.
        sessionStop.accept(
            SessionStop(
                sessionId = sessionIdProvider.sessionId,
                sessionNum = sessionIdProvider.sessionNumber,
                sessionFlow = sessionFlow.map { it.name },
                sessionLength = sessionFlow.sumOf { it.duration }
            )
        )

        // An empty flow makes the next resume start a new session.
        sessionFlow.clear()
        sessionIdProvider.onSessionEnded()
    }

    private fun markResumed() = foreground.accept(true)

    private fun markPaused() = foreground.accept(false)

    private fun recordActivityResume(activityName: String) {
        // An empty flow means this resume opens a session, so the first entry is added and a new
        // session id is requested before sessionStart is emitted.
        if (sessionFlow.isEmpty()) {
            val sessionActivity = SessionActivity(activityName, now(), now(), 0L)
            sessionFlow.add(sessionActivity)
            Mlog.trace("Session", "Added a new activity to session", "Session" to sessionFlow)

            // If previous session was ended, generate a new one.
            sessionIdProvider.renewSession()
            sessionStart.accept(
                SessionStart(
                    sessionIdProvider.sessionId,
                    sessionIdProvider.sessionNumber
                )
            )
        } else {
            // A different activity adds a new zero-duration entry, so a revisit after another
            // activity appears as a separate entry.
            if (sessionFlow.last().name != activityName) {
                val sessionActivity = SessionActivity(activityName, now(), now(), 0L)
                sessionFlow.add(sessionActivity)
                Mlog.trace("Session", "Added a new activity to session", "Session" to sessionFlow)
            } else if (sessionFlow.last().name == activityName) {
                sessionFlow.last().lastResume = now()
                // The entry is changed in place, so the list is saved explicitly.
                sessionFlow.save()
            }
        }
    }

    /**
     * A pause must match the most recently resumed activity; any other name throws.
     */
    private fun recordActivityPause(activityName: String) {
        if (sessionFlow.isEmpty())
            throw SessionException("SessionFlow is empty", "Activity Name" to activityName)
        if (sessionFlow.last().name == activityName) {
            sessionFlow.last().apply {
                // Adds the time since the last resume; resuming at 10:00:00 and pausing at
                // 10:00:05 adds 5000 ms.
                duration = duration + now().minus(sessionFlow.last().lastResume).toMillis()
            }
            sessionFlow.save()
        } else {
            throw SessionException(
                "Wrong value as last seen activity in sessionFlow",
                "Expected" to activityName,
                "Actual" to sessionFlow.last().name
            )
        }
    }
}
