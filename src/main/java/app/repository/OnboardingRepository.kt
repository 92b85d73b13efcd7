/*
 * Provides a fixed set of ten onboarding category entries and a pass-through read of Firebase
 * Remote Config strings. Neither member fetches or activates config values, so getRemoteFlag
 * returns whatever the Remote Config instance currently holds.
 */
package app.repository

import app.preferences.UserSession
import caldaza.model.Review
import com.callevel.caldaza.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Holds the built-in list of categories with their shape, texts and icon.
 */
class OnboardingRepository(
    val localDataSource: UserSession,
    private val remoteConfig: FirebaseRemoteConfig
) {
    /**
     * Each entry takes four resource ids in order: a shape drawable, a title string, a description
     * string and an icon drawable. The list is built once per repository instance and keeps its
     * declared order, from professional to travel, with five square and five circle shapes.
     */
    val categories: List<Review> = listOf(
        Review(R.drawable.shape_square, R.string.category_professional, R.string.category_professional_desc, R.drawable.ic_work),
        Review(R.drawable.shape_circle, R.string.category_lifestyle, R.string.category_lifestyle_desc, R.drawable.ic_favorite),
        Review(R.drawable.shape_circle, R.string.category_babies, R.string.category_babies_desc, R.drawable.ic_baby),
        Review(R.drawable.shape_square, R.string.category_education, R.string.category_education_desc, R.drawable.ic_school),
        Review(R.drawable.shape_square, R.string.category_nature, R.string.category_nature_desc, R.drawable.ic_baby),
        Review(R.drawable.shape_circle, R.string.category_animals, R.string.category_animals_desc, R.drawable.ic_pets),
        Review(R.drawable.shape_square, R.string.category_festival, R.string.category_festival_desc, R.drawable.ic_work),
        Review(R.drawable.shape_circle, R.string.category_architecture, R.string.category_architecture_desc, R.drawable.ic_architecture),
        Review(R.drawable.shape_square, R.string.category_food, R.string.category_food_desc, R.drawable.ic_restaurant),
        Review(R.drawable.shape_circle, R.string.category_travel, R.string.category_travel_desc, R.drawable.ic_flight_takeoff),
    )

    /**
     * A Remote Config value as a string; an unknown key reads as "".
     */
    fun getRemoteFlag(key: String): String = remoteConfig.getString(key)
}
