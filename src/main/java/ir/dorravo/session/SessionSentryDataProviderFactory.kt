package ir.dorravo.session

import ir.dorravo.utils.common.di.Provider

/**
 * Built once on first get(); sentryComponent must already be set in SessionComponents.
 */
internal object SessionSentryDataProviderFactory : Provider<SessionSentryDataProvider> {
    lateinit var instance: SessionSentryDataProvider
    override fun get(): SessionSentryDataProvider {
        if (!::instance.isInitialized) {
            instance = SessionSentryDataProvider(
                SessionIdProviderFactory.get(),
                SessionComponents.sentryComponent.sentry()
            )
        }
        return instance
    }
}
