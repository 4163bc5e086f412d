/*
 * Holds the string keys under which values are stored in shared preferences, plus one default
 * value for string reads. Each constant is a raw key string, so two constants with the same value
 * would address the same entry; the current values are all distinct. Some keys repeat their
 * constant name while others use short lowercase strings. Renaming a constant leaves the stored
 * key unchanged, but changing a value orphans data saved under the old key.
 */
package am.telcell.telcellmerchant.services.sharedpreferences

const val PREFS_STRING_DEF_VALUE                    = ""
const val PHONE_START_POINT                         = "PHONE_START_POINT"
const val CHANGE_PIN_LUNCH                          = "CHANGE_PIN_LUNCH"
const val MERCHANT_TITLE                            = "title"
const val MERCHANT_NAME                             = "u_name"
const val LANG                                      = "lng"
const val ADDITIONAL_INFO_REQUIRED                  = "ADDITIONAL_INFO_REQUIRED"
const val FIRST_LUNCH                               = "first_launch"
const val MERCHANT_KEY                              = "key"
const val CODE                                      = "code"
const val PIN_HASH                                  = "PIN_HASH"
const val PIN_CODE                                  = "pin_code"
const val SHOP_API_KEY                              = "SHOP_API_KEY"
const val OFFER_CONFIRMED                           = "OFFER_CONFIRMED"
const val MERCHANT_LOGO_PATH                        = "logo_path"
const val MERCHANT_PASSWORD                         = "pass"
const val AUTO_LOGIN                                = "login_auto"
const val PHONE_NUMBER                              = "phone_number"
const val TRANS_CODE                                = "TRANS_CODE"
const val ENCRYPTED_CODE                            = "ENCRYPTED_CODE"
const val ENCRYPTED_TEMP_CODE                       = "ENCRYPTED_TEMP_CODE"
const val INVOICE_CREATE_DATE                       = "INVOICE_CREATE_DATE"
