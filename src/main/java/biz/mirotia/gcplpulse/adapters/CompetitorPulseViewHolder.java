/*
 * Shows one competitor pulse in a list row: headline, contributor count, time, like and comment
 * counts, like state and a swipeable pager of images. bind fills the row and runs again each time
 * the holder is reused. It therefore first resets every visibility it may later hide, and builds a
 * fresh image adapter, tooltip and touch listener. A confirmed single tap on the pager goes
 * through TapGestureListener, which opens a full-screen StfalconImageViewer over the same image
 * list at the page now shown, with its own next, previous and close buttons. The pager adapter
 * kept in imagePagerAdapter is the state both paths share.
 */
package biz.mirotia.gcplpulse.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.CompetitorPulse;
import biz.mirotia.gcplpulse.models.CompetitorPulseImage;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.stfalcon.imageviewer.loader.ImageLoader;
import com.tooltip.Tooltip;

public class CompetitorPulseViewHolder extends RecyclerView.ViewHolder{
    private final static String TAG = "CompetitorPulseViewHold";
    TextView tvHeading, tvCount, tvDate, tvLikesCount,tvCommentsCount;
    ImageButton ibtnMore;
    ViewPager imagePager;
    TabLayout tabLayout;
    ToggleButton btnLike, btnComment;
    ImagePagerAdapter imagePagerAdapter;
    ImageView countryFlagImage;
    View pulseItemView;

    public CompetitorPulseViewHolder(@NonNull View pulseItemView) {
        super(pulseItemView);
        tvHeading = pulseItemView.findViewById(R.id.tvHeading);
        tvCount = pulseItemView.findViewById(R.id.tvCount);
        tvDate = pulseItemView.findViewById(R.id.tvDate);
        ibtnMore = pulseItemView.findViewById(R.id.ibtnMore);
        imagePager = pulseItemView.findViewById(R.id.imagePager);
        tabLayout = pulseItemView.findViewById(R.id.tabLayout);
        tvLikesCount = pulseItemView.findViewById(R.id.tvLikesCount);
        tvCommentsCount = pulseItemView.findViewById(R.id.tvCommentsCount);
        btnLike = pulseItemView.findViewById(R.id.btnLike);
        btnComment = pulseItemView.findViewById(R.id.btnComment);
        countryFlagImage = pulseItemView.findViewById(R.id.countryFlagImage);
        // Gap between neighbouring pages, in pixels as ViewPager takes it; set once here because
        // it does not depend on the bound pulse.
        imagePager.setPageMargin(20);
        this.pulseItemView = pulseItemView;
    }

    public void bind(CompetitorPulse pulse){
        tvHeading.setText(pulse.getHeadline());
        tvCount.setText(String.valueOf(pulse.getContributorCount()));
        tvDate.setText(pulse.getTimeAgo());
        // Counts come from list sizes; appending an empty string turns the int into text, as
        // String.valueOf does on the line above.
        tvLikesCount.setText(pulse.getLikes().size()+"");
        tvCommentsCount.setText(pulse.getComments().size()+"");
        btnLike.setChecked(pulse.isLiked());

        // A new tooltip is built on each bind so it carries this pulse's contributor names; the
        // click listener below replaces the one from the previous bind and holds this instance.
        final Tooltip tooltip = new Tooltip.Builder(tvCount, R.style.ToolTipTheme)
                .setText(pulse.getContributorsName())
                .setGravity(Gravity.RIGHT)
                .setCancelable(true)
                .setBackgroundColor(Color.BLACK)
                .setMaxWidth(350)
                .build();

        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap on the count toggles the tooltip: the first shows it, the next hides
                // it.
                if(tooltip.isShowing()) {
                    tooltip.dismiss();
                }else {
                    tooltip.show();
                }

            }
        });
        // Reset to visible first because the holder may come from a row that hid them. Example: 1
        // image keeps the pager but hides the more button and tabs; 0 images also hides the pager;
        // 3 images shows all three.
        ibtnMore.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        imagePager.setVisibility(View.VISIBLE);
        if(pulse.getImagesCount() <= 1) {
            ibtnMore.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
        if(pulse.getImagesCount()==0) {
            imagePager.setVisibility(View.GONE);
        }
        // The pager gets a fresh adapter on each bind, and the tap listener reads this field
        // later, so the viewer always opens on the images of the pulse now bound.
        imagePagerAdapter = new ImagePagerAdapter();
        imagePagerAdapter.setCompetitorPulseImageList(pulse.getImageCompetitorPulseImages());
        imagePager.setAdapter(imagePagerAdapter);
        // Links the tabs to the pager so there is one tab per page and the selected tab follows
        // swipes.
        tabLayout.setupWithViewPager(imagePager);
        final GestureDetector tapGestureDetector = new GestureDetector(pulseItemView.getContext(), new TapGestureListener());
        imagePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapGestureDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the pager still scrolls; the
                // detector only watches for a tap.
                return false;
            }
        });
    }
    /**
     * Reacts to taps on the image pager; onSingleTapConfirmed fires only once the detector has
     * ruled out a double tap.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d(TAG, "single Tap " + imagePager.getCurrentItem());
            LayoutInflater layoutInflater
                    = (LayoutInflater) itemView.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Overlay with navigation buttons drawn over the viewer; inflated with no parent
            // because the viewer attaches it itself.
            View popupView = layoutInflater.inflate(R.layout.imageviewer_overlay_layout, null);
            ImageButton btnNext = popupView.findViewById(R.id.btnNext);
            ImageButton btnPrev = popupView.findViewById(R.id.btnPrev);
            ImageButton btnClose = popupView.findViewById(R.id.btnClose);
            btnNext.setVisibility(View.VISIBLE);
            btnPrev.setVisibility(View.VISIBLE);
            // With one image or none there is nothing to step to, so both arrows are hidden.
            if(imagePagerAdapter.getCompetitorPulseImageList().size() <= 1) {
                btnNext.setVisibility(View.GONE);
                btnPrev.setVisibility(View.GONE);
            }
            // Glide loads each image's URL into the viewer's ImageView; the viewer starts at the
            // pager's current page so the tapped image is shown first.
            StfalconImageViewer<CompetitorPulseImage> imageViewer = new StfalconImageViewer.Builder<>(itemView.getContext(), imagePagerAdapter.getCompetitorPulseImageList(), new ImageLoader<CompetitorPulseImage>() {
                @Override
                public void loadImage(ImageView imageView, CompetitorPulseImage image) {
                    Glide.with(itemView.getContext())
                            .load(image.getImageUrl())
                            .into(imageView);
                }
            }).withStartPosition(imagePager.getCurrentItem())
                    .withOverlayView(popupView)
                    .build();

            // Page count the pager adapter reports, used to keep Next from going past the last
            // index.
            final int total = imagePagerAdapter.getCount();
            btnNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int i = imageViewer.currentPosition();
                    // Clamped step: with total 3 and position 2, Next stays on 2; likewise at
                    // position 0, Previous stays on 0.
                    if(i<total-1)
                        i++;
                    imageViewer.setCurrentPosition(i);
                }
            });
            btnPrev.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int i = imageViewer.currentPosition();
                    if(i>0)
                        i--;
                    imageViewer.setCurrentPosition(i);
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageViewer.close();
                }
            });
            imageViewer.show(true);

            // Passes on the base class result instead of reporting the tap as consumed.
            return super.onSingleTapConfirmed(e);
        }
    }
}
