package biz.mirotia.gcplpulse.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import biz.mirotia.gcplpulse.models.User;

import com.androidnetworking.ANRequest;

import java.util.Map;

public class UserViewModel extends ApiViewModel {
    private final MutableLiveData<User> userInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isValidUser = new MutableLiveData<>();

    public LiveData<User> getUserInfo() {
        return userInfo;
    }

    /** false when the server knows no user with the email that was loaded. */
    public LiveData<Boolean> getIsValidUser() {
        return isValidUser;
    }

    public void loadUserInfo(String email) {
        load(post("user").addBodyParameter("email", email).build());
    }

    /** Changes the user's details (the countries) on the server; the answer is the updated user. */
    public void updateUser(String userId, Map<String, String> details) {
        ANRequest.Builder request = post("user/update").addBodyParameter("user_id", userId);
        for (Map.Entry<String, String> detail : details.entrySet()) {
            request.addBodyParameter(detail.getKey(), detail.getValue());
        }
        load(request.build());
    }

    private void load(ANRequest request) {
        this.<User>fetch(request, User.class, user -> {
            isValidUser.setValue(user != null);
            if (user != null) {
                userInfo.setValue(user);
            }
        });
    }
}
