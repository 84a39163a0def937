/*
 * Lists the names of the users who liked an item, one text row per Like. The nested holder looks
 * up its TextView once, so binding a reused row takes a single setText call.
 */
package biz.mirotia.gcplpulse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.models.Like;

import java.util.List;

public class LikeUsersListAdapter extends RecyclerView.Adapter<LikeUsersListAdapter.LikeUserViewHolder> {

    /**
     * Held by reference and must not be null. Items the caller adds to this list appear only after
     * the adapter is notified.
     */
    private List<Like> likeList;

    public LikeUsersListAdapter(List<Like> likeList) {
        this.likeList = likeList;
    }

    @NonNull
    @Override
    public LikeUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_like_user, parent, false);
        return new LikeUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeUserViewHolder holder, int position) {
        holder.getTextView().setText(likeList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return likeList.size();
    }

    public static class LikeUserViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public LikeUserViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.textView);
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
