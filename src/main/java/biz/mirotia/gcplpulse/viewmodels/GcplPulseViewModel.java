/*
 * Fetches the GCPL pulse reports of one pulse type under the dashboard filters for a user, parsed
 * into a list of GcplPulse.
 */
package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.GcplPulse;
import biz.mirotia.gcplpulse.models.Manufacturer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GcplPulseViewModel extends ApiViewModel {

    public LiveData<List<GcplPulse>> getGcplPulses(List<Category> categories, List<Manufacturer> manufacturers, String userId, String pulseType) {
        // pulse_type is the only field added to the shared filter fields.
        return fetch(post("gcpl-pulses", categories, manufacturers, userId)
                .addBodyParameter("pulse_type", pulseType)
                .build(), new TypeToken<List<GcplPulse>>() { }.getType());
    }
}
