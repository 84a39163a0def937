/*
 * Callback for when the user picks one complaint brand.
 */
package biz.mirotia.gcplpulse.listeners;

import biz.mirotia.gcplpulse.models.ComplaintBrand;

public interface OnComplaintBrandSelectionListener {
    void onSelectBrand(ComplaintBrand brand);
}
