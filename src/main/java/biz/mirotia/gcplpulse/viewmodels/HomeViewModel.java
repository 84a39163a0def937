package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.Dashboard;
import biz.mirotia.gcplpulse.models.Manufacturer;

import java.util.List;

public class HomeViewModel extends ApiViewModel {

    /** timestamp: seconds of the last load, or "" for the first; new items are counted since it. */
    public LiveData<Dashboard> getDashboard(List<Category> categories, List<Manufacturer> manufacturers, String userId, String timestamp) {
        return fetch(post("dashboard", categories, manufacturers, userId)
                .addBodyParameter("timestamp", timestamp)
                .build(), Dashboard.class);
    }
}
