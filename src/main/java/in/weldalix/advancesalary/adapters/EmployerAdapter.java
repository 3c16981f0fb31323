package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.EmployerAS;

import java.util.ArrayList;

/**
 * Feeds a spinner-style list that shows one employer name per row. A holder stored in each row
 * view's tag lets a recycled view skip the lookup of its text view.
 */
public class EmployerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<EmployerAS> employers;

    public EmployerAdapter(Context context, ArrayList<EmployerAS> employers){
        this.employers = employers;
        this.inflater = LayoutInflater.from(context);
    }

    private void bindEmployer(EmployerAS employer, EmployerViewHolder holder){
        holder.nameText.setText(employer.getEmployerName());
    }

    @Override
    public EmployerAS getItem(int position) {
        return employers.get(position);
    }

    /**
     * The row position doubles as the id, so ids shift when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size is called on it directly.
        return employers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A holder is created only for a newly inflated view. A recycled convertView already
        // carries its holder in its tag, so the text view is looked up once per view.
        if(convertView==null)
        {
            convertView = inflater.inflate(R.layout.item_spinner_normal, null);
            EmployerViewHolder holder = new EmployerViewHolder(convertView);
            convertView.setTag(holder);
        }
        EmployerAS employerAS = getItem(position);
        EmployerViewHolder viewHolder = (EmployerViewHolder) convertView.getTag();
        bindEmployer(employerAS, viewHolder);
        return convertView;
    }

    protected class EmployerViewHolder{

        private TextView nameText;
        public EmployerViewHolder(View itemView) {

            nameText = itemView.findViewById(R.id.text_item);
        }
    }
}
