/*
 * Routes values from many flows into view-model state or view updates through one FlowCollector.
 * The integer kind, fixed at construction, picks a branch, and that branch casts both owner and
 * each emitted value to the types it expects. User emissions copy credits and subscription status
 * into several view models; load-state emissions drive bindings on the history, review, paywall,
 * studio and subscription screens; one-shot events show messages or dismiss sheets. Two kinds only
 * move data between flows: one keeps a first element by aborting, the other forwards into a
 * producer channel. A kind paired with the wrong owner or value type throws ClassCastException on
 * the first emit, and most fragment branches dereference binding with !!.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package feed

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController

import paywall.blackfriday.BlackFridayPaywallUiState as BlackFridayUiState
import app.paywall4.PaywallCancelUiState
import com.adapty.Adapty
import app.media.LoadStateChecks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.callevel.caldaza.ui.feed.username.GetUserNameBottomSheet
import com.callevel.caldaza.ui.history.HistoryFragment
import com.callevel.caldaza.ui.main.MainActivity
import com.callevel.caldaza.ui.onboarding.review.ReviewFragment
import com.callevel.caldaza.ui.paywall.blackfriday.BlackFridayPaywallFragment
import com.callevel.caldaza.ui.paywall.cancel.PaywallCancelFragment
import com.callevel.caldaza.ui.paywall.credits.PaywallCreditFragment
import com.callevel.caldaza.ui.paywall.flashsale.PaywallFlashSaleFragment
import com.callevel.caldaza.ui.paywall.subscriptions.SubscriptionsPaywallFragment
import com.callevel.caldaza.ui.progress.ProgressFragment
import com.callevel.caldaza.ui.result.report.ReportBottomSheetFragment
import com.callevel.caldaza.ui.settings.login.LoginBottomSheetFragment
import com.callevel.caldaza.ui.settings.managesub.ManageSubscriptionFragment
import com.callevel.caldaza.ui.settings.promo.PromoBottomSheetFragment
import com.callevel.caldaza.ui.splash.SplashFragment
import com.callevel.caldaza.ui.studio.StudioFragment
import app.paywall.credit.PackageClickListener
import app.paywall.credit.PaywallCreditUiState
import renverex.RenveRexViewModel
import com.callevel.caldaza.ui.paywall.flashsale.FlashSaleUiState
import com.callevel.caldaza.ui.paywall.flashsale.SaleCountdownTimer
import app.explore.GenerateViewModel
import app.history.HistoryAdapter
import app.history.HistoryUiState

import java.time.format.DateTimeFormatter

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import login.LoginEvent
import login.LoginFailed
import login.LoginSucceeded
import app.subscription.manage.ManageSubscriptionUiState
import caldaza.model.Progress
import caldaza.model.MembershipStatus
import caldaza.model.User
import caldaza.model.RegisterError
import caldaza.model.Failure
import caldaza.model.RegisterResult
import caldaza.model.Success
import caldaza.model.VideoStatus
import com.callevel.caldaza.ui.settings.promo.PromoApplied
import com.callevel.caldaza.ui.settings.promo.PromoEvent
import com.callevel.caldaza.ui.settings.promo.PromoFailed
import ui.report.ReportEvent
import ui.report.ReportSent
import ui.result.support.ResultViewModel
import app.onboarding.review.ReviewUiState
import app.paywall2.Destination
import app.paywall2.HomeDestination
import app.paywall2.OnboardingDestination
import app.media.LoadState
import app.studio.VideoAdapter
import app.studio.StudioUiState
import app.studio.CategoryAdapter
import app.paywall.subscriptions.SubscriptionsPaywallUiState
import util.ColorUtils
import app.subscription.manage.CancelClickHandler
import com.bumptech.glide.Glide
import com.callevel.caldaza.R
import paywall.blackfriday.ShimmerHideListener
import app.onboarding.review.ItemAdapter
import app.onboarding.review.fetchReviews
import app.studio.StudioViewModel

/**
 * kind selects the branch in emit, and owner is the object that branch casts and mutates. Both are
 * read-only properties, so each instance serves one flow role for its whole life.
 */
class UiStateCollector(
    val kind: Int,
    val owner: Any
) : FlowCollector<Any?> {
    /**
     * Runs once per upstream value in the collecting coroutine. Fragment branches touch views, so
     * those kinds must be collected on the main thread.
     */
    override suspend fun emit(value: Any?) {
        // Kinds 4, 6 and 18 have no branch of their own, so they reach the else branch along with
        // every other unlisted number.
        when (kind) {
            0 -> {
                // Only the active flag is copied here. MutableStateFlow.update may rerun its
                // lambda on contention, so the copy lambdas in this file only build a new state
                // and do nothing else.
                val user = value as User
                (owner as FeedViewModel).uiState.update { it.copy(hasActiveSub = user.membership.isActive) }
            }

            // Registration results for the username sheet. The sheet's binding must still exist,
            // because the duplicate-name path dereferences it with !!.
            1 -> {
                val result = value as RegisterResult
                val sheet = owner as GetUserNameBottomSheet
                // The two outcomes are Failure, which carries an error kind and a message, and
                // Success, which carries nothing.
                when (result) {
                    is Failure -> {
                        val reason = result.error
                        val message = result.message
                        // A duplicate name gets a dialog and a cleared field. Unknown and network
                        // errors both pass the message to showUsernameError, so those two are
                        // handled the same way.
                        when (reason) {
                            RegisterError.USERNAME_ALREADY_EXIST -> {
                                // Clearing first means the field is already empty when the dialog
                                // is closed.
                                sheet.binding!!.input.text?.clear()

                                val context = sheet.requireContext()
                                val dialog = MaterialAlertDialogBuilder(context, 0)

                                dialog.setTitle(2132017798)
                                dialog.setMessage(sheet.getString(2132017797))

                                // With a null listener the positive button only closes the dialog.
                                dialog.setPositiveButton(2132017796, null).show()
                            }

                            RegisterError.UNKNOWN -> {
                                sheet.showUsernameError(message)
                            }

                            RegisterError.NETWORK_ERROR -> {
                                sheet.showUsernameError(message)
                            }
                        }
                    }

                    // The refresh is requested before dismiss, while the sheet and its view-model
                    // delegate are still reachable.
                    Success -> {
                        sheet.resultViewModel.value.refresh()
                        sheet.dismiss()
                    }
                }
            }

            // Unlike kind 0, this branch copies both the credit balance and the active flag.
            2 -> {
                val user = value as User
                (owner as GenerateViewModel).state.update {
                    it.copy(credits = user.membership.credits, hasActiveSub = user.membership.isActive)
                }
            }

            3 -> {
                // History screen rendering. The success, error and Empty checks are independent
                // ifs, so more than one of them can act on the same emission.
                val state = value as HistoryUiState
                val fragment = owner as HistoryFragment

                // Inside success, selectionMode decides whether a contextual action mode is shown.
                if (LoadStateChecks.isSuccess(state)) {
                    if (state.selectionMode) {
                        // An action mode is started only when none is held. Repeated emissions
                        // during selection therefore reuse it and only refresh its title.
                        if (fragment.actionMode == null) {
                            fragment.actionMode =
                                fragment.requireActivity().startActionMode(fragment.actionModeCallback)
                        }
                        // The count is formatted into a string resource, so three selected items
                        // put 3 into that text.
                        fragment.actionMode?.title =
                            fragment.getString(
                                2132017634,
                                state.selectedCount
                            )
                    } else {
                        // The safe call makes this a no-op when no action mode is active.
                        fragment.actionMode?.finish()
                    }

                    // Success shows the list container and hides the empty group before handing
                    // the items to the adapter.
                    fragment.binding!!.emptyStateGroup.visibility = View.GONE
                    fragment.binding!!.historySwipeRefresh.visibility = View.VISIBLE
                    (fragment.binding!!.recycler.adapter as HistoryAdapter).submitList(state.items)
                }

                // Error and Empty both call showEmptyState, so an emission that matches both calls
                // it twice.
                if (LoadStateChecks.isError(state)) {
                    // A state matching LoadStateChecks.isError must carry an error. requireNotNull throws
                    // IllegalArgumentException when it is null. The same holds in every paywall
                    // and subscription branch.
                    requireNotNull(state.error)
                    fragment.showEmptyState()
                }

                // This is checked separately from LoadStateChecks.isError, so an empty load also shows the empty
                // state without any error being set.
                if (state.state == LoadState.Empty) {
                    fragment.showEmptyState()
                }

                val isLoading = LoadStateChecks.isLoading(state)
                // The refresh spinner is cleared only once the state stops loading, so it stays
                // visible through every Loading emission. It is only cleared if it was already
                // refreshing.
                if (fragment.binding!!.historySwipeRefresh.isRefreshing && !isLoading) {
                    fragment.binding!!.historySwipeRefresh.isRefreshing = false
                }
            }

            // Review screen. An Initial state starts the fetch, and a success state fills both
            // carousels.
            5 -> {
                val state = value as ReviewUiState
                val fragment = owner as ReviewFragment

                // The fetch runs in viewModelScope, so it is not tied to the fragment's view.
                // Every Initial emission launches another fetch.
                if (LoadStateChecks.isInitial(state)) {
                    val viewModel = fragment.reviewViewModelDelegate.value
                    viewModel.viewModelScope.launch { viewModel.fetchReviews() }
                }
                // Both lists are submitted before auto-scroll starts, so scrolling begins with
                // items in place.
                if (LoadStateChecks.isSuccess(state)) {
                    (fragment.binding!!.topReviewRecycler.adapter as ItemAdapter).submitList(state.topReviews)
                    (fragment.binding!!.bottomReviewRecycler.adapter as ItemAdapter).submitList(state.bottomReviews)

                    // The two calls differ only in the sign of the first argument.
                    fragment.binding!!.topReviewRecycler.startAutoScroll(1, 1)
                    fragment.binding!!.bottomReviewRecycler.startAutoScroll(-1, 1)
                }
            }

            // The Black Friday, cancel, credit, flash-sale and subscriptions branches share one
            // pattern: bind the texts on success, log the paywall view once, and on error disable
            // the buy button and show a long Snackbar anchored to it.
            7 -> {
                val uiState = value as BlackFridayUiState
                val fragment = owner as BlackFridayPaywallFragment

                if (LoadStateChecks.isSuccess(uiState)) {
                    val data = uiState.data

                    fragment.binding!!.titleText.text = data.title
                    fragment.binding!!.benefitText.text = data.benefit
                    fragment.binding!!.priceText.text = data.discountedPrice
                    fragment.binding!!.oldPriceText.text = data.oldPrice
                    fragment.binding!!.subtitleText.text = data.description
                    fragment.binding!!.discountText.text = data.offerAmount
                    fragment.binding!!.purchaseLabel.text = data.name

                    // Glide.with(fragment) ties the request to the fragment's lifecycle. The
                    // progress drawable shows while loading, and ShimmerHideListener receives the
                    // load result.
                    val requestManager = Glide.with(fragment)
                    val imageUrl = data.banner
                    val request = requestManager.asDrawable()
                        .load(imageUrl).placeholder(fragment.circularProgressDrawable).listener(ShimmerHideListener(fragment))
                    request.into(fragment.binding!!.bannerImage)

                    fragment.benefitAdapter.submitList(data.benefits)

                    // The logged flag lives on the view model. A success re-emitted after the view
                    // is recreated therefore does not log the paywall view a second time.
                    val viewModel = fragment.fridayViewModel
                    if (!viewModel.paywallShownLogged) {
                        Adapty.logShowPaywall(viewModel.paywall)
                        viewModel.paywallShownLogged = true
                    }
                }

                if (LoadStateChecks.isError(uiState)) {
                    requireNotNull(uiState.error)

                    // The success path of this branch never sets isEnabled, so a later success
                    // leaves the button disabled.
                    fragment.binding!!.continueButton.isEnabled = false
                    val view = fragment.requireView()
                    Snackbar.make(view, 2132017595, Snackbar.LENGTH_LONG).apply {
                        animationMode = 1
                        anchorView = fragment.binding!!.continueButton
                        show()
                    }
                }
            }

            // Same pattern as kind 7, but the Snackbar is anchored to acceptOfferButton.
            8 -> {
                val state = value as PaywallCancelUiState
                val fragment = owner as PaywallCancelFragment

                if (LoadStateChecks.isSuccess(state)) {
                    val data = state.data

                    fragment.binding!!.headlineText.text = data.offerTitle
                    fragment.binding!!.descriptionText.text = data.offerDescription
                    fragment.binding!!.offerAmountText.text = data.offerAmount
                    fragment.binding!!.priceText.text = data.discountedPrice
                    fragment.binding!!.oldPriceText.text = data.oldPrice
                    // The offer amount is formatted into the decline label, so it repeats the
                    // value already shown in offerAmountText.
                    fragment.binding!!.declineButton.text = fragment.getString(2132017567, data.offerAmount)

                    val vm = fragment.cancelViewModel
                    if (!vm.paywallShownLogged) {
                        Adapty.logShowPaywall(vm.paywall)
                        vm.paywallShownLogged = true
                    }
                }

                if (LoadStateChecks.isError(state)) {
                    requireNotNull(state.error)

                    fragment.binding!!.acceptOfferButton.isEnabled = false
                    val view = fragment.requireView()
                    Snackbar.make(view, 2132017595, Snackbar.LENGTH_LONG).apply {
                        animationMode = 1
                        anchorView = fragment.binding!!.acceptOfferButton
                        show()
                    }
                }
            }

            // Credit paywall. Unlike the other paywalls, data may be null here, and the texts are
            // then skipped while the view is still logged.
            9 -> {
                val state = value as PaywallCreditUiState
                val fragment = owner as PaywallCreditFragment

                if (LoadStateChecks.isSuccess(state)) {
                    val data = state.data
                    // The lists are read by fixed index, so packages needs at least three entries;
                    // more than three are ignored and fewer throw IndexOutOfBoundsException. For
                    // example, index 0 feeds the start title, price, bindPackage call and click
                    // listener.
                    if (data != null) {
                        fragment.binding!!.titleText.text = data.title

                        val packagesUi = data.packages
                        val packagesBinding = fragment.binding!!.packages
                        packagesBinding.startTitle.text = packagesUi[0].name
                        packagesBinding.middleTitle.text = packagesUi[1].name
                        packagesBinding.endTitle.text = packagesUi[2].name

                        packagesBinding.startPrice.text = packagesUi[0].price
                        packagesBinding.middlePrice.text = packagesUi[1].price
                        packagesBinding.endPrice.text = packagesUi[2].price

                        val packageStart = packagesBinding.packageStart
                        fragment.bindPackage(packageStart, packagesUi[0])
                        val packageMiddle = packagesBinding.packageMiddle
                        fragment.bindPackage(packageMiddle, packagesUi[1])
                        val packageEnd = packagesBinding.packageEnd
                        fragment.bindPackage(packageEnd, packagesUi[2])

                        // Each listener gets the whole package list plus its own index, so a tap
                        // on packageMiddle refers to packagesUi[1].
                        packageStart.setOnClickListener(PackageClickListener(fragment, packagesUi, 0))
                        packageMiddle.setOnClickListener(PackageClickListener(fragment, packagesUi, 1))
                        packageEnd.setOnClickListener(PackageClickListener(fragment, packagesUi, 2))

                        fragment.benefitAdapter.submitList(data.benefits)
                    }
                    // This block sits outside the null check, so the view is logged even when data
                    // is null.
                    val vm = fragment.creditViewModel
                    if (!vm.paywallShownLogged) {
                        Adapty.logShowPaywall(vm.paywall)
                        vm.paywallShownLogged = true
                    }
                }

                if (LoadStateChecks.isError(state)) {
                    requireNotNull(state.error)
                    fragment.binding!!.continueButton.isEnabled = false
                    val view = fragment.requireView()
                    Snackbar.make(view, 2132017595, Snackbar.LENGTH_LONG).apply {
                        animationMode = 1
                        anchorView = fragment.binding!!.continueButton
                        show()
                    }
                }
            }

            // Flash-sale paywall. Every success emission builds and starts a new
            // SaleCountdownTimer from totalCountDownTimeInMillis.
            10 -> {
                val state = value as FlashSaleUiState
                val fragment = owner as PaywallFlashSaleFragment

                if (LoadStateChecks.isSuccess(state)) {
                    val data = state.data

                    SaleCountdownTimer(data.totalCountDownTimeInMillis, fragment).start()

                    fragment.benefitAdapter.submitList(data.offerBenefits)

                    fragment.binding!!.titleText.text = data.offerTitle
                    fragment.binding!!.subtitleText.text = data.offerDescription
                    fragment.binding!!.priceText.text = data.discountedPrice
                    fragment.binding!!.originalPrice.text = data.oldPrice
                    // The old price appears both in originalPrice and, formatted into a string
                    // resource, in subCommentText.
                    fragment.binding!!.subCommentText.text = fragment.getString(2132017588, data.oldPrice)

                    val vm = fragment.flashSaleViewModel
                    if (!vm.paywallShownLogged) {
                        Adapty.logShowPaywall(vm.paywall)
                        vm.paywallShownLogged = true
                    }
                }

                if (LoadStateChecks.isError(state)) {
                    requireNotNull(state.error)

                    fragment.binding!!.continueButton.isEnabled = false
                    val view = fragment.requireView()
                    Snackbar.make(view, 2132017595, Snackbar.LENGTH_LONG).apply {
                        animationMode = 1
                        anchorView = fragment.binding!!.continueButton
                        show()
                    }
                }
            }

            // Subscriptions paywall. The packages go to an adapter here instead of fixed slots, so
            // any number of them can be shown.
            11 -> {
                val state = value as SubscriptionsPaywallUiState
                val fragment = owner as SubscriptionsPaywallFragment

                if (LoadStateChecks.isSuccess(state)) {
                    val data = state.data

                    fragment.binding!!.titleText.text = data.title

                    fragment.benefitAdapter.submitList(data.benefits)

                    fragment.packageAdapter.submitList(data.packages)

                    val vm = fragment.subscriptionsViewModel
                    if (!vm.paywallShownLogged) {
                        // This view model exposes the paywall through getPaywall() rather than a
                        // property.
                        Adapty.logShowPaywall(vm.getPaywall())
                        vm.paywallShownLogged = true
                    }
                }

                if (LoadStateChecks.isError(state)) {
                    requireNotNull(state.error)

                    fragment.binding!!.continueButton.isEnabled = false
                    val view = fragment.requireView()
                    Snackbar.make(view, 2132017595, Snackbar.LENGTH_LONG).apply {
                        animationMode = 1
                        anchorView = fragment.binding!!.continueButton
                        show()
                    }
                }
            }

            // Job progress screen. Every emission recolors the indicator; only a terminal status
            // ends polling.
            12 -> {
                val state = value as Progress
                val fragment = owner as ProgressFragment

                // RUNNING gets one color, and every other status, including the terminal ones,
                // gets the other.
                val color = if (state.status == VideoStatus.RUNNING) {
                    ColorUtils.color(2131099707, fragment)
                } else {
                    ColorUtils.color(2131099708, fragment)
                }

                fragment.binding!!.loadingIndicator.setIndicatorColor(color)

                val status = state.status
                // The poller is stopped before the result is handled, so no further status
                // requests follow a terminal status.
                if (status == VideoStatus.SUCCEEDED || status == VideoStatus.FAILED) {
                    fragment.statusPoller().stop()

                    // handleResult runs in lifecycleScope and is cancelled if the fragment is
                    // destroyed first.
                    fragment.lifecycleScope.launch {
                        fragment.handleResult(status)
                    }
                }
            }

            // Report sheet. Only ReportSent is acted on; any other ReportEvent is ignored.
            13 -> {
                val state = value as ReportEvent
                val fragment = owner as ReportBottomSheetFragment

                if (state is ReportSent) {
                    Toast.makeText(fragment.requireContext(), 2132017675, Toast.LENGTH_SHORT).show()
                    fragment.dismiss()
                }
            }

            14 -> {
                // Keeps the first element and stops the upstream flow
                (owner as Ref.ObjectRef<Any?>).element = value
                // Passing this collector lets the catching code check that the abort came from
                // this collector and not from another flow.
                throw AbortFlowException(this)
            }

            // channel.send suspends while the channel is full, which holds back the upstream
            // collector until the consumer catches up.
            15 -> {
                // Nulls are sent as a placeholder so the channel can carry them
                (owner as ProducerScope<Any?>).channel.send(value ?: NULL)
            }

            // Login sheet. A failure leaves the sheet open with a message, and success closes it.
            16 -> {
                val state = value as LoginEvent
                val fragment = owner as LoginBottomSheetFragment

                when (state) {
                    is LoginFailed -> {
                        val error = state.error
                        val fallback = fragment.getString(2132017595)
                        val container = fragment.binding!!.layout
                        // localizedMessage may be null, and the generic string is then shown
                        // instead.
                        val message = error.localizedMessage
                        Snackbar.make(container, message ?: fallback, Snackbar.LENGTH_LONG).show()
                    }

                    LoginSucceeded -> {
                        fragment.dismiss()
                    }
                }
            }

            // Subscription details screen. The success, error and pending checks run one after
            // another on the same emission.
            17 -> {
                val state = value as ManageSubscriptionUiState
                val fragment = owner as ManageSubscriptionFragment

                if (LoadStateChecks.isSuccess(state)) {
                    // A state matching LoadStateChecks.isSuccess is expected to carry data. A null here throws
                    // NullPointerException.
                    val data = state.data!!

                    val status = data.membershipStatus
                    fragment.binding!!.statusText.text = status.name
                    // A missing expiry date reaches the format step as null and shows
                    // "Unspecified".
                    val time = data.latestExpireDate?.toLocalDateTime()
                    // The pattern gives the full month name, a two-digit day, a four-digit year
                    // and 24-hour time, in the default locale.
                    val formatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy HH:mm")
                    fragment.binding!!.expiryText.text = time?.format(formatter) ?: "Unspecified"
                    fragment.binding!!.planText.text = data.membershipSource.name

                    // As an expression over the enum, this `when` must stay exhaustive, so a new
                    // MembershipStatus will not compile until it is given a color.
                    val statusColor = when (status) {
                        MembershipStatus.ACTIVE -> ColorUtils.themeColor(2130968856, fragment)
                        MembershipStatus.TRIAL, MembershipStatus.INTRO -> ColorUtils.color(2131099709, fragment)
                        MembershipStatus.CANCELLED, MembershipStatus.EXPIRED -> ColorUtils.themeColor(2130968848, fragment)
                        MembershipStatus.UNKNOWN -> ColorUtils.themeColor(2130968871, fragment)
                    }
                    fragment.binding!!.statusText.setTextColor(statusColor)

                    // This when is a statement, so it decides only which action the button offers.
                    // Live statuses get the cancel action, ended ones get renew, and UNKNOWN hides
                    // the button.
                    when (status) {
                        MembershipStatus.ACTIVE, MembershipStatus.TRIAL, MembershipStatus.INTRO -> {
                            val mainColor = ColorUtils.themeColor(2130968848, fragment)
                            val secondaryColor = ColorUtils.themeColor(2130968853, fragment)
                            // CancelClickHandler receives the fragment and 0, and handles the
                            // button's clicks.
                            fragment.showActionButton(mainColor, secondaryColor, fragment.getString(2132017446), CancelClickHandler(fragment, 0))
                        }
                        MembershipStatus.CANCELLED, MembershipStatus.EXPIRED -> {
                            fragment.showRenewAction()
                        }
                        MembershipStatus.UNKNOWN -> {
                            fragment.binding!!.actionButton.visibility = View.GONE
                        }
                    }
                }

                if (LoadStateChecks.isError(state)) {
                    requireNotNull(state.error)

                    // The error dialog replaces the screen content instead of showing a Snackbar.
                    val context = fragment.requireContext()
                    MaterialAlertDialogBuilder(context, 0).apply {
                        setTitle(2132017450)
                        setMessage(2132017448)
                        setPositiveButton(2132017449, null)
                        // The dismiss listener runs on any dismissal, including back press or an
                        // outside tap, so the screen is always left once the dialog closes.
                        setOnDismissListener { fragment.findNavController().navigateUp() }
                        show()
                    }
                }

                // Only Initial counts as pending. For example, Initial makes the data group
                // INVISIBLE, which keeps its layout space, and shows the spinner; every other
                // state shows the data and removes the spinner.
                val isPending = LoadStateChecks.isInitial(state)

                fragment.binding!!.dataViewGroup.visibility = if (!isPending) View.VISIBLE else View.INVISIBLE
                fragment.binding!!.loadingProgressIndicator.visibility = if (isPending) View.VISIBLE else View.GONE
            }

            // Promo sheet, handled the same way as the login events: show the error message, or
            // dismiss on success.
            19 -> {
                val state = value as PromoEvent
                val fragment = owner as PromoBottomSheetFragment

                when (state) {
                    is PromoFailed -> {
                        val error = state.error
                        val fallback = fragment.getString(2132017595)
                        val container = fragment.binding!!.rootView
                        val message = error.localizedMessage
                        Snackbar.make(container, message ?: fallback, Snackbar.LENGTH_LONG).show()
                    }

                    PromoApplied -> {
                        fragment.dismiss()
                    }
                }
            }

            // Splash routing. It refreshes the dynamic shortcuts for the user, navigates, then
            // moves the graph's start destination.
            20 -> {
                val destination = value as Destination
                val fragment = owner as SplashFragment

                if (destination is Destination) {
                    val user = destination.user

                    // The shortcut list is read before anything is pushed or created below, so the
                    // counts compared later describe the state before this emission.
                    val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(fragment.requireActivity())

                    val isActive = user.membership.isActive
                    // Inactive users get createShortcut here, before the help shortcut is pushed.
                    if (!isActive) {
                        fragment.createShortcut()
                    }

                    // The help shortcut opens MainActivity with the VIEW action and the
                    // shortcut_help page extra.
                    val intents = arrayOf(
                        Intent(fragment.requireActivity(), MainActivity::class.java).apply {
                            action = "android.intent.action.VIEW"
                            putExtra(MainActivity.SHORTCUT_PAGE, "shortcut_help")
                        }
                    )

                    val helpShortcut = ShortcutInfoCompat.Builder(fragment.requireActivity(), "shortcut_help")
                        .setShortLabel(fragment.getString(2132017746))
                        .setLongLabel(fragment.getString(2132017745))
                        .setIcon(IconCompat.createWithResource(fragment.requireActivity(), 2131230900))
                        .setIntents(intents)
                        .build()

                    // pushDynamicShortcut replaces any existing shortcut with the same id, so
                    // repeated launches keep a single help entry.
                    ShortcutManagerCompat.pushDynamicShortcut(fragment.requireActivity(), helpShortcut)

                    // The counts come from the earlier snapshot. Two shortcuts and an active user
                    // remove shortcut_offer; one shortcut and an inactive user call createShortcut
                    // a second time; every other combination changes nothing further.
                    if (shortcuts.size == 2 && isActive) {
                        ShortcutManagerCompat.removeDynamicShortcuts(fragment.requireContext(), listOf("shortcut_offer"))
                    } else if (shortcuts.size == 1 && !isActive) {
                        fragment.createShortcut()
                    }

                    // Both values are assigned on every path that does not throw.
                    val directions: ActionOnlyNavDirections
                    val startDestination: Int

                    if (destination is HomeDestination) {
                        directions = ActionOnlyNavDirections(2131361905)
                        startDestination = 2131362250
                    } else if (destination is OnboardingDestination) {
                        directions = ActionOnlyNavDirections(R.id.action_splashFragment_to_onboarding)
                        startDestination = R.id.onboarding_graph
                    } else {
                        // Only HomeDestination and OnboardingDestination are handled. Any other Destination throws
                        // here instead of navigating.
                        throw NoWhenBranchMatchedException()
                    }

                    // The start destination is changed only after navigating, so the graph's start
                    // stops being the splash screen for later navigation.
                    fragment.findNavController().navigate(directions)
                    fragment.findNavController().graph.setStartDestination(startDestination)
                }
            }

            // Kinds 21 and 22 are handled in the private methods below.
            21 -> applyStudioState(value)

            22 -> updateSelectionState(value)

            else -> {
                // Like kind 2, both the credit balance and the active flag are copied, here into
                // RenveRexViewModel state under creditBalance.
                val user = value as User
                (owner as RenveRexViewModel).uiState.update {
                    it.copy(
                        creditBalance = user.membership.credits,
                        hasActiveSub = user.membership.isActive
                    )
                }
            }
        }
    }

    /**
     * Studio screen rendering. Initial triggers the load, success fills the featured and category
     * lists, and loading drives the indicator and shimmer.
     */
    private suspend fun applyStudioState(value: Any?) {
        val state = value as StudioUiState
        val fragment = owner as StudioFragment

        if (LoadStateChecks.isInitial(state)) {
            val viewModel = fragment.viewModel
            // Setting Loading before launching means the next emission is no longer Initial, so
            // loadTools is not launched a second time.
            viewModel.uiState.update { it.copy(state = LoadState.Loading) }
            viewModel.viewModelScope.launch { viewModel.loadTools() }
        }

        if (LoadStateChecks.isSuccess(state)) {
            // Featured tools are gathered across all categories, then filtered and sorted. For
            // example, categories A [t1 featured, t2] and B [t3 featured] give [t1, t3] ordered by
            // featuredOrder.
            state.data?.let { data ->
                val categories = data.categories

                (fragment.binding!!.featuredList.adapter as VideoAdapter).submitList(
                    categories.flatMap { it.tools }
                        .filter { it.isFeatured }
                        .sortedBy { it.featuredOrder }
                )

                (fragment.binding!!.categoryList.adapter as CategoryAdapter).submitList(categories)
            }
        }

        // Both loading views follow the same flag, so they are shown and hidden together.
        val isLoading = LoadStateChecks.isLoading(state)

        fragment.binding!!.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE

        fragment.binding!!.shimmerOverlay.visibility = if (!isLoading) View.GONE else View.VISIBLE

        // Shimmer animation is started or stopped to match the overlay's visibility.
        if (!isLoading) {
            fragment.binding!!.shimmerOverlay.stopShimmer()
        } else {
            fragment.binding!!.shimmerOverlay.startShimmer()
        }
    }

    /**
     * Copies the credit balance and active flag from the emitted User into StudioViewModel state,
     * the same fields the else branch sets for RenveRexViewModel.
     */
    private suspend fun updateSelectionState(value: Any?) {
        val user = value as User
        (owner as StudioViewModel).uiState.update {
            it.copy(
                creditBalance = user.membership.credits,
                hasActiveSub = user.membership.isActive
            )
        }
    }

}
