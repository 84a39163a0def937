/*
 * Shows categories as checkable rows and reads back which ones are checked. The adapter keeps the
 * very list it was given, without copying it. A row's selected flag, changed through
 * Category.select, is therefore what getSelected later sees. getAll hands out that same list.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * A checkable list of categories. The selection lives in each Category's selected flag.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private List<Category> categoryList;

    public CategoryAdapter(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are read.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checktextview, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.bind(categoryList.get(position));
    }

    public List<Category> getAll() {
        return categoryList;
    }

    /**
     * Builds a fresh list on each call, in the order of the adapter's list. It is empty when
     * nothing is checked.
     */
    public List<Category> getSelected() {
        List<Category> selectedItems = new ArrayList<>();
        for (Category category : categoryList) {
            if (category.isSelected()) {
                selectedItems.add(category);
            }
        }
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
