/*
 * Packs twenty-nine zero-argument producers for different fragment classes into one class, with an
 * integer id fixed at construction choosing which branch invoke runs. Each branch pairs one
 * fragment class with one of two shapes. One shape is a call to b_2.i with the fragment's host
 * activity and a value reached through the holder's getValue. The other is a factory lookup that
 * prefers the default ViewModelProvider.Factory of the owner the holder yields and falls back to
 * the fragment's own default factory. The id, fragment and holder must agree: every branch casts
 * these objects, and a mismatch throws ClassCastException when invoke runs, not at construction.
 */
package feed

import E1.m_2
import N8.k_2
import N8.u_2
import X3.b_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner
import app.onboarding.OnboardingPage2Fragment
import app.onboarding.OnboardingTxtVidFragment
import app.onboarding.OnboardingPaywallFragment
import app.survey.CancelSurveyPageFragment
import com.callevel.caldaza.ui.feed.FeedFragment
import com.callevel.caldaza.ui.feed.FeedOptionsBottomSheet
import com.callevel.caldaza.ui.feed.username.GetUserNameBottomSheet
import com.callevel.caldaza.ui.generate.GenerateFragment
import com.callevel.caldaza.ui.generate.builder.PromptBuilderBottomSheetFragment
import com.callevel.caldaza.ui.history.HistoryFragment
import com.callevel.caldaza.ui.onboarding.OnboardingFragment
import com.callevel.caldaza.ui.onboarding.review.ReviewFragment
import com.callevel.caldaza.ui.onboarding.welcome.WelcomeFragment
import com.callevel.caldaza.ui.paywall.blackfriday.BlackFridayPaywallFragment
import com.callevel.caldaza.ui.paywall.subscriptions.SubscriptionsPaywallFragment
import com.callevel.caldaza.ui.result.ResultFragment
import com.callevel.caldaza.ui.result.report.ReportBottomSheetFragment
import com.callevel.caldaza.ui.settings.SettingsFragment
import com.callevel.caldaza.ui.settings.login.LoginBottomSheetFragment
import com.callevel.caldaza.ui.settings.managesub.ManageSubscriptionFragment
import com.callevel.caldaza.ui.settings.managesub.survey.CancelSurveyFragment
import com.callevel.caldaza.ui.settings.promo.PromoBottomSheetFragment
import com.callevel.caldaza.ui.studio.StudioFragment
import com.callevel.caldaza.ui.studio.categoryDetail.ToolCategoryDetailFragment
import com.callevel.caldaza.ui.studio.dualInput.RalveViaToolFragment
import com.callevel.caldaza.ui.studio.singleInput.RenveRexFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Arity 0 is passed to Lambda to match Function0, so an instance fits wherever a no-argument
 * producer is expected and hands back the branch result from invoke(). The holder parameter is
 * typed k_2 but kept as Any, which lets the activity branches cast it to u_2 instead.
 */
class ViewModelFactoryLambda(`this$0`: Fragment, `$lazyHolder`: k_2, `$r8$classId`: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Read on every invoke and never changed, so one instance runs the same branch each time. Two
     * instances sharing a fragment but holding different ids, such as 2 and 3 for
     * GetUserNameBottomSheet, give that fragment both shapes.
     */
    val `$r8$classId`: Int = `$r8$classId`
    /**
     * Kept as the base Fragment type; each branch casts it to the one class its id stands for, so
     * id 6, for example, expects a HistoryFragment.
     */
    val `this$0`: Fragment = `this$0`
    /**
     * Only its getValue() result is used, and it is fetched again on each invoke call rather than
     * stored in this object.
     */
    val `$lazyHolder`: Any = `$lazyHolder`

    /**
     * Returns Any? because the branches differ in type: the b_2.i branches return whatever b_2.i
     * returns, while the factory branches return a ViewModelProvider.Factory taken from either the
     * owner or the fragment.
     */
    public override operator fun invoke(): Any? {
        // Ids 0, 1, 2, 4, 5, 7, 8, 9, 10, 11, 13, 16, 21, 22, 25 and 26 take the b_2.i shape; ids
        // 3, 6, 12, 14, 15, 17 to 20, 23, 24, 27 and the else branch take the factory shape.
        when(`$r8$classId`) {
            // Kotlin evaluates arguments left to right, so requireActivity() runs first. A
            // fragment not attached to an activity throws IllegalStateException before the
            // holder's getValue() is ever called. The holder must cast to u_2 and its value to
            // m_2.
            0 -> return b_2.i(
               (`this$0` as FeedFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            1 -> return b_2.i(
               (`this$0` as FeedOptionsBottomSheet).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            // Ids 2 and 3 both cast to GetUserNameBottomSheet, one yielding the b_2.i result and
            // the other a factory.
            2 -> return b_2.i(
               (`this$0` as GetUserNameBottomSheet).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            3 -> {
               // In the factory shape the holder is cast to k_2, and its getValue() result may be
               // null. That null is not an error: it just selects the fallback below.
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               // A null owner, or one that does not implement HasDefaultViewModelProviderFactory,
               // fails this is-check. An owner that is itself a Fragment or ComponentActivity
               // passes, so its factory is offered.
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               // A non-null owner factory wins; otherwise the fragment's own default factory is
               // taken, so a null owner on id 3 ends with GetUserNameBottomSheet's factory.
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  // The fragment must be attached here, since
                  // Fragment.getDefaultViewModelProviderFactory throws IllegalStateException on a
                  // detached fragment.
                  factory = (`this$0` as GetUserNameBottomSheet).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            // Same shape as id 0, this time for GenerateFragment; id 5 below does the same for
            // PromptBuilderBottomSheetFragment.
            4 -> return b_2.i(
               (`this$0` as GenerateFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            5 -> return b_2.i(
               (`this$0` as PromptBuilderBottomSheetFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            // Worked case for id 6: if the holder yields a Fragment, that Fragment's default
            // factory is returned. If it yields null, HistoryFragment's own default factory is
            // returned.
            6 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as HistoryFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            // Ids 7 to 11 repeat the b_2.i shape, each for its own fragment class, so each
            // instance's fragment must match the class cast under its id.
            7 -> return b_2.i(
               (`this$0` as OnboardingFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            8 -> return b_2.i(
               (`this$0` as OnboardingPage2Fragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            9 -> return b_2.i(
               (`this$0` as OnboardingTxtVidFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            10 -> return b_2.i(
               (`this$0` as OnboardingPaywallFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            11 -> return b_2.i(
               (`this$0` as ReviewFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            // ReviewFragment also appears under id 11, so which shape a ReviewFragment receives
            // depends only on the id its instance was built with.
            12 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as ReviewFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            // Id 13 is the only WelcomeFragment branch, and it has no factory counterpart.
            13 -> return b_2.i(
               (`this$0` as WelcomeFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            // Ids 14 and 15 run the factory lookup for BlackFridayPaywallFragment and
            // SubscriptionsPaywallFragment, neither of which has a b_2.i branch.
            14 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as BlackFridayPaywallFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            15 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as SubscriptionsPaywallFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            // ResultFragment uses the activity shape here, while ReportBottomSheetFragment under
            // id 17 uses the factory shape.
            16 -> return b_2.i(
               (`this$0` as ResultFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            17 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as ReportBottomSheetFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            // Ids 18, 19 and 20 run the factory lookup for SettingsFragment,
            // LoginBottomSheetFragment and ManageSubscriptionFragment, in that order.
            18 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as SettingsFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            19 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as LoginBottomSheetFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            20 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as ManageSubscriptionFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            // CancelSurveyFragment (id 21) and CancelSurveyPageFragment (id 22) are distinct
            // classes; only the latter also has a factory branch, id 23.
            21 -> return b_2.i(
               (`this$0` as CancelSurveyFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            22 -> return b_2.i(
               (`this$0` as CancelSurveyPageFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            // Pairs with id 22: the same CancelSurveyPageFragment receives the factory shape when
            // built with id 23.
            23 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as CancelSurveyPageFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            // PromoBottomSheetFragment has only this factory branch.
            24 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as PromoBottomSheetFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            // Ids 25 and 26 are the last b_2.i branches; every higher id runs a factory lookup.
            25 -> return b_2.i(
               (`this$0` as StudioFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            26 -> return b_2.i(
               (`this$0` as ToolCategoryDetailFragment).requireActivity(), ((`$lazyHolder` as u_2).getValue() as m_2).v.l)
            // Last explicit id. RalveViaToolFragment gets only the factory shape, and any larger
            // id drops to the else branch below.
            27 -> {
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  factory = (`this$0` as RalveViaToolFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
            else -> {
               // Catches id 28 and any id outside 0 to 27, including negatives. Any unexpected id
               // is therefore treated as a factory lookup for RenveRexFragment and throws
               // ClassCastException unless `this$0` really is one.
               val vmOwner: ViewModelStoreOwner? = (`$lazyHolder` as k_2).getValue() as ViewModelStoreOwner?
               var defaultViewModelProviderFactory: Factory?
               var factory: Factory? = null
               if (vmOwner is HasDefaultViewModelProviderFactory) {
                  defaultViewModelProviderFactory = vmOwner.defaultViewModelProviderFactory
               } else {
                  defaultViewModelProviderFactory = null
               }
               if (defaultViewModelProviderFactory != null) {
                  factory = defaultViewModelProviderFactory
               } else {
                  // In every factory branch the fragment is cast only on this fallback path. Its
                  // type is therefore checked only when the owner supplies no factory.
                  factory = (`this$0` as RenveRexFragment).getDefaultViewModelProviderFactory()
               }
               return factory
            }
         }
      }
}
