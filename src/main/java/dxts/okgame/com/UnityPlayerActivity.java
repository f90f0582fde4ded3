/*
 * The game's main activity: it hosts the Unity player view and forwards each lifecycle step, new
 * intent, activity result and permission result to the OkGameSdk singleton. It publishes itself
 * through OkSDKManager.activity so static calls can reach it. Start, resume, restart and result
 * calls run after the framework's own step, while pause, stop and destroy call the SDK before the
 * superclass, so the SDK still sees a live activity.
 */
package dxts.okgame.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.EldaLio.payment.OkGameSdk;
import com.unity3d.player.UnityPlayer;

/** The launcher: shows the Unity engine's view and hands each lifecycle call to the SDK. */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Assigned after the view is installed, so static callers find an activity that already
        // shows the player.
        OkSDKManager.activity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        OkGameSdk.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkGameSdk.getInstance().onResume2(this);
    }

    @Override
    protected void onPause() {
        // Called before super.onPause, as in onStop and onDestroy, so the SDK pauses while the
        // activity is still resumed.
        OkGameSdk.getInstance().onPause2(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        OkGameSdk.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        OkGameSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        OkGameSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OkGameSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OkGameSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OkGameSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
