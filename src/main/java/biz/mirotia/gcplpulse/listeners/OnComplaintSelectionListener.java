/*
 * Callback for when the user picks one complaint from a list.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.Complaint;

public interface OnComplaintSelectionListener {
    void onComplaintSelected(Complaint complaint);
}
