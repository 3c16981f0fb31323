/*
 * Lists cities in spinner-style rows and narrows them through a Filter as the user types. The full
 * list and the shown list start as the same object. CityFilter builds a new list from the full one
 * on a worker thread, and publishResults swaps it in. After that, getCount, getItem and getView
 * read the narrowed list.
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
import in.weldalix.advancesalary.beans.City;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter implements Filterable {

    private ArrayList<City> cities;
    private ArrayList<City> filtered = null;
    private LayoutInflater inflater;
    private CityFilter filter = new CityFilter();

    public CityAdapter(Context context, ArrayList<City> cities) {
        this.cities = cities;
        filtered = cities;
        inflater = LayoutInflater.from(context);

    }

    private void bindCity(City city, CityViewHolder holder) {
        holder.nameView.setText(city.getCityName());
    }

    @Override
    public City getItem(int position) {
        // Positions refer to the filtered list, so after filtering, position 0 is the first match,
        // not the first city.
        return filtered.get(position);
    }

    @Override
    public int getCount() {
        return filtered.size();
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
            view.setTag(new CityViewHolder(view));
        }

        bindCity(getItem(position), (CityViewHolder) view.getTag());
        return view;
    }

    protected class CityViewHolder {
        private TextView nameView;

        public CityViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.text_item);
        }
    }

    private class CityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Despite the name, matching is by substring, not prefix, and ignores case. For
            // example, "pur" keeps both "Nagpur" and "Jaipur", and an empty query keeps every
            // city.
            String prefixString = charSequence.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Filtering always starts from the full list, never from the previous result, so
            // deleting characters widens the list again.
            final ArrayList<City> list = cities;
            ArrayList<City> temp = new ArrayList<>(list.size());

            for (int i = 0; i < list.size(); i++) {
                City city = list.get(i);
                if (city.getCityName().toLowerCase().contains(prefixString)) {
                    temp.add(city);
                }
            }

            results.values = temp;
            results.count = temp.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread; the adapter now points at the new list, and the view is
            // told to redraw.
            filtered = (ArrayList<City>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
