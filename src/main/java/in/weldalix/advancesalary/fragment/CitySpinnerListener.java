/*
 * Copies the city picked in a spinner into the owning PersonalDetailsFragment, as its selectedCity
 * and as the text of its etCity field.
 */
package in.weldalix.advancesalary.fragment;

import android.view.View;
import android.widget.AdapterView;

class CitySpinnerListener implements AdapterView.OnItemSelectedListener {

    final PersonalDetailsFragment owner;

    CitySpinnerListener(PersonalDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Position 0 is skipped, so picking it leaves the last chosen city and its text in place.
        if (i != 0) {
            owner.selectedCity = owner.cityAdapter.getItem(i);
            owner.etCity.setText(owner.selectedCity.getCityName());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
