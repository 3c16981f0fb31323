/*
 * Shows loan product cards in a RecyclerView, each with its image and a fixed "Apply Now" label. A
 * tap logs the same analytics event in both cases. Then it either calls selectTab(1) on the host
 * when the product has no redirect URL, or opens that URL in the app's web view. The first path
 * casts the context to MainActivity and the second to Activity, so the adapter needs MainActivity
 * as its context.
 */
package in.weldalix.advancesalary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.WebviewActivity;
import in.weldalix.advancesalary.beans.CategoryItem;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;

import java.util.ArrayList;

public class LoanProductAdapter extends RecyclerView.Adapter<LoanProductAdapter.LoanProductViewHolder> {

    private Context context;
    private ArrayList<CategoryItem> items;

    public LoanProductAdapter(Context context, ArrayList<CategoryItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LoanProductViewHolder holder, int position) {
        final CategoryItem item = items.get(position);

        // The label is the same on every card; the item's title is used only for analytics and the
        // web view title.
        holder.titleView.setText("Apply Now");

        com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(context);
        // Placeholder shown in the card until the content image loads.
        manager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.list_item_image));

        manager.load(item.getContentImageUrl())
                .into(holder.imageView);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null redirect URL switches MainActivity to tab 1 instead of opening
                // a page.
                if (TextUtils.isEmpty(item.getRedirectUrl())) {
                    try {
                        JetAnalyticsModel jamPay = new JetAnalyticsModel("Interaction");
                        jamPay.setParam1("Loan_Product_Clicked");
                        jamPay.setParam2(item.getTitle());
                        jamPay.setParam3("");
                        jamPay.setParam4("SCR_Home");
                        jamPay.setParam5("Clicked");
                        // Errors from logging are printed and ignored, so the tab switch still
                        // happens; the web branch below ignores them without printing.
                        AnalyticsHelper.logEvent(context, jamPay, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((MainActivity) context).selectTab(1);
                } else {
                    try {
                        JetAnalyticsModel jamPay = new JetAnalyticsModel("Interaction");
                        jamPay.setParam1("Loan_Product_Clicked");
                        jamPay.setParam2(item.getTitle());
                        jamPay.setParam3("");
                        jamPay.setParam4("SCR_Home");
                        jamPay.setParam5("Clicked");
                        AnalyticsHelper.logEvent(context, jamPay, false);
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(context, WebviewActivity.class);
                    // The web view receives the redirect URL, and the product title becomes its
                    // page title.
                    intent.putExtra("weburl", item.getRedirectUrl());
                    intent.putExtra("webtitle", item.getTitle());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    @Override
    public LoanProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the card's layout parameters resolve
        // against the RecyclerView without adding the view twice.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_borrow_money, viewGroup, false);
        return new LoanProductViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return items != null ? items.size() : 0;
    }

    public class LoanProductViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;
        protected ImageView imageView;
        protected FrameLayout container;

        public LoanProductViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            imageView = (ImageView) itemView.findViewById(R.id.itemImage);
            // The whole card frame is the click target.
            container = (FrameLayout) itemView.findViewById(R.id.barrow_item);
        }
    }
}
