package ir.dorravo.session

/**
 * Immutable payload delivered when a session begins, holding its id and number.
 */
data class SessionStart(val sessionId: String, val sessionNum: Int)
