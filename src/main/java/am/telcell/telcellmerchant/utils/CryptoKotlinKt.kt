@file:JvmName("CryptoKotlinKt")

package am.telcell.telcellmerchant.utils

import okhttp3.RequestBody
import okio.Buffer
import java.io.IOException

/**
 * A null body, or an IOException while writing, yields "{}".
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
