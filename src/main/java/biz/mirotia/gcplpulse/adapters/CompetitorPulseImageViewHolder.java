/*
 * Shows one contributor's images as a swipeable pager with tab indicators, with the contributor
 * name and time taken from the first image. A single tap on the pager opens a full-screen viewer
 * at the current page. The viewer has an overlay of previous, next and close buttons that step
 * through the same image list. Tabs and the step buttons are hidden when there is at most one
 * image.
 */
package biz.mirotia.gcplpulse.adapters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.CompetitorPulseImage;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public class CompetitorPulseImageViewHolder extends RecyclerView.ViewHolder {

	TextView tvContributor, tvDate;
	TabLayout tabLayout;
	ViewPager imagePager;
	/**
	 * Replaced on each bind; the tap listener reads this field, so the viewer always opens the
	 * list bound last.
	 */
	ImagePagerAdapter imagePagerAdapter;

	View pulseItemView;

	public CompetitorPulseImageViewHolder(@NonNull View pulseItemView) {
		super(pulseItemView);
		tvContributor = pulseItemView.findViewById(R.id.tvContributor);
		tvDate = pulseItemView.findViewById(R.id.tvDate);
		imagePager = pulseItemView.findViewById(R.id.imagePager);
		tabLayout = pulseItemView.findViewById(R.id.tabLayout);
		// Leaves a 20-pixel gap between adjacent pages.
		imagePager.setPageMargin(20);

		this.pulseItemView = pulseItemView;
	}

	public void bind(List<CompetitorPulseImage> competitorPulseImages) {
		// The list must have at least one image, since get(0) supplies the name and time for the
		// whole row.
		tvContributor.setText(competitorPulseImages.get(0).getContributorName());
		tvDate.setText(competitorPulseImages.get(0).getTimeAgo());

		imagePagerAdapter = new ImagePagerAdapter();
		imagePagerAdapter.setCompetitorPulseImageList(competitorPulseImages);
		imagePager.setAdapter(imagePagerAdapter);
		// setupWithViewPager creates one tab per pager page.
		tabLayout.setupWithViewPager(imagePager);
		// Visibility is reset before the size check because a recycled holder may have hidden the
		// tabs for a single-image list.
		tabLayout.setVisibility(View.VISIBLE);
		if(competitorPulseImages.size() <= 1) {
			tabLayout.setVisibility(View.GONE);
		}

		// add image tap func
		GestureDetector tapGestureDetector = new GestureDetector(pulseItemView.getContext(), new ImageTapGestureListener());
		imagePager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tapGestureDetector.onTouchEvent(event);
				// Returning false leaves the event unconsumed, so the pager still handles swipes
				// while the detector only watches for taps.
				return false;
			}
		});
	}

	private class ImageTapGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * A confirmed single tap fires only after the double-tap window has passed, so a quick
		 * second tap does not open the viewer twice.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// create image viewer
			LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent because the viewer attaches it as its overlay.
			View imageViewerOverlayView = inflater.inflate(R.layout.imageviewer_overlay_layout, null);
			ImageButton btnNext = imageViewerOverlayView.findViewById(R.id.btnNext);
			ImageButton btnPrev = imageViewerOverlayView.findViewById(R.id.btnPrev);
			ImageButton btnClose = imageViewerOverlayView.findViewById(R.id.btnClose);

			btnNext.setVisibility(View.VISIBLE);
			btnPrev.setVisibility(View.VISIBLE);
			if(imagePagerAdapter.getCompetitorPulseImageList().size() <= 1) {
				// only one image present, so no need to show prev and next buttons
				btnNext.setVisibility(View.GONE);
				btnPrev.setVisibility(View.GONE);
			}

			StfalconImageViewer<CompetitorPulseImage> imageViewer = new StfalconImageViewer.Builder<>(itemView.getContext(), imagePagerAdapter.getCompetitorPulseImageList(), new ImageLoader<CompetitorPulseImage>() {
				@Override
				public void loadImage(ImageView imageView, CompetitorPulseImage competitorPulseImage) {
					Glide.with(itemView.getContext())
						.load(competitorPulseImage.getImageUrl())
						.into(imageView);
				}
			}).withStartPosition(imagePager.getCurrentItem()).withOverlayView(imageViewerOverlayView).build();

			// The count is captured once, when the viewer opens, and bounds the next button.
			final int total = imagePagerAdapter.getCount();

			// handle next, prev and close buttons
			btnNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int currPos = imageViewer.currentPosition();
					int nextPos = currPos;
					// Clamped at the last image: with total 3 and currPos 2, nextPos stays 2, so
					// the viewer does not move.
					if(currPos < total - 1) {
						nextPos = currPos + 1;
					}
					imageViewer.setCurrentPosition(nextPos);
				}
			});

			btnPrev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int currPos = imageViewer.currentPosition();
					int prevPos = currPos;
					// Clamped at the first image: at position 0, prevPos stays 0.
					if(currPos > 0) {
						prevPos = currPos - 1;
					}
					imageViewer.setCurrentPosition(prevPos);
				}
			});

			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageViewer.close();
				}
			});

			imageViewer.show(true);

			return super.onSingleTapConfirmed(e);
		}
	}
}
