/*
 * Stand-in for Tooltip (com.tooltip), which no registry serves: a popup beside its anchor view
 * showing a text in the given text style.
 */
package com.tooltip;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    private final View anchor;
    private final int gravity;
    private final PopupWindow popupWindow;

    private Tooltip(Builder builder) {
        anchor = builder.anchor;
        gravity = builder.gravity;
        TextView textView = new TextView(anchor.getContext(), null, 0, builder.styleRes);
        textView.setText(builder.text);
        textView.setBackgroundColor(builder.backgroundColor);
        textView.setMaxWidth(builder.maxWidth);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(builder.cancelable);
    }

    public void show() {
        int xOffset = gravity == Gravity.RIGHT ? anchor.getWidth() : 0;
        popupWindow.showAsDropDown(anchor, xOffset, -anchor.getHeight());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public static class Builder {
        private final View anchor;
        private final int styleRes;
        private CharSequence text;
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable;
        private int backgroundColor;
        private int maxWidth = Integer.MAX_VALUE;

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
