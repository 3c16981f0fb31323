/*
 * Holds a server reply as immutable objects that Gson fills from JSON. The outer object carries a
 * code, a status and a message beside a Data wrapper. That wrapper's own "data" key holds
 * LoanAppData, so callers reach the payload through getData().getData(). LoanAppData mirrors the
 * server record key by key, and its optional XML part is one more nested object. No field has a
 * setter, so values come only from Gson's reflective writes or from the all-argument constructors.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * There is no no-argument constructor here, so Gson allocates the object without running a
 * constructor and writes the final fields by reflection. Any key missing from the JSON leaves its
 * field at null, 0 or false.
 */
public class NewLoanApplicationResponse {
      /**
       * Read as a JSON number; a missing "code" key leaves 0, which cannot be told apart from a
       * real 0.
       */
      @SerializedName("code")
    private final int code;

    /**
     * Kept as raw text; nothing in this class checks it against code or message.
     */
    @SerializedName("status")
    private final String status;

    @SerializedName("message")
    private final String message;

    /**
     * Null when the reply has no "data" key, so getData() must be null-checked before
     * getData().getData().
     */
    @SerializedName("data")
    private final Data data;

    /**
     * Gson does not go through this constructor when parsing, so any check added here would not
     * run for parsed replies.
     */
    public NewLoanApplicationResponse(int code, String status, String message, Data data) {
        this.code = code;
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Wrapper whose only key is again "data", giving the JSON shape {"data":{"data":{...}}}; each
     * level can be null on its own.
     */
    public static class Data {
        @SerializedName("data")
        private final LoanAppData data;

        public Data(LoanAppData data) {
            this.data = data;
        }

        public LoanAppData getData() {
            return data;
        }

        /**
         * Each field is bound to the exact, case-sensitive JSON key in its annotation. Java names
         * differ from keys in several places, so a field can be renamed freely, but changing an
         * annotation string changes which key fills it. Almost every value is a String even where
         * the text may look numeric, so no number or date parsing happens here.
         */
        public static class LoanAppData {
            @SerializedName("hel")
            private final String hel;

            @SerializedName("oprtscn")
            private final String oprtscn;

            /**
             * The upper-case key "CNT" fills the lower-case field cnt; Gson matches keys
             * case-sensitively, so a JSON key "cnt" would leave this null.
             */
            @SerializedName("CNT")
            private final String cnt;

            @SerializedName("tir")
            private final String tir;

            @SerializedName("fon")
            private final String fon;

            @SerializedName("ofphno")
            private final String ofphno;

            @SerializedName("ity")
            private final String ity;

            @SerializedName("pos")
            private final String pos;

            /**
             * One of only two int fields in this class. A JSON number or numeric string fills it,
             * non-numeric text makes Gson throw JsonSyntaxException and fails the whole parse, and
             * a missing key leaves 0.
             */
            @SerializedName("idxMode")
            private final int idxMode;

            @SerializedName("ADDRSQNO")
            private final String addrsqno;

            @SerializedName("spl")
            private final String spl;

            @SerializedName("txtOpMode")
            private final String txtOpMode;

            @SerializedName("cnctper")
            private final String cnctper;

            @SerializedName("ifsc")
            private final String ifsc;

            @SerializedName("apcrdamt")
            private final String apcrdamt;

            @SerializedName("nod")
            private final String nod;

            @SerializedName("lop")
            private final String lop;

            @SerializedName("ofadr")
            private final String ofadr;

            @SerializedName("mod")
            private final String mod;

            @SerializedName("orglevel")
            private final String orglevel;

            /**
             * Stored as unparsed text like the other date-looking values; nothing here reads it to
             * parse them.
             */
            @SerializedName("DATE_FORMAT")
            private final String dateFormat;

            @SerializedName("asst")
            private final String asst;

            @SerializedName("regs")
            private final String regs;

            @SerializedName("brnm")
            private final String brnm;

            /**
             * A leading underscore in the key is dropped from the field name; the keys _pn, _en,
             * _xmlOperation and _xmlTableName follow the same pattern.
             */
            @SerializedName("_xmlProcessedTable")
            private final String xmlprocessedtable;

            @SerializedName("orgtyp")
            private final String orgtyp;

            /**
             * Gson reads the element type from this field's generic type and expects a JSON array
             * of strings; a missing key leaves null rather than an empty list.
             */
            @SerializedName("_xmlOperation")
            private final List<String> xmloperation;

            @SerializedName("mor")
            private final String mor;

            @SerializedName("bas")
            private final String bas;

            @SerializedName("prtfcode")
            private final String prtfcode;

            @SerializedName("ph")
            private final String ph;

            @SerializedName("USERID")
            private final String userid;

            @SerializedName("ctyp")
            private final String ctyp;

            @SerializedName("appno")
            private final String appno;

            @SerializedName("tdscd")
            private final String tdscd;

            @SerializedName("tdsapl")
            private final String tdsapl;

            @SerializedName("regdt")
            private final String regdt;

            @SerializedName("incdt")
            private final String incdt;

            @SerializedName("_pn")
            private final String pn;

            @SerializedName("ex2")
            private final String ex2;

            @SerializedName("ex1")
            private final String ex1;

            @SerializedName("orgmail")
            private final String orgmail;

            @SerializedName("hid_address_id")
            private final String hidAddressId;

            @SerializedName("loa")
            private final String loa;

            @SerializedName("orgfax")
            private final String orgfax;

            @SerializedName("astdes")
            private final String astdes;

            @SerializedName("deg")
            private final String deg;

            /**
             * The only boolean field; a missing key leaves false, so "absent" and "false" look the
             * same to callers.
             */
            @SerializedName("RecordProcessed")
            private final boolean recordProcessed;

            @SerializedName("a1")
            private final String a1;

            @SerializedName("a2")
            private final String a2;

            @SerializedName("mas")
            private final String mas;

            /**
             * Kept as a String and separate from both recordProcessed and the outer status;
             * nothing in this class ties the three together.
             */
            @SerializedName("successFlag")
            private final String successFlag;

            @SerializedName("apl")
            private final String apl;

            @SerializedName("proc")
            private final String proc;

            @SerializedName("indtyp")
            private final String indtyp;

            @SerializedName("enm")
            private final String enm;

            @SerializedName("dsgntn")
            private final String dsgntn;

            @SerializedName("tdsrate")
            private final String tdsrate;

            @SerializedName("sbac")
            private final String sbac;

            @SerializedName("tfrq")
            private final String tfrq;

            @SerializedName("dob")
            private final String dob;

            /**
             * Expects a JSON object with an "xmlstring" key; if the reply puts a plain string
             * under "XML", Gson throws because it expected an object, and the whole parse fails.
             */
            @SerializedName("XML")
            private final Xml xml;

            @SerializedName("orty")
            private final String orty;

            @SerializedName("uid")
            private final String uid;

            @SerializedName("ten")
            private final String ten;

            @SerializedName("orgmob")
            private final String orgmob;

            @SerializedName("mobn")
            private final String mobn;

            @SerializedName("orgname")
            private final String orgname;

            @SerializedName("slc")
            private final String slc;

            @SerializedName("sta")
            private final String sta;

            @SerializedName("cmpregno")
            private final String cmpregno;

            @SerializedName("csty")
            private final String csty;

            @SerializedName("lsn")
            private final String lsn;

            @SerializedName("_en")
            private final String en;

            @SerializedName("emaili")
            private final String emaili;

            @SerializedName("sch")
            private final String sch;

            @SerializedName("sty")
            private final String sty;

            @SerializedName("hbd")
            private final String hbd;

            @SerializedName("sex")
            private final String sex;

            @SerializedName("ORGCODE")
            private final String orgcode;

            @SerializedName("hrce")
            private final String hrce;

            @SerializedName("snm")
            private final String snm;

            @SerializedName("rat")
            private final String rat;

            @SerializedName("brnmm")
            private final String brnmm;

            @SerializedName("gsal")
            private final String gsal;

            @SerializedName("cit")
            private final String cit;

            @SerializedName("mnthobg")
            private final String mnthobg;

            @SerializedName("hrcn")
            private final String hrcn;

            @SerializedName("nre")
            private final String nre;

            @SerializedName("hrcp")
            private final String hrcp;

            @SerializedName("tbName")
            private final String tbName;

            /**
             * Like "CNT", this upper-case key only matches an exact "CNT2" in the JSON.
             */
            @SerializedName("CNT2")
            private final String cnt2;

            @SerializedName("nic")
            private final String nic;

            @SerializedName("applnid")
            private final String applnid;

            @SerializedName("pan")
            private final String pan;

            @SerializedName("pass")
            private final String pass;

            @SerializedName("prg")
            private final String prg;

            /**
             * Follows the same int rules as idxMode: numeric text or a number is accepted, other
             * text fails the parse, and absence reads as 0.
             */
            @SerializedName("idxTableName")
            private final int idxTableName;

            /**
             * Same list rules as xmloperation: an array of strings, or null when the key is
             * absent.
             */
            @SerializedName("_xmlTableName")
            private final List<String> xmltablename;

            @SerializedName("astcd")
            private final String astcd;

            @SerializedName("prd")
            private final String prd;

            @SerializedName("ofpin")
            private final String ofpin;

            @SerializedName("applno")
            private final String applno;

            /**
             * Takes every field positionally, in declaration order. Nearly all parameters are
             * Strings, so two swapped arguments still compile and silently store values in the
             * wrong fields. Gson parsing does not use this constructor.
             */
            public LoanAppData(String hel, String oprtscn, String cnt, String tir, String fon, String ofphno, String ity, String pos, int idxMode, String addrsqno, String spl, String txtOpMode, String cnctper, String ifsc, String apcrdamt, String nod, String lop, String ofadr, String mod, String orglevel, String dateFormat, String asst, String regs, String brnm, String xmlprocessedtable, String orgtyp, List<String> xmloperation, String mor, String bas, String prtfcode, String ph, String userid, String ctyp, String appno, String tdscd, String tdsapl, String regdt, String incdt, String pn, String ex2, String ex1, String orgmail, String hidAddressId, String loa, String orgfax, String astdes, String deg, boolean recordProcessed, String a1, String a2, String mas, String successFlag, String apl, String proc, String indtyp, String enm, String dsgntn, String tdsrate, String sbac, String tfrq, String dob, Xml xml, String orty, String uid, String ten, String orgmob, String mobn, String orgname, String slc, String sta, String cmpregno, String csty, String lsn, String en, String emaili, String sch, String sty, String hbd, String sex, String orgcode, String hrce, String snm, String rat, String brnmm, String gsal, String cit, String mnthobg, String hrcn, String nre, String hrcp, String tbName, String cnt2, String nic, String applnid, String pan, String pass, String prg, int idxTableName, List<String> xmltablename, String astcd, String prd, String ofpin, String applno) {
                this.hel = hel;
                this.oprtscn = oprtscn;
                this.cnt = cnt;
                this.tir = tir;
                this.fon = fon;
                this.ofphno = ofphno;
                this.ity = ity;
                this.pos = pos;
                this.idxMode = idxMode;
                this.addrsqno = addrsqno;
                this.spl = spl;
                this.txtOpMode = txtOpMode;
                this.cnctper = cnctper;
                this.ifsc = ifsc;
                this.apcrdamt = apcrdamt;
                this.nod = nod;
                this.lop = lop;
                this.ofadr = ofadr;
                this.mod = mod;
                this.orglevel = orglevel;
                this.dateFormat = dateFormat;
                this.asst = asst;
                this.regs = regs;
                this.brnm = brnm;
                this.xmlprocessedtable = xmlprocessedtable;
                this.orgtyp = orgtyp;
                this.xmloperation = xmloperation;
                this.mor = mor;
                this.bas = bas;
                this.prtfcode = prtfcode;
                this.ph = ph;
                this.userid = userid;
                this.ctyp = ctyp;
                this.appno = appno;
                this.tdscd = tdscd;
                this.tdsapl = tdsapl;
                this.regdt = regdt;
                this.incdt = incdt;
                this.pn = pn;
                this.ex2 = ex2;
                this.ex1 = ex1;
                this.orgmail = orgmail;
                this.hidAddressId = hidAddressId;
                this.loa = loa;
                this.orgfax = orgfax;
                this.astdes = astdes;
                this.deg = deg;
                this.recordProcessed = recordProcessed;
                this.a1 = a1;
                this.a2 = a2;
                this.mas = mas;
                this.successFlag = successFlag;
                this.apl = apl;
                this.proc = proc;
                this.indtyp = indtyp;
                this.enm = enm;
                this.dsgntn = dsgntn;
                this.tdsrate = tdsrate;
                this.sbac = sbac;
                this.tfrq = tfrq;
                this.dob = dob;
                this.xml = xml;
                this.orty = orty;
                this.uid = uid;
                this.ten = ten;
                this.orgmob = orgmob;
                this.mobn = mobn;
                this.orgname = orgname;
                this.slc = slc;
                this.sta = sta;
                this.cmpregno = cmpregno;
                this.csty = csty;
                this.lsn = lsn;
                this.en = en;
                this.emaili = emaili;
                this.sch = sch;
                this.sty = sty;
                this.hbd = hbd;
                this.sex = sex;
                this.orgcode = orgcode;
                this.hrce = hrce;
                this.snm = snm;
                this.rat = rat;
                this.brnmm = brnmm;
                this.gsal = gsal;
                this.cit = cit;
                this.mnthobg = mnthobg;
                this.hrcn = hrcn;
                this.nre = nre;
                this.hrcp = hrcp;
                this.tbName = tbName;
                this.cnt2 = cnt2;
                this.nic = nic;
                this.applnid = applnid;
                this.pan = pan;
                this.pass = pass;
                this.prg = prg;
                this.idxTableName = idxTableName;
                this.xmltablename = xmltablename;
                this.astcd = astcd;
                this.prd = prd;
                this.ofpin = ofpin;
                this.applno = applno;
            }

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

            public String getBas() {
                return bas;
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

            public String getCmpregno() {
                return cmpregno;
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

            public String getHel() {
                return hel;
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
             * Returns 0 both when the reply had idxMode set to 0 and when the key was missing.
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

            public String getOrgname() {
                return orgname;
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

            public String getRat() {
                return rat;
            }

            public String getRegdt() {
                return regdt;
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

            public String getTir() {
                return tir;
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
             * Null when the reply had no "XML" object.
             */
            public Xml getXml() {
                return xml;
            }

            /**
             * Returns the stored list itself, so a change made by one caller is seen by every
             * holder of this instance, despite the final field.
             */
            public List<String> getXmloperation() {
                return xmloperation;
            }

            public String getXmlprocessedtable() {
                return xmlprocessedtable;
            }

            /**
             * Uses the "is" prefix because the field is a primitive boolean; it returns false when
             * the key was absent.
             */
            public boolean isRecordProcessed() {
                return recordProcessed;
            }

            /**
             * Like getXmloperation, this hands out the same list Gson built and may return null.
             */
            public List<String> getXmltablename() {
                return xmltablename;
            }

            /**
             * Single-key wrapper around the XML part of the record; the text is kept exactly as
             * sent and is not parsed anywhere in this class.
             */
            public static class Xml {
                @SerializedName("xmlstring")
                private final String xmlstring;

                public Xml(String xmlstring) {
                    this.xmlstring = xmlstring;
                }

                /**
                 * Returns the raw string as received, or null when the object had no "xmlstring"
                 * key.
                 */
                public String getXmlstring() {
                    return xmlstring;
                }


            }
        }

    }
}
