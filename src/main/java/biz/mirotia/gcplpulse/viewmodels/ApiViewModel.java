/*
 * Provides the base for screen view models that each post one form request to the pulse web
 * service. post builds the request: the base URL plus the path and a JSON Accept header,
 * optionally with the comma-joined filter lists and user id. fetch then sends it, parses the
 * response's "data" member with Gson into the type given, and hands the result to a listener or a
 * fresh LiveData. A single isLoading LiveData, shared by all requests of one view model, turns
 * true when a request starts and false when it ends either way.
 */
package biz.mirotia.gcplpulse.viewmodels;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import biz.mirotia.gcplpulse.helpers.Utility;
import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.Manufacturer;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the view models: sends a request to the pulse web service and turns the "data" of its
 * answer into models. isLoading is true while a request runs.
 */
public abstract class ApiViewModel extends ViewModel {
    private static final String TAG = "ApiViewModel";
    /**
     * Starts false, so observers see "not loading" before the first request.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);

    interface DataListener<T> {
        void onData(T data);
    }

    public LiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    /**
     * Every request goes to Utility.API_URL joined directly with the path, so the path must not
     * repeat the base.
     */
    static ANRequest.Builder post(String path) {
        return AndroidNetworking.post(Utility.API_URL + path).addHeaders("Accept", "application/json");
    }

    /** A request for the user's items under the dashboard's filters. */
    static ANRequest.Builder post(String path, List<Category> categories, List<Manufacturer> manufacturers, String userId) {
        // Sends the filters as comma-joined strings in form fields, with the user id beside them.
        // Subclasses add their own fields after this call.
        return post(path)
                .addBodyParameter("categories", categoryIds(categories))
                .addBodyParameter("manufacturers", manufacturerTitles(manufacturers))
                .addBodyParameter("user_id", userId);
    }

    /** Category ids joined by commas, as the service takes them. */
    private static String categoryIds(List<Category> categories) {
        // Keeps the list's order. For ids c1 and c2 the result is "c1,c2"; an empty list gives "".
        List<String> ids = new ArrayList<>();
        for (Category category : categories) {
            ids.add(category.getId());
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Joins titles with commas and no escaping, so a title containing a comma cannot be told apart
     * from two titles on the service side.
     */
    private static String manufacturerTitles(List<Manufacturer> manufacturers) {
        List<String> titles = new ArrayList<>();
        for (Manufacturer manufacturer : manufacturers) {
            titles.add(manufacturer.getTitle());
        }
        return TextUtils.join(",", titles);
    }

    <T> LiveData<T> fetch(ANRequest request, Type type) {
        // Returns the LiveData at once. It gets its value only when a response arrives and stays
        // empty if the request fails.
        MutableLiveData<T> data = new MutableLiveData<>();
        fetch(request, type, data::setValue);
        return data;
    }

    <T> void fetch(ANRequest request, Type type, DataListener<T> listener) {
        // setValue is allowed only on the main thread, so fetch must be called from it.
        isLoading.setValue(true);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing or JSON-null "data" becomes the text "null", which Gson parses to
                // null, so the listener can receive null. Otherwise optString gives the member's
                // JSON text, for example an array for list types.
                T data = new Gson().fromJson(response.isNull("data") ? "null" : response.optString("data"), type);
                listener.onData(data);
                // Cleared after the listener runs, so observers of the data see it before loading
                // ends.
                isLoading.setValue(false);
            }

            @Override
            public void onError(ANError anError) {
                Log.e(TAG, "request failed", anError);
                // On failure the listener is not called at all. Only the log and the loading flag
                // show the error.
                isLoading.setValue(false);
            }
        });
    }
}
