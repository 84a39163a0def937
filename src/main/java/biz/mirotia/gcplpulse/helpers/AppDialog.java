/*
 * Builds the app's dialogs and returns each one unshown, so the caller decides when to show it.
 * The comments dialog carries the main flow. Every add, edit or delete is first posted to the
 * server, and only a successful reply changes the shared comment list and refreshes its adapter. A
 * failed request shows a message dialog built by this same class.
 */
package biz.mirotia.gcplpulse.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.mirotia.gcplpulse.R;
import biz.mirotia.gcplpulse.adapters.CommentsListAdapter;
import biz.mirotia.gcplpulse.adapters.LikeUsersListAdapter;
import biz.mirotia.gcplpulse.listeners.CommentListener;
import biz.mirotia.gcplpulse.models.Comment;
import biz.mirotia.gcplpulse.models.Headline;
import biz.mirotia.gcplpulse.models.Like;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * The app's dialogs: progress, messages, the likers of an item and its comments.
 */
public class AppDialog {
    /**
     * Used for every dialog except the likes dialog, which is built from the Context passed to it.
     */
    private final Context context;

    public AppDialog(Context context) {
        this.context = context;
    }

    public Dialog progressDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside taps do not close it, so the caller must dismiss it once its
        // work ends.
        dialog.setCancelable(false);
        return dialog;
    }

    public Dialog genericDialog(String message) {
        // The OK button needs no listener because AlertDialog dismisses itself when the button is
        // pressed.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public Dialog noInternetDialog() {
        return genericDialog("No internet connection. Please connect and try again.");
    }

    /** The title and the names of the users who liked it. */
    public Dialog getShowLikesDialog(List<Like> likes, String title, Context context) {
        // Reuses the multi-select layout, so its apply button is hidden and only cancel closes the
        // dialog.
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_multiselections);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        dialog.findViewById(R.id.btnApply).setVisibility(View.GONE);
        dialog.findViewById(R.id.ibtnCancel).setOnClickListener(v -> dialog.dismiss());
        RecyclerView rvList = dialog.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(new LikeUsersListAdapter(likes));
        return dialog;
    }

    /**
     * Lists the comments and lets the user add one, or edit and delete their own. Each change is
     * sent to the server and, once it answers, made in the item's own comment list.
     */
    public Dialog getCommentsDialog(Headline headline, String userId) {
        // The same list object is given to the adapter and changed by the callbacks below. That is
        // why notifyDataSetChanged alone is enough to show each change.
        List<Comment> comments = headline.getComments();
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_comments);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(headline.getHeadline());
        EditText txtComment = dialog.findViewById(R.id.txtComment);
        Button btnSend = dialog.findViewById(R.id.btnSend);
        ImageButton ibtnCancel = dialog.findViewById(R.id.ibtnCancel);
        RecyclerView rvComments = dialog.findViewById(R.id.rvComments);

        CommentsListAdapter commentsListAdapter = new CommentsListAdapter(comments);
        // The user's id goes to the adapter. The same id is sent as user_id with every request
        // below.
        commentsListAdapter.setAuthUserId(userId);
        rvComments.setLayoutManager(new LinearLayoutManager(context));
        rvComments.setAdapter(commentsListAdapter);

        // the comment being edited, or null while a new one is written
        final Comment[] editedComment = new Comment[1];

        // onEdit sends nothing. It loads the comment's text into the box and remembers the
        // comment, so the next send posts an edit instead of a new comment.
        commentsListAdapter.setCommentListener(new CommentListener() {
            @Override
            public void onEdit(Comment comment, int position) {
                // A one-element array holds the edit state because lambdas and anonymous classes
                // can only capture effectively final locals, while the state has to change between
                // clicks.
                editedComment[0] = comment;
                txtComment.setText(comment.getMessage());
            }

            @Override
            public void onDelete(Comment comment, int position) {
                // The comment stays on screen until the server answers. On error it remains and a
                // message is shown.
                AndroidNetworking.post(Utility.API_URL + "comment/delete")
                        .addBodyParameter("comment_id", comment.getId())
                        .addBodyParameter("user_id", userId)
                        .build()
                        .getAsJSONObject(new CommentRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Comment does not override equals, so this removes exactly the
                                // object passed to onDelete.
                                comments.remove(comment);
                                commentsListAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });

        btnSend.setOnClickListener(v -> {
            // Trimmed, so a box holding only spaces sends nothing.
            String message = txtComment.getText().toString().trim();
            if (message.isEmpty()) {
                return;
            }
            // a new comment goes to the headline, an edit to the comment being edited
            final Comment comment = editedComment[0];
            // The edited comment was copied into a final local, so the reply updates the comment
            // that was actually sent, even if another one is picked for editing before the server
            // answers.
            AndroidNetworking.post(Utility.API_URL + (comment == null ? "comment/add" : "comment/edit"))
                    .addBodyParameter(comment == null ? "headline_id" : "comment_id", comment == null ? headline.getHeadlineId() : comment.getId())
                    .addBodyParameter("user_id", userId)
                    .addBodyParameter("message", message)
                    .build()
                    .getAsJSONObject(new CommentRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (comment == null) {
                                // The new comment is built from the reply's data field, so it
                                // carries the server's values, and it is appended at the end of
                                // the list.
                                comments.add(new Gson().fromJson(response.optString("data"), Comment.class));
                            } else {
                                // Only the message changes locally. Edit mode is left only on
                                // success, so a failed edit stays in edit mode and can be sent
                                // again.
                                comment.setMessage(message);
                                editedComment[0] = null;
                            }
                            commentsListAdapter.notifyDataSetChanged();
                            // Cleared only after a successful reply, so a failed send keeps the
                            // typed text.
                            txtComment.setText("");
                        }
                    });
        });

        ibtnCancel.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * Shared error handling for the three comment requests, whose subclasses supply only
     * onResponse. It is an inner class so that onError can call genericDialog.
     */
    private abstract class CommentRequestListener implements JSONObjectRequestListener {
        @Override
        public void onError(ANError anError) {
            // Built from the constructor's Context and shown at once.
            genericDialog("Something went wrong. Please try again!").show();
        }
    }
}
