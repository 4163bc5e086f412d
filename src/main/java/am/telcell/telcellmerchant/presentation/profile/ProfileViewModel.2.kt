package am.telcell.telcellmerchant.presentation.profile

/**
 * Each code holds a distinct value; keep new ones distinct too.
 */
private const val GET_STRING_FROM_IMAGE_CODE = 1
private const val UPDATE_MERCHANT_LOGO_CODE = 2
private const val UPDATE_MERCHANT_NAME = 3
private const val UPDATE_COMPANY_CREDENTIALS = 4
