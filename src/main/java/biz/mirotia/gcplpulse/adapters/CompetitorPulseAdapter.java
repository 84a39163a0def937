/*
 * Lists competitor pulse items, leaving row content to the view holder's bind and wiring the row's
 * controls to two optional listeners. One listener handles selecting an item from its more button;
 * the other handles likes and comments. The like button passes its checked state, and both the
 * comment count and the comment button open the same comments view. When preferences are supplied,
 * the country flag is looked up by the item's country id and loaded with rounded corners.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.helpers.AppSharedPreferences;
import biz.mirotia.gcplpulse.listeners.OnCompetitorPulseSelectionListener;
import biz.mirotia.gcplpulse.listeners.OnLikeCommentListener;
import biz.mirotia.gcplpulse.models.CompetitorPulse;
import biz.mirotia.gcplpulse.models.Country;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

public class CompetitorPulseAdapter extends RecyclerView.Adapter<CompetitorPulseViewHolder> {

	private List<CompetitorPulse> competitorPulses;
	/**
	 * Optional; while null, taps on the more button do nothing.
	 */
	private OnCompetitorPulseSelectionListener competitorPulseSelectionListener;
	/**
	 * Optional; while null, taps on the likes count, comments count, like and comment buttons do
	 * nothing.
	 */
	private OnLikeCommentListener likeCommentListener;
	/**
	 * Optional; when it is absent the flag view is left as it was and no lookup happens.
	 */
	private AppSharedPreferences appSharedPreferences;

	public CompetitorPulseAdapter(List<CompetitorPulse> competitorPulses) {
		this.competitorPulses = competitorPulses;
	}

	public void setCompetitorPulseSelectionListener(OnCompetitorPulseSelectionListener competitorPulseSelectionListener) {
		this.competitorPulseSelectionListener = competitorPulseSelectionListener;
	}

	public void setLikeCommentListener(OnLikeCommentListener likeCommentListener) {
		this.likeCommentListener = likeCommentListener;
	}

	public void setAppSharedPreferences(AppSharedPreferences appSharedPreferences) {
		this.appSharedPreferences = appSharedPreferences;
	}

	@NonNull
	@Override
	public CompetitorPulseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_competitor_pulse, parent, false);
		return new CompetitorPulseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull CompetitorPulseViewHolder holder, int position) {
		final CompetitorPulse competitorPulse = competitorPulses.get(position);
		holder.bind(competitorPulse);

		holder.ibtnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (competitorPulseSelectionListener != null) {
					competitorPulseSelectionListener.onSelectCompetitorPulse(competitorPulse);
				}
			}
		});

		holder.tvLikesCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the likes count does nothing when the item has no likes, so an empty
				// likes list is never opened.
				if (likeCommentListener != null && competitorPulse.getLikes().size() > 0) {
					likeCommentListener.onCompetitorPulseViewLikes(competitorPulse);
				}
			}
		});

		holder.tvCommentsCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (likeCommentListener != null) {
					likeCommentListener.onCompetitorPulseViewComments(competitorPulse);
				}
			}
		});

		holder.btnLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (likeCommentListener != null) {
					// The checked state is read inside the click handler, so the listener gets
					// whatever state the button holds when the click is handled.
					likeCommentListener.onCompetitorPulseLikeClick(competitorPulse, holder.btnLike.isChecked());
				}
			}
		});

		holder.btnComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (likeCommentListener != null) {
					// Opens the same comments view as tapping the comments count.
					likeCommentListener.onCompetitorPulseViewComments(competitorPulse);
				}
			}
		});

		// The flag is loaded only when preferences were supplied and the country id resolves to a
		// known country. An unknown country shows no flag.
		if (appSharedPreferences != null) {
			Country country = appSharedPreferences.getCountryDetailsByIso(competitorPulse.getCountryId());
			if (country != null) {
				Glide.with(holder.itemView.getContext())
					.load(country.getFlagUrl())
					.transform(new RoundedCorners(12))
					.into(holder.countryFlagImage);
			} else {
				// Clearing cancels any pending load and empties the image, so a recycled row does
				// not keep the flag of the item bound before.
				Glide.with(holder.itemView.getContext()).clear(holder.countryFlagImage);
			}
		}
	}

	@Override
	public int getItemCount() {
		return competitorPulses.size();
	}
}
