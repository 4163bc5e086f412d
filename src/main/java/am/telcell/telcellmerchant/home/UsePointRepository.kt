/*
 * Contract for reading a use point's name and optional logo as single-value Rx streams.
 */
package am.telcell.telcellmerchant.home

import io.reactivex.Single

interface UsePointRepository {

    fun getUsePointName(): Single<String>

    /**
     * The logo can be null, unlike the name.
     */
    fun getUsePointLogo(): Single<String?>

}
