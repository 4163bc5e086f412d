/*
 * Shared values for phone formatting, barcode length, screen brightness, and result codes that are
 * compared as strings.
 */
package am.telcell.telcellmerchant

//System
const val EMPTY_STRING = ""

const val MAX_BRIGHTNESS = 1f


const val EAN13_LENGTH = 13

const val PHONE_PREFIX = "+374"

/**
 * The four-character "+374" prefix plus the eight-digit number gives 12.
 */
const val PHONE_WITH_PREFIX_LENGTH = 12

const val PHONE_NO_PREFIX_LENGHT = 8

const val RESULT_SUCCESS = "0"

const val RESULT_FAIL = "1"

const val RESULT_PROCESSING = "-10"

const val DEVICE_ID = "device_id"
