/*
 * Lazily builds one SessionSentryDataProvider from the shared session-id provider and Sentry
 * instance, then caches it so later get() calls reuse it.
 */
package ir.dorravo.session

import ir.dorravo.session.di.Sentry_Provider
import ir.dorravo.utils.common.di.Provider

internal object SentryDataProvider_Provider : Provider<SessionSentryDataProvider> {

    private var instance: SessionSentryDataProvider? = null

    override fun get() = instance ?: SessionSentryDataProvider(
        SessionIdProvider_Provider.get(),
        Sentry_Provider.get()
    ).let {
        instance = it
        it

    }
}
