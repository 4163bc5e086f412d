package am.telcell.telcellmerchant.network

/**
 * A result and its error code: 0 success, 2 forbidden, 3 any other error.
 */
class DataWrapper<T> {
    var errorCode: Int = 0
    var data: T? = null
}
