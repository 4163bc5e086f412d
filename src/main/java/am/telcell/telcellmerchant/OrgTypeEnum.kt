/*
 * Lists organization types, each with a numeric code and a string resource for its display name.
 */
package am.telcell.telcellmerchant

import androidx.annotation.StringRes

enum class OrgTypeEnum(val type: Int, @StringRes val nameResource: Int) {
    LLC(1, R.string.app_name),
    CJSC(2, R.string.app_name),
    OJSC(3, R.string.app_name),
    SP(4, R.string.app_name),
    FP(5, R.string.app_name),
    NGO(6, R.string.app_name)
}
