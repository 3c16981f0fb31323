/*
 * Feeds a list of bank entries to an AdapterView such as a spinner, showing each bank's name in
 * one text row. The list given to the constructor is kept by reference, so the count and items
 * follow later changes to that list. findBankPosition lets a caller preselect a row by matching
 * part of a name.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.AdvanceMasterData;

import java.util.ArrayList;

public class BankAdapter extends BaseAdapter {

    private ArrayList<AdvanceMasterData.Data.Banks> banks;
    private LayoutInflater inflater;

    public BankAdapter(Context context, ArrayList<AdvanceMasterData.Data.Banks> banks) {
        this.banks = banks;
        inflater = LayoutInflater.from(context);
    }

    private void bindView(AdvanceMasterData.Data.Banks bank, BankViewHolder holder) {
        holder.label.setText(bank.getBankName());
    }

    @Override
    public AdvanceMasterData.Data.Banks getItem(int position) {
        return banks.get(position);
    }

    // Position of the first bank whose upper-cased name contains the given text, or 0
    public int findBankPosition(String name) {
        int pos = 0;
        for (int i = 0; i < banks.size(); i++) {
            // The bank name is upper-cased but the argument is not, so callers must pass
            // upper-case text. For example, "NORTH" finds "North Valley Bank", while "North" finds
            // nothing and returns 0, which is the same result as a match at row 0.
            if (banks.get(i).getBankName().toUpperCase().contains(name)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.item_spinner_normal, null);
            view.setTag(new BankViewHolder(view));
        }
        bindView(this.getItem(position), (BankViewHolder) view.getTag());
        return view;
    }

    protected class BankViewHolder {
        private TextView label;

        public BankViewHolder(View view) {
            label = (TextView) view.findViewById(R.id.text_item);
        }
    }
}
