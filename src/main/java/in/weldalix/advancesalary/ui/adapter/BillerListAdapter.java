package in.weldalix.advancesalary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.GetBillerListByCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing billers by name, with case-insensitive substring search through getFilter.
 * allBillers always keeps the full list. displayedBillers points to the full list at first, then
 * to the latest filter result. Binding and counting read displayedBillers only. A row tap goes to
 * the shared listener, with the biller's Data object as the view tag.
 */
public class BillerListAdapter extends RecyclerView.Adapter<BillerListAdapter.BillerViewHolder> implements Filterable {
    private ArrayList<GetBillerListByCategory.Data> allBillers;
    private BillerFilter filter;
    /**
     * Null is treated as empty by getItemCount.
     */
    private List<GetBillerListByCategory.Data> displayedBillers;
    private View.OnClickListener itemClickListener;

    private class BillerFilter extends Filter {
        private BillerFilter() {
        }

        /**
         * Runs off the main thread. The query and each name are lowercased, and the original order
         * is kept. For example, "ele" matches "Electricity Board". An empty query matches every
         * biller, because contains("") is true.
         */
        protected FilterResults performFiltering(CharSequence query) {
            query = query.toString().toLowerCase();
            FilterResults result = new FilterResults();
            List<GetBillerListByCategory.Data> list = BillerListAdapter.this.allBillers;
            int count = list.size();
            // Sized to the full list because at most every biller can match.
            ArrayList<GetBillerListByCategory.Data> filterList = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                GetBillerListByCategory.Data name = (GetBillerListByCategory.Data) list.get(i);
                if (name.getBillerName().toLowerCase().contains(query)) {
                    filterList.add(name);
                }
            }
            result.values = filterList;
            result.count = filterList.size();
            return result;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, swapping in the new list and refreshing every row.
            BillerListAdapter.this.displayedBillers = (ArrayList) results.values;
            BillerListAdapter.this.notifyDataSetChanged();
        }
    }

    public BillerListAdapter(Context context, ArrayList<GetBillerListByCategory.Data> mailBoxArray, View.OnClickListener itemClickListener) {
        this.displayedBillers = null;
        this.filter = new BillerFilter();
        this.allBillers = mailBoxArray;
        // Both fields share the caller's list instance, so the unfiltered view is that list
        // itself.
        this.displayedBillers = mailBoxArray;
        this.itemClickListener = itemClickListener;
    }

    public void onBindViewHolder(final BillerViewHolder mailBoxViewHolder, int position) {
        GetBillerListByCategory.Data data = (GetBillerListByCategory.Data) this.displayedBillers.get(position);
        mailBoxViewHolder.titleText.setText(data.getBillerName());
        mailBoxViewHolder.parentLayout.setOnClickListener(this.itemClickListener);
        // The tag lets the shared click listener identify which biller was tapped.
        mailBoxViewHolder.parentLayout.setTag(data);
    }

    public BillerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BillerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_biller_list_by_category, null));
    }

    public Filter getFilter() {
        return this.filter;
    }

    public int getItemCount() {
        return this.displayedBillers != null ? this.displayedBillers.size() : 0;
    }

    public class BillerViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleText;
        protected RelativeLayout parentLayout;

        public BillerViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);
            this.parentLayout = (RelativeLayout) view.findViewById(R.id.rl_search_parent);
        }
    }
}
