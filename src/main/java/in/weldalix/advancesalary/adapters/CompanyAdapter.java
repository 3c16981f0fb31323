/*
 * Lists companies by legal name in spinner-style rows and filters them by substring as the user
 * types, in the same way as the city list. replaceItems swaps the data in place. isMismatch checks
 * whether the first shown company's name starts with the given text.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.Companies;

import java.util.ArrayList;
import java.util.List;

public class CompanyAdapter extends BaseAdapter implements Filterable {

    private ArrayList<Companies> companies;
    private ArrayList<Companies> filtered = null;
    private LayoutInflater inflater;
    private CompanyFilter filter = new CompanyFilter();

    public CompanyAdapter(Context context, ArrayList<Companies> companies) {
        this.companies = companies;
        filtered = companies;
        inflater = LayoutInflater.from(context);

    }

    private void bindCompany(Companies company, CompanyViewHolder holder) {
        holder.nameView.setText(company.getLegalName());
    }

    @Override
    public Companies getItem(int position) {
        return filtered.get(position);
    }

    // True unless the first company's name starts with the given text
    public boolean isMismatch(String name) {
        boolean self = false;
        // An empty list or a null name throws here; the exception is caught and self stays false,
        // so such input counts as a mismatch. For example, with "Acme Ltd" first, "ac" returns
        // false and "ltd" returns true.
        try {
            self = this.getItem(0)
                    .getLegalName().toLowerCase().startsWith(name.toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!self) {
            return true;
        }
        return false;
    }

    /**
     * Until a filter has run, companies and filtered are the same list, so clearing one clears
     * both and the second addAll refills it once. After a filter they are separate lists, and each
     * is refilled. No notifyDataSetChanged is sent, so the caller has to trigger a redraw.
     */
    public void replaceItems(List<Companies> newList) {
        companies.clear();
        companies.addAll(newList);
        filtered.clear();
        filtered.addAll(newList);
    }

    @Override
    public int getCount() {
        // A null shown list counts as empty.
        return filtered != null ? filtered.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_spinner_normal, null);
            view.setTag(new CompanyViewHolder(view));
        }

        bindCompany(getItem(position), (CompanyViewHolder) view.getTag());
        return view;
    }

    protected class CompanyViewHolder {
        private TextView nameView;

        public CompanyViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.text_item);
        }
    }

    private class CompanyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            String prefixString = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Filtering reads the full list, which replaceItems keeps current, so a later filter
            // runs over the new data.
            final ArrayList<Companies> list = companies;
            ArrayList<Companies> temp = new ArrayList<>(list.size());

            for (int i = 0; i < list.size(); i++) {
                Companies company = list.get(i);
                if (company.getLegalName().toLowerCase().contains(prefixString)) {
                    temp.add(company);
                }
            }

            results.values = temp;
            results.count = temp.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            filtered = (ArrayList<Companies>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
