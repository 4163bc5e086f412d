/*
 * A read-write contract for the merchant's profile strings, language and API key.
 */
package am.telcell.telcellmerchant.data

interface MerchantHolder {

    var name: String
    var title: String
    var logoPath: String
    var lang: String
    var apiKey: String
}
