/*
 * Dispatcher is a single adapter class that implements many callback and factory interfaces over
 * one stored target object. Which behaviour is valid depends on the target: each method casts
 * target to the type it needs. A Dispatcher therefore has to be built with the constructor or kind
 * that matches the method that will later be called, because a mismatched pairing fails with
 * ClassCastException. The kind field also picks the default target in the one-argument constructor
 * and picks the loader in createLoader.
 */
package app.dispatch

import accessibility.AccessibilityCommand
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.paywall3.PaywallActivityArgs
import androidx.activity.result.ActivityResultCallback
import app.paywall3.ActivityResult
import app.paywall3.SettingsContract
import bitmap.ContextKey
import com.adapty.models.AdaptyPaywall
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonElement
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.internal.bind.TreeTypeAdapter
import common.ModelCache
import common.ResponseHandler
import common.ResponseListener
import contextutil.ContextProvider
import coreview.OnCropImageCompleteListener
import coreview.WindowInsetsCompat
import encode.Encoder
import encode.Options
import engine.ChoiceHolder
import engine.JobListener
import executor.TaskExecutor
import factory.PoolFactory
import fragments.BookmarkRecord
import fragments.FragmentManager
import gsonreflect.TypeToken
import httploader.HttpUrlLoader
import app.viewmodel.ViewModelInitializer
import jobs.JobFactoryConfig
import kotlinreflect.KClass
import kotlinx.coroutines.CoroutineScope
import loader.Converter
import loader.ConverterLoader
import loader.Loader
import loader.MultiLoaderFactory
import loader.Placement
import loader.ResourceLoader
import loader.UnitLoader
import loader.UriFetcherFactory
import loader.UriLoader
import pool.ViewModelDelegate
import provider.Provider
import result.ActivityResult
import result.ActivityResultLauncherHandle
import result.ChipSelectionListener
import result.ResultCaller
import tasks.SuccessListener
import tasks.TaskCompletionSource
import tasks.TaskHolder
import text.TextHelper
import viewmodel.ViewModelFactory
import widget.ViewCallback
import widget.ViewListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type

class Dispatcher : AccessibilityCommand, com.google.gson.u_2, com.google.gson.m_2, ResponseListener, PoolFactory,
    ViewCallback, SuccessListener, Placement, Encoder, UriFetcherFactory, OnCropImageCompleteListener,
    ChipSelectionListener, ViewListener, Provider {
    /**
     * Set by every constructor; the secondary constructors fix it at 6, 12, 3 or 15.
     */
    val kind: Int
    val target: Any

    /**
     * Kinds 16, 20 and 29 get the Converter, ModelCache and map that createLoader, HttpUrlLoader
     * and register/toInitializers expect; every other kind gets a fresh TaskCompletionSource.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            16 -> Converter(7)
            20 -> ModelCache(10)
            29 -> LinkedHashMap<Any, Any>()
            else -> TaskCompletionSource()
        }
    }

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * The target is the launcher returned by registration, which is the object sendPaywallEvent
     * later casts and launches.
     */
    constructor(resultCaller: ResultCaller, resultHandler: ActivityResultCallback<ActivityResult>) {
        this.kind = 6
        this.target = resultCaller.registerForActivityResult(SettingsContract(0), resultHandler)
    }

    constructor(context: Context) {
        this.kind = 12
        this.target = ContextProvider(context, 1)
    }

    constructor(name: String, produceMigrations: Function1<*, *>, scope: CoroutineScope) {
        this.kind = 3
        this.target = produceMigrations
    }

    constructor(view: TextView) {
        this.kind = 15
        this.target = TextHelper(view)
    }

    override fun release(value: Any?) {
        ((target as com.bumptech.glide.g_2).e as TaskHolder).task.complete()
    }

    /**
     * Stores insets only when the layout fits system windows and null otherwise, and relays out
     * only when that stored value changes. Drawing is enabled only when a status bar foreground
     * exists and the top inset is above zero. The insets are returned unchanged.
     */
    override fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = target as AppBarLayout
        val windowInsets = if (appBarLayout.fitsSystemWindows) insets else null
        if (appBarLayout.lastInsets != windowInsets) {
            appBarLayout.lastInsets = windowInsets
            appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    override fun build(): Any {
        val config = target as JobFactoryConfig
        return ChoiceHolder(
            config.diskCacheExecutor as TaskExecutor,
            config.sourceExecutor as TaskExecutor,
            config.sourceUnlimitedExecutor as TaskExecutor,
            config.animationExecutor as TaskExecutor,
            config.jobListener as JobListener,
            config.resourceListener as JobListener,
            config.pool as ViewModelDelegate
        )
    }

    /**
     * The target must be a ContentResolver.
     */
    override fun fetchUri(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.n_2(1, uri, target as ContentResolver)
    }

    fun sendPaywallEvent(paywall: AdaptyPaywall) {
        (target as ActivityResultLauncherHandle).launch(PaywallActivityArgs(paywall.placement.id))
    }

    /**
     * Kind 16 reuses the Converter made by the constructor, 17 needs Resources passed as target,
     * and 19 hands this object over as the UriFetcherFactory. Any other kind, such as 20, needs a
     * ModelCache target.
     */
    override fun createLoader(factory: MultiLoaderFactory): Loader {
        return when (kind) {
            16 -> ConverterLoader(1, target as Converter)
            17 -> ResourceLoader(target as Resources, UnitLoader.instance)
            19 -> UriLoader(this)
            else -> HttpUrlLoader(target as ModelCache)
        }
    }

    override fun logEvent(name: String, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (target as ResponseHandler).handleResponse(name, status, error, body, headers)
    }

    /**
     * The target is cast before the null check, so a wrong target throws even for a null element;
     * a null element otherwise yields null.
     */
    fun deserialize(element: JsonElement?, type: Type): Any? {
        val treeTypeAdapter = target as TreeTypeAdapter<*>
        val gson = treeTypeAdapter.gson
        val typeToken = TypeToken.get(type)
        if (element == null) {
            return null
        }
        return gson.fromJson(JsonTreeReader(element), typeToken)
    }

    /**
     * Copies the input stream into the file through a 64 KiB buffer borrowed from the target pool.
     * For example, a 150000-byte stream takes reads of at most 65536 bytes each, such as 65536,
     * 65536 and then 18928, until read returns -1. The result is true only when the copy and close
     * both finish. An IOException is logged at debug level (3) and yields false. The input stream
     * is not closed here.
     */
    override fun encodeStream(data: Any?, file: File, options: Options): Boolean {
        val inputStream = data as InputStream
        val byteArrayPool = target as ContextKey
        val byteArray = byteArrayPool.get(65536, kotlin.ByteArray::class.java) as kotlin.ByteArray
        var z = false
        var outputStream: OutputStream? = null
        try {
            try {
                val fos = FileOutputStream(file)
                outputStream = fos
                while (true) {
                    val read = inputStream.read(byteArray)
                    if (read == -1) break
                    fos.write(byteArray, 0, read)
                }
                fos.close()
                z = true
            } catch (e: IOException) {
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
                }
            }
        } finally {
            // Closing again is harmless after the close at the end of the copy, and it covers the
            // failure path. The buffer goes back to the pool on every path.
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (_: IOException) {
                }
            }
            byteArrayPool.release(byteArray)
        }
        return z
    }

    /**
     * The target must be the map created for kind 29; initializers keep their registration order
     * in the array.
     */
    @Suppress("UNCHECKED_CAST")
    fun toInitializers(): ViewModelFactory {
        val initializers = target as LinkedHashMap<KClass<*>, ViewModelInitializer>
        return ViewModelFactory(
            *initializers.values.toTypedArray()
        )
    }

    /**
     * Each class can be registered once; a second registration for the same class throws
     * IllegalArgumentException and leaves the first entry in place.
     */
    @Suppress("UNCHECKED_CAST")
    fun register(clazz: KClass<*>, initializer: Function1<*, *>) {
        val hashMap = target as LinkedHashMap<KClass<*>, ViewModelInitializer>
        if (!hashMap.contains(clazz)) {
            hashMap[clazz] = ViewModelInitializer(clazz, initializer)
        } else {
            throw IllegalArgumentException("A `initializer` with the same `clazz` has already been added: ${clazz.qualifiedName}.")
        }
    }

    override fun onActivityResult(value: Any?) {
        val activityResult = value as ActivityResult
        val fragmentManager = target as FragmentManager
        // Takes the most recently launched record; pollLast gives null when none is pending.
        val launchedRecord = fragmentManager.launchedFragments.pollLast() as BookmarkRecord?

        if (launchedRecord == null) {
            Log.w("FragmentManager", "No Activities were started for result for $this")
            return
        }
        val fragmentId = launchedRecord.who
        val requestCode = launchedRecord.requestCode
        val fragment = fragmentManager.fragmentStore.findActiveFragment(fragmentId)
        // A result for a fragment that is no longer active is logged and dropped.
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment $fragmentId")
            return
        }
        fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data)
    }

    /**
     * The target position is the current item of the view passed in plus one, so item 2 gives 3.
     * That position is passed to b on the pager held in the target's s only when its F is true.
     * The method returns true in every case.
     */
    override fun scrollToNext(view: View): Boolean {
        val viewPager = view as ViewPager2
        val scrollStateListener = target as com.google.firebase.messaging.s_2
        val targetPosition = viewPager.getCurrentItem() + 1
        val targetViewPager = scrollStateListener.s as ViewPager2
        if (targetViewPager.F) {
            targetViewPager.b(targetPosition)
        }
        return true
    }
}
