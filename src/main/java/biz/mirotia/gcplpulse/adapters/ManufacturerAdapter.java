/*
 * Lists manufacturers as checkbox rows and reports which ones are ticked. The selection lives in
 * each Manufacturer's selected flag, which ManufacturerViewHolder writes when a box changes.
 * getSelected therefore reads the model list rather than the views, and it also counts rows that
 * are scrolled off screen.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.Manufacturer;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerAdapter extends RecyclerView.Adapter<ManufacturerViewHolder> {

    private List<Manufacturer> manufacturerList;
    public ManufacturerAdapter(List<Manufacturer> manufacturerList) {
        this.manufacturerList = manufacturerList;
    }

    @NonNull
    @Override
    public ManufacturerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checktextview, parent, false);
        return new ManufacturerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ManufacturerViewHolder holder, int position) {
        holder.bind(manufacturerList.get(position));
    }

    public List<Manufacturer> getAll() {
        return manufacturerList;
    }

    /**
     * Returns a new list of the selected items in their original order. If the first and third of
     * five are ticked, it holds those two; if none are ticked, it is empty.
     */
    public List<Manufacturer> getSelected() {
        List<Manufacturer> selectedItems = new ArrayList<>();
        for(int i=0; i<manufacturerList.size(); i++) {
            if (manufacturerList.get(i).getSelected()) {
                selectedItems.add(manufacturerList.get(i));
            }
        }
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return manufacturerList.size();
    }



}
