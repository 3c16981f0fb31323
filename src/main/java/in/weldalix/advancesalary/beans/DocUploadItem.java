/*
 * Holds one document-upload entry that can also stand for a group of such entries, with its fields
 * filled by Gson from the JSON keys in the annotations. Sub-entries are gathered by addSubGroupDoc
 * into subGroupItem. applyDocument copies one sub-entry's descriptive fields onto this object and
 * records its position, so the parent's getters show whichever sub-entry was applied last. The
 * first sub-entry added is applied at once. List fields are handed over by reference in these
 * copies, so after a copy the parent and that sub-entry hold the same uploaded_document and
 * subDocList lists.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocUploadItem implements Cloneable {


    @SerializedName("count")
    private int count;

    @SerializedName("doc_desc")
    private String doc_desc;

    @SerializedName("doc_f_code")
    private String doc_f_code;

    @SerializedName("doc_group")
    private String docGroup;

    @SerializedName("doc_image")
    private String docImage;

    @SerializedName("doc_title")
    private String docTitle;


    @SerializedName("group_title")
    private String groupTitle;


    private int docIndex;



    @SerializedName("type")
    private String type;

    @SerializedName("status")
    private int status = 0;

    /**
     * Defaults to 1. The class has an implicit no-argument constructor, so Gson runs this
     * initializer, and a JSON object without is_mandatory keeps 1. status keeps its 0 the same
     * way.
     */
    @SerializedName("is_mandatory")
    private int isMandatory=1;

    @SerializedName("doctype")
    private String docType;

    @SerializedName("loan_type_id")
    private int loanTypeId;


    @SerializedName("uploaded_document")
    private ArrayList<String> uploaded_document;


    @SerializedName("document_id")
    private int DocumentId;

    @SerializedName("min_req")
    private int min_req;

    @SerializedName("starts_with")
    private int starts_with;

    @SerializedName("sub_doc_list")
    private ArrayList<Document> subDocList;


    /**
     * Sub-entries of a group. The list stays null until the first addSubGroupDoc call, and that
     * null check is what decides when index 0 gets applied.
     */
    private ArrayList<DocUploadItem> subGroupItem;

    private boolean isExpanded = false;



    private String docPath;

    public boolean uploadSuccess=false;

    /**
     * Index in subGroupItem of the entry last copied by applyDocument. It is 0 before any copy and
     * stays unchanged when a copy fails.
     */
    private int currentSubDocIndex=0;

     /**
      * Appends a sub-entry. Only the call that creates the list also applies index 0, so after
      * adding A and then B the parent still shows A until applyDocument(1) is called.
      */
     public void  addSubGroupDoc(DocUploadItem item){
         if(subGroupItem==null){
             subGroupItem=new ArrayList<>();
             subGroupItem.add(item);
             applyDocument(0);
         }else
             subGroupItem.add(item);
     }

    /**
     * Copies the sub-entry at indx onto this object one setter at a time. status, loanTypeId,
     * docIndex, isExpanded and uploadSuccess are not copied, and a null or empty list makes the
     * call do nothing.
     */
    public void applyDocument(int indx){
        if(subGroupItem!=null&&!subGroupItem.isEmpty()){
            try {
                // An index outside the list, for example 2 when there are two entries, makes get
                // throw before any setter runs. The catch below drops it, so every field and
                // currentSubDocIndex keep their old values.
                DocUploadItem item = subGroupItem.get(indx);
                setCount(item.getCount());
                setDoc_desc(item.getDoc_desc());
                setDoc_f_code(item.getDoc_f_code());
                setDocGroup(item.getDocGroup());
                setDocImage(item.getDocImage());
                setDocPath(item.getDocPath());
                setType(item.getType());
                setDocType(item.getDocType());
                setDocTitle(item.getDocTitle());
                setGroupTitle(item.getGroupTitle());
                setUploaded_document(item.getUploaded_document());
                setSubDocList(item.getSubDocList());
                setDocumentId(item.getDocumentId());
                setIsMandatory(item.getIsMandatory());
                setStarts_with(item.getStarts_with());
                setMin_req(item.getMin_req());

                // Set only after all setters have run, so it always names the entry whose values
                // the parent now holds.
                currentSubDocIndex =indx;
            }catch (Exception ignore){}
        }
    }

    /**
     * Object.clone makes a shallow copy: the clone gets its own field slots, but subGroupItem,
     * subDocList and uploaded_document point to the same list instances as the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getCount() {
        return count;
    }

    public int getCurrentSubDocIndex() {
        return currentSubDocIndex;
    }

    public String getDocGroup() {
        return docGroup;
    }

    public String getDocImage() {
        return docImage;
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

    public String getDoc_desc() {
        return doc_desc;
    }

    public String getDoc_f_code() {
        return doc_f_code;
    }

    public int getDocumentId() {
        return DocumentId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public int getIsMandatory() {
        return isMandatory;
    }

    public int getLoanTypeId() {
        return loanTypeId;
    }

    public int getMin_req() {
        return min_req;
    }

    public int getStarts_with() {
        return starts_with;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Document> getSubDocList() {
        return subDocList;
    }

    public ArrayList<DocUploadItem> getSubGroupItem() {
        return subGroupItem;
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getUploaded_document() {
        return uploaded_document;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDocGroup(String docGroup) {
        this.docGroup = docGroup;
    }

    public void setDocImage(String docImage) {
        this.docImage = docImage;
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

    public void setDoc_desc(String doc_desc) {
        this.doc_desc = doc_desc;
    }

    public void setDoc_f_code(String doc_f_code) {
        this.doc_f_code = doc_f_code;
    }

    public void setDocumentId(int documentId) {
        DocumentId = documentId;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setIsMandatory(int isMandatory) {
        this.isMandatory = isMandatory;
    }

    public void setLoanTypeId(int loanTypeId) {
        this.loanTypeId = loanTypeId;
    }

    public void setMin_req(int min_req) {
        this.min_req = min_req;
    }

    public void setStarts_with(int starts_with) {
        this.starts_with = starts_with;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubDocList(ArrayList<Document> subDocList) {
        this.subDocList = subDocList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploaded_document(ArrayList<String> uploaded_document) {
        this.uploaded_document = uploaded_document;
    }
}
