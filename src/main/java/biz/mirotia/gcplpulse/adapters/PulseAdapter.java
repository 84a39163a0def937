/*
 * onBindViewHolder turns each flat RecyclerView position into a group or child position and hands
 * it to the matching bind method. Child rows show a PulseSubSection, and a tap on one passes it,
 * with its group, to the selection listener. Badge counts come from setParentNotificationCounts
 * and stay in fields until the next group bind. onGroupExpanded runs after a group opens; it
 * announces the inserted rows and then closes any other open group.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.OnPulseSelectionListener;
import biz.mirotia.gcplpulse.models.Pulse;
import biz.mirotia.gcplpulse.models.PulseSubSection;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.List;

/**
 * Expandable pulse groups with sub-section children. The competitor, GCPL and consumer group rows
 * get fixed colours and badge counts.
 */
public class PulseAdapter extends CustomExpandableRecyclerViewAdapter<PulseViewHolder, PulseSubSectionViewHolder> {
    /**
     * The same list object handed to the base constructor, kept here so onGroupExpanded can walk
     * the groups by index.
     */
    List<? extends ExpandableGroup> mGroups;
    private OnPulseSelectionListener pulseSelectionListener;
    /**
     * Each count is 0 until setParentNotificationCounts is called.
     */
    private int competitorPulseCount, gcplPulseCount, consumerPulseCount;

    public PulseAdapter(List<? extends ExpandableGroup> mGroups) {
        super(mGroups);
        this.mGroups = mGroups;
    }

    public void setOnPulseSelectionListener(OnPulseSelectionListener pulseSelectionListener) {
        this.pulseSelectionListener = pulseSelectionListener;
    }

    /**
     * Counts for the competitor, GCPL and consumer groups. They appear on the next bind of those rows.
     */
    public void setParentNotificationCounts(int competitorPulseCount, int gcplPulseCount, int consumerPulseCount) {
        this.competitorPulseCount = competitorPulseCount;
        this.gcplPulseCount = gcplPulseCount;
        this.consumerPulseCount = consumerPulseCount;
    }

    @Override
    public PulseViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pulse, parent, false);
        return new PulseViewHolder(itemView);
    }

    @Override
    public PulseSubSectionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pulse_subsection, parent, false);
        return new PulseSubSectionViewHolder(itemView);
    }


    @Override
    public void onBindChildViewHolder(PulseSubSectionViewHolder holder, int flatPosition, final ExpandableGroup group, int childIndex) {
        // The group must be a Pulse whose items are PulseSubSections, or the casts throw.
        // childIndex picks among those items, so child 0 is the group's first sub-section.
        final PulseSubSection pulseSubSection = (PulseSubSection) ((Pulse) group).getItems().get(childIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pulseSubSection != null) {
                    // setOnPulseSelectionListener has to be called before a child row can be
                    // tapped, because the listener is called directly.
                    pulseSelectionListener.onSelectPulse(pulseSubSection, group);
                }
            }
        });


        holder.setPulseSubsection(pulseSubSection);
    }

    @Override
    public void onBindGroupViewHolder(PulseViewHolder holder, int flatPosition, final ExpandableGroup group) {

        // Matched by title: flatPosition also counts the section rows of an open group, and a group
        // with nothing to show is left out of the list.
        if (group.getTitle().equals("Competitor Pulse")) {
            holder.setBackgroundColor(R.color.colorGodrejPink);
            holder.setNotificationCount(competitorPulseCount);
        }

        // These are separate ifs, but each compares the title exactly, so no more than one of them
        // matches a given group.
        if (group.getTitle().equals("GCPL Pulse")) {
            holder.setBackgroundColor(R.color.colorGodrejBlue);
            holder.setNotificationCount(gcplPulseCount);
        }

        if (group.getTitle().equals("Consumer Pulse")) {
            holder.setBackgroundColor(R.color.colorGodrejGreen);
            holder.setNotificationCount(consumerPulseCount);
        }

        holder.setPulseTitle(group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Converts the flat position into group and child indices. If group 0 is open with two
        // children, flat position 2 is child 1 of group 0 and position 3 is group 1.
        ExpandableListPosition elp = expandableList.getUnflattenedPosition(position);
        final ExpandableGroup group = expandableList.getExpandableGroup(elp);
        switch (elp.type) {
            case ExpandableListPosition.CHILD:
                onBindChildViewHolder((PulseSubSectionViewHolder) holder, position, group, elp.childPos);
                break;
            case ExpandableListPosition.GROUP:
                PulseViewHolder pulseViewHolder = (PulseViewHolder) holder;
                onBindGroupViewHolder(pulseViewHolder, position, group);
                // Gives an already-open group's row its expanded look again, for example when it
                // scrolls back into view.
                if (isGroupExpanded(group)) {
                    pulseViewHolder.expand();
                }
                break;
        }
    }


    // Keeps only one group expanded: collapses every other open group.
    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {

        // itemCount is the number of child rows just inserted. If the group has no children,
        // nothing is inserted and no other group is closed.
        if (itemCount > 0) {
            // positionStart is the first new child row, so unflattening it gives the index of the
            // group that just opened.
            int expandedGroupIndex = expandableList.getUnflattenedPosition(positionStart).groupPos;
            // Reported before any other group closes, so RecyclerView first learns of the rows
            // added for this group.
            notifyItemRangeInserted(positionStart, itemCount);

            final int groupCount = mGroups.size();
            for (int i = 0; i < groupCount; i++) {
                final ExpandableGroup group = mGroups.get(i);
                if ((group != mGroups.get(expandedGroupIndex)) && isGroupExpanded(group)) {
                    // toggleGroup closes the other open group. notifyDataSetChanged then rebinds
                    // every row, since the flat positions after that group have moved.
                    toggleGroup(group);
                    notifyDataSetChanged();
                }
            }

        }
    }
}
