package ir.dorravo.session

import ir.dorravo.utils.common.di.Provider

object SessionIdProviderFactory : Provider<SessionIdProvider> {
    lateinit var instance: SessionIdProvider
    override fun get(): SessionIdProvider {
        // Created once on first get(); coreComponent must already be set in
        // SessionDi.Dependencies.
        if (!::instance.isInitialized)
            instance = SessionIdProvider(SessionDi.Dependencies.coreComponent.metrixStorage())
        return instance
    }
}
