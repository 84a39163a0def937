/*
 * Shows the tickets for one complaint brand: either those carried inside the brand passed from the
 * brand screen, or a fetched list when a search word is passed. onCreateView reads the arguments,
 * fills the shared tickets list from the brand, and builds the breadcrumb and RecyclerView. Only
 * when a word is present does it ask the view model for tickets matching the complaint type and
 * that word; those results then replace the preloaded tickets. Tapping a ticket's detail action
 * opens its URL in WebViewActivity.
 */
package biz.mirotia.gcplpulse.ui.consumer_pulse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.WebViewActivity;
import biz.mirotia.gcplpulse.adapters.ComplaintTicketAdapter;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.listeners.TicketListener;
import biz.mirotia.gcplpulse.models.Complaint;
import biz.mirotia.gcplpulse.models.ComplaintBrand;
import biz.mirotia.gcplpulse.models.ComplaintTicket;
import biz.mirotia.gcplpulse.viewmodels.ComplaintTicketsByWordViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ComplaintTicketFragment extends Fragment implements TicketListener {

    private ComplaintTicketsByWordViewModel complaintTicketsByWordViewModel;
    private AppSharedPreferences appSharedPreferences;
    private AppDialog appDialog;

    private ComplaintTicketAdapter complaintTicketAdapter;
    /**
     * One list given to the adapter; it is filled from the brand first and may later be replaced
     * by fetched results.
     */
    private List<ComplaintTicket> complaintTickets;

    private RecyclerView rvComplaintTickets;
    private Button btnBack;
    private TextView txtBreadcrumb;
    private String breadcrumbParent;

    private Complaint complaint;
    private ComplaintBrand complaintBrand;

    private Dialog progressDialog;
    private Bundle bundle;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null unless a "word" argument arrives; null means no network fetch at all.
     */
    private String word = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_complaint_ticket, container, false);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


        complaintTicketsByWordViewModel = ViewModelProviders.of(this).get(ComplaintTicketsByWordViewModel.class);
        appSharedPreferences = new AppSharedPreferences(getContext());
        btnBack = root.findViewById(R.id.btnBack);
        txtBreadcrumb = root.findViewById(R.id.txtBreadcrumb);
        rvComplaintTickets = root.findViewById(R.id.rvComplaintTickets);
        appDialog = new AppDialog(getContext());
        progressDialog = appDialog.progressDialog();
        // Empty defaults give the getType and getBrandTitle calls below an object when the
        // arguments lack one.
        complaint = new Complaint();
        complaintBrand = new ComplaintBrand();
        complaintTickets = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        /**
         * These Bundle value received from ComplaintBrandFragment
         */
        bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable("complaint") != null) {
                complaint = (Complaint) bundle.getSerializable("complaint");
            }

            if (bundle.getSerializable("complaintBrand") != null) {
                complaintBrand = (ComplaintBrand) bundle.getSerializable("complaintBrand");

                // A brand without tickets leaves the list empty instead of copying null into it.
                if (complaintBrand.getComplaintTickets() != null) {
                    complaintTickets.clear();
                    complaintTickets.addAll(complaintBrand.getComplaintTickets());
                }
            }

            // The brand screen's bundle carries no "word", so this path only applies when some
            // other caller supplies one.
            if (bundle.getString("word") != null) {
                word = bundle.getString("word");
            }

            if (bundle.getString("breadcrumb_parent") != null) {
                breadcrumbParent = bundle.getString("breadcrumb_parent");
            }
        }

        // With parent "Category A" and brand title "Brand B", this reads "Category A > Brand B"; a
        // missing parent shows as "null > Brand B".
        txtBreadcrumb.setText(breadcrumbParent + " > " + complaintBrand.getBrandTitle());
        // Built after the arguments are read, so the preloaded tickets appear on the first layout.
        complaintTicketAdapter = new ComplaintTicketAdapter(complaintTickets);
        complaintTicketAdapter.setTicketListener(this);
        rvComplaintTickets.setLayoutManager(layoutManager);
        rvComplaintTickets.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvComplaintTickets.setAdapter(complaintTicketAdapter);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            FirebaseAnalytics
                    .getInstance(activity)
                    .setCurrentScreen(activity, "Complaint Details : " + breadcrumbParent + " > " + complaintBrand.getBrandTitle(),
                            null);
        }

        // Without a word, no observers are registered, no progress dialog appears and the offline
        // dialog is never shown.
        if (word != null) {
            if (AppConnectivity.isConnected(getContext())) {
                complaintTicketsByWordViewModel.getComplaintTicketList(
                        complaint.getType(), word)
                        .observe(getViewLifecycleOwner(), new Observer<List<ComplaintTicket>>() {
                            @Override
                            public void onChanged(List<ComplaintTicket> complaintTicketsList) {
                                // Fetched tickets fully replace the ones preloaded from the brand
                                // rather than being appended.
                                complaintTickets.clear();
                                complaintTickets.addAll(complaintTicketsList);
                                complaintTicketAdapter.notifyDataSetChanged();
                            }
                        });

                complaintTicketsByWordViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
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
                // Offline with a word, the tickets preloaded from the brand still stay on screen.
                appDialog.noInternetDialog().show();
            }
        }

        return root;

    }



    /**
     * Opens the ticket's detail page in a separate activity; nothing on this screen changes.
     */
    @Override
    public void onMoreDetailClick(ComplaintTicket complaintTicket) {

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Appending "" turns a null URL into the text "null" instead of passing a null extra under
        // "web_url".
        intent.putExtra("web_url", complaintTicket.getTicketUrl() + "");
        startActivity(intent);
    }
}
