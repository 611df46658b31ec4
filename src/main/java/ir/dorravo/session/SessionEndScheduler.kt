/*
 * Schedules the session-end detector task after the configured sessionEndThreshold delay, with
 * five seconds as the default; the boolean argument is ignored.
 */
package ir.dorravo.session

import ir.dorravo.utils.common.seconds

internal class SessionEndScheduler(private val sessionFlow: SessionFlow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        sessionFlow.taskScheduler.scheduleTask(
            SessionEndDetectorTaskOptions.INSTANCE,
            // We add some delay before ending the session
            initialDelay = with(sessionFlow) {
                metrixConfig.getTime("sessionEndThreshold", 5L.seconds())
            }
        )
    }
}
