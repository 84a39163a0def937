/*
 * Shows a list of feedback documents of one kind, picked by the "pulse_type" argument, and opens a
 * chosen item in a PDF viewer screen. onCreateView reads optional category and manufacturer
 * filters from the arguments, sets the heading, and binds a RecyclerView adapter to a list the
 * fragment owns. Only when a connection is present does it observe the view model's item list and
 * loading flag. The adapter calls back into onDownload, which records an analytics event and
 * starts the viewer. The heading held in section is shared between the screen title and that
 * analytics event.
 */
package biz.mirotia.gcplpulse.ui.gcpl_pulse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.PdfViewerActivity;
import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.adapters.GcplPulseAdapter;
import biz.mirotia.gcplpulse.helpers.AppAnalytics;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.listeners.OnGcplPulseDownloadListener;
import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.GcplPulse;
import biz.mirotia.gcplpulse.models.Manufacturer;
import biz.mirotia.gcplpulse.viewmodels.GcplPulseViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class GcplPulseFragment extends Fragment implements OnGcplPulseDownloadListener {

    private GcplPulseViewModel gcplPulseViewModel;
    private Button btnBack;
    private GcplPulseAdapter gcplPulseAdapter;
    private RecyclerView rvGcplPulses;
    /**
     * The adapter is built over this exact list, so observers refill it in place instead of
     * replacing it; a new list would leave the adapter showing the old one.
     */
    private List<GcplPulse> gcplPulses;
    private Dialog progressDialog;
    private List<Category> categories;
    private List<Manufacturer> manufacturers;
    private AppSharedPreferences appSharedPreferences;
    /**
     * Starts empty so that, with no arguments, the equality checks below match neither branch
     * instead of meeting an unset field.
     */
    private String pulse_type = "";
    private AppDialog appDialog;
    /**
     * Heading text, set only for the two known pulse types and otherwise left unset; onDownload
     * also sends it as the analytics section label.
     */
    private String section;
    private Bundle bundle;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Scoped to this fragment, so the view model and its loaded data outlive configuration
        // changes such as rotation.
        gcplPulseViewModel = ViewModelProviders.of(this).get(GcplPulseViewModel.class);
        appSharedPreferences = new AppSharedPreferences(getContext());
        View root = inflater.inflate(R.layout.fragment_gcpl_pulse, container, false);
        // Forces left-to-right layout whatever the device locale's direction is.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        btnBack = root.findViewById(R.id.btnBack);
        rvGcplPulses = root.findViewById(R.id.rvGcplPulse);
        TextView tvSection = root.findViewById(R.id.textView);
        appDialog = new AppDialog(getContext());
        progressDialog = appDialog.progressDialog();

        // Empty defaults mean the view model still gets non-null filter lists when the arguments
        // omit them.
        gcplPulses = new ArrayList<>();
        categories = new ArrayList<>();
        manufacturers = new ArrayList<>();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable("categories") != null) {
                categories = (List<Category>) bundle.getSerializable("categories");
            }
            if (bundle.getSerializable("manufacturers") != null) {
                manufacturers = (List<Manufacturer>) bundle.getSerializable("manufacturers");
            }
            pulse_type = bundle.getString("pulse_type");
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, "GCPL Pulse " + pulse_type, null);
            Log.d("pulseType", pulse_type);
            // "promo_feedback" selects the promo heading and "product_feedback" the product
            // heading; any other value leaves section as it was.
            if (pulse_type.equals("promo_feedback")) {
                section = getString(R.string.promo_advt_feedback);
            } else if (pulse_type.equals("product_feedback")) {
                section = getString(R.string.product_feedback);
            }
            tvSection.setText(section);

        }

        gcplPulseAdapter = new GcplPulseAdapter(gcplPulses);
        gcplPulseAdapter.setGcplPulseDownloadListener(this);
        gcplPulseAdapter.setAppSharedPreferences(appSharedPreferences);
        rvGcplPulses.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGcplPulses.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvGcplPulses.setAdapter(gcplPulseAdapter);


        // When offline, nothing is observed, so the list stays empty and only the no-internet
        // dialog appears.
        if (AppConnectivity.isConnected(getContext())) {
            // Observers are bound to the view lifecycle, so they stop once the view is destroyed.
            // For example, an emission of 3 items clears the list, adds those 3, and redraws every
            // row.
            gcplPulseViewModel.getGcplPulses(categories, manufacturers, appSharedPreferences.getUserId(), pulse_type).observe(getViewLifecycleOwner(), new Observer<List<GcplPulse>>() {
                @Override
                public void onChanged(List<GcplPulse> newPulses) {
                    gcplPulses.clear();
                    gcplPulses.addAll(newPulses);
                    gcplPulseAdapter.notifyDataSetChanged();
                }
            });

            // The progress dialog follows the loading flag. Dismissal is guarded by isShowing so a
            // false value that arrives before any true one does nothing.
            gcplPulseViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean loading) {

                    if (loading) {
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


        return root;
    }

    /**
     * Called by the adapter when the user picks an item. It records the action first and then
     * opens the document.
     */
    @Override
    public void onDownload(GcplPulse pulse) {

        // The record carries the item title, a fixed screen name, the current section heading, an
        // action label and the user id.
        AppAnalytics.getInstance().sendToServer(pulse.getTitle(),
                "GCPL Pulse",
                section,
                "Download-Link",
                appSharedPreferences.getUserId());

        // The viewer activity receives the title, the file path under "pdf_uri" and the filename
        // as intent extras.
        Intent intent = new Intent(getActivity(), PdfViewerActivity.class);
        intent.putExtra("title", pulse.getTitle());
        intent.putExtra("pdf_uri", pulse.getFilePath());
        intent.putExtra("filename", pulse.getFilename());
        startActivity(intent);

    }
}
