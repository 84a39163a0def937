package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.ComplaintBrand;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ComplaintBrandViewModel extends ApiViewModel {

    /** The brands, with their tickets, for a complaint type, a product or a category id (hash). */
    public LiveData<List<ComplaintBrand>> getComplaintBrandList(String hash, String section, String userId) {
        return fetch(post("complaint-brands")
                .addBodyParameter("hash", hash)
                .addBodyParameter("section", section)
                .addBodyParameter("user_id", userId)
                .build(), new TypeToken<List<ComplaintBrand>>() { }.getType());
    }
}
