/*
 * Checks the normal start: once SdkCore.start has loaded the module, its data provider is
 * registered with Sentry, a resume is recorded, a pause sets the duration, and the session ends 5
 * s later.
 */
package ir.dorravo.session

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Test
    fun hostLoadsTheModuleAndItsHandlersRun() {
        startHost()
        val component = sessionComponent()
        assertTrue(component is SessionComponentImpl)
        assertEquals(listOf(component.sentryDataProvider()), component.sentry().dataProviders)
        val stops = collect(component.session().onSessionStopped())

        val first = open(FirstActivity::class.java)
        assertEquals(listOf("FirstActivity"), component.sessionFlow().activityList.map { it.name })
        passSeconds(1.0)
        first.pause()
        // 1 s passed between the resume and the pause, so the duration is at least 1000 ms.
        assertTrue(component.sessionFlow().activityList.single().duration >= 1000)
        passSeconds(5.0)
        assertEquals(1, stops.size)
    }
}
