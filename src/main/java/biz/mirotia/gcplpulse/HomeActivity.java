/*
 * Ties the toolbar, the side drawer and the navigation host together so they stay in step.
 * onCreate builds one AppBarConfiguration from the drawer menu, then hooks both the action bar and
 * the NavigationView to the host's NavController. onSupportNavigateUp reuses that same
 * configuration. The menu's items become top-level destinations, so their screens show the drawer
 * icon instead of an up arrow.
 */
package biz.mirotia.gcplpulse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

/**
 * The main screen: a toolbar with the country filter, the drawer of pulse sections and the
 * navigation host that starts on the dashboard.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and read again by onSupportNavigateUp, so up navigation must not run
     * before onCreate.
     */
    private AppBarConfiguration appBarConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // setOpenableLayout lets the toolbar's icon open the drawer while a top-level destination
        // is shown.
        appBarConfiguration = new AppBarConfiguration.Builder(navigationView.getMenu())
                .setOpenableLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Picking a drawer item navigates to the destination with the same id as that item.
        NavigationUI.setupWithNavController(navigationView, navController);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The controller goes up, or opens the drawer on a top-level screen. Only when it does
        // neither does the activity's default up handling run.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }
}
