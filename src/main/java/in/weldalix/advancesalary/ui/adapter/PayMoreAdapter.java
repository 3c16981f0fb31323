/*
 * Shows payment categories as cells treated as rows of three, each with an icon loaded by Glide, a
 * title and two separator views whose visibility depends on the cell's place in that grid.
 * isRowEnd finds the third cell of a row and isInLastRow finds cells in the final row, and
 * onBindViewHolder hides separators at those edges. Every cell's container shares one click
 * listener and carries its CategoryItem as its tag, so the listener can tell which category was
 * tapped.
 */
package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.CategoryItem;

import java.util.ArrayList;

public class PayMoreAdapter extends RecyclerView.Adapter<PayMoreAdapter.PayMoreViewHolder> {

    private ArrayList<CategoryItem> items;
    private View.OnClickListener clickListener;
    private Context context;

    public class PayMoreViewHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected ImageView icon;
        protected View topSeparator;
        protected View bottomSeparator;
        protected LinearLayout container;

        public PayMoreViewHolder(View v) {
            super(v);

            icon = (ImageView) v.findViewById(R.id.img_mobile_pay);
            title = (TextView) v.findViewById(R.id.item_text);
            topSeparator = v.findViewById(R.id.view_mobile_seprator);
            bottomSeparator = v.findViewById(R.id.view_mobile_seprator_below);
            container = (LinearLayout) v.findViewById(R.id.layout_mobile_pay);
        }
    }

    public PayMoreAdapter(Context context, ArrayList<CategoryItem> items, View.OnClickListener clickListener) {

        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * True for the third cell of each row: positions 2, 5 and 8 give (position + 1) % 3 == 0.
     */
    private boolean isRowEnd(int position) {
        return ((position + 1) % 3 == 0) ? true : false;
    }

    /**
     * With three items or fewer there is one row, so every position is in it.
     */
    private boolean isInLastRow(int position) {

        if (items.size() <= 3) {
            return true;
        }

        int totalRows = 0;
        // totalRows is size divided by three, rounded up: 7 items give quotient 2 and remainder 1,
        // so 3 rows.
        int quotient = items.size() / 3;
        int remainder = items.size() % 3;

        if (remainder == 0)
            totalRows = quotient;
        else
            totalRows = quotient + 1;

        // A position is in the last row once it reaches (totalRows - 1) * 3. For 7 items the
        // threshold is 6, so only position 6 qualifies; for 6 items it is 3, so positions 3 to 5
        // qualify.
        if (remainder == 0)
            if (position < (totalRows - 1) * 3)
                return false;
            else
                return true;
        else if (position < (totalRows - 1) * 3)
            return false;
        else
            return true;
    }

    @Override
    public void onBindViewHolder(PayMoreViewHolder holder, int position) {

        CategoryItem item = items.get(position);

        holder.title.setText(item.getTitle());

        com.bumptech.glide.RequestManager loader = com.bumptech.glide.Glide.with(context);
        loader.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_smartphone));
        loader.load(item.getContentImageUrl()).into(holder.icon);

        // Both branches always set a value, so a recycled holder never keeps the visibility from
        // its earlier position.
        if (isInLastRow(position))
            holder.bottomSeparator.setVisibility(View.INVISIBLE);
        else
            holder.bottomSeparator.setVisibility(View.VISIBLE);

        if (isRowEnd(position))
            holder.topSeparator.setVisibility(View.INVISIBLE);
        else
            holder.topSeparator.setVisibility(View.VISIBLE);

        // The tag carries the bound CategoryItem, so the shared listener reads it from the clicked
        // view.
        holder.container.setOnClickListener(this.clickListener);
        holder.container.setTag(item);
    }

    @Override
    public PayMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pay_more, null);

        return new PayMoreViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
