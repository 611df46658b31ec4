/*
 * Stand-in for the host's part, the SDK core's start: given the Application, it creates the Core,
 * Lifecycle and Sentry components, registers them, then loads the session module.
 */
package ir.dorravo

import android.app.Application
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.lifecycle.AppState
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.sentry.Sentry
import ir.dorravo.sentry.di.SentryComponent
import ir.dorravo.session.SessionInitializer

object SdkCore {
    fun start(application: Application, config: MetrixConfig = MetrixConfig()) {
        val storage = MetrixStorage(application)
        val scheduler = TaskScheduler(application)
        val lifecycle = Lifecycle(application)
        val appState = AppState(lifecycle)
        val sentry = Sentry()
        MetrixInternals.registerComponent("Core", CoreComponent::class.java, object : CoreComponent {
            override fun metrixStorage() = storage
            override fun metrixConfig() = config
            override fun taskScheduler() = scheduler
        })
        MetrixInternals.registerComponent("Lifecycle", LifecycleComponent::class.java, object : LifecycleComponent {
            override fun lifecycle() = lifecycle
            override fun appState() = appState
        })
        MetrixInternals.registerComponent("Sentry", SentryComponent::class.java, object : SentryComponent {
            override fun sentry() = sentry
        })
        SessionInitializer().run {
            preInitialize(application)
            postInitialize(application)
        }
    }
}
