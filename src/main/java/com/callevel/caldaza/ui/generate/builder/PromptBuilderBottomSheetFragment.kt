/*
 * Shows a bottom sheet of six chip groups, one per keyword section, where each chip starts checked
 * if its label already appears in the generate view model's prompt. onCreateView binds the layout
 * by hand and keeps only the root and the six chip groups. onViewCreated then adds one chip per
 * enum entry through createChip, which gives each chip a KeywordCheckedListener. The context
 * wrapper is built once on attach and reused by getContext and onGetLayoutInflater. viewModel can
 * only be read after attach, because its producers need the navigation controller and
 * requireContext().
 */
package com.callevel.caldaza.ui.generate.builder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.findNavController
import app.navigation.progress.ViewModelFactory
import com.callevel.caldaza.R
import base.BaseBottomSheetFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.binding.SettingsSwitchBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import app.explore.GenerateViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import dagger.hilt.internal.Preconditions
import promptkeywords.FifthSectionKeyword
import promptkeywords.FirstSectionKeyword
import promptkeywords.FourthSectionKeyword
import promptkeywords.PromptBuilderInjector
import promptkeywords.SecondSectionKeyword
import promptkeywords.SixthSectionKeyword
import promptkeywords.ThirdSectionKeyword

class PromptBuilderBottomSheetFragment : BaseBottomSheetFragment(), GeneratedComponentManager<Any> {
  /**
   * Wraps the base context for Hilt. It is built on first need and kept, so a later attach must be
   * to the same activity.
   */
  private var componentContext: ContextWrapper? = null
  /**
   * Read once, when the wrapper is built. When true, getContext keeps returning an existing
   * wrapper even after the base context is gone.
   */
  private var disableGetContextFix = false

  /**
   * Volatile, so a manager assigned inside the lock in generatedComponent is seen by threads that
   * take the unlocked first check.
   */
  @Volatile
  private var componentManager: FragmentComponentManager? = null

  /**
   * Set only in onCreateView. The binding getter throws if it is read before the view is created.
   */
  private var _binding: SettingsSwitchBinding? = null
  private val binding get() = _binding!!

  private val componentManagerLock = Any()
  /**
   * Both onAttach overloads check this flag, so the component is requested at most once per
   * fragment, even if both overloads run.
   */
  private var injected = false

  val viewModel: GenerateViewModel by run {
    // The owner is resolved lazily and shared by all three factory arguments, so it is looked up
    // at most once and not during construction. It is the home graph's back stack entry, so the
    // generate screen and this sheet share one view model.
    val ownerEntry = lazy { findNavController().getBackStackEntry(R.id.homeFragment) }
    // The producers run only when viewModel is first read. At that point requireContext() must
    // succeed and the home entry must be on the back stack.
    ViewModelLazy(
      GenerateViewModel::class,
      { ownerEntry.value.viewModelStore },
      { ViewModelFactory.of(requireContext()) },
      { ownerEntry.value.defaultViewModelCreationExtras }
    )
  }

  /**
   * Builds one checkable chip per keyword. The checked state is a substring test on the current
   * prompt. With prompt "red car at sunset", chips "sunset" and "red" both start checked. A null
   * prompt leaves every chip unchecked.
   */
  fun createChip(label: String): Chip =
    Chip(requireContext(), null, 2130968796).apply {
      text = label
      isChecked = viewModel.prompt?.contains(label) == true
      // The listener is attached after isChecked is set, so the initial state does not trigger it;
      // later toggles do.
      setOnCheckedChangeListener(KeywordCheckedListener(this@PromptBuilderBottomSheetFragment, label))
    }

  /**
   * Creates the wrapper and reads the fix flag together, once. Later calls do nothing, even if the
   * base context has changed.
   */
  fun initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  /**
   * Returns null while detached unless the fix is disabled. Otherwise it returns the wrapper,
   * building it if needed, in place of the base context.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !disableGetContextFix) {
      return null
    }
    initializeComponentContext()
    return componentContext
  }

  @Suppress("OVERRIDE_DEPRECATION")
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    val wrapper = componentContext
    // Fails if the fragment is attached to a different activity than the one the kept wrapper was
    // built on.
    Preconditions.checkState(
      wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    )
    initializeComponentContext()
    if (!injected) {
      injected = true
      // Requests the fragment's component. The cast throws ClassCastException unless the component
      // implements PromptBuilderInjector.
      generatedComponent() as PromptBuilderInjector
    }
  }

  /**
   * Does the same guarded lookup as the Activity overload, without the activity check. Whichever
   * overload runs first sets injected.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    initializeComponentContext()
    if (!injected) {
      injected = true
      generatedComponent() as PromptBuilderInjector
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The root must be a ScrollView, because it is cast to one when the binding is built.
    val view = inflater.inflate(2131558438, container, false)
    // Binds the layout by hand; the first required child that is missing is reported by its id.
    var missingId = 2131361918
    // Lookups run in a fixed order and stop at the first failure. The scroll views, titles, drag
    // handle and guidelines are only checked for presence, and only the six chip groups go into
    // the binding.
    val firstSectionChips = ViewBindings.findChildViewById<ChipGroup>(view, 2131361918)
    if (firstSectionChips != null) {
      missingId = 2131361919
      if (ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131361919) != null) {
        missingId = 2131361920
        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131361920) != null) {
          missingId = 2131361996
          val secondSectionChips = ViewBindings.findChildViewById<ChipGroup>(view, 2131361996)
          if (secondSectionChips != null) {
            missingId = 2131361997
            if (ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131361997) != null) {
              missingId = 2131361998
              if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131361998) != null) {
                missingId = 2131362129
                if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131362129) != null) {
                  missingId = 2131362152
                  if (ViewBindings.findChildViewById<Guideline>(view, 2131362152) != null) {
                    missingId = 2131362355
                    val thirdSectionChips = ViewBindings.findChildViewById<ChipGroup>(view, 2131362355)
                    if (thirdSectionChips != null) {
                      missingId = 2131362356
                      if (ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131362356) != null) {
                        missingId = 2131362357
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362357) != null) {
                          missingId = 2131362426
                          val fourthSectionChips = ViewBindings.findChildViewById<ChipGroup>(view, 2131362426)
                          if (fourthSectionChips != null) {
                            missingId = 2131362427
                            if (ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131362427) != null) {
                              missingId = 2131362428
                              if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362428) != null) {
                                missingId = 2131362429
                                val fifthSectionChips = ViewBindings.findChildViewById<ChipGroup>(view, 2131362429)
                                if (fifthSectionChips != null) {
                                  missingId = 2131362430
                                  if (ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131362430) != null) {
                                    missingId = 2131362431
                                    if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362431) != null) {
                                      missingId = 2131362735
                                      if (ViewBindings.findChildViewById<Guideline>(view, 2131362735) != null) {
                                        missingId = 2131362794
                                        val sixthSectionChips = ViewBindings.findChildViewById<ChipGroup>(view, 2131362794)
                                        if (sixthSectionChips != null) {
                                          missingId = 2131362795
                                          if (ViewBindings.findChildViewById<HorizontalScrollView>(view, 2131362795) != null) {
                                            missingId = 2131362796
                                            if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362796) != null) {
                                              // The root and the six chip groups are passed in
                                              // section order, first to sixth.
                                              _binding = SettingsSwitchBinding(
                                                view as ScrollView,
                                                firstSectionChips,
                                                secondSectionChips,
                                                thirdSectionChips,
                                                fourthSectionChips,
                                                fifthSectionChips,
                                                sixthSectionChips,
                                                1
                                              )
                                              return binding.root
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the id left in missingId
    // into its package:type/entry name for the message.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  /**
   * Wraps the default factory in Hilt's fragment factory. viewModel above passes its own factory
   * and does not use this one.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  // Double-checked creation of the component manager.
  override fun generatedComponent(): Any {
    // The unlocked check skips the lock once the manager exists. The check inside the lock stops
    // two threads that both saw null from creating two managers.
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  /**
   * Clones the inflater with a wrapper context, so views inflated for this fragment see the
   * fragment's component context.
   */
  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  /**
   * Fills each section's chip group with one chip per enum entry, in declaration order. Groups are
   * filled independently, so their order here does not change the layout. Each cast throws if its
   * binding field is not a ChipGroup.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    for (keyword in SecondSectionKeyword.entries) {
      (binding.secondView as ChipGroup).addView(createChip(keyword.label))
    }
    for (keyword in ThirdSectionKeyword.entries) {
      (binding.thirdView as ChipGroup).addView(createChip(keyword.label))
    }
    for (keyword in FourthSectionKeyword.entries) {
      (binding.fourthView as ChipGroup).addView(createChip(keyword.label))
    }
    for (keyword in FifthSectionKeyword.entries) {
      (binding.fifthView as ChipGroup).addView(createChip(keyword.label))
    }
    for (keyword in FirstSectionKeyword.entries) {
      (binding.firstView as ChipGroup).addView(createChip(keyword.label))
    }
    for (keyword in SixthSectionKeyword.entries) {
      (binding.sixthView as ChipGroup).addView(createChip(keyword.label))
    }
  }
}
