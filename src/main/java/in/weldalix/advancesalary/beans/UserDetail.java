/*
 * Holds one record of string values, each kept under the JSON key named in its @SerializedName and
 * each stored as an ArrayList<String>, so Gson reads and writes every key as a JSON array of
 * strings. Values arrive in two ways: Gson fills the fields straight from JSON arrays of any
 * length, while each setX method replaces its field with a new list holding exactly the one value
 * passed. Getters return the stored list itself, so adding to that list, directly or through
 * setArrayData, changes what is later serialized. A field that is never set, and is absent from
 * parsed input, stays null. Setters may run in any order; appending through setArrayData works
 * only once the field already holds a list.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create the object before
 * writing the annotated fields by reflection. That path bypasses the setters, so parsed lists are
 * not limited to one element. The class inherits equals, hashCode and toString from Object, so two
 * beans holding the same values compare unequal and print without their contents.
 */
public class UserDetail {


    /**
     * Gson matches keys exactly and case-sensitively. This key and the next two are upper case
     * while the rest are lower case, so input written as orgcode would leave this field null. Each
     * key's JSON value must be an array: a bare string such as "ORGCODE":"X" makes Gson fail with
     * a syntax error instead of filling the field.
     */
    @SerializedName("ORGCODE")
    private ArrayList<String> orgcode;

    @SerializedName("USERID")
    private ArrayList<String> userid;

    /**
     * The Java name and the key differ here. Only the annotation string decides the JSON name, so
     * the field can be renamed freely, but editing the string changes what is read and written.
     */
    @SerializedName("DATE_FORMAT")
    private ArrayList<String> dateFormat;

    @SerializedName("uid")
    private ArrayList<String> uid;

    @SerializedName("pan")
    private ArrayList<String> pan;

    @SerializedName("pass")
    private ArrayList<String> pass;

    @SerializedName("ifsc")
    private ArrayList<String> ifsc;

    @SerializedName("bas")
    private ArrayList<String> bas;

    @SerializedName("dob")
    private ArrayList<String> dob;

    @SerializedName("lsn")
    private ArrayList<String> lsn;

    @SerializedName("prtfcode")
    private ArrayList<String> prtfcode;

    @SerializedName("enm")
    private ArrayList<String> enm;

    @SerializedName("regs")
    private ArrayList<String> regs;

    /**
     * The leading underscore is part of the key, here and in the next three fields. Input that
     * leaves it out does not match, and the field stays null.
     */
    @SerializedName("_xmlOperation")
    private ArrayList<String> xmloperation;

    @SerializedName("_xmlTableName")
    private ArrayList<String> xmltablename;

    @SerializedName("_pn")
    private ArrayList<String> pn;

    /**
     * _en is a different key from enm above. It is filled only by setEn or by Gson.
     */
    @SerializedName("_en")
    private ArrayList<String> en;

    @SerializedName("snm")
    private ArrayList<String> snm;

    @SerializedName("a1")
    private ArrayList<String> a1;

    @SerializedName("a2")
    private ArrayList<String> a2;

    @SerializedName("cit")
    private ArrayList<String> cit;

    @SerializedName("ph")
    private ArrayList<String> ph;

    @SerializedName("sta")
    private ArrayList<String> sta;

    @SerializedName("brnm")
    private ArrayList<String> brnm;

    @SerializedName("emaili")
    private ArrayList<String> emaili;

    @SerializedName("mobn")
    private ArrayList<String> mobn;

    @SerializedName("fon")
    private ArrayList<String> fon;

    @SerializedName("sch")
    private ArrayList<String> sch;

    @SerializedName("appno")
    private ArrayList<String> appno;

    @SerializedName("csty")
    private ArrayList<String> csty;

    @SerializedName("apl")
    private ArrayList<String> apl;

    @SerializedName("empid")
    private ArrayList<String> empid;

    @SerializedName("ofadr")
    private ArrayList<String> ofadr;

    @SerializedName("ofphno")
    private ArrayList<String> ofphno;

    @SerializedName("ofpin")
    private ArrayList<String> ofpin;

    @SerializedName("nre")
    private ArrayList<String> nre;

    @SerializedName("deg")
    private ArrayList<String> deg;

    @SerializedName("gsal")
    private ArrayList<String> gsal;

    @SerializedName("sbac")
    private ArrayList<String> sbac;

    /**
     * brnmm is a separate key from brnm, and each has its own list and its own setter.
     */
    @SerializedName("brnmm")
    private ArrayList<String> brnmm;

    @SerializedName("proc")
    private ArrayList<String> proc;

    @SerializedName("regdt")
    private ArrayList<String> regdt;

    @SerializedName("incdt")
    private ArrayList<String> incdt;

    @SerializedName("spl")
    private ArrayList<String> spl;

    @SerializedName("tfrq")
    private ArrayList<String> tfrq;

    @SerializedName("tir")
    private ArrayList<String> tir;

    @SerializedName("tdsapl")
    private ArrayList<String> tdsapl;

    @SerializedName("nic")
    private ArrayList<String> nic;

    @SerializedName("ctyp")
    private ArrayList<String> ctyp;

    @SerializedName("astcd")
    private ArrayList<String> astcd;

    @SerializedName("mor")
    private ArrayList<String> mor;

    @SerializedName("cmpregno")
    private ArrayList<String> cmpregno;

    @SerializedName("ten")
    private ArrayList<String> ten;

    @SerializedName("sex")
    private ArrayList<String> sex;

    @SerializedName("orty")
    private ArrayList<String> orty;

    @SerializedName("hel")
    private ArrayList<String> hel;

    @SerializedName("pow")
    private ArrayList<String> pow;

    @SerializedName("lop")
    private ArrayList<String> lop;

    @SerializedName("mod")
    private ArrayList<String> mod;

    /**
     * applno and appno are separate keys. setAppno and setApplno each fill only their own list.
     */
    @SerializedName("applno")
    private ArrayList<String> applno;

    @SerializedName("asst")
    private ArrayList<String> asst;

    @SerializedName("othemp")
    private ArrayList<String> othemp;

    @SerializedName("orgmob")
    private ArrayList<String> orgmob;

    @SerializedName("tdsrate")
    private ArrayList<String> tdsrate;

    @SerializedName("orgfax")
    private ArrayList<String> orgfax;

    @SerializedName("prd")
    private ArrayList<String> prd;

    @SerializedName("orgmail")
    private ArrayList<String> orgmail;

    @SerializedName("hrce")
    private ArrayList<String> hrce;

    /**
     * ex1 and ex2 are independent keys, each stored as its own one-element list when set through
     * the setters. setArrayData adds to ex2 after that (the address phones follow the landmark).
     */
    @SerializedName("ex1")
    private ArrayList<String> ex1;

    @SerializedName("slc")
    private ArrayList<String> slc;

    @SerializedName("indtyp")
    private ArrayList<String> indtyp;

    @SerializedName("hbd")
    private ArrayList<String> hbd;

    @SerializedName("mas")
    private ArrayList<String> mas;

    @SerializedName("hid_address_id")
    private ArrayList<String> hidAddressId;

    @SerializedName("tdscd")
    private ArrayList<String> tdscd;

    @SerializedName("hrcn")
    private ArrayList<String> hrcn;

    @SerializedName("sty")
    private ArrayList<String> sty;

    @SerializedName("oprtscn")
    private ArrayList<String> oprtscn;

    @SerializedName("mnthobg")
    private ArrayList<String> mnthobg;

    @SerializedName("hrcp")
    private ArrayList<String> hrcp;

    /**
     * Nothing in this class ties ex2 to ex1. ex2 changes only through setEx2, through Gson, or
     * when a caller appends to the list returned by getEx2.
     */
    @SerializedName("ex2")
    private ArrayList<String> ex2;

    @SerializedName("astdes")
    private ArrayList<String> astdes;

    @SerializedName("nod")
    private ArrayList<String> nod;

    @SerializedName("addcat")
    private ArrayList<String> addcat;

    @SerializedName("cnctper")
    private ArrayList<String> cnctper;

    @SerializedName("orgname")
    private ArrayList<String> orgname;

    @SerializedName("pos")
    private ArrayList<String> pos;

    @SerializedName("apcrdamt")
    private ArrayList<String> apcrdamt;

    @SerializedName("rescode")
    private ArrayList<String> rescode;

    /**
     * Only setHrcnm writes this field, and no getter reads it. Its value leaves the bean when Gson
     * serializes the object, because Gson reads fields directly.
     */
    @SerializedName("hrcnm")
    private ArrayList<String> hrcnm;

    @SerializedName("ity")
    private ArrayList<String> ity;

    /**
     * orgtyp differs from orty and from ity. Filling one of these keys leaves the others as they
     * were.
     */
    @SerializedName("orgtyp")
    private ArrayList<String> orgtyp;

    /**
     * This field is public, unlike every other field, so code can read it or assign any list (of
     * any length, or null) without going through setLoa. Gson serializes it the same way as the
     * private fields.
     */
    @SerializedName("loa")
    public ArrayList<String> loa;

    @SerializedName("prg")
    private ArrayList<String> prg;

    @SerializedName("rat")
    private ArrayList<String> rat;

    @SerializedName("dsgntn")
    private ArrayList<String> dsgntn;

    /**
     * Returns the stored list itself, not a copy, so a caller's add or clear changes what the bean
     * holds and later writes. The result is null until setDsgntn runs or Gson finds the key. Every
     * getter below behaves the same way.
     */
    public ArrayList<String> getDsgntn() {
        return dsgntn;
    }

    /**
     * Every setter follows this pattern: wrap the one value in a new list and swap it in. Calling
     * it with "A" and then "B" leaves ["B"], not ["A","B"]. Passing null gives a list of size one
     * holding null, not a null field.
     */
    public void setDsgntn(String dsgntn) {
        ArrayList<String> dsgntnn = new ArrayList<>();
        dsgntnn.add(dsgntn);
        this.dsgntn = dsgntnn;
    }


    public ArrayList<String> getLoa() {
        return loa;
    }

    /**
     * Replacing the public field here also discards any list that other code assigned to loa
     * directly.
     */
    public void setLoa(String Loa) {
        ArrayList<String> LOA = new ArrayList<>();
        LOA.add(Loa);
        this.loa = LOA;
    }



    /**
     * A list filled by Gson has whatever length the JSON array had, zero included, so a caller
     * reading get(0) needs a null check and a size check. Only a list set through setOrgcode is
     * sure to hold exactly one element.
     */
    public ArrayList<String> getOrgcode() {
        return orgcode;
    }

    public ArrayList<String> getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat1) {
        ArrayList<String> dateFormatt = new ArrayList<>();
        dateFormatt.add(dateFormat1);
        this.dateFormat = dateFormatt;
    }

    // Adds to the given list; a null list is replaced by a new one that is not kept
    public void setArrayData(ArrayList<String> arrayList, String data) {
        // To append to a field, pass the list its getter returns once the field holds one. For
        // example, setPan("A") followed by setArrayData(getPan(), "B") leaves pan as ["A","B"].
        // Passing getPan() while pan is still null adds to a throwaway list, and pan stays null.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        // Nothing checks for duplicates or nulls. Adding "B" twice gives two entries, and a null
        // argument is stored as an element.
        arrayList.add(data);
    }

    public void setOrgcode(String orgcode) {
        ArrayList<String> orgcodee = new ArrayList<>();
        orgcodee.add(orgcode);
        this.orgcode = orgcodee;
    }

    public ArrayList<String> getUserid() {
        return userid;
    }

    /**
     * Empty text is not treated specially. setUserid("") stores [""], which Gson writes as a
     * one-element array, whereas a field that was never set stays null.
     */
    public void setUserid(String userid1) {
        ArrayList<String> useridd = new ArrayList<>();
        useridd.add(userid1);
        this.userid = useridd;
    }

    public ArrayList<String> getPan() {
        return pan;
    }

    public void setPan(String Pan) {
        ArrayList<String> pan = new ArrayList<>();
        pan.add(Pan);
        // this. is required because the local list shadows the field; a bare pan = pan would leave
        // the field unchanged. setPass, setUid, setBas, setDob, setLsn, setXmloperation,
        // setXmltablename and setPn use the same shadowing.
        this.pan = pan;
    }



    public ArrayList<String> getPass() {
        return pass;
    }

    public void setPass(String Pass) {
        ArrayList<String> pass = new ArrayList<>();
        pass.add(Pass);
        this.pass = pass;
    }


    public ArrayList<String> getUid() {
        return uid;
    }

    public void setUid(String uiD) {
        ArrayList<String> uid = new ArrayList<>();
        uid.add(uiD);
        this.uid = uid;
    }




    public ArrayList<String> getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc1) {
        ArrayList<String> ifscc = new ArrayList<>();
        ifscc.add(ifsc1);
        this.ifsc = ifscc;
    }


    public ArrayList<String> getBas() {
        return bas;
    }



    public void setBas(String bas1) {
        ArrayList<String> bas = new ArrayList<>();
        bas.add(bas1);
        this.bas = bas;
    }





//    getter and setter for Dob




    public ArrayList<String> getDob() {
        return dob;
    }


    /**
     * The text is stored exactly as passed. No method here parses, trims or validates it, so
     * whatever format the caller supplies is what Gson writes.
     */
    public void setDob(String dobb) {
        ArrayList<String> dob = new ArrayList<>();
        dob.add(dobb);
        this.dob = dob;
    }




    public ArrayList<String> getLsn() {
        return lsn;
    }


    public void setLsn(String Lsn) {
        ArrayList<String> lsn = new ArrayList<>();
        lsn.add(Lsn);
        this.lsn = lsn;
    }


    public ArrayList<String> getPrtfcode() {
        return prtfcode;
    }

    public void setPrtfcode(String prtfcode1) {
        ArrayList<String> prtfcodee = new ArrayList<>();
        prtfcodee.add(prtfcode1);
        this.prtfcode = prtfcodee;
    }


    public ArrayList<String> getEnm() {
        return enm;
    }

    public void setEnm(String enm1) {
        ArrayList<String> enmm = new ArrayList<>();
        enmm.add(enm1);
        this.enm = enmm;
    }


    public ArrayList<String> getRegs() {
        return regs;
    }

    public void setRegs(String regs1) {
        ArrayList<String> regss = new ArrayList<>();
        regss.add(regs1);
        this.regs = regss;
    }



    public ArrayList<String> getXmloperation() {
        return xmloperation;
    }

    public void setXmloperation(String xmloperation1) {
        ArrayList<String> xmloperation = new ArrayList<>();
        xmloperation.add(xmloperation1);
        this.xmloperation = xmloperation;
    }





    public ArrayList<String> getXmltablename() {
        return xmltablename;
    }

    public void setXmltablename(String xmltablename1) {
        ArrayList<String> xmltablename = new ArrayList<>();
        xmltablename.add(xmltablename1);
        this.xmltablename = xmltablename;
    }






    public ArrayList<String> getPn() {
        return pn;
    }

    public void setPn(String pn1) {
        ArrayList<String> pn = new ArrayList<>();
        pn.add(pn1);
        this.pn = pn;
    }






    public ArrayList<String> getEn() {
        return en;
    }

    public void setEn(String en1) {
        ArrayList<String> enn = new ArrayList<>();
        enn.add(en1);
        this.en = enn;
    }


    public ArrayList<String> getA1() {
        return a1;
    }

    /**
     * a1 and a2 are independent keys; setting one never touches the other.
     */
    public void setA1(String a1e) {
        ArrayList<String> a1s = new ArrayList<>();
        a1s.add(a1e);
        this.a1 = a1s;
    }

//    Getter and setter for a2





    public ArrayList<String> getA2() {
        return a2;
    }

    public void setA2(String a2e) {
        ArrayList<String> a2s = new ArrayList<>();
        a2s.add(a2e);
        this.a2 = a2s;
    }

    public ArrayList<String> getSnm() {
        return snm;
    }

    public void setSnm(String snme) {
        ArrayList<String> snmm   = new ArrayList<>();
        snmm.add(snme);
        this.snm = snmm;

    }

//    Getter and setter for city



    public ArrayList<String> getCit() {
        return cit;
    }

    public void setCit(String cite) {
        ArrayList<String> cits = new ArrayList<>();
        cits.add(cite);
        this.cit = cits;

    }



    public ArrayList<String> getPh() {
        return ph;
    }

    public void setPh(String psh) {
        ArrayList<String> phs = new ArrayList<>();
        phs.add(psh);
        this.ph = phs;

    }

    public ArrayList<String> getSta() {
        return sta;
    }

    public void setSta(String ste) {
        ArrayList<String> stae = new ArrayList<>();
        stae.add(ste);
        this.sta = stae;

    }

    public ArrayList<String> getBrnm() {
        return brnm;
    }

    public void setBrnm(String bre) {
        ArrayList<String> brnme = new ArrayList<>();
        brnme.add(bre);
        this.brnm = brnme;

    }

    public void setApl(String api) {
        this.apl = apl;
        // Only the list built here is kept; whatever the field held before the call is dropped.
        ArrayList<String> apls = new ArrayList<>();
        apls.add(api);
        this.apl = apls;
    }

    public ArrayList<String> getApl() {
        return apl;
    }


//    Getter and setter for EMAIL ID




    public ArrayList<String> getEmaili() {
        return emaili;
    }

    public void setEmaili(String emil) {
        ArrayList<String> emails = new ArrayList<>();
        emails.add(emil);
        this.emaili = emails;

    }

//    getter and setter of mobn


    public ArrayList<String> getMobn() {
        return mobn;
    }

    public void setMobn(String mob) {
        ArrayList<String> mobnoo = new ArrayList<>();
        mobnoo.add(mob);
        this.mobn = mobnoo;

    }

//    Getter and setter for fon

    public ArrayList<String> getFon() {
        return fon;
    }
    public void setFon(String fon1) {
        this.fon = fon;
        // A list returned earlier by getFon is detached by this call. Later additions to that old
        // list no longer reach the bean or its serialized output.
        ArrayList<String> fonn = new ArrayList<>();
        fonn.add(fon1);
        this.fon = fonn;
    }


//    Getter and setter for Sch



    public ArrayList<String> getSch() {
        return sch;
    }

    public void setSch(String sch1) {
        ArrayList<String> schh = new ArrayList<>();
        schh.add(sch1);
        this.sch = schh;

    }


//    Getter and setter for Appno




    public ArrayList<String> getAppno() {
        return appno;
    }

    public void setAppno(String appno1) {
        ArrayList<String> appnoo = new ArrayList<>();
        appnoo.add(appno1);
        this.appno = appnoo;

    }



//   getter and setter for csty

    public ArrayList<String> getCsty() {
        return csty;
    }


    public void setCsty(String csty1) {
        ArrayList<String> cstyy = new ArrayList<>();
        cstyy.add(csty1);
        this.csty = cstyy;

    }


//    getter and setter for empid


    public ArrayList<String> getEmpid() {
        return empid;
    }


    public void setEmpid(String empid1) {
        ArrayList<String> empidd = new ArrayList<>();
        empidd.add(empid1);
        this.empid = empidd;

    }


//    getter and setter for ofadr


    public ArrayList<String> getOfadr() {
        return ofadr;
    }

    public void setOfadr(String ofadr1) {
        ArrayList<String> ofadrr = new ArrayList<>();
        ofadrr.add(ofadr1);
        this.ofadr = ofadrr;

    }


    //    getter and setter for ofphno

    public ArrayList<String> getOfphno() {
        return ofphno;
    }

    public void setOfphno(String ofphno1) {
        ArrayList<String> ofphnoo = new ArrayList<>();
        ofphnoo.add(ofphno1);
        this.ofphno = ofphnoo;

    }

//    getter and setter forofpin


    public ArrayList<String> getOfpin() {
        return ofpin;
    }

    public void setOfpin(String ofpin1) {
        ArrayList<String> ofpinHH = new ArrayList<>();
        ofpinHH.add(ofpin1);
        this.ofpin = ofpinHH;

    }



        public ArrayList<String> getNre() {
            return nre;
        }

    public void setNre(String nre1) {
        ArrayList<String> nrer = new ArrayList<>();
        nrer.add(nre1);
        this.nre = nrer;

    }


    //    getter and setter for deg


    public ArrayList<String> getDeg() {
        return deg;
    }

    public void setDeg(String deg1) {
        ArrayList<String> degH = new ArrayList<>();
        degH.add(deg1);
        this.deg = degH;

    }


//    getter and setter for gsal

    public ArrayList<String> getGsal() {
        return gsal;
    }

    /**
     * Despite the parameter name, this writes only gsal; the deg field keeps its value.
     */
    public void setGsal(String deg1) {
        ArrayList<String> gsalH = new ArrayList<>();
        gsalH.add(deg1);
        this.gsal = gsalH;

    }


//    getter and setter for sbac
    public ArrayList<String> getSbac() {
        return sbac;
    }

    public void setSbac(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.sbac = sbacH;

    }


    //    getter and setter for brnmm


    public ArrayList<String> getBrnmm() {
        return brnmm;
    }

    /**
     * Writes brnmm only. The sbac field keeps its own value even though the local names are
     * shared.
     */
    public void setBrnmm(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.brnmm = sbacH;

    }


//    getter and setter for proc


    public ArrayList<String> getProc() {
        return proc;
    }

    /**
     * This setter and those below reuse the names sbac1 and sbacH, but each assigns only the field
     * named on its last line. When copying one for a new key, that final assignment is the line to
     * change.
     */
    public void setProc(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.proc = sbacH;

    }


//    getter and setter for regdt

    public ArrayList<String> getRegdt() {
        return regdt;
    }

    public void setRegdt(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.regdt = sbacH;

    }


    //    getter and setter for spl

    public ArrayList<String> getSpl() {
        return spl;
    }

    public void setSpl(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.spl = sbacH;

    }


//    getter and setter for tfrq

    public ArrayList<String> getTfrq() {
        return tfrq;
    }

    public void setTfrq(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.tfrq = sbacH;

    }


//    getter and setter for tir

    public ArrayList<String> getTir() {
        return tir;
    }

    public void setTir(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.tir = sbacH;

    }


//    getter and setter for tdsapl

    public ArrayList<String> getTdsapl() {
        return tdsapl;
    }

    public void setTdsapl(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.tdsapl = sbacH;

    }


    //    getter and setter for nic

    public ArrayList<String> getNic() {
        return nic;
    }

    public void setNic(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.nic = sbacH;

    }

//    getter and setter for ctyp

    public ArrayList<String> getCtyp() {
        return ctyp;
    }

    public void setCtyp(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.ctyp = sbacH;

    }


//    getter and setter for Astcd

    public ArrayList<String> getAstcd() {
        return astcd;
    }

    /**
     * astcd and astdes are separate keys, each with its own setter and list.
     */
    public void setAstcd(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.astcd = sbacH;

    }


    //    getter and setter for mor

    public ArrayList<String> getMor() {
        return mor;
    }

    public void setMor(String sbac1) {
        this.mor = mor;
        // Each call allocates a fresh list, so a list a caller already holds is never reused.
        // Repeated calls leave exactly one element each time.
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.mor = sbacH;

    }


//    getter and setter for cmpregno

    public ArrayList<String> getCmpregno() {
        return cmpregno;
    }

    public void setCmpregno(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.cmpregno = sbacH;

    }

//    getter and setter for ten

    public ArrayList<String> getTen() {
        return ten;
    }

    public void setTen(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.ten = sbacH;

    }


//    getter and setter for sex

    public ArrayList<String> getSex() {
        return sex;
    }

    public void setSex(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.sex = sbacH;

    }


//    getter and setter for orty


    public ArrayList<String> getOrty() {
        return orty;
    }

    public void setOrty(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.orty = sbacH;

    }


//    getter and setter for hel


    public ArrayList<String> getHel() {
        return hel;
    }

    public void setHel(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.hel = sbacH;

    }


//    getter and setter for pow

    public ArrayList<String> getPow() {
        return pow;
    }

    public void setPow(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.pow = sbacH;

    }


//    getter and setter for lop

    public ArrayList<String> getLop() {
        return lop;
    }

    public void setLop(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.lop = sbacH;

    }

//    getter and setter for mod

    public ArrayList<String> getMod() {
        return mod;
    }

    public void setMod(String sbac1) {

        this.mod = mod;
        // Whatever mod held before the call, the result is the same one-element list, so this
        // setter does not depend on earlier state.
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.mod = sbacH;

    }




//    getter and setter for applno


    public ArrayList<String> getApplno() {
        return applno;
    }

    public void setApplno(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.applno = sbacH;

    }


//    getter and setter for asst

    public ArrayList<String> getAsst() {
        return asst;
    }

    public void setAsst(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.asst = sbacH;

    }


//    getter and setter for othemp

    public ArrayList<String> getOthemp() {
        return othemp;
    }

    public void setOthemp(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.othemp = sbacH;

    }

//    getter and setter for orgmob


    public ArrayList<String> getOrgmob() {
        return orgmob;
    }

    public void setOrgmob(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.orgmob = sbacH;

    }


//    getter and setter for tdsrate

    public ArrayList<String> getTdsrate() {
        // The value is text. Any numeric use must parse it and handle a null list, an empty list,
        // or an entry that is not a number.
        return tdsrate;
    }

    public void setTdsrate(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.tdsrate = sbacH;

    }

//    getter and setter for orgfax

    public ArrayList<String> getOrgfax() {
        return orgfax;
    }

    public void setOrgfax(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.orgfax = sbacH;

    }

//    getter and setter for prd

    public ArrayList<String> getPrd() {
        return prd;
    }

    public void setPrd(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.prd = sbacH;

    }

//    getter and setter for orgmail


    public ArrayList<String> getOrgmail() {
        return orgmail;
    }

    public void setOrgmail(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.orgmail = sbacH;

    }

//    getter and setter for hrce

    public ArrayList<String> getHrce() {
        return hrce;
    }

    public void setHrce(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.hrce = sbacH;

    }

//    setter and getter for ex1

    public ArrayList<String> getEx1() {
        return ex1;
    }

    /**
     * Replaces ex1 with a one-element list. To keep several values under ex1, call this first and
     * then append through setArrayData(getEx1(), value).
     */
    public void setEx1(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.ex1 = sbacH;

    }

//    getter and setter for slc

    public ArrayList<String> getSlc() {
        return slc;
    }

    public void setSlc(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.slc = sbacH;

    }

//    getter and setter for indtyp

    public ArrayList<String> getIndtyp() {
        return indtyp;
    }

    public void setIndtyp(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.indtyp = sbacH;

    }

//    getter and setter for hbd


    public ArrayList<String> getHbd() {
        return hbd;
    }

    public void setHbd(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.hbd = sbacH;

    }


//    getter and setter for mas

    public ArrayList<String> getMas() {
        return mas;
    }

    public void setMas(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.mas = sbacH;

    }


//    getter and setter for hid_address_id


    public ArrayList<String> getHidAddressId() {
        return hidAddressId;
    }

    /**
     * The value is written under the key hid_address_id, not hidAddressId, because the annotation
     * on the field sets the key.
     */
    public void setHidAddressId(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.hidAddressId = sbacH;

    }


//    getter and setter for tdscd

    public ArrayList<String> getTdscd() {
        return tdscd;
    }

    public void setTdscd(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.tdscd = sbacH;

    }

//    getter and setter for Hrcn


    public ArrayList<String> getHrcn() {
        return hrcn;
    }

    public void setHrcn(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.hrcn = sbacH;

    }


//    getter and setter for sty

    public ArrayList<String> getSty() {
        return sty;
    }

    public void setSty(String sbac1) {
        this.sty = sty;
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.sty = sbacH;

    }

    //    getter and setter for oprtscn

    public ArrayList<String> getOprtscn() {
        return oprtscn;
    }

    public void setOprtscn(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.oprtscn = sbacH;

    }


//    getter and setter for mnthobg

    public ArrayList<String> getMnthobg() {
        return mnthobg;
    }

    public void setMnthobg(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.mnthobg = sbacH;

    }

    //    getter and setter for hrcp


    public ArrayList<String> getHrcp() {
        return hrcp;
    }

    public void setHrcp(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.hrcp = sbacH;

    }

//    getter and setter for ex2


    public ArrayList<String> getEx2() {
        return ex2;
    }

    public void setEx2(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.ex2 = sbacH;

    }
    
//    getter and setter for astdes


    public ArrayList<String> getAstdes() {
        return astdes;
    }

    public void setAstdes(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.astdes = sbacH;

    }


//    getter and setter for nod

    public ArrayList<String> getNod() {
        return nod;
    }

    public void setNod(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.nod = sbacH;

    }

    //    getter and setter for addcat


    public ArrayList<String> getAddcat() {
        return addcat;
    }

    public void setAddcat(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.addcat = sbacH;

    }


    //    getter and setter for cnctper

    public ArrayList<String> getCnctper() {
        return cnctper;
    }

    public void setCnctper(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.cnctper = sbacH;

    }


    //    getter and setter for  orgname

    public ArrayList<String> getOrgname() {
        return orgname;
    }

    public void setOrgname(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.orgname = sbacH;

    }

//    getter and setter for pos
    public ArrayList<String> getPos() {
        return pos;
    }

    public void setPos(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.pos = sbacH;

    }

    //    getter and setter of incdt
    public ArrayList<String> getIncdt() {
        return incdt;
    }

    public void setIncdt(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.incdt = sbacH;

    }


    //    getter and setter for apcrdamt

    public ArrayList<String> getApcrdamt() {
        // Values here are strings, so "1000" and "1000.00" count as different entries for any
        // caller comparing them. Nothing in this class normalizes them.
        return apcrdamt;
    }

    public void setApcrdamt(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.apcrdamt = sbacH;

    }

//    getter and setter for rescode

    public ArrayList<String> getRescode() {
        return rescode;
    }

    public void setRescode(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.rescode = sbacH;

    }

    
//    getter and setter for orgtyp


    public ArrayList<String> getOrgtyp() {
        return orgtyp;
    }

    public void setOrgtyp(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.orgtyp = sbacH;

    }


//    setter for HRCNM


    public void setHrcnm(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.hrcnm = sbacH;

    }

//    getter and setter for ity

    public ArrayList<String> getIty() {
        return ity;
    }

    public void setIty(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.ity = sbacH;

    }

    public ArrayList<String> getPrg() {
        return prg;
    }

    public void setPrg(String sbac1) {
        this.prg = prg;
        // The field is reassigned on the last line, so the value it held before this call has no
        // effect on the result.
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.prg = sbacH;

    }


//    getter and setter for rat

    public ArrayList<String> getRat() {
        // Returns null, not an empty list, when rat was never set and was absent from parsed
        // input, so callers must check before iterating.
        return rat;
    }

    /**
     * Like every setter here, a second call replaces the list rather than adding to it. To hold
     * several rat values, call this once and append the rest through setArrayData(getRat(),
     * value).
     */
    public void setRat(String sbac1) {
        ArrayList<String> sbacH = new ArrayList<>();
        sbacH.add(sbac1);
        this.rat = sbacH;

    }


}
