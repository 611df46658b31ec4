/*
 * Checks that id and number listeners set before or during a session both get the current values
 * and each later change, and that isFirstSession turns false from the second session.
 */
package ir.dorravo.session

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionApiTest {
    @Test
    fun listenersAreKeptAndCalledAtOnceDuringASession() {
        startHost()
        val session = sessionComponent().session()
        val (ids, numbers) = listen(session)
        assertTrue(ids.isEmpty() && numbers.isEmpty())
        assertTrue(session.isFirstSession())

        open(FirstActivity::class.java).pause()
        // Set during session 0, these listeners are told its id and number 0 at once.
        val (lateIds, lateNumbers) = listen(session)
        assertEquals(ids, lateIds)
        assertEquals(listOf(0), lateNumbers)
        assertTrue(session.isFirstSession())

        // 5 s after the pause the session ends, so the next resume starts session 1 with a new id.
        passSeconds(5.0)
        open(FirstActivity::class.java)
        assertEquals(2, ids.toSet().size)
        assertEquals(ids, lateIds)
        assertEquals(listOf(0, 1), numbers)
        assertEquals(listOf(0, 1), lateNumbers)
        assertFalse(session.isFirstSession())
    }
}
