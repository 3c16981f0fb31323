/*
 * Lists document groups for upload, one row per item, each with a title, a Glide-loaded image, a
 * success mark and an expandable horizontal strip of sub-documents driven by DocUploadAdapter. The
 * constructor seeds each sub-document's path, upload flag, id and index from the item's
 * uploaded_document list. Each bind recomputes the item's uploadSuccess from how many
 * sub-documents are uploaded, and binding the last row runs checkAllUploaded, which may fire
 * callback.onRefresh. Rows with sub-groups show a picker handled by DocTypeClickListener and
 * DocTypeSelectListener, and updateDocPath marks a sub-document uploaded and rebinds everything.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.DocUploadItem;
import in.weldalix.advancesalary.beans.Document;
import in.weldalix.advancesalary.callbacks.DocumentUploadListener;
import in.weldalix.advancesalary.utilities.CustomLinearLayoutManager;
import in.weldalix.advancesalary.utilities.SpacingItemDecoration;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DocUploadAdapter2 extends RecyclerView.Adapter<DocUploadAdapter2.DocUploadViewHolder> {

    /**
     * These fields are package-private so the two dialog listener classes can read the context and
     * docItems directly.
     */
    Context context;
    DocumentUploadListener callback;
    ArrayList<DocUploadItem> docItems;
    /**
     * Passed unchanged to every row's nested DocUploadAdapter.
     */
    boolean isEditable=true;

    public DocUploadAdapter2(Context cntx, ArrayList<DocUploadItem> docItems, boolean isEditable, DocumentUploadListener callback) {
        this.context = cntx;
        this.docItems = docItems;
        this.callback = callback;
        this.isEditable=isEditable;
        // Paths are copied only when the counts match. With 2 paths and 2 sub-documents,
        // sub-document i gets path i, id and index i, and is marked uploaded if the path is
        // non-empty. With 1 path and 2 sub-documents, the item is left untouched. The flag is only
        // ever set to true here.
        for (DocUploadItem docItem:docItems){
            if(docItem.getUploaded_document().size()==docItem.getSubDocList().size()){
                for (int i=0;i<docItem.getSubDocList().size();i++){
                    docItem.getSubDocList().get(i).setDocPath(docItem.getUploaded_document().get(i));
                    if(!TextUtils.isEmpty(docItem.getUploaded_document().get(i))){
                        docItem.getSubDocList().get(i).setUploadSuccess(true);
                    }
                    docItem.getSubDocList().get(i).setDocId(docItem.getDocumentId());
                    docItem.getSubDocList().get(i).setDocIndex(i);
                }
            }
            // Sub-group items get the same seeding, one level deep. Their own sub-groups are not
            // visited.
            if(docItem.getSubGroupItem()!=null&&!docItem.getSubGroupItem().isEmpty())
            for (DocUploadItem subItem:docItem.getSubGroupItem()){
                if(subItem.getUploaded_document().size()==subItem.getSubDocList().size()){
                    for (int i=0;i<subItem.getSubDocList().size();i++){
                        subItem.getSubDocList().get(i).setDocPath(subItem.getUploaded_document().get(i));
                        if(!TextUtils.isEmpty(subItem.getUploaded_document().get(i))){
                            subItem.getSubDocList().get(i).setUploadSuccess(true);
                        }
                        subItem.getSubDocList().get(i).setDocId(subItem.getDocumentId());
                        subItem.getSubDocList().get(i).setDocIndex(i);
                    }
                }
            }
        }
    }

    /**
     * Index i of the result is sub-group item i, which is the index DocTypeSelectListener passes
     * to applyDocument. It reaches here only through the picker, whose layout is visible only for
     * items with a non-empty sub-group list.
     */
    final String[] getSubGroupTitles(DocUploadItem docUploadItem){
        String subGroupTitles[]=new String[docUploadItem.getSubGroupItem().size()];
        for (int i=0;i<docUploadItem.getSubGroupItem().size();i++){
            subGroupTitles[i]=(docUploadItem.getSubGroupItem().get(i).getDocTitle());
        }
        return subGroupTitles;
    }

    // notifies the callback when no document item is left without a successful upload
    public void checkAllUploaded() {
        if (docItems != null) {
            if (callback != null) {
                int loopflag=1;
                for (DocUploadItem item : docItems) {
                    if (!item.uploadSuccess){
                        loopflag=0;
                    }
                    if (item.getIsMandatory()==1){
                        continue;
                    }
                    if(item.getSubGroupItem()!=null&&!item.getSubGroupItem().isEmpty()){
                        for (DocUploadItem item2 : docItems) {
                            if (!item2.uploadSuccess){
                                loopflag=0;
                            }
                        }

                    }
                }

                if (loopflag==1){
                    callback.onRefresh();
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(DocUploadViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's reuse pool, so its views are not handed to
        // another position.
        holder.setIsRecyclable(false);
        final DocUploadItem item = docItems.get(position);
        int count=0;
        // A non-empty group title wins over the document's own title.
        if (TextUtils.isEmpty(item.getGroupTitle())){
            holder.titleText.setText(item.getDocTitle());
        }else{
            holder.titleText.setText(item.getGroupTitle());
        }
        for (Document document:item.getSubDocList()){
            if (document.isUploadSuccess()){
                count++;
            }
        }
        // For example, with min_req 2 and 2 of 3 sub-documents uploaded, the item counts as
        // uploaded. With min_req 0, it counts as uploaded even when none are.
        if(item.getMin_req()<=count){
            item.uploadSuccess=true;
        }else
            item.uploadSuccess=false;

        if (item.uploadSuccess) {
            holder.successImage.setVisibility(View.VISIBLE);
        }
        else
            holder.successImage.setVisibility(View.INVISIBLE);

        holder.deleteToggle.setVisibility(View.VISIBLE);

        // The check runs only when the bottom row is bound, so it happens once per full pass
        // through the list.
        if (getItemCount()-1==position){
            checkAllUploaded();
        }
        if(item.getSubGroupItem()!=null&&!item.getSubGroupItem().isEmpty()){
            holder.popDialogLayout.setVisibility(View.VISIBLE);
        }else{
            holder.popDialogLayout.setVisibility(View.GONE);
        }
        // A fresh nested adapter is built on every bind around the item's live sub-document list,
        // so changes made through it land on the same Document objects.
        DocUploadAdapter adapter = new DocUploadAdapter(context, item, item.getSubDocList(),isEditable, callback);
        com.bumptech.glide.RequestManager glide_c = com.bumptech.glide.Glide.with(context);
        // The default options apply to requests from this request manager, so the pay-slip icon
        // shows until the image loads or when it is missing.
        glide_c.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_pay_slip));
        glide_c.load(item.getDocImage()).
                into(holder.docImage);
        // The toggle and the row body share the same expand logic. The new state is stored on the
        // item so it survives a rebind. setChecked brings the toggle in line with the layout,
        // overriding the toggle's own flip on click.
        holder.deleteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b;
                if (holder.expandableLayout.getVisibility() == View.VISIBLE) {
                    holder.expandableLayout.setVisibility(View.GONE);
                    b = false;

                } else {
                    holder.expandableLayout.setVisibility(View.VISIBLE);
                    b = true;
                }
                item.setExpanded(b);
                holder.deleteToggle.setChecked(b);
            }
        });
        holder.docLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b;
                //handle expansion layout visibility
                if (holder.expandableLayout.getVisibility() == View.VISIBLE) {
                    holder.expandableLayout.setVisibility(View.GONE);
                    b = false;

                } else {
                    holder.expandableLayout.setVisibility(View.VISIBLE);
                    b = true;
                }

                item.setExpanded(b);
                holder.deleteToggle.setChecked(b);
            }
        });
        // Gets the position as of this bind, which DocTypeSelectListener uses to index docItems.
        holder.popDialogLayout.setOnClickListener(new DocTypeClickListener(this,item,position));
        // Restores the expansion state saved on the item, for example after notifyDataSetChanged
        // rebinds the row.
        holder.deleteToggle.setChecked(item.isExpanded());
        if (item.isExpanded()) {
            holder.expandableLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandableLayout.setVisibility(View.GONE);
        }
        holder.subDocRecycler.addItemDecoration(new SpacingItemDecoration(5, 5, 0, 0));
        holder.subDocRecycler.setHasFixedSize(true);
        // Lays the sub-document strip out horizontally.
        CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.subDocRecycler.setLayoutManager(mLayoutManager);
        holder.subDocRecycler.setAdapter(adapter);
    }

    @Override
    public DocUploadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_doc_upload_main, null);
        DocUploadViewHolder holder = new DocUploadViewHolder(view);
        holder.setIsRecyclable(false);
        return holder;
    }

    /**
     * Searches only top-level items and stops at the first matching id, so sub-group items and
     * later duplicates are not updated. docIndex must be within that item's sub-document list, or
     * get throws. The rebind recomputes uploadSuccess and may lead to onRefresh.
     */
    public void updateDocPath(int docId,int docIndex,String docPath){
        for (DocUploadItem item:docItems){
            if(item.getDocumentId()==docId){
                item.getSubDocList().get(docIndex).setDocPath(docPath);
                item.getSubDocList().get(docIndex).setUploadSuccess(true);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return docItems != null ? docItems.size() : 0;
    }

    /**
     * Looks up the row's views once when the holder is created.
     */
    protected class DocUploadViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout docLayout;
        private LinearLayout mainLayout;
        private FrameLayout iconLayout;
        private LinearLayout popDialogLayout;
        private ImageView docImage, successImage;
        private TextView titleText;
        private ToggleButton deleteToggle;
        private ExpandableLayout expandableLayout;
        private RecyclerView subDocRecycler;

        public DocUploadViewHolder(View item_View) {
            super(item_View);
            docLayout = item_View.findViewById(R.id.main_doc_layout);
            mainLayout = item_View.findViewById(R.id.main_layout_document);
            iconLayout = item_View.findViewById(R.id.icon_document_layout);
            docImage = item_View.findViewById(R.id.img_document);
            successImage = item_View.findViewById(R.id.img_doc_success);
            titleText = item_View.findViewById(R.id.text_doc_title);
            deleteToggle = item_View.findViewById(R.id.img_delete_passport);
            expandableLayout = item_View.findViewById(R.id.expandable_doc_layout);
            subDocRecycler = item_View.findViewById(R.id.doc_recycler_view);
            popDialogLayout = item_View.findViewById(R.id.layout_pop_dialog);
        }
    }
}
