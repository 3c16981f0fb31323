/*
 * Holds one loan record that Gson fills from JSON through upper-case @SerializedName keys and that
 * can be passed between Android components as a Parcelable. Every field is a String, so values
 * arrive and leave as raw text with no parsing. writeToParcel writes the fields one after another
 * and the Parcel constructor, reached through CREATOR, reads them back in the same sequence. The
 * two lists must stay in lockstep: a parcel carries no field names, so a skipped or swapped entry
 * shifts every later value into the wrong field. Setters let code fill or change a record without
 * any JSON.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Fields can be read and replaced through public getters and setters, none of which validates or
 * trims its input.
 */
public class AsLoanDetail implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild objects from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AsLoanDetail> CREATOR = new Parcelable.Creator<AsLoanDetail>() {
        @Override
        public AsLoanDetail createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, which consumes the values in the fixed order.
            return new AsLoanDetail(parcel);
        }

        @Override
        public AsLoanDetail[] newArray(int i) {
            return new AsLoanDetail[i];
        }
    };
    /**
     * Keys are upper case and matched exactly, so a reply using "appno" in lower case would leave
     * this field null.
     */
    @SerializedName("APPNO")
    private String appno;
    @SerializedName("PRD")
    private String prd;
    @SerializedName("TEN")
    private String ten;
    @SerializedName("TFRQ")
    private String tfrq;
    @SerializedName("LOA")
    private String loa;
    @SerializedName("INTR")
    private String intr;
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
    @SerializedName("LANNO")
    private String lanno;
    @SerializedName("APL")
    private String apl;
    @SerializedName("CUSTNO")
    private String custno;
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
    @SerializedName("SUBSTAGE")
    private String substage;
    @SerializedName("PAN")
    private String pan;
    /**
     * The JSON key "UID1" feeds the field and accessors named uid; the Java name carries no digit.
     */
    @SerializedName("UID1")
    private String uid;
    @SerializedName("REGS")
    private String regs;
    @SerializedName("GSAL")
    private String gsal;
    @SerializedName("IFSC")
    private String ifsc;
    @SerializedName("SBAC")
    private String sbac;
    @SerializedName("BRNM")
    private String brnm;
    @SerializedName("BRNMM")
    private String brnmm;
    @SerializedName("OTHEMP")
    private String othemp;
    @SerializedName("HRCN")
    private String hrcn;
    @SerializedName("HRCE")
    private String hrce;
    @SerializedName("HRCP")
    private String hrcp;

    /**
     * Used when Gson or calling code creates a record; every field starts null until parsing or a
     * setter fills it.
     */
    public AsLoanDetail() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Parcel.readString returns
     * null where a null was written, so unset fields survive the round trip as null. Nothing in
     * the stream identifies the fields, so a mismatch in order is misread silently rather than
     * rejected; a new field needs a read here and a write in writeToParcel at the same position.
     */
    protected AsLoanDetail(Parcel parcel) {
        appno = parcel.readString();
        prd = parcel.readString();
        ten = parcel.readString();
        tfrq = parcel.readString();
        loa = parcel.readString();
        intr = parcel.readString();
        lop = parcel.readString();
        fon = parcel.readString();
        lsn = parcel.readString();
        sex = parcel.readString();
        dob = parcel.readString();
        mas = parcel.readString();
        hel = parcel.readString();
        nod = parcel.readString();
        proc = parcel.readString();
        slc = parcel.readString();
        snm = parcel.readString();
        prtfcode = parcel.readString();
        lanno = parcel.readString();
        apl = parcel.readString();
        custno = parcel.readString();
        a1 = parcel.readString();
        a2 = parcel.readString();
        cit = parcel.readString();
        sta = parcel.readString();
        poscd = parcel.readString();
        ph = parcel.readString();
        ex1 = parcel.readString();
        ex2 = parcel.readString();
        emaili = parcel.readString();
        mobn = parcel.readString();
        enm = parcel.readString();
        empnm = parcel.readString();
        orty = parcel.readString();
        ity = parcel.readString();
        substage = parcel.readString();
        pan = parcel.readString();
        uid = parcel.readString();
        regs = parcel.readString();
        gsal = parcel.readString();
        ifsc = parcel.readString();
        sbac = parcel.readString();
        brnm = parcel.readString();
        brnmm = parcel.readString();
        othemp = parcel.readString();
        hrcn = parcel.readString();
        hrce = parcel.readString();
        hrcp = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the stored value unchanged, which is null when neither JSON nor a setter
     * supplied it.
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

    public String getCustno() {
        return custno;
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

    public String getHrce() {
        return hrce;
    }

    public String getHrcn() {
        return hrcn;
    }

    public String getHrcp() {
        return hrcp;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getIntr() {
        return intr;
    }

    public String getIty() {
        return ity;
    }

    public String getLanno() {
        return lanno;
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

    public String getOthemp() {
        return othemp;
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

    public String getTfrq() {
        return tfrq;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Setters store the argument as given, null included; a null set here is written to a parcel
     * and read back as null.
     */
    public void setA1(String str) {
        this.a1 = str;
    }

    public void setA2(String str) {
        this.a2 = str;
    }

    public void setApl(String str) {
        this.apl = str;
    }

    public void setAppno(String str) {
        this.appno = str;
    }

    public void setBrnm(String str) {
        this.brnm = str;
    }

    public void setBrnmm(String str) {
        this.brnmm = str;
    }

    public void setCit(String str) {
        this.cit = str;
    }

    public void setCustno(String str) {
        this.custno = str;
    }

    public void setDob(String str) {
        this.dob = str;
    }

    public void setEmaili(String str) {
        this.emaili = str;
    }

    public void setEmpnm(String str) {
        this.empnm = str;
    }

    public void setEnm(String str) {
        this.enm = str;
    }

    public void setEx1(String str) {
        this.ex1 = str;
    }

    public void setEx2(String str) {
        this.ex2 = str;
    }

    public void setFon(String str) {
        this.fon = str;
    }

    public void setGsal(String str) {
        this.gsal = str;
    }

    public void setHel(String str) {
        this.hel = str;
    }

    public void setHrce(String str) {
        this.hrce = str;
    }

    public void setHrcn(String str) {
        this.hrcn = str;
    }

    public void setHrcp(String str) {
        this.hrcp = str;
    }

    public void setIfsc(String str) {
        this.ifsc = str;
    }

    public void setIntr(String str) {
        this.intr = str;
    }

    public void setIty(String str) {
        this.ity = str;
    }

    public void setLanno(String str) {
        this.lanno = str;
    }

    public void setLoa(String str) {
        this.loa = str;
    }

    public void setLop(String str) {
        this.lop = str;
    }

    public void setLsn(String str) {
        this.lsn = str;
    }

    public void setMas(String str) {
        this.mas = str;
    }

    public void setMobn(String str) {
        this.mobn = str;
    }

    public void setNod(String str) {
        this.nod = str;
    }

    public void setOrty(String str) {
        this.orty = str;
    }

    public void setOthemp(String str) {
        this.othemp = str;
    }

    public void setPan(String str) {
        this.pan = str;
    }

    public void setPh(String str) {
        this.ph = str;
    }

    public void setPoscd(String str) {
        this.poscd = str;
    }

    public void setPrd(String str) {
        this.prd = str;
    }

    public void setProc(String str) {
        this.proc = str;
    }

    public void setPrtfcode(String str) {
        this.prtfcode = str;
    }

    public void setRegs(String str) {
        this.regs = str;
    }

    public void setSbac(String str) {
        this.sbac = str;
    }

    public void setSex(String str) {
        this.sex = str;
    }

    public void setSlc(String str) {
        this.slc = str;
    }

    public void setSnm(String str) {
        this.snm = str;
    }

    public void setSta(String str) {
        this.sta = str;
    }

    public void setSubstage(String str) {
        this.substage = str;
    }

    public void setTen(String str) {
        this.ten = str;
    }

    public void setTfrq(String str) {
        this.tfrq = str;
    }

    /**
     * Changes only the in-memory value; the JSON key "UID1" plays no part once the object exists.
     */
    public void setUid(String str) {
        this.uid = str;
    }

    /**
     * The flags argument is not consulted, so the output depends only on the field values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The first value written must be the first one read by the Parcel constructor; each
        // following line pairs with the read at the same position there.
        parcel.writeString(this.appno);
        parcel.writeString(this.prd);
        parcel.writeString(this.ten);
        parcel.writeString(this.tfrq);
        parcel.writeString(this.loa);
        parcel.writeString(this.intr);
        parcel.writeString(this.lop);
        parcel.writeString(this.fon);
        parcel.writeString(this.lsn);
        parcel.writeString(this.sex);
        parcel.writeString(this.dob);
        parcel.writeString(this.mas);
        parcel.writeString(this.hel);
        parcel.writeString(this.nod);
        parcel.writeString(this.proc);
        parcel.writeString(this.slc);
        parcel.writeString(this.snm);
        parcel.writeString(this.prtfcode);
        parcel.writeString(this.lanno);
        parcel.writeString(this.apl);
        parcel.writeString(this.custno);
        parcel.writeString(this.a1);
        parcel.writeString(this.a2);
        parcel.writeString(this.cit);
        parcel.writeString(this.sta);
        parcel.writeString(this.poscd);
        parcel.writeString(this.ph);
        parcel.writeString(this.ex1);
        parcel.writeString(this.ex2);
        parcel.writeString(this.emaili);
        parcel.writeString(this.mobn);
        parcel.writeString(this.enm);
        parcel.writeString(this.empnm);
        parcel.writeString(this.orty);
        parcel.writeString(this.ity);
        parcel.writeString(this.substage);
        parcel.writeString(this.pan);
        parcel.writeString(this.uid);
        parcel.writeString(this.regs);
        parcel.writeString(this.gsal);
        parcel.writeString(this.ifsc);
        parcel.writeString(this.sbac);
        parcel.writeString(this.brnm);
        parcel.writeString(this.brnmm);
        parcel.writeString(this.othemp);
        parcel.writeString(this.hrcn);
        parcel.writeString(this.hrce);
        // Last value written, matching the last read in the Parcel constructor; a field added
        // after this point must be appended in both places.
        parcel.writeString(this.hrcp);
    }
}
