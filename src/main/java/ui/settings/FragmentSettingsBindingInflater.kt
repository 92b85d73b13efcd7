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
     * Builds the settings binding; p3 set to true attaches the inflated root to p2, so p2 may be
     * null only when p3 is false. Each required view that the lookup returns as null throws
     * NullPointerException naming its resource, and a view found with a different class throws
     * ClassCastException instead.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): SettingsBinding {
        // Inflation always passes false for attaching, so the root gets p2's layout params without
        // being added to it; attaching is then decided by p3 alone.
        val root = p1.inflate(2131558497, p2, false)
        // With p3 true and p2 null this throws NullPointerException before any view is looked up.
        // The root is added to p2 before the lookups, so a missing view fails with the root
        // already attached.
        if (p3) p2!!.addView(root)
        // This included subtree is fetched from root, and every lookup in the block below passes
        // it instead of root, so those ids are checked inside this subtree only.
        val f_feedoptions: View = ViewBindings.findChildViewById(root, 2131361809)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361809)))
        // Every lookup in this block must succeed for inflation to finish, even for views the
        // FeedOptionsBinding constructor does not take. Removing any of these ids from the layout
        // therefore breaks the whole settings screen, not only the feed options.
        val feedOptions: FeedOptionsBinding = run {
            // The nullable cast lets a missing view reach the elvis and throw with its resource
            // name, while a view of another class throws ClassCastException with no resource name.
            val feedOptionsLayout = ViewBindings.findChildViewById(f_feedoptions, 2131361811) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131361811)))
            val autoDelete = ViewBindings.findChildViewById(f_feedoptions, 2131361812) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131361812)))
            val autoDisapproveCheckBox = ViewBindings.findChildViewById(f_feedoptions, 2131361813) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131361813)))
            val autoDeleteConfig = ViewBindings.findChildViewById(f_feedoptions, 2131361814) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131361814)))
            // This id is passed again with autoCropView as the parent below, so it must stay
            // inside both subtrees; if it is moved out of either one, that lookup fails.
            val sortByLayout = ViewBindings.findChildViewById(f_feedoptions, 2131362274) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                            2131362274)))
            // The include's own root must be a MaterialCardView. This cast runs after the lookups
            // above, so a missing child is reported before a root of the wrong class.
            val sortBy = f_feedoptions as MaterialCardView
            val btnP = ViewBindings.findChildViewById(f_feedoptions, 2131362598) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362598)))
            val resetFilter = ViewBindings.findChildViewById(f_feedoptions, 2131362620) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362620)))
            val s_resetFilter = ViewBindings.findChildViewById(f_feedoptions, 2131362621) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362621)))
            val resetFilterBtn = ViewBindings.findChildViewById(f_feedoptions, 2131362622) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362622)))
            val s_sortBy = ViewBindings.findChildViewById(f_feedoptions, 2131362623) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362623)))
            val sortByLabel = ViewBindings.findChildViewById(f_feedoptions, 2131362660) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362660)))
            val feedOptionsText = ViewBindings.findChildViewById(f_feedoptions, 2131362667) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362667)))
            val typeOfFeedLayout = ViewBindings.findChildViewById(f_feedoptions, 2131362682) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362682)))
            val typeOfFeedLabel = ViewBindings.findChildViewById(f_feedoptions, 2131362684) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362684)))
            val btnR = ViewBindings.findChildViewById(f_feedoptions, 2131362685) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362685)))
            val s_typeOfFeed = ViewBindings.findChildViewById(f_feedoptions, 2131362686) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_feedoptions.resources.getResourceName(
                    2131362686)))
            // The arguments are positional; they must follow the FeedOptionsBinding constructor
            // order, with the card root first.
            FeedOptionsBinding(sortBy, feedOptionsLayout, resetFilter, typeOfFeedLayout)
        }
        val feedOptionsLabel = ViewBindings.findChildViewById(root, 2131361810) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361810)))
        // Unlike most lookups, this one has no cast, because the view is used as a parent for the
        // lookups below and is cast to MaterialCardView only inside the block.
        val f_settings_section: View = ViewBindings.findChildViewById(root, 2131361850) ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                2131361850)))
        val settingsSection: SettingsSectionBinding = run {
            // This cast comes first here, unlike the feed options block, so a root of the wrong
            // class fails before any child lookup.
            val settingsSectionCard = f_settings_section as MaterialCardView
            val settingSection = ViewBindings.findChildViewById(f_settings_section, 2131361852) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131361852)))
            val settingSectionDesc = ViewBindings.findChildViewById(f_settings_section, 2131361853) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131361853)))
            val settingsChip = ViewBindings.findChildViewById(f_settings_section, 2131361962) as Chip? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131361962)))
            val editorSection = ViewBindings.findChildViewById(f_settings_section, 2131362046) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                            2131362046)))
            val homeActivity = ViewBindings.findChildViewById(f_settings_section, 2131362047) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                            2131362047)))
            val trackersSection = ViewBindings.findChildViewById(f_settings_section, 2131362048) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                            2131362048)))
            val supportSection = ViewBindings.findChildViewById(f_settings_section, 2131362049) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                            2131362049)))
            val f_settings_inner_layout = ViewBindings.findChildViewById(f_settings_section, 2131362054) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                            2131362054)))
            val videos = ViewBindings.findChildViewById(f_settings_section, 2131362074) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362074)))
            val editorSectionDivLine = ViewBindings.findChildViewById(f_settings_section, 2131362244) as MaterialDivider?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                            2131362244)))
            val trackersActivity = ViewBindings.findChildViewById(f_settings_section, 2131362373) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362373)))
            val trackers = ViewBindings.findChildViewById(f_settings_section, 2131362374) as MaterialDivider? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362374)))
            val mainActivity = ViewBindings.findChildViewById(f_settings_section, 2131362568) as MaterialDivider? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362568)))
            val supportActivity = ViewBindings.findChildViewById(f_settings_section, 2131362583) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362583)))
            val videosActivity = ViewBindings.findChildViewById(f_settings_section, 2131362613) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362613)))
            val f_m_editor_off = ViewBindings.findChildViewById(f_settings_section, 2131362662) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362662)))
            val f_m_support_off = ViewBindings.findChildViewById(f_settings_section, 2131362663) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362663)))
            val f_m_home_off = ViewBindings.findChildViewById(f_settings_section, 2131362664) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362664)))
            val f_m_track_off = ViewBindings.findChildViewById(f_settings_section, 2131362665) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362665)))
            val f_m_videos_off = ViewBindings.findChildViewById(f_settings_section, 2131362666) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362666)))
            val f_p_editor_off = ViewBindings.findChildViewById(f_settings_section, 2131362669) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362669)))
            val f_p_support_off = ViewBindings.findChildViewById(f_settings_section, 2131362670) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362670)))
            val f_p_videos_off = ViewBindings.findChildViewById(f_settings_section, 2131362671) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362671)))
            val f_p_home_off = ViewBindings.findChildViewById(f_settings_section, 2131362672) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362672)))
            val f_p_trac_off = ViewBindings.findChildViewById(f_settings_section, 2131362673) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362673)))
            val f_p_op = ViewBindings.findChildViewById(f_settings_section, 2131362822) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(f_settings_section.resources.getResourceName(
                    2131362822)))
            // There are twelve positional arguments, so any change to the SettingsSectionBinding
            // constructor order needs the same change here, or views of the same class can be
            // swapped silently.
            SettingsSectionBinding(settingsSectionCard, editorSection, homeActivity, trackersSection, supportSection, f_settings_inner_layout, videos, editorSectionDivLine, trackers, mainActivity, videosActivity, f_p_op)
        }
        val f_editor_section = ViewBindings.findChildViewById(root, 2131361851) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361851)))
        val f_auto_crop = ViewBindings.findChildViewById(root, 2131361933) as AppBarLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361933)))
        // This is kept as an untyped view because the lookups below use it as their parent; it
        // must still be a MaterialCardView for the cast that follows.
        val a_item_answer: View = ViewBindings.findChildViewById(root, 2131361934)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361934)))
        val settingsSwitch: SettingsSwitchBinding = run {
            val a_item_answer_a_view_b_vbox = a_item_answer as MaterialCardView
            val switchTitle = ViewBindings.findChildViewById(a_item_answer, 2131361937) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131361937)))
            val a_answer = ViewBindings.findChildViewById(a_item_answer, 2131361938) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131361938)))
            val btn_crop = ViewBindings.findChildViewById(a_item_answer, 2131361939) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131361939)))
            val f_floclor = ViewBindings.findChildViewById(a_item_answer, 2131361940) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131361940)))
            val switchSubtitle = ViewBindings.findChildViewById(a_item_answer, 2131361944) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131361944)))
            val switchStatus = ViewBindings.findChildViewById(a_item_answer, 2131361945) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131361945)))
            val a_edit_btn = ViewBindings.findChildViewById(a_item_answer, 2131362059) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362059)))
            val a_mark_resolve_btn = ViewBindings.findChildViewById(a_item_answer, 2131362060) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362060)))
            val switchIcon = ViewBindings.findChildViewById(a_item_answer, 2131362290) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362290)))
            val f_flip_btn = ViewBindings.findChildViewById(a_item_answer, 2131362291) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362291)))
            val f_lock_btn = ViewBindings.findChildViewById(a_item_answer, 2131362305) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362305)))
            val f_resolve_toggle = ViewBindings.findChildViewById(a_item_answer, 2131362477) as SwitchMaterial? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362477)))
            val switchLabel = ViewBindings.findChildViewById(a_item_answer, 2131362481) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362481)))
            // The same id is passed again with itemAnswerView as the parent below, so the layout
            // must keep it in both subtrees.
            val f_clear_crop_btn = ViewBindings.findChildViewById(a_item_answer, 2131362661) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362661)))
            val f_edit_query_tv = ViewBindings.findChildViewById(a_item_answer, 2131362844) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362844)))
            val switchFooter = ViewBindings.findChildViewById(a_item_answer, 2131362845) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(a_item_answer.resources.getResourceName(
                    2131362845)))
            // The order must match the SettingsSwitchBinding constructor; only these seven views
            // are stored, although all fifteen lookups above are required.
            SettingsSwitchBinding(a_item_answer_a_view_b_vbox, a_answer, switchStatus, a_edit_btn, a_mark_resolve_btn, f_resolve_toggle, f_edit_query_tv)
        }
        val switchCardLabel = ViewBindings.findChildViewById(root, 2131361935) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131361935)))
        val viralAds = ViewBindings.findChildViewById(root, 2131362021) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362021)))
        // The inflated layout's top element must be a CoordinatorLayout. The cast runs only after
        // the earlier root-level lookups, so their failures are reported first.
        val coordinator = root as CoordinatorLayout
        // This is untyped like the other include roots, because it serves as the parent for the
        // row lookups and is cast to MaterialCardView inside the block.
        val autoCropView: View = ViewBindings.findChildViewById(root, 2131362273)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362273)))
        // The three rows follow the same pattern: container, button, icon and text. Only the
        // containers and the third row's divider are passed to ActivityCropBinding, but every row
        // view must exist.
        val activityCrop: ActivityCropBinding = run {
            val firstRowButton = ViewBindings.findChildViewById(autoCropView, 2131362041) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362041)))
            val firstRow = ViewBindings.findChildViewById(autoCropView, 2131362042) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362042)))
            val firstRowIcon = ViewBindings.findChildViewById(autoCropView, 2131362043) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362043)))
            val firstRowText = ViewBindings.findChildViewById(autoCropView, 2131362044) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362044)))
            // The cast sits between the first and second row lookups, so a missing first-row view
            // is reported before a root of the wrong class.
            val autoCrop = autoCropView as MaterialCardView
            val secondRow = ViewBindings.findChildViewById(autoCropView, 2131362274) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362274)))
            val secondRowButton = ViewBindings.findChildViewById(autoCropView, 2131362275) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362275)))
            val secondRowIcon = ViewBindings.findChildViewById(autoCropView, 2131362276) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362276)))
            val secondRowText = ViewBindings.findChildViewById(autoCropView, 2131362277) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362277)))
            val thirdRow = ViewBindings.findChildViewById(autoCropView, 2131362380) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362380)))
            val thirdRowButton = ViewBindings.findChildViewById(autoCropView, 2131362381) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362381)))
            val thirdRowDivider = ViewBindings.findChildViewById(autoCropView, 2131362382) as MaterialDivider? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362382)))
            val thirdRowIcon = ViewBindings.findChildViewById(autoCropView, 2131362383) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362383)))
            val thirdRowText = ViewBindings.findChildViewById(autoCropView, 2131362384) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(autoCropView.resources.getResourceName(
                    2131362384)))
            // Positional arguments: card, then rows in order, then the divider, matching the
            // ActivityCropBinding constructor.
            ActivityCropBinding(autoCrop, firstRow, secondRow, thirdRow, thirdRowDivider)
        }
        val autoCropLabel = ViewBindings.findChildViewById(root, 2131362278) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362278)))
        val ota_correct = ViewBindings.findChildViewById(root, 2131362299) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362299)))
        // This is the parent for the option lookups below. Two of its ids also appear under other
        // parents above, so each lookup depends on the parent it is given.
        val itemAnswerView: View = ViewBindings.findChildViewById(root, 2131362352)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362352)))
        val itemAnswer: ItemAnswerBinding = run {
            val itemAnswerCard = itemAnswerView as MaterialCardView
            val firstOption = ViewBindings.findChildViewById(itemAnswerView, 2131362560) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(itemAnswerView.resources.getResourceName(
                    2131362560)))
            val firstOptionButton = ViewBindings.findChildViewById(itemAnswerView, 2131362561) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(itemAnswerView.resources.getResourceName(
                    2131362561)))
            val firstOptionText = ViewBindings.findChildViewById(itemAnswerView, 2131362562) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(itemAnswerView.resources.getResourceName(
                    2131362562)))
            // This id is also looked up under f_feedoptions; each use is checked only within its
            // own parent's subtree.
            val leadingIcon = ViewBindings.findChildViewById(itemAnswerView, 2131362660) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(itemAnswerView.resources.getResourceName(
                    2131362660)))
            val trailingIcon = ViewBindings.findChildViewById(itemAnswerView, 2131362661) as ImageView? ?: throw NullPointerException("Missing required view with ID: ".plus(itemAnswerView.resources.getResourceName(
                    2131362661)))
            val secondOption = ViewBindings.findChildViewById(itemAnswerView, 2131362777) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(itemAnswerView.resources.getResourceName(
                    2131362777)))
            val secondOptionButton = ViewBindings.findChildViewById(itemAnswerView, 2131362778) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ".plus(itemAnswerView.resources.getResourceName(
                    2131362778)))
            val secondOptionText = ViewBindings.findChildViewById(itemAnswerView, 2131362779) as MaterialTextView? ?: throw NullPointerException("Missing required view with ID: ".plus(itemAnswerView.resources.getResourceName(
                    2131362779)))
            ItemAnswerBinding(itemAnswerCard, firstOption, secondOption)
        }
        val f_ota_newUpdatePrompt = ViewBindings.findChildViewById(root, 2131362353) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362353)))
        val infoCard = ViewBindings.findChildViewById(root, 2131362564) as MaterialCardView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362564)))
        val infoCardTitle = ViewBindings.findChildViewById(root, 2131362565) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362565)))
        // A Barrier is a ConstraintLayout helper view, so it is found and cast like any other view
        // here.
        val infoBarrier = ViewBindings.findChildViewById(root, 2131362566) as Barrier?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362566)))
        val f_section_visible_divider = ViewBindings.findChildViewById(root, 2131362567) as MaterialTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362567)))
        val ota_main = ViewBindings.findChildViewById(root, 2131362645) as NestedScrollView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362645)))
        // This toolbar lookup follows the same required-view rule as the rest; a missing toolbar
        // throws with its resource name.
        val ota_update_now_or_later = ViewBindings.findChildViewById(root, 2131362815) as MaterialToolbar? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(2131362815)))
        val actionButton = ViewBindings.findChildViewById(root, 2131362840) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                        2131362840)))
        // Twelve positional arguments: the CoordinatorLayout root first, then the nested bindings
        // and views. Reordering the SettingsBinding constructor means reordering them here as
        // well.
        return SettingsBinding(coordinator, feedOptions, settingsSection, f_auto_crop, settingsSwitch, viralAds, activityCrop, itemAnswer, infoCard, ota_main, ota_update_now_or_later, actionButton)
    }
}
