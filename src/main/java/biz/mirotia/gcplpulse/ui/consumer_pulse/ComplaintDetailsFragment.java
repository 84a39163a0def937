/*
 * Lists complaint natures filtered by category and manufacturer selections passed in as arguments,
 * and opens the brand screen for the nature tapped. onCreateView reads the two filter lists and
 * builds the RecyclerView around one shared complaints list. It then asks the view model for
 * complaints using the filters and the stored user id, while a loading flag drives a progress
 * dialog. onViewCreated stores the NavController, which onComplaintSelected needs in order to move
 * on.
 */
package biz.mirotia.gcplpulse.ui.consumer_pulse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import biz.mirotia.gcplpulse.adapters.ComplaintDetailAdapter;
import biz.mirotia.gcplpulse.helpers.AppAnalytics;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.listeners.OnComplaintSelectionListener;
import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.Complaint;
import biz.mirotia.gcplpulse.models.Manufacturer;
import biz.mirotia.gcplpulse.viewmodels.ComplaintDetailViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ComplaintDetailsFragment extends Fragment implements OnComplaintSelectionListener {
    private ComplaintDetailViewModel complaintDetailViewModel;
    private AppSharedPreferences appSharedPreferences;
    private AppDialog appDialog;
    private NavController navController;

    private RecyclerView rvComplaints;
    private Button btnBack;
    private ComplaintDetailAdapter complaintDetailAdapter;
    /**
     * Shared with the adapter; only its contents change, never the reference.
     */
    private List<Complaint> complaints;
    /**
     * Both filter lists default to empty lists, which are what the view model receives when the
     * arguments omit them.
     */
    private List<Category> categories;
    private List<Manufacturer> manufacturers;

    private Dialog progressDialog;
    private Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_complaint_details, container, false);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        complaintDetailViewModel = ViewModelProviders.of(this).get(ComplaintDetailViewModel.class);
        appSharedPreferences = new AppSharedPreferences(getContext());
        rvComplaints = root.findViewById(R.id.rvComplaints);
        categories = new ArrayList<>();
        manufacturers = new ArrayList<>();
        complaints = new ArrayList<>();
        btnBack = root.findViewById(R.id.btnBack);
        appDialog = new AppDialog(getContext());
        progressDialog = appDialog.progressDialog();
        complaintDetailAdapter = new ComplaintDetailAdapter(complaints);
        complaintDetailAdapter.setOnComplaintSelectionListener(this);
        rvComplaints.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComplaints.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvComplaints.setAdapter(complaintDetailAdapter);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable("categories") != null) {
                // Unchecked cast: only the List type is checked here, so elements of another type
                // would fail later, when they are used as Category.
                categories = (List<Category>) bundle.getSerializable("categories");
            }

            if (bundle.getSerializable("manufacturers") != null) {
                manufacturers = (List<Manufacturer>) bundle.getSerializable("manufacturers");
            }
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            FirebaseAnalytics
                    .getInstance(activity)
                    .setCurrentScreen(activity, "Complaint Details",
                            null);
        }

        // Runs on every view creation, so rebuilding this screen's view calls the view model again
        // with the same filters.
        loadComplaintList();

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed by onComplaintSelected; it is found through the created view's parents.
        navController = Navigation.findNavController(view);
    }

    /**
     * Offline, only the no-internet dialog appears and no observers are registered, so the list
     * stays empty.
     */
    private void loadComplaintList() {

        if (AppConnectivity.isConnected(getContext())) {
            complaintDetailViewModel.getComplaintList(categories, manufacturers,
                    appSharedPreferences.getUserId())
                    .observe(getViewLifecycleOwner(), new Observer<List<Complaint>>() {
                        @Override
                        public void onChanged(List<Complaint> complaintsList) {
                            // Replaces the contents in place so the adapter, which holds this
                            // list, sees exactly the latest result.
                            complaints.clear();
                            complaints.addAll(complaintsList);
                            complaintDetailAdapter.notifyDataSetChanged();
                        }
                    });

            complaintDetailViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isLoading) {
                    if (isLoading) {
                        progressDialog.show();
                    } else {
                        // Guards the dismiss so a false that arrives while nothing is showing does
                        // nothing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });

        } else {
            // Nothing retries once connectivity returns; the screen must be rebuilt to load.
            appDialog.noInternetDialog().show();
        }
    }


    /**
     * Passes the tapped complaint under "complaint", which the brand screen treats as the
     * complaint section, using its type as key and breadcrumb.
     */
    @Override
    public void onComplaintSelected(Complaint complaint) {
        Bundle bundle = new Bundle();
        // Only the complaint travels on; the category and manufacturer filters are not forwarded.
        bundle.putSerializable("complaint", complaint);

        /**
         * <Send Data to server>
         */
        AppAnalytics.getInstance()
                .sendToServer(complaint.getType(), "Nature of Complaints", "Consumer Pulse", "List-Item-Click",
                        appSharedPreferences.getUserId());
        /**
         * </Send Data to server>
         */

        navController.navigate(R.id.action_nav_complaint_details_to_complaintBrandFragment,
                bundle);
    }
}
