/*
 * Login screen that checks the typed email and password against an authentication web service and,
 * once the user's profile is loaded, stores it and opens HomeActivity. performADLogin validates
 * the fields, checks connectivity and posts the credentials; a positive answer passes the user
 * name from the response to UserViewModel.loadUserInfo. The results come back through three
 * LiveData observers registered in onCreate: the user observer saves preferences, sends an
 * analytics event and navigates; the loading observer shows or hides the progress dialog; the
 * validity observer shows an error. A user already marked as logged in is sent straight to
 * HomeActivity.
 */
package biz.mirotia.gcplpulse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import biz.mirotia.gcplpulse.helpers.AppAnalytics;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.models.User;
import biz.mirotia.gcplpulse.viewmodels.UserViewModel;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Tag for the Log.d call that prints the service response.
     */
    private static final String TAG="LoginActivity";

    private EditText txtEmail,txtPassword;
    private Button btnLogin;
    private Dialog progressDialog;
    private UserViewModel userViewModel;
    private AppSharedPreferences appSharedPreferences;
    private AppDialog appDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // ViewModelProviders keeps the same UserViewModel across configuration changes, so a
        // profile load started before a rotation still reaches the new observers.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        appSharedPreferences = new AppSharedPreferences(this);

        txtEmail = findViewById(R.id.txtEmail);
        txtPassword = findViewById(R.id.txtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        appDialog = new AppDialog(this);
        // One dialog instance is shared by the loading observer and the network callbacks, which
        // is why each checks isShowing before showing or dismissing it.
        progressDialog = appDialog.progressDialog();

        // Check if already logged in then redirect to home activity
        if(appSharedPreferences.isLoggedIn()){
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }

        FirebaseAnalytics
                .getInstance(this)
                .setCurrentScreen(this,"Login",null);

        // The observers are bound to this activity's lifecycle, so they only fire while it is
        // started and are removed when it is destroyed.
        startObservingUserViewModel();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                performADLogin();
            }
        });
    }

    // start observing UserViewModel to know whether user information loading is completed or not
    private void startObservingUserViewModel(){

        // start observing data
        userViewModel.getUserInfo().observe(this, new Observer<User>() {
            // Fires when loadUserInfo delivers a User; saving happens before navigation so the
            // stored profile exists by the time HomeActivity starts.
            @Override
            public void onChanged(User user) {

                //login completed so save user information in shared preferences
                appSharedPreferences.saveUserPreference(user);

                // register user login event to server
                AppAnalytics.getInstance().sendToServer("Login","Login","Login","Login",user.getId());

                //go to HomeActivity
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                // finish removes the login screen from the back stack, so pressing Back in
                // HomeActivity does not return here.
                startActivity(intent);
                finish();
            }
        });

        // show or hide the progress dialog while user information is loading
        userViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {

                // isLoading is a boxed Boolean, so the view model must post true or false; a null
                // value would throw when unboxed.
                if(isLoading){
                    // Checking isShowing makes repeated true or false values harmless, since the
                    // network call may already have shown the dialog.
                    if(!progressDialog.isShowing()){
                        progressDialog.show();
                    }
                }else{
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            }
        });

        // handle when user does not exist in the system
        userViewModel.getIsValidUser().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isValidUser) {

                // Only false shows the message; true is ignored here.
                if(!isValidUser){
                    appDialog.genericDialog("User does not exists in the system,\nplease contact the administrator")
                            .show();
                    // Only the password is cleared, so the user can retry without retyping the
                    // email.
                    clearPasswordField();
                }
            }
        });

    }

    // perform ad authentication
    private void performADLogin(){
        // get values from user input fields
        String email = txtEmail.getText().toString().trim();
        // Both values are trimmed, so input that contains only spaces counts as empty.
        String password = txtPassword.getText().toString().trim();

        // check if all credential fields are filled properly or not
        if(email.isEmpty()){
            // The checks run in order, so with both fields empty only the email field shows an
            // error.
            txtEmail.setError("Email is required");
        }else if(password.isEmpty()){
            txtPassword.setError("Password is required");
        }else if(AppConnectivity.isConnected(LoginActivity.this)) {

            // Shown before the post and hidden in both callbacks, so the dialog covers the network
            // round trip.
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }

            // all values are filled so now check them against the AD web service
            AndroidNetworking.post("https://apps.example/ADWebService/api/CheckADAuthenticated")
                    .addHeaders("Accept","application/json")
                    .addBodyParameter("username", email)
                    .addBodyParameter("password",password)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // hide keeps the dialog object, so the loading observer can show it
                            // again for the profile load.
                            progressDialog.hide();
                            Log.d(TAG, "response : " + response);
                            try{
                                // user login
                                String email = response.getString("UserName");
                                // The local email shadows the typed one: the profile is loaded for
                                // the UserName the service returns. If either key is missing, a
                                // JSONException is thrown and handled below.
                                boolean isADAuthenticate = response.getBoolean("IsADAuthenticate");

                                if(isADAuthenticate){
                                    // No navigation happens here; the outcome arrives through the
                                    // observers registered in startObservingUserViewModel.
                                    userViewModel.loadUserInfo(email);

                                }else{
                                    appDialog.genericDialog("Login failed. Please try again!").show();
                                    clearPasswordField();
                                }

                            }catch(JSONException e){
                                // A malformed response gets the same treatment as rejected
                                // credentials, with a different message.
                                e.printStackTrace();
                                appDialog.genericDialog("Something went wrong. Please try again!").show();
                                clearPasswordField();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network failures and error HTTP responses end here; the password is
                            // cleared just as for rejected credentials.
                            progressDialog.hide();
                            appDialog.genericDialog("Login failed. Please try again!").show();
                            clearPasswordField();
                            anError.printStackTrace();
                        }
                    });
        }else{
            // Without connectivity no request is sent and both fields keep their values.
            appDialog.noInternetDialog().show();
        }
    }

    /**
     * Clears only the password field and keeps the email for the next attempt.
     */
    public void clearPasswordField(){
        txtPassword.setText("");
    }
}
