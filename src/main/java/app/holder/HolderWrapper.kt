/*
 * HolderWrapper keeps one untyped value and each member casts it to the type that member needs, so
 * a member only works when the constructor or caller has stored that type. The kind-24 constructor
 * loads the Android keystore, and hasKey, generateKey and getAead all derive the keystore id from
 * an alias through e6.f_2.a, so a key created by generateKey is the one the other two find.
 * getAead checks that the key works by encrypting and decrypting random bytes before returning it.
 * fromJson and toJson wrap and unwrap Optional.Present around another Adapter stored in value. The
 * remaining members forward to the stored object: two-list item comparison, a one-way parcel
 * transaction, insets handling, theme resolution, listener registration and mapping of task error
 * codes.
 */
package app.holder

import android.content.res.Resources
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.google.android.gms.internal.measurement.X_2
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.tasks.Task
import com.callevel.caldaza.ui.main.MainActivity
import enums.EnumOrdinals
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.ProviderException
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.ExecutorService
import javax.crypto.KeyGenerator
import outline.OutlineSupport
import text.ConcatBuilder

/**
 * Holds a single [value] whose meaning depends on the constructor used; each member
 * casts it to the type that member works with.
 */
@Suppress("UNCHECKED_CAST")
class HolderWrapper(@JvmField var value: Any?) :
        V.s_2,
        K4.h_2<J4.c_2, Void?>,
        Adapter<Any?>,
        i5.a_2<Any?, Task<Any?>> {

    /**
     * Leaves value null; value is a public var, so a caller can assign it before calling a member
     * that casts it.
     */
    constructor() : this(null)

    constructor(bundle: Bundle?, action: String) : this(null) {
        // A null bundle is replaced by an empty Bundle, so both branches always pass non-null
        // parameters.
        val parameters = bundle ?: Bundle()
        val actionTypes = EnumOrdinals.values(2)
        val gamingActions = ArrayList<String>(actionTypes.size)
        // Each ordinal from the helper becomes an action name: 1 gives context_choose, 2 gives
        // join_tournament, and any other value throws NullPointerException, so the list holds only
        // these two names when the loop completes.
        for (type in actionTypes) {
            val name = when (type) {
                1 -> "context_choose"
                2 -> "join_tournament"
                else -> throw NullPointerException()
            }
            gamingActions.add(name)
        }
        // Listed actions get a first argument built by formatting "fb.gg" through "%s" and the
        // path "/dialog/<action>", e.g. "/dialog/join_tournament"; any other action uses
        // Z3.g_2.e() and puts F3.u_2.d() in front of the same path.
        if (gamingActions.contains(action)) {
            F3.u_2.a
            value = Z3.G_2.a(
                ConcatBuilder.format(arrayOf<Any?>("fb.gg"), 1, "%s", "format(format, *args)"),
                "/dialog/$action",
                parameters
            )
        } else {
            value = Z3.G_2.a(Z3.g_2.e(), F3.u_2.d() + "/dialog/" + action, parameters)
        }
    }

    /** Creates the value selected by [kind]; unknown kinds get an empty set. */
    constructor(kind: Int) : this(null) {
        // Kinds 2, 17 and 24 store specific objects; kind 7 stores an insertion-ordered empty set,
        // and every other kind stores an unordered empty set.
        when (kind) {
            2 -> value = G9.l_2(F9.e_2.i)
            7 -> value = LinkedHashSet<Any?>()
            17 -> value = z0.p_2(10)
            24 -> {
                val keyStore: KeyStore
                // Kind 24 is the one the keystore members cast to; loading with a null parameter
                // opens it, and checked failures are rethrown as IllegalStateException so this
                // constructor declares no exceptions.
                try {
                    keyStore = KeyStore.getInstance("AndroidKeyStore")
                    keyStore.load(null)
                } catch (e: GeneralSecurityException) {
                    throw IllegalStateException(e)
                } catch (e: IOException) {
                    throw IllegalStateException(e)
                }
                value = keyStore
            }
            else -> value = HashSet<Any?>()
        }
    }

    /**
     * applyTheme and setThemeFromAttribute cast value back to MainActivity, so they need this
     * constructor or an equivalent assignment.
     */
    constructor(activity: MainActivity) : this(activity as Any?)

    /**
     * Reads the old item from diff.i and the new item from diff.r; two non-null items go to the
     * callback's a, exactly one null throws AssertionError, and two nulls count as equal.
     */
    fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val diff = value as P1.c_2
        val oldItem = (diff.i as List<*>)[oldPosition]
        val newItem = (diff.r as List<*>)[newPosition]
        if (oldItem != null && newItem != null) {
            return ((diff.s as P1.d_2).b.i as P1.b_2<Any?>).a(oldItem, newItem)
        }
        if (oldItem != null || newItem != null) {
            throw AssertionError()
        }
        return true
    }

    /**
     * Same lookup as areContentsTheSame but delegates to the callback's b, and a single null item
     * returns false instead of throwing.
     */
    fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val diff = value as P1.c_2
        val oldItem = (diff.i as List<*>)[oldPosition]
        val newItem = (diff.r as List<*>)[newPosition]
        if (oldItem != null && newItem != null) {
            return ((diff.s as P1.d_2).b.i as P1.b_2<Any?>).b(oldItem, newItem)
        }
        return oldItem == null && newItem == null
    }

    /**
     * Synchronized on this holder, as hasKey is, so the two never run at once against the same
     * keystore value.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun getAead(alias: String): H2.d_2 {
        val aead = H2.d_2(
            e6.f_2.a(alias),
            value as KeyStore
        )
        // Self-test input: ten random bytes; a key that fails the round trip below is never
        // returned.
        val plaintext = ByteArray(10)
        e6.e_2.a.get().nextBytes(plaintext)
        val associatedData = ByteArray(0)
        var ciphertext: ByteArray
        try {
            // A ProviderException or GeneralSecurityException gets exactly one retry; if that
            // retry throws too, the exception leaves getAead.
            ciphertext = aead.x(plaintext, associatedData)
        } catch (e: ProviderException) {
            ciphertext = retryEncrypt(aead, plaintext, associatedData, e)
        } catch (e: GeneralSecurityException) {
            ciphertext = retryEncrypt(aead, plaintext, associatedData, e)
        }

        // Ensure the key is usable by testing that we can correctly decrypt the ciphertext.
        val decrypted = aead.v(ciphertext, associatedData)
        // KeyStoreException is a GeneralSecurityException, which keeps this failure within the
        // declared @Throws type.
        if (!Arrays.equals(plaintext, decrypted)) {
            throw KeyStoreException(
                "cannot use Android Keystore: " +
                        "encryption/decryption of non-empty message and empty aad " +
                        "returns an incorrect result"
            )
        }
        return aead
    }

    /** Logs the error, waits up to 100 ms and encrypts once more. */
    private fun retryEncrypt(
        aead: H2.d_2,
        plaintext: ByteArray,
        associatedData: ByteArray,
        error: Exception
    ): ByteArray {
        // Logs the first error before waiting, so a retry that then succeeds still leaves a
        // warning.
        Log.w("d", "encountered a potentially transient KeyStore error, will wait and retry", error)
        // Math.random() is in [0, 1), so the delay is 0 to 99 ms; for example 0.537 times 100
        // truncates to 53 ms.
        val delay = (Math.random() * 100.0).toInt().toLong()
        try {
            // An interrupt only cuts the wait short; the second encryption still runs.
            Thread.sleep(delay)
        } catch (ignored: InterruptedException) {
        }
        return aead.x(plaintext, associatedData)
    }

    /**
     * The result of the wrapped adapter is boxed in Optional.Present. writeValue unboxes the same
     * value, so reading and writing stay symmetric.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? =
            Optional.Present((value as Adapter<*>).fromJson(reader, customScalarAdapters))

    /**
     * Throws AssertionError when either item is null and otherwise returns nothing.
     */
    fun getChangePayload(oldPosition: Int, newPosition: Int) {
        val diff = value as P1.c_2
        val oldItem = (diff.i as List<*>)[oldPosition]
        val newItem = (diff.r as List<*>)[newPosition]
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }
        val callback = (diff.s as P1.d_2).b.i
    }

    @Synchronized
    @Throws(GeneralSecurityException::class)
    fun hasKey(alias: String): Boolean {
        // Uses the same alias-to-id mapping as getAead and generateKey, so all three refer to the
        // same entry.
        val keyId = e6.f_2.a(alias)
        return try {
            (value as KeyStore).containsAlias(keyId)
        } catch (unavailable: NullPointerException) {
            // On a NullPointerException it waits 20 ms, replaces value with a newly loaded
            // keystore and asks once more; a second NullPointerException propagates.
            Log.w(
                "c",
                "Keystore is temporarily unavailable, wait 20ms, reinitialize Keystore and try again."
            )
            try {
                Thread.sleep(20)
                val keyStoreInstance = KeyStore.getInstance("AndroidKeyStore")
                // value is reassigned before load, so later members on this holder use the new
                // keystore instance.
                value = keyStoreInstance
                keyStoreInstance.load(null)
            } catch (e: IOException) {
                // An IOException from load is rethrown as GeneralSecurityException to fit the
                // declared @Throws type.
                throw GeneralSecurityException(e)
            } catch (ignored: InterruptedException) {
            }
            (value as KeyStore).containsAlias(keyId)
        }
    }

    /**
     * Writes the interface token, a 0 or 1 flag marking whether a request follows, then the
     * request itself.
     */
    @Throws(RemoteException::class)
    override fun i(client: J4.c_2, source: i5.h_2<Void?>) {
        val proxy: V4.a_2 = (client as N4.c_2).t() as N4.a_2
        val request = value as L4.m_2?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.d)
        X4.a_2.a
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 is sent with the one-way flag and no reply parcel; finally
            // recycles the parcel even when transact throws.
            proxy.c.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        // source is completed with null only after transact returns, so a RemoteException skips
        // it.
        source.b(null)
    }

    /**
     * Runs only when the insets differ from the stored layout.B; otherwise the layout is left
     * untouched and the same insets are returned.
     */
    override fun j(view: View, insets: V.y0_2): V.y0_2 {
        val impl = insets.a
        val layout = value as CoordinatorLayout
        if (!Objects.equals(layout.B, insets)) {
            layout.B = insets
            // For example insets.d() of 24 sets C to true and keeps drawing on; with 0 and no
            // background the layout skips drawing.
            val hasTopInset = insets.d() > 0
            layout.C = hasTopInset
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            if (!impl.m()) {
                for (index in 0 until layout.childCount) {
                    val child = layout.getChildAt(index)
                    V.S_2.a
                    if (child.fitsSystemWindows && (child.layoutParams as E.e_2).a != null && impl.m()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * All lookups share one TypedValue, so each resolveAttribute call overwrites the previous
     * result before the next step reads it.
     */
    fun applyTheme() {
        val typedValue = TypedValue()
        val currentTheme = (value as MainActivity).theme
        currentTheme.resolveAttribute(2130970051, typedValue, true)
        if (currentTheme.resolveAttribute(2130970049, typedValue, true)) {
            // The drawable is loaded only if that attribute resolved.
            currentTheme.getDrawable(typedValue.resourceId)
        }
        currentTheme.resolveAttribute(2130969774, typedValue, true)
        setThemeFromAttribute(currentTheme, typedValue)
    }

    /**
     * The error is always logged, but it is posted to listeners only when the dispatcher has a
     * handler.
     */
    fun onAudioSinkError(error: Exception) {
        z0.b_2.o("MediaCodecAudioRenderer", "Audio sink error", error)
        val eventDispatcher = (value as H0.B_2).R0
        val handler = eventDispatcher.a
        if (handler != null) {
            handler.post(H0.h_2(eventDispatcher, error, 5))
        }
    }

    /**
     * Only a view that has a parent is set to GONE; a(0) is called on value either way.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (value as L5.h_2).a(0)
    }

    fun addEventListener(listener: k6.b_2) {
        val measurement = value as k0_2
        val listeners = measurement.c
        // The duplicate check and insertion run under the list's lock; a listener already present,
        // compared by equals with each Pair's first, logs a warning and returns without
        // registering again.
        val wrapper = synchronized(listeners) {
            for (i in 0 until listeners.size) {
                if (listener == (listeners[i] as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            val created = h0_2(listener)
            listeners.add(Pair(listener, created))
            created
        }
        // Registration happens outside the lock; when f is null, or the direct call throws any
        // listed exception, control falls through to the queued call below.
        if (measurement.f != null) {
            try {
                measurement.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: RemoteException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: BadParcelableException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalArgumentException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalStateException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NetworkOnMainThreadException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NullPointerException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: SecurityException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: UnsupportedOperationException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            }
        }
        // The same wrapper recorded in the list is passed, so the queued registration matches the
        // stored pair.
        measurement.c(X_2(measurement, wrapper, 3))
    }

    /**
     * The theme changes only if the attribute resolves and gives a non-zero resource id, since 0
     * is not a valid resource.
     */
    fun setThemeFromAttribute(
        currentTheme: Resources.Theme,
        typedValue: TypedValue,
    ) {
        if (currentTheme.resolveAttribute(
                2130969621,
                typedValue,
                true
            )
        ) {
            val themeResId = typedValue.resourceId
            if (themeResId != 0) (value as MainActivity).setTheme(themeResId)
        }
    }

    /**
     * The parameter named value shadows the field, hence this.value for the wrapped adapter; only
     * the inner value is written, mirroring fromJson.
     */
    fun writeValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Optional.Present<*>
    ) {
        (this.value as Adapter<Any?>).toJson(writer, customScalarAdapters, value.value)
    }

    /**
     * Only when neither l() nor j() is true and the exception is a J4.d_2 is its status code
     * inspected; other cases return the original task.
     */
    override fun r(task: Task<Any?>): Task<Any?> {
        val appSetClient = value as e5.J0_2
        var result: Task<Any?> = task
        if (!task.l() && !task.j()) {
            val exception = task.g()
            if (exception is J4.d_2) {
                val errorCode = exception.d.d
                // Codes 43001, 43002, 43003 and 17 go to the fallback; 43000 and 15 become failed
                // tasks with fixed messages, and any other code returns the original task.
                if (errorCode != 43001 && errorCode != 43002 && errorCode != 43003 && errorCode != 17) {
                    if (errorCode == 43000) {
                        return X3.b_2.k(
                            Exception("Failed to get app set ID due to an internal error. Please try again later.")
                        )
                    }
                    if (errorCode == 15) {
                        return X3.b_2.k(
                            Exception("The operation to get app set ID timed out. Please try again later.")
                        )
                    }
                } else {
                    val fallback = appSetClient.i as W4.e_2
                    val source = i5.h_2<Any?>()
                    (fallback.i as ExecutorService).execute(Y5.b_2(8, fallback, source))
                    // The result is the task tied to the new source, completed by whatever the
                    // executor runs.
                    result = source.a
                }
            }
        }
        return result
    }

    /**
     * Casts to Optional.Present, so a value not in that form throws ClassCastException; fromJson
     * produces this form.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
        writeValue(writer, customScalarAdapters, value as Optional.Present<*>)
    }

    companion object {
        /**
         * Volatile, so a write from one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: HolderWrapper? = null

        /** Throws the helper's error if [list] has any element. */
        @JvmStatic
        fun requireEmpty(list: List<*>) {
            // An empty list returns normally; otherwise the iterator, not yet advanced, is handed
            // to OutlineSupport.errorFor to build the thrown error.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw OutlineSupport.errorFor(iterator)
            }
        }

        /** Generates a new randomly-generated AES [KeyStore] key with the given alias. */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun generateKey(alias: String) {
            // A fresh kind-24 holder checks the keystore; an existing alias throws
            // IllegalArgumentException rather than being overwritten.
            if (HolderWrapper(24).hasKey(alias)) {
                throw IllegalArgumentException(
                    OutlineSupport.concat(
                        "cannot generate a new key ",
                        alias,
                        " because it already exists; please delete it with deleteKey() and try again"
                    )
                )
            }

            val keyId = e6.f_2.a(alias)
            val keyGenerator =
                    KeyGenerator.getInstance("AES", "AndroidKeyStore")
            // The key is 256-bit AES for encrypt and decrypt, GCM with no padding, under the same
            // id that hasKey and getAead derive.
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    keyId,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                        .setKeySize(256)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build()
            )
            keyGenerator.generateKey()
        }

        /**
         * Arguments go to CollectionItemInfo.obtain as row index, row span, column index, column
         * span, heading fixed to false, then selected.
         */
        @JvmStatic
        fun obtainItemInfo(
            selected: Boolean,
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int
        ): HolderWrapper =
            HolderWrapper(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex,
                    rowSpan,
                    columnIndex,
                    columnSpan,
                    false,
                    selected
                )
            )
    }
}
