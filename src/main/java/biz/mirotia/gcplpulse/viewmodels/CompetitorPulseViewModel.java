/*
 * Fetches the competitor pulse list of one pulse section under the dashboard filters. It reuses
 * the filtered post and adds the section title.
 */
package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.CompetitorPulse;
import biz.mirotia.gcplpulse.models.Manufacturer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CompetitorPulseViewModel extends ApiViewModel {

    public LiveData<List<CompetitorPulse>> getCompetitorPulses(List<Category> categories, List<Manufacturer> manufacturers, String userId, String pulseTitle) {
        // The anonymous TypeToken subclass keeps the generic List element type, which a plain
        // class literal would lose, so Gson builds CompetitorPulse items.
        return fetch(post("competitor-pulses", categories, manufacturers, userId)
                .addBodyParameter("pulse_title", pulseTitle)
                .build(), new TypeToken<List<CompetitorPulse>>() { }.getType());
    }
}
