/*
 * Shows the user's countries as checkable rows and collects the checked ones. The adapter holds
 * the list it was given, not a copy. Flags set on a Country while bound are what getSelected reads
 * afterwards.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * A checkable list of the user's countries. The selection lives in each Country's selected flag.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {

    private List<Country> countryList;

    public CountryAdapter(List<Country> countryList) {
        this.countryList = countryList;
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares the same checkable row layout as the category list.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checktextview, parent, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        holder.bind(countryList.get(position));
    }

    /**
     * Returns a new list in display order, empty when no country is selected. Changes to it do not
     * touch the adapter's list.
     */
    public List<Country> getSelected() {
        List<Country> selectedItems = new ArrayList<>();
        for (Country country : countryList) {
            if (country.isSelected()) {
                selectedItems.add(country);
            }
        }
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }
}
