/*
 * Static holders for the core, lifecycle and Sentry components shared across the session code;
 * each stays null until assigned.
 */
package ir.dorravo.session;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.lifecycle.di.LifecycleComponent;
import ir.dorravo.sentry.di.SentryComponent;

public abstract class SessionComponents {

    public static CoreComponent coreComponent;
    public static LifecycleComponent lifecycleComponent;
    public static SentryComponent sentryComponent;

}
