/*
 * Drives two activities through resume and pause and checks what each resume does to SessionFlow:
 * it publishes true, appends a new name or, when the name equals the last entry's, only moves that
 * entry's start time, and cancels a pending session end.
 */
package ir.dorravo.session

import ir.dorravo.utils.common.now
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityFlowTest {
    @Test
    fun resumesAppendOrMoveStartTimeAndCancelTheSessionEnd() {
        startHost()
        val flow = sessionComponent().sessionFlow()
        val results = collect(flow.updateResultRelay)
        val stops = collect(sessionComponent().session().onSessionStopped())
        // This listener throws, so the first resume logs an error, yet that resume still yields
        // true.
        sessionComponent().session().setSessionIdListener { throw IllegalStateException("listener failed") }

        val first = open(FirstActivity::class.java)
        assertTrue(sessionLogs().any { it.startsWith("Error trying to update session flow on activity resume") })
        assertEquals(listOf(true), results)

        first.pause()
        val second = open(SecondActivity::class.java)
        second.pause()
        passSeconds(1.0)
        val resumedAt = now().toMillis()
        second.resume()
        passSeconds(10.0)

        // The resume 1 s after SecondActivity's pause cancelled the session end that the pause
        // scheduled, so no stop comes in the next 10 s.
        assertEquals(emptyList<SessionStop>(), stops)
        assertEquals(listOf(true, false, true, false, true), results)
        assertEquals(listOf("FirstActivity", "SecondActivity"), storedFlow().map { it.name })
        assertEquals(resumedAt, storedFlow().last().startTime.toMillis())
    }
}
