// Stand-in for the merchant backend's request checks (part of stubs/backend, see Backend.kt): the PWS
// signature of the app's "encrypted" services (utils/CryptoKotlin.generateKey + generateAuthHeader),
// the HMAC header of the coupon services (utils/Crypto.generateAuthHeader) and the md5 checksums of
// the /invoices forms (CryptoKotlin.generateChecksum). Worked out from the app's code only.
package stubs.backend

import java.math.BigInteger
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object Crypto {
    private const val CONTENT_TYPE_LINE = "application/x-www-form-urlencoded; charset=utf-8"

    /** Lowercase 32-char hex, as CryptoKotlin.getMd5Hash (String.format("%032x")). */
    fun md5Hex(bytes: ByteArray): String =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)))

    fun md5Hex(text: String) = md5Hex(text.toByteArray(Charsets.UTF_8))

    /** The signing key: PBKDF2WithHmacSHA1(password = code, salt = Base64 AccessSecret, 1000, 160 bits). */
    fun signingKey(code: String, accessSecret: String): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(code.toCharArray(), Base64.getMimeDecoder().decode(accessSecret), 1000, 160))
            .encoded

    /** Base64(HmacSHA1(key, verb \n md5(body) \n content-type \n date \n \n path-without-first-char)). */
    fun signature(verb: String, bodyMd5: String, date: String, rawPath: String, key: ByteArray): String {
        val toSign = "$verb\n$bodyMd5\n$CONTENT_TYPE_LINE\n$date\n\n${rawPath.drop(1)}"
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }
        return Base64.getEncoder().encodeToString(mac.doFinal(toSign.toByteArray(Charsets.UTF_8)))
    }

    /**
     * The one check of a signed call ("Authorization: PWS <AccessKeyId>:<signature>" + "Date").
     * The body hash is over the bytes received; an empty body also passes when signed as "{}",
     * which is what the app's bodyToString gives for a request without a body.
     */
    fun signatureOk(verb: String, body: ByteArray, rawPath: String, date: String?, signature: String,
                    accessSecret: String, code: String): Boolean {
        if (date == null) return false
        val key = signingKey(code, accessSecret)
        val hashes = if (body.isEmpty()) listOf(md5Hex(body), md5Hex("{}")) else listOf(md5Hex(body))
        return hashes.any {
            MessageDigest.isEqual(signature(verb, it, date, rawPath, key).toByteArray(), signature.trim().toByteArray())
        }
    }

    /** Coupon services: "HMAC <login>:" + Base64(sha1(method + path + key)), bytes as ISO-8859-1. */
    fun couponSignature(method: String, path: String, key: String): String =
        Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((method + path + key).toByteArray(Charsets.ISO_8859_1)))
}
