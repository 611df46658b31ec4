package ir.dorravo.session

import ir.dorravo.utils.common.di.Provider

internal object SessionIdProviderFactory : Provider<SessionIdProvider> {
    lateinit var instance: SessionIdProvider
    override fun get(): SessionIdProvider {
        // Created once on first get(); coreComponent must already be set in
        // SessionComponents.
        if (!::instance.isInitialized)
            instance = SessionIdProvider(SessionComponents.coreComponent.metrixStorage())
        return instance
    }
}
