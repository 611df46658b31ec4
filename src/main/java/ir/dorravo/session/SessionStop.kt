package ir.dorravo.session

/**
 * Payload for a stopped session, with its id, number, list of nullable activity names and
 * duration.
 */
data class SessionStop(
    val sessionId: String,
    val sessionNum: Int,
    val activityFlow: List<String?>,
    val duration: Long
)
