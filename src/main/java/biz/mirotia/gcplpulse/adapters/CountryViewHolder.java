/*
 * Binds a Country to a checkbox row and writes each check change straight back into that country's
 * selected flag.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.Country;

public class CountryViewHolder extends RecyclerView.ViewHolder{
    CheckBox cbItemTitle;
    public CountryViewHolder(@NonNull View itemView) {
        super(itemView);
        cbItemTitle = itemView.findViewById(R.id.tvItemTitle);
    }

    public void bind(final Country country){
        cbItemTitle.setText(country.getTitle());
        // A recycled row's listener still writes into the country it showed before.
        cbItemTitle.setOnCheckedChangeListener(null);
        cbItemTitle.setChecked(country.isSelected());
        // The country object holds the selection, so a later bind of the same country shows it
        // checked again; only changes made after the setChecked above reach it.
        cbItemTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                country.setSelected(isChecked);
            }
        });

    }
}
