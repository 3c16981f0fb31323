/*
 * Supplies State names to a list-style widget with case-insensitive substring filtering. The full
 * list stays in states, while filteredStates holds the rows currently shown; both start as the
 * same list. StateFilter builds a new list from states for each query and swaps it into
 * filteredStates when publishing. getCount, getItem and getView all read filteredStates, so
 * positions always refer to the current filter result.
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
import in.weldalix.advancesalary.beans.State;

import java.util.ArrayList;

public class StateAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater inflater;
    private ArrayList<State> states;
    private ArrayList<State> filteredStates = null;
    /**
     * One filter instance is created with the adapter and returned each time getFilter is called.
     */
    private StateAdapter.StateFilter stateFilter = new StateFilter();

    /**
     * The parameter is named countries but holds State items, and both fields refer to that same
     * list until the first filter result is published.
     */
    public StateAdapter(Context context, ArrayList<State> countries) {
        this.states = countries;
        filteredStates = countries;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return filteredStates.size();
    }

    @Override
    public State getItem(int position) {
        return filteredStates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so it changes whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A view handed back for reuse already carries its holder in the tag, so only a fresh
        // inflate needs findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner_normal, null);
            convertView.setTag(new StateAdapter.StateViewHolder(convertView));
        }
        State state = getItem(position);
        StateAdapter.StateViewHolder holder = (StateAdapter.StateViewHolder) convertView.getTag();
        bindState(state, holder);
        return convertView;

    }

    private void bindState(State state, StateAdapter.StateViewHolder holder) {
        holder.nameView.setText(state.getStateName());
    }

    @Override
    public Filter getFilter() {
        return stateFilter;
    }

    protected class StateViewHolder {
        private TextView nameView;


        public StateViewHolder(View statesView) {
            nameView = (TextView) statesView.findViewById(R.id.text_item);
        }
    }

    /**
     * Filters the state list by name, ignoring case.
     */
    private class StateFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            // toLowerCase uses the default locale. A null constraint throws here. An empty
            // constraint keeps every state, since every name contains "".
            String filterString = constraint.toString().toLowerCase();
            Filter.FilterResults results = new Filter.FilterResults();
            // Filtering always starts from the full list rather than the last result, so typing a
            // shorter query widens the matches again. For example, "ra" keeps Kerala and Rajasthan
            // but not Goa.
            final ArrayList<State> list = states;
            int count = list.size();
            final ArrayList<State> nlist = new ArrayList<>(count);
            State filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // A state with a null name would throw here and stop the whole filter pass.
                if (filterableString.getStateName().toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Filter calls this on the main thread after performFiltering has run in the
            // background, so swapping the list and notifying here is what updates the widget.
            filteredStates = (ArrayList<State>) results.values;
            notifyDataSetChanged();
        }


    }
}
