/*
 * Holds one loan application record, together with the applicant's personal, address, education
 * and hospital details and the links to uploaded documents, and lets that record be passed between
 * Android components as a Parcelable. Each field's @SerializedName names the snake_case JSON key
 * that Gson binds to it. Gson fills the fields on an instance built through the no-argument
 * constructor, and callers can also change them through the setters. To cross a Parcel,
 * writeToParcel flattens the fields, and CREATOR rebuilds them through the Parcel constructor.
 * That constructor and writeToParcel must handle the same fields in the same order with matching
 * int, long or String calls. No method validates or derives a value, so every getter returns
 * exactly what was last stored.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoanApplicationMPDetails implements Parcelable {
    /**
     * Integer keys in the JSON bind to int fields such as this one, and a key missing from the
     * JSON leaves the Java default of 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("user_id")
    private int userId;
    /**
     * Kept as a String, not a number, so it is written with writeString and read with readString,
     * and null survives the round trip.
     */
    @SerializedName("application_id")
    private String applicationId;
    @SerializedName("loan_id")
    private String loanId;
    /**
     * The amount fields in this group are whole ints. The class stores each one as received and
     * does not compute any of them from the others.
     */
    @SerializedName("loan_amount")
    private int loanAmount;
    @SerializedName("loan_type")
    private String loanType;
    @SerializedName("email_id")
    private String emailId;
    @SerializedName("notice_period")
    private String noticePeriod;
    @SerializedName("repayment_days")
    private int repaymentDays;
    @SerializedName("repayment_date")
    private String repaymentDate;
    @SerializedName("interest_amount")
    private int interestAmount;
    @SerializedName("processing_fee")
    private int processingFee;
    @SerializedName("gst_on_processing_fee")
    private int gstOnProcessingFee;
    /**
     * Nothing here ties this value to loanAmount, interestAmount or the fee fields; whatever the
     * JSON or a setter supplies is kept as is.
     */
    @SerializedName("repayment_amount")
    private int repaymentAmount;
    @SerializedName("disbursement_date")
    private String disbursementDate;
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
    @SerializedName("loan_status_id")
    private int loanStatusId;
    @SerializedName("description")
    private String description;
    /**
     * An int flag, not a boolean, so getIsActive returns the raw number, and callers decide which
     * values count as active.
     */
    @SerializedName("is_active")
    private int isActive;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("name")
    private String name;
    @SerializedName("employee_id")
    private String employeeId;
    @SerializedName("loan_pan_no")
    private String loanPanNo;
    @SerializedName("loan_aadhar_no")
    private String loanAadharNo;
    @SerializedName("loan_pan_url")
    private String loanPanUrl;
    @SerializedName("loan_aadhar_url")
    private String loanAadharUrl;
    @SerializedName("loan_profile_url")
    private String loanProfileUrl;
    @SerializedName("loan_user_name")
    private String loanUserName;
    @SerializedName("loan_user_dob")
    private String loanUserDob;
    @SerializedName("loan_user_marital_status")
    private String loanUserMaritalStatus;
    /**
     * A String although it holds a salary, so any arithmetic on it needs parsing by the caller;
     * the class does no conversion.
     */
    @SerializedName("loan_user_salary")
    private String loanUserSalary;
    @SerializedName("loan_user_employee_id")
    private String loanUserEmployeeId;
    @SerializedName("place_of_work")
    private String placeOfWork;
    @SerializedName("emi_amount")
    private int emiAmount;
    @SerializedName("emi_months")
    private int emiMonths;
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
    /**
     * An int code, unlike the free-text degree and specialisation fields below; the class gives no
     * meaning to its values.
     */
    @SerializedName("type_of_practice")
    private int typeOfPractice;
    @SerializedName("mci_reg_num")
    private String mciRegNum;
    @SerializedName("res_address_1")
    private String resAddress1;
    @SerializedName("res_address_2")
    private String resAddress2;
    /**
     * Numeric codes for city and state, kept apart from the String names in resCityName and
     * resStateName further down. The class never checks that a code matches its name.
     */
    @SerializedName("res_city")
    private int resCity;
    @SerializedName("res_state")
    private int resState;
    /**
     * resPincode is a String while hospitalPincode is an int, so the two are written with
     * different Parcel calls. Changing either type means changing the matching read and write as
     * well.
     */
    @SerializedName("res_pincode")
    private String resPincode;
    @SerializedName("num_dependents")
    private int numDependents;
    @SerializedName("experience")
    private int experience;
    @SerializedName("latest_degree")
    private String latestDegree;
    @SerializedName("specialisation")
    private String specialisation;
    @SerializedName("other_latest_degree")
    private String otherLatestDegree;
    @SerializedName("other_specialisation")
    private String otherSpecialisation;
    @SerializedName("year_graduation")
    private int yearGraduation;
    @SerializedName("purpose_loan")
    private String purposeLoan;
    @SerializedName("other_purpose_loan")
    private String otherPurposeLoan;
    @SerializedName("platform")
    private String platform;
    /**
     * The only long field. A ten-digit number such as 9876543210 is larger than the int maximum of
     * 2147483647, so it needs the wider type, and the Parcel code uses readLong and writeLong for
     * it. altMobileNo, by contrast, is a String.
     */
    @SerializedName("mobile_no")
    private long mobileNo;
    @SerializedName("alt_mobile_no")
    private String altMobileNo;
    @SerializedName("gender")
    private String gender;
    @SerializedName("dob")
    private String dob;
    @SerializedName("res_state_name")
    private String resStateName;
    @SerializedName("res_city_name")
    private String resCityName;
    /**
     * hospitalState1 and hospitalCity1 are Strings bound to their own keys, separate from the int
     * hospitalState and hospitalCity bound to hospital_state and hospital_city. The class keeps
     * the two pairs independent.
     */
    @SerializedName("hospital_state1")
    private String hospitalState1;
    @SerializedName("hospital_city1")
    private String hospitalCity1;
    @SerializedName("hospital_name")
    private String hospitalName;
    @SerializedName("hospital_address_1")
    private String hospitalAddress1;
    @SerializedName("hospital_address_2")
    private String hospitalAddress2;
    @SerializedName("hospital_state")
    private int hospitalState;
    @SerializedName("hospital_city")
    private int hospitalCity;
    @SerializedName("hospital_pincode")
    private int hospitalPincode;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this
     * explicit one is what lets Gson and other callers create an empty instance. On such an
     * instance every int and long starts at 0 and every String at null until it is filled in.
     */
    public LoanApplicationMPDetails() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading values back in the
     * exact sequence they were written, because a Parcel stores no field names. If id 7 and userId
     * 42 are written in that order, reading them in that order restores both. Swapping the two
     * reads would give id 42 and userId 7. Inserting or dropping a read shifts every later field
     * onto the wrong bytes.
     */
    protected LoanApplicationMPDetails(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        // readString returns null when a null was written, so String fields that were absent
        // before parcelling stay null afterwards.
        applicationId = in.readString();
        loanId = in.readString();
        loanAmount = in.readInt();
        loanType = in.readString();
        emailId = in.readString();
        noticePeriod = in.readString();
        repaymentDays = in.readInt();
        repaymentDate = in.readString();
        interestAmount = in.readInt();
        processingFee = in.readInt();
        gstOnProcessingFee = in.readInt();
        repaymentAmount = in.readInt();
        disbursementDate = in.readString();
        appointmentLetterUrl = in.readString();
        payslip1Url = in.readString();
        payslip2Url = in.readString();
        payslip3Url = in.readString();
        bankStatementUrl = in.readString();
        chequeUrl = in.readString();
        loanStatusId = in.readInt();
        description = in.readString();
        isActive = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        name = in.readString();
        employeeId = in.readString();
        loanPanNo = in.readString();
        loanAadharNo = in.readString();
        loanPanUrl = in.readString();
        loanAadharUrl = in.readString();
        loanProfileUrl = in.readString();
        loanUserName = in.readString();
        loanUserDob = in.readString();
        loanUserMaritalStatus = in.readString();
        loanUserSalary = in.readString();
        loanUserEmployeeId = in.readString();
        placeOfWork = in.readString();
        // The EMI pair sits here in both the read and the write sequence, after placeOfWork, so
        // both lists must keep that position.
        emiAmount = in.readInt();
        emiMonths = in.readInt();
        medicalUrl = in.readString();
        dlUrl = in.readString();
        voterUrl = in.readString();
        itreturnUrl = in.readString();
        electricityUrl = in.readString();
        rentUrl = in.readString();
        form16Url = in.readString();
        typeOfPractice = in.readInt();
        mciRegNum = in.readString();
        resAddress1 = in.readString();
        resAddress2 = in.readString();
        resCity = in.readInt();
        resState = in.readInt();
        resPincode = in.readString();
        numDependents = in.readInt();
        experience = in.readInt();
        latestDegree = in.readString();
        specialisation = in.readString();
        otherLatestDegree = in.readString();
        otherSpecialisation = in.readString();
        yearGraduation = in.readInt();
        purposeLoan = in.readString();
        otherPurposeLoan = in.readString();
        platform = in.readString();
        // Must stay readLong to match writeLong in writeToParcel. Reading an int here would take
        // only half of the eight bytes and misalign every field after it.
        mobileNo = in.readLong();
        altMobileNo = in.readString();
        gender = in.readString();
        dob = in.readString();
        resStateName = in.readString();
        resCityName = in.readString();
        hospitalState1 = in.readString();
        hospitalCity1 = in.readString();
        hospitalName = in.readString();
        hospitalAddress1 = in.readString();
        hospitalAddress2 = in.readString();
        // The last three reads are the int hospital fields, in the same order as the final three
        // writes in writeToParcel. A new field belongs at the same position in both lists, for
        // example appended after hospitalPincode in each.
        hospitalState = in.readInt();
        hospitalCity = in.readInt();
        hospitalPincode = in.readInt();
    }

    /**
     * Android looks up this public static final field, which must be named CREATOR, to rebuild
     * instances when the object arrives in an Intent extra or Bundle.
     */
    public static final Creator<LoanApplicationMPDetails> CREATOR = new Creator<LoanApplicationMPDetails>() {
        @Override
        public LoanApplicationMPDetails createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so all field-order rules live in that
            // constructor and in writeToParcel.
            return new LoanApplicationMPDetails(in);
        }

        @Override
        public LoanApplicationMPDetails[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the platform fills the
            // slots when it unparcels a list or array of these objects.
            return new LoanApplicationMPDetails[size];
        }
    };

    /**
     * The getters and setters below only read or assign the backing field, with no null checks,
     * copying or range limits. A setter can therefore leave the object in any state, for example a
     * negative loanAmount or a null applicationId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public int getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(int loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getNoticePeriod() {
        return noticePeriod;
    }

    public void setNoticePeriod(String noticePeriod) {
        this.noticePeriod = noticePeriod;
    }

    public int getRepaymentDays() {
        return repaymentDays;
    }

    public void setRepaymentDays(int repaymentDays) {
        this.repaymentDays = repaymentDays;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public int getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(int interestAmount) {
        this.interestAmount = interestAmount;
    }

    public int getProcessingFee() {
        return processingFee;
    }

    public void setProcessingFee(int processingFee) {
        this.processingFee = processingFee;
    }

    public int getGstOnProcessingFee() {
        return gstOnProcessingFee;
    }

    public void setGstOnProcessingFee(int gstOnProcessingFee) {
        this.gstOnProcessingFee = gstOnProcessingFee;
    }

    public int getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(int repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public String getDisbursementDate() {
        return disbursementDate;
    }

    public void setDisbursementDate(String disbursementDate) {
        this.disbursementDate = disbursementDate;
    }

    public String getAppointmentLetterUrl() {
        return appointmentLetterUrl;
    }

    public void setAppointmentLetterUrl(String appointmentLetterUrl) {
        this.appointmentLetterUrl = appointmentLetterUrl;
    }

    public String getPayslip1Url() {
        return payslip1Url;
    }

    public void setPayslip1Url(String payslip1Url) {
        this.payslip1Url = payslip1Url;
    }

    public String getPayslip2Url() {
        return payslip2Url;
    }

    public void setPayslip2Url(String payslip2Url) {
        this.payslip2Url = payslip2Url;
    }

    public String getPayslip3Url() {
        return payslip3Url;
    }

    public void setPayslip3Url(String payslip3Url) {
        this.payslip3Url = payslip3Url;
    }

    public String getBankStatementUrl() {
        return bankStatementUrl;
    }

    public void setBankStatementUrl(String bankStatementUrl) {
        this.bankStatementUrl = bankStatementUrl;
    }

    public String getChequeUrl() {
        return chequeUrl;
    }

    public void setChequeUrl(String chequeUrl) {
        this.chequeUrl = chequeUrl;
    }

    public int getLoanStatusId() {
        return loanStatusId;
    }

    public void setLoanStatusId(int loanStatusId) {
        this.loanStatusId = loanStatusId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored int unchanged, so a caller testing for activity must compare it against
     * whichever value the server uses.
     */
    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getLoanPanNo() {
        return loanPanNo;
    }

    public void setLoanPanNo(String loanPanNo) {
        this.loanPanNo = loanPanNo;
    }

    public String getLoanAadharNo() {
        return loanAadharNo;
    }

    public void setLoanAadharNo(String loanAadharNo) {
        this.loanAadharNo = loanAadharNo;
    }

    public String getLoanPanUrl() {
        return loanPanUrl;
    }

    public void setLoanPanUrl(String loanPanUrl) {
        this.loanPanUrl = loanPanUrl;
    }

    public String getLoanAadharUrl() {
        return loanAadharUrl;
    }

    public void setLoanAadharUrl(String loanAadharUrl) {
        this.loanAadharUrl = loanAadharUrl;
    }

    public String getLoanProfileUrl() {
        return loanProfileUrl;
    }

    public void setLoanProfileUrl(String loanProfileUrl) {
        this.loanProfileUrl = loanProfileUrl;
    }

    public String getLoanUserName() {
        return loanUserName;
    }

    public void setLoanUserName(String loanUserName) {
        this.loanUserName = loanUserName;
    }

    public String getLoanUserDob() {
        return loanUserDob;
    }

    public void setLoanUserDob(String loanUserDob) {
        this.loanUserDob = loanUserDob;
    }

    public String getLoanUserMaritalStatus() {
        return loanUserMaritalStatus;
    }

    public void setLoanUserMaritalStatus(String loanUserMaritalStatus) {
        this.loanUserMaritalStatus = loanUserMaritalStatus;
    }

    /**
     * Returns the raw String, which may be null if the JSON lacked the key; a caller that parses
     * it must handle null and any text that is not a number.
     */
    public String getLoanUserSalary() {
        return loanUserSalary;
    }

    public void setLoanUserSalary(String loanUserSalary) {
        this.loanUserSalary = loanUserSalary;
    }

    public String getLoanUserEmployeeId() {
        return loanUserEmployeeId;
    }

    public void setLoanUserEmployeeId(String loanUserEmployeeId) {
        this.loanUserEmployeeId = loanUserEmployeeId;
    }

    public String getPlaceOfWork() {
        return placeOfWork;
    }

    public void setPlaceOfWork(String placeOfWork) {
        this.placeOfWork = placeOfWork;
    }

    public int getEmiAmount() {
        return emiAmount;
    }

    public void setEmiAmount(int emiAmount) {
        this.emiAmount = emiAmount;
    }

    public int getEmiMonths() {
        return emiMonths;
    }

    public void setEmiMonths(int emiMonths) {
        this.emiMonths = emiMonths;
    }

    public String getMedicalUrl() {
        return medicalUrl;
    }

    public void setMedicalUrl(String medicalUrl) {
        this.medicalUrl = medicalUrl;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public String getVoterUrl() {
        return voterUrl;
    }

    public void setVoterUrl(String voterUrl) {
        this.voterUrl = voterUrl;
    }

    public String getItreturnUrl() {
        return itreturnUrl;
    }

    public void setItreturnUrl(String itreturnUrl) {
        this.itreturnUrl = itreturnUrl;
    }

    public String getElectricityUrl() {
        return electricityUrl;
    }

    public void setElectricityUrl(String electricityUrl) {
        this.electricityUrl = electricityUrl;
    }

    public String getRentUrl() {
        return rentUrl;
    }

    public void setRentUrl(String rentUrl) {
        this.rentUrl = rentUrl;
    }

    public String getForm16Url() {
        return form16Url;
    }

    public void setForm16Url(String form16Url) {
        this.form16Url = form16Url;
    }

    public int getTypeOfPractice() {
        return typeOfPractice;
    }

    public void setTypeOfPractice(int typeOfPractice) {
        this.typeOfPractice = typeOfPractice;
    }

    public String getMciRegNum() {
        return mciRegNum;
    }

    public void setMciRegNum(String mciRegNum) {
        this.mciRegNum = mciRegNum;
    }

    public String getResAddress1() {
        return resAddress1;
    }

    public void setResAddress1(String resAddress1) {
        this.resAddress1 = resAddress1;
    }

    public String getResAddress2() {
        return resAddress2;
    }

    public void setResAddress2(String resAddress2) {
        this.resAddress2 = resAddress2;
    }

    public int getResCity() {
        return resCity;
    }

    public void setResCity(int resCity) {
        this.resCity = resCity;
    }

    public int getResState() {
        return resState;
    }

    public void setResState(int resState) {
        this.resState = resState;
    }

    public String getResPincode() {
        return resPincode;
    }

    public void setResPincode(String resPincode) {
        this.resPincode = resPincode;
    }

    public int getNumDependents() {
        return numDependents;
    }

    public void setNumDependents(int numDependents) {
        this.numDependents = numDependents;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getLatestDegree() {
        return latestDegree;
    }

    public void setLatestDegree(String latestDegree) {
        this.latestDegree = latestDegree;
    }

    public String getSpecialisation() {
        return specialisation;
    }

    public void setSpecialisation(String specialisation) {
        this.specialisation = specialisation;
    }

    public String getOtherLatestDegree() {
        return otherLatestDegree;
    }

    public void setOtherLatestDegree(String otherLatestDegree) {
        this.otherLatestDegree = otherLatestDegree;
    }

    public String getOtherSpecialisation() {
        return otherSpecialisation;
    }

    public void setOtherSpecialisation(String otherSpecialisation) {
        this.otherSpecialisation = otherSpecialisation;
    }

    public int getYearGraduation() {
        return yearGraduation;
    }

    public void setYearGraduation(int yearGraduation) {
        this.yearGraduation = yearGraduation;
    }

    public String getPurposeLoan() {
        return purposeLoan;
    }

    public void setPurposeLoan(String purposeLoan) {
        this.purposeLoan = purposeLoan;
    }

    public String getOtherPurposeLoan() {
        return otherPurposeLoan;
    }

    public void setOtherPurposeLoan(String otherPurposeLoan) {
        this.otherPurposeLoan = otherPurposeLoan;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public long getMobileNo() {
        return mobileNo;
    }

    /**
     * Accepts any long, including 0 or negative values, and that value is what writeToParcel later
     * sends with writeLong.
     */
    public void setMobileNo(long mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAltMobileNo() {
        return altMobileNo;
    }

    public void setAltMobileNo(String altMobileNo) {
        this.altMobileNo = altMobileNo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getResStateName() {
        return resStateName;
    }

    public void setResStateName(String resStateName) {
        this.resStateName = resStateName;
    }

    public String getResCityName() {
        return resCityName;
    }

    public void setResCityName(String resCityName) {
        this.resCityName = resCityName;
    }

    public String getHospitalState1() {
        return hospitalState1;
    }

    public void setHospitalState1(String hospitalState1) {
        this.hospitalState1 = hospitalState1;
    }

    public String getHospitalCity1() {
        return hospitalCity1;
    }

    public void setHospitalCity1(String hospitalCity1) {
        this.hospitalCity1 = hospitalCity1;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalAddress1() {
        return hospitalAddress1;
    }

    public void setHospitalAddress1(String hospitalAddress1) {
        this.hospitalAddress1 = hospitalAddress1;
    }

    public String getHospitalAddress2() {
        return hospitalAddress2;
    }

    public void setHospitalAddress2(String hospitalAddress2) {
        this.hospitalAddress2 = hospitalAddress2;
    }

    public int getHospitalState() {
        return hospitalState;
    }

    public void setHospitalState(int hospitalState) {
        this.hospitalState = hospitalState;
    }

    public int getHospitalCity() {
        return hospitalCity;
    }

    public void setHospitalCity(int hospitalCity) {
        this.hospitalCity = hospitalCity;
    }

    public int getHospitalPincode() {
        return hospitalPincode;
    }

    public void setHospitalPincode(int hospitalPincode) {
        this.hospitalPincode = hospitalPincode;
    }

    /**
     * Returns 0 because the object carries no file descriptors; every field is an int, a long or a
     * String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        // writeString accepts null, so String fields need no null checks before writing.
        dest.writeString(applicationId);
        dest.writeString(loanId);
        dest.writeInt(loanAmount);
        dest.writeString(loanType);
        dest.writeString(emailId);
        dest.writeString(noticePeriod);
        dest.writeInt(repaymentDays);
        dest.writeString(repaymentDate);
        dest.writeInt(interestAmount);
        dest.writeInt(processingFee);
        dest.writeInt(gstOnProcessingFee);
        dest.writeInt(repaymentAmount);
        dest.writeString(disbursementDate);
        dest.writeString(appointmentLetterUrl);
        dest.writeString(payslip1Url);
        dest.writeString(payslip2Url);
        dest.writeString(payslip3Url);
        dest.writeString(bankStatementUrl);
        dest.writeString(chequeUrl);
        dest.writeInt(loanStatusId);
        dest.writeString(description);
        dest.writeInt(isActive);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(name);
        dest.writeString(employeeId);
        dest.writeString(loanPanNo);
        dest.writeString(loanAadharNo);
        dest.writeString(loanPanUrl);
        dest.writeString(loanAadharUrl);
        dest.writeString(loanProfileUrl);
        dest.writeString(loanUserName);
        dest.writeString(loanUserDob);
        dest.writeString(loanUserMaritalStatus);
        dest.writeString(loanUserSalary);
        dest.writeString(loanUserEmployeeId);
        dest.writeString(placeOfWork);
        dest.writeInt(emiAmount);
        dest.writeInt(emiMonths);
        dest.writeString(medicalUrl);
        dest.writeString(dlUrl);
        dest.writeString(voterUrl);
        dest.writeString(itreturnUrl);
        dest.writeString(electricityUrl);
        dest.writeString(rentUrl);
        dest.writeString(form16Url);
        dest.writeInt(typeOfPractice);
        dest.writeString(mciRegNum);
        dest.writeString(resAddress1);
        dest.writeString(resAddress2);
        dest.writeInt(resCity);
        dest.writeInt(resState);
        dest.writeString(resPincode);
        dest.writeInt(numDependents);
        dest.writeInt(experience);
        dest.writeString(latestDegree);
        dest.writeString(specialisation);
        dest.writeString(otherLatestDegree);
        dest.writeString(otherSpecialisation);
        dest.writeInt(yearGraduation);
        dest.writeString(purposeLoan);
        dest.writeString(otherPurposeLoan);
        dest.writeString(platform);
        // Paired with readLong in the constructor; keeping the long type on both sides keeps the
        // fields after it aligned.
        dest.writeLong(mobileNo);
        dest.writeString(altMobileNo);
        dest.writeString(gender);
        dest.writeString(dob);
        dest.writeString(resStateName);
        dest.writeString(resCityName);
        dest.writeString(hospitalState1);
        dest.writeString(hospitalCity1);
        dest.writeString(hospitalName);
        dest.writeString(hospitalAddress1);
        dest.writeString(hospitalAddress2);
        dest.writeInt(hospitalState);
        dest.writeInt(hospitalCity);
        // The final value written. The constructor ends with the matching readInt, so the write
        // and read sequences are the same length.
        dest.writeInt(hospitalPincode);
    }
}
