/*
 * Fetches the competitor pulse for one headline. The user id, headline id and pulse title are sent
 * as form fields, and the answer is parsed into a single CompetitorPulse.
 */
package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.CompetitorPulse;

public class CompetitorPulseDetailViewModel extends ApiViewModel {

    public LiveData<CompetitorPulse> getCompetitorPulseDetail(String userId, String headlineId, String pulseTitle) {
        // Uses the plain post without filters, since one headline is asked for directly.
        return fetch(post("competitor-pulse")
                .addBodyParameter("user_id", userId)
                .addBodyParameter("headline_id", headlineId)
                .addBodyParameter("pulse_title", pulseTitle)
                .build(), CompetitorPulse.class);
    }
}
