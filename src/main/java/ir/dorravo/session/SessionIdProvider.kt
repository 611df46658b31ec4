/*
 * Holds the state that session handlers share: a persisted session counter, the current session
 * id, a flag that requests a fresh session, and the listeners told when the id or number changes.
 */
package ir.dorravo.session

import ir.dorravo.internal.MetrixStorage

internal class SessionIdProvider(
    metrixStorage: MetrixStorage
) {
    // Persisted session counter, -1 until the first session has started
    var sessionNumber: Int by metrixStorage.storedInt("user_session_number", initialValue = -1)

    /**
     * Empty until a resume handler generates the first id.
     */
    var sessionId = ""

    var needsNewSession = true

    val sessionIdListeners = mutableListOf<SessionIdListener>()
    internal val sessionNumberListeners = mutableListOf<SessionNumberListener>()
}
