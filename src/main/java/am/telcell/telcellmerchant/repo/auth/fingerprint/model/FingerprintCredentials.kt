/*
 * Holds four display strings: title, subtitle, description and negative-button text.
 */
package am.telcell.telcellmerchant.repo.auth.fingerprint.model

data class FingerprintCredentials(
        val title: String,
        val subtitle: String,
        val description: String,
        val negativeButtonText: String
)
