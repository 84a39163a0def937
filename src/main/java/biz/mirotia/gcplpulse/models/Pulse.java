package biz.mirotia.gcplpulse.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A dashboard group (Competitor, GCPL or Consumer Pulse) with its sections.
 */
public class Pulse extends ExpandableGroup<PulseSubSection> {

    public Pulse(String title, List<PulseSubSection> items) {
        super(title, items);
    }
}
