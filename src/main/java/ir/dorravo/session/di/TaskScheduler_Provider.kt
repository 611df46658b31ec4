package ir.dorravo.session.di

import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.session.SessionComponents
import ir.dorravo.utils.common.di.Provider

internal object TaskScheduler_Provider : Provider<TaskScheduler> {
    override fun get(): TaskScheduler {
        return SessionComponents.coreComponent.taskScheduler()
    }
}
