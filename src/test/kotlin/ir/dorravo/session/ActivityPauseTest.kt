/*
 * Checks how pauses update SessionFlow: a pause whose name does not match the flow's last entry
 * only logs and publishes false, a matching pause sets that entry's duration, and the last pause
 * schedules a session end that fires 5 s later.
 */
package ir.dorravo.session

import ir.dorravo.utils.common.now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityPauseTest {
    @Test
    fun pauseAddsDurationOrLogsAWrongPauseAndSchedulesTheSessionEnd() {
        // Resumed before the host loads the module, so the first pause finds an empty flow.
        val first = open(FirstActivity::class.java)
        startHost()
        val flow = sessionComponent().sessionFlow()
        val results = collect(flow.updateResultRelay)
        val stops = collect(sessionComponent().session().onSessionStopped())

        first.pause()
        assertTrue(sessionLogs().any { it.startsWith("Error trying to update activity duration") && "Activity Name=FirstActivity" in it })
        first.resume()
        val second = open(SecondActivity::class.java)
        first.pause()
        // FirstActivity is paused while SecondActivity is last in the flow, so the mismatch is
        // logged and no duration is set.
        assertTrue(sessionLogs().any { "Expected=FirstActivity, Actual=SecondActivity" in it })
        assertEquals(listOf(false, true, true, false), results)

        val startTime = flow.activityList.last().startTime
        passSeconds(3.0)
        second.pause()
        val duration = now().minus(startTime).toMillis()
        assertTrue(duration >= 3000)
        // Both of FirstActivity's pauses failed, so its stored duration stays 0.
        assertEquals(listOf(0L, duration), storedFlow().map { it.duration })
        assertEquals(false, results.last())

        // The end fires exactly 5 s after the pause: nothing at 4.9 s, then one stop at 5.0 s.
        passSeconds(4.9)
        assertTrue(stops.isEmpty())
        passSeconds(0.1)
        assertEquals(1, stops.size)
    }
}
