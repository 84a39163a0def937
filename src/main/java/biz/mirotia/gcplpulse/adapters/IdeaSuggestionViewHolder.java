/*
 * Holds the views of one idea-suggestion row and fills them from an IdeaSuggestion in bind. The
 * fields are package-visible so that IdeaSuggestionAdapter can attach its like and comment
 * handlers and load the flag after bind runs. Both branches of each check set the visibility of
 * the image card and of the like and comment bar. This keeps a reused row from showing parts of
 * the previous item.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.OnIdeasSuggestionImageClickListener;
import biz.mirotia.gcplpulse.models.IdeaSuggestion;

import com.bumptech.glide.Glide;

public class IdeaSuggestionViewHolder extends RecyclerView.ViewHolder {
    TextView tvHeading, tvPulseSection, tvPulseProcess, tvContributor, tvDate;
    ImageView ivPulse, countryFlagImage;
    View pulseItemView;
    CardView cardView;

    LinearLayout layoutLikeComment;
    TextView tvLikesCount;
    TextView tvCommentsCount;
    ToggleButton btnLike, btnComment;


    public IdeaSuggestionViewHolder(View pulseItemView) {
        super(pulseItemView);

        tvHeading = pulseItemView.findViewById(R.id.tvHeading);
        tvPulseProcess = pulseItemView.findViewById(R.id.tvPulseProcess);
        tvPulseSection = pulseItemView.findViewById(R.id.tvPulseSection);
        tvContributor = pulseItemView.findViewById(R.id.tvContributor);
        tvDate = pulseItemView.findViewById(R.id.tvDate);
        ivPulse = pulseItemView.findViewById(R.id.ivPulse);
        countryFlagImage = pulseItemView.findViewById(R.id.countryFlagImage);

        cardView = pulseItemView.findViewById(R.id.cardView);


        layoutLikeComment = pulseItemView.findViewById(R.id.layout_likecomment);
        tvLikesCount = pulseItemView.findViewById(R.id.tvLikesCount);
        tvCommentsCount = pulseItemView.findViewById(R.id.tvCommentsCount);
        btnLike = pulseItemView.findViewById(R.id.btnLike);
        btnComment = pulseItemView.findViewById(R.id.btnComment);

        this.pulseItemView = pulseItemView;
    }

    public void bind(final IdeaSuggestion ideaSuggestion, final OnIdeasSuggestionImageClickListener onIdeasSuggestionImageClickListener) {
        tvHeading.setText(ideaSuggestion.getHeadline());
        tvPulseProcess.setText(ideaSuggestion.getPulseProcess());
        tvPulseSection.setText(ideaSuggestion.getPulseSection());
        tvContributor.setText(ideaSuggestion.getContributorName());
        tvDate.setText(ideaSuggestion.getTimeAgo());

        // getMsgType must not be null. Only the exact, case-sensitive value "image" shows the card
        // and starts the Glide load, which displays the progress animation drawable until the
        // image arrives.
        if (ideaSuggestion.getMsgType().equals("image")) {
            cardView.setVisibility(View.VISIBLE);
            Glide
                    .with(pulseItemView.getContext())
                    .load(ideaSuggestion.getImagePath())
                    .centerCrop()
                    .placeholder(R.drawable.progress_animation)
                    .into(ivPulse);
        } else {
            cardView.setVisibility(View.GONE);
        }

        // A headline id marks an item that can be liked and commented on; without one, the whole
        // bar is hidden. For an item with 3 likes and no comments, the counts read "3" and "0".
        if (ideaSuggestion.getHeadlineId() != null) {
            layoutLikeComment.setVisibility(View.VISIBLE);
            // Joining with "" turns the count into a String. Passing the int alone would call the
            // setText overload that takes a string resource id.
            tvLikesCount.setText("" + ideaSuggestion.getLikes().size());
            tvCommentsCount.setText("" + ideaSuggestion.getComments().size());
            btnLike.setChecked(ideaSuggestion.isLiked());

        } else {
            layoutLikeComment.setVisibility(View.GONE);
        }

        // The image tap is forwarded only when a listener was passed in; a null listener makes it
        // do nothing.
        ivPulse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIdeasSuggestionImageClickListener != null) {
                    onIdeasSuggestionImageClickListener.onImageClick(ideaSuggestion);
                }
            }
        });
    }
}
