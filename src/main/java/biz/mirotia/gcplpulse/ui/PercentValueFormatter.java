/*
 * Formats chart values as rounded whole percentages, so 12.6 gives "13%", and leaves any value
 * that rounds to 0 blank.
 */
package biz.mirotia.gcplpulse.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PercentValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        int ivalue = Math.round(value);

        return ivalue == 0 ? "" : ivalue + "%";
    }
}
