/*
 * Binds one manufacturer to a checkbox row. The title is shown in title case, and the box both
 * shows and updates the manufacturer's selected flag.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.helpers.Utility;
import biz.mirotia.gcplpulse.models.Manufacturer;

public class ManufacturerViewHolder extends RecyclerView.ViewHolder {

    CheckBox cbItemTitle;

    public ManufacturerViewHolder(View itemView) {
        super(itemView);

        cbItemTitle = itemView.findViewById(R.id.tvItemTitle);
    }
    public void bind(final Manufacturer manufacturer) {
        cbItemTitle.setText(Utility.toTitleCase(manufacturer.getTitle()));
        // A recycled row's listener still writes into the manufacturer it showed before.
        cbItemTitle.setOnCheckedChangeListener(null);
        cbItemTitle.setChecked(manufacturer.getSelected());
        // Attached only after setChecked, so showing the stored state does not write it back. From
        // now on, each user toggle saves the new state in this manufacturer, which is what
        // ManufacturerAdapter.getSelected reads.
        cbItemTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manufacturer.setSelected(isChecked);
            }
        });


    }

}
