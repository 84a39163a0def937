/*
 * Lists the competitor pulses of one pulse section, filtered by the categories and manufacturers
 * passed in the arguments. The view model's result is copied into a single list that the adapter
 * keeps, so each update clears and refills that list and then notifies the adapter. The adapter
 * reports selections, like taps, and requests to view likes or comments back through the two
 * listener interfaces implemented here. Selecting a pulse opens the detail screen through a
 * navigation action chosen by the section title, passing the pulse and the title under the keys
 * the detail fragment reads.
 */
package biz.mirotia.gcplpulse.ui.competitor_pulse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import biz.mirotia.gcplpulse.adapters.CompetitorPulseAdapter;
import biz.mirotia.gcplpulse.helpers.AppAnalytics;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.helpers.PulseLike;
import biz.mirotia.gcplpulse.listeners.OnCompetitorPulseSelectionListener;
import biz.mirotia.gcplpulse.listeners.OnLikeCommentListener;
import biz.mirotia.gcplpulse.models.Category;
import biz.mirotia.gcplpulse.models.CompetitorPulse;
import biz.mirotia.gcplpulse.models.Like;
import biz.mirotia.gcplpulse.models.Manufacturer;
import biz.mirotia.gcplpulse.viewmodels.CompetitorPulseViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class CompetitorPulseFragment extends Fragment implements OnCompetitorPulseSelectionListener, OnLikeCommentListener {

    private static final String TAG = "CompetitorPulseFragment";
    private AppSharedPreferences appSharedPreferences;
    private CompetitorPulseViewModel competitorPulseViewModel;
    private List<Category> categories;
    private List<Manufacturer> manufacturers;
    /**
     * This is the same list instance the adapter holds; it is refilled in place and only ever
     * assigned once, in onCreateView.
     */
    private List<CompetitorPulse> competitorPulses;
    private Bundle bundle;
    private NavController navController;
    private RecyclerView rvCompetitorPulse;
    private CompetitorPulseAdapter competitorPulseAdapter;
    private AppDialog appDialog;
    private Dialog progressDialog;
    private Button btnBack;
    private TextView textView;
    /**
     * The section title is shown in the header, sent with analytics and the fetch, and matched
     * against string resources to pick the navigation action. When arguments exist, it takes
     * whatever getString returns for "pulse_title".
     */
    private String pulse_title = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_competitor_pulse, container, false);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        appSharedPreferences = new AppSharedPreferences(getContext());
        competitorPulseViewModel = ViewModelProviders.of(this).get(CompetitorPulseViewModel.class);
        appDialog = new AppDialog(getContext());
        progressDialog = appDialog.progressDialog();
        // These empty defaults are kept when the arguments lack the keys, so the fetch receives
        // non-null lists.
        categories = new ArrayList<>();
        manufacturers = new ArrayList<>();
        competitorPulses = new ArrayList<>();
        bundle = getArguments();

        btnBack = root.findViewById(R.id.btnBack);
        textView = root.findViewById(R.id.textView);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        if(bundle!=null){
            if(bundle.getSerializable("categories")!=null){
                categories = (List<Category>) bundle.getSerializable("categories");
            }

            if(bundle.getSerializable("manufacturers")!=null){
                manufacturers = (List<Manufacturer>) bundle.getSerializable("manufacturers");
            }

            pulse_title = bundle.getString("pulse_title");
        }

        textView.setText(pulse_title);

        // log screen viewed analytics
        FragmentActivity activity = getActivity();
        if(activity != null) {
            // The analytics screen name is the section title.
            FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, pulse_title, null);
        }

        rvCompetitorPulse = root.findViewById(R.id.rvCompetitorPulse);
        competitorPulseAdapter = new CompetitorPulseAdapter(competitorPulses);
        competitorPulseAdapter.setAppSharedPreferences(appSharedPreferences);
        competitorPulseAdapter.setCompetitorPulseSelectionListener(this);
        // The fragment itself acts as the adapter's listener for selections and for like and
        // comment actions.
        competitorPulseAdapter.setLikeCommentListener(this);
        rvCompetitorPulse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCompetitorPulse.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvCompetitorPulse.setAdapter(competitorPulseAdapter);

        if(AppConnectivity.isConnected(getContext())) {
            competitorPulseViewModel.getCompetitorPulses(categories, manufacturers, appSharedPreferences.getUserId(), pulse_title).observe(getViewLifecycleOwner(), new Observer<List<CompetitorPulse>>() {
                @Override
                public void onChanged(List<CompetitorPulse> cps) {
                    // Clear then addAll keeps the adapter's list reference valid; assigning a new
                    // list here would leave the adapter holding the old one.
                    competitorPulses.clear();
                    competitorPulses.addAll(cps);
                    competitorPulseAdapter.notifyDataSetChanged();
                }
            });

            competitorPulseViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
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
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up once the view exists, because onSelectCompetitorPulse navigates through it.
        navController = Navigation.findNavController(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSelectCompetitorPulse(CompetitorPulse competitorPulse) {
        Bundle args = new Bundle();
        args.putSerializable("competitorPulse", competitorPulse);
        args.putString("pulseTitle", pulse_title);
        AppAnalytics.getInstance().sendToServer(competitorPulse.getHeadline(), textView.getText().toString(), pulse_title, "Readmore-Link", appSharedPreferences.getUserId());

        // The promotions, price-pack and complaints titles each have their own action; any other
        // title takes the new-product-launch action.
        if(pulse_title.equals(getString(R.string.promotions_btl))){
            navController.navigate(R.id.action_nav_promotion_btl_to_competitorPulseDetailFragment, args);
        } else if(pulse_title.equals(getString(R.string.price_pack_changes))){
            navController.navigate(R.id.action_nav_price_pack_change_to_competitorPulseDetailFragment, args);
        } else if(pulse_title.equals(getString(R.string.complaint_feedback))){
            navController.navigate(R.id.action_nav_complaints_feedback_to_competitorPulseDetailFragment, args);
        } else {
            navController.navigate(R.id.action_nav_new_product_launch_to_competitorPulseDetailFragment, args);
        }
    }

    @Override
    public void onCompetitorPulseViewLikes(CompetitorPulse competitorPulse) {
        appDialog.getShowLikesDialog(competitorPulse.getLikes(), competitorPulse.getHeadline(), getContext()).show();
    }

    @Override
    public void onCompetitorPulseLikeClick(CompetitorPulse competitorPulse, boolean isLiked) {
        List<Like> likes = competitorPulse.getLikes();
        if(AppConnectivity.isConnected(getContext())) {
            competitorPulse.setLiked(isLiked);
            if(!isLiked) {
                PulseLike.getInstance().dislike(competitorPulse.getHeadlineId(), appSharedPreferences.getUserId());
                // remove like object from list of likes for active user
                for(int i=0; i<likes.size(); i++){
                    if(likes.get(i).getUserId().equals(appSharedPreferences.getUserId())){
                        likes.remove(i);
                        break;
                    }
                }
            } else {
                PulseLike.getInstance().like(competitorPulse.getHeadlineId(), appSharedPreferences.getUserId());
                // add like object to list of likes for active user
                Like like = new Like();
                like.setHeadlineId(competitorPulse.getHeadlineId());
                like.setUserId(appSharedPreferences.getUserId());
                like.setName(appSharedPreferences.getUserName());
                likes.add(like);
            }
            competitorPulseAdapter.notifyDataSetChanged();
        } else {
            // the like was not sent: redrawing puts the toggle back
            competitorPulseAdapter.notifyDataSetChanged();
            appDialog.noInternetDialog().show();
        }
    }

    @Override
    public void onCompetitorPulseViewComments(CompetitorPulse competitorPulse) {
        Dialog dialog = appDialog.getCommentsDialog(competitorPulse, appSharedPreferences.getUserId());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A full redraw picks up any change to the pulse's comments made while the dialog
                // was open.
                competitorPulseAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }
}
