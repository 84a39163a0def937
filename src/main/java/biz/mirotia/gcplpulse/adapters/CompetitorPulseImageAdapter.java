/*
 * Shows one row per contributor, each row bound to that contributor's list of images. Row order
 * follows the iteration order of the map's keys: sorted for a TreeMap, otherwise whatever order
 * the supplied map yields.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.CompetitorPulseImage;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CompetitorPulseImageAdapter extends RecyclerView.Adapter<CompetitorPulseImageViewHolder> {

	/**
	 * The TreeMap initializer is always replaced by the constructor argument.
	 */
	private Map<String, List<CompetitorPulseImage>> contributorImages = new TreeMap<>();

	public CompetitorPulseImageAdapter(Map<String, List<CompetitorPulseImage>> contributorImages) {
		this.contributorImages = contributorImages;
	}

	@NonNull
	@Override
	public CompetitorPulseImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_competitor_pulse_detail, parent, false);
		return new CompetitorPulseImageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull CompetitorPulseImageViewHolder holder, int position) {
		// The key set is copied to an array on every bind to find the key at this position; for
		// example, keys "a", "b", "c" and position 1 give "b".
		String contributorKey = (String) contributorImages.keySet().toArray()[position];
		holder.bind(contributorImages.get(contributorKey));
	}

	@Override
	public int getItemCount() {
		return contributorImages.size();
	}
}
