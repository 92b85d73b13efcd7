// Stand-in for Apollo's runtime adapters (Adapters.kt) under the name the shrunk build gave them
// (O2.c_2): a the String adapter, b the Int adapter, c the Boolean adapter, e the Upload adapter,
// f the nullable String adapter; b(x) nullable, c(x) obj and d(x) present. Each hands on to Apollo
// 4's adapter of that kind.
package O2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.ObjectAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.PresentAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Upload
import com.apollographql.apollo.api.UploadAdapter

object c_2 {
    @JvmField
    val a: a_2<String> = Wrapped(StringAdapter)

    @JvmField
    val b: a_2<Int> = Wrapped(IntAdapter)

    @JvmField
    val c: a_2<Boolean> = Wrapped(BooleanAdapter)

    @JvmField
    val e: a_2<Upload> = Wrapped(UploadAdapter)

    @JvmField
    val f: a_2<String?> = Wrapped(NullableStringAdapter)

    /** Apollo's nullable(): a JSON null reads as null and null writes as a JSON null. */
    @JvmStatic
    fun <T : Any> b(wrappedAdapter: Adapter<T>): a_2<T?> = Wrapped(NullableAdapter(wrappedAdapter))

    /** Apollo's obj(): the value is read from and written as a JSON object. */
    @JvmStatic
    fun <T> c(wrappedAdapter: Adapter<T>): a_2<T> = Wrapped(ObjectAdapter(wrappedAdapter, false))

    /** Apollo's present(): the value of an Optional.Present, written by q. */
    @JvmStatic
    fun <T> d(wrappedAdapter: Adapter<T>): Present<T> = Present(PresentAdapter(wrappedAdapter))

    /** Apollo's adapter for an Optional.Present; q writes the present value. */
    class Present<T>(adapter: Adapter<Optional.Present<T>>) : Wrapped<Optional.Present<T>>(adapter) {
        fun q(writer: S2.e_2, customScalarAdapters: f_2, value: Optional.Present<T>) =
            t(writer, customScalarAdapters, value)
    }

    /** One of Apollo's adapters under the shrunk names f and t. */
    open class Wrapped<T>(private val adapter: Adapter<T>) : a_2<T> {
        override fun f(reader: S2.d_2, customScalarAdapters: f_2): T = adapter.fromJson(reader, customScalarAdapters)

        override fun t(writer: S2.e_2, customScalarAdapters: f_2, value: T) =
            adapter.toJson(writer, customScalarAdapters, value)
    }
}
