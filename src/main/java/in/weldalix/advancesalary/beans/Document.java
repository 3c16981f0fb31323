/*
 * Describes one sub-document of an upload entry. Gson fills title, code, detail id and type from
 * their JSON keys, while docId, docPath, docIndex and uploadSuccess carry no key annotation and
 * change through their setters.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class Document {

    @SerializedName("doc_title")
    private String docTitle;

    @SerializedName("doc_code")
    private String docCode;


    /**
     * Numeric in JSON; when doc_detail_id is missing it stays 0.
     */
    @SerializedName("doc_detail_id")
    private int docDetailId;

    @SerializedName("doc_type")
    private String docType;

    private int docId;

    private String docPath;

    private int docIndex;

    /**
     * Starts false and changes only through setUploadSuccess; no logic in this class reads it.
     */
    private boolean uploadSuccess=false;

    public String getDocCode() {
        return docCode;
    }

    public int getDocDetailId() {
        return docDetailId;
    }

    public int getDocId() {
        return docId;
    }

    public int getDocIndex() {
        return docIndex;
    }

    public String getDocPath() {
        return docPath;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getDocType() {
        return docType;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public void setDocDetailId(int docDetailId) {
        this.docDetailId = docDetailId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public void setDocIndex(int docIndex) {
        this.docIndex = docIndex;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
