/*
 * Callbacks for editing or deleting one comment, given with its list position.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.Comment;

public interface CommentListener {
    void onEdit(Comment comment, int position);

    void onDelete(Comment comment, int position);
}
