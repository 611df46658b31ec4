/*
 * Checks the module's Sentry data: a Session Count of 0 before any activity and 1 once the first
 * session, numbered 0, has started, from both the component's provider and the factory, with no
 * tags.
 */
package ir.dorravo.session

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SentryDataTest {
    @Test
    fun sessionCountIsStoredNumberPlusOne() {
        startHost()
        val provider = sessionComponent().sentryDataProvider()
        assertEquals(mapOf("Session Count" to 0), provider.provideReportData())

        open(FirstActivity::class.java)
        for (it in listOf(provider, SessionSentryDataProviderFactory.get())) {
            assertEquals(mapOf("Session Count" to 1), it.provideReportData())
            assertEquals(mapOf("Session Count" to 1), it.provideLogExtras())
            assertEquals(emptyMap<String, Any?>(), it.provideTags())
        }
    }
}
