package in.weldalix.advancesalary.utilities;

import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Supports dynamic SeekBar maximum value using a custom incrementer.
 */
public class SeekBarBinder {

    /**
     * Changing the SeekBar progress event as per the listener
     * @param seekBar   Seek bar object
     * @param min       lowest value
     * @param max       highest value
     * @param increment step between values
     * @param textView  amount indicating view
     * @param df        amount formatting
     * @param message   text shown before the value
     * @param tvDs      text shown after the value
     * @param listener  : SeekBar listener
     */
    public static void bindSeekBarWithListener(SeekBar seekBar,
                                 final int min,
                                  final int max,
                                  final int increment,
                                final TextView textView,
                                final DecimalFormat df,
                                final String message,
                                final String tvDs,
                                final SeekBar.OnSeekBarChangeListener listener) {
        // Progress runs from 0 to (max - min) / increment, one step per increment. For example,
        // min 1000, max 5000, increment 500 gives progress 0..8. A remainder is dropped, and
        // increment 0 throws ArithmeticException.
        // Progress p shows min + increment * p; the last step shows max itself.
        seekBar.setMax((max - min)/increment);
        seekBar.setOnSeekBarChangeListener(new StepSeekBarListener(min, max, increment) {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final int newValue = progress == steps ? max : min + step * progress;
                // Sets the progress the bar already has, which does not notify the listener again.
                seekBar.setProgress(progress);
                final String str1 = message+df.format(newValue);
                // Values of 1 or less keep tvDs as is; larger values get "s" appended. For
                // example, " month" becomes "3 months".
                if (newValue <= 1)
                    textView.setText(str1+tvDs);
                else
                    textView.setText((str1 + tvDs )+"s");
                // Forwards the mapped value, not the raw progress, with fromUser always false.
                // Touch start/stop events are not forwarded.
                listener.onProgressChanged(seekBar,newValue,false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    /**
     * Same mapping as bindSeekBarWithListener, but it only updates the label: no plural "s" and no
     * callback.
     */
    public static void bindSeekBar(SeekBar seekBar, final int min, final int max, final int increment, final TextView textView, final DecimalFormat df, final String message, final String tvDs) {
        seekBar.setMax((max - min)/increment);
        seekBar.setOnSeekBarChangeListener(new StepSeekBarListener(min, max, increment) {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final int newValue = progress == steps ? max : min + step * progress;
                seekBar.setProgress(progress);
                textView.setText(message+df.format(newValue) + tvDs);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    /**
     * Like bindSeekBar, but also forwards the mapped value with fromUser false. Unlike
     * bindSeekBarWithListener, it never adds "s".
     */
    public static void bindSeekBarWithCallback(SeekBar seekBar, final int min, final int max, final int increment, final TextView textView, final DecimalFormat df, final String message, final String tvDs, final SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setMax((max - min)/increment);
        seekBar.setOnSeekBarChangeListener(new StepSeekBarListener(min, max, increment) {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final int newValue = progress == steps ? max : min + step * progress;
                seekBar.setProgress(progress);
                textView.setText(message+df.format(newValue) + tvDs);
                listener.onProgressChanged(seekBar,newValue,false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
