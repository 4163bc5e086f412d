package am.telcell.telcellmerchant.presentation.auth.usepoint

/**
 * Request codes; each value must stay distinct.
 */
private const val UPDATE_AUTH_KEY_CODE = 1
private const val UPDATE_COMPANY_CREDENTIALS = 2
