/*
 * Gives a ViewPager one page per competitor pulse image. Each page is an inflated slider layout
 * whose ImageView Glide fills from the image URL. The adapter keeps its own list:
 * setCompetitorPulseImageList copies the given items into it, and getCount and instantiateItem
 * read from it. The page objects are the inflated views themselves, which is why isViewFromObject
 * compares them by identity.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.CompetitorPulseImage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private static final String TAG = "ImagePagerAdapter";

    private List<CompetitorPulseImage> competitorPulseImageList=new ArrayList<>();

    /**
     * Replaces the contents and keeps the same list object, so the list returned by the getter
     * stays the same object. The pager sees the new count only after notifyDataSetChanged is
     * called.
     */
    public void setCompetitorPulseImageList(List<CompetitorPulseImage> competitorPulseImageList) {
        this.competitorPulseImageList.clear();
        this.competitorPulseImageList.addAll(competitorPulseImageList);
    }

    public List<CompetitorPulseImage> getCompetitorPulseImageList() {
        return competitorPulseImageList;
    }

    @Override
    public int getCount() {
        return competitorPulseImageList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.image_slider_item_layout, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);

        final CompetitorPulseImage competitorPulseImage = competitorPulseImageList.get(position);
        Glide
                .with(view)
                .load(competitorPulseImage.getImageUrl())
                .centerCrop()
                .placeholder(R.drawable.progress_animation)
                .into(imageView);

        // The adapter itself adds the page to the container; ViewPager does not add the returned
        // object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object passed in is the view that instantiateItem returned, so removing it detaches
        // that page.
        container.removeView((ConstraintLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
