/*
 * Moshi-serialisable record of one activity within a session, with its name, start times and
 * running duration; startTime and duration can change while originalStartTime stays fixed.
 */
package ir.dorravo.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.utils.common.Time

@JsonClass(generateAdapter = true)
internal class SessionActivity(
    @Json(name = "name") val name: String,
    @Json(name = "startTime") var startTime: Time,
    @Json(name = "originalStartTime") val originalStartTime: Time,
    @Json(name = "duration") var duration: Long
) {
    /**
     * Leaves startTime out of the text.
     */
    override fun toString() =
        "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration"

}
