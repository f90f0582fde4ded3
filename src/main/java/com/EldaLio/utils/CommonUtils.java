/*
 * Shared static UI helpers. Every dialog shown through show is remembered, so releaseDialogs can
 * dismiss them all at once. One main-looper Handler is shared, so stopTimers can remove every
 * callback and message posted to it. Three public flags plus AppConfig.pointShowing record the
 * floating point's state, which resetPoint puts back to stopped and not shown.
 */
package com.EldaLio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.point.PointManager;

import java.util.ArrayList;
import java.util.List;

/** Shared UI helpers: simple dialogs, the share menu, and the floating point's flags and timer. */
public class CommonUtils {
    public static boolean pointStopped = true;
    public static boolean pointHidden;
    public static boolean needShowPoint;
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread; stopTimers clears all
     * of them, including any posted by other classes.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds every dialog passed to show, closed or not, until releaseDialogs empties it.
     */
    private static final List<Dialog> dialogs = new ArrayList<>();

    /** The targets of the share menu. */
    public interface ShareHandler {
        void shareToQQ();
        void shareToQZone();
        void shareToWeChat();
        void shareToMoments();
        void shareToWeibo();
    }

    private static void show(Dialog dialog) {
        dialogs.add(dialog);
        dialog.show();
    }

    public static void showDialog(Activity activity, String message, String title, String button) {
        show(new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, null).create());
    }

    public static void showImage(Activity activity, Bitmap bitmap) {
        ImageView view = new ImageView(activity);
        view.setImageBitmap(bitmap);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        show(dialog);
    }

    /**
     * Item positions map to handler methods in order 0 to 4; any other index falls to the default,
     * shareToWeibo.
     */
    public static void showShareDialog(Activity activity, ShareHandler handler) {
        String[] items = {"QQ", "QQ空间", "微信好友", "微信朋友圈", "新浪微博"};
        show(new AlertDialog.Builder(activity).setTitle("分享到").setItems(items, (d, which) -> {
            switch (which) {
                case 0:
                    handler.shareToQQ();
                    break;
                case 1:
                    handler.shareToQZone();
                    break;
                case 2:
                    handler.shareToWeChat();
                    break;
                case 3:
                    handler.shareToMoments();
                    break;
                default:
                    handler.shareToWeibo();
            }
        }).create());
    }

    public static boolean isShowingPoint() {
        return PointManager.getInstance().isShowing();
    }

    public static void resetPoint() {
        pointStopped = true;
        pointHidden = false;
        needShowPoint = false;
        AppConfig.pointShowing = false;
    }

    public static void stopTimers() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Dismisses every dialog shown since the last release, including ones the user already closed,
     * then empties the list.
     */
    public static void releaseDialogs() {
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
