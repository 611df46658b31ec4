/*
 * Implements SessionComponent by returning whatever each per-type provider object returns, so the
 * cached providers give the same instance on every call. inject fills the dependencies of a
 * SessionEndDetectorTask from that same graph.
 */
package ir.dorravo.session

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.sentry.Sentry
import ir.dorravo.session.di.AppState_Provider
import ir.dorravo.session.di.Lifecycle_Provider
import ir.dorravo.session.di.MetrixConfig_Provider
import ir.dorravo.session.di.MetrixStorage_Provider
import ir.dorravo.session.di.Sentry_Provider
import ir.dorravo.session.di.SessionComponent
import ir.dorravo.session.di.TaskScheduler_Provider
import ir.dorravo.session.tasks.SessionEndDetectorTask

internal class SessionComponentImpl : SessionComponent {
    override fun taskScheduler(): TaskScheduler = TaskScheduler_Provider.get()
    override fun metrixStorage(): MetrixStorage = MetrixStorage_Provider.get()
    override fun metrixConfig(): MetrixConfig = MetrixConfig_Provider.get()
    override fun sentry(): Sentry = Sentry_Provider.get()
    override fun lifecycle(): Lifecycle = Lifecycle_Provider.get()
    override fun appState(): AppState = AppState_Provider.get()
    /**
     * Same cached SessionFlow that SessionInitializer subscribes to in postInitialize.
     */
    override fun sessionFlow(): SessionFlow = SessionFlow_Provider.get()
    override fun session(): Session = Session_Provider.get()
    override fun sentryDataProvider(): SessionSentryDataProvider = SentryDataProvider_Provider.get()
    /**
     * Assigns the fields directly, so it must run before the task reads sessionFlow or
     * appState.
     */
    override fun inject(task: SessionEndDetectorTask) {
        task.sessionFlow = sessionFlow()
        task.appState = appState()
    }
}
