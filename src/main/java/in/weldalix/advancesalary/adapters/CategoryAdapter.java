/*
 * Shows one home-screen section as a RecyclerView list and picks the row layout from the section's
 * category string. "Pay Bill" gets icon rows that open the biller list, and any other category
 * gets image cards that open a web view. getItemViewType returns a layout id, onCreateViewHolder
 * inflates that layout and picks the holder, and onBindViewHolder dispatches on the holder's
 * class. Click handlers start activities, log analytics through AnalyticsHelper and cast the
 * context to Activity, so the adapter must be built with an Activity.
 */
package in.weldalix.advancesalary.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.activities.ProfileActivity;
import in.weldalix.advancesalary.activities.WebviewActivity;
import in.weldalix.advancesalary.beans.CategoryItem;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.beans.UserData;
import in.weldalix.advancesalary.billpay.activity.GetBillerListActivity;
import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.dialogs.AppDialogs;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.SessionManager;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CategoryItem> items;
    /**
     * Section name used for the layout choice, the analytics label and the web view title; it is
     * the same for every row.
     */
    private String category;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items, String category, View.OnClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.category = category;
    }

    private void bindPayMore(PayMoreViewHolder holder, CategoryItem item, int position) {
        holder.label.setText(item.getTitle());
        com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(context);
        // Sets the placeholder shown in the icon until the remote image arrives, on the manager
        // returned by Glide.with(context).
        manager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        manager.load(item.getContentImageUrl()).into(holder.icon);
        // Only the last row hides its separator: with 4 items, position 3 is INVISIBLE and
        // positions 0 to 2 are VISIBLE. The else branch matters because recycled holders keep the
        // visibility set for their previous row.
        if (position == items.size() - 1) {
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User data is read again from the session on every click, so profile edits made
                // after the list was bound are taken into account.
                String value = new SessionManager(context).getString(context, "user_data");
                Gson gson = new Gson();
                UserData data = gson.fromJson(value, UserData.class);
                // Bill payment needs a complete profile
                if (!TextUtils.isEmpty(data.getEmail()) && !TextUtils.isEmpty(data.getFirstName())
                        && !TextUtils.isEmpty(data.getLastName())) {
                    Intent intent = new Intent(context, GetBillerListActivity.class);
                    // The tapped row's title is passed to the biller list as its category.
                    intent.putExtra("biller_category", item.getTitle());
                    context.startActivity(intent);
                    // The event is logged after the activity starts, and any exception from
                    // building or logging it is swallowed so it cannot stop navigation.
                    try {
                        JetAnalyticsModel model = new JetAnalyticsModel("Interaction");
                        model.setParam1("Payments Interaction");
                        model.setParam4("SCR_Home");
                        model.setParam5("Click");
                        AnalyticsHelper.logEvent(context, model, false);
                    } catch (Exception e) {
                    }
                } else {
                    // Shown when email, first name or last name is empty. Only the negative choice
                    // acts, opening the profile screen with a slide animation; the positive choice
                    // does nothing.
                    AppDialogs.showProfileIncompleteDialog((Activity) context, new SimpleChoiceListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    });
                }
            }
        });
    }

    private void bindCategory(CategoryViewHolder holder, final CategoryItem item) {
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card's redirect URL opens in the app's web view, titled with the section's
                // category rather than the item's title.
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("weburl", item.getRedirectUrl());
                intent.putExtra("webtitle", category);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                trackCategoryClick(item);
            }
        });

        com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(context);
        manager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.list_item_image));

        manager.load(item.getContentImageUrl()).into(holder.image);

        // A separate manager gives the logo its own placeholder, distinct from the content
        // image's.
        com.bumptech.glide.RequestManager logoManager = com.bumptech.glide.Glide.with(context);
        logoManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.logo_zomato));

        logoManager.load(item.getLogoImageUrl()).into(holder.logo);
    }

    // Logs the analytics event that matches the adapter's category
    private void trackCategoryClick(CategoryItem item) {
        JetAnalyticsModel model;
        // Matching ignores case, so "Order Food" selects the third branch, and any category
        // outside these four logs nothing. The four events differ only in their first parameter.
        if (category.toLowerCase().equalsIgnoreCase("shopping")) {
            try {
                model = new JetAnalyticsModel("Interaction");
                model.setParam1("Shop Interaction");
                model.setParam4("SCR_Home");
                model.setParam5("Click");
                AnalyticsHelper.logEvent(context, model, false);
            } catch (Exception e) {
            }
        } else if (category.toLowerCase().equalsIgnoreCase("travel")) {
            try {
                model = new JetAnalyticsModel("Interaction");
                model.setParam1("Travel Interaction");
                model.setParam4("SCR_Home");
                model.setParam5("Click");
                AnalyticsHelper.logEvent(context, model, false);
            } catch (Exception e) {
            }
        } else if (category.toLowerCase().equalsIgnoreCase("order food")) {
            try {
                model = new JetAnalyticsModel("Interaction");
                model.setParam1("Food Websites Interaction");
                model.setParam4("SCR_Home");
                model.setParam5("Click");
                AnalyticsHelper.logEvent(context, model, false);
            } catch (Exception e) {
            }
        } else if (category.toLowerCase().equalsIgnoreCase("entertainment")) {
            try {
                model = new JetAnalyticsModel("Interaction");
                model.setParam1("Entertainment Websites Interaction");
                model.setParam4("SCR_Home");
                model.setParam5("Click");
                AnalyticsHelper.logEvent(context, model, false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // This comparison is case-sensitive, unlike the analytics matching, so only the exact text
        // "Pay Bill" selects the pay layout. Layout ids double as view types, so
        // onCreateViewHolder can inflate the id directly.
        switch (category) {
            case "Pay Bill":
                return R.layout.item_pay_more_home;

            default:
                return R.layout.item_category_item;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;

        final CategoryItem item = items.get(position);

        // The holder's class, fixed by the view type in onCreateViewHolder, decides which bind
        // method runs; a holder of any other class is left unbound.
        if (holder instanceof CategoryViewHolder) {
            bindCategory((CategoryViewHolder) holder, item);
        } else if (holder instanceof PayMoreViewHolder) {
            bindPayMore((PayMoreViewHolder) holder, item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == R.layout.item_pay_more_home) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pay_more_home, null);
            return new PayMoreViewHolder(v);
        } else if (i == R.layout.item_category_item) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_item, null);
            return new CategoryViewHolder(v);
        }
        // getItemViewType returns only the two layout ids above, so this null is reached only if
        // that mapping gains another value.
        return null;
    }

    /**
     * Row holder for the "Pay Bill" layout: the icon, the title, the separator line and the
     * clickable container.
     */
    public class PayMoreViewHolder extends RecyclerView.ViewHolder {

        protected ImageView icon;
        protected TextView label;
        protected View separator;
        protected LinearLayout container;

        public PayMoreViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.img_mobile_pay);
            label = (TextView) itemView.findViewById(R.id.item_text);
            separator = itemView.findViewById(R.id.view_mobile_seprator);
            container = (LinearLayout) itemView.findViewById(R.id.layout_mobile_pay);
        }
    }

    /**
     * Card holder for other categories: the content image, which takes the click, and a logo.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        protected ImageView logo;
        protected ImageView image;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            logo = (ImageView) itemView.findViewById(R.id.itemImage_logo);
            image = (ImageView) itemView.findViewById(R.id.itemImage);
        }
    }
}
