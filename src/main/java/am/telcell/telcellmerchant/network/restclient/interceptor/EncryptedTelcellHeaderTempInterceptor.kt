/*
 * Overrides only the key and access key id sources; request dating and signing stay in the parent
 * classes.
 */
package am.telcell.telcellmerchant.network.restclient.interceptor

import am.telcell.telcellmerchant.services.db.BaseDbService
import am.telcell.telcellmerchant.services.sharedpreferences.ENCRYPTED_TEMP_CODE
import am.telcell.telcellmerchant.services.sharedpreferences.PreferencesService

/**
 * Signs like EncryptedTelcellHeaderInterceptor, with the temporary account of an e-mail change
 * (pref ENCRYPTED_TEMP_CODE).
 */
class EncryptedTelcellHeaderTempInterceptor(preferencesService: PreferencesService, dbService: BaseDbService) :
    EncryptedTelcellHeaderInterceptor(preferencesService, dbService) {

    /**
     * An unset temp code yields the empty default rather than null.
     */
    override fun key(): String? = preferencesService.getPreference(ENCRYPTED_TEMP_CODE, "")

    /**
     * Null when no temporary account is stored.
     */
    override fun accessKeyId(): String? = dbService.tempUserAccountDao().get()?.accessKeyId
}
