/*
 * Shows billers by name. Every row shares the one click listener given to the constructor, and
 * each row's parent view carries its OperatorList as its tag, so the listener finds the tapped
 * operator with getTag rather than by position. The context parameter is not stored.
 */
package in.weldalix.advancesalary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.OperatorList;

import java.util.ArrayList;

public class OperatorListAdapter extends RecyclerView.Adapter<OperatorListAdapter.OperatorViewHolder> {

    private View.OnClickListener itemClickListener;
    ArrayList<OperatorList> operators;

    public OperatorListAdapter(Context context, ArrayList<OperatorList> ops, View.OnClickListener listener) {
        operators = ops;
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the RecyclerView supplies the row's layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operator_list, null);
        return new OperatorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorViewHolder holder, int position) {
        // The tag is set again on every bind because holders are reused for other positions; a
        // stale tag would report the wrong operator.
        holder.parentView.setOnClickListener(itemClickListener);
        holder.parentView.setTag(operators.get(position));
        holder.nameView.setText(operators.get(position).getBillerName());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return operators != null ? operators.size():0;
    }

    /**
     * Keeps the row's parent view, which takes taps, and the name view.
     */
    public class OperatorViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout parentView;
        private TextView nameView;

        public OperatorViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_title);
            parentView = itemView.findViewById(R.id.ll_parent_view);
        }
    }
}
