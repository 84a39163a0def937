/*
 * Callbacks from a competitor pulse row: show its likes, like or unlike it with the isLiked flag,
 * and show its comments.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.CompetitorPulse;

public interface OnLikeCommentListener {
    void onCompetitorPulseViewLikes(CompetitorPulse competitorPulse);

    void onCompetitorPulseLikeClick(CompetitorPulse competitorPulse, boolean isLiked);

    void onCompetitorPulseViewComments(CompetitorPulse competitorPulse);
}
