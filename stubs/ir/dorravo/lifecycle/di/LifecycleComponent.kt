/*
 * Stand-in for the lifecycle module's component: the lifecycle services that the session module
 * takes.
 */
package ir.dorravo.lifecycle.di

import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle

interface LifecycleComponent : MetrixModuleComponent {
    fun lifecycle(): Lifecycle
    fun appState(): AppState
}
