/*
 * Stand-in for the SDK core's internals: its exception, the registry of module components, the
 * config, and the storage, which keeps ints and JSON lists (through Moshi) in SharedPreferences.
 */
package ir.dorravo.internal

import android.content.Context
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.Time
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class MetrixException(message: String) : Exception(message)

object MetrixInternals {
    private val components = mutableMapOf<Class<*>, Any>()

    fun <T : Any> registerComponent(name: String, type: Class<T>, component: T) {
        components[type] = component
        Mlog.info("Metrix", "Component registered", "Name" to name)
    }

    fun <T> getComponent(type: Class<T>): T? = type.cast(components[type])
}

class MetrixConfig(private val times: Map<String, Time> = emptyMap()) {
    fun getTime(key: String, default: Time) = times[key] ?: default
}

class MetrixStorage(context: Context) {
    private val preferences = context.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(TimeJsonAdapter).build()

    fun storedInt(key: String, initialValue: Int) = object : ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getInt(key, initialValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) =
            preferences.edit().putInt(key, value).apply()
    }

    fun <T> createStoredList(key: String, type: Class<T>): PersistedList<T> {
        val adapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java, type))
        val stored = preferences.getString(key, null)?.let { adapter.fromJson(it) } ?: emptyList()
        return PersistedList(stored) { preferences.edit().putString(key, adapter.toJson(it)).apply() }
    }
}

internal object TimeJsonAdapter {
    @ToJson
    fun toJson(time: Time) = time.toMillis()

    @FromJson
    fun fromJson(millis: Long) = Time(millis)
}

/**
 * A mutable list that writes itself on each change, and on save() after an element was changed
 * in place.
 */
class PersistedList<T>(items: List<T>, private val write: (List<T>) -> Unit) : AbstractMutableList<T>() {
    private val items = ArrayList(items)

    override val size get() = items.size

    override fun get(index: Int) = items[index]

    override fun set(index: Int, element: T) = items.set(index, element).also { save() }

    override fun add(index: Int, element: T) = items.add(index, element).also { save() }

    override fun removeAt(index: Int) = items.removeAt(index).also { save() }

    fun save() = write(items)
}
