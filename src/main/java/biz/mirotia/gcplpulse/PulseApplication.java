package biz.mirotia.gcplpulse;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;

public class PulseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the networking library must be set up before the first request
        AndroidNetworking.initialize(getApplicationContext());
    }
}
