// Stand-in for the merchant backend's stored state (part of stubs/backend, see Backend.kt): merchants
// keyed by e-mail with their access keys, company data, contact phone, logo, offer flag, brand name,
// e-money balance and history; invoices; coupon uses; pending phone checks and bank transfers; and
// the codes "sent" by e-mail and SMS. Everything lives in memory and changes with the calls.
package stubs.backend

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.security.SecureRandom
import java.time.LocalDateTime
import java.util.Base64

/** An access key: AccessKeyId + AccessSecret and the 4-digit code that signs its requests. */
class Cred(val keyId: String, val secret: String, var merchant: Merchant) {
    var pendingCode: String? = null // the last code sent for this key; /clients/activate checks it
    var code: String? = null        // the code in force for other signed calls (set by activate)
    var newEmail: String? = null    // set on the temporary key that a change-e-mail precheck makes
}

class Merchant(var email: String, val accountId: String, random: Rng) {
    lateinit var cred: Cred
    val shopKey = random.hex(16)            // SHOP_API_KEY for the /invoices checksums
    val couponLogin = "up$accountId"        // u_name / key for the coupon HMAC header
    val couponKey = random.hex(16)
    val emoneyAccount = "TC" + accountId.padStart(10, '0')
    var activated = false
    var phone: String? = null
    var company: JsonObject? = null         // CompanyCredentialsGSON field names
    var brandName = ""
    var providedDevice = false
    var logo: String? = null                // Base64 as the app sends it
    var offerAccepted = false
    var balance: BigDecimal = BigDecimal.ZERO
    val history = mutableListOf<Entry>()    // oldest first
    val couponUses = mutableListOf<JsonObject>()

    val dataRequired get() = company == null || phone == null
    val title get() = brandName.ifBlank { company?.get("title")?.asString ?: email }
}

/** One line of the e-money history; incoming = money in (credit), else out (debit). */
class Entry(val id: String, val time: LocalDateTime, val desc: String, val participant: String,
            val amount: BigDecimal, val commission: BigDecimal, val incoming: Boolean)

class Invoice(val id: String, val merchant: Merchant, val buyer: String, val sum: BigDecimal, val currency: String,
              val description: String, val issuerId: String, val created: LocalDateTime, val validUntil: LocalDateTime) {
    var state = "NEW" // NEW, PAID, REJECTED (by the customer), CANCELED (by the merchant)

    /** NEW past its valid_days reads as EXPIRED. */
    val status get() = if (state == "NEW" && LocalDateTime.now().isAfter(validUntil)) "EXPIRED" else state

    /** Status number of /clients/invoices (InvoiceListFragment tabs): 0 active, 1 paid, 2 cancelled. */
    val listStatus get() = when (status) { "NEW" -> 0; "PAID" -> 1; else -> 2 }
}

class PhoneCheck(val merchant: Merchant, val phone: String, val code: String)

class Transfer(val merchant: Merchant, val amount: BigDecimal, val commission: BigDecimal, val toAccount: String)

class Rng {
    private val rnd = SecureRandom()
    fun code() = "%04d".format(rnd.nextInt(10000))
    fun digits(n: Int) = (1..n).map { rnd.nextInt(10) }.joinToString("")
    fun hex(bytes: Int) = bytes(bytes).joinToString("") { "%02x".format(it) }
    fun base64(bytes: Int): String = Base64.getEncoder().encodeToString(bytes(bytes))
    fun keyId() = (1..20).map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"[rnd.nextInt(36)] }.joinToString("")
    private fun bytes(n: Int) = ByteArray(n).also { rnd.nextBytes(it) }
}

class Store(val data: JsonObject) {
    val random = Rng()
    val merchants = HashMap<String, Merchant>()     // by e-mail, lower case
    val creds = HashMap<String, Cred>()             // by AccessKeyId
    val invoices = LinkedHashMap<String, Invoice>() // by invoice id
    val phoneChecks = HashMap<String, PhoneCheck>() // by trans_code
    val transfers = HashMap<String, Transfer>()     // by trans_code
    val usedCoupons = HashMap<String, JsonObject>() // by couponId: the activation data
    val codes = HashMap<String, String>()           // last code per e-mail address or phone
    var lastEmailCode: String? = null
    var lastSmsCode: String? = null
    private var seq = 100000L

    fun nextId() = (++seq).toString()

    fun merchant(email: String) = merchants[email.lowercase()]

    fun newMerchant(email: String): Merchant {
        val m = Merchant(email, nextId(), random)
        m.cred = newCred(m)
        merchants[email.lowercase()] = m
        return m
    }

    fun newCred(m: Merchant) = Cred(random.keyId(), random.base64(32), m).also { creds[it.keyId] = it }

    /** "Sends" a new 4-digit code: keeps it and writes it to the log, where a tester reads it. */
    fun send(address: String, sms: Boolean): String {
        val code = random.code()
        codes[address.lowercase()] = code
        if (sms) lastSmsCode = code else lastEmailCode = code
        println("[backend] ${if (sms) "SMS" else "e-mail"} to $address: code $code")
        return code
    }

    fun book(m: Merchant, desc: String, participant: String, amount: BigDecimal, commission: BigDecimal, incoming: Boolean) {
        m.history += Entry(nextId(), LocalDateTime.now(), desc, participant, amount, commission, incoming)
    }

    /** The customer pays a NEW invoice: its sum goes to the merchant's balance and history. */
    fun pay(id: String): Boolean {
        val inv = invoices[id]?.takeIf { it.status == "NEW" } ?: return false
        inv.state = "PAID"
        inv.merchant.balance += inv.sum
        book(inv.merchant, "Invoice $id: ${inv.description}", inv.buyer, inv.sum, BigDecimal.ZERO, true)
        return true
    }

    fun reject(id: String): Boolean {
        val inv = invoices[id]?.takeIf { it.status == "NEW" } ?: return false
        inv.state = "REJECTED"
        return true
    }
}
