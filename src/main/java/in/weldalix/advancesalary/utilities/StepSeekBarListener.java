/*
 * Holds a min, max and step for a SeekBar and counts how many whole steps fit between them; its
 * three callbacks are empty.
 */
package in.weldalix.advancesalary.utilities;

import android.widget.SeekBar;

/**
 * Step Seek Bar Listener
 */
class StepSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    int min=0;
    int max=0;
    int steps;
    int step=1;

    public StepSeekBarListener( int min, int max, int step){
         this.min = min;
         this.max = max;
         this.step = step;
         // Integer division drops the remainder: min 0, max 100 and step 30 give 3. A step of 0
         // throws ArithmeticException.
         this.steps = (max-min)/step;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
