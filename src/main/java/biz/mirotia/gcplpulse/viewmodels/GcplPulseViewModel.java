package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.GcplPulse;
import biz.mirotia.gcplpulse.models.Manufacturer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GcplPulseViewModel extends ApiViewModel {

    public LiveData<List<GcplPulse>> getGcplPulses(List<Category> categories, List<Manufacturer> manufacturers, String userId, String pulseType) {
        return fetch(post("gcpl-pulses")
                .addBodyParameter("categories", categoryIds(categories))
                .addBodyParameter("manufacturers", manufacturerTitles(manufacturers))
                .addBodyParameter("user_id", userId)
                .addBodyParameter("pulse_type", pulseType)
                .build(), new TypeToken<List<GcplPulse>>() { }.getType());
    }
}
