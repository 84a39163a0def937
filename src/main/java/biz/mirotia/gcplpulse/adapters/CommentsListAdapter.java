/*
 * Shows comments in a RecyclerView, rendering each message as HTML and offering edit and delete
 * buttons that report to an optional CommentListener. Whether a row shows those buttons depends on
 * authUserId: they are hidden for another user's comments and shown for matching ids or when no id
 * is set. The adapter keeps the list reference it is given, and setCommentList swaps that
 * reference without calling any notify method.
 */
package biz.mirotia.gcplpulse.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.listeners.CommentListener;
import biz.mirotia.gcplpulse.models.Comment;

import java.util.List;

public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.CommentsListViewHolder> {

	private List<Comment> commentList;
	private CommentListener commentListener;
	private String authUserId;

	public CommentsListAdapter(List<Comment> commentList) {
		this.commentList = commentList;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	public void setCommentListener(CommentListener commentListener) {
		this.commentListener = commentListener;
	}


	/**
	 * If this is never set, every comment shows edit and delete.
	 */
	public void setAuthUserId(String id) {
		this.authUserId = id;
	}

	@NonNull
	@Override
	public CommentsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comment, parent, false);
		return new CommentsListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull CommentsListViewHolder holder, int position) {
		final Comment comment = commentList.get(position);
		holder.tvUserName.setText(comment.getName());
		// The " - " prefix makes the time read as a suffix after the user name.
		holder.tvTime.setText(" - " + comment.getTimeAgo());
		String message = comment.getMessage();
		// Html.fromHtml interprets tags in the message, so markup appears as formatting rather
		// than as literal text.
		holder.tvComment.setText(Html.fromHtml(message));

		// Both branches set visibility because holders are recycled; without the VISIBLE branch, a
		// row for the user's own comment could keep buttons hidden by an earlier bind.
		if (authUserId != null && !authUserId.equals(comment.getUserId())) {
			holder.btnEdit.setVisibility(View.GONE);
			holder.btnDelete.setVisibility(View.GONE);
		} else {
			holder.btnEdit.setVisibility(View.VISIBLE);
			holder.btnDelete.setVisibility(View.VISIBLE);
		}

		holder.btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(commentListener != null) {
					// Passes the position captured at bind time, not the holder's current adapter
					// position.
					commentListener.onEdit(comment, position);
				}
			}
		});

		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener set after binding still
				// receives the click.
				if(commentListener != null) {
					commentListener.onDelete(comment, position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return commentList.size();
	}

	public static class CommentsListViewHolder extends RecyclerView.ViewHolder {

		TextView tvUserName, tvTime, tvComment;
		Button btnEdit, btnDelete;

		public CommentsListViewHolder(@NonNull View itemView) {
			super(itemView);
			tvUserName = itemView.findViewById(R.id.tvUserName);
			tvTime = itemView.findViewById(R.id.tvTime);
			tvComment = itemView.findViewById(R.id.tvComment);
			btnEdit = itemView.findViewById(R.id.btnEdit);
			btnDelete = itemView.findViewById(R.id.btnDelete);
		}
	}
}
