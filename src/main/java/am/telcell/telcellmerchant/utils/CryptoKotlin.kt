/*
 * Builds request-signing material: MD5 hex digests, a PBKDF2-derived key, concatenated-argument
 * checksums and an HMAC-SHA1 authorization header. Each of these turns a failure into an empty
 * string or null instead of throwing. generateChecksum and generateAuthHeader both route through
 * getMd5Hash. A nullable RequestBody extension renders a request body as UTF-8 text.
 */
package am.telcell.telcellmerchant.utils

import android.util.Base64
import android.util.Log
import okhttp3.RequestBody
import okio.Buffer
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object CryptoKotlin {

    fun getMd5Hash(input: String): String {
        return try {
            val digest = MessageDigest.getInstance("MD5")

            // Signum 1 keeps the number positive and %032x pads leading zeros, so the digest is
            // always 32 hex characters.
            String.format("%032x", BigInteger(1, digest.digest(input.toByteArray())))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * keyLength is in bytes while PBEKeySpec takes bits, so the default of 20 becomes 160 bits.
     */
    fun generateKey(password: String, accessSecret: String, iterations: Int = 1000, keyLength: Int = 20 ): String? {
        return try {
            // Строка Access Secret (Base64) прeобразуется в последовательность байтов соли
            val saltBytes: ByteArray = Base64.decode(accessSecret, Base64.DEFAULT)

            // PRF-функция, применяемая в вычислении ключа
            val skFactory: SecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")

            val password = password.toCharArray()
            // Password-Based Encryption (PBE) генерация ключа
            val key = skFactory.generateSecret(PBEKeySpec(
                password,
                saltBytes,
                iterations,
                keyLength * 8)).encoded

            Base64.encodeToString(key, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun generateChecksum(vararg args: Any): String {
        return try {
            val checksum = StringBuilder()
            // Arguments are joined with no separator, so ("a", 12) and ("a1", 2) give the same
            // checksum.
            for (arg in args) {
                checksum.append(arg.toString())
            }
            getMd5Hash(checksum.toString())
        } catch (e: Exception) {
            ""
        }
    }

    fun generateAuthHeader(
        verb: String,
        body: String,
        urlPath: String,
        key: String?,
        accessKeyId: String?,
        currentTime: String
    ): String {
        return try {
            // The lines are the verb, the body MD5, a fixed content type, the time, an empty line
            // and the path without its first character ("/pay" becomes "pay").
            val stringToSign = """${verb}
${getMd5Hash(body)}
application/x-www-form-urlencoded; charset=utf-8
$currentTime

${urlPath.removeRange(0,1)}"""
            Log.d("mytag","sertificate is $stringToSign")
            val mac = Mac.getInstance("HmacSHA1")
            // The key string is Base64-decoded to raw bytes before keying HMAC-SHA1; a malformed
            // key throws, and the catch below turns that into an empty header.
            val keyspec = SecretKeySpec(Base64.decode(key, Base64.DEFAULT), mac.algorithm)
            mac.init(keyspec)
            val array = mac.doFinal(stringToSign.toByteArray())
            val signatureArray = Base64.encode(array, Base64.DEFAULT)
            // trim removes the line break that Base64.DEFAULT appends.
            val signature = String(signatureArray).trim()
            "PWS $accessKeyId:$signature"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}

/**
 * Writes a request body into an okio buffer and reads it back as UTF-8; a null body or an
 * IOException yields "{}".
 */
fun RequestBody?.bodyToString(): String
{
    try
    {
          val buffer: Buffer = Buffer()
          if (this != null)
          {
              this.writeTo(buffer)
              return buffer.readUtf8()
          }
    }
    catch (e: IOException)
    { }
    return "{}"
}
