/*
 * Checks the session-end detector with a 30 s threshold from config: run while an activity is
 * resumed, it only logs and succeeds; run by the scheduler 30 s after the last pause, it publishes
 * one SessionStop and clears the stored flow.
 */
package ir.dorravo.session

import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.session.tasks.SessionEndDetectorTask
import ir.dorravo.utils.common.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionEndTest {
    @Test
    fun quietThresholdEndsTheSessionUnlessTheAppIsInTheForeground() {
        startHost(MetrixConfig(mapOf("sessionEndThreshold" to 30L.seconds())))
        val flow = sessionComponent().sessionFlow()
        val starts = collect(sessionComponent().session().onSessionStarted())
        val stops = collect(sessionComponent().session().onSessionStopped())

        val first = open(FirstActivity::class.java)
        var succeeded = false
        // The task is built and run directly, as the scheduler would run it, while FirstActivity
        // is still resumed.
        SessionEndDetectorTask(RuntimeEnvironment.getApplication(), WorkerParameters()).perform(TaskResult { succeeded = true })
        assertTrue(succeeded)
        assertTrue(sessionLogs().any { it.startsWith("Session-end detector has been run while app is on foreground") })
        assertEquals(1, flow.activityList.size)

        passSeconds(2.0)
        first.pause()
        val second = open(SecondActivity::class.java)
        passSeconds(3.0)
        second.pause()
        val durations = flow.activityList.map { it.duration }
        passSeconds(29.9)
        assertTrue(stops.isEmpty())
        passSeconds(0.1)

        val firstId = starts.single().sessionId
        // The stop carries the first id, session number 0, both names in order and the sum of
        // their durations, about 5000 ms.
        assertEquals(listOf(SessionStop(firstId, 0, listOf("FirstActivity", "SecondActivity"), durations.sum())), stops)
        assertTrue(storedFlow().isEmpty())
        // The next resume starts session 1 with a new id.
        open(FirstActivity::class.java)
        assertEquals(1, starts.last().sessionNum)
        assertNotEquals(firstId, starts.last().sessionId)
    }
}
