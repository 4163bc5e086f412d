// Stand-in for the merchant backend that the app calls (the server behind the base URL
// of network/restclient/Restclientmodule.kt). It serves the paths of the app's Retrofit services in
// the formats their request/response classes imply, worked out from the app's code only, and keeps
// its state in memory (State.kt); signatures and checksums are checked in Crypto.kt; companies per
// SSN, coupons, content texts and the default logo come from data.json. Runs on loopback only.
//
// Start alone:  java -cp <compiled classes>:<kotlin-stdlib.jar>:<gson.jar> stubs.backend.BackendKt [port, default 8080] [data.json]
// Tester paths: GET /tester/invoices, POST /tester/invoices/{id}/pay, POST /tester/invoices/{id}/reject
package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64

private const val JSON = "application/json; charset=utf-8"
private const val TEXT = "text/plain; charset=utf-8"
private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

class Backend(port: Int = 0, dataFile: File? = null) {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val store = Store(loadData(dataFile))
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String
        get() = server.address.let { a ->
            val host = a.address.hostAddress.let { if (':' in it) "[$it]" else it }
            "http://$host:${a.port}/"
        }

    init {
        server.createContext("/") { handle(it) }
    }

    fun start() = server.start()
    fun stop() = server.stop(0)

    // --- in-process helpers for tests and testers ---
    val lastEmailCode: String? get() = synchronized(store) { store.lastEmailCode }
    val lastSmsCode: String? get() = synchronized(store) { store.lastSmsCode }
    /** The last code sent to this e-mail address or phone number. */
    fun codeFor(address: String): String? = synchronized(store) { store.codes[address.lowercase()] }
    /** The customer pays / rejects a NEW invoice; false when there is none such. */
    fun pay(invoiceId: String): Boolean = synchronized(store) { store.pay(invoiceId) }
    fun reject(invoiceId: String): Boolean = synchronized(store) { store.reject(invoiceId) }

    // --- HTTP plumbing ---
    private class Req(val method: String, val path: String, val decodedPath: String, val body: ByteArray, val headers: Headers) {
        val json: JsonObject by lazy { parseJson(String(body, Charsets.UTF_8)) }
        val form: Map<String, String> by lazy { parseForm(String(body, Charsets.UTF_8)) }
    }

    private class Resp(val status: Int, val body: String, val type: String = JSON)

    private fun handle(ex: HttpExchange) {
        val req = Req(ex.requestMethod, ex.requestURI.rawPath, ex.requestURI.path, ex.requestBody.readBytes(), ex.requestHeaders)
        val resp = try {
            synchronized(store) { route(req) }
        } catch (e: Exception) {
            e.printStackTrace()
            Resp(500, err(e.toString()))
        }
        println("[backend] ${req.method} ${req.path} -> ${resp.status}")
        val bytes = resp.body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", resp.type)
        ex.sendResponseHeaders(resp.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun ok(body: Any) = Resp(200, gson.toJson(body))
    private fun wrap(data: Any?) = ok(mapOf("data" to data))          // ResponseDataWrapper
    private fun err(msg: String) = gson.toJson(mapOf("error" to msg))
    private fun fail(status: Int, msg: String) = Resp(status, err(msg))
    private fun text(status: Int, body: String) = Resp(status, body, TEXT)

    private fun route(r: Req): Resp = when {
        r.method == "POST" && r.path == "/clients/auth" -> auth(r)
        r.method == "POST" && (r.path.startsWith("/clients/") || r.path == "/payments/bank") -> signed(r)
        r.method == "POST" && r.path == "/invoices" -> invoiceForm(r)
        r.path == "/coupons/coupon" || r.path.startsWith("/coupons/coupon/") -> coupons(r)
        r.method == "GET" && r.path == "/offer" -> text(200, "Public offer of the merchant service (stand-in text).")
        r.path.startsWith("/tester/") -> tester(r)
        else -> fail(404, "no such path")
    }

    // --- /clients/auth (TelcellConfigType: not signed) ---
    private fun auth(r: Req): Resp {
        val email = r.json.str("Email")?.trim()
        if (email == null || !email.contains('@')) return fail(400, "Email required")
        val m = store.merchant(email) ?: store.newMerchant(email)
        m.cred.pendingCode = store.send(email, sms = false)
        return ok(account(m, m.cred, m.email, r.json.str("DeviceId"), withSecret = true))
    }

    /** EmailAuthResponse. */
    private fun account(m: Merchant, c: Cred, email: String, deviceId: String?, withSecret: Boolean) = mapOf(
        "AccessKeyId" to c.keyId, "AccessSecret" to c.secret.takeIf { withSecret }, "AccountId" to m.accountId,
        "RegistrationToken" to "", "DeviceId" to (deviceId ?: ""), "Email" to email, "Confirmed" to m.activated,
        "DeviceActivated" to m.activated, "ValidationPhone" to (m.phone ?: ""),
        "MerchantDataRequired" to m.dataRequired, "OfferAccepted" to m.offerAccepted)

    // --- signed services (EncryptedTelcellConfigType / EncryptedTelcellTempConfigType) ---
    private fun signed(r: Req): Resp {
        val match = Regex("PWS ([^:]+):(.+)").matchEntire(r.headers.getFirst("Authorization")?.trim() ?: "")
            ?: return fail(401, "signature required")
        val cred = store.creds[match.groupValues[1]] ?: return fail(401, "unknown AccessKeyId")
        val activating = r.path == "/clients/activate"
        val code = (if (activating) cred.pendingCode else cred.code) ?: return fail(401, "not activated")
        if (!Crypto.signatureOk(r.method, r.body, r.path, r.headers.getFirst("Date"), match.groupValues[2], cred.secret, code))
            return fail(401, "wrong signature")
        val confirmingEmail = r.path == "/clients/changeEmail" && r.json.bool("confirm") == true
        if ((cred.newEmail != null) != confirmingEmail) return fail(401, "wrong key for this call")
        val m = cred.merchant
        val j = r.json
        return when (r.path) {
            "/clients/activate" -> {
                if (j.str("AccessKeyId") != cred.keyId) return fail(401, "AccessKeyId mismatch")
                cred.code = cred.pendingCode
                m.activated = true
                ok(account(m, cred, m.email, j.str("DeviceId"), withSecret = false))
            }
            "/clients/subaccounts", "/clients/setBrandName" -> {
                if (r.path == "/clients/setBrandName") {
                    m.brandName = j.str("brandName")?.trim()?.takeIf { it.isNotEmpty() } ?: return fail(400, "brandName required")
                }
                wrap(mapOf(
                    "couponsUsePoints" to listOf(mapOf("usePointId" to m.accountId.toInt(), "title" to m.title,
                        "login" to m.couponLogin, "key" to m.couponKey, "pass" to "", "logo" to "")),
                    "invoicing" to listOf(mapOf("services" to "invoices", "key" to m.shopKey))))
            }
            "/clients/getMerchantData" -> wrap(merchantData(m))
            "/clients/setMerchantData" -> {
                if (j.str("title").isNullOrBlank()) return fail(400, "title required")
                val c = m.company ?: JsonObject().also { m.company = it }
                for (k in listOf("title", "addr", "inn", "type", "person", "jurAddr")) j.get(k)?.let { c.add(k, it) }
                j.str("phone")?.takeIf { it.isNotBlank() }?.let { m.phone = it }
                m.providedDevice = j.bool("providedDevice") ?: m.providedDevice
                ok(mapOf("partnerId" to m.accountId, "clientId" to m.email)) // PartnerIDsGSON, not wrapped
            }
            "/clients/setContactPhone" -> contactPhone(m, j)
            "/clients/shopOffer" -> wrap(mapOf("pdfUrl" to baseUrl + "offer"))
            "/clients/setOfferAccepted" -> {
                m.offerAccepted = j.bool("OfferAccepted") ?: true
                wrap(mapOf("OfferAccepted" to m.offerAccepted))
            }
            "/clients/checkSsn", "/clients/checkPassport", "/clients/checkSsn2",
            "/clients/acceptCompany2", "/clients/checkPassport2" -> wrap(ssn(r.path, m, j))
            "/clients/getMerchantLogo" ->
                wrap(mapOf("result" to "0", "img" to (m.logo ?: store.data.str("defaultLogo"))))
            "/clients/setMerchantLogo" -> {
                val img = j.str("img")
                val valid = !img.isNullOrBlank() && runCatching { Base64.getDecoder().decode(img.filterNot { it.isWhitespace() }) }.isSuccess
                if (valid) m.logo = img
                wrap(mapOf("result" to if (valid) "0" else "1"))
            }
            "/clients/accounts" -> ok(mapOf( // GetBalanceResponse, not wrapped
                "data" to listOf(mapOf("balance" to m.balance.plain(), "accountId" to m.accountId.toLong(),
                    "currName" to "AMD", "currCode" to 51, "account" to m.emoneyAccount, "type" to 1,
                    "info" to "E-money account", "available" to true)),
                "name" to m.title, "clientId" to m.email))
            "/clients/invoices" -> {
                val status = j.int("status")
                wrap(store.invoices.values.filter { it.merchant === m && (status == null || it.listStatus == status) }
                    .reversed().map { invoiceJson(it) })
            }
            "/clients/history" -> history(m, j)
            "/clients/changeEmail" -> changeEmail(m, cred, j)
            "/clients/addBankAccount" -> {
                val inn = m.company?.str("inn") ?: return wrap(mapOf("result" to "1"))
                val attach = store.data.getAsJsonObject("bankAttach")
                wrap(mapOf("result" to "0", "creditName" to attach.str("creditName"),
                    "creditAccount" to attach.str("creditAccount"), "sum" to attach.str("sum"), "inn" to inn,
                    "desc" to "Bank account attachment, merchant ${m.accountId}, TIN $inn"))
            }
            "/payments/bank" -> bankTransfer(m, j)
            "/clients/content" -> {
                val texts = store.data.getAsJsonObject("content").getAsJsonObject(j.str("name") ?: "")
                val content = texts?.let { t -> t.str(j.str("lang") ?: "") ?: t.str("hy") ?: t.str("en") }
                wrap(mapOf("content" to content))
            }
            else -> fail(404, "no such path")
        }
    }

    /** CompanyCredentialsGSON. */
    private fun merchantData(m: Merchant): JsonObject {
        val d = m.company?.deepCopy() ?: JsonObject().apply { addProperty("title", "") }
        d.addProperty("phone", m.phone ?: "")
        d.addProperty("brandName", m.brandName)
        d.addProperty("providedDevice", m.providedDevice)
        return d
    }

    /** Precheck {precheck, phone} sends an SMS code; confirm {confirm, trans_code, confirm_code}. "0" ok, "1" not. */
    private fun contactPhone(m: Merchant, j: JsonObject): Resp {
        if (j.bool("confirm") == true) {
            val check = store.phoneChecks[j.str("trans_code") ?: ""]?.takeIf { it.merchant === m }
            if (check == null || check.code != j.str("confirm_code")) return wrap(mapOf("result" to "1"))
            store.phoneChecks.remove(j.str("trans_code"))
            m.phone = check.phone
            return wrap(mapOf("result" to "0"))
        }
        val phone = j.str("phone")?.trim() ?: ""
        if (!phone.matches(Regex("\\+?\\d{8,15}"))) return wrap(mapOf("result" to "1"))
        val transCode = store.random.digits(10)
        store.phoneChecks[transCode] = PhoneCheck(m, phone, store.send(phone, sms = true))
        return wrap(mapOf("result" to "0", "trans_code" to transCode))
    }

    /**
     * The SSN steps, over data.json "ssn" entries {ssn, passport, companies}. Codes as SsnRepositoryImpl
     * reads them: "0" ok, "1" unknown SSN, "2" wrong passport part, "3" company not of this SSN. The
     * passport is shown up to its last 4 characters ("passport" in the answers); the user types those 4
     * ("postfix", or "requisite").
     */
    private fun ssn(path: String, m: Merchant, j: JsonObject): Map<String, Any?> {
        val person = store.data.getAsJsonArray("ssn").map { it.asJsonObject }.firstOrNull { it.str("ssn") == j.str("ssn") }
            ?: return mapOf("result" to "1", "companies" to emptyList<Any>())
        val passport = person.str("passport")!!
        val companies = person.getAsJsonArray("companies").map { it.asJsonObject }
        val listed = companies.map { c -> mapOf("regNum" to c.str("regNum"), "name" to c.str("name"), "addr" to c.str("addr"), "person" to c.str("person")) }
        val company = companies.firstOrNull { it.str("regNum") == j.str("regNum") }
        val postfixOk = (j.str("postfix") ?: j.str("requisite"))?.trim().equals(passport.takeLast(4), ignoreCase = true)
        return when (path) {
            "/clients/checkSsn" -> mapOf("result" to "0", "passport" to passport.dropLast(4))
            "/clients/checkSsn2" -> mapOf("result" to "0", "companies" to listed)
            "/clients/checkPassport" -> if (postfixOk) mapOf("result" to "0", "companies" to listed) else mapOf("result" to "2", "companies" to emptyList<Any>())
            "/clients/acceptCompany2" -> if (company == null) mapOf("result" to "3") else mapOf("result" to "0", "passport" to passport.dropLast(4))
            else -> when { // checkPassport2: the company becomes this merchant's
                company == null -> mapOf("result" to "3")
                !postfixOk -> mapOf("result" to "2")
                else -> {
                    m.company = JsonObject().apply {
                        addProperty("title", company.str("name")); addProperty("addr", company.str("addr"))
                        addProperty("inn", company.str("regNum")); addProperty("type", company.int("type") ?: 1)
                        addProperty("person", company.str("person")); addProperty("jurAddr", company.str("addr"))
                        addProperty("bankAccount", company.str("bankAccount") ?: ""); addProperty("personPassport", passport)
                        addProperty("personIssueDate", person.str("issueDate")); addProperty("personBirthDate", person.str("birthDate"))
                    }
                    m.providedDevice = j.bool("providedDevice") ?: false
                    mapOf("result" to "0")
                }
            }
        }
    }

    /** Invoice (entity/invoice/Invoice.kt). */
    private fun invoiceJson(i: Invoice) = mapOf(
        "invoiceId" to i.id, "shop" to i.merchant.title, "shopId" to i.merchant.accountId, "sum" to i.sum,
        "desc" to i.description, "status" to i.listStatus, "who" to i.buyer, "timeCreated" to i.created.format(TIME),
        "viewed" to false, "commissionPercent" to "0", "commissionAmount" to "0", "totalSum" to i.sum.plain(),
        "success" to (i.status == "PAID"))

    /** {saldo: true} gives this month's debit/credit; else the list {pageNumber, pageSize} newest first. */
    private fun history(m: Merchant, j: JsonObject): Resp {
        if (j.bool("saldo") == true) {
            val now = LocalDateTime.now()
            val month = m.history.filter { it.time.year == now.year && it.time.month == now.month }
            val debit = month.filter { !it.incoming }.fold(BigDecimal.ZERO) { s, e -> s + e.amount + e.commission }
            val credit = month.filter { it.incoming }.fold(BigDecimal.ZERO) { s, e -> s + e.amount }
            return wrap(mapOf("result" to 0, "debit" to debit.plain(), "credit" to credit.plain()))
        }
        val size = (j.int("pageSize") ?: 100).coerceAtLeast(1)
        val page = (j.int("pageNumber") ?: 0).coerceAtLeast(0)
        val items = m.history.reversed().drop(page * size).take(size).map { e ->
            mapOf("paymentId" to e.id, "time" to e.time.format(TIME), "desc" to e.desc, "participant" to e.participant,
                "amount" to e.amount, "sum" to e.amount + e.commission, "comD" to e.commission, "comDPr" to "0",
                "direction" to if (e.incoming) 1 else 0, "ufpResult" to 0, "paymentType" to 1, "paymentSource" to 0,
                "tips" to false)
        }
        return ok(mapOf("data" to items)) // HistoryTransactionListResponse
    }

    /**
     * Precheck (EmailAuthRequest, signed with the account's key): makes a temporary key for the new
     * address and sends a code there. Confirm (PhoneSmsCode with confirm=true, signed with that
     * temporary key and code): the address changes and the temporary key becomes the account's key.
     */
    private fun changeEmail(m: Merchant, cred: Cred, j: JsonObject): Resp {
        val newEmail = if (j.bool("confirm") == true) cred.newEmail!! else j.str("Email")?.trim()
        if (newEmail == null || !newEmail.contains('@')) return fail(400, "Email required")
        if (store.merchant(newEmail).let { it != null && it !== m }) return fail(409, "e-mail already in use")
        if (j.bool("confirm") == true) {
            if (j.str("AccessKeyId") != cred.keyId) return fail(401, "AccessKeyId mismatch")
            store.merchants.remove(m.email.lowercase())
            store.creds.remove(m.cred.keyId)
            m.email = newEmail
            store.merchants[newEmail.lowercase()] = m
            cred.newEmail = null
            m.cred = cred
            return ok(account(m, cred, newEmail, j.str("DeviceId"), withSecret = false))
        }
        store.creds.values.removeIf { it.merchant === m && it.newEmail != null }
        val temp = store.newCred(m)
        temp.newEmail = newEmail
        temp.pendingCode = store.send(newEmail, sms = false)
        temp.code = temp.pendingCode
        return ok(account(m, temp, newEmail, j.str("DeviceId"), withSecret = true))
    }

    /**
     * Transfer from the e-money balance to the company's bank account. Commission: 1% of the sum,
     * rounded up to whole AMD, at least 100 AMD; the balance must cover sum + commission. Result codes:
     * "0" ok, "1" bad request (sum, account, no bank account or another creditAccountNumber, unknown
     * trans_code), "2" balance too low.
     */
    private fun bankTransfer(m: Merchant, j: JsonObject): Resp {
        if (j.bool("confirm") == true) {
            val t = store.transfers[j.str("trans_code") ?: ""]?.takeIf { it.merchant === m }
                ?: return wrap(mapOf("result" to "1"))
            if (m.balance < t.amount + t.commission) return wrap(mapOf("result" to "2"))
            store.transfers.remove(j.str("trans_code"))
            m.balance -= t.amount + t.commission
            store.book(m, "Transfer to bank account ${t.toAccount}", t.toAccount, t.amount, t.commission, false)
            return wrap(mapOf("result" to "0"))
        }
        val sum = j.str("sum")?.trim()?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it.scale() <= 2 }
        val toAccount = m.company?.str("bankAccount")?.takeIf { it.isNotBlank() }
        val account = j.str("account")?.takeIf { it.isNotBlank() }
        if (sum == null || toAccount == null || j.str("creditAccountNumber") != toAccount || (account != null && account != m.emoneyAccount))
            return wrap(mapOf("result" to "1"))
        val commission = (sum * BigDecimal("0.01")).setScale(0, RoundingMode.UP).max(BigDecimal(100))
        if (m.balance < sum + commission) return wrap(mapOf("result" to "2"))
        val transCode = store.random.digits(12)
        store.transfers[transCode] = Transfer(m, sum, commission, toAccount)
        return wrap(mapOf("result" to "0", "trans_code" to transCode, "sum" to (sum + commission).plain(),
            "sumD" to sum.plain(), "comD" to commission.plain(), "comDPr" to "1", "rewD" to "0", "rewDPr" to "0",
            "creditAccountNumber" to toAccount, "account" to m.emoneyAccount, "accountInfo" to m.title,
            "mask_curr" to "AMD", "purpose" to j.str("purpose"), "receiverName" to (m.company?.str("title") ?: "")))
    }

    // --- /invoices (form bodies, not signed; md5 checksums with the shop key from /clients/subaccounts) ---
    private fun invoiceForm(r: Req): Resp {
        val f = r.form
        val op = listOf("bill:issuer", "check_bill:issuer", "clear_bill:issuer", "cancel_bill:issuer").firstOrNull { it in f }
            ?: return text(400, "error=unknown operation")
        val issuer = f.getValue(op)
        val m = store.merchant(issuer) ?: return text(404, "error=unknown issuer")
        if (op == "bill:issuer") {
            val keys = listOf("bill:issuer", "buyer", "currency", "sum", "description", "valid_days", "issuer_id")
            if (keys.any { it !in f }) return text(400, "error=missing field")
            if (f["checksum"] != Crypto.md5Hex(m.shopKey + keys.joinToString("") { f.getValue(it) })) return text(403, "error=wrong checksum")
            val sum = f.getValue("sum").toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: return text(400, "error=wrong sum")
            val days = f.getValue("valid_days").toLongOrNull()?.takeIf { it > 0 } ?: return text(400, "error=wrong valid_days")
            if (f["buyer"].isNullOrBlank() || f["currency"] != "51") return text(400, "error=wrong buyer or currency")
            val description = runCatching { String(Base64.getMimeDecoder().decode(f["description"]), Charsets.UTF_8) }
                .getOrNull()?.replace(Regex("\\s+"), " ") ?: return text(400, "error=description is not Base64")
            val now = LocalDateTime.now()
            val inv = Invoice(store.nextId(), m, f.getValue("buyer"), sum, "51", description, f.getValue("issuer_id"), now, now.plusDays(days))
            store.invoices[inv.id] = inv
            return text(200, inv.id)
        }
        val id = f["invoice"]?.trim() ?: return text(400, "error=invoice required")
        if (f["checksum"] != Crypto.md5Hex(m.shopKey + issuer + if (op == "check_bill:issuer") f["invoice"] else id))
            return text(403, "error=wrong checksum")
        val inv = store.invoices[id]?.takeIf { it.merchant === m } ?: return text(404, "error=unknown invoice")
        when (op) {
            "clear_bill:issuer" -> if (inv.status == "NEW") inv.state = "CANCELED" else return text(409, "error=invoice is ${inv.status}")
            "cancel_bill:issuer" -> { // a paid invoice is refunded from the balance
                if (inv.status != "PAID") return text(409, "error=invoice is ${inv.status}")
                if (m.balance < inv.sum) return text(409, "error=balance too low")
                m.balance -= inv.sum
                inv.state = "CANCELED"
                store.book(m, "Refund of invoice ${inv.id}", inv.buyer, inv.sum, BigDecimal.ZERO, false)
            }
        }
        val zone = ZoneId.systemDefault().id
        return text(200, listOf("invoice" to inv.id, "status" to inv.status, "sum" to inv.sum.plain(), "currency" to inv.currency,
            "buyer" to inv.buyer, "description" to inv.description, "issuer_id" to inv.issuerId,
            "created" to inv.created.format(TIME), "valid_time" to "${inv.validUntil.format(TIME)} ($zone)")
            .joinToString("\n", postfix = "\n") { (k, v) -> "$k=$v" })
    }

    // --- /coupons/coupon (header "Authorization: HMAC <login>:<sha1>" from /clients/subaccounts login/key) ---
    private fun coupons(r: Req): Resp {
        val match = Regex("HMAC ([^:]+):(.+)").matchEntire(r.headers.getFirst("Authorization")?.trim() ?: "")
        val m = match?.let { mt -> store.merchants.values.firstOrNull { it.couponLogin == mt.groupValues[1] } }
        if (m == null || match.groupValues[2] != Crypto.couponSignature(r.method, r.decodedPath, m.couponKey))
            return fail(403, "forbidden")
        if (r.method == "GET" && r.path == "/coupons/coupon") {
            return ok(mapOf("couponsHistoryList" to m.couponUses.reversed().map { u ->
                mapOf("couponId" to u.str("couponId"), "campaginTitle" to u.str("campaignTitle"), "discount" to u.str("discount"),
                    "useId" to u.str("useId"), "useTime" to u.get("useTime").asLong)
            }))
        }
        if (r.method != "POST") return fail(405, "method not allowed")
        val id = r.decodedPath.removePrefix("/coupons/coupon/")
        store.usedCoupons[id]?.let { return Resp(409, gson.toJson(it)) }
        val coupon = store.data.getAsJsonArray("coupons").map { it.asJsonObject }.firstOrNull { it.str("couponId") == id }
            ?: return fail(404, "coupon not found")
        val use = JsonObject().apply { // CouponActivationData
            addProperty("couponId", id); addProperty("useId", store.nextId())
            addProperty("campaignTitle", coupon.str("campaignTitle"))
            addProperty("campaignLocalizedTitle", gson.toJson(coupon.get("campaignLocalizedTitle")))
            addProperty("discount", coupon.str("discount")); addProperty("useTime", System.currentTimeMillis())
        }
        store.usedCoupons[id] = use
        m.couponUses += use
        return ok(use)
    }

    // --- tester paths: the customer's side of an invoice ---
    private fun tester(r: Req): Resp {
        if (r.method == "GET" && r.path == "/tester/invoices") {
            return ok(store.invoices.values.map { i ->
                mapOf("invoiceId" to i.id, "issuer" to i.merchant.email, "buyer" to i.buyer, "sum" to i.sum,
                    "description" to i.description, "status" to i.status, "created" to i.created.format(TIME))
            })
        }
        val mt = Regex("/tester/invoices/([^/]+)/(pay|reject)").matchEntire(r.path)
        if (r.method != "POST" || mt == null) return fail(404, "no such path")
        val (id, action) = mt.destructured
        val inv = store.invoices[id] ?: return fail(404, "unknown invoice")
        val done = if (action == "pay") store.pay(id) else store.reject(id)
        return if (done) ok(mapOf("invoiceId" to id, "status" to inv.status)) else fail(409, "invoice is ${inv.status}")
    }
}

// --- small helpers ---
private fun JsonObject.prim(k: String) = get(k)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
private fun JsonObject.str(k: String): String? = prim(k)?.asString
private fun JsonObject.bool(k: String): Boolean? = prim(k)?.let { if (it.isBoolean) it.asBoolean else it.asString.toBoolean() }
private fun JsonObject.int(k: String): Int? = prim(k)?.asString?.toIntOrNull()

private fun BigDecimal.plain(): String = stripTrailingZeros().toPlainString()

/** A JSON object body; a JSON string holding JSON (a @Body String "{}" sent through Gson) is unwrapped. */
private fun parseJson(text: String): JsonObject = try {
    var e: JsonElement = JsonParser.parseString(text)
    if (e.isJsonPrimitive && e.asJsonPrimitive.isString) e = JsonParser.parseString(e.asString)
    if (e.isJsonObject) e.asJsonObject else JsonObject()
} catch (e: Exception) {
    JsonObject()
}

private fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
}

private fun loadData(file: File?): JsonObject {
    val text = file?.readText()
        ?: Backend::class.java.getResourceAsStream("/stubs/backend/data.json")?.use { String(it.readBytes(), Charsets.UTF_8) }
        ?: File("stubs/backend/data.json").takeIf { it.isFile }?.readText()
        ?: error("stubs/backend/data.json not found: pass its path")
    return JsonParser.parseString(text).asJsonObject
}

fun main(args: Array<String>) {
    val backend = Backend(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1)?.let { File(it) })
    backend.start()
    println("[backend] listening on ${backend.baseUrl}")
}
