/*
 * Drives the dashboard home screen: it fetches the user's profile, then a dashboard filtered by
 * the chosen categories, manufacturers and countries, and shows it as a pie chart plus an
 * expandable list of pulse groups with unread-notification badges. The profile observer saves the
 * profile and calls loadDashboard. Its observer stores the incoming notification counts in a local
 * repository, rebuilds the chart and calls populatePulsesList. That method reads the stored counts
 * back, filtered by the selected countries, to fill the group badges and to show or hide drawer
 * menu entries. The three filter popups share one dialog layout and reuse long-lived adapters, so
 * selections persist between openings, and category and manufacturer Apply reload the dashboard.
 * Tapping a section resets its stored count and navigates to that section's screen with the
 * current filters.
 */
package biz.mirotia.gcplpulse.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.adapters.CategoryAdapter;
import biz.mirotia.gcplpulse.adapters.CountryAdapter;
import biz.mirotia.gcplpulse.adapters.ManufacturerAdapter;
import biz.mirotia.gcplpulse.adapters.PulseAdapter;
import biz.mirotia.gcplpulse.db.repositories.NotificationCountRepository;
import biz.mirotia.gcplpulse.helpers.AppAnalytics;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.helpers.Utility;
import biz.mirotia.gcplpulse.listeners.OnPulseSelectionListener;
import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.Country;
import biz.mirotia.gcplpulse.models.Dashboard;
import biz.mirotia.gcplpulse.models.Manufacturer;
import biz.mirotia.gcplpulse.models.NotificationCount;
import biz.mirotia.gcplpulse.models.Pulse;
import biz.mirotia.gcplpulse.models.PulseSubSection;
import biz.mirotia.gcplpulse.models.User;
import biz.mirotia.gcplpulse.ui.CustomMarkerView;
import biz.mirotia.gcplpulse.ui.PercentValueFormatter;
import biz.mirotia.gcplpulse.viewmodels.HomeViewModel;
import biz.mirotia.gcplpulse.viewmodels.UserViewModel;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnPulseSelectionListener so the pulse adapter can report a tapped section back to
 * onSelectPulse; the listener is registered in onCreateView.
 */
public class HomeFragment extends Fragment implements OnPulseSelectionListener {

    private static final String TAG = "HomeFragment";
    /**
     * Inflated once and kept for the fragment's lifetime; a non-null value on a later onCreateView
     * call means every field below is already set up and only the pulse list is rebuilt.
     */
    private View root;
    private LinearLayout btnCountryFilter;
    private ImageView ivCountryFlag;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private Button btnCategories, btnManufacturers;
    private RecyclerView rvPulses;
    private CategoryAdapter categoryAdapter;
    private ManufacturerAdapter manufacturerAdapter;
    private PulseAdapter pulseAdapter;
    /**
     * Filters last applied from the popups; they start empty, are replaced on Apply by the
     * adapter's selection, and are sent with every dashboard request and passed on to section
     * screens.
     */
    private List<Category> selectedCategories;
    private List<Manufacturer> selectedManufacturers;
    /**
     * Backing lists handed to the category, manufacturer and country adapters at creation; they
     * are cleared and refilled in place, followed by notifyDataSetChanged.
     */
    private List<Category> categories;
    private List<Manufacturer> manufacturers;
    private List<Country> countries;
    private CountryAdapter countryAdapter;
    private List<Pulse> pulses;
    /**
     * Most recent dashboard received, replayed by populatePulsesList when the view is created
     * again; before the first response it is an empty Dashboard.
     */
    private Dashboard dashboardObj;
    private NavController navController;
    private HashMap<String, Integer> notificationCountMap;
    private List<NotificationCount> notificationCountList;
    private NotificationCountRepository notificationCountRepository;
    /**
     * Time of the last dashboard response in whole seconds, read from and written back to shared
     * preferences; zero means no sync has been recorded yet.
     */
    private long notificationSyncTime;
    private HomeViewModel homeViewModel;
    private UserViewModel userViewModel;
    private AppDialog appDialog;
    private AppSharedPreferences appSharedPreferences;
    private Dialog progressDialog;
    private PieChart pieChart;
    /**
     * Slices for the chart; the same list object is given to the marker view and the data set in
     * makePieChart and is refilled by each dashboard response.
     */
    private ArrayList<PieEntry> pieEntries;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Builds the view and all state only on the first call; later calls return the same view,
        // keeping filters, adapters and the last dashboard.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_home, container, false);
            root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Both view models are scoped to this fragment, so their data lasts as long as the
            // fragment instance does.
            homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
            userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
            appSharedPreferences = new AppSharedPreferences(getContext());
            notificationCountRepository = new NotificationCountRepository(getContext());
            btnCategories = root.findViewById(R.id.btnCategories);
            btnManufacturers = root.findViewById(R.id.btnManufacturers);
            rvPulses = root.findViewById(R.id.rvPulses);
            // The drawer navigation view belongs to the host activity, not to this layout;
            // populatePulsesList toggles its menu items.
            navigationView = requireActivity().findViewById(R.id.nav_view);
            selectedCategories = new ArrayList<>();
            dashboardObj = new Dashboard();
            categories = new ArrayList<>();
            manufacturers = new ArrayList<>();
            countries = new ArrayList<>();
            selectedManufacturers = new ArrayList<>();
            pulses = new ArrayList<>();
            notificationCountMap = new HashMap<>();
            notificationCountList = new ArrayList<>();
            categoryAdapter = new CategoryAdapter(categories);
            manufacturerAdapter = new ManufacturerAdapter(manufacturers);
            countryAdapter = new CountryAdapter(countries);
            appDialog = new AppDialog(getContext());
            progressDialog = appDialog.progressDialog();
            pieEntries = new ArrayList<>();
            pieChart = root.findViewById(R.id.pieChart);
            pulseAdapter = new PulseAdapter(pulses);

            Activity activity = getActivity();
            if (activity != null) {
                // Records the screen name for analytics and looks up the country filter, which
                // sits in the activity's toolbar rather than in this fragment's layout.
                FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, "Dashboard", null);
                toolbar = activity.findViewById(R.id.toolbar);
                btnCountryFilter =toolbar.findViewById(R.id.btnCountryFilter);
                ivCountryFlag = btnCountryFilter.findViewById(R.id.ivCountryFlag);
            }

            Log.d(TAG, "pulse count : " + pulses.size());
            pulseAdapter.setOnPulseSelectionListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root.getContext());
            RecyclerView.ItemAnimator animator = rvPulses.getItemAnimator();

            // Turning off change animations lets rows that are only updated, such as badge counts,
            // redraw in place instead of cross-fading.
            if (animator instanceof DefaultItemAnimator) {
                ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
            }

            rvPulses.setLayoutManager(linearLayoutManager);
            rvPulses.addItemDecoration(new DividerItemDecoration(root.getContext(), DividerItemDecoration.VERTICAL));
            rvPulses.setAdapter(pulseAdapter);

            btnCategories.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCategoriesPopup();
                }
            });

            btnManufacturers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showManufacturersPopup();

                }
            });

            // Starts the chain: user info first, whose observer then loads the dashboard.
            callUserInfo();
        } else {
            // On a return to this screen, for example after a section was opened and its count
            // reset, the groups are rebuilt from the cached dashboard so the badges re-read the
            // repository without a network call.
            populatePulsesList(dashboardObj);
        }

        return root;
    }

    /**
     * Requests the profile for the stored email when online; offline it only shows the no-internet
     * dialog. Its observers are bound to the fragment's lifecycle, not the view's.
     */
    private void callUserInfo() {
        if (AppConnectivity.isConnected(getContext())) {
            userViewModel.loadUserInfo(appSharedPreferences.getUserEmail());
            userViewModel.getUserInfo().observe(this, new Observer<User>() {
                @Override
                public void onChanged(User user) {
                    // Saved first because the country list and user id read below and in
                    // loadDashboard come from shared preferences.
                    appSharedPreferences.saveUserPreference(user);
                    Log.d("user country count", appSharedPreferences.getUserCountries().size() + "");

                    // The country filter appears only when the user has two or more countries;
                    // with a single country the button is hidden and the country list is left as
                    // it was.
                    if (appSharedPreferences.getUserCountries().size() > 1) {
                        btnCountryFilter.setVisibility(View.VISIBLE);
                        countries.clear();
                        countries.addAll(appSharedPreferences.getUserCountries());
                        countryAdapter.notifyDataSetChanged();
                        // The listener is set again on every profile update; setting it replaces
                        // the previous one, so one tap opens one popup.
                        btnCountryFilter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showCountryListPopup();
                            }
                        });
                    } else {
                        btnCountryFilter.setVisibility(View.GONE);
                    }

                    // Each profile emission triggers a fresh dashboard load with the current
                    // filters.
                    loadDashboard();
                }
            });


            userViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isLoading) {

                    // The isShowing checks keep repeated true or false values from showing or
                    // dismissing the dialog twice.
                    if (isLoading) {

                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }

                    } else {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }
            });

        } else {
            appDialog.noInternetDialog().show();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onSelectPulse navigates through this controller, so it relies on the view having been
        // created.
        navController = Navigation.findNavController(view);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Requests the dashboard for the applied category and manufacturer filters and the stored user
     * id, passing the last sync time; offline it only shows the no-internet dialog. Both observers
     * use the view lifecycle owner, so they stop when the view is destroyed.
     */
    public void loadDashboard() {
        if (AppConnectivity.isConnected(getContext())) {

            Log.d(TAG, "selectedCategories Count " + selectedCategories.size());
            Log.d(TAG, "selectedManufacturers Count " + selectedManufacturers.size());

            notificationSyncTime = appSharedPreferences.getNotificationSyncTime();
            // Sent as a string of whole seconds, or as an empty string when no sync is stored; for
            // example, a stored 5000 is sent as "5000".
            String timestamp = "";

            if (notificationSyncTime != 0) {
                timestamp = notificationSyncTime + "";
            }

            Log.d(TAG, "timestamp " + timestamp);

            homeViewModel.getDashboard(this.selectedCategories, this.selectedManufacturers, appSharedPreferences.getUserId(), timestamp).observe(getViewLifecycleOwner(), new Observer<Dashboard>() {
                @Override
                public void onChanged(final Dashboard dashboard) {

                    // sync time is stored in seconds
                    notificationSyncTime = System.currentTimeMillis() / 1000;
                    // Dividing milliseconds by 1000 truncates, so 1234567 ms becomes 1234 s.
                    // Saving it here means the next loadDashboard request sends the moment this
                    // response arrived.
                    appSharedPreferences.setNotificationSyncTime(notificationSyncTime);
                    dashboardObj = dashboard;
                    // Every list is cleared before refilling, so repeated responses replace
                    // earlier data instead of appending to it.
                    categories.clear();
                    manufacturers.clear();
                    pulses.clear();
                    pieEntries.clear();
                    notificationCountMap.clear();
                    notificationCountList.clear();

                    categories.addAll(dashboard.getCategories());
                    manufacturers.addAll(dashboard.getManufacturers());
                    // Button labels follow the applied selections, not the fresh category and
                    // manufacturer lists.
                    updateCategoryButtonText();
                    updateManufacturerButtonText();
                    pieEntries.addAll(dashboard.getPieEntries());

                    notificationCountList.addAll(dashboard.getNotificationCounts());
                    String userId = appSharedPreferences.getUserId();
                    // Upserts each incoming count keyed by user, country and pulse section. A
                    // positive id from the lookup marks an existing row, and that id is copied
                    // onto the object so the update targets the row; zero or less inserts a new
                    // one.
                    for (int i = 0; i < notificationCountList.size(); i++) {
                        NotificationCount notificationCount = notificationCountList.get(i);
                        int existingId = notificationCountRepository.isNotificationCountExists(userId, notificationCount.country, notificationCount.pulseSection);
                        if (existingId > 0) {
                            notificationCount.id = existingId;
                            notificationCountRepository.updateNotificationCount(notificationCount);
                        } else {
                            notificationCountRepository.addNotificationCount(notificationCount);
                        }
                    }
                    // The chart is refreshed, then makePieChart re-applies styling and sets a new
                    // data set over the refilled entries.
                    pieChart.notifyDataSetChanged();
                    pieChart.invalidate();
                    makePieChart();
                    categoryAdapter.notifyDataSetChanged();
                    // Runs after the repository writes above, so the group badges read the counts
                    // just stored.
                    populatePulsesList(dashboard);
                    manufacturerAdapter.notifyDataSetChanged();
                }
            });

            homeViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isLoading) {

                    if (isLoading) {
                        progressDialog.show();
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                }
            });
        } else {
            appDialog.noInternetDialog().show();
        }
    }

    /**
     * Rebuilds the expandable pulse groups from a dashboard. A section is added only when its
     * dashboard count is above zero, and a group only when at least one of its sections qualifies.
     * Badge values come from the local repository for the selected countries' ISO codes, and each
     * group's total is the sum of its sections' badges.
     */
    public void populatePulsesList(Dashboard dashboard) {
        pulses.clear();
        Menu menu = navigationView.getMenu();
        int competitorPulseNotificationCount = 0;
        int gcplPulseNotificationCount = 0;
        int consumerPulseNotificationCount = 0;
        String userId = appSharedPreferences.getUserId();
        List<Country> selectedCountries = countryAdapter.getSelected();
        List<String> isoCodes = new ArrayList<>();

        for (int i = 0; i < selectedCountries.size(); i++) {
            isoCodes.add(selectedCountries.get(i).getIsoCode());
        }

        // Drawer entries mirror the same above-zero checks, so a section missing from the list is
        // also hidden in the menu.
        if (menu != null) {
            menu.findItem(R.id.nav_new_product_launch).setVisible(dashboard.getProductLaunchCount() > 0.0f);
            menu.findItem(R.id.nav_promotion_btl).setVisible(dashboard.getPromoBtlCount() > 0.0f);
            menu.findItem(R.id.nav_price_pack_change).setVisible(dashboard.getPriceChangeCount() > 0.0f);
            menu.findItem(R.id.nav_product_feedback).setVisible(dashboard.getProductFeedbackCount() > 0.0f);
            menu.findItem(R.id.nav_promo_feedback).setVisible(dashboard.getPromoFeedbackCount() > 0.0f);
            menu.findItem(R.id.nav_idea_suggestions).setVisible(dashboard.getIdeasCount() > 0.0f);
            menu.findItem(R.id.nav_complaints_feedback).setVisible(dashboard.getComplaintFeedbackCount() > 0.0f);
            menu.findItem(R.id.nav_customer_care).setVisible(dashboard.getConsumerComplaintsCount() > 0.0f);
        }


        // Competitor group example: a product launch count of 4 with 2 stored unread and a promo
        // count of 1 with 3 unread give two sections and a group badge of 5. A price change count
        // of 0 adds no section.
        if (dashboard.getProductLaunchCount() > 0.0f || dashboard.getPromoBtlCount() > 0.0f || dashboard.getPriceChangeCount() > 0.0f) {
            List<PulseSubSection> subSections = new ArrayList<>();
            int productLaunchCount = 0;
            int promoBTLCount = 0;
            int priceChangeCount = 0;

            if (dashboard.getProductLaunchCount() > 0.0f) {
                productLaunchCount = notificationCountRepository.getNotificationCounts(userId, isoCodes, "product_launch");
                competitorPulseNotificationCount += productLaunchCount;
                // Section titles here are plain strings that onSelectPulse compares against string
                // resources, so each title must equal its resource text for a tap to navigate.
                subSections.add(new PulseSubSection("New Product Launch", dashboard.getProductLaunchCount(), productLaunchCount));
            }
            if (dashboard.getPromoBtlCount() > 0.0f) {
                promoBTLCount = notificationCountRepository.getNotificationCounts(userId, isoCodes, "promo_btl");
                competitorPulseNotificationCount += promoBTLCount;
                subSections.add(new PulseSubSection("Promotions / BTL", dashboard.getPromoBtlCount(), promoBTLCount));
            }
            if (dashboard.getPriceChangeCount() > 0.0f) {
                priceChangeCount = notificationCountRepository.getNotificationCounts(userId, isoCodes, "price_change");
                competitorPulseNotificationCount += priceChangeCount;
                subSections.add(new PulseSubSection("Price / Pack Changes", dashboard.getPriceChangeCount(), priceChangeCount));
            }

            pulses.add(new Pulse("Competitor Pulse", subSections));
        }

        // Four sections roll into this group's badge the same way as for the competitor group.
        if (dashboard.getProductFeedbackCount() > 0.0f || dashboard.getPromoFeedbackCount() > 0.0f || dashboard.getIdeasCount() > 0.0f || dashboard.getComplaintFeedbackCount() > 0.0f) {
            List<PulseSubSection> subSections = new ArrayList<>();
            int productFeedbackCount = 0;
            int promoFeedbackCount = 0;
            int ideasCount = 0;
            int complaintFeedbackCount = 0;
            if (dashboard.getProductFeedbackCount() > 0.0f) {
                productFeedbackCount = notificationCountRepository.getNotificationCounts(userId, isoCodes, "product_feedback");
                gcplPulseNotificationCount += productFeedbackCount;
                subSections.add(new PulseSubSection("Product Feedback", dashboard.getProductFeedbackCount(), productFeedbackCount));
            }
            if (dashboard.getPromoFeedbackCount() > 0.0f) {
                promoFeedbackCount = notificationCountRepository.getNotificationCounts(userId, isoCodes, "promo_feedback");
                gcplPulseNotificationCount += promoFeedbackCount;
                subSections.add(new PulseSubSection("Promo / Advt. Feedback", dashboard.getPromoFeedbackCount(), promoFeedbackCount));
            }
            if (dashboard.getIdeasCount() > 0.0f) {
                ideasCount = notificationCountRepository.getNotificationCounts(userId, isoCodes, "idea_suggestions");
                gcplPulseNotificationCount += ideasCount;
                subSections.add(new PulseSubSection("Idea & Suggestions", dashboard.getIdeasCount(), ideasCount));
            }

            if (dashboard.getComplaintFeedbackCount() > 0.0f) {
                complaintFeedbackCount = notificationCountRepository.getNotificationCounts(userId, isoCodes, "complaints_feedback");
                gcplPulseNotificationCount += complaintFeedbackCount;

                subSections.add(new PulseSubSection("Complaint & Feedback", dashboard.getComplaintFeedbackCount(), complaintFeedbackCount));
            }

            pulses.add(new Pulse("GCPL Pulse", subSections));
        }
        // This group has one section, so its badge equals that section's stored count; when the
        // dashboard count is zero the group is left out and the badge stays zero.
        if (dashboard.getConsumerComplaintsCount() > 0.0f) {
            consumerPulseNotificationCount = notificationCountRepository.getNotificationCounts(userId, isoCodes, "consumer_complaints");
            pulses.add(new Pulse("Consumer Pulse", Arrays.asList(new PulseSubSection("Customer Care", dashboard.getConsumerComplaintsCount(), consumerPulseNotificationCount))));
        }

        // Group totals are handed over before the adapter is told its data changed, so the redrawn
        // headers show the new badges.
        pulseAdapter.setParentNotificationCounts(competitorPulseNotificationCount, gcplPulseNotificationCount, consumerPulseNotificationCount);
        pulseAdapter.notifyGroupDataChanged();
        pulseAdapter.notifyDataSetChanged();
    }

    /**
     * Styles the chart for percentage slices with no hole, legend, entry labels or rotation, then
     * wraps pieEntries in a new data set. It is called after every dashboard response, so styling
     * is re-applied and the animation replays each time.
     */
    public void makePieChart() {

        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(false);
        // Slices grow in over 1000 ms with a cubic ease-in.
        pieChart.animateY(1000, Easing.EaseInCubic);
        pieChart.setHighlightPerTapEnabled(true);
        // Colour resource ids are applied to slices in order: the first is green, the next four
        // blue and the last three pink. The chart library repeats the list when there are more
        // slices. The marker view receives the same array.
        int colors[] = {R.color.colorGodrejGreen, R.color.colorGodrejBlue, R.color.colorGodrejBlue, R.color.colorGodrejBlue, R.color.colorGodrejBlue, R.color.colorGodrejPink, R.color.colorGodrejPink, R.color.colorGodrejPink};

        CustomMarkerView customMarkerView = new CustomMarkerView(getContext(), R.layout.pie_marker_view_layout, pieEntries, colors);
        pieChart.setMarker(customMarkerView);

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "Pulses");
        pieDataSet.setSliceSpace(1.5f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setDrawValues(true);
        // Passing the context lets the data set resolve these resource ids into colour values.
        pieDataSet.setColors(colors, getContext());
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.WHITE);
        pieData.setValueFormatter(new PercentValueFormatter());

        pieChart.setData(pieData);
    }

    /**
     * Opens a multi-select dialog over the shared manufacturer adapter, so checked items stay
     * checked between openings. Apply copies the selection into selectedManufacturers, relabels
     * the button and reloads the dashboard, and it logs an analytics event only when something is
     * selected. Cancel only dismisses the dialog.
     */
    private void showManufacturersPopup() {

        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_multiselections);
        ImageButton ibtnCancel = dialog.findViewById(R.id.ibtnCancel);
        RecyclerView rvList = dialog.findViewById(R.id.rvList);
        Button btnApply = dialog.findViewById(R.id.btnApply);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.manufacturers));

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The view cache is sized to the item count, so rows scrolled off screen are reused as
        // they are rather than rebound.
        rvList.setItemViewCacheSize(manufacturerAdapter.getAll().size());

        rvList.setAdapter(manufacturerAdapter);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedManufacturers = manufacturerAdapter.getSelected();

                Log.d(TAG, "count : " + selectedManufacturers.size());
                for (int i = 0; i < selectedManufacturers.size(); i++) {
                    Log.d(TAG, selectedManufacturers.get(i).getTitle());
                }
                updateManufacturerButtonText();
                // The dashboard is reloaded even when the selection is empty, which clears the
                // manufacturer filter from the request.
                loadDashboard();
                if (selectedManufacturers.size() > 0) {
                    AppAnalytics.getInstance().sendToServer("Manufacturer", "Dashboard", "Search", "Filter", appSharedPreferences.getUserId());
                }

                dialog.dismiss();
            }
        });

        ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * With no selection the button shows the default text, with one it shows that item's title in
     * title case, and with two or more it ends on the multiple-selection text after briefly
     * setting the first title.
     */
    private void updateManufacturerButtonText() {
        this.btnManufacturers.setText(getString(R.string.manufacturers));
        if (selectedManufacturers.size() >= 1) {
            this.btnManufacturers.setText(Utility.toTitleCase(selectedManufacturers.get(0).getTitle()));
            if (selectedManufacturers.size() > 1) {
                this.btnManufacturers.setText(getString(R.string.multiple_selection));
            }
        }
    }

    /**
     * Same flow as the manufacturer popup, over the shared category adapter, except that the
     * dialog title is left as the layout defines it.
     */
    private void showCategoriesPopup() {

        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_multiselections);
        ImageButton ibtnCancel = dialog.findViewById(R.id.ibtnCancel);
        RecyclerView rvList = dialog.findViewById(R.id.rvList);
        Button btnApply = dialog.findViewById(R.id.btnApply);

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvList.setItemViewCacheSize(categoryAdapter.getAll().size());

        rvList.setAdapter(categoryAdapter);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedCategories = categoryAdapter.getSelected();

                Log.d(TAG, "count : " + selectedCategories.size());
                for (int i = 0; i < selectedCategories.size(); i++) {
                    Log.d(TAG, selectedCategories.get(i).getTitle());
                }
                updateCategoryButtonText();
                loadDashboard();
                if (selectedCategories.size() > 0) {
                    AppAnalytics.getInstance().sendToServer("Category", "Dashboard", "Search", "Filter", appSharedPreferences.getUserId());
                }

                dialog.dismiss();
            }
        });

        ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same label rule as for manufacturers: default text, one title-cased title, or the
     * multiple-selection text.
     */
    private void updateCategoryButtonText() {
        this.btnCategories.setText(getString(R.string.category));
        if (selectedCategories.size() >= 1) {
            this.btnCategories.setText(Utility.toTitleCase(selectedCategories.get(0).getTitle()));
            if (selectedCategories.size() > 1) {
                this.btnCategories.setText(getString(R.string.multiple_selection));
            }
        }
    }

    /**
     * Lets the user pick countries from the shared country adapter. On Apply it sends them as a
     * user update and does not call loadDashboard itself. The same adapter's selection is read by
     * populatePulsesList and onSelectPulse to filter notification counts.
     */
    private void showCountryListPopup() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_multiselections);
        ImageButton ibtnCancel = dialog.findViewById(R.id.ibtnCancel);
        RecyclerView rvList = dialog.findViewById(R.id.rvList);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        Button btnApply = dialog.findViewById(R.id.btnApply);

        tvTitle.setText("Countries");
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvList.setAdapter(countryAdapter);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Country> selectedCountryList = countryAdapter.getSelected();
                Log.d("selected countries", selectedCountryList.size() + "");

                Map<String, String> map = new HashMap<>();
                List<String> selectedCountryCodes = new ArrayList<>();
                for (int i = 0; i < selectedCountryList.size(); i++) {

                    String isoCode = selectedCountryList.get(i).getIsoCode();
                    selectedCountryCodes.add(isoCode);
                }

                // Selected ISO codes are sent comma-joined, so two codes XX and YY become "XX,YY";
                // an empty selection is sent as the literal NA.
                if (selectedCountryCodes.size() > 0) {
                    map.put("countries", TextUtils.join(",", selectedCountryCodes));
                } else {
                    map.put("countries", "NA");
                }

                userViewModel.updateUser(appSharedPreferences.getUserId(), map);
                dialog.dismiss();
            }
        });

        ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the pulse adapter write its own state into the saved bundle alongside the
        // fragment's.
        pulseAdapter.onSaveInstanceState(outState);
    }

    /**
     * Handles a tapped section: logs an analytics event with the section and group titles, resets
     * that section's stored count for the selected countries, then navigates to its screen,
     * passing the applied category and manufacturer filters.
     */
    @Override
    public void onSelectPulse(PulseSubSection subSection, ExpandableGroup group) {
        Log.d(TAG, subSection.getTitle());
        String userId = appSharedPreferences.getUserId();
        List<Country> selectedCountries = countryAdapter.getSelected();
        List<String> isoCodes = new ArrayList<>();

        for (int i = 0; i < selectedCountries.size(); i++) {
            isoCodes.add(selectedCountries.get(i).getIsoCode());
        }

        // The casts require the filter lists' runtime types to be Serializable so the bundle can
        // hold them.
        Bundle bundle = new Bundle();
        bundle.putSerializable("categories", (Serializable) selectedCategories);
        bundle.putSerializable("manufacturers", (Serializable) selectedManufacturers);

        AppAnalytics.getInstance().sendToServer(subSection.getTitle(), "Dashboard", group.getTitle(), "Accordian-Link", appSharedPreferences.getUserId());

        // Reset the section's notification count, then open it
        if (subSection.getTitle().equals(getString(R.string.new_product_launch))) {
            // Resetting before navigating means that when this screen's view is shown again,
            // populatePulsesList reads the cleared count.
            notificationCountRepository.resetNotificationCount(userId, isoCodes, "product_launch");
            navController.navigate(R.id.action_nav_home_to_nav_new_product_launch, bundle);
        }

        // The checks are independent ifs, each comparing the title to a string resource; a title
        // that matches none of them leads to nothing beyond the analytics call.
        if (subSection.getTitle().equals(getString(R.string.promotions_btl))) {
            notificationCountRepository.resetNotificationCount(userId, isoCodes, "promo_btl");
            navController.navigate(R.id.action_nav_home_to_nav_promotion_btl, bundle);
        }

        if (subSection.getTitle().equals(getString(R.string.price_pack_changes))) {
            notificationCountRepository.resetNotificationCount(userId, isoCodes, "price_change");
            navController.navigate(R.id.action_nav_home_to_nav_price_pack_change, bundle);
        }

        if (subSection.getTitle().equals(getString(R.string.product_feedback))) {
            notificationCountRepository.resetNotificationCount(userId, isoCodes, "product_feedback");
            navController.navigate(R.id.action_nav_home_to_nav_product_feedback, bundle);
        }

        if (subSection.getTitle().equals(getString(R.string.promo_advt_feedback))) {
            notificationCountRepository.resetNotificationCount(userId, isoCodes, "promo_feedback");
            navController.navigate(R.id.action_nav_home_to_nav_promo_feedback, bundle);
        }

        if (subSection.getTitle().equals(getString(R.string.idea_suggestions))) {
            notificationCountRepository.resetNotificationCount(userId, isoCodes, "idea_suggestions");
            navController.navigate(R.id.action_nav_home_to_nav_idea_suggestions);
        }

        if (subSection.getTitle().equals(getString(R.string.complaint_feedback))) {
            notificationCountRepository.resetNotificationCount(userId, isoCodes, "complaints_feedback");
            navController.navigate(R.id.action_nav_home_to_nav_complaints_feedback, bundle);
        }

        if (subSection.getTitle().equals(getString(R.string.customer_care))) {
            notificationCountRepository.resetNotificationCount(userId, isoCodes, "consumer_complaints");
            navController.navigate(R.id.action_nav_home_to_nav_customer_care, bundle);
        }


    }
}
