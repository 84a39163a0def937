/*
 * Fetches the complaint natures with their ticket counts under the dashboard's category and
 * manufacturer filters for one user.
 */
package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.Complaint;
import biz.mirotia.gcplpulse.models.Manufacturer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ComplaintDetailViewModel extends ApiViewModel {

    /** The natures of complaint with their ticket counts. */
    public LiveData<List<Complaint>> getComplaintList(List<Category> categories, List<Manufacturer> manufacturers, String userId) {
        // Adds no fields beyond the shared filters and user id. A TypeToken gives Gson the element
        // type of the list.
        return fetch(post("complaints", categories, manufacturers, userId)
                .build(), new TypeToken<List<Complaint>>() { }.getType());
    }
}
