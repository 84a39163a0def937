/*
 * Lists ideas and suggestions, optionally narrowed to one headline id passed in the arguments, and
 * handles the adapter's callbacks for image taps, likes and comments. onCreateView binds the
 * adapter to a fragment-owned list and, only when online, observes the view model's items and
 * loading flag. Image taps open a full-screen viewer holding a single image. Likes are sent
 * through PulseLike and mirrored in the item's own like list. Likes and comments are each viewed
 * in dialogs built by AppDialog. Each handler that can change an item afterwards calls
 * notifyDataSetChanged, so every row is redrawn from the shared items.
 */
package biz.mirotia.gcplpulse.ui.gcpl_pulse;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.adapters.IdeaSuggestionAdapter;
import biz.mirotia.gcplpulse.helpers.AppConnectivity;
import biz.mirotia.gcplpulse.helpers.AppDialog;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.helpers.PulseLike;
import biz.mirotia.gcplpulse.listeners.IdeaSuggestionLikeCommentListener;
import biz.mirotia.gcplpulse.listeners.OnIdeasSuggestionImageClickListener;
import biz.mirotia.gcplpulse.models.IdeaSuggestion;
import biz.mirotia.gcplpulse.models.Like;
import biz.mirotia.gcplpulse.viewmodels.IdeaSuggestionViewModel;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IdeasSuggestionFragment extends Fragment implements OnIdeasSuggestionImageClickListener, IdeaSuggestionLikeCommentListener {

    private IdeaSuggestionViewModel ideaSuggestionViewModel;
    private Button btnBack;
    private RecyclerView rvIdeasSuggestion;
    private List<IdeaSuggestion> ideaSuggestionList;
    private IdeaSuggestionAdapter ideaSuggestionAdapter;
    private AppSharedPreferences appSharedPreferences;
    private AppDialog appDialog;
    private Dialog progressDialog;
    /**
     * Holds the viewer built in onImageClick so the overlay's close button can reach it. It is
     * replaced on every image tap.
     */
    private StfalconImageViewer imageViewer;
    private Bundle bundle;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        appSharedPreferences = new AppSharedPreferences(getContext());
        ideaSuggestionViewModel = ViewModelProviders.of(this).get(IdeaSuggestionViewModel.class);
        View root = inflater.inflate(R.layout.fragment_ideas_suggestion, container, false);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        btnBack = root.findViewById(R.id.btnBack);
        rvIdeasSuggestion = root.findViewById(R.id.rvIdeasSuggestion);
        // Arguments are read here but used only for the optional headline id below.
        bundle = getArguments();

        appDialog = new AppDialog(getContext());
        progressDialog = appDialog.progressDialog();


        ideaSuggestionList = new ArrayList<>();
        // The adapter wraps the fragment's list and gets this fragment as both its image-click
        // listener and its like/comment listener, so every row action lands in the handlers below.
        ideaSuggestionAdapter = new IdeaSuggestionAdapter(ideaSuggestionList);
        ideaSuggestionAdapter.setIdeasSuggestionImageClickListener(this);
        ideaSuggestionAdapter.setLikeCommentListener(this);
        ideaSuggestionAdapter.setAppSharedPreferences(appSharedPreferences);
        rvIdeasSuggestion.setLayoutManager(new LinearLayoutManager(getContext()));
        rvIdeasSuggestion.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rvIdeasSuggestion.setAdapter(ideaSuggestionAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        FragmentActivity activity = getActivity();
        if (activity != null) {
            FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, "Ideas & Suggestions", null);
        }


        if (AppConnectivity.isConnected(getContext())) {
            // Stays null when no headline id was passed, and is handed to the view model as it is.
            String headlineId = null;
            if (bundle != null && bundle.containsKey("headlineId")) {
                headlineId = bundle.getString("headlineId");
            }
            // Bound to the view lifecycle. Each emission replaces the list contents in place so
            // the adapter's reference stays valid.
            ideaSuggestionViewModel.getIdeasSuggestions(appSharedPreferences.getUserId(), headlineId).observe(getViewLifecycleOwner(), new Observer<List<IdeaSuggestion>>() {
                @Override
                public void onChanged(List<IdeaSuggestion> ideaSuggestions) {

                    ideaSuggestionList.clear();
                    ideaSuggestionList.addAll(ideaSuggestions);
                    ideaSuggestionAdapter.notifyDataSetChanged();
                }
            });

            // Shows or hides the progress dialog as loading starts and ends. Dismissal only
            // happens if the dialog is actually showing.
            ideaSuggestionViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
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

    @Override
    public void onImageClick(IdeaSuggestion ideaSuggestion) {

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the viewer attaches it through withOverlayView.
        View viewOverlay = layoutInflater.inflate(R.layout.imageviewer_overlay_layout, null);

        ImageButton btnNext = viewOverlay.findViewById(R.id.btnNext);
        ImageButton btnPrev = viewOverlay.findViewById(R.id.btnPrev);
        ImageButton btnClose = viewOverlay.findViewById(R.id.btnClose);

        // With only one image, the next and previous buttons would have nowhere to go, so they are
        // hidden.
        btnNext.setVisibility(View.GONE);
        btnPrev.setVisibility(View.GONE);

        // A single-element list, so the viewer shows just this item's image.
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(ideaSuggestion.getImagePath());


        // Each path is loaded by Glide into the viewer's image view as it is displayed.
        imageViewer = new StfalconImageViewer.Builder<String>(getContext(), imagePaths, new ImageLoader<String>() {
            @Override
            public void loadImage(ImageView imageView, String imagePath) {
                Log.d("image", imagePath);
                Glide.with(getContext()).load(imagePath).into(imageView);
            }
        }).withOverlayView(viewOverlay).build();


        // Closes through the field, which at this point refers to the viewer just built.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageViewer.close();
            }
        });

        imageViewer.show();
    }


    @Override
    public void onViewLikes(IdeaSuggestion ideaSuggestion) {


        Dialog likesDialog = appDialog.getShowLikesDialog(ideaSuggestion.getLikes(), ideaSuggestion.getHeadline(), getContext());
        likesDialog.show();
    }

    @Override
    public void onLikeClick(IdeaSuggestion ideaSuggestion, boolean isLiked) {


        // Fetched before the branch. Edits go through this list so the row reflects them without a
        // reload.
        List<Like> likes = ideaSuggestion.getLikes();

        if (AppConnectivity.isConnected(getContext())) {
            ideaSuggestion.setLiked(isLiked);
            if (!isLiked) {
                PulseLike.getInstance().dislike(ideaSuggestion.getHeadlineId(),
                        appSharedPreferences.getUserId()
                );

                // Loops by index so the entry can be removed by position. The break stops after
                // the first match, so at most one entry is removed.
                for (int i = 0; i < likes.size(); i++) {
                    if (likes.get(i).getUserId().equals(appSharedPreferences.getUserId())) {
                        likes.remove(i);
                        break;
                    }
                }
            } else {
                PulseLike.getInstance().like(ideaSuggestion.getHeadlineId(),
                        appSharedPreferences.getUserId()
                );

                // The local entry copies the headline id, user id and user name, so the likes
                // dialog can list the current user right away.
                Like like = new Like();
                like.setHeadlineId(ideaSuggestion.getHeadlineId());
                like.setUserId(appSharedPreferences.getUserId());
                like.setName(appSharedPreferences.getUserName());
                likes.add(like);

            }

            // Redraws the rows so each like toggle and count matches the updated item.
            ideaSuggestionAdapter.notifyDataSetChanged();

        } else {
            // the like was not sent: redrawing puts the toggle back
            ideaSuggestionAdapter.notifyDataSetChanged();
            appDialog.noInternetDialog().show();
        }

    }

    @Override
    public void onViewComments(IdeaSuggestion ideaSuggestion) {

        Dialog commentsDialog = appDialog.getCommentsDialog(ideaSuggestion, appSharedPreferences.getUserId());
        // When the dialog closes, all rows are redrawn so any change made to the item while it was
        // open shows up in the list.
        commentsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                ideaSuggestionAdapter.notifyDataSetChanged();
            }
        });
        commentsDialog.show();

    }
}
