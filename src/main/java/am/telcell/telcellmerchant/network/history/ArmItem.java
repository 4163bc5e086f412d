/*
 * Holds one labelled entry of a payment's extra details, which Gson fills from JSON keys such as
 * "Order", "Key" and "Value". The class has no setters, so after deserialization it is read
 * through its getters alone. Being Serializable lets it travel inside a serialized
 * PaymentHistoryItem. That class either deserializes a list of these directly from
 * "additionalFieldsList" or parses one lazily from the first string of "additionalFieldsValues".
 */
package am.telcell.telcellmerchant.network.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArmItem implements Serializable {

    /**
     * Position value taken as sent; nothing in this class sorts by it.
     */
    @SerializedName(value = "Order")
    private int order;
    @SerializedName(value = "Basic")
    private boolean basic;
    @SerializedName(value = "Header")
    private boolean header;
    @SerializedName(value = "Key")
    private String key;
    @SerializedName(value = "Value")
    private String value;
    @SerializedName(value = "Visible")
    private boolean visible;
    /**
     * A missing "BoldHighlight" key leaves this false, the same as the primitive default.
     */
    @SerializedName(value = "BoldHighlight")
    private boolean isBold = false;
    @SerializedName(value = "Title")
    private String title;
    @SerializedName(value = "TypeTitle")
    private String typeTitle;
    @SerializedName(value = "PaymentParameter")
    private boolean paymentParameter;

    public int getOrder() {
        return order;
    }

    public boolean isBasic() {
        return basic;
    }

    public boolean isHeader() {
        return header;
    }

    public String getValue() {
        return value;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isBold() {
        return isBold;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public boolean isPaymentParameter() {
        return paymentParameter;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // The bold flag is left out of this text, so two items differing only in boldness print
        // the same.
        return "ArmItem{" +
                "order = '" + order + '\'' +
                ",basic = '" + basic + '\'' +
                ",header = '" + header + '\'' +
                ",value = '" + value + '\'' +
                ",visible = '" + visible + '\'' +
                ",title = '" + title + '\'' +
                ",typeTitle = '" + typeTitle + '\'' +
                ",paymentParameter = '" + paymentParameter + '\'' +
                ",key = '" + key + '\'' +
                "}";
    }
}
