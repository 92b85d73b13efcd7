package app.api.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.ListAdapter
import com.apollographql.apollo.api.NullableAdapter
import com.apollographql.apollo.api.ObjectAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

/**
 * Apollo's adapters (Adapters.kt) as the adapters in this package call them: under the names Java
 * sees (StringAdapter, ...) and under the lower-case names the first writing used (stringAdapter,
 * ...). Each is Apollo 4's adapter; nonNull and notNull are Apollo's obj(), reading and writing a
 * JSON object that may not be null.
 */
object Adapters {
    @JvmField val StringAdapter: Adapter<String> = com.apollographql.apollo.api.StringAdapter
    @JvmField val IntAdapter: Adapter<Int> = com.apollographql.apollo.api.IntAdapter
    @JvmField val BooleanAdapter: Adapter<Boolean> = com.apollographql.apollo.api.BooleanAdapter
    @JvmField val NullableStringAdapter: Adapter<String?> = com.apollographql.apollo.api.NullableStringAdapter

    @JvmField val stringAdapter = StringAdapter
    @JvmField val intAdapter = IntAdapter
    @JvmField val booleanAdapter = BooleanAdapter
    @JvmField val nullableStringAdapter = NullableStringAdapter
    @JvmField val nullableIntAdapter: Adapter<Int?> = com.apollographql.apollo.api.NullableIntAdapter
    @JvmField val nullableBooleanAdapter: Adapter<Boolean?> = com.apollographql.apollo.api.NullableBooleanAdapter

    fun <T : Any> nullable(wrappedAdapter: Adapter<T>): NullableAdapter<T> = wrappedAdapter.nullable()

    fun <T> list(wrappedAdapter: Adapter<T>): ListAdapter<T> = wrappedAdapter.list()

    fun <T> nonNull(wrappedAdapter: Adapter<T>): ObjectAdapter<T> = wrappedAdapter.obj()

    fun <T> notNull(wrappedAdapter: Adapter<T>): ObjectAdapter<T> = wrappedAdapter.obj()
}
