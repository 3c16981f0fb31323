/*
 * Lists documents from an earlier loan with a logo, a title and a toggle. Each toggle writes its
 * state straight into that entry's selected flag, and getSelectedDocNames later collects the
 * docname of every selected entry in list order. Holders are marked non-recyclable, so a row's
 * view and its toggle listener are not reused for another position.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.PreviousLoanDocResponse;
import in.weldalix.advancesalary.customview.fonts.SFProDisplayLightTextView;

import java.util.ArrayList;

public class PreviousDocAdapter extends RecyclerView.Adapter<PreviousDocAdapter.PreviousDocViewHolder> {
    ArrayList<PreviousLoanDocResponse.Data.DocList> docs;
    Context context;

    public PreviousDocAdapter(Context context, ArrayList<PreviousLoanDocResponse.Data.DocList> docs) {
        this.docs = docs;
        this.context = context;
    }

    /**
     * Returns docname rather than title for each selected entry. For example, with three documents
     * where only the second is selected, the result holds that one name; with none selected it is
     * empty.
     */
    public ArrayList<String> getSelectedDocNames() {
        ArrayList<String> names = new ArrayList<>();
        for (PreviousLoanDocResponse.Data.DocList doc : docs) {
            if (doc.isSelected()) {
                names.add(doc.getDocname());
            }
        }
        return names;
    }

    @NonNull
    @Override
    public PreviousDocAdapter.PreviousDocViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_loan_doc_item, null);
        PreviousDocViewHolder holder = new PreviousDocViewHolder(view);
        // Set both at creation and on every bind, so the RecyclerView does not hand this holder to
        // another position while its toggle listener still points at the old one.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PreviousDocAdapter.PreviousDocViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        final PreviousLoanDocResponse.Data.DocList doc = docs.get(position);
        holder.titleView.setText(doc.getTitle());
        // The stored state is applied before this bind's listener is attached, so setting it does
        // not run that new listener.
        holder.checkToggle.setChecked(doc.isSelected());
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_pay_slip));
        // The logo is loaded from the entry's URL, with the pay-slip icon shown until it arrives.
        requestManager.load(doc.getLogo()).into(holder.docImage);
        // The listener writes into the list entry at the bound position, so the choice survives
        // scrolling and is what getSelectedDocNames reads.
        holder.checkToggle.setOnCheckedChangeListener((buttonView, isChecked) -> docs.get(position).setSelected(isChecked));
    }


    @Override
    public int getItemCount() {
        // Not null-guarded, unlike some of the other adapters here.
        return docs.size();
    }

    protected class PreviousDocViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout iconLayout;
        private ImageView docImage;
        private SFProDisplayLightTextView titleView;
        private ToggleButton checkToggle;

        public PreviousDocViewHolder(@NonNull View itemView) {
            super(itemView);
            iconLayout = itemView.findViewById(R.id.icon_document_layout);
            docImage = itemView.findViewById(R.id.img_document);
            titleView = itemView.findViewById(R.id.text_doc_title);
            checkToggle = itemView.findViewById(R.id.img_check_doc);
        }
    }


}
