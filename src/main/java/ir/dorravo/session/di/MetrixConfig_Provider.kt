/*
 * Supplies MetrixConfig by delegating every get call to the core component stored in
 * SessionComponents.
 */
package ir.dorravo.session.di

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.session.SessionComponents
import ir.dorravo.utils.common.di.Provider

internal object MetrixConfig_Provider : Provider<MetrixConfig> {
    override fun get(): MetrixConfig {
        return SessionComponents.coreComponent.metrixConfig()
    }
}
