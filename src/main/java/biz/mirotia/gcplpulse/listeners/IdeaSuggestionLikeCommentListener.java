/*
 * Callbacks from an idea or suggestion row: show its likes, like or unlike it, and show its
 * comments.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.IdeaSuggestion;

public interface IdeaSuggestionLikeCommentListener {
    void onViewLikes(IdeaSuggestion ideaSuggestion);

    void onLikeClick(IdeaSuggestion ideaSuggestion, boolean isLiked);

    void onViewComments(IdeaSuggestion ideaSuggestion);
}
