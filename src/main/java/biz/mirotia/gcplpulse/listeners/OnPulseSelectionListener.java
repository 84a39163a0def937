/*
 * Callback for a chosen pulse sub-section, passed together with the expandable group that holds
 * it.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.PulseSubSection;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public interface OnPulseSelectionListener {
    void onSelectPulse(PulseSubSection subSection, ExpandableGroup group);
}
