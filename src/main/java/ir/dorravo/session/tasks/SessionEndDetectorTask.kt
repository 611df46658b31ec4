/*
 * Background work that ends the current user session once the app has left the foreground. It
 * injects its fields and succeeds early if the app is visible. Otherwise it logs and publishes a
 * SessionStop, then resets the session state.
 */
package ir.dorravo.session.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.lifecycle.AppState
import ir.dorravo.session.SessionActivity
import ir.dorravo.session.SessionFlow
import ir.dorravo.session.SessionStop
import ir.dorravo.session.di.SessionComponent

internal class SessionEndDetectorTask(
    context: Context,
    workerParameters: WorkerParameters
) : MetrixTask("sessionEndDetector", context, workerParameters) {

    lateinit var sessionFlow: SessionFlow
    lateinit var appState: AppState

    /**
     * Throws MetrixException if no SessionComponent is registered. Injection has to come first,
     * since both fields are read right after it.
     */
    override fun perform(result: TaskResult) {
        (MetrixInternals.getComponent(SessionComponent::class.java)
            ?: throw MetrixException("Error trying to retrieve Session component instance in Session-end detector task"))
            .inject(this)

        // Being in the foreground means the session is still live, so nothing changes and the run
        // still reports success.
        if (appState.onForeground) {
            Mlog.warn("Session", "Session-end detector has been run while app is on foreground, session will not be ended")
            result.success()
            return
        }
        sessionFlow.apply {
            Mlog.info(
                "Session", "User session ended",
                "Id" to sessionIdProvider.sessionId,
                "Num" to sessionIdProvider.sessionNumber,
                "Flow" to activityList.map { it.name }
            )

            // The stop event carries the activity names in order and the sum of their durations,
            // so durations 3000 and 2000 give 5000.
            sessionStopRelay.accept(
                SessionStop(
                    sessionIdProvider.sessionId,
                    sessionIdProvider.sessionNumber,
                    activityList.map(SessionActivity::name),
                    activityList.map(SessionActivity::duration).sum()
                )
            )
            // Clearing only after publishing keeps the emitted flow complete, and the next session
            // starts with no activities.
            activityList.clear()
            // The next session activity then gets a fresh id instead of continuing the ended one.
            sessionIdProvider.needsNewSession = true
        }
        result.success()
    }
}
