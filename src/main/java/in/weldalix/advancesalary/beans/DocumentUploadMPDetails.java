/*
 * Carries fifteen document URLs, read from JSON by Gson under the annotated keys and passed
 * between Android components as a Parcelable. writeToParcel writes the fields as strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two sequences must stay identical field for field, because a Parcel stores values by
 * position, not by name. The public no-argument constructor gives an empty instance for Gson and
 * for other callers.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DocumentUploadMPDetails implements Parcelable {

    /**
     * Each field maps to one JSON key; a key missing from the JSON leaves its field null.
     */
    @SerializedName("pancard_url")
    private String pancardUrl;

    @SerializedName("aadharcard_url")
    private String aadharcardUrl;

    @SerializedName("medical_url")
    private String medicalUrl;

    @SerializedName("dl_url")
    private String dlUrl;

    @SerializedName("voter_url")
    private String voterUrl;

    @SerializedName("itreturn_url")
    private String itreturnUrl;

    @SerializedName("electricity_url")
    private String electricityUrl;

    @SerializedName("rent_url")
    private String rentUrl;

    @SerializedName("form16_url")
    private String form16Url;

    @SerializedName("appointment_letter_url")
    private String appointmentLetterUrl;

    @SerializedName("payslip1_url")
    private String payslip1Url;

    @SerializedName("payslip2_url")
    private String payslip2Url;

    @SerializedName("payslip3_url")
    private String payslip3Url;

    @SerializedName("bank_statement_url")
    private String bankStatementUrl;

    @SerializedName("cheque_url")
    private String chequeUrl;

    /**
     * Leaves every URL null until Gson or the setters fill it.
     */
    public DocumentUploadMPDetails() {
    }

    /**
     * Reads the fifteen strings in exactly the order writeToParcel wrote them, and a null that was
     * written comes back as null. For example, a new field read just before dlUrl would receive
     * the dlUrl value, dlUrl would get voterUrl's value, and every later field would be shifted by
     * one.
     */
    protected DocumentUploadMPDetails(Parcel in) {
        pancardUrl = in.readString();
        aadharcardUrl = in.readString();
        medicalUrl = in.readString();
        dlUrl = in.readString();
        voterUrl = in.readString();
        itreturnUrl = in.readString();
        electricityUrl = in.readString();
        rentUrl = in.readString();
        form16Url = in.readString();
        appointmentLetterUrl = in.readString();
        payslip1Url = in.readString();
        payslip2Url = in.readString();
        payslip3Url = in.readString();
        bankStatementUrl = in.readString();
        chequeUrl = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a parcel and newArray to create
     * arrays of this type. The field must be public, static and named CREATOR for Android to find
     * it.
     */
    public static final Creator<DocumentUploadMPDetails> CREATOR = new Creator<DocumentUploadMPDetails>() {
        @Override
        public DocumentUploadMPDetails createFromParcel(Parcel in) {
            return new DocumentUploadMPDetails(in);
        }

        @Override
        public DocumentUploadMPDetails[] newArray(int size) {
            return new DocumentUploadMPDetails[size];
        }
    };

    public String getAadharcardUrl() {
        return aadharcardUrl;
    }

    public String getAppointmentLetterUrl() {
        return appointmentLetterUrl;
    }

    public String getBankStatementUrl() {
        return bankStatementUrl;
    }

    public String getChequeUrl() {
        return chequeUrl;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public String getElectricityUrl() {
        return electricityUrl;
    }

    public String getForm16Url() {
        return form16Url;
    }

    public String getItreturnUrl() {
        return itreturnUrl;
    }

    public String getMedicalUrl() {
        return medicalUrl;
    }

    public String getPancardUrl() {
        return pancardUrl;
    }

    public String getPayslip1Url() {
        return payslip1Url;
    }

    public String getPayslip2Url() {
        return payslip2Url;
    }

    public String getPayslip3Url() {
        return payslip3Url;
    }

    public String getRentUrl() {
        return rentUrl;
    }

    public String getVoterUrl() {
        return voterUrl;
    }

    public void setAadharcardUrl(String aadharcardUrl) {
        this.aadharcardUrl = aadharcardUrl;
    }

    public void setAppointmentLetterUrl(String appointmentLetterUrl) {
        this.appointmentLetterUrl = appointmentLetterUrl;
    }

    public void setBankStatementUrl(String bankStatementUrl) {
        this.bankStatementUrl = bankStatementUrl;
    }

    public void setChequeUrl(String chequeUrl) {
        this.chequeUrl = chequeUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public void setElectricityUrl(String electricityUrl) {
        this.electricityUrl = electricityUrl;
    }

    public void setForm16Url(String form16Url) {
        this.form16Url = form16Url;
    }

    public void setItreturnUrl(String itreturnUrl) {
        this.itreturnUrl = itreturnUrl;
    }

    public void setMedicalUrl(String medicalUrl) {
        this.medicalUrl = medicalUrl;
    }

    public void setPancardUrl(String pancardUrl) {
        this.pancardUrl = pancardUrl;
    }

    public void setPayslip1Url(String payslip1Url) {
        this.payslip1Url = payslip1Url;
    }

    public void setPayslip2Url(String payslip2Url) {
        this.payslip2Url = payslip2Url;
    }

    public void setPayslip3Url(String payslip3Url) {
        this.payslip3Url = payslip3Url;
    }

    public void setRentUrl(String rentUrl) {
        this.rentUrl = rentUrl;
    }

    public void setVoterUrl(String voterUrl) {
        this.voterUrl = voterUrl;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the URLs in the order the Parcel constructor reads them; the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pancardUrl);
        parcel.writeString(aadharcardUrl);
        parcel.writeString(medicalUrl);
        parcel.writeString(dlUrl);
        parcel.writeString(voterUrl);
        parcel.writeString(itreturnUrl);
        parcel.writeString(electricityUrl);
        parcel.writeString(rentUrl);
        parcel.writeString(form16Url);
        parcel.writeString(appointmentLetterUrl);
        parcel.writeString(payslip1Url);
        parcel.writeString(payslip2Url);
        parcel.writeString(payslip3Url);
        parcel.writeString(bankStatementUrl);
        parcel.writeString(chequeUrl);
    }
}
