/*
 * Lazily builds the single SessionFlow from config, lifecycle, session-id provider, task scheduler
 * and storage, then caches it. Because SessionIdProvider comes from its own cached provider, the
 * flow shares id state with every other user of that provider.
 */
package ir.dorravo.session

import ir.dorravo.session.di.Lifecycle_Provider
import ir.dorravo.session.di.MetrixConfig_Provider
import ir.dorravo.session.di.MetrixStorage_Provider
import ir.dorravo.session.di.TaskScheduler_Provider
import ir.dorravo.utils.common.di.Provider

internal object SessionFlow_Provider : Provider<SessionFlow> {

    private var instance: SessionFlow? = null
    override fun get() = instance ?: SessionFlow(
            MetrixConfig_Provider.get(),
            Lifecycle_Provider.get(),
            SessionIdProvider_Provider.get(),
            TaskScheduler_Provider.get(),
            MetrixStorage_Provider.get()
    ).let {
        instance = it
        it
    }
}
