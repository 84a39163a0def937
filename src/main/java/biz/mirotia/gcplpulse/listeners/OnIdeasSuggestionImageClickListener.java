/*
 * Callback for a tap on the image of an idea or suggestion.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.IdeaSuggestion;

public interface OnIdeasSuggestionImageClickListener {
    void onImageClick(IdeaSuggestion ideaSuggestion);
}
