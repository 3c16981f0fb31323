/*
 * Maps the JSON reply of an upload call into objects through Gson, nesting three levels. The outer
 * object carries code, status and message plus a "data" object, whose own "data" key holds a flat
 * record of string, int and boolean fields. Callers reach a record value through
 * getData().getData() and then the matching getter, and any level can be null when the reply
 * leaves its key out or sends null. Fields are bound by their @SerializedName keys, not by the
 * Java names, so renaming a field keeps the match while changing a key string breaks it.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Immutable once built: all four fields are final and can only be read through getters. When Gson
 * creates it from JSON it fills the fields reflectively instead of calling this constructor, so a
 * key missing from the reply leaves code at 0 and the other three at null.
 */
public class AdvanceSalaryInfoUploadResponse {
    /**
     * Gson accepts a JSON number or a numeric string for this int, and a non-numeric value makes
     * the whole parse fail instead of yielding 0.
     */
    @SerializedName("code")
    private final int code;
    @SerializedName("status")
    private final String status;
    @SerializedName("message")
    private final String message;
    /**
     * Holds only the wrapper object; the record fields sit one level deeper under Data's own
     * "data" key, matching a reply shaped like {"data": {"data": {...}}}.
     */
    @SerializedName("data")
    private final Data data;

    /**
     * Stores its arguments without checks, so a null message or data is handed back unchanged by
     * the getters.
     */
    public AdvanceSalaryInfoUploadResponse(int code, String status, String message, Data data) {
        this.code = code;
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null when the reply had no "data" key or sent it as null, so callers must check
     * before calling getData() on the result.
     */
    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Mirrors the extra "data" nesting of the JSON so Gson can reach the record; it has one field
     * and no behaviour besides its getter.
     */
    public static class Data {
        @SerializedName("data")
        private final DataChild data;

        public Data(DataChild data) {
            this.data = data;
        }

        public DataChild getData() {
            return data;
        }

        /**
         * Flat record read from the innermost "data" object. It declares no constructor, so Gson
         * uses the implicit no-argument one, and every key absent from the reply keeps its Java
         * default: null for strings, 0 for idxMode and idxTableName, false for recordProcessed. It
         * has getters but no setters, so its values can only come from parsing.
         */
        public static class DataChild {
            /**
             * Key matching is exact and case-sensitive, so keys that differ only in case or by a
             * leading underscore must be copied verbatim. Each key must also stay unique within
             * this class, because Gson refuses a class in which two fields claim the same name.
             */
            @SerializedName("hid_address_id")
            private String hidAddressId;
            /**
             * Every string field holds the raw text from the reply; no trimming, number parsing or
             * validation happens anywhere in this class.
             */
            @SerializedName("appno")
            private String appno;
            @SerializedName("pass")
            private String pass;
            /**
             * Upper-case key; a reply sending "userid" in lower case would leave this field null.
             */
            @SerializedName("USERID")
            private String userid;
            @SerializedName("snm")
            private String snm;
            @SerializedName("spl")
            private String spl;
            @SerializedName("ph")
            private String ph;
            @SerializedName("ADDRSQNO")
            private String addrsqno;
            /**
             * "CNT" and "CNT2" are separate keys bound to the separate fields cnt and cnt2.
             */
            @SerializedName("CNT")
            private String cnt;
            @SerializedName("cit")
            private String cit;
            @SerializedName("sta")
            private String sta;
            @SerializedName("tbName")
            private String tbName;
            /**
             * Gson accepts a JSON boolean here, and for a JSON string it yields true only for
             * "true" in any letter case, so "1" or "yes" parse as false. A JSON number in this key
             * makes parsing fail.
             */
            @SerializedName("RecordProcessed")
            private boolean recordProcessed;
            @SerializedName("successFlag")
            private String successFlag;
            /**
             * The leading underscore is part of the key, as it is for "_en" and "_pn"; the Java
             * names drop it.
             */
            @SerializedName("_xmlProcessedTable")
            private String xmlprocessedtable;
            /**
             * idxMode and idxTableName are ints while most fields are strings, so these two keys
             * must carry numbers or numeric strings. Anything else, including an empty string,
             * aborts parsing of the whole reply rather than just this field.
             */
            @SerializedName("idxMode")
            private int idxMode;
            @SerializedName("idxTableName")
            private int idxTableName;
            @SerializedName("prd")
            private String prd;
            @SerializedName("ten")
            private String ten;
            @SerializedName("tfrq")
            private String tfrq;
            @SerializedName("loa")
            private String loa;
            @SerializedName("lop")
            private String lop;
            @SerializedName("ex2")
            private String ex2;
            @SerializedName("_en")
            private String en;
            @SerializedName("sex")
            private String sex;
            @SerializedName("dob")
            private String dob;
            @SerializedName("deg")
            private String deg;
            @SerializedName("proc")
            private String proc;
            @SerializedName("applnid")
            private String applnid;
            @SerializedName("a2")
            private String a2;
            @SerializedName("a1")
            private String a1;
            @SerializedName("CNT2")
            private String cnt2;
            @SerializedName("nre")
            private String nre;
            @SerializedName("_pn")
            private String pn;
            @SerializedName("lsn")
            private String lsn;
            @SerializedName("pan")
            private String pan;
            @SerializedName("regs")
            private String regs;
            @SerializedName("enm")
            private String enm;
            @SerializedName("ofphno")
            private String ofphno;
            @SerializedName("orgtyp")
            private String orgtyp;
            @SerializedName("orgmail")
            private String orgmail;
            @SerializedName("orty")
            private String orty;
            @SerializedName("sch")
            private String sch;
            @SerializedName("ity")
            private String ity;
            @SerializedName("gsal")
            private String gsal;
            @SerializedName("mor")
            private String mor;
            @SerializedName("prg")
            private String prg;
            @SerializedName("mas")
            private String mas;
            @SerializedName("ctyp")
            private String ctyp;
            @SerializedName("astcd")
            private String astcd;
            @SerializedName("astdes")
            private String astdes;
            @SerializedName("asst")
            private String asst;
            @SerializedName("tdscd")
            private String tdscd;
            @SerializedName("tdsrate")
            private String tdsrate;
            @SerializedName("tdsapl")
            private String tdsapl;
            @SerializedName("mnthobg")
            private String mnthobg;
            @SerializedName("apcrdamt")
            private String apcrdamt;
            @SerializedName("mod")
            private String mod;
            @SerializedName("ofadr")
            private String ofadr;
            @SerializedName("txtOpMode")
            private String txtOpMode;
            @SerializedName("sbac")
            private String sbac;
            @SerializedName("brnm")
            private String brnm;
            @SerializedName("brnmm")
            private String brnmm;
            @SerializedName("ifsc")
            private String ifsc;
            @SerializedName("nod")
            private String nod;
            @SerializedName("hrce")
            private String hrce;
            @SerializedName("hrcn")
            private String hrcn;
            @SerializedName("hrcp")
            private String hrcp;
            @SerializedName("apl")
            private String apl;
            @SerializedName("pos")
            private String pos;
            @SerializedName("ex1")
            private String ex1;
            @SerializedName("emaili")
            private String emaili;
            @SerializedName("mobn")
            private String mobn;
            @SerializedName("fon")
            private String fon;
            @SerializedName("dsgntn")
            private String dsgntn;
            @SerializedName("sty")
            private String sty;
            @SerializedName("nic")
            private String nic;
            @SerializedName("hbd")
            private String hbd;
            @SerializedName("ofpin")
            private String ofpin;
            @SerializedName("prtfcode")
            private String prtfcode;
            @SerializedName("cnctper")
            private String cnctper;
            /**
             * Kept as plain text; nothing in this class interprets it as a format or applies it to
             * other fields.
             */
            @SerializedName("DATE_FORMAT")
            private String dateFormat;
            @SerializedName("orglevel")
            private String orglevel;
            @SerializedName("empid")
            private String empid;
            @SerializedName("applno")
            private String applno;
            @SerializedName("csty")
            private String csty;
            @SerializedName("incdt")
            private String incdt;
            @SerializedName("indtyp")
            private String indtyp;
            @SerializedName("oprtscn")
            private String oprtscn;
            @SerializedName("ORGCODE")
            private String orgcode;
            @SerializedName("orgfax")
            private String orgfax;
            @SerializedName("orgmob")
            private String orgmob;
            @SerializedName("slc")
            private String slc;
            @SerializedName("uid")
            private String uid;

            /**
             * Getters return the parsed value unchanged, including null for absent keys; there are
             * no defaults or fallbacks.
             */
            public String getA1() {
                return a1;
            }

            public String getA2() {
                return a2;
            }

            public String getAddrsqno() {
                return addrsqno;
            }

            public String getApcrdamt() {
                return apcrdamt;
            }

            public String getApl() {
                return apl;
            }

            public String getApplnid() {
                return applnid;
            }

            public String getApplno() {
                return applno;
            }

            public String getAppno() {
                return appno;
            }

            public String getAsst() {
                return asst;
            }

            public String getAstcd() {
                return astcd;
            }

            public String getAstdes() {
                return astdes;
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

            public String getCnctper() {
                return cnctper;
            }

            public String getCnt() {
                return cnt;
            }

            public String getCnt2() {
                return cnt2;
            }

            public String getCsty() {
                return csty;
            }

            public String getCtyp() {
                return ctyp;
            }

            public String getDateFormat() {
                return dateFormat;
            }

            public String getDeg() {
                return deg;
            }

            public String getDob() {
                return dob;
            }

            public String getDsgntn() {
                return dsgntn;
            }

            public String getEmaili() {
                return emaili;
            }

            public String getEmpid() {
                return empid;
            }

            public String getEn() {
                return en;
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

            public String getHbd() {
                return hbd;
            }

            public String getHidAddressId() {
                return hidAddressId;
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

            /**
             * The two int getters return 0 both when the key held 0 and when it was missing, so
             * those cases cannot be told apart from here.
             */
            public int getIdxMode() {
                return idxMode;
            }

            public int getIdxTableName() {
                return idxTableName;
            }

            public String getIfsc() {
                return ifsc;
            }

            public String getIncdt() {
                return incdt;
            }

            public String getIndtyp() {
                return indtyp;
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

            public String getMnthobg() {
                return mnthobg;
            }

            public String getMobn() {
                return mobn;
            }

            public String getMod() {
                return mod;
            }

            public String getMor() {
                return mor;
            }

            public String getNic() {
                return nic;
            }

            public String getNod() {
                return nod;
            }

            public String getNre() {
                return nre;
            }

            public String getOfadr() {
                return ofadr;
            }

            public String getOfphno() {
                return ofphno;
            }

            public String getOfpin() {
                return ofpin;
            }

            public String getOprtscn() {
                return oprtscn;
            }

            public String getOrgcode() {
                return orgcode;
            }

            public String getOrgfax() {
                return orgfax;
            }

            public String getOrglevel() {
                return orglevel;
            }

            public String getOrgmail() {
                return orgmail;
            }

            public String getOrgmob() {
                return orgmob;
            }

            public String getOrgtyp() {
                return orgtyp;
            }

            public String getOrty() {
                return orty;
            }

            public String getPan() {
                return pan;
            }

            public String getPass() {
                return pass;
            }

            public String getPh() {
                return ph;
            }

            public String getPn() {
                return pn;
            }

            public String getPos() {
                return pos;
            }

            public String getPrd() {
                return prd;
            }

            public String getPrg() {
                return prg;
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

            public String getSch() {
                return sch;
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

            public String getSpl() {
                return spl;
            }

            public String getSta() {
                return sta;
            }

            public String getSty() {
                return sty;
            }

            public String getSuccessFlag() {
                return successFlag;
            }

            public String getTbName() {
                return tbName;
            }

            public String getTdsapl() {
                return tdsapl;
            }

            public String getTdscd() {
                return tdscd;
            }

            public String getTdsrate() {
                return tdsrate;
            }

            public String getTen() {
                return ten;
            }

            public String getTfrq() {
                return tfrq;
            }

            public String getTxtOpMode() {
                return txtOpMode;
            }

            public String getUid() {
                return uid;
            }

            public String getUserid() {
                return userid;
            }

            /**
             * The getter spells the "_xmlProcessedTable" key in lower case without the underscore,
             * so callers find it as getXmlprocessedtable.
             */
            public String getXmlprocessedtable() {
                return xmlprocessedtable;
            }

            /**
             * Returns false both for a false value and for a reply without the "RecordProcessed"
             * key.
             */
            public boolean isRecordProcessed() {
                return recordProcessed;
            }
        }
    }

}
