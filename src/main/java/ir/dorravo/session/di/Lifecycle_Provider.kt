/*
 * Supplies Lifecycle by delegating each get call to the lifecycle component in SessionComponents.
 */
package ir.dorravo.session.di

import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.session.SessionComponents
import ir.dorravo.utils.common.di.Provider

internal object Lifecycle_Provider : Provider<Lifecycle> {
    override fun get(): Lifecycle {
        return SessionComponents.lifecycleComponent.lifecycle()
    }
}
