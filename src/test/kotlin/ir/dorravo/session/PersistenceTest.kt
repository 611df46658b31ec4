/*
 * Checks that session state written to SharedPreferences comes back to a fresh reader, as after a
 * restart, and how the stored JSON activity list is parsed.
 */
package ir.dorravo.session

import android.content.Context
import com.squareup.moshi.JsonDataException
import ir.dorravo.internal.MetrixStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PersistenceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun sessionNumberAndFlowAreReadBackAfterARestart() {
        startHost()
        val first = open(FirstActivity::class.java)
        passSeconds(2.0)
        first.pause()
        open(SecondActivity::class.java)
        val flow = sessionComponent().sessionFlow().activityList

        // A new provider over the same storage reads 0, the number of the first session.
        assertEquals(0, SessionIdProvider(MetrixStorage(app)).sessionNumber)
        assertEquals(flow.map { it.toString() }, storedFlow().map { it.toString() })
        // Time does not override equals, so start times are compared as millis and whole entries
        // by their strings.
        assertEquals(flow.map { it.startTime.toMillis() }, storedFlow().map { it.startTime.toMillis() })
    }

    @Test
    fun storedFlowFieldsInAnyOrderUnknownKeysSkippedMissingOrNullFieldsRefused() {
        fun read(json: String): List<SessionActivity> {
            // commit writes synchronously, so storedFlow reads this JSON from the file and key
            // that the flow uses.
            app.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE).edit().putString("user_session_flow", json).commit()
            return storedFlow()
        }

        // The fields come in another order and the unknown extra object is skipped; times are read
        // as millis.
        val activity = read("""[{"duration":7,"extra":{"a":[1]},"originalStartTime":1,"name":"A","startTime":2}]""").single()
        assertEquals(listOf("A", 2L, 1L, 7L),
            listOf(activity.name, activity.startTime.toMillis(), activity.originalStartTime.toMillis(), activity.duration))
        // A missing duration here, and a null name below, are rejected with JsonDataException
        // rather than given a default.
        assertThrows(JsonDataException::class.java) { read("""[{"name":"A","startTime":2,"originalStartTime":1}]""") }
        assertThrows(JsonDataException::class.java) {
            read("""[{"name":null,"startTime":2,"originalStartTime":1,"duration":7}]""")
        }
    }
}
