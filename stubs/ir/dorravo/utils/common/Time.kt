/*
 * Stand-in for the SDK core's time and id utilities: a span or instant in milliseconds, the
 * current wall-clock time, whole seconds as a Time, and random ids.
 */
package ir.dorravo.utils.common

class Time(private val millis: Long) {
    fun toMillis() = millis

    fun minus(other: Time) = Time(millis - other.millis)

    override fun toString() = "$millis ms"
}

fun now() = Time(System.currentTimeMillis())

fun Long.seconds() = Time(this * 1000)

object IdGenerator {
    private const val CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789"

    fun generateId(length: Int) = String(CharArray(length) { CHARACTERS.random() })
}
