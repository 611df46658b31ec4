/*
 * Stand-in for the SDK core's background tasks, which run on WorkManager there: the scheduler
 * creates the options' task class after the initial delay on the main Looper, replaces a pending
 * task with the same id, and drops it on cancel.
 */
package ir.dorravo.internal.task

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.Time
import kotlin.reflect.KClass

abstract class OneTimeTaskOptions {
    abstract fun networkType(): NetworkType

    abstract fun task(): KClass<out MetrixTask>

    abstract fun taskId(): String

    abstract fun existingWorkPolicy(): ExistingWorkPolicy
}

abstract class MetrixTask(val name: String, context: Context, workerParameters: WorkerParameters) {
    abstract fun perform(result: TaskResult)
}

class TaskResult(private val onSuccess: () -> Unit) {
    fun success() = onSuccess()
}

class TaskScheduler(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val pending = mutableMapOf<String, Runnable>()

    fun scheduleTask(options: OneTimeTaskOptions, initialDelay: Time) {
        when (options.existingWorkPolicy()) {
            ExistingWorkPolicy.REPLACE -> cancelTask(options)
        }
        val run = Runnable {
            pending.remove(options.taskId())
            val task = options.task().java.getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, WorkerParameters())
            task.perform(TaskResult { Mlog.info("Task", "Task succeeded", "Task" to task.name) })
        }
        pending[options.taskId()] = run
        handler.postDelayed(run, initialDelay.toMillis())
    }

    fun cancelTask(options: OneTimeTaskOptions) {
        pending.remove(options.taskId())?.let(handler::removeCallbacks)
    }
}
