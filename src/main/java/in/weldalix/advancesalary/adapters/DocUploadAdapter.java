/*
 * Shows a row of document slots for one upload item, each with a preview, a title and an action
 * icon, and passes taps to a DocumentUploadListener. A slot whose document has a non-empty path
 * counts as filled and shows its image. An empty slot shows a generic thumbnail and an add icon.
 * The editable flag, set at construction, decides whether the upload callback can fire and whether
 * the action icon is visible.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.DocUploadItem;
import in.weldalix.advancesalary.beans.Document;
import in.weldalix.advancesalary.callbacks.DocumentUploadListener;
import in.weldalix.advancesalary.customview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

public class DocUploadAdapter extends RecyclerView.Adapter<DocUploadAdapter.DocViewHolder> {

    Context context;
    /**
     * Passed back unchanged with every onDocumentUploaded call.
     */
    DocUploadItem uploadItem;
    boolean editable = true;
    ArrayList<Document> documents;

    DocumentUploadListener listener;

    public DocUploadAdapter(Context context, DocUploadItem uploadItem,
                            ArrayList<Document> documents, boolean editable,
                            DocumentUploadListener listener) {
        this.context = context;
        this.uploadItem = uploadItem;
        this.editable = editable;
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(DocViewHolder holder, final int position) {
        final Document document = documents.get(position);

        // A non-null, non-empty path marks the document as already chosen; the edit icon then
        // replaces the add icon.
        if (document.getDocPath() != null
                && !document.getDocPath().isEmpty()) {
            holder.successIcon.setImageResource(R.drawable.ic_edit_profile);

            try {
                com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(context);
                manager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_doc_thumbnail));
                // The path is loaded as a file on the device through a file Uri.
                manager.load(Uri.fromFile(new File(document
                        .getDocPath())))
                        .into(holder.preview);
            } catch (Exception e) {

                // If building a file Uri fails, the path is tried as a plain string, and any error
                // is logged.
                try {
                    com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(context);
                    manager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_doc_thumbnail));
                    manager.load(document.getDocPath()).into(holder.preview);
                } catch (Exception ex) {
                    Log.w("DocUploadAdapter", "Could not load document preview", ex);
                }
            }

            // Tapping a filled preview passes its path to the listener's onUploadFailed callback;
            // this fires even when the adapter is not editable.
            holder.preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onUploadFailed(document.getDocPath());
                    }

                }
            });

            holder.successIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit icon runs the upload callback again with the slot's id, index and
                    // code, but only when editing is allowed.
                    if (listener != null && editable) {
                        listener.onDocumentUploaded(uploadItem, document
                                .getDocId(), document
                                .getDocIndex(), document
                                .getDocCode());
                    }
                }
            });
        } else {
            holder.successIcon
                    .setImageResource(R.drawable.ic_doc_add_circular_outlined_button);

            // Loading the thumbnail through Glide, rather than setting it directly, also replaces
            // any earlier Glide request on this view, so a previous image cannot arrive later.
            com.bumptech.glide.Glide.with(context).load(R.drawable.ic_doc_thumbnail).into(holder.preview);

            // Empty slots react only to taps on the preview, and the tap starts the upload
            // callback only when editable.
            holder.preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && editable) {
                        listener.onDocumentUploaded(uploadItem, document
                                .getDocId(), document
                                .getDocIndex(), document
                                .getDocCode());
                    }
                }
            });

        }
        holder.title.setText(document.getDocTitle() + "");
        // A read-only adapter hides the action icon; INVISIBLE keeps its space reserved in the
        // layout.
        if (!editable) {
            holder.successIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public DocViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_doc_upload_preview, null);
        return new DocViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return documents != null ? documents.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so RecyclerView never reuses one row's holder for a
        // different position, at the cost of inflating a view per position.
        return i;
    }

    protected class DocViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView preview;
        private TextView title;
        private CircleImageView successIcon;

        public DocViewHolder(View itemView) {
            super(itemView);
            preview = (RoundedImageView) itemView.findViewById(R.id.img_doc_preview);
            title = (TextView) itemView.findViewById(R.id.text_doc_type);
            successIcon = (CircleImageView) itemView.findViewById(R.id.img_upload_success);
        }
    }
}
