package ir.dorravo.session

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start example: the host loads the module, a user opens two activities, leaves the app for
 * longer than the session-end threshold and comes back. Prints what the module reports.
 */
@RunWith(RobolectricTestRunner::class)
class SessionExample {
    @Test
    fun run() {
        startHost()
        val session = sessionComponent().session()
        session.setSessionIdListener { println("session id listener: $it") }
        session.setSessionNumberListener { println("session number listener: $it") }
        session.onSessionStarted().subscribe({ println("session started: $it") }, { throw it })
        session.onSessionStopped().subscribe({ println("session stopped: $it") }, { throw it })
        val sessionCount = { sessionComponent().sentryDataProvider().provideReportData()["Session Count"] }

        val first = open(FirstActivity::class.java)
        println("isFirstSession: ${session.isFirstSession()}, Session Count: ${sessionCount()}")
        passSeconds(2.0)
        first.pause()
        val second = open(SecondActivity::class.java)
        passSeconds(3.0)
        second.pause()
        println("app in the background; the session-end threshold passes")
        passSeconds(6.0)
        open(FirstActivity::class.java)
        println("isFirstSession: ${session.isFirstSession()}, Session Count: ${sessionCount()}")
    }
}
