/*
 * Supplies Sentry by delegating each get call to the sentry component kept in SessionComponents.
 */
package ir.dorravo.session.di

import ir.dorravo.sentry.Sentry
import ir.dorravo.session.SessionComponents
import ir.dorravo.utils.common.di.Provider

internal object Sentry_Provider : Provider<Sentry> {
    override fun get(): Sentry {
        return SessionComponents.sentryComponent.sentry()
    }
}
