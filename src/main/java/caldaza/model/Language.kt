package caldaza.model

import java.util.Locale

/**
 * The languages the app can be switched to. Only the language code counts, so a region such as
 * pt-BR is shown as PORTUGUESE.
 */
enum class Language(val locale: Locale) {
    ENGLISH(Locale.forLanguageTag("en")),
    SPANISH(Locale.forLanguageTag("es")),
    PORTUGUESE(Locale.forLanguageTag("pt")),
    FRENCH(Locale.forLanguageTag("fr"));

    companion object {
        val all: List<Language> = entries

        /**
         * Shown for a locale none of the entries matches.
         */
        val DEFAULT = ENGLISH
    }
}
