package am.telcell.telcellmerchant.presentation.auth.pincodecreation

/**
 * Distinct codes 1 to 6 name each operation and must stay unique.
 */
private const val SAVE_PIN_CODE = 1
private const val VERIFY_PIN_CODE = 2
private const val GET_LAUNCH_STATUS_CODE = 3
private const val FINGERPRINT_STATUS_CODE = 4
private const val OBSERVE_FINGERPRINT = 5
private const val ADD_FINGER_PRINT = 6
