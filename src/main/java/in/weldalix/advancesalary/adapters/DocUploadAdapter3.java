/*
 * Shows a list of document slots, each with a title and a preview that either displays the chosen
 * file or offers to add one. A slot counts as filled when its doc path is non-empty.
 * findFirstEmptyIndex finds the first unfilled slot, and updateDocPath stores a path and refreshes
 * only that row, after which onBindViewHolder swaps the icon and the tap action. Taps go to the
 * DocumentUploadListener: a filled slot passes its path to onUploadFailed, and an empty slot
 * passes the item, its doc index, its adapter position and its type to onDocumentUploaded. The
 * docs list is kept by reference, so the caller and the adapter see the same items.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.DocUploadItem;
import in.weldalix.advancesalary.callbacks.DocumentUploadListener;

import java.io.File;
import java.util.ArrayList;

public class DocUploadAdapter3 extends RecyclerView.Adapter<DocUploadAdapter3.DocUploadViewHolder> {
    ArrayList<DocUploadItem>docs;
    Context context;
    DocumentUploadListener listener;
    public DocUploadAdapter3(Context context, ArrayList<DocUploadItem>docs,DocumentUploadListener listener) {
        this.context=context;
        this.docs=docs;
        this.listener=listener;
    }

    /**
     * Scans in order and treats both null and "" as empty. For example, paths ["a", "", null] give
     * 1; a null list or a list where every slot has a path gives -1.
     */
    public int findFirstEmptyIndex()
    {
        if (docs!=null) {
            for (int i = 0; i < docs.size(); i++) {
                if (TextUtils.isEmpty(docs.get(i).getDocPath()))
                    return i;
            }
        }
        return -1;
    }
    /**
     * There is no bounds check here, so an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public DocUploadItem getDocAt(int index)
    {
        return docs.get(index);
    }
    @NonNull
    @Override
    public DocUploadAdapter3.DocUploadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so its root layout attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topup_doc, null);
        DocUploadViewHolder viewHolder = new DocUploadViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DocUploadAdapter3.DocUploadViewHolder holder, int position) {
        // A non-empty path selects the filled look: a tick icon, a thumbnail of the file, and a
        // tap that reports the path.
        DocUploadItem docItem=docs.get(position);
        if (docItem.getDocPath()!=null&&!docItem.getDocPath().isEmpty())
        {
            holder.successIcon.setImageResource(R.drawable.ic_green_tick);
            // The first attempt loads the path as a file Uri, and the document thumbnail shows as
            // a placeholder until the image arrives.
            try{
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
                requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_doc_thumbnail));
                requestManager.load(Uri.fromFile(new File(docItem.getDocPath()))).into(holder.previewImage);

            }catch (Exception e)
            {
                // On failure the path is passed as a string instead. Errors here are logged so
                // binding continues.
                try{
                    com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
                    requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_doc_thumbnail));
                    requestManager.load(docItem.getDocPath()).into(holder.previewImage);
                }
                catch (Exception e1)
                {
                    Log.w("DocUploadAdapter3", "Could not load document preview", e1);
                }
            }
            // The listener is null-checked, so the adapter works without one; taps are then
            // ignored.
            holder.previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)
                    {
                        listener.onUploadFailed(docItem.getDocPath());
                    }
                }
            });
        }
        else
        {
            // Clearing cancels any load still pending on a recycled holder, so a filled row's
            // thumbnail cannot land on this empty slot later.
            holder.successIcon.setImageResource(R.drawable.ic_doc_add_circular_outlined_button);
            com.bumptech.glide.Glide.with(context).clear(holder.previewImage);
            holder.previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)
                    {
                        // position is the adapter position at bind time, and it is passed along
                        // with the item's own doc index.
                        listener.onDocumentUploaded(docItem,docItem.getDocIndex(),position,docItem.getType());
                    }
                }
            });
        }

        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        holder.titleView.setText(""+docItem.getDocTitle());
    }

    /**
     * Indexes at or past the end of the list are ignored. A valid index updates that item in
     * place, and notifyItemChanged rebinds just that row so the new path and tick appear.
     */
    public void updateDocPath(int docIndex, String docPath)
    {
        if (docs!=null&&docs.size()>docIndex)
        {
            docs.get(docIndex).setDocPath(docPath);
            notifyItemChanged(docIndex);
        }
    }
    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return docs != null ? docs.size():0;
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does not search the view
     * tree each time.
     */
    protected class DocUploadViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView previewImage;
        private ImageView addIcon;
        private ImageView successIcon;

        public DocUploadViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_doc_type);
            previewImage = itemView.findViewById(R.id.img_doc_preview);
            addIcon = itemView.findViewById(R.id.img_add_new);
            successIcon = itemView.findViewById(R.id.img_upload_success);
        }
    }
}
