/*
 * Holds one user profile record that Gson fills from JSON and Android can pass between components
 * as a Parcelable. Each field's JSON key comes from its @SerializedName annotation. Parcelling is
 * two mirror-image routines: writeToParcel writes every field in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. The getters
 * and setters only read and assign fields, so the object holds no derived or shared state beyond
 * its own values.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Plain mutable bean with no validation. Any setter accepts any value, including null for String
 * fields, and both parcelling routines carry nulls through unchanged.
 */
public class UserProfileMPDetails implements Parcelable {

    /**
     * Android finds this static field by reflection when it unparcels the type, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<UserProfileMPDetails> CREATOR = new Creator<UserProfileMPDetails>() {
        @Override
        public UserProfileMPDetails createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the parcel's values in the order
            // writeToParcel produced them.
            return new UserProfileMPDetails(in);
        }

        @Override
        public UserProfileMPDetails[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null. Android fills
            // them afterwards by calling createFromParcel for each element.
            return new UserProfileMPDetails[size];
        }
    };
    /**
     * Primitive fields such as this int are never null. When the JSON omits the key or sends null,
     * Gson leaves the field at its default of 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Kept as a long because a ten-digit number such as 9876543210 exceeds Integer.MAX_VALUE
     * (2147483647) and would not fit in an int. Parcelling must use writeLong and readLong for
     * this field.
     */
    @SerializedName("mobile_no")
    private long mobileNo;

    @SerializedName("email")
    private String email;

    @SerializedName("dob")
    private String dob;

    @SerializedName("gender")
    private String gender;

    /**
     * A separate field from companyname further down. Gson treats "company_name" and "companyname"
     * as distinct keys, so each is filled only from its own key.
     */
    @SerializedName("company_name")
    private String companyName;

    @SerializedName("web_url")
    private String webUrl;

    @SerializedName("employee_id")
    private String employeeId;

    @SerializedName("profile_pic_url")
    private String profilePicUrl;

    @SerializedName("pan_no")
    private String panNo;

    @SerializedName("aadhar_no")
    private String aadharNo;

    @SerializedName("pancard_url")
    private String pancardUrl;

    @SerializedName("aadharcard_url")
    private String aadharcardUrl;

    @SerializedName("marital_status")
    private String maritalStatus;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("gross_salary")
    private String grossSalary;

    @SerializedName("notice_period")
    private String noticePeriod;

    @SerializedName("mci_reg_num")
    private String mciRegNum;

    @SerializedName("alt_mobile_no")
    private String altMobileNo;

    @SerializedName("res_address_1")
    private String resAddress1;

    @SerializedName("res_address_2")
    private String resAddress2;

    /**
     * Numeric value, unlike the String held in res_city_name under the key "res_city_name". The
     * two are filled independently and nothing here checks that they agree.
     */
    @SerializedName("res_city")
    private int resCity;

    @SerializedName("res_state")
    private int resState;

    /**
     * Stored as text, while hospitalPincode is an int. The text form keeps a value like "012345"
     * as given, but the int form would hold 12345.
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

    @SerializedName("type_of_practice")
    private int typeOfPractice;

    /**
     * The JSON key "companyname" has no underscore. It is a different key from "company_name",
     * which feeds companyName.
     */
    @SerializedName("companyname")
    private String companyname;

    @SerializedName("application_id")
    private String applicationId;

    @SerializedName("user_id")
    private int userId;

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
     * An int, not a boolean, so it holds whatever number the JSON supplies, with 0 when the key is
     * absent.
     */
    @SerializedName("visible")
    private int visible;

    @SerializedName("created_date")
    private String createdDate;

    @SerializedName("updated_date")
    private String updatedDate;

    @SerializedName("contact_email")
    private String contactEmail;

    @SerializedName("contact_phone")
    private String contactPhone;

    /**
     * The only one of the four location-name fields whose Java name is camelCase. The other three
     * keep the underscore spelling of their JSON keys, and their accessors follow that spelling.
     */
    @SerializedName("res_state_name")
    private String resStateName;

    @SerializedName("res_city_name")
    private String res_city_name;

    @SerializedName("hospital_state_name")
    private String hospital_state_name;

    @SerializedName("hospital_city_name")
    private String hospital_city_name;

    /**
     * Gson can build instances through this no-argument constructor and then set the fields by
     * reflection. Fields that have no matching JSON key keep their Java defaults: null for Strings
     * and 0 for int and long.
     */
    public UserProfileMPDetails() {
    }

    /**
     * Reads values strictly in sequence, so the order and the primitive type of each read here
     * must match the write calls in writeToParcel one for one. Swapping two reads, or reading an
     * int where a String was written, shifts every later field onto the wrong data.
     */
    protected UserProfileMPDetails(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // The only long in the sequence. It pairs with writeLong(mobileNo) in the same position.
        mobileNo = in.readLong();
        email = in.readString();
        dob = in.readString();
        gender = in.readString();
        companyName = in.readString();
        webUrl = in.readString();
        employeeId = in.readString();
        profilePicUrl = in.readString();
        panNo = in.readString();
        aadharNo = in.readString();
        pancardUrl = in.readString();
        aadharcardUrl = in.readString();
        maritalStatus = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        grossSalary = in.readString();
        noticePeriod = in.readString();
        mciRegNum = in.readString();
        altMobileNo = in.readString();
        resAddress1 = in.readString();
        resAddress2 = in.readString();
        // resCity comes before resState here and in writeToParcel. The order must stay identical
        // in both methods even though the JSON declares the two fields in the same order.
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
        typeOfPractice = in.readInt();
        companyname = in.readString();
        applicationId = in.readString();
        userId = in.readInt();
        hospitalName = in.readString();
        hospitalAddress1 = in.readString();
        hospitalAddress2 = in.readString();
        // The hospital location is read as state, city, pincode. This differs from the residential
        // pair above, which is city then state, so the order is copied from the write side and not
        // from any common pattern.
        hospitalState = in.readInt();
        hospitalCity = in.readInt();
        hospitalPincode = in.readInt();
        visible = in.readInt();
        createdDate = in.readString();
        updatedDate = in.readString();
        contactEmail = in.readString();
        contactPhone = in.readString();
        resStateName = in.readString();
        res_city_name = in.readString();
        hospital_state_name = in.readString();
        // The last read matches the last write. Any field added to the class must be appended in
        // the same position in both methods, or it is silently left at its default after a round
        // trip.
        hospital_city_name = in.readString();
    }

    /**
     * Returns the same static instance as the CREATOR field. It adds no behaviour.
     */
    public static Creator<UserProfileMPDetails> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives and Strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the exact order the Parcel constructor reads them. The flags argument
        // is ignored because the written fields are all primitives and Strings.
        dest.writeInt(id);
        dest.writeString(name);
        // Must stay writeLong so that it matches readLong(). The long is written as eight bytes,
        // and using writeInt here would misalign every value read after it.
        dest.writeLong(mobileNo);
        dest.writeString(email);
        dest.writeString(dob);
        // Null Strings are written and later read back as null, so an unset field survives a
        // parcel round trip as null and not as an empty string.
        dest.writeString(gender);
        dest.writeString(companyName);
        dest.writeString(webUrl);
        dest.writeString(employeeId);
        dest.writeString(profilePicUrl);
        dest.writeString(panNo);
        dest.writeString(aadharNo);
        dest.writeString(pancardUrl);
        dest.writeString(aadharcardUrl);
        dest.writeString(maritalStatus);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(grossSalary);
        dest.writeString(noticePeriod);
        dest.writeString(mciRegNum);
        dest.writeString(altMobileNo);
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
        dest.writeInt(typeOfPractice);
        dest.writeString(companyname);
        dest.writeString(applicationId);
        // userId is written as its own int, separately from id at the start of the sequence. The
        // two are independent values taken from the "user_id" and "id" keys.
        dest.writeInt(userId);
        dest.writeString(hospitalName);
        dest.writeString(hospitalAddress1);
        dest.writeString(hospitalAddress2);
        dest.writeInt(hospitalState);
        dest.writeInt(hospitalCity);
        dest.writeInt(hospitalPincode);
        dest.writeInt(visible);
        dest.writeString(createdDate);
        dest.writeString(updatedDate);
        dest.writeString(contactEmail);
        dest.writeString(contactPhone);
        dest.writeString(resStateName);
        dest.writeString(res_city_name);
        dest.writeString(hospital_state_name);
        // Final write. Keep this method and the Parcel constructor changed together, entry for
        // entry.
        dest.writeString(hospital_city_name);
    }

    /**
     * Returns null if neither Gson nor a setter ever assigned the field.
     */
    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getAadharcardUrl() {
        return aadharcardUrl;
    }

    public void setAadharcardUrl(String aadharcardUrl) {
        this.aadharcardUrl = aadharcardUrl;
    }

    public String getAltMobileNo() {
        return altMobileNo;
    }

    public void setAltMobileNo(String altMobileNo) {
        this.altMobileNo = altMobileNo;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Reads the value taken from the "company_name" key. The getter below, getCompanyname, differs
     * only in letter case and reads the "companyname" key instead.
     */
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGrossSalary() {
        return grossSalary;
    }

    public void setGrossSalary(String grossSalary) {
        this.grossSalary = grossSalary;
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

    /**
     * Returns the numeric hospital_city value. The matching display text is returned separately by
     * getHospital_city_name.
     */
    public int getHospitalCity() {
        return hospitalCity;
    }

    public void setHospitalCity(int hospitalCity) {
        this.hospitalCity = hospitalCity;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Returns an int, so any leading zero present in the source text is not kept.
     */
    public int getHospitalPincode() {
        return hospitalPincode;
    }

    public void setHospitalPincode(int hospitalPincode) {
        this.hospitalPincode = hospitalPincode;
    }

    public int getHospitalState() {
        return hospitalState;
    }

    public void setHospitalState(int hospitalState) {
        this.hospitalState = hospitalState;
    }

    /**
     * The accessor names keep the field's underscore spelling. Code that calls them must use this
     * exact spelling.
     */
    public String getHospital_city_name() {
        return hospital_city_name;
    }

    public void setHospital_city_name(String hospital_city_name) {
        this.hospital_city_name = hospital_city_name;
    }

    public String getHospital_state_name() {
        return hospital_state_name;
    }

    public void setHospital_state_name(String hospital_state_name) {
        this.hospital_state_name = hospital_state_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLatestDegree() {
        return latestDegree;
    }

    public void setLatestDegree(String latestDegree) {
        this.latestDegree = latestDegree;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMciRegNum() {
        return mciRegNum;
    }

    public void setMciRegNum(String mciRegNum) {
        this.mciRegNum = mciRegNum;
    }

    /**
     * Returns a primitive long. An absent value reads as 0, never as null.
     */
    public long getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(long mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoticePeriod() {
        return noticePeriod;
    }

    public void setNoticePeriod(String noticePeriod) {
        this.noticePeriod = noticePeriod;
    }

    public int getNumDependents() {
        return numDependents;
    }

    public void setNumDependents(int numDependents) {
        this.numDependents = numDependents;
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

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getPancardUrl() {
        return pancardUrl;
    }

    public void setPancardUrl(String pancardUrl) {
        this.pancardUrl = pancardUrl;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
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

    /**
     * Returns the residential pincode as text, unlike getHospitalPincode, which returns an int.
     */
    public String getResPincode() {
        return resPincode;
    }

    public void setResPincode(String resPincode) {
        this.resPincode = resPincode;
    }

    public int getResState() {
        return resState;
    }

    public void setResState(int resState) {
        this.resState = resState;
    }

    /**
     * The camelCase sibling of getRes_city_name. Both return display text, separate from the
     * numeric getResState and getResCity.
     */
    public String getResStateName() {
        return resStateName;
    }

    public void setResStateName(String resStateName) {
        this.resStateName = resStateName;
    }

    public String getRes_city_name() {
        return res_city_name;
    }

    public void setRes_city_name(String res_city_name) {
        this.res_city_name = res_city_name;
    }

    public String getSpecialisation() {
        return specialisation;
    }

    public void setSpecialisation(String specialisation) {
        this.specialisation = specialisation;
    }

    public int getTypeOfPractice() {
        return typeOfPractice;
    }

    public void setTypeOfPractice(int typeOfPractice) {
        this.typeOfPractice = typeOfPractice;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the raw int exactly as received. Nothing in this class maps it to true or false.
     */
    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getYearGraduation() {
        return yearGraduation;
    }

    /**
     * Accepts any int with no range check, and the value is carried unchanged through parcelling.
     */
    public void setYearGraduation(int yearGraduation) {
        this.yearGraduation = yearGraduation;
    }
}
