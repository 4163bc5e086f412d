/*
 * Turns Double, Int or numeric String amounts into text with a currency suffix, "AMD" unless one
 * is given and none when it is null. Null, blank or unparsable input yields an empty string.
 */
package am.telcell.telcellmerchant.utils

class AmountUtils {
    fun getAmountWithCurrency(
        amount: Double?,
        currency: String? = "AMD"
    ): String {
        if (amount == null)
            return ""

        val currencyText = if (currency == null) "" else " $currency"

        // Whole values lose their decimals (5.0 gives "5 AMD"); 12.5 rounds to 1250, which is
        // divisible by ten, so it gives "12.5"; 12.34 keeps "12.34".
        return if (amount % 1.0 == 0.0)
            amount.toInt().toString() + currencyText
        else if (Math.round(amount * 100) % 10 == 0L)
            "%.1f".format(amount) + currencyText
        else
            "%.2f".format(amount) + currencyText
    }

    fun getAmountWithCurrency(
        amount: Int?,
        currency: String? = "AMD"
    ): String {
        if (amount == null)
            return ""

        val currencyText = if (currency == null) "" else " $currency"

        return amount.toString() + currencyText
    }

    fun getAmountWithCurrency(
        amount: String?,
        currency: String? = "AMD"
    ): String {
        if (amount.isNullOrBlank())
            return ""

        return getAmountWithCurrency(amount.toDoubleOrNull() ?: return "", currency)
    }
}
