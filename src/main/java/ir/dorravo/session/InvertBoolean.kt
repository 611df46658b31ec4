/*
 * Negates a boolean value, as a stateless function object.
 */
package ir.dorravo.session

internal object InvertBoolean : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = !value
}
