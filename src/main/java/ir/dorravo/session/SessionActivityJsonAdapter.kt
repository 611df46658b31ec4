/*
 * Reads and writes SessionActivity as a JSON object with four fields, delegating each value to an
 * adapter obtained from Moshi. The options table maps field names to indices so fromJson can
 * dispatch through selectName, and both Time fields share one adapter. Parsing collects values
 * into nullable locals and builds the object only after the whole JSON object is consumed, so
 * field order in the input does not matter.
 */
package ir.dorravo.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.utils.common.Time

internal class SessionActivityJsonAdapter(moshi: Moshi) : JsonAdapter<SessionActivity>() {
    /**
     * Index order must match the when branches in fromJson: name is 0, startTime 1,
     * originalStartTime 2, duration 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "startTime", "originalStartTime", "duration")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val timeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(), "startTime")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(), "duration")

    /**
     * Capacity 37 is the exact length appended: 21 characters for the prefix, 15 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SessionActivity").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionActivity {
        var name: String? = null
        var startTime: Time? = null
        var originalStartTime: Time? = null
        var duration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws here at once instead of leaving the
                // local unset.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> startTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                2 -> originalStartTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalStartTime",
                        "originalStartTime",
                        reader)
                3 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input throws missingProperty here; a key seen twice keeps the
        // later value, because each branch simply overwrites its local.
        return SessionActivity(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                originalStartTime = originalStartTime ?: throw Util.missingProperty("originalStartTime",
                        "originalStartTime",
                        reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are always written in the fixed order name, startTime, originalStartTime,
        // duration.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("startTime")
        timeAdapter.toJson(writer, value_.startTime)
        writer.name("originalStartTime")
        timeAdapter.toJson(writer, value_.originalStartTime)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }
}
