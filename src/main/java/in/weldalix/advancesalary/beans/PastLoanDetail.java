/*
 * Carries one past loan application record as 46 String fields, filled from JSON by Gson through
 * the uppercase keys in @SerializedName, and passed between Android components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The two sequences must stay in step
 * or values land in the wrong fields. The getters and setters are plain accessors listed
 * alphabetically, which has no bearing on the parcel order.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A Parcel carries no field names, only a sequence of values, so correctness rests entirely on the
 * read and write order.
 */
public class PastLoanDetail implements Parcelable {

    /**
     * Each field maps to the JSON key in its annotation, not to its own name, so renaming a field
     * leaves Gson parsing unchanged while changing a key breaks it.
     */
    @SerializedName("APPNO")
    private String appno;
    @SerializedName("PRD")
    private String prd;
    @SerializedName("TEN")
    private String ten;
    @SerializedName("LOA")
    private String loa;
    @SerializedName("LOP")
    private String lop;
    @SerializedName("FON")
    private String fon;
    @SerializedName("LSN")
    private String lsn;
    @SerializedName("SEX")
    private String sex;
    @SerializedName("DOB")
    private String dob;
    @SerializedName("MAS")
    private String mas;
    @SerializedName("HEL")
    private String hel;
    @SerializedName("NOD")
    private String nod;
    @SerializedName("PROC")
    private String proc;
    @SerializedName("SLC")
    private String slc;
    @SerializedName("SNM")
    private String snm;
    @SerializedName("PRTFCODE")
    private String prtfcode;
    @SerializedName("APL")
    private String apl;
    @SerializedName("A1")
    private String a1;
    @SerializedName("A2")
    private String a2;
    @SerializedName("CIT")
    private String cit;
    @SerializedName("STA")
    private String sta;
    @SerializedName("POSCD")
    private String poscd;
    @SerializedName("PH")
    private String ph;
    @SerializedName("EX1")
    private String ex1;
    @SerializedName("EX2")
    private String ex2;
    @SerializedName("EMAILI")
    private String emaili;
    @SerializedName("MOBN")
    private String mobn;
    @SerializedName("ENM")
    private String enm;
    @SerializedName("EMPNM")
    private String empnm;
    @SerializedName("ORTY")
    private String orty;
    @SerializedName("ITY")
    private String ity;
    @SerializedName("PAN")
    private String pan;
    @SerializedName("UID1")
    private String uid1;
    @SerializedName("IFSC")
    private String ifsc;
    @SerializedName("SBAC")
    private String sbac;
    @SerializedName("BRNM")
    private String brnm;
    @SerializedName("BRNMM")
    private String brnmm;
    @SerializedName("REGS")
    private String regs;
    /**
     * Kept as a String like every other field here, so no numeric parsing or validation happens in
     * this class.
     */
    @SerializedName("GSAL")
    private String gsal;
    @SerializedName("SUBSTAGE")
    private String substage;
    /**
     * DTSTATUS and DTSUBMIT use the same spelling as their JSON keys, which is why their accessors
     * are getDTSTATUS and setDTSTATUS rather than camel case.
     */
    @SerializedName("DTSTATUS")
    private String DTSTATUS;
    @SerializedName("DTSUBMIT")
    private String DTSUBMIT;
    /**
     * From here on the field names differ from their keys: OTHEMP feeds otherCompany, HRCP feeds
     * hrContactNo, HRCE feeds hrEmail and HRCN feeds hrContactName.
     */
    @SerializedName("OTHEMP")
    private String otherCompany;
    @SerializedName("HRCP")
    private String hrContactNo;
    @SerializedName("HRCE")
    private String hrEmail;
    @SerializedName("HRCN")
    private String hrContactName;

    /**
     * No-argument constructor for Gson and for callers that fill the object through setters; every
     * field stays null until parsed or set.
     */
    public PastLoanDetail() {
    }

    /**
     * Rebuilds an instance from a Parcel by reading 46 strings in exactly the order writeToParcel
     * wrote them. Position alone decides which field each value lands in: if prd were read before
     * appno here while still written after it, appno would receive the prd value and prd the appno
     * value, with no error raised.
     */
    protected PastLoanDetail(Parcel in) {
        // readString returns null when null was written, so fields absent from the JSON survive
        // the round trip as null.
        appno = in.readString();
        prd = in.readString();
        ten = in.readString();
        loa = in.readString();
        lop = in.readString();
        fon = in.readString();
        lsn = in.readString();
        sex = in.readString();
        dob = in.readString();
        mas = in.readString();
        hel = in.readString();
        nod = in.readString();
        proc = in.readString();
        slc = in.readString();
        snm = in.readString();
        prtfcode = in.readString();
        apl = in.readString();
        a1 = in.readString();
        a2 = in.readString();
        cit = in.readString();
        sta = in.readString();
        poscd = in.readString();
        ph = in.readString();
        ex1 = in.readString();
        ex2 = in.readString();
        emaili = in.readString();
        mobn = in.readString();
        enm = in.readString();
        empnm = in.readString();
        orty = in.readString();
        ity = in.readString();
        pan = in.readString();
        uid1 = in.readString();
        ifsc = in.readString();
        sbac = in.readString();
        brnm = in.readString();
        brnmm = in.readString();
        regs = in.readString();
        gsal = in.readString();
        // The last six reads, substage through hrContactName, mirror the last six writes; a new
        // field must be added to both methods at the same position.
        substage = in.readString();
        DTSTATUS = in.readString();
        DTSUBMIT = in.readString();
        otherCompany = in.readString();
        hrContactNo = in.readString();
        hrEmail = in.readString();
        hrContactName = in.readString();
    }

    /**
     * Writes all 46 fields as strings in declaration order; flags is unused because no field is
     * itself Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields need no guard here.
        dest.writeString(appno);
        dest.writeString(prd);
        dest.writeString(ten);
        dest.writeString(loa);
        dest.writeString(lop);
        dest.writeString(fon);
        dest.writeString(lsn);
        dest.writeString(sex);
        dest.writeString(dob);
        dest.writeString(mas);
        dest.writeString(hel);
        dest.writeString(nod);
        dest.writeString(proc);
        dest.writeString(slc);
        dest.writeString(snm);
        dest.writeString(prtfcode);
        dest.writeString(apl);
        dest.writeString(a1);
        dest.writeString(a2);
        dest.writeString(cit);
        dest.writeString(sta);
        dest.writeString(poscd);
        dest.writeString(ph);
        dest.writeString(ex1);
        dest.writeString(ex2);
        dest.writeString(emaili);
        dest.writeString(mobn);
        dest.writeString(enm);
        dest.writeString(empnm);
        dest.writeString(orty);
        dest.writeString(ity);
        dest.writeString(pan);
        dest.writeString(uid1);
        dest.writeString(ifsc);
        dest.writeString(sbac);
        dest.writeString(brnm);
        dest.writeString(brnmm);
        dest.writeString(regs);
        dest.writeString(gsal);
        dest.writeString(substage);
        dest.writeString(DTSTATUS);
        dest.writeString(DTSUBMIT);
        dest.writeString(otherCompany);
        dest.writeString(hrContactNo);
        dest.writeString(hrEmail);
        // Being the last write, hrContactName must also be the last string the Parcel constructor
        // reads.
        dest.writeString(hrContactName);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this public static field by the name CREATOR when unmarshalling a
     * PastLoanDetail, so it must keep this name and type.
     */
    public static final Creator<PastLoanDetail> CREATOR = new Creator<PastLoanDetail>() {
        @Override
        public PastLoanDetail createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the fields in
            // writeToParcel order.
            return new PastLoanDetail(in);
        }

        @Override
        public PastLoanDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a parcel holds an array
            // of these objects.
            return new PastLoanDetail[size];
        }
    };

    /**
     * Accessors run alphabetically by field name from here on; each getter returns the stored
     * String as is, which may be null.
     */
    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getApl() {
        return apl;
    }

    public String getAppno() {
        return appno;
    }

    public String getBrnm() {
        return brnm;
    }

    public String getBrnmm() {
        return brnmm;
    }

    public String getCit() {
        return cit;
    }

    public String getDTSTATUS() {
        return DTSTATUS;
    }

    public String getDTSUBMIT() {
        return DTSUBMIT;
    }

    public String getDob() {
        return dob;
    }

    public String getEmaili() {
        return emaili;
    }

    public String getEmpnm() {
        return empnm;
    }

    public String getEnm() {
        return enm;
    }

    public String getEx1() {
        return ex1;
    }

    public String getEx2() {
        return ex2;
    }

    public String getFon() {
        return fon;
    }

    public String getGsal() {
        return gsal;
    }

    public String getHel() {
        return hel;
    }

    public String getHrContactName() {
        return hrContactName;
    }

    public String getHrContactNo() {
        return hrContactNo;
    }

    public String getHrEmail() {
        return hrEmail;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getIty() {
        return ity;
    }

    public String getLoa() {
        return loa;
    }

    public String getLop() {
        return lop;
    }

    public String getLsn() {
        return lsn;
    }

    public String getMas() {
        return mas;
    }

    public String getMobn() {
        return mobn;
    }

    public String getNod() {
        return nod;
    }

    public String getOrty() {
        return orty;
    }

    public String getOtherCompany() {
        return otherCompany;
    }

    public String getPan() {
        return pan;
    }

    public String getPh() {
        return ph;
    }

    public String getPoscd() {
        return poscd;
    }

    public String getPrd() {
        return prd;
    }

    public String getProc() {
        return proc;
    }

    public String getPrtfcode() {
        return prtfcode;
    }

    public String getRegs() {
        return regs;
    }

    public String getSbac() {
        return sbac;
    }

    public String getSex() {
        return sex;
    }

    public String getSlc() {
        return slc;
    }

    public String getSnm() {
        return snm;
    }

    public String getSta() {
        return sta;
    }

    public String getSubstage() {
        return substage;
    }

    public String getTen() {
        return ten;
    }

    public String getUid1() {
        return uid1;
    }

    /**
     * Setters store the given value with no checks, so null or empty strings are kept and later
     * written to a parcel unchanged.
     */
    public void setA1(String a1) {
        this.a1 = a1;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public void setApl(String apl) {
        this.apl = apl;
    }

    public void setAppno(String appno) {
        this.appno = appno;
    }

    public void setBrnm(String brnm) {
        this.brnm = brnm;
    }

    public void setBrnmm(String brnmm) {
        this.brnmm = brnmm;
    }

    public void setCit(String cit) {
        this.cit = cit;
    }

    public void setDTSTATUS(String DTSTATUS) {
        this.DTSTATUS = DTSTATUS;
    }

    public void setDTSUBMIT(String DTSUBMIT) {
        this.DTSUBMIT = DTSUBMIT;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmaili(String emaili) {
        this.emaili = emaili;
    }

    public void setEmpnm(String empnm) {
        this.empnm = empnm;
    }

    public void setEnm(String enm) {
        this.enm = enm;
    }

    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public void setEx2(String ex2) {
        this.ex2 = ex2;
    }

    public void setFon(String fon) {
        this.fon = fon;
    }

    public void setGsal(String gsal) {
        this.gsal = gsal;
    }

    public void setHel(String hel) {
        this.hel = hel;
    }

    public void setHrContactName(String hrContactName) {
        this.hrContactName = hrContactName;
    }

    public void setHrContactNo(String hrContactNo) {
        this.hrContactNo = hrContactNo;
    }

    public void setHrEmail(String hrEmail) {
        this.hrEmail = hrEmail;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setIty(String ity) {
        this.ity = ity;
    }

    public void setLoa(String loa) {
        this.loa = loa;
    }

    public void setLop(String lop) {
        this.lop = lop;
    }

    public void setLsn(String lsn) {
        this.lsn = lsn;
    }

    public void setMas(String mas) {
        this.mas = mas;
    }

    public void setMobn(String mobn) {
        this.mobn = mobn;
    }

    public void setNod(String nod) {
        this.nod = nod;
    }

    public void setOrty(String orty) {
        this.orty = orty;
    }

    public void setOtherCompany(String otherCompany) {
        this.otherCompany = otherCompany;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public void setPoscd(String poscd) {
        this.poscd = poscd;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setProc(String proc) {
        this.proc = proc;
    }

    public void setPrtfcode(String prtfcode) {
        this.prtfcode = prtfcode;
    }

    public void setRegs(String regs) {
        this.regs = regs;
    }

    public void setSbac(String sbac) {
        this.sbac = sbac;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSlc(String slc) {
        this.slc = slc;
    }

    public void setSnm(String snm) {
        this.snm = snm;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public void setSubstage(String substage) {
        this.substage = substage;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public void setUid1(String uid1) {
        this.uid1 = uid1;
    }
}
