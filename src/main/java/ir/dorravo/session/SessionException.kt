/*
 * Metrix exception for session errors that carries any number of key-value pairs along with its
 * message.
 */
package ir.dorravo.session

import ir.dorravo.internal.MetrixException

internal class SessionException(
    message: String,
    vararg val data: Pair<*, *>
) : MetrixException(message)
