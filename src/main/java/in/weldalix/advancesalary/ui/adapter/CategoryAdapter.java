/*
 * Vertical list of categories. Each row shows a title, an optional "more" button, and a horizontal
 * inner list of the category's items. The inner list uses the adapter
 * in.weldalix.advancesalary.adapters.CategoryAdapter, which receives the same moreClickListener.
 * The "more" button opens MoreBillPayActivity with the category's item list passed as the
 * "payMore" extra.
 */
package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.Category;
import in.weldalix.advancesalary.beans.CategoryItem;
import in.weldalix.advancesalary.billpay.activity.MoreBillPayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    private ArrayList<Category> categories;
    private View.OnClickListener moreClickListener;

    public CategoryAdapter(Context context, ArrayList<Category> categoryList, View.OnClickListener onClickListener) {
        this.categories = categoryList;
        this.context = context;
        this.moreClickListener = onClickListener;
    }

    /**
     * The item list is passed as Serializable; the cast throws at runtime if the list's class is
     * not serializable.
     */
    private void openMoreBillPay(int position) {
        Intent intent = new Intent(this.context, MoreBillPayActivity.class);

        if (categories.get(position) != null) {
            if (categories.size() > 0) {
                intent.putExtra("payMore", (Serializable) categories.get(position).getItems());
                context.startActivity(intent);
            }
        }
    }

    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
        // Copied to a final local so the anonymous listener can use the position as it was at bind
        // time.
        final int position = i;
        List<CategoryItem> innerItem = ((Category) this.categories.get(i)).getItems();
        categoryViewHolder.titleText.setText(((Category) this.categories.get(i)).getCategoryTitle());
        // Only the string "1" shows the button, compared case-insensitively; any other value hides
        // it.
        if (((Category) this.categories.get(i)).getIsMoreBtnShow().equalsIgnoreCase("1")) {
            categoryViewHolder.moreButton.setVisibility(View.VISIBLE);
            categoryViewHolder.moreButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMoreBillPay(position);


                        }
                    });
        }else{
            // INVISIBLE keeps the button's space in the layout, so titles line up across rows
            // either way.
            categoryViewHolder.moreButton.setVisibility(View.INVISIBLE);
        }

        // The item list is cast to ArrayList; a List of another class would throw here.
        setupInnerList(categoryViewHolder.innerRecycler, (ArrayList) innerItem, ((Category) this.categories.get(i)).getCategoryTitle(), categoryViewHolder);
    }

    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the item's layout parameters come from
        // the RecyclerView.
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_category, viewGroup, false));
    }

    public int getItemCount() {
        return this.categories != null ? this.categories.size() : 0;
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        protected RecyclerView innerRecycler;
        protected TextView titleText;
        protected ImageView moreButton;
        protected RelativeLayout container;

        public CategoryViewHolder(View view) {
            super(view);
            this.innerRecycler = (RecyclerView) view.findViewById(R.id.my_recycler_category_item);
            this.titleText = (TextView) view.findViewById(R.id.text_title_category);
            this.moreButton = (ImageView) view.findViewById(R.id.more_btn);
            this.container = (RelativeLayout) view.findViewById(R.id.layout_order_food);
        }
    }

    /**
     * Builds a new inner adapter and layout manager on every bind, and forces the container and
     * row visible in case they were hidden elsewhere.
     */
    public void setupInnerList(RecyclerView recyclerView, ArrayList<CategoryItem> mChildItems, String categoryTitle, CategoryViewHolder categoryViewHolder) {
        categoryViewHolder.container.setVisibility(View.VISIBLE);
        categoryViewHolder.itemView.setVisibility(View.VISIBLE);
        in.weldalix.advancesalary.adapters.CategoryAdapter adapter = new in.weldalix.advancesalary.adapters.CategoryAdapter(this.context, mChildItems, categoryTitle, this.moreClickListener);


        // Declares that adapter changes will not resize the inner RecyclerView, which lets it skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

    }
}
