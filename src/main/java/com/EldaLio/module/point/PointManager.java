/*
 * A singleton, created on first use, that keeps one inflated point view per activity and adds it
 * to that activity's decor view. start attaches the view and shows it, hide and stop remove it
 * from sight, resume brings it back, and release detaches it. CommonUtils.pointHidden and
 * pointStopped record whether hide or stop was the last call, and resume reads them to decide
 * whether to show the view again. Every show restarts a three-second timer that fades the view to
 * half alpha.
 */
package com.EldaLio.module.point;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.EldaLio.config.AppConfig;
import com.EldaLio.utils.CommonUtils;
import com.EldaLio.utils.ResourceUtil;

/** The floating point over the game; it docks half-transparent 3 s after it is shown. */
public class PointManager {
    private static PointManager instance;
    private Activity activity;
    private View view;
    /**
     * Reads view when it runs, so it fades whichever view is current at that point.
     */
    private final Runnable dock = () -> view.setAlpha(0.5f);

    public static PointManager getInstance() {
        if (instance == null) {
            instance = new PointManager();
        }
        return instance;
    }

    public void start(Activity activity) {
        // A different activity gets a freshly inflated view, and the old view is removed from its
        // window first. The same activity keeps its existing view.
        if (this.activity != activity) {
            detach();
            this.activity = activity;
            view = activity.getLayoutInflater().inflate(ResourceUtil.getId(activity, "okgame_point", "layout"), null);
        }
        attach();
        CommonUtils.pointStopped = false;
        show();
    }

    public void show() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        CommonUtils.pointHidden = false;
        CommonUtils.pointStopped = false;
        AppConfig.pointShowing = true;
        // Cancelling first leaves a single pending fade timed from the latest show. For example,
        // shows at 0 s and 2 s fade the view at 5 s, not at 3 s.
        CommonUtils.handler.removeCallbacks(dock);
        CommonUtils.handler.postDelayed(dock, 3000);
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
            CommonUtils.pointHidden = true;
            AppConfig.pointShowing = false;
        }
    }

    /**
     * stop hides the view without setting pointHidden, so a later resume shows it again.
     */
    public void stop() {
        if (view != null) {
            view.setVisibility(View.GONE);
            CommonUtils.pointStopped = true;
            CommonUtils.stopTimers();
        }
    }

    public void resume() {
        if (view == null) {
            return;
        }
        attach();
        // The view is shown only if hide was not the last change to its visibility.
        if (!CommonUtils.pointHidden) {
            show();
        }
        CommonUtils.pointStopped = false;
    }

    /**
     * Detaches the view but keeps both the view and the activity, so a later start with the same
     * activity attaches it again.
     */
    public void release(Context context) {
        if (view != null) {
            detach();
            CommonUtils.pointStopped = true;
        }
    }

    public boolean isShowing() {
        // Returns true only when the view exists, sits in a window and is visible. A view that is
        // detached or hidden counts as not showing.
        return view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    private void attach() {
        // Adding happens only when the view has no parent, so attach can be called repeatedly
        // without adding it twice.
        if (view.getParent() == null) {
            // The view keeps its wrapped size, sits at the start edge and is centred vertically.
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new FrameLayout.LayoutParams(wrap, wrap, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }

    private void detach() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
