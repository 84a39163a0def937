/*
 * Callback for a request to download one pulse item.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.GcplPulse;

public interface OnGcplPulseDownloadListener {
    void onDownload(GcplPulse pulse);
}
