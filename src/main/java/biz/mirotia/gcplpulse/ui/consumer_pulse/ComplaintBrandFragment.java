/*
 * Shows the brands for a complaint nature, product or category chosen earlier, and sends the
 * tapped brand on to the ticket screen. onCreateView builds the list and reads the navigation
 * arguments into a lookup key (hash), a section label and a breadcrumb. It then asks the view
 * model for brands and mirrors the view model's loading flag in a progress dialog. onViewCreated
 * stores the NavController that onSelectBrand later uses to navigate. One brand list is shared by
 * the adapter and the list observer, which refills it in place.
 */
package biz.mirotia.gcplpulse.ui.consumer_pulse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.adapters.ComplaintBrandAdapter;
import biz.mirotia.gcplpulse.helpers.AppAnalytics;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.listeners.OnComplaintBrandSelectionListener;
import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.Complaint;
import biz.mirotia.gcplpulse.models.ComplaintBrand;
import biz.mirotia.gcplpulse.viewmodels.ComplaintBrandViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ComplaintBrandFragment extends Fragment implements OnComplaintBrandSelectionListener {
    private ComplaintBrandViewModel complaintBrandViewModel;
    private AppSharedPreferences appSharedPreferences;
    private AppDialog appDialog;
    private NavController navController;

    private RecyclerView rvComplaintBrand;
    private Button btnBack;
    private ComplaintBrandAdapter complaintBrandAdapter;
    /**
     * Backing list handed to the adapter; the observer clears and refills this same instance, so
     * reassigning it after the adapter is built would leave the adapter showing a stale list.
     */
    private List<ComplaintBrand> complaintBrandList;
    /**
     * section tells the view model what kind of key hash holds: "complaint", "product" or
     * "category". Both section and hash stay null when no argument matches.
     */
    private String section, breadcrumbParent;
    /**
     * Starts as an empty Complaint, so onSelectBrand still has an object to put in its bundle when
     * no complaint argument was passed.
     */
    private Complaint complaint;
    private Category complaintCategory;

    private TextView txtBreadcrumb;

    private Dialog progressDialog;
    private Bundle bundle;
    private String hash;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_complaint_brand, container, false);
        // Forces a left-to-right layout whatever the device locale's direction.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        complaintBrandViewModel = ViewModelProviders.of(this).get(ComplaintBrandViewModel.class);
        appSharedPreferences = new AppSharedPreferences(getContext());
        rvComplaintBrand = root.findViewById(R.id.rvComplaintBrands);
        btnBack = root.findViewById(R.id.btnBack);
        appDialog = new AppDialog(getContext());
        progressDialog = appDialog.progressDialog();
        complaintBrandList = new ArrayList<>();
        complaint = new Complaint();
        complaintCategory = new Category();
        txtBreadcrumb = root.findViewById(R.id.txtBreadcrumb);
        complaintBrandAdapter = new ComplaintBrandAdapter(complaintBrandList);
        complaintBrandAdapter.setOnComplaintBrandSelectionListener(this);
        rvComplaintBrand.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComplaintBrand.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvComplaintBrand.setAdapter(complaintBrandAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        bundle = getArguments();
        // The three checks run in order, and each later match overwrites hash, breadcrumbParent
        // and section. So if several keys are present, category beats product and product beats
        // complaint.
        if (bundle != null) {
            if (bundle.getSerializable("complaint") != null) {
                complaint = (Complaint) bundle.getSerializable("complaint");
                // For a complaint, its type serves as both the lookup key and the breadcrumb text.
                hash = complaint.getType();
                breadcrumbParent= complaint.getType();
                section = "complaint";
            }

            if (bundle.getString("product") != null) {
                hash = bundle.getString("product");
                breadcrumbParent= bundle.getString("product");
                section = "product";
            }

            if (bundle.getSerializable("category") != null) {
                complaintCategory = (Category) bundle.getSerializable("category");
                // For a category, the id is the lookup key while the title is what the breadcrumb
                // shows.
                hash = complaintCategory.getId();
                breadcrumbParent= complaintCategory.getTitle();
                section = "category";
            }
        }

        txtBreadcrumb.setText(breadcrumbParent);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // String concatenation turns a null breadcrumbParent into the screen name "Complaint
            // Details : null".
            FirebaseAnalytics
                    .getInstance(activity)
                    .setCurrentScreen(activity, "Complaint Details : " + breadcrumbParent,
                            null);
        }

        // Starts the fetch with whatever key and section the arguments produced, which may be
        // null.
        loadComplaintBrand(hash, section, appSharedPreferences.getUserId());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up from the created view, whose parents lead to the navigation host;
        // onSelectBrand depends on this being set.
        navController = Navigation.findNavController(view);
    }

    /**
     * When connected, observes both the brand list and the loading flag, tied to the view
     * lifecycle so they stop with the view. When offline, only the no-internet dialog is shown and
     * the list stays empty.
     */
    private void loadComplaintBrand(String hash, String section, String user_id) {

        if (AppConnectivity.isConnected(getContext())) {
            complaintBrandViewModel.getComplaintBrandList(hash, section, user_id)
                    .observe(getViewLifecycleOwner(), new Observer<List<ComplaintBrand>>() {
                        @Override
                        public void onChanged(List<ComplaintBrand> complaintBrandsList) {
                            // Clearing and then adding keeps the adapter's list reference; a
                            // result of three brands leaves exactly those three, not the old ones
                            // plus the new.
                            complaintBrandList.clear();
                            complaintBrandList.addAll(complaintBrandsList);
                            complaintBrandAdapter.notifyDataSetChanged();
                        }
                    });

            complaintBrandViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isLoading) {
                    if (isLoading) {
                        progressDialog.show();
                    } else {
                        // Dismissing only when the dialog is showing makes a false that arrives
                        // before any true a no-op.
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
     * Passes the original complaint (or its empty placeholder), the chosen brand and the
     * breadcrumb to the ticket screen. The tap is logged with the brand title, list name and user
     * id before navigating.
     */
    @Override
    public void onSelectBrand(ComplaintBrand brand) {

        Bundle bundle = new Bundle();
        // The ticket screen builds its breadcrumb from this parent plus " > " plus the brand
        // title.
        bundle.putString("breadcrumb_parent", breadcrumbParent);
        bundle.putSerializable("complaint", complaint);
        bundle.putSerializable("complaintBrand", brand);

        /**
         * <Send Data to server>
         */
        AppAnalytics.getInstance()
                .sendToServer(brand.getBrandTitle(), "Brands List", breadcrumbParent, "List-Item-Click",
                        appSharedPreferences.getUserId());
        /**
         * </Send Data to server>
         */

        navController.navigate(R.id.action_complaintBrandFragment_to_complaintTicketFragment,
                bundle);
    }
}
