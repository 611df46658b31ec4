/*
 * Supplies AppState by asking the lifecycle component held in SessionComponents on every get call.
 */
package ir.dorravo.session.di

import ir.dorravo.lifecycle.AppState
import ir.dorravo.session.SessionComponents
import ir.dorravo.utils.common.di.Provider

internal object AppState_Provider : Provider<AppState> {
    override fun get(): AppState {
        return SessionComponents.lifecycleComponent.appState()
    }
}
