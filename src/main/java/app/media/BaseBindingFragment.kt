/*
 * Gives each screen a shared base. A subclass supplies a binding inflater and an optional screen
 * event, and gets view inflation, replay of the last layout size, screen tracking, paywall
 * launching and media saving. The fragment adds itself to the shared view model's listeners when
 * its view is made and removes itself when the view is destroyed, so it is listed only while a
 * view exists. Paywall results from the launcher and failed paywall fetches both pass through
 * handleResult to the view model. Downloads and saves switch to the IO dispatcher and must be
 * called from a coroutine.
 */
package app.media

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import analytics.Screen
import app.dispatch.PaywallActivityLauncher
import app.navigation.progress.ViewModelFactory
import app.download.downloadFile
import app.onboarding.OnboardingPage2Fragment
import app.paywall2.MainViewModel
import app.paywall3.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.paywall3.PaywallResult
import app.paywall3.Placement
import com.adapty.errors.AdaptyError
import com.callevel.caldaza.ui.base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Outside a screen, its viewModel is the shared one; a screen's own view model of that name stays private to it. */
val BaseBindingFragment<*>.viewModel: MainViewModel get() = mainViewModel

/**
 * The binding comes from the passed inflater, and the MainViewModel is shared at activity scope
 * with the other screens.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment(), ActivityResultCallback<ActivityResult> {

    /**
     * The view model is scoped to the host activity, so every screen in that activity shares this
     * one instance and the layout size it stores.
     */
    val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * Set by onCreateView; reading it before then throws.
     */
    lateinit var binding: VB
        private set

    lateinit var paywallActivityLauncher: PaywallActivityLauncher
        private set

    abstract val event: Screen?

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment is passed as the owner and also as the result callback, so paywall results
        // arrive in onActivityResult. The launcher exists before any view is made.
        paywallActivityLauncher = PaywallActivityLauncher(this, this)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = bindingInflater.invoke(inflater, container, false)
        // A size recorded earlier is replayed so a new view starts with it. A size of 0 by 0 means
        // none is known yet, and a nonzero width or height is enough to replay.
        if (mainViewModel.lastWidth != 0 || mainViewModel.lastHeight != 0) {
            onLayoutChanged(mainViewModel.lastWidth, mainViewModel.lastHeight)
        }
        // The fragment is added only after binding is set, so a listener call never finds binding
        // missing. onDestroyView removes it again.
        mainViewModel.listeners.add(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A subclass that returns false here must call dispatchEvent itself, or nothing is sent
        // for that screen.
        if (tracksScreenOnViewCreated) {
            dispatchEvent()
        }
    }

    override fun onDestroyView() {
        // The fragment is removed before super, so the shared view model stops holding it once its
        // view is gone.
        mainViewModel.listeners.remove(this)
        super.onDestroyView()
    }

    /**
     * onCreateView calls this with the last recorded size. It does nothing by default.
     */
    open fun onLayoutChanged(width: Int, height: Int){

    }

    /**
     * A null event means the screen is not tracked.
     */
    fun dispatchEvent() {
        event?.let { mainViewModel.trackEvent(it) }
    }

    suspend fun downloadVideo(url: String, name: String) = withContext(Dispatchers.IO) {
        // Files go to cacheDir/downloads/<name>.mp4. For example, the name intro gives
        // .../downloads/intro.mp4. mkdirs does nothing when the folder already exists.
        val dir = File("${requireContext().cacheDir?.absolutePath}/downloads/")
        dir.mkdirs()
        val file = File(dir, "$name.mp4")
        // Any earlier file with the same name is deleted first, so no leftover from an earlier
        // download is kept.
        file.delete()
        downloadFile(URL(url), file.path)
    }

    fun launchPaywall(placement: Placement) {
        // A disabled placement returns quietly, with no fetch, no paywall and no result.
        if (!placement.isEnabled) {
            return
        }
        // The launch runs in the fragment's lifecycle scope, so the fetch is cancelled if the
        // fragment is destroyed.
        lifecycleScope.launch {
            try {
                val paywall = mainViewModel.fetchPaywall(placement, false)
                paywallActivityLauncher.launchPaywall(paywall)
            } catch (e: AdaptyError) {
                FirebaseCrashlytics.getInstance().log("Adapty SDK Failure")
                FirebaseCrashlytics.getInstance().recordException(e)
                handleResult(PaywallResult.Failure)
            }
        }
    }

    /**
     * Subclasses can override this to react first. Calling super keeps the view model informed.
     */
    open fun handleResult(result: ActivityResult) {
        mainViewModel.handleResult(result)
    }

    override fun onActivityResult(result: ActivityResult) {
        handleResult(result)
    }

    /**
     * Creates a new MediaStore video entry under the given relative path and copies the file into
     * it. If the insert gives no uri, nothing is written.
     * When nothing can be written it throws, so its callers report the save as failed.
     */
    suspend fun saveToGallery(file: File, directory: String, mimeType: String, fileName: String): Boolean {
        withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            }
            val resolver = requireContext().contentResolver
            // Inserting creates the entry named fileName under the relative path given by
            // directory.
            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                resolver.openOutputStream(uri)?.use { output ->
                    file.inputStream().use { input -> input.copyTo(output) }
                } ?: throw FileNotFoundException("No output stream for $uri")
            } else throw FileNotFoundException("MediaStore gave no entry for $fileName")
        }
        // This line is reached only after the copy finishes, so every failure leaves by an
        // exception and never by false.
        return true
    }

    suspend fun saveToPublicDirectory(file: File, directory: String, fileName: String): Boolean {
        withContext(Dispatchers.IO) {
            // An existing file with the same name in that public folder is overwritten.
            val target = File(Environment.getExternalStoragePublicDirectory(directory), fileName)
            file.copyTo(target, overwrite = true)
            // The scan makes the copy visible to media readers. The callback is null, so the
            // function returns true without waiting for the scan.
            MediaScannerConnection.scanFile(requireContext(), arrayOf(target.path), null, null)
        }
        return true
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws.
     */
    fun showLoading(show: Boolean) {
        (requireActivity() as BaseActivity).setLoading(show)
    }

    // Screen events are tracked on view creation for every page except the onboarding one
    open val tracksScreenOnViewCreated: Boolean
        get() = this !is OnboardingPage2Fragment

}
