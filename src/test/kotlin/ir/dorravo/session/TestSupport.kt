package ir.dorravo.session

import android.app.Activity
import android.os.Looper
import ir.dorravo.SdkCore
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.lifecycle.Lifecycle
import ir.dorravo.session.di.SessionComponent
import ir.dorravo.utils.common.rx.Relay
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration

class FirstActivity : Activity()

class SecondActivity : Activity()

fun startHost(config: MetrixConfig = MetrixConfig()) = SdkCore.start(RuntimeEnvironment.getApplication(), config)

internal fun sessionComponent() = MetrixInternals.getComponent(SessionComponent::class.java)!!

/** Creates and resumes an activity. */
fun <T : Activity> open(type: Class<T>): ActivityController<T> = Robolectric.buildActivity(type).setup()

/** Lets this much time pass on Robolectric's clock, running what falls due. */
fun passSeconds(seconds: Double) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))

fun sessionLogs() = ShadowLog.getLogsForTag("Session").map { it.msg }

fun <T> collect(relay: Relay<T>) = mutableListOf<T>().also { values -> relay.subscribe({ values += it }, {}) }

/** The activity flow as a new SessionFlow reads it from the host's storage, as after an app restart. */
internal fun storedFlow(): List<SessionActivity> {
    val app = RuntimeEnvironment.getApplication()
    val storage = MetrixStorage(app)
    return SessionFlow(MetrixConfig(), Lifecycle(app), SessionIdProvider(storage), TaskScheduler(app), storage).activityList
}

/** Sets an id and a number listener on the session; the lists fill with what they are told. */
fun listen(session: Session) = Pair(mutableListOf<String>(), mutableListOf<Int>()).also { (ids, numbers) ->
    session.setSessionIdListener { ids += it }
    session.setSessionNumberListener { numbers += it }
}
