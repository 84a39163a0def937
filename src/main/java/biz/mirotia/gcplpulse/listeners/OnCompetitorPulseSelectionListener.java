/*
 * Callback for when the user picks one competitor pulse item.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.CompetitorPulse;

public interface OnCompetitorPulseSelectionListener {
    void onSelectCompetitorPulse(CompetitorPulse competitorPulse);
}
