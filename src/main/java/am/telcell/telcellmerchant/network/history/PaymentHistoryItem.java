/*
 * Models one payment-history record as Gson deserializes it, and adapts its raw fields to the
 * HistoryPayment and Receipt getters that callers use. Several getters derive values rather than
 * just return fields: the status becomes a color, the direction code becomes a boolean, and the
 * timestamp is normalised through DateUtils. JSON strings held in the record are parsed on demand,
 * with the metadata parsed on every call and the additional fields parsed once and cached.
 * Favorites state, scenario, name and property values are not mapped from the payment JSON and are
 * set through setters after loading. Equality, hashing and natural ordering are defined on the
 * record's core payment fields and its timestamp.
 */
package am.telcell.telcellmerchant.network.history;

import am.telcell.telcellmerchant.entity.payment.PropertyValue;
import am.telcell.telcellmerchant.home.receipt.Receipt;
import am.telcell.telcellmerchant.utils.DateUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PaymentHistoryItem implements Receipt, Serializable, HistoryPayment, Comparable {

    /**
     * Status codes read by getColor; any paymentStatus other than SUCCESS or PROCESSING is treated
     * like ERROR.
     */
    public static final int SUCCESS = 0;
    public static final int PROCESSING = 1;
    public static final int ERROR = 2;
    /**
     * Values of paymentType (JSON "direction"); getDirection is true only for OUTER_PAYMENT_TYPE.
     */
    public static final int OUTER_PAYMENT_TYPE = 1;
    public static final int PAYMENT_TYPE = 0;
    private static final String COMMISSION_TYPE_NAME = "AccountAward";
    private static final String TAXES_TYPE_NAME = "ITBMSAccountPayment";
    @SerializedName(value = "paymentId")
    public String paymentId;

    /**
     * Raw timestamp text; getCreatedDate, getLastTryDate and compareTo all work from this string.
     */
    @SerializedName(value = "time")
    public String created;

    @SerializedName(value = "desc")
    public String paymentDetail; //YOU CAN CALL THIS Identifier

    @SerializedName(value = "participant")
    public String publicTradeMark;

    @SerializedName(value = "amount")
    public Double amount;

    /**
     * Read only by equals, hashCode and toString in this class.
     */
    @SerializedName(value = "sum")
    public Double amountTackenClient;

    @SerializedName(value = "ChannelId")
    public Integer chanelId;

    @SerializedName(value = "paymentType")
    public Integer operatorType;

    @SerializedName(value = "paymentSource")
    public int paymentSource;

    @SerializedName(value = "direction")
    public int paymentType;

    @SerializedName(value = "ufpResult")
    public int paymentStatus;

    @SerializedName(value = "comD")
    public Double commissionDetail;

    @SerializedName(value = "comment")
    public String comment;

    /**
     * JSON array text; getMetaData parses it into PropertyValue objects each time it is called.
     */
    @SerializedName(value = "meta")
    public String metaData;

    @SerializedName(value = "isFavoriteDisabled")
    private boolean isFavoriteDisabled = false;

    /**
     * Three sources of extra fields: two plain string lists, and a ready ArmItem list that
     * getAdditionalFields otherwise builds from the first string in additionalFieldsValues.
     */
    @SerializedName(value = "additionalFields")
    private List<String> additionalFieldsStrigs;

    @SerializedName(value = "additionalFieldsValues")
    private List<String> additionalFieldsValues;

    @SerializedName(value = "additionalFieldsList")
    private List<ArmItem> additionalFields;

    @SerializedName(value = "paymentCodes")
    public PaymentCodes paymentCodes;

    @SerializedName(value = "productId")
    public String productId;

    @SerializedName(value = "serviceId")
    public Long serviceId;
    @SerializedName(value = "comDPr")
    public String commissionPercent;
    @SerializedName(value = "tips")
    public Boolean tips;

    private String name;
    private String operatorScenario = null;

    /**
     * Defaults to true and changes only through setCanAdd.
     */
    private boolean canAddToFavorites = true;


    private List<PropertyValue> propertyValueList;

    /**
     * Builds the list lazily and caches it in the field, so later calls skip parsing. The first
     * call puts in an empty list before parsing. If additionalFieldsValues is null or empty,
     * get(0) throws, the exception is printed, and the empty list remains. If the first string is
     * itself null, Gson yields null, the field ends up null again, and the next call repeats the
     * attempt.
     */
    public List<ArmItem> getAdditionalFields() {
        if (additionalFields == null) {
            additionalFields = new ArrayList<>();
            try {
                additionalFields = new Gson().fromJson(additionalFieldsValues.get(0), new TypeToken<List<ArmItem>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return additionalFields;
    }


    public Boolean isTips() {
        return tips;
    }


    public List<String> getAdditionalFieldsValues() {
        return additionalFieldsValues;
    }

    public List<String> getAdditionalFieldsStrings() {
        return additionalFieldsStrigs;
    }

    public void setAdditionalFields(List<ArmItem> additionalFields) {
        this.additionalFields = additionalFields;
    }

    public void setOperatorScenario(String operatorScenario) {
        this.operatorScenario = operatorScenario;
    }

    @Override
    public String getOperatorScenario() {
        return operatorScenario;
    }

    @Override
    public List<PropertyValue> getProperties() {
        return propertyValueList;
    }

    /**
     * Collapses an empty comment to null, so callers check only for null.
     */
    @Override
    public String getComment() {
        if (comment != null && !comment.isEmpty()) {
            return comment;
        } else {
            return null;
        }
    }

    @Override
    public Integer getOperatorType() {
        return operatorType;
    }

    @Override
    public boolean canAddToFavorites() {
        return canAddToFavorites;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public void setCanAdd(boolean canAdd) {
        this.canAddToFavorites = canAdd;
    }

    public void setOperatorType(Integer operatorType) {
        this.operatorType = operatorType;
    }

    @Override
    public void setPropertyValueList(List<PropertyValue> propertyValueList) {
        this.propertyValueList = propertyValueList;
    }

    @Override
    public Long getServiceId() {
        return serviceId;
    }

    public void setPublicTradeMark(String publicTradeMark) {
        this.publicTradeMark = publicTradeMark;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public PaymentCodes getPaymentCodes() {
        return paymentCodes;
    }

    /**
     * Maps status to a color name, for example 0 gives "green", 1 gives "orange", and 2 or any
     * unknown code such as 7 gives "red".
     */
    @Override
    public String getColor() {
        switch (paymentStatus) {
            case SUCCESS:
                return "green";
            case PROCESSING:
                return "orange";
            default:
                return "red";
        }
    }

    @Override
    public String getCommissionPercentFormatted() {
        // Suppresses a few textual forms of "no percent": empty, "null", "0" and "0.0". For "2.5"
        // it returns " (2.5%)", while "0.00" is not in the list and gives " (0.00%)".
        if (commissionPercent != null &&
                !commissionPercent.equals("") &&
                !commissionPercent.equals("null") &&
                !commissionPercent.equals("0") &&
                !commissionPercent.equals("0.0")) {
            return " (" + commissionPercent + "%)";
        } else return "";
    }

    @Override
    public boolean isFavoriteDisabled() {
        return isFavoriteDisabled;
    }

    public void setFavoriteDisabled(boolean favoriteDisabled) {
        isFavoriteDisabled = favoriteDisabled;
    }

    /**
     * Returns the timestamp reformatted by DateUtils when that yields a DateTime, and otherwise
     * the raw string. getLastTryDate below uses the same logic, so the two always agree.
     */
    @Override
    public String getCreatedDate() {
        DateTime dateTime = DateUtils.INSTANCE.getPaymentHistoryDatetime(created);
        return dateTime != null ? dateTime.toString() : created;
    }

    @Override
    public String getPaymentDetailValue() {
        return paymentDetail;
    }

    /**
     * Parses on each call and returns a new list every time. Malformed JSON is swallowed and
     * returned as null, and a null metaData string also yields null from Gson.
     */
    @Override
    public List<PropertyValue> getMetaData() {
        try {
            return new Gson().fromJson(metaData, new TypeToken<List<PropertyValue>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getAmoutCommission and getCommission both return commissionDetail; likewise getAmountPayed,
     * getAmountReceived and getAmountTransferred all return amount.
     */
    @Override
    public Double getAmoutCommission() {
        return commissionDetail;
    }

    @Override
    public Double getAmountPayed() {
        return amount;
    }

    @Override
    public String getOperatorName() {
        return publicTradeMark;
    }

    @Override
    public boolean getDirection() {
        return paymentType == OUTER_PAYMENT_TYPE;
    }

    @Override
    public int getPaymentStatus() {
        return paymentStatus;
    }

    @Override
    public String getLastTryDate() {
        DateTime dateTime = DateUtils.INSTANCE.getPaymentHistoryDatetime(created);
        return dateTime != null ? dateTime.toString() : created;
    }

    @Override
    public String getPaymentId() {
        return paymentId;
    }

    @Override
    public Integer getChannel() {
        return chanelId;
    }

    @Override
    public Double getAmountReceived() {
        return amount;
    }

    @Override
    public int getPaymentSource() {
        return paymentSource;
    }

    @Override
    public Double getCommission() {
        return commissionDetail;
    }

    @Override
    public Double getAmountTransferred() {
        return amount;
    }

    /**
     * Always null; no tax value is read from this record.
     */
    @Override
    public Double getTaxes(){
        return null;
    }

    @Override
    public String toString() {
        return "PaymentHistoryItem{" +
                "paymentId='" + paymentId + '\'' +
                ", created='" + created + '\'' +
                ", paymentDetail='" + paymentDetail + '\'' +
                ", publicTradeMark='" + publicTradeMark + '\'' +
                ", amount=" + amount +
                ", amountTackenClient=" + amountTackenClient +
                ", paymentType=" + paymentType +
                ", paymentStatus=" + paymentStatus +
                ", commissionDetail=" + commissionDetail +
                '}';
    }

    /**
     * Same value as getPaymentDetailValue, exposed under the Receipt-side name.
     */
    @Override
    public String getIdentifier() {
        return paymentDetail;
    }


    /**
     * Compares nine fields: id, time, detail, trademark, both amounts, direction, status and
     * commission. Comment, metadata, codes, extra fields and favorites state are ignored, so two
     * records differing only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof PaymentHistoryItem)) {
            return false;
        }

        PaymentHistoryItem that = (PaymentHistoryItem) o;

        if (paymentType != that.paymentType)
            return false;

        if (paymentStatus != that.paymentStatus)
            return false;

        if (paymentId != null ? !paymentId.equals(that.paymentId) : that.paymentId != null)
            return false;

        if (created != null ? !created.equals(that.created) : that.created != null) {
            return false;
        }

        if (paymentDetail != null ? !paymentDetail.equals(that.paymentDetail) : that.paymentDetail != null) {
            return false;
        }

        if (publicTradeMark != null ? !publicTradeMark.equals(that.publicTradeMark) : that.publicTradeMark != null) {
            return false;
        }

        if (amount != null ? !amount.equals(that.amount) : that.amount != null)
            return false;

        if (amountTackenClient != null ? !amountTackenClient.equals(that.amountTackenClient) : that.amountTackenClient != null)
            return false;

        return commissionDetail != null ? commissionDetail.equals(that.commissionDetail) : that.commissionDetail == null;
    }

    /**
     * Uses exactly the nine fields that equals compares, folded with the usual multiply-by-31
     * scheme, so equal records hash alike.
     */
    @Override
    public int hashCode() {
        int result = paymentId != null ? paymentId.hashCode() : 0;
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + (paymentDetail != null ? paymentDetail.hashCode() : 0);
        result = 31 * result + (publicTradeMark != null ? publicTradeMark.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (amountTackenClient != null ? amountTackenClient.hashCode() : 0);
        result = 31 * result + paymentType;
        result = 31 * result + paymentStatus;
        result = 31 * result + (commissionDetail != null ? commissionDetail.hashCode() : 0);
        return result;
    }

    /**
     * Orders newest first, like DateComparator, but by getLastTryDate. A non-PaymentHistoryItem
     * argument throws ClassCastException, and an unparsable date throws too; both are caught and
     * reported as 0.
     */
    @Override
    public int compareTo(Object another) {
        try {
            DateTime leftDate = DateTime.parse(getLastTryDate());
            DateTime rightDate = DateTime.parse(((PaymentHistoryItem) another).getLastTryDate());
            return rightDate.compareTo(leftDate);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Four raw code strings read from the "paymentCodes" object and exposed only through getters.
     * As a non-static inner class, each instance keeps a reference to its enclosing item, and Java
     * serialization carries that item along with it.
     */
    public class PaymentCodes implements Serializable {


        @SerializedName(value = "code1")
        private String code1;

        @SerializedName(value = "code2")
        private String code2;

        @SerializedName(value = "code3")
        private String code3;

        @SerializedName(value = "code4")
        private String code4;

        public String getCode1() {
            return code1;
        }

        public String getCode2() {
            return code2;
        }

        public String getCode3() {
            return code3;
        }

        public String getCode4() {
            return code4;
        }
    }


}
