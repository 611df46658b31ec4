/*
 * Wires the session component into Metrix in two phases. preInitialize fetches the Core, Sentry
 * and Lifecycle components, failing with ComponentNotAvailableException if any is missing, stores
 * them in SessionComponents and registers a SessionComponentImpl under "Session". postInitialize
 * depends on sessionComponent having been set by that first phase. It registers the session data
 * provider with Sentry and subscribes handlers to session update results and to activity resume
 * and pause events.
 */
package ir.dorravo.session

import android.content.Context
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.MetrixComponentInitializer
import ir.dorravo.lifecycle.di.LifecycleComponent
import ir.dorravo.sentry.di.SentryComponent
import ir.dorravo.session.di.SessionComponent
import ir.dorravo.utils.common.rx.justDo

internal class SessionInitializer : MetrixComponentInitializer() {
    /**
     * Assigned in preInitialize; reading it in postInitialize before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionComponent: SessionComponentImpl

    override fun preInitialize(context: Context) {
        val coreComponent = MetrixInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException(
                "Core")

        val sentryComponent = MetrixInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException(
                "Sentry")

        val lifecycleComponent = MetrixInternals.getComponent(LifecycleComponent::class.java) ?: throw ComponentNotAvailableException(
                "Lifecycle")

        // Set before the component is created and registered, so these dependencies are in place
        // before anything can look up Session.
        SessionComponents.coreComponent = coreComponent
        SessionComponents.sentryComponent = sentryComponent
        SessionComponents.lifecycleComponent = lifecycleComponent

        sessionComponent = SessionComponentImpl()
        MetrixInternals.registerComponent("Session", SessionComponent::class.java, sessionComponent)
    }

    override fun postInitialize(context: Context) {
        // Register session sentry-data-provider in Sentry
        val sentryDataProvider = sessionComponent.sentryDataProvider()
        // The provider registers itself with the Sentry instance it holds.
        sentryDataProvider.sentry.registerDataProvider(sentryDataProvider)
        // Every handler below receives this same cached SessionFlow, including the resume and
        // pause subscriptions, which each pair an onNext handler with an error handler.
        val sessionFlow = sessionComponent.sessionFlow()


        // Register listener on session flow's update results
        sessionFlow.updateResultRelay.filter(InvertBoolean).justDo(onNext = SessionEndScheduler(sessionFlow))
        sessionFlow.updateResultRelay.filter(SessionStopFilter).justDo(onNext = SessionEndCanceller(sessionFlow))


        // Listen on activity resuming to handle first part of session activities
        sessionFlow.lifecycle.onActivityResumed()
            .subscribe(
                onNext = ActivityResumeHandler(sessionFlow),
                onError = ActivityResumeErrorHandler(sessionFlow)
            )

        // Listen on activity pausing to update session activity durations
        sessionFlow.lifecycle.onActivityPaused()
            .subscribe(
                onNext = ActivityDurationUpdater(sessionFlow),
                onError = ActivityDurationErrorHandler(sessionFlow)
            )
    }
}
