/*
 * Tests how ManageSubscriptionViewModel turns a store profile into the manage screen's data. Each
 * case builds a profile whose access levels are keyed level0, level1 and so on, passes it through
 * the companion's applyProfile, and reads the published data. The cases cover the status chosen
 * from the active, unsubscribe and intro fields, and the source mapped from the store name. They
 * also cover the latest expiry across all levels and a profile with no levels at all.
 */
package app.subscription.manage

import caldaza.model.MembershipSource
import caldaza.model.MembershipStatus
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfile.AccessLevel
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** What the manage screen reads from the store's profile. */
class ManageSubscriptionViewModelTest {
    private fun data(vararg levels: AccessLevel): Data {
        val viewModel = ManageSubscriptionViewModel()
        // The keys only have to differ from each other. The second map is left empty.
        val profile = AdaptyProfile(levels.withIndex().associate { (i, level) -> "level$i" to level }, emptyMap())
        ManageSubscriptionViewModel.applyProfile(viewModel, profile)
        return viewModel.uiStateSource.value.data!!
    }

    /**
     * The default expiry has six fractional digits and a +0000 offset, and the view model has to
     * parse that form.
     */
    private fun level(
        active: Boolean = true,
        expires: String? = "2030-01-15T10:00:00.000000+0000",
        unsubscribed: String? = null,
        intro: String? = null,
        store: String = "play_store",
    ) = AccessLevel(active, expires, unsubscribed, intro, null, store)

    @Test
    fun statusFollowsTheActiveAccessLevel() {
        assertEquals(MembershipStatus.ACTIVE, data(level()).membershipStatus)
        assertEquals(MembershipStatus.TRIAL, data(level(intro = "free_trial")).membershipStatus)
        assertEquals(MembershipStatus.INTRO, data(level(intro = "pay_up_front")).membershipStatus)
        // An unsubscribe date on an active level makes it CANCELLED.
        assertEquals(MembershipStatus.CANCELLED, data(level(unsubscribed = "2029-12-01T10:00:00+0000")).membershipStatus)
        assertEquals(MembershipStatus.EXPIRED, data(level(active = false)).membershipStatus)
        // An active level wins over an expired one, whichever comes first.
        assertEquals(MembershipStatus.ACTIVE, data(level(active = false), level()).membershipStatus)
    }

    @Test
    fun storeAndExpiry() {
        // The upper-case PLAY_STORE is still recognised as the Play Store.
        assertEquals(MembershipSource.PLAY_STORE, data(level(store = "PLAY_STORE")).membershipSource)
        // stripe maps to WEB, and amazon, which is not recognised, maps to UNKNOWN.
        assertEquals(MembershipSource.WEB, data(level(store = "stripe")).membershipSource)
        assertEquals(MembershipSource.UNKNOWN, data(level(store = "amazon")).membershipSource)
        // The latest expiry of all levels is shown.
        val both = data(level(expires = "2029-01-01T00:00:00+0000"), level(active = false, expires = "2031-06-01T12:30:00.500000+0000"))
        // The inactive level's 2031 date wins over the active level's 2029 date, and the fraction
        // .500000 at +0000 compares equal to .5 at Z.
        assertEquals(OffsetDateTime.parse("2031-06-01T12:30:00.5Z"), both.latestExpireDate)
        // When the only level has no expiry, there is no date to show.
        assertNull(data(level(expires = null)).latestExpireDate)
    }

    @Test
    fun aProfileWithoutAccessLevelsIsAGrantedMembership() {
        // A profile with no access levels at all is read as an active membership with the GRANTED
        // source.
        val granted = data()
        assertEquals(MembershipStatus.ACTIVE, granted.membershipStatus)
        assertEquals(MembershipSource.GRANTED, granted.membershipSource)
    }
}
