/*
 * Configures the session end detector as a one-time background job: one shared instance supplies
 * its worker class, id, network need and replacement policy.
 */
package ir.dorravo.session;

import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.dorravo.internal.task.OneTimeTaskOptions;
import ir.dorravo.session.tasks.SessionEndDetectorTask;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

public final class SessionEndDetectorTaskOptions extends OneTimeTaskOptions {
    public static final SessionEndDetectorTaskOptions INSTANCE = new SessionEndDetectorTaskOptions();

    @NotNull
    @Override
    public NetworkType networkType() {
        // The detector runs even when the device is offline.
        return NetworkType.NOT_REQUIRED;
    }

    @NotNull
    @Override
    public KClass task() {
        // Wraps the worker's Java class as the Kotlin class reference that the task options
        // expect.
        return Reflection.getOrCreateKotlinClass(SessionEndDetectorTask.class);
    }

    @NotNull
    @Override
    public String taskId() {
        return "metrix_session_end_detector";
    }

    @NotNull
    @Override
    public ExistingWorkPolicy existingWorkPolicy() {
        // Under WorkManager's REPLACE policy, enqueuing again cancels pending work with the same
        // unique name and schedules the new job.
        return ExistingWorkPolicy.REPLACE;
    }
}
