/*
 * Inflates one fixed settings layout, optionally attaches it to the given parent, and then
 * resolves every view it needs by id into a single SettingsBinding. Five card subtrees are each
 * resolved in their own run block, which searches only under that card and wraps the results in a
 * section binding of its own type. The remaining views are searched under the root. The steps run
 * strictly in order: inflate, attach, support card, account card, app card, the more and legal
 * cards, and then the root-level views. The first view that cannot be resolved throws, so the
 * caller never gets a partially built binding. Because the object implements Function3, it can be
 * passed wherever a (LayoutInflater, ViewGroup?, Boolean) -> SettingsBinding factory is expected.
 */
package ui.settings

import app.ui.binding.ActivityCropBinding
import app.ui.binding.FeedOptionsBinding
import app.ui.binding.ItemAnswerBinding
import app.ui.binding.SettingsBinding
import app.ui.binding.SettingsSectionBinding
import app.ui.binding.SettingsSwitchBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView

/**
 * Inflates the settings fragment layout and binds its views; every looked-up view is required and a
 * missing one throws with its resource name.
 */
object FragmentSettingsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, SettingsBinding> {
    /**
     * Builds the settings binding; attachToParent set to true attaches the inflated root to parent, so parent may be
     * null only when attachToParent is false. Each required view that the lookup returns as null throws
     * NullPointerException naming its resource, and a view found with a different class throws
     * ClassCastException instead.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsBinding {
        // Inflation always passes false for attaching, so the root gets parent's layout params without
        // being added to it; attaching is then decided by attachToParent alone.
        val root = inflater.inflate(2131558497, parent, false)
        // With attachToParent true and parent null this throws NullPointerException before any view is looked up.
        // The root is added to parent before the lookups, so a missing view fails with the root
        // already attached.
        if (attachToParent) parent!!.addView(root)
        // The card is taken as a plain View so the lookup alone decides whether it exists; its
        // class is checked later by the cast inside the block. A missing card throws here, before
        // any of its children are searched.
        val supportCardView: View = ViewBindings.findChildViewById(root, 2131361809)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361809)))
        // Every lookup in this block must succeed for inflation to finish, even for views the
        // FeedOptionsBinding constructor does not take. Removing any of these ids from the layout
        // therefore breaks the whole settings screen, not only the support card.
        val supportSection: FeedOptionsBinding = run {
            // Every lookup in this block passes supportCardView as the parent, so a view with this
            // id elsewhere in the layout does not satisfy it. The cast is to a nullable type, so a
            // null result passes through the cast and reaches the elvis, which turns it into the
            // named NullPointerException. A view of the wrong class fails in the cast itself.
            val websiteRow = ViewBindings.findChildViewById(supportCardView, 2131361811) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131361811)))
            // The chevron must be a MaterialButton or a subclass of it. For example, if the layout
            // declared this id as an ImageView, the cast would throw ClassCastException rather
            // than the missing-view exception.
            val websiteChevron = ViewBindings.findChildViewById(supportCardView, 2131361812) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131361812)))
            val websiteIcon = ViewBindings.findChildViewById(supportCardView, 2131361813) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131361813)))
            // The text views here are cast to MaterialTextView, so a plain TextView with this id
            // is rejected even though it would render the same.
            val websiteText = ViewBindings.findChildViewById(supportCardView, 2131361814) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131361814)))
            // This id is passed again with moreCardView as the parent below, so it must stay
            // inside both subtrees; if it is moved out of either one, that lookup fails.
            val secondRow = ViewBindings.findChildViewById(supportCardView, 2131362274) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                            2131362274)))
            // Unlike the account and app blocks, this cast sits between lookups, so a card of the
            // wrong class fails only after the first five child lookups have succeeded. Both names
            // refer to the same object.
            val supportCard = supportCardView as MaterialCardView
            // Lookups after the cast still go through supportCardView rather than supportCard; the
            // two are the same view, so the results do not change.
            val supportBadge = ViewBindings.findChildViewById(supportCardView, 2131362598) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362598)))
            val rateRow = ViewBindings.findChildViewById(supportCardView, 2131362620) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362620)))
            val rateIcon = ViewBindings.findChildViewById(supportCardView, 2131362621) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362621)))
            val rateChevron = ViewBindings.findChildViewById(supportCardView, 2131362622) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362622)))
            val rateText = ViewBindings.findChildViewById(supportCardView, 2131362623) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362623)))
            // This id is looked up again under legalCardView, and the existing note there covers
            // how the two lookups are separated.
            val startIcon = ViewBindings.findChildViewById(supportCardView, 2131362660) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362660)))
            val supportTitle = ViewBindings.findChildViewById(supportCardView, 2131362667) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362667)))
            val shareRow = ViewBindings.findChildViewById(supportCardView, 2131362682) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362682)))
            val shareIcon = ViewBindings.findChildViewById(supportCardView, 2131362684) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362684)))
            val shareChevron = ViewBindings.findChildViewById(supportCardView, 2131362685) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362685)))
            val shareText = ViewBindings.findChildViewById(supportCardView, 2131362686) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(supportCardView.resources.getResourceName(
                    2131362686)))
            // Only the card and three rows reach the constructor, in the order card, website row,
            // rate row, share row. All three rows are ConstraintLayout, so swapping two of them
            // still compiles but binds the wrong row.
            FeedOptionsBinding(supportCard, websiteRow, rateRow, shareRow)
        }
        // This label is searched under the root, not under the support card. The code requires
        // only that it exists somewhere in the tree and is a MaterialTextView.
        val supportLabel = ViewBindings.findChildViewById(root, 2131361810) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361810)))
        // As with the support card, this lookup only proves that the account card exists; its
        // class is checked by the first statement of the block below.
        val accountCardView: View = ViewBindings.findChildViewById(root, 2131361850) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                2131361850)))
        val accountSection: SettingsSectionBinding = run {
            // This cast comes first here, unlike the support card block, so a root of the wrong
            // class fails before any child lookup.
            val accountCard = accountCardView as MaterialCardView
            // From here on, every account lookup is scoped to accountCardView, so each id must lie
            // inside that card's subtree.
            val accountTitle = ViewBindings.findChildViewById(accountCardView, 2131361852) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131361852)))
            val accountDesc = ViewBindings.findChildViewById(accountCardView, 2131361853) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131361853)))
            val proChip = ViewBindings.findChildViewById(accountCardView, 2131361962) as Chip? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131361962)))
            // Five rows, from this one through manageRow, are all cast to ConstraintLayout and are
            // all passed to the constructor. Their relative order there is therefore not checked
            // by the compiler.
            val proRow = ViewBindings.findChildViewById(accountCardView, 2131362046) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                            2131362046)))
            val freeRow = ViewBindings.findChildViewById(accountCardView, 2131362047) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                            2131362047)))
            val loginRow = ViewBindings.findChildViewById(accountCardView, 2131362048) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                            2131362048)))
            val creditRow = ViewBindings.findChildViewById(accountCardView, 2131362049) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                            2131362049)))
            val manageRow = ViewBindings.findChildViewById(accountCardView, 2131362054) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                            2131362054)))
            // The restore button is resolved before the dividers, but its constructor slot comes
            // directly after the five rows; the lookup order does not have to match the argument
            // order.
            val restoreButton = ViewBindings.findChildViewById(accountCardView, 2131362074) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362074)))
            // Three dividers are cast to MaterialDivider, and a plain View used as a divider in
            // the layout would fail this cast.
            val proDivider = ViewBindings.findChildViewById(accountCardView, 2131362244) as MaterialDivider?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                            2131362244)))
            val loginChevron = ViewBindings.findChildViewById(accountCardView, 2131362373) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362373)))
            val freeDivider = ViewBindings.findChildViewById(accountCardView, 2131362374) as MaterialDivider? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362374)))
            val loginDivider = ViewBindings.findChildViewById(accountCardView, 2131362568) as MaterialDivider? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362568)))
            val manageChevron = ViewBindings.findChildViewById(accountCardView, 2131362583) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362583)))
            // This MaterialButton is passed after the three dividers. Since restoreButton has the
            // same type, exchanging the two arguments would still compile.
            val secondButton = ViewBindings.findChildViewById(accountCardView, 2131362613) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362613)))
            val proIcon = ViewBindings.findChildViewById(accountCardView, 2131362662) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362662)))
            val creditIcon = ViewBindings.findChildViewById(accountCardView, 2131362663) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362663)))
            val freeIcon = ViewBindings.findChildViewById(accountCardView, 2131362664) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362664)))
            val loginIcon = ViewBindings.findChildViewById(accountCardView, 2131362665) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362665)))
            val manageIcon = ViewBindings.findChildViewById(accountCardView, 2131362666) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362666)))
            val proText = ViewBindings.findChildViewById(accountCardView, 2131362669) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362669)))
            val creditLabel = ViewBindings.findChildViewById(accountCardView, 2131362670) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362670)))
            val manageText = ViewBindings.findChildViewById(accountCardView, 2131362671) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362671)))
            val freeText = ViewBindings.findChildViewById(accountCardView, 2131362672) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362672)))
            val loginText = ViewBindings.findChildViewById(accountCardView, 2131362673) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362673)))
            // This is the last lookup in the block, so it is reached only after every earlier
            // account view has been resolved.
            val creditCount = ViewBindings.findChildViewById(accountCardView, 2131362822) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(accountCardView.resources.getResourceName(
                    2131362822)))
            // The arguments are the card, five rows, the restore button, three dividers, the
            // second button and the credit count. Rows, dividers and buttons each share a type, so
            // any swap within a group is accepted silently.
            SettingsSectionBinding(accountCard, proRow, freeRow, loginRow, creditRow, manageRow, restoreButton, proDivider, freeDivider, loginDivider, secondButton, creditCount)
        }
        // This label belongs to the account card but is searched under the root, after that card's
        // block has finished.
        val accountLabel = ViewBindings.findChildViewById(root, 2131361851) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361851)))
        // The app bar must be an AppBarLayout. It is passed straight into SettingsBinding as the
        // fourth argument, between the account and app sections.
        val appBar = ViewBindings.findChildViewById(root, 2131361933) as AppBarLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361933)))
        // This lookup only checks that the app card exists; the block below casts it before doing
        // any child lookup.
        val appCardView: View = ViewBindings.findChildViewById(root, 2131361934)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361934)))
        // The block makes sixteen child lookups under appCardView, but the SettingsSwitchBinding
        // built at its end takes only six of them along with the card.
        val appSection: SettingsSwitchBinding = run {
            // With the cast first, a card of the wrong class throws ClassCastException before any
            // of its children are searched, which matches the account block.
            val appCard = appCardView as MaterialCardView
            val notificationTitle = ViewBindings.findChildViewById(appCardView, 2131361937) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131361937)))
            val languageRow = ViewBindings.findChildViewById(appCardView, 2131361938) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131361938)))
            val languageChevron = ViewBindings.findChildViewById(appCardView, 2131361939) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131361939)))
            val languageText = ViewBindings.findChildViewById(appCardView, 2131361940) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131361940)))
            val notificationSubtitle = ViewBindings.findChildViewById(appCardView, 2131361944) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131361944)))
            // userId is a MaterialTextView and is passed as the third constructor argument.
            // version has the same type and is passed last, so their order is not checked by the
            // compiler.
            val userId = ViewBindings.findChildViewById(appCardView, 2131361945) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131361945)))
            // The two copy buttons are adjacent MaterialButton arguments, so swapping copyUserId
            // and copyVersion in the constructor call would compile but would wire each button to
            // the other's row.
            val copyUserId = ViewBindings.findChildViewById(appCardView, 2131362059) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362059)))
            val copyVersion = ViewBindings.findChildViewById(appCardView, 2131362060) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362060)))
            val notificationIcon = ViewBindings.findChildViewById(appCardView, 2131362290) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362290)))
            val languageIcon = ViewBindings.findChildViewById(appCardView, 2131362291) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362291)))
            val userIdIcon = ViewBindings.findChildViewById(appCardView, 2131362305) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362305)))
            // The cast requires SwitchMaterial or a subclass. A plain SwitchCompat or framework
            // Switch with this id would throw ClassCastException.
            val notificationSwitch = ViewBindings.findChildViewById(appCardView, 2131362477) as SwitchMaterial? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362477)))
            val userIdLabel = ViewBindings.findChildViewById(appCardView, 2131362481) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362481)))
            // The same id is passed again with legalCardView as the parent below, so the layout
            // must keep it in both subtrees.
            val endIcon = ViewBindings.findChildViewById(appCardView, 2131362661) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362661)))
            val version = ViewBindings.findChildViewById(appCardView, 2131362844) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362844)))
            val versionLabel = ViewBindings.findChildViewById(appCardView, 2131362845) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(appCardView.resources.getResourceName(
                    2131362845)))
            // The constructor takes the card, the language row, userId, the two copy buttons, the
            // switch and version, in that order.
            SettingsSwitchBinding(appCard, languageRow, userId, copyUserId, copyVersion, notificationSwitch, version)
        }
        // The app label is searched under the root after the app section is complete, so a missing
        // label still fails the whole inflation.
        val appLabel = ViewBindings.findChildViewById(root, 2131361935) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361935)))
        // This button is searched under the root, not under the banner card below. The code
        // requires only that it is somewhere in the tree.
        val bannerHide = ViewBindings.findChildViewById(root, 2131362021) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362021)))
        // This cast comes after three sections are built, so a root that is not a
        // CoordinatorLayout fails only here. By then the root has already been attached when
        // attachToParent is true. The cast does not change which object is used.
        val coordinator = root as CoordinatorLayout
        // The more card is looked up as a plain View. Its MaterialCardView cast happens partway
        // through the block, after the first four lookups.
        val moreCardView: View = ViewBindings.findChildViewById(root, 2131362273)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362273)))
        // The lookups inside this block are scoped to moreCardView. Among them is the second use
        // of the id that was also required under the support card.
        val moreSection: ActivityCropBinding = run {
            val helpCenterChevron = ViewBindings.findChildViewById(moreCardView, 2131362041) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362041)))
            val helpCenterRow = ViewBindings.findChildViewById(moreCardView, 2131362042) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362042)))
            val helpCenterIcon = ViewBindings.findChildViewById(moreCardView, 2131362043) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362043)))
            val helpCenterText = ViewBindings.findChildViewById(moreCardView, 2131362044) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362044)))
            // Placing the cast after four lookups means a card of the wrong class throws only
            // after those four views have resolved, as in the support block.
            val moreCard = moreCardView as MaterialCardView
            // The row found here, under moreCardView, is the one ActivityCropBinding receives as
            // its third argument.
            val secondRow = ViewBindings.findChildViewById(moreCardView, 2131362274) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362274)))
            val helpSiteChevron = ViewBindings.findChildViewById(moreCardView, 2131362275) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362275)))
            val helpSiteIcon = ViewBindings.findChildViewById(moreCardView, 2131362276) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362276)))
            val helpSiteText = ViewBindings.findChildViewById(moreCardView, 2131362277) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362277)))
            val promoRow = ViewBindings.findChildViewById(moreCardView, 2131362380) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362380)))
            val promoChevron = ViewBindings.findChildViewById(moreCardView, 2131362381) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362381)))
            // The divider is the only MaterialDivider in this card and becomes the last
            // constructor argument.
            val moreDivider = ViewBindings.findChildViewById(moreCardView, 2131362382) as MaterialDivider? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362382)))
            val promoIcon = ViewBindings.findChildViewById(moreCardView, 2131362383) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362383)))
            val promoText = ViewBindings.findChildViewById(moreCardView, 2131362384) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(moreCardView.resources.getResourceName(
                    2131362384)))
            // The arguments are the card, three ConstraintLayout rows (help center, second, promo)
            // and the divider. The three rows can be reordered without a compile error.
            ActivityCropBinding(moreCard, helpCenterRow, secondRow, promoRow, moreDivider)
        }
        // The more label is searched under the root, outside the card's block.
        val moreLabel = ViewBindings.findChildViewById(root, 2131362278) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362278)))
        // This image is required under the root and must be an ImageView or a subclass of one.
        val footerImage = ViewBindings.findChildViewById(root, 2131362299) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362299)))
        // The legal card is looked up as a View, and the first statement of the block then casts
        // it to MaterialCardView.
        val legalCardView: View = ViewBindings.findChildViewById(root, 2131362352)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362352)))
        // The block makes seven child lookups under legalCardView but passes only the card and two
        // rows to ItemAnswerBinding.
        val legalSection: ItemAnswerBinding = run {
            val legalCard = legalCardView as MaterialCardView
            val policyRow = ViewBindings.findChildViewById(legalCardView, 2131362560) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(legalCardView.resources.getResourceName(
                    2131362560)))
            val policyChevron = ViewBindings.findChildViewById(legalCardView, 2131362561) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(legalCardView.resources.getResourceName(
                    2131362561)))
            val policyText = ViewBindings.findChildViewById(legalCardView, 2131362562) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(legalCardView.resources.getResourceName(
                    2131362562)))
            // This id is also looked up under supportCardView; each use is checked only within its
            // own parent's subtree.
            val startIcon = ViewBindings.findChildViewById(legalCardView, 2131362660) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(legalCardView.resources.getResourceName(
                    2131362660)))
            // This lookup is scoped to legalCardView, so it is not satisfied by the view with the
            // same id inside the app card.
            val endIcon = ViewBindings.findChildViewById(legalCardView, 2131362661) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(legalCardView.resources.getResourceName(
                    2131362661)))
            val termsRow = ViewBindings.findChildViewById(legalCardView, 2131362777) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(legalCardView.resources.getResourceName(
                    2131362777)))
            val termsChevron = ViewBindings.findChildViewById(legalCardView, 2131362778) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(legalCardView.resources.getResourceName(
                    2131362778)))
            val termsText = ViewBindings.findChildViewById(legalCardView, 2131362779) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(legalCardView.resources.getResourceName(
                    2131362779)))
            // policyRow and termsRow are both ConstraintLayout, so their order in this call is not
            // checked by the compiler.
            ItemAnswerBinding(legalCard, policyRow, termsRow)
        }
        // The legal label is resolved under the root and must be a MaterialTextView.
        val legalLabel = ViewBindings.findChildViewById(root, 2131362353) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362353)))
        // The banner is cast to MaterialCardView but gets no run block of its own. Its title,
        // barrier and text are each searched under the root instead of under the banner.
        val banner = ViewBindings.findChildViewById(root, 2131362564) as MaterialCardView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362564)))
        val bannerTitle = ViewBindings.findChildViewById(root, 2131362565) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362565)))
        // The barrier is a ConstraintLayout helper view, and the cast requires exactly that class
        // or a subclass.
        val bannerBarrier = ViewBindings.findChildViewById(root, 2131362566) as Barrier?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362566)))
        val bannerText = ViewBindings.findChildViewById(root, 2131362567) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362567)))
        // The scroll view must be a NestedScrollView; a plain ScrollView with this id fails the
        // cast.
        val scrollView = ViewBindings.findChildViewById(root, 2131362645) as NestedScrollView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362645)))
        // The toolbar must be a MaterialToolbar and is passed to SettingsBinding just before
        // bannerUpgrade.
        val toolbar = ViewBindings.findChildViewById(root, 2131362815) as MaterialToolbar? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131362815)))
        // This is the final lookup, so its NullPointerException can occur only after every other
        // view in the layout has resolved.
        val bannerUpgrade = ViewBindings.findChildViewById(root, 2131362840) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362840)))
        // The order is coordinator, support, account, appBar, app, bannerHide, more, legal,
        // banner, scrollView, toolbar, bannerUpgrade. The section bindings have distinct types, so
        // the compiler catches swaps among them. bannerHide and bannerUpgrade are both
        // MaterialButton, so swapping those two would go unnoticed.
        return SettingsBinding(coordinator, supportSection, accountSection, appBar, appSection, bannerHide, moreSection, legalSection, banner, scrollView, toolbar, bannerUpgrade)
    }
}
