/*
 * Pairs a floating icon view with the window manager it was added to, so the owner can later
 * remove exactly that view from that manager.
 */
package com.dc.sdk.mock;

import android.view.WindowManager;
import android.widget.ImageView;

class MockFloatWindow {
    final MockUser owner;
    private WindowManager windowManager;
    private ImageView view;

    public MockFloatWindow(MockUser owner, WindowManager wm, ImageView view) {
        this.owner = owner;
        this.windowManager = wm;
        this.view = view;
    }

    public void removeFromWindow() {
        this.windowManager.removeView(this.view);
    }
}
