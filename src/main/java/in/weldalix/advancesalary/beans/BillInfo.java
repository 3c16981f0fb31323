package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to give information about Bill
 */

public class BillInfo implements Parcelable {

    /**
     * Empty constructor used by Gson and by callers that use the setters. Every field starts as
     * null.
     */
    public BillInfo() {
    }

    @SerializedName("customer_name")
    private String customerName;
    /**
     * Amounts, dates, status and period are all kept as the raw strings from the response. Callers
     * that do arithmetic or date handling must parse them and cope with null or non-numeric text
     * themselves.
     */
    @SerializedName("early_billamount")
    private String earlyBillamount;
    @SerializedName("billamount")
    private String billamount;
    @SerializedName("billduedate")
    private String billduedate;
    @SerializedName("billid")
    private String billid;
    @SerializedName("billdate")
    private String billdate;
    @SerializedName("billstatus")
    private String billstatus;
    @SerializedName("billperiod")
    private String billperiod;
    @SerializedName("billnumber")
    private String billnumber;
    /**
     * consumer_label and consumer_value are filled from separate keys and are not checked against
     * each other. Either one can be null while the other is set.
     */
    @SerializedName("consumer_label")
    private String consumer_label;
    @SerializedName("consumer_value")
    private String consumer_value;

    /**
     * getter Method of consumer_label
     *
     * @return consumer_label
     */
    public String getConsumer_label() {
        return consumer_label;
    }

    /**
     * setter Method of consumer_label
     *
     * @param consumer_label to set
     */
    public void setConsumer_label(String consumer_label) {
        this.consumer_label = consumer_label;
    }

    /**
     * getter Method of consumer_value
     *
     * @return consumer_value
     */
    public String getConsumer_value() {
        return consumer_value;
    }

    /**
     * setter Method of consumer_value
     *
     * @param consumer_value to set
     */
    public void setConsumer_value(String consumer_value) {
        this.consumer_value = consumer_value;
    }


    /**
     * Reads eleven strings in the same order writeToParcel writes them, from customerName through
     * consumer_value. Parcel data carries no names, so both lists must change together. A field
     * added to only one side shifts every later value into the wrong field.
     */
    protected BillInfo(Parcel in) {
        customerName = in.readString();
        earlyBillamount = in.readString();
        billamount = in.readString();
        billduedate = in.readString();
        billid = in.readString();
        billdate = in.readString();
        billstatus = in.readString();
        billperiod = in.readString();
        billnumber = in.readString();
        consumer_label = in.readString();
        consumer_value = in.readString();
    }

    /**
     * Parcelable requires this creator to rebuild BillInfo objects and arrays when they are passed
     * between components.
     */
    public static final Creator<BillInfo> CREATOR = new Creator<BillInfo>() {
        @Override
        public BillInfo createFromParcel(Parcel in) {
            return new BillInfo(in);
        }

        @Override
        public BillInfo[] newArray(int size) {
            return new BillInfo[size];
        }
    };

    /**
     * getter Method of CustomerName
     *
     * @return customerName
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * setter Method of customerName
     *
     * @param customerName String
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * getter Method of EarlyBillamount
     *
     * @return String earlyBillamount
     */
    public String getEarlyBillamount() {
        return earlyBillamount;
    }

    /**
     * setter Method of earlyBillamount
     *
     * @param earlyBillamount String
     */
    public void setEarlyBillamount(String earlyBillamount) {
        this.earlyBillamount = earlyBillamount;
    }

    /**
     * getter Method of billamount
     *
     * @return String billamount
     */
    public String getBillamount() {
        return billamount;
    }

    /**
     * setter Method of billamount
     *
     * @param billamount String
     */
    public void setBillamount(String billamount) {
        this.billamount = billamount;
    }

    /**
     * getter Method of Billduedate
     *
     * @return String billduedate
     */
    public String getBillduedate() {
        return billduedate;
    }

    /**
     * setter Method of billduedate
     *
     * @param billduedate String
     */
    public void setBillduedate(String billduedate) {
        this.billduedate = billduedate;
    }

    /**
     * getter Method of Billid
     *
     * @return String billid
     */
    public String getBillid() {
        return billid;
    }

    /**
     * setter Method of billid
     *
     * @param billid to set String
     */
    public void setBillid(String billid) {
        this.billid = billid;
    }

    /**
     * getter Method of Billdate
     *
     * @return billdate String
     */
    public String getBilldate() {
        return billdate;
    }

    /**
     * setter Method of billdate
     *
     * @param billdate to set String
     */
    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    /**
     * getter Method of getBillstatus
     *
     * @return String billstatus
     */
    public String getBillstatus() {
        return billstatus;
    }

    /**
     * setter Method of setBillstatus
     *
     * @param billstatus to set String
     */
    public void setBillstatus(String billstatus) {
        this.billstatus = billstatus;
    }

    /**
     * getter Method of getBillperiod
     *
     * @return String billperiod
     */
    public String getBillperiod() {
        return billperiod;
    }

    /**
     * setter Method setBillperiod
     *
     * @param billperiod String
     */
    public void setBillperiod(String billperiod) {
        this.billperiod = billperiod;
    }

    /**
     * getter Method getBillnumber
     *
     * @return String billnumber
     */
    public String getBillnumber() {
        return billnumber;
    }

    /**
     * setter method setBillnumber
     *
     * @param billnumber String
     */
    public void setBillnumber(String billnumber) {
        this.billnumber = billnumber;
    }

    /**
     * Describes the kinds of special objects contained in this
     * {@code Parcelable}'s marshaled representation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a {@code Parcel}
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout read back by the protected constructor. Any new
        // field must be added at the same position in both places.
        dest.writeString(customerName);
        dest.writeString(earlyBillamount);
        dest.writeString(billamount);
        dest.writeString(billduedate);
        dest.writeString(billid);
        dest.writeString(billdate);
        dest.writeString(billstatus);
        dest.writeString(billperiod);
        dest.writeString(billnumber);
        dest.writeString(consumer_label);
        dest.writeString(consumer_value);
    }
}
