/*
 * Checks that preInitialize names the first missing dependency component, in the order Core,
 * Sentry, Lifecycle, and registers nothing when one is missing, and that the session-end task
 * fails without the session component.
 */
package ir.dorravo.session

import androidx.work.WorkerParameters
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.task.TaskResult
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.sentry.Sentry
import ir.dorravo.sentry.di.SentryComponent
import ir.dorravo.session.di.SessionComponent
import ir.dorravo.session.tasks.SessionEndDetectorTask
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Nothing here registers a SessionComponent. */
@RunWith(RobolectricTestRunner::class)
class StartupErrorTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun eachMissingComponentIsNamedAndNothingIsRegistered() {
        // Runs preInitialize anew and returns the message of the ComponentNotAvailableException
        // that it must throw.
        fun missing() = assertThrows(ComponentNotAvailableException::class.java) {
            SessionInitializer().preInitialize(app)
        }.message!!

        // This relies on no Core component being registered when the test starts.
        assertTrue(missing().contains("Core"))
        MetrixInternals.registerComponent("Core", CoreComponent::class.java, object : CoreComponent {
            override fun metrixStorage() = MetrixStorage(app)
            override fun metrixConfig() = MetrixConfig()
            override fun taskScheduler() = TaskScheduler(app)
        })
        // With Core registered, the next missing one is Sentry. Lifecycle is never registered, so
        // the last check names it.
        assertTrue(missing().contains("Sentry"))
        MetrixInternals.registerComponent("Sentry", SentryComponent::class.java, object : SentryComponent {
            override fun sentry() = Sentry()
        })
        assertTrue(missing().contains("Lifecycle"))
        // The failed start left no SessionComponent behind.
        assertNull(MetrixInternals.getComponent(SessionComponent::class.java))
    }

    @Test
    fun sessionEndTaskNeedsTheSessionComponent() {
        val task = SessionEndDetectorTask(app, WorkerParameters())
        // Running the task with no SessionComponent registered is expected to throw a
        // MetrixException.
        assertThrows(MetrixException::class.java) { task.perform(TaskResult {}) }
    }
}
