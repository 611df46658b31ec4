/*
 * Stand-in for the SDK core's module start contract: the two-phase initializer that the core runs
 * for each module, the marker for module components, and the error for a missing component.
 */
package ir.dorravo.internal.init

import android.content.Context
import ir.dorravo.internal.MetrixException

abstract class MetrixComponentInitializer {
    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context)
}

interface MetrixModuleComponent

class ComponentNotAvailableException(name: String) : MetrixException("Component $name is not available")
