/*
 * Handles the dialog's Select button. It reads the checked list entry and makes that sub-group
 * document the active one for the stored row. It then asks the adapter to rebind.
 */
package in.weldalix.advancesalary.adapters;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class DocTypeSelectListener implements DialogInterface.OnClickListener {

    final DocTypeClickListener clickListener;
    DocTypeSelectListener(DocTypeClickListener listener) {
        clickListener=listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The list index matches the order of getSubGroupTitles. ListView returns -1 when no entry
        // is checked.
        int clkIndex=((AlertDialog)dialog).getListView().getCheckedItemPosition();
        clickListener.adapter.docItems.get(clickListener.position).applyDocument(clkIndex);
        // Rebinding recomputes the row's title, success mark and sub-document strip from the
        // updated item.
        clickListener.adapter.notifyDataSetChanged();
        clickListener.adapter.notifyDataSetChanged();
    }
}
