package am.telcell.telcellmerchant.network.restclient.interceptor

import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.ENCRYPTED_CODE
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService
import am.telcell.telcellmerchant.utils.CryptoKotlin
import am.telcell.telcellmerchant.utils.bodyToString
import okhttp3.Request

/**
 * Signs each request (header Authorization "PWS <accessKeyId>:<signature>") with the key made
 * from the e-mail code (pref ENCRYPTED_CODE) and the stored account's access key id.
 */
open class EncryptedTelcellHeaderInterceptor(
    protected val preferencesService: PreferencesService,
    protected val dbService: BaseDbService
) : TelcellHeaderInterceptor() {

    protected open fun key(): String? = preferencesService.getPreference(ENCRYPTED_CODE, "")

    protected open fun accessKeyId(): String? = dbService.userAccountDao().get()?.accessKeyId

    override fun addHeaders(builder: Request.Builder, request: Request, date: String): Request.Builder =
        builder.header(
            "Authorization",
            CryptoKotlin.generateAuthHeader(
                request.method, request.body.bodyToString(), request.url.encodedPath, key(), accessKeyId(), date
            )
        )
}
