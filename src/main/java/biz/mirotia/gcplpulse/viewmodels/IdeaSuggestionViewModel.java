package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;

import biz.mirotia.gcplpulse.models.IdeaSuggestion;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class IdeaSuggestionViewModel extends ApiViewModel {

    /** All ideas and suggestions, or those of one headline when headlineId is not null. */
    public LiveData<List<IdeaSuggestion>> getIdeasSuggestions(String userId, String headlineId) {
        return fetch(post("ideas")
                .addBodyParameter("user_id", userId)
                .addBodyParameter("headline_id", headlineId)
                .build(), new TypeToken<List<IdeaSuggestion>>() { }.getType());
    }
}
