/*
 * Stand-in for the error-report module's component: the Sentry instance that the session module
 * takes.
 */
package ir.dorravo.sentry.di

import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.sentry.Sentry

interface SentryComponent : MetrixModuleComponent {
    fun sentry(): Sentry
}
