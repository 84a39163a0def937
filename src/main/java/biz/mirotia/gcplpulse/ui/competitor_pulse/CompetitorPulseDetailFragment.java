/*
 * Shows one competitor pulse: its headline, its like and comment counts, and its images grouped
 * into a list. The pulse arrives either as a serialized object in the arguments, which is drawn at
 * once, or as a headline id that the view model fetches when online, with a progress dialog
 * following the loading state. If both keys are present, showUI runs for each. Like taps change
 * the pulse's local like list and send the change through PulseLike, and the comment dialog
 * refreshes the count when it closes; every handler reads the shared competitorPulse field.
 */
package biz.mirotia.gcplpulse.ui.competitor_pulse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.adapters.CompetitorPulseImageAdapter;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.helpers.PulseLike;
import biz.mirotia.gcplpulse.models.CompetitorPulse;
import biz.mirotia.gcplpulse.models.CompetitorPulseImage;
import biz.mirotia.gcplpulse.models.Like;
import biz.mirotia.gcplpulse.viewmodels.CompetitorPulseDetailViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CompetitorPulseDetailFragment extends Fragment {

    private static final String TAG = "CompetitorPulseDetailFr";
    private AppSharedPreferences appSharedPreferences;
    private CompetitorPulseDetailViewModel competitorPulseDetailViewModel;
    /**
     * The pulse on screen; it is replaced by each fetched value before showUI redraws, and every
     * click handler reads it.
     */
    private CompetitorPulse competitorPulse;
    private Bundle bundle;
    private AppDialog appDialog;
    private Dialog progressDialog;
    private String headline_id;
    /**
     * Read from "pulseTitle" under either argument route and passed to the fetch together with the
     * headline id.
     */
    private String pulse_title;
    private CompetitorPulseImageAdapter competitorPulseImageAdapter;
    private Button btnBack;
    private TextView tvHeading;
    private TextView textView;
    private RecyclerView rvCompetitorPulse;
    private TextView tvLikesCount;
    private TextView tvCommentsCount;
    private ToggleButton btnLike;
    private ToggleButton btnComment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_competitor_pulse_detail, container, false);
        // Forces left-to-right layout, whatever the layout direction of the device locale.
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        appSharedPreferences = new AppSharedPreferences(getContext());
        // Scoped to this fragment, so the view model outlives view recreation for as long as the
        // fragment itself lives.
        competitorPulseDetailViewModel = ViewModelProviders.of(this).get(CompetitorPulseDetailViewModel.class);
        appDialog = new AppDialog(getContext());
        progressDialog = appDialog.progressDialog();
        btnBack = root.findViewById(R.id.btnBack);
        tvHeading = root.findViewById(R.id.tvHeading);
        textView = root.findViewById(R.id.textView);
        rvCompetitorPulse = root.findViewById(R.id.rvCompetitorPulse);
        tvLikesCount = root.findViewById(R.id.tvLikesCount);
        tvCommentsCount = root.findViewById(R.id.tvCommentsCount);
        btnLike = root.findViewById(R.id.btnLike);
        btnComment = root.findViewById(R.id.btnComment);

        bundle = getArguments();
        FragmentActivity activity = getActivity();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().onBackPressed();
            }
        });



        // First route: a pulse already loaded by the list screen, drawn without a network call.
        if(bundle != null && bundle.containsKey("competitorPulse")){
            competitorPulse = (CompetitorPulse) bundle.getSerializable("competitorPulse");
            pulse_title = bundle.getString("pulseTitle");

            if(activity != null) {
                // The analytics screen name is the pulse headline; logging is skipped when no
                // activity is attached.
                FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, competitorPulse.getHeadline(), null);
            }
            showUI();
        }

        // Second route: only an id arrives, so the pulse must be fetched; when offline nothing is
        // drawn and a no-internet dialog shows instead.
        if(bundle != null && bundle.containsKey("headlineId")){
            headline_id = bundle.getString("headlineId");
            pulse_title = bundle.getString("pulseTitle");

            Log.d(TAG, "headline_id : "+headline_id);
            Log.d(TAG, "pulse_title : "+pulse_title);

            if(AppConnectivity.isConnected(getContext())) {
                // Observers are bound to the view lifecycle, so they stop with this view; each
                // delivered pulse replaces the field and redraws everything.
                competitorPulseDetailViewModel.getCompetitorPulseDetail(appSharedPreferences.getUserId(), headline_id, pulse_title).observe(getViewLifecycleOwner(), new Observer<CompetitorPulse>() {
                    @Override
                    public void onChanged(CompetitorPulse cp) {
                        competitorPulse = cp;
                        showUI();
                    }
                });

                competitorPulseDetailViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLoading) {
                        if(isLoading) {
                            progressDialog.show();
                        } else {
                            // The isShowing check makes a false loading state a no-op when no
                            // progress dialog is on screen.
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            } else {
                appDialog.noInternetDialog().show();
            }
        }

        return root;
    }

    /**
     * Fills the views from competitorPulse and rebinds the handlers; setOnClickListener replaces
     * any earlier listener, so repeated calls do not stack handlers.
     */
    private void showUI() {
        tvHeading.setText(competitorPulse.getHeadline());
        // The counts are list sizes, so they stay in step with the local like and comment lists
        // that the handlers edit.
        tvLikesCount.setText(competitorPulse.getLikes().size()+"");
        tvCommentsCount.setText(competitorPulse.getComments().size()+"");
        btnLike.setChecked(competitorPulse.isLiked());

        tvLikesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.getShowLikesDialog(competitorPulse.getLikes(), competitorPulse.getHeadline(), getContext()).show();
            }
        });

        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ToggleButton flips its checked state before onClick runs, so isChecked is
                // already the new state.
                onLikeButtonClick(btnLike.isChecked());
            }
        });

        // show comments for the competitor pulse
        tvCommentsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });

        List<CompetitorPulseImage> competitorPulseImages = competitorPulse.getImageCompetitorPulseImages();
        // Reverse natural order on string keys sorts the groups by descending text comparison: "2
        // days-7" comes before "10 min-3" because '2' follows '1'.
        Map<String, List<CompetitorPulseImage>> competitorPulseImageMap = new TreeMap<String, List<CompetitorPulseImage>>(Collections.reverseOrder());

        for(int i=0; i<competitorPulseImages.size(); i++){
            CompetitorPulseImage competitorPulseImage = competitorPulseImages.get(i);

            String timeAgo = competitorPulseImage.getTimeAgo();
            String contributorId = competitorPulseImage.getContributorId();

            // Images that share both the time-ago text and the contributor id form one group and
            // keep their order from the list.
            String key = timeAgo + "-" + contributorId;

            if(!competitorPulseImageMap.containsKey(key)){
                List<CompetitorPulseImage> competitorPulseImageList = new ArrayList<CompetitorPulseImage>();
                competitorPulseImageList.add(competitorPulseImage);
                competitorPulseImageMap.put(key, competitorPulseImageList);
            } else {
                competitorPulseImageMap.get(key).add(competitorPulseImage);
            }
        }

        // A new adapter on each call replaces the previous grouping wholesale, and the layout
        // manager is replaced as well.
        competitorPulseImageAdapter = new CompetitorPulseImageAdapter(competitorPulseImageMap);
        rvCompetitorPulse.setLayoutManager(new LinearLayoutManager(getContext()));
        // showUI can run more than once; one divider is enough.
        if (rvCompetitorPulse.getItemDecorationCount() == 0) {
            rvCompetitorPulse.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }
        rvCompetitorPulse.setAdapter(competitorPulseImageAdapter);
    }

    /**
     * isLiked is the toggle's new state. When online, the pulse flag and the local like list
     * change at once, without waiting on PulseLike, and the count is redrawn from the list size.
     */
    private void onLikeButtonClick(boolean isLiked) {
        List<Like> likes = competitorPulse.getLikes();
        if(AppConnectivity.isConnected(getContext())) {
            competitorPulse.setLiked(isLiked);
            if(!isLiked) {
                PulseLike.getInstance().dislike(competitorPulse.getHeadlineId(), appSharedPreferences.getUserId());
                // remove like object from list of likes for active user
                for(int i=0; i<likes.size(); i++){
                    // Only the first like carrying the active user's id is removed; if none
                    // matches, the list is left unchanged.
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
                // The new entry is appended with no check for an existing like by the same user.
                likes.add(like);
            }
            tvLikesCount.setText(competitorPulse.getLikes().size()+"");
        } else {
            // the like was not sent, so the toggle goes back
            btnLike.setChecked(!isLiked);
            appDialog.noInternetDialog().show();
        }
    }

    /**
     * Shows the comments dialog for the current pulse and re-reads the count from the pulse's
     * comment list on dismiss, so any change made to that list while the dialog was open appears.
     */
    public void showCommentDialog(){
        Dialog dialog = appDialog.getCommentsDialog(competitorPulse, appSharedPreferences.getUserId());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tvCommentsCount.setText(competitorPulse.getComments().size()+"");
            }
        });
        dialog.show();
    }
}
