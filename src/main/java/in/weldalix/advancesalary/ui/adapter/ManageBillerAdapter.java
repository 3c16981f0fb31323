/*
 * Adapter for the saved-billers management list. Each row shows a biller's logo, type and name,
 * plus a remove icon. The remove icon calls the shared click listener, with the MyBiller as the
 * view tag. setBillers swaps in a new list and redraws every row.
 */
package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.MyBiller;

import java.util.ArrayList;

public class ManageBillerAdapter extends RecyclerView.Adapter<ManageBillerAdapter.ManageBillerViewHolder> {
    private ArrayList<MyBiller> billers;
    private Context context;
    private View.OnClickListener clickListener;

    public ManageBillerAdapter(Context context, ArrayList<MyBiller> billerList, View.OnClickListener clickListener) {
        this.billers = billerList;
        this.context = context;
        this.clickListener = clickListener;

    }

    public void onBindViewHolder(final ManageBillerViewHolder manageBillerViewHolder, int i) {
        MyBiller biller = (MyBiller) this.billers.get(i);
        // Glide.with returns the request manager for this context, so the placeholder default set
        // here also applies to other loads made through the same manager.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        // ic_smartphone is shown until the logo loads, including when the logo URL is null or
        // fails.
        requestManager.load(biller.getBillerLogo()).into(manageBillerViewHolder.logoView);
        manageBillerViewHolder.categoryText.setText(biller.getType());
        manageBillerViewHolder.nameText.setText(biller.getBillerName());
        manageBillerViewHolder.removeIcon.setOnClickListener(this.clickListener);
        // The tag tells the shared listener which biller to remove.
        manageBillerViewHolder.removeIcon.setTag(biller);
    }

    public ManageBillerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the item root's layout parameters are not resolved
        // against the RecyclerView.
        return new ManageBillerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_manage_biller, null));
    }

    /**
     * Keeps the given list reference as is; a null list shows zero rows.
     */
    public void setBillers(ArrayList<MyBiller> billerList) {
        this.billers = billerList;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.billers != null ? this.billers.size() : 0;
    }

    public class ManageBillerViewHolder extends RecyclerView.ViewHolder {
        protected ImageView logoView;
        protected TextView categoryText;
        protected TextView nameText;
        protected ImageView removeIcon;

        public ManageBillerViewHolder(View view) {
            super(view);
            this.logoView = (ImageView) view.findViewById(R.id.iv_biller_logo);
            this.categoryText = (TextView) view.findViewById(R.id.tv_biller_cat_name);
            this.nameText = (TextView) view.findViewById(R.id.tv_biller_name);
            this.removeIcon = (ImageView) view.findViewById(R.id.iv_remove_biller);
        }
    }
}
