/*
 * Stand-in for the SDK core's relays: a Relay passes each accepted value to its subscribers, and
 * a BehaviorRelay also hands its latest value to a new subscriber. An exception from onNext goes
 * to that subscriber's onError, and the subscription stays.
 */
package ir.dorravo.utils.common.rx

import ir.dorravo.internal.log.Mlog
import java.util.concurrent.CopyOnWriteArrayList

open class Relay<T> {
    private val subscribers = CopyOnWriteArrayList<(T) -> Unit>()

    open fun accept(value: T) = subscribers.forEach { it(value) }

    open fun subscribe(onNext: (T) -> Unit, onError: (Throwable) -> Unit): (T) -> Unit {
        val subscriber = { value: T ->
            try {
                onNext(value)
            } catch (error: Exception) {
                onError(error)
            }
        }
        subscribers.add(subscriber)
        return subscriber
    }

    fun filter(predicate: (T) -> Boolean): Relay<T> = Relay<T>().also { filtered ->
        subscribe(onNext = { if (predicate(it)) filtered.accept(it) }, onError = {})
    }
}

class BehaviorRelay<T> : Relay<T>() {
    private var latest = emptyList<T>()

    override fun accept(value: T) {
        latest = listOf(value)
        super.accept(value)
    }

    override fun subscribe(onNext: (T) -> Unit, onError: (Throwable) -> Unit) =
        super.subscribe(onNext, onError).also { latest.forEach(it) }
}

fun <T> Relay<T>.justDo(onNext: (T) -> Unit) {
    subscribe(onNext, onError = { Mlog.error("Relay", "Error in a relay subscriber", it) })
}
