/*
 * Supplies a RecyclerView with idea-suggestion rows. The view holder fills in the text, the image
 * and the like and comment counts, and this adapter adds the like and comment click handling and
 * loads a country flag. Listeners and the preferences helper arrive through setters after
 * construction. Any of them may stay null: the related taps then do nothing and no flag is loaded.
 * The constructor's list is kept by reference, so later changes to it appear once the caller
 * notifies the adapter.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.listeners.IdeaSuggestionLikeCommentListener;
import biz.mirotia.gcplpulse.listeners.OnIdeasSuggestionImageClickListener;
import biz.mirotia.gcplpulse.models.Country;
import biz.mirotia.gcplpulse.models.IdeaSuggestion;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class IdeaSuggestionAdapter extends RecyclerView.Adapter<IdeaSuggestionViewHolder> {
    private AppSharedPreferences appSharedPreferences;
    private OnIdeasSuggestionImageClickListener ideasSuggestionImageClickListener;
    private IdeaSuggestionLikeCommentListener likeCommentListener;

    /**
     * The empty list is always replaced by the constructor's argument. That argument must not be
     * null, because getItemCount calls size on it.
     */
    private List<IdeaSuggestion> ideaSuggestionList = new ArrayList<>();

    public IdeaSuggestionAdapter(List<IdeaSuggestion> ideaSuggestionList) {
        this.ideaSuggestionList = ideaSuggestionList;
    }

    public void setIdeasSuggestionImageClickListener(OnIdeasSuggestionImageClickListener ideasSuggestionImageClickListener) {
        this.ideasSuggestionImageClickListener = ideasSuggestionImageClickListener;
    }

    public void setLikeCommentListener(IdeaSuggestionLikeCommentListener likeCommentListener) {
        this.likeCommentListener = likeCommentListener;
    }

    /**
     * The helper is read on each bind. Rows bound before it is set show no flag until they are
     * bound again.
     */
    public void setAppSharedPreferences(AppSharedPreferences appSharedPreferences){
        this.appSharedPreferences=appSharedPreferences;
    }

    @NonNull
    @Override
    public IdeaSuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ideas_suggestion, parent, false);
        return new IdeaSuggestionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final IdeaSuggestionViewHolder holder, int position) {
        // The listeners below are created anew on every bind and capture this position's item and
        // holder. A recycled row therefore reports the item it now shows.
        final IdeaSuggestion ideaSuggestion = ideaSuggestionList.get(position);
        holder.bind(ideaSuggestion, ideasSuggestionImageClickListener);
        holder.tvLikesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeCommentListener != null) {
                    // Tapping the likes count opens the likers list only when there is at least
                    // one like; with zero likes the tap is ignored. The comments count has no such
                    // check.
                    if (ideaSuggestion.getLikes().size() > 0) {
                        likeCommentListener.onViewLikes(ideaSuggestion);
                    }
                }
            }
        });
        holder.tvCommentsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeCommentListener != null) {
                    likeCommentListener.onViewComments(ideaSuggestion);
                }
            }
        });

        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeCommentListener != null) {
                    // ToggleButton flips its own checked state before it calls the click listener.
                    // isChecked therefore gives the new state: true means the user has just liked
                    // the item.
                    likeCommentListener.onLikeClick(ideaSuggestion, holder.btnLike.isChecked());
                }
            }
        });
        // The comment button does the same as a tap on the comments count.
        holder.btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeCommentListener != null) {
                    likeCommentListener.onViewComments(ideaSuggestion);
                }
            }
        });


        if(appSharedPreferences!=null) {
            // The idea's country id is used as the ISO key for the lookup. If no country comes
            // back, the flag image is not touched.
            Country country = appSharedPreferences.getCountryDetailsByIso(ideaSuggestion.getCountryId());
            if (country != null) {
                Glide
                        .with(holder.itemView.getContext())
                        .load(country.getFlagUrl())
                        .transform(new RoundedCorners(12))
                        .into(holder.countryFlagImage);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ideaSuggestionList.size();
    }
}
