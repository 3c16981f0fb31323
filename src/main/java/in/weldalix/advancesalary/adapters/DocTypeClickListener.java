/*
 * Shows a single-choice dialog of an item's sub-group document titles when a row's type picker is
 * tapped. It keeps the adapter, the item and the row position from bind time, so that
 * DocTypeSelectListener can apply the chosen entry to that row.
 */
package in.weldalix.advancesalary.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import in.weldalix.advancesalary.beans.DocUploadItem;

class DocTypeClickListener implements View.OnClickListener {
    final  DocUploadAdapter2 adapter;
    final  DocUploadItem item;
    final  int position;
    /**
     * The position is fixed when the row is bound and is later used to index the adapter's
     * docItems.
     */
    DocTypeClickListener(DocUploadAdapter2 adapter2, DocUploadItem item1, int i) {
        adapter=adapter2;
        item=item1;
        position=i;
    }

    @Override
    public void onClick(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Select Document Type");
            // The item's current sub-document index is pre-checked. The null item listener means
            // tapping an entry only moves the check mark, and the choice is read back only when
            // Select is pressed.
            builder.setSingleChoiceItems(adapter.getSubGroupTitles(item), item.getCurrentSubDocIndex(), null);
            builder.setPositiveButton("Select", new DocTypeSelectListener(this));
            builder.show();
        }
        catch (Exception e) {e.printStackTrace();}
    }
}
