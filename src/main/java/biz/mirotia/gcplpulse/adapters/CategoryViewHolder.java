/*
 * Binds one Category to a checkbox row, showing its title in title case and keeping the checkbox
 * state and the category's selection in step both ways.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.helpers.Utility;
import biz.mirotia.gcplpulse.models.Category;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
	CheckBox cbItemTitle;

	public CategoryViewHolder(View itemView) {
		super(itemView);
		cbItemTitle = itemView.findViewById(R.id.tvItemTitle);
	}

	public void bind(Category category) {
		cbItemTitle.setText(Utility.toTitleCase(category.getTitle()));
		// A recycled row's listener still writes into the category it showed before.
		cbItemTitle.setOnCheckedChangeListener(null);
		cbItemTitle.setChecked(category.isSelected());
		cbItemTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each user toggle writes straight into the model, so the choice is still there
				// when the row is recycled and bound again.
				category.select(isChecked);
			}
		});
	}
}
