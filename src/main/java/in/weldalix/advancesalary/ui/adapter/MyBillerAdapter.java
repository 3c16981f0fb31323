/*
 * Adapter that lays saved billers out three per row, with separator views drawn between cells. The
 * bottom separator is hidden for the last row. The separator held in separatorTop is hidden for
 * the third item of each row, so no line is drawn past the row's edge. A cell tap goes to the
 * shared click listener, with the MyBiller as the view tag.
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
import in.weldalix.advancesalary.beans.MyBiller;

import java.util.ArrayList;

public class MyBillerAdapter extends RecyclerView.Adapter<MyBillerAdapter.MyBillerViewHolder> {
    private ArrayList<MyBiller> billers;
    private Context context;
    private View.OnClickListener clickListener;

    public MyBillerAdapter(Context context, ArrayList<MyBiller> billerList, View.OnClickListener clickListener) {
        this.billers = billerList;
        this.context = context;
        this.clickListener = clickListener;

    }

    // Billers are laid out three per row
    private boolean isRowEnd(int position) {
        // True for positions 2, 5, 8 and so on, the third cell of each row.
        return (position + 1) % 3 == 0;
    }

    private boolean isInLastRow(int position) {
        // lastRowIndex is the item count rounded down to a multiple of three. With 7 billers it is
        // 6.
        int lastRowIndex = (this.billers.size() / 3) * 3;
        // With three or fewer billers there is only one row, so every cell is in it.
        if (this.billers.size() <= 3) {
            return true;
        }
        if (this.billers.size() % 3 == 0) {
            // With a full final row, for example 6 billers, positions 3 to 5 count as the last
            // row.
            return position >= lastRowIndex - 3;
        }
        // With a partial final row, for example 7 billers, only position 6 is in the last row, and
        // positions 0 to 5 return false.
        if (position < lastRowIndex) {
            return false;
        }
        return true;
    }

    public void onBindViewHolder(final MyBillerViewHolder myBillerViewHolder, int i) {
        MyBiller mobileRecharge = (MyBiller) this.billers.get(i);
        myBillerViewHolder.nameText.setText(mobileRecharge.getBillerName());

        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        requestManager.applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.ic_smartphone));

        requestManager.load(mobileRecharge.getBillerLogo()).into(myBillerViewHolder.logoView);
        if (isInLastRow(i)) {
            // 4 is INVISIBLE and 0 is VISIBLE; INVISIBLE keeps the cell size the same.
            myBillerViewHolder.separatorBottom.setVisibility(4);
        } else {
            myBillerViewHolder.separatorBottom.setVisibility(0);
        }
        if (isRowEnd(i)) {
            // The row's third cell hides this separator, and cells before it show it.
            myBillerViewHolder.separatorTop.setVisibility(4);
        } else {
            myBillerViewHolder.separatorTop.setVisibility(0);
        }
        myBillerViewHolder.payLayout.setOnClickListener(this.clickListener);
        // The tag lets the shared listener find the biller behind the tapped cell.
        myBillerViewHolder.payLayout.setTag(mobileRecharge);
    }

    public MyBillerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyBillerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_biller, null));
    }

    public int getItemCount() {
        return this.billers != null ? this.billers.size() : 0;
    }

    public class MyBillerViewHolder extends RecyclerView.ViewHolder {
        protected ImageView logoView;
        protected TextView nameText;
        protected View separatorTop;
        protected View separatorBottom;
        protected LinearLayout payLayout;

        public MyBillerViewHolder(View view) {
            super(view);

            this.logoView = (ImageView) view.findViewById(R.id.img_mobile_pay);
            this.nameText = (TextView) view.findViewById(R.id.item_text);
            this.separatorTop = view.findViewById(R.id.view_mobile_seprator);
            this.separatorBottom = view.findViewById(R.id.view_mobile_seprator_below);
            this.payLayout = (LinearLayout) view.findViewById(R.id.layout_mobile_pay);
        }
    }
}
