/*
 * Defines the shared read contract for one payment-history entry, joining Serializable with the
 * Check and Receipt interfaces. It adds three channel codes and a comparator that puts newer
 * entries first. PaymentHistoryItem implements it. Getters marked @Override here are also declared
 * by one of the extended interfaces, so both views return the same value.
 */
package am.telcell.telcellmerchant.network.history;

import am.telcell.telcellmerchant.entity.payment.PropertyValue;
import am.telcell.telcellmerchant.home.receipt.Receipt;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

public interface HistoryPayment extends Serializable, Check, Receipt {

    String LIST_EXTRA = "history_payment_list_extra";
    int PHONE = 1;
    int TERMINAL = 2;
    int WEB = 3;

    /**
     * Sorts newest first: it calls rightDate.compareTo(leftDate), so when left is later than right
     * the result is negative and left comes before right.
     */
    class DateComparator implements Comparator<HistoryPayment> {

        @Override
        public int compare(HistoryPayment left, HistoryPayment right) {
            try {
                DateTime leftDate = DateTime.parse(left.getCreatedDate());
                DateTime rightDate = DateTime.parse(right.getCreatedDate());
                return rightDate.compareTo(leftDate);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    String getProductId();

    String getColor();

    String getCommissionPercentFormatted();

    String getCreatedDate();

    /**
     * The return type is the inner class of the concrete PaymentHistoryItem, which ties this
     * interface to that implementation.
     */
    PaymentHistoryItem.PaymentCodes getPaymentCodes();

    boolean canAddToFavorites();

    void setCanAdd(boolean canAdd);

    int getPaymentSource();

    int getPaymentStatus();

    Double getCommission();

    Double getAmoutCommission();

    Integer getChannel();

    Double getTaxes();

    String getOperatorScenario();

    boolean getDirection();

    boolean isFavoriteDisabled();

    /**
     * Boxed so that a missing value can be returned as null rather than false.
     */
    Boolean isTips();

    Integer getOperatorType();

    Long getServiceId();

    Double getAmountReceived();

    @Override
    Double getAmountTransferred();

    @Override
    String getLastTryDate();

    @Override
    List<PropertyValue> getMetaData();

    @Override
    String getOperatorName();

    @Override
    String getPaymentDetailValue();

    @Override
    String getPaymentId();
}
