/*
 * Declares the session module's dependency graph, with accessors for core, sentry and lifecycle
 * services and for the session's own objects. SessionEndDetectorTask calls inject to get its
 * fields filled.
 */
package ir.dorravo.session.di

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.sentry.Sentry
import ir.dorravo.session.Session
import ir.dorravo.session.SessionFlow
import ir.dorravo.session.SessionSentryDataProvider
import ir.dorravo.session.tasks.SessionEndDetectorTask

internal interface SessionComponent : MetrixModuleComponent {
    // Core
    fun taskScheduler(): TaskScheduler
    fun metrixStorage(): MetrixStorage
    fun metrixConfig(): MetrixConfig

    // Sentry
    fun sentry(): Sentry

    // Lifecycle
    fun lifecycle(): Lifecycle
    fun appState(): AppState

    // Session
    fun sessionFlow(): SessionFlow
    fun session(): Session
    fun sentryDataProvider(): SessionSentryDataProvider

    /**
     * Must run before the task reads sessionFlow or appState, which stay unset lateinit fields
     * until then.
     */
    fun inject(task: SessionEndDetectorTask)
}
