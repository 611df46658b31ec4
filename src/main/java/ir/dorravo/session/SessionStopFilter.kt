/*
 * Lets resume results (true) through, as a stateless function object; pauses go through
 * InvertBoolean instead.
 */
package ir.dorravo.session

internal object SessionStopFilter : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = value
}
