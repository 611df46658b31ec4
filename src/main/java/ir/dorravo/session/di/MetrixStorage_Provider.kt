/*
 * Supplies MetrixStorage by delegating every get call to the core component stored in
 * SessionComponents.
 */
package ir.dorravo.session.di

import ir.dorravo.internal.MetrixStorage
import ir.dorravo.session.SessionComponents
import ir.dorravo.utils.common.di.Provider

internal object MetrixStorage_Provider : Provider<MetrixStorage> {
    override fun get(): MetrixStorage {
        return SessionComponents.coreComponent.metrixStorage()
    }
}
