// Stand-in for co.infinum.goldfinger.rx.GoldfingerEvent (Goldfinger library, Rx API):
// what RxGoldfinger.encrypt/decrypt emit while the fingerprint sensor is listening.
package co.infinum.goldfinger.rx

sealed class GoldfingerEvent {

    /** The finger matched. The value is the token (encrypt) or the stored value (decrypt). Last event. */
    class OnSuccess(private val result: String) : GoldfingerEvent() {
        fun value(): String = result
    }

    /** A finger was read but not recognised, or the sensor asks to try again; it keeps listening. */
    class OnNotRecognized(val message: String?) : GoldfingerEvent()

    /** The operation failed (no usable sensor, sensor error, or nothing stored). Last event. */
    class OnError(val message: String?) : GoldfingerEvent()
}
