/*
 * Drives the home generation screen: a prompt field, an optional cropped input image, a ratio
 * choice and an explore video list, backed by a GenerateViewModel shared across the homeFragment
 * navigation graph. Buttons and list items are wired to GenerateClickListener and GenerateCallback
 * objects that hold this fragment, and four coroutines started in onViewCreated collect prompt
 * events, state, prompt text and explore items. onCreate consumes launch parameters and pending
 * actions left on mainViewModel, then clears them. Cropper results and handleResult write back
 * into the view model, and a done or saved result starts generation when the input is valid.
 */
package com.callevel.caldaza.ui.generate

import analytics.Screen
import analytics.ScreenId
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.navigation.navGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.media.BaseBindingFragment
import app.media.LoadState
import com.callevel.caldaza.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentGenerateBinding
import video.explore.VideoAdapter
import app.explore.GenerateViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import caldaza.model.VideoData
import app.paywall3.CustomPlacement
import app.paywall3.PlacementType
import app.paywall3.ResultCancelled
import app.paywall3.ResultDone
import app.paywall3.PaywallResult
import app.paywall3.ResultSaved
import app.paywall.GradientSpan
import app.util.resolveColor
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import app.crop.CropPreset
import app.explore.GenerateCallback
import app.explore.GenerateClickListener
import app.explore.collectPromptEventsOnStarted
import app.explore.collectStateOnStarted
import app.explore.collectPromptTextOnResumed
import app.explore.collectExploreItemsOnResumed
import app.paywall3.ActivityResult
import app.navigation.progress.ViewModelFactory

@AndroidEntryPoint
class GenerateFragment : BaseBindingFragment<FragmentGenerateBinding>(FragmentGenerateBinding::inflate) {

    /**
     * Scoped to the homeFragment graph, so destinations in that graph share one instance and its
     * state outlives this fragment's view; onDestroyView relies on this to keep the progress
     * value.
     */
    val generateViewModel: GenerateViewModel by navGraphViewModels(R.id.homeFragment) { ViewModelFactory.of(requireContext()) }
    private val viewModel get() = generateViewModel

    private val onVideoClick: (VideoData) -> Unit = { navigateToVideo(it.id, false) }
    private val onVideoPreview: (VideoData) -> Unit = { selectVideo(it) }

    override val event: Screen
        get() = ScreenId.Home

    /**
     * The cropper (add photo) returns the cropped image's uri and the ratio it was cropped to.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A cancelled crop or a missing intent is ignored, leaving the current image and ratio as
        // they were.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            onImageCropped(data)
        }
    }

    private fun onImageCropped(data: Intent) {
        // Without the uri extra the method returns before touching the view model or any view, so
        // such a result changes nothing.
        val uri = Uri.parse(data.getStringExtra("CROP_IMAGE_RESULT_KEY") ?: return)
        // The preset extra may be absent; then the selected ratio is kept and the status text
        // becomes empty through orEmpty.
        @Suppress("DEPRECATION")
        val preset = data.getSerializableExtra("ASPECT_RATIO_KEY") as CropPreset?
        val current = viewModel
        preset?.let { current.selectRatio(it.name) }
        current.imageUri = uri
        // Called after imageUri is assigned, the same order resetImageInput uses when it clears
        // the uri.
        current.updateCanGenerate()
        binding.imageView.setImageURI(uri)
        binding.statusText.text = preset?.description.orEmpty()
        binding.inputImageGroup.isVisible = true
    }

    /**
     * The activity's view model, which keeps what the app was launched for.
     */

    fun setProgressVisible(visible: Boolean) {
        binding.progressBar.isVisible = visible
    }

    override fun handleResult(result: ActivityResult) {
        super.handleResult(result)
        when (result) {
            // Cancellation and paywall results need nothing beyond the base handling.
            ResultCancelled, is PaywallResult -> Unit
            is ResultDone, is ResultSaved -> {
                val current = viewModel
                if (current.hasValidInput) {
                    // Loading is set before the coroutine is launched, so the state shows it even
                    // before generateVideo first suspends.
                    current.state.update { it.copy(loadState = LoadState.Loading) }
                    // Launched in the view model's scope, so generation is not cancelled when this
                    // fragment's view is destroyed.
                    current.viewModelScope.launch { current.generateVideo() }
                }
            }
        }
    }

    /**
     * Insets are added to the current margin and padding instead of replacing them, so calls
     * accumulate: a top of 24 on a margin of 16 gives 40, and a second call with 24 gives 64.
     */
    override fun onLayoutChanged(top: Int, bottom: Int) {
        binding.header.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.topMargin += top
        }
        binding.exploreRecycler.updatePadding(bottom = binding.exploreRecycler.paddingBottom + bottom)
    }

    /**
     * Nothing here undoes this; showPrompt restores only the prompt section, not the list or its
     * title.
     */
    fun showNoService() {
        binding.promptSection.isVisible = false
        binding.exploreRecycler.isVisible = false
        binding.exploreTitle.isVisible = false
        binding.noServiceText.isVisible = true
    }

    fun showPrompt() {
        binding.promptSection.isVisible = true
        binding.modeButtonContainer.isVisible = false
    }

    /**
     * Focus is requested first because showSoftInput acts on the focused view; SHOW_IMPLICIT lets
     * the system decline to show the keyboard.
     */
    fun showKeyboard() {
        binding.editText.requestFocus()
        val editText = binding.editText
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun navigateToVideo(videoId: String, isExplore: Boolean) {
        val bundle = bundleOf(
            "videoId" to videoId,
            "isExplore" to isExplore
        )
        // Arguments travel as a plain bundle under the keys videoId and isExplore, with no
        // navigation options.
        findNavController().navigate(R.id.action_generate_to_preview, bundle, null)
    }

    /**
     * Reverses onImageCropped: placeholder text and drawable return, imageUri is cleared and
     * generation eligibility is recomputed, while the selected ratio is left unchanged.
     */
    fun resetImageInput() {
        binding.inputImageGroup.isVisible = false
        binding.statusText.text = getString(R.string.empty_image_prompt)
        binding.imageView.setImageResource(R.drawable.img_empty_image)
        val current = viewModel
        current.imageUri = null
        current.updateCanGenerate()
    }

    /**
     * Both arguments are theme attribute ids, resolved to colors against this fragment's theme
     * before being applied.
     */
    fun setBackgroundColors(leftColorAttr: Int, rightColorAttr: Int) {
        binding.btnPromptLeft.setBackgroundColor(resolveColor(leftColorAttr, this))
        binding.btnPromptRight.setBackgroundColor(resolveColor(rightColorAttr, this))
    }

    fun selectVideo(video: VideoData) {
        // setText also fires the watcher installed in onViewCreated, so setPrompt receives the
        // same text twice.
        binding.editText.setText(video.prompt)

        val current = viewModel
        current.setPrompt(video.prompt)
        // emitSetting runs in the view model's scope, so it survives the view going away.
        current.viewModelScope.launch {
            current.emitSetting(video)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The startup paywall check runs only for a non-subscriber when no launch placement,
        // pending paywall or pending shortcut exists and launch was not already handled.
        val hasLaunchPlacement = mainViewModel.launchParams.paywallPlacement != null
        val isPro = viewModel.state.value.hasActiveSub
        val hasPendingPaywall = mainViewModel.pendingPaywall != null
        val hasPendingShortcut = mainViewModel.pendingShortcut != null
        val hasHandledLaunch = mainViewModel.hasHandledLaunch
        if (!isPro && !hasPendingPaywall && !hasPendingShortcut && !hasLaunchPlacement && !hasHandledLaunch) {
            // The fragment's lifecycle scope cancels the check if the fragment is destroyed before
            // it finishes.
            lifecycleScope.launch { viewModel.checkStartupPaywall() }
        }
        val launchPlacement = mainViewModel.launchParams.paywallPlacement
        if (launchPlacement != null) {
            mainViewModel.handleLaunchPlacement(launchPlacement)
        }

        // Only the first pending action queued by the main screen is handled.
        if (mainViewModel.pendingVideo != null) {
            navigateToVideo(mainViewModel.pendingVideo!!.videoId, false)
        } else if (mainViewModel.pendingPaywall != null) {
            launchPaywall(CustomPlacement(mainViewModel.pendingPaywall!!.placement))
        } else if (mainViewModel.pendingShortcut != null) {
            // Branches on the enum's declaration position: 0 opens the Shortcut paywall, 1
            // navigates to the shortcut screen and any other value throws, so reordering the enum
            // constants changes which branch runs.
            when (mainViewModel.pendingShortcut!!.type.ordinal) {
                0 -> launchPaywall(PlacementType.Shortcut)
                1 -> findNavController().navigate(ActionOnlyNavDirections(R.id.action_generate_to_shortcut))
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // All three slots are cleared, including ones skipped by the else-if chain, so those
        // lower-priority actions are dropped rather than deferred.
        mainViewModel.pendingPaywall = null
        mainViewModel.pendingVideo = null
        mainViewModel.pendingShortcut = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saved into the graph-scoped view model and restored in onViewCreated; detaching the
        // adapter lets the recycler release it with the old view.
        viewModel.progress = binding.progressBar.progress
        binding.exploreRecycler.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Another destination can leave a video id in this entry's saved state; it is matched
        // against the loaded explore videos, applied if found, and removed either way so it is
        // used only once.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        savedStateHandle.get<String>("VIDEO_TO_TRY_ID_SAVED_STATE_KEY")?.let { videoId ->
            viewModel.items.value.videos.firstOrNull { it.id == videoId }?.let { video ->
                selectVideo(video)
            }
            savedStateHandle.remove<String>("VIDEO_TO_TRY_ID_SAVED_STATE_KEY")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.progress = viewModel.progress

        // Every edit pushes the full text to the view model, so the view model's prompt follows
        // the field.
        binding.editText.addTextChangedListener { viewModel.setPrompt(it.toString()) }
        binding.creditButton.setOnClickListener(GenerateClickListener(this, 0))
        binding.uploadImageCard.setOnClickListener(GenerateClickListener(this, 3))
        binding.stylesPresetsButton.setOnClickListener(GenerateClickListener(this, 7))
        binding.inspireButton.setOnClickListener(GenerateClickListener(this, 9))
        binding.buttonPro.setOnClickListener(GenerateClickListener(this, 8))
        binding.btnClear.setOnClickListener { resetImageInput() }
        binding.generateButton.setOnClickListener(GenerateClickListener(this, 6))
        binding.btnPromptLeft.setOnClickListener(GenerateClickListener(this, 2))
        binding.btnPromptRight.setOnClickListener(GenerateClickListener(this, 1))
        binding.exploreRecycler.setHasFixedSize(true)
        val adapter = VideoAdapter(GenerateCallback(this, 4), GenerateCallback(this, 2))
        binding.exploreRecycler.adapter = adapter

        // The hint is prompt_start at 1.2 times size in the primary text color, followed by
        // prompt_end.
        val builder = SpannableStringBuilder()
        val sizeSpan = RelativeSizeSpan(1.2f)
        val colorSpan = ForegroundColorSpan(resolveColor(android.R.attr.textColorPrimary, this))
        val firstColor = resolveColor(R.attr.textCharColor1, this)
        val lastColor = resolveColor(R.attr.textCharColor3, this)
        val gradientColors = intArrayOf(
            firstColor,
            resolveColor(R.attr.textCharColor2, this),
            lastColor,
        )
        builder.append(getString(R.string.prompt_start))
        builder.setSpan(sizeSpan, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(colorSpan, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val content = getString(R.string.prompt_end)
        // The gradient width comes from prompt_end alone, measured with the field's paint, but the
        // span below starts at 0 and therefore covers prompt_start as well.
        val totalWidth = binding.editText.paint.measureText(content)
        val gradientSpan = GradientSpan(gradientColors, totalWidth)
        builder.append(content)
        builder.setSpan(gradientSpan, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.editText.hint = builder

        val proText = getString(R.string.popular)
        val buttonPro = binding.buttonPro
        val proBuilder = SpannableStringBuilder()
        // The same three colors as the hint in reverse order, so this gradient runs from the third
        // color to the first.
        val proColors = intArrayOf(
            resolveColor(R.attr.textCharColor3, this),
            resolveColor(R.attr.textCharColor2, this),
            resolveColor(R.attr.textCharColor1, this)
        )
        val gradientWidth = buttonPro.paint.measureText(proText)
        proBuilder.append(proText)
        proBuilder.setSpan(GradientSpan(proColors, gradientWidth), 0, proBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        buttonPro.text = proBuilder

        // Each collector gets its own coroutine because a collection suspends indefinitely; the
        // view lifecycle scope cancels all four when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectPromptEventsOnStarted(this@GenerateFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectStateOnStarted(this@GenerateFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectPromptTextOnResumed(this@GenerateFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectExploreItemsOnResumed(this@GenerateFragment)
        }

        val current = viewModel
        // Runs on every view creation, in the view model's scope so loading continues if the view
        // is destroyed.
        current.viewModelScope.launch { current.loadList() }
    }
}
