/*
 * Cancels any pending session-end detector task and ignores the boolean it receives.
 */
package ir.dorravo.session

internal class SessionEndCanceller(private val sessionFlow:SessionFlow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        sessionFlow.taskScheduler.cancelTask(SessionEndDetectorTaskOptions.INSTANCE)
    }
}
