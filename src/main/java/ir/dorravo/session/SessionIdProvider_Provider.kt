/*
 * Lazily creates one SessionIdProvider backed by the shared MetrixStorage and keeps it, so every
 * caller receives the same instance.
 */
package ir.dorravo.session

import ir.dorravo.session.di.MetrixStorage_Provider
import ir.dorravo.utils.common.di.Provider

internal object SessionIdProvider_Provider : Provider<SessionIdProvider> {

    private var instance: SessionIdProvider? = null

    override fun get(): SessionIdProvider = instance ?: SessionIdProvider(
        MetrixStorage_Provider.get()
    ).let {
        instance = it
        it
    }
}
