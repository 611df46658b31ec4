/*
 * Supplies error reports and log extras with a session count, which is the stored session number
 * plus one, and adds no tags.
 */
package ir.dorravo.session

import ir.dorravo.sentry.Sentry
import ir.dorravo.sentry.SentryDataProvider

internal class SessionSentryDataProvider(
    private val sessionIdProvider: SessionIdProvider,
    val sentry: Sentry
) : SentryDataProvider {
    override fun provideReportData(): Map<String, Any?> {
        // The stored number starts at -1, so the count is 0 before any session and 1 during the
        // first session.
        return mapOf("Session Count" to (sessionIdProvider.sessionNumber + 1))
    }

    override fun provideLogExtras(): Map<String, Any> {
        return mapOf("Session Count" to sessionIdProvider.sessionNumber + 1)
    }

    override fun provideTags(): Map<String, Any?> {
        return emptyMap()
    }
}
