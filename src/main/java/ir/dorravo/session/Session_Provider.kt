/*
 * Lazily builds one Session from the shared SessionFlow and session-id provider, then caches it.
 */
package ir.dorravo.session

import ir.dorravo.utils.common.di.Provider

internal object Session_Provider : Provider<Session> {

    private var instance: Session? = null

    override fun get() = instance ?: Session(
        SessionFlow_Provider.get(),
        SessionIdProvider_Provider.get()
    ).let {
        instance = it
        it
    }
}
