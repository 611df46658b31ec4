/*
 * Bundles the state that session handlers act on: config, lifecycle, id provider, task scheduler,
 * the persisted activity list and three relays. Handlers push resume (true) or pause (false)
 * outcomes to updateResultRelay, and session starts go to sessionStartRelay.
 */
package ir.dorravo.session

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedList
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.utils.common.rx.BehaviorRelay

// A class to manage and track session numbers, ids and the activities inside them.
internal class SessionFlow(
    val metrixConfig: MetrixConfig,
    val lifecycle: Lifecycle,
    val sessionIdProvider: SessionIdProvider,
    val taskScheduler: TaskScheduler,
    metrixStorage: MetrixStorage
) {
    // List of current session activities
    val activityList: PersistedList<SessionActivity> =
        metrixStorage.createStoredList("user_session_flow", SessionActivity::class.java)

    /**
     * Carries true after resume handling and false after a duration update, including when either
     * one fails.
     */
    val updateResultRelay = BehaviorRelay<Boolean>()
    val sessionStartRelay = BehaviorRelay<SessionStart>()
    val sessionStopRelay = BehaviorRelay<SessionStop>()
}
