/*
 * Public view of session state: it hands out the start and stop relays of SessionFlow and
 * registers listeners on SessionIdProvider, calling a new listener at once when a session is
 * already running.
 */
package ir.dorravo.session

import ir.dorravo.utils.common.rx.Relay

class Session internal constructor(
    private val sessionFlow: SessionFlow,
    private val sessionIdProvider: SessionIdProvider
) {

    fun onSessionStarted(): Relay<SessionStart> {
        return sessionFlow.sessionStartRelay
    }

    fun onSessionStopped(): Relay<SessionStop> {
        return sessionFlow.sessionStopRelay
    }

    /**
     * True when the stored session number is zero or negative.
     */
    fun isFirstSession() = sessionIdProvider.sessionNumber <= 0

    /**
     * The listener is added to the list even when needsNewSession suppresses the immediate
     * callback, so it is kept either way.
     */
    fun setSessionNumberListener(sessionNumberListener: SessionNumberListener) {
        sessionIdProvider.sessionNumberListeners.add(sessionNumberListener)
        if (!sessionIdProvider.needsNewSession)
            sessionNumberListener.onSessionNumberChanged(sessionIdProvider.sessionNumber)
    }

    fun setSessionIdListener(sessionIdListener: SessionIdListener) {
        sessionIdProvider.sessionIdListeners.add(sessionIdListener)
        if (!sessionIdProvider.needsNewSession)
            sessionIdListener.onSessionIdChanged(sessionIdProvider.sessionId)
    }
}
