/*
 * Shows a crop screen: on a fresh launch it builds the view binding, reads the crop presets from
 * the launching intent, fills the view model's ratio list, adds one chip per preset and opens the
 * system image picker at once. Picker results, crop results, inset changes and chip selection are
 * all handed to CropActivityListener. setAspectRatio keeps the view model's selected ratio and the
 * crop view in step. The component manager and view model factory are created lazily for Hilt. The
 * saved state holder taken in initComponents is cleared in onDestroy. onCreate must call
 * initComponents first, because that is where the base onCreate runs.
 */
package com.callevel.caldaza.ui.cropper

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.core.view.WindowCompat

import app.navigation.progress.ActivityComponentImpl

import app.builder.ViewModelComponentBuilder

import com.canhub.cropper.CropImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import androidx.appcompat.app.AppCompatActivity

import androidx.activity.result.contract.ActivityResultContracts

import app.crop.CropPreset
import app.crop.CropActivityListener
import app.crop.ActionClickListener
import app.crop.CropSettingsViewModel
import app.crop.ViewModelLambda

import app.ui.binding.ActivityCropBinding

import lifecycle.ActivityViewModelEntryPoint
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

import dagger.hilt.android.internal.managers.SavedStateHandleHolder

import dagger.hilt.EntryPoints


import dagger.hilt.android.internal.managers.ActivityComponentManager

import dagger.hilt.internal.GeneratedComponentManager

import androidx.activity.result.PickVisualMediaRequest


import androidx.core.view.ViewCompat

import androidx.lifecycle.ViewModelLazy

import java.util.Objects

/**
 * A simple Activity which is used to crop an image.
 */
class CropImageActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /**
     * Set only when the application itself is a component manager; onDestroy clears it when
     * present.
     */
    var stateHolder: SavedStateHandleHolder? = null

    @Volatile
    var componentHolder: ActivityComponentManager? = null

    /**
     * Assigned in onCreate only when all four child views are found; setAspectRatio and the
     * listeners need it to be set first.
     */
    lateinit var binding: ActivityCropBinding

    val componentLock = Any()

    var injected = false

    /**
     * Added in the constructor because context-available listeners must be registered before the
     * activity is created.
     */
    init {
        addOnContextAvailableListener(CropContextListener(this, 0))
    }

    /**
     * ViewModelLazy builds the view model on first access from the store, factory and creation
     * extras lambdas; with the same store it returns the instance already held there.
     */
    val cropImageViewModel: CropSettingsViewModel by run {
        val factoryProducer = ViewModelLambda(this, 0) as () -> ViewModelProvider.Factory
        ViewModelLazy(
            CropSettingsViewModel::class,
            ViewModelLambda(this, 1) as () -> ViewModelStore,
            factoryProducer,
            ViewModelLambda(this, 2) as () -> CreationExtras
        )
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED; the picked media goes to CropActivityListener.
     */
    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), CropActivityListener(this))

    /**
     * Crop results from the crop view reach this listener once onCreate attaches it.
     */
    val cropCompleteListener = CropActivityListener(this)

    /**
     * Each read builds a HiltViewModelFactory from the activity component's view model keys, with
     * the base factory as the fallback and a builder over the app and retained components.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultFactory = super.defaultViewModelProviderFactory
        val component =
            EntryPoints.get(this, ActivityViewModelEntryPoint::class.java) as ActivityComponentImpl
        val viewModelKeys = component.viewModelKeys()
        val componentBuilder =
            ViewModelComponentBuilder(component.appComponent, component.retainedComponent, 8, false)
        // requireNonNull throws here at once if the base factory is missing, rather than passing
        // null inward.
        return HiltViewModelFactory(viewModelKeys, Objects.requireNonNull(defaultFactory), componentBuilder)
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked locking: the unlocked test skips the lock once the manager exists, and the
     * second test inside the lock stops two threads that both saw null from building two managers.
     */
    fun componentManager(): ActivityComponentManager {
        if (componentHolder == null) {
            synchronized(componentLock) {
                if (componentHolder == null) {
                    componentHolder = ActivityComponentManager(this)
                }
            }
        }
        return componentHolder!!
    }

    /**
     * Runs the base onCreate and keeps the view model creation extras in the component's state holder.
     */
    fun initComponents(savedInstanceState: Bundle?) {
        // The base onCreate runs here, so onCreate must not call super again.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            stateHolder = holder
            // Extras are set only when the holder reports itself invalid, so a holder that already
            // has extras keeps them.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun launchImagePicker() {
        // ImageOnly limits the picker to images; the chosen item, or null if the user cancels,
        // goes to the launcher's listener.
        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        pickMediaLauncher.launch(request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponents(savedInstanceState)

        // A recreated activity does not rebuild its screen: it empties the saved bundle and
        // finishes, so the presets and picker only run on a fresh launch.
        if (savedInstanceState != null) {
            savedInstanceState.clear()
            finish()
            return
        }

        val view = layoutInflater.inflate(2131558428, null, false)
        // missingId always holds the id currently being looked up, so a null lookup leaves the
        // throw below naming that view; for example, if the first button is found but the chip
        // group is not, the message names the chip group's id.
        var missingId = 2131361865
        val secondaryButton = ViewBindings.findChildViewById(view, 2131361865) as MaterialButton?
        if (secondaryButton != null) {
            missingId = 2131361952
            val aspectRatioGroup = ViewBindings.findChildViewById(view, 2131361952) as ChipGroup?
            if (aspectRatioGroup != null) {
                missingId = 2131362022
                val cropButton = ViewBindings.findChildViewById(view, 2131362022) as MaterialButton?
                if (cropButton != null) {
                    missingId = 2131362076
                    val cropImageView = ViewBindings.findChildViewById(view, 2131362076) as CropImageView?
                    if (cropImageView != null) {
                        val root = view as ConstraintLayout
                        binding = ActivityCropBinding(
                            root,
                            secondaryButton,
                            aspectRatioGroup,
                            cropButton,
                            cropImageView
                        )
                        setContentView(root)
                        // With the window drawing behind the system bars, the insets are passed to
                        // the container's listener below.
                        WindowCompat.setDecorFitsSystemWindows(window, false)

                        ViewCompat.setOnApplyWindowInsetsListener(binding.container, CropActivityListener(this))

                        binding.firstView.setOnClickListener(ActionClickListener(this, 0))

                        // Android 13 and later use the typed getSerializableExtra, and older
                        // versions use the deprecated form; a missing extra, or one that is not an
                        // ArrayList, gives an empty list.
                        @Suppress("UNCHECKED_CAST")
                        val cropperAspectsRatios: List<CropPreset> =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                (intent.getSerializableExtra(ASPECT_RATIO_ARGUMENT_KEY, ArrayList::class.java) as? ArrayList<CropPreset>)
                                    ?: emptyList()
                            } else {
                                @Suppress("DEPRECATION")
                                (intent.getSerializableExtra(ASPECT_RATIO_ARGUMENT_KEY)
                                        as? ArrayList<CropPreset>)
                                    ?: emptyList()
                            }

                        // The list is emptied before filling so it holds exactly the presets from
                        // this intent.
                        cropImageViewModel.ratios.apply {
                            clear()
                            addAll(cropperAspectsRatios)
                        }

                        (binding.thirdItem as ChipGroup).visibility =
                            if (cropperAspectsRatios.size > 1) View.VISIBLE else View.GONE

                        // first() requires the intent to carry at least one preset; that preset
                        // becomes the initial crop ratio and matches the chip checked below.
                        setAspectRatio(cropperAspectsRatios.first())

                        (binding.fourthView as CropImageView).setOnCropImageCompleteListener(cropCompleteListener)

                        // One chip per preset, in intent order and labelled with its name; only
                        // index 0 starts checked. The checked-state listener is set after this
                        // loop, so that initial check does not reach it.
                        cropperAspectsRatios.forEachIndexed { index, aspectRatio ->
                            Chip(this, null, 2130968784).apply {
                                text = aspectRatio.name
                                isChecked = index == 0
                            }.also {
                                (binding.thirdItem as ChipGroup).addView(it)
                            }
                        }

                        (binding.thirdItem as ChipGroup).setOnCheckedStateChangeListener(CropActivityListener(this))

                        // The picker opens right away on a fresh launch.
                        launchImagePicker()
                        return
                    }
                }
            }
        }
        // Reached only when one of the four views is missing; getResourceName turns the tracked id
        // into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the holder taken in initComponents; it stays null when the application is not a
        // component manager.
        val holder = stateHolder
        if (holder != null) {
            holder.clear()
        }
    }

    fun setAspectRatio(aspectRatio: CropPreset) {
        // The view model keeps the selected preset, and the crop view gets its X and Y values; for
        // example, a preset with X 16 and Y 9 fixes the crop box at 16:9.
        cropImageViewModel.selectedRatio = aspectRatio

        (binding.fourthView as CropImageView).setAspectRatio(
            aspectRatio.aspectRatioX,
            aspectRatio.aspectRatioY
        )
    }

    companion object {

        /**
         * Intent extra key to store aspect ratio info received in the launching Intent bundle.
         */
        const val ASPECT_RATIO_ARGUMENT_KEY = "ASPECT_RATIO_ARGUMENT_KEY"
    }
}
