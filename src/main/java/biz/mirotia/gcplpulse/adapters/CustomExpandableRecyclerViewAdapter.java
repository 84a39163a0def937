package biz.mirotia.gcplpulse.adapters;

import android.util.SparseBooleanArray;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * The expandable adapter, plus toggling a group by itself and refilling the groups in place.
 */
public abstract class CustomExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CVH> {

    public CustomExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    /** Expands the group if it is collapsed, else collapses it; true when it is now expanded. */
    public boolean toggleGroup(ExpandableGroup group) {
        int groupIndex = expandableList.groups.indexOf(group);
        int flatPosition = expandableList.getFlattenedGroupIndex(
                ExpandableListPosition.obtain(ExpandableListPosition.GROUP, groupIndex, -1, -1));
        return toggleGroup(flatPosition);
    }

    /** Call after the group list was refilled: every group starts collapsed. */
    public void notifyGroupDataChanged() {
        expandableList.expandedGroupIndexes = new SparseBooleanArray();
        for (int i = 0; i < expandableList.groups.size(); i++) {
            expandableList.expandedGroupIndexes.put(i, false);
        }
    }
}
