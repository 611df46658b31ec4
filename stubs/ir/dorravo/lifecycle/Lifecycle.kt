/*
 * Stand-in for the lifecycle module: relays of the simple class names of resumed and paused
 * activities, fed by the Application's activity callbacks, and whether an activity is resumed.
 */
package ir.dorravo.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.dorravo.utils.common.rx.Relay
import ir.dorravo.utils.common.rx.justDo

class Lifecycle(application: Application) {
    private val resumed = Relay<String>()
    private val paused = Relay<String>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = resumed.accept(activity.javaClass.simpleName)
            override fun onActivityPaused(activity: Activity) = paused.accept(activity.javaClass.simpleName)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun onActivityResumed(): Relay<String> = resumed

    fun onActivityPaused(): Relay<String> = paused
}

class AppState(lifecycle: Lifecycle) {
    private val resumedActivities = mutableSetOf<String>()

    val onForeground get() = resumedActivities.isNotEmpty()

    init {
        lifecycle.onActivityResumed().justDo { resumedActivities += it }
        lifecycle.onActivityPaused().justDo { resumedActivities -= it }
    }
}
