/*
 * Stand-in for the SDK core's component: the core services that the session module takes.
 */
package ir.dorravo.di

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.internal.task.TaskScheduler

interface CoreComponent : MetrixModuleComponent {
    fun metrixStorage(): MetrixStorage
    fun metrixConfig(): MetrixConfig
    fun taskScheduler(): TaskScheduler
}
