/*
 * A static bridge that Unity game code calls to drive the Lgame SDK for startup, login, player
 * data, payment and rewarded ads. Each public entry posts its work to the UI thread of
 * UnityPlayer.currentActivity and reports results back by UnitySendMessage to the "game" object,
 * using InitSDKCallBack, LoginCallBack, PayCallBack or PlayAdsCallBack. The static activity field
 * must be assigned before any call, and the static str fields carry caller arguments into the
 * posted runnables and the payment callback. onCreate registers the payment callback and starts
 * Unity Ads, InitSDK initializes the SDK and Vungle, and PlayVungle relies on InitVungleAds having
 * run.
 */
package dxts.okgame.com;

import android.util.Log;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.OnUnityAdsListener;
import com.EldaLio.common.OnVungleAdListener;
import com.EldaLio.common.PaymentInfo;
import com.unity3d.player.UnityPlayer;

public class OkSDKManager {
    /**
     * Every Lgame call receives this activity, while the UI-thread posting goes through
     * UnityPlayer.currentActivity instead, so both must be set.
     */
    public static UnityPlayerActivity activity;

    private static String appid = "YOUR_APP_ID";
    private static String appkey = "YOUR_APP_KEY";
    /**
     * Passed to initVungle and also the order in which PlayVungle tries placements.
     */
    private static String[] placementIds = new String[]{"92306-9341622"};

    /**
     * These fields hold the latest arguments so the runnables and the payment callback can read
     * them later; each Pay or SubmitPlayerInfo call overwrites them, and the runnables read them
     * when they run, not when they are posted.
     */
    static String strNewProductId;
    static String strNewUid;
    static String strNewName;
    static String strNewGold;


    public static void onCreate() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Lgame.setWelcome(false);
                Lgame.onCreate(activity);
                // The SDK's billNo is ignored; the payload uses whichever product id the most
                // recent Pay stored, for example Pay("42", "gem10", "Bob") leads to "1_gem10".
                Lgame.setPaymentCallback(new IPaymentCallback() {
                    @Override
                    public void paySuccess(String billNo) {
                        UnityPlayer.UnitySendMessage("game", "PayCallBack", "1_" + strNewProductId);
                    }
                });

                Lgame.closeChangeAccount(true);

                // Unity Ads starts here with the game appid, separately from Vungle, which starts
                // in InitSDK.
                IntiUnityAds();
            }
        });
    }

    public static void InitSDK() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Lgame.init(activity, appid, appkey, new InitListener() {
                    @Override
                    public void initSuccess(String msg) {
                        Log.d("11", "initSuccess: " + "初始化成功");
                        // The callback payload is "1" on success and "0" on failure.
                        UnityPlayer.UnitySendMessage("game", "InitSDKCallBack", "1");
                    }

                    @Override
                    public void fail(String msg) {
                        Log.d("11", "initSuccess: " + "初始化失败" + msg);
                        UnityPlayer.UnitySendMessage("game", "InitSDKCallBack", "0");
                    }
                });

                // Vungle initialization starts right after Lgame.init is called, without waiting
                // for initSuccess.
                InitVungleAds();

            }

        });
    }

    public static void InitVungleAds() {
        Lgame.initVungle(activity, "YOUR_VUNGLE_APP_ID", placementIds, mOnVungleAdListener);
    }

    public static void IntiUnityAds() {
        Lgame.initUnityAds(activity, appid);
    }

    public static void Login() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Lgame.login(activity, new LoginListener() {
                    @Override
                    public void loginSuccess(Object obj) {
                        // When obj is null, nothing is sent to the game, so the game gets no
                        // LoginCallBack at all.
                        if (obj != null) {
                            LoginMessageInfo data = (LoginMessageInfo) obj;
                            String userName = data.getUserName();
                            String uid = data.getUserCode();
                            String token = data.getLoginToken();
                            Log.i("ll", "登录结果" + userName + "|uid:" + uid);
                            // The payload is "1_<uid>_<token>", for example uid 42 and token abc
                            // give "1_42_abc"; a failure sends "0_0".
                            String strCode = "1_";
                            strCode += uid + "_";
                            strCode += token;
                            UnityPlayer.UnitySendMessage("game", "LoginCallBack", strCode);
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        UnityPlayer.UnitySendMessage("game", "LoginCallBack", "0" + "_" + "0");
                    }
                });
            }
        });

    }

    public static void SubmitPlayerInfo(String strUid, String strName, String strGold) {
        // The values are stored before posting because the runnable reads them from the static
        // fields on the UI thread.
        strNewUid = strUid;
        strNewName = strName;
        strNewGold = strGold;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExtraDataInfo extraDataInfo = new ExtraDataInfo();
                // Only the role id, role name, balance and user code come from the caller; every
                // other field gets a constant value.
                extraDataInfo.setScene_Id("enterServer");
                extraDataInfo.setProcessId("123");
                extraDataInfo.setRoleId(strNewUid);
                extraDataInfo.setRoleTime("123");
                extraDataInfo.setRoleName(strNewName);
                extraDataInfo.setLevel("123");
                extraDataInfo.setServerId("123");
                extraDataInfo.setServerName("123");
                extraDataInfo.setBalance(strNewGold);
                extraDataInfo.setVip("123");
                extraDataInfo.setCurrency("123");
                extraDataInfo.setPower("123");
                extraDataInfo.setUserCode(strNewUid);
                Lgame.setExtraData(activity, extraDataInfo);
            }
        });

    }

    public static void Pay(String strUid, String strProductId, String strName) {
        strNewUid = strUid;
        strNewProductId = strProductId;
        strNewName = strName;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bill number is the current time in milliseconds as a string.
                String billNo = String.valueOf(System.currentTimeMillis());
                PaymentInfo payInfo = new PaymentInfo();
                payInfo.setBillNo(billNo);
                payInfo.setProductId(strNewProductId);
                payInfo.setExtraInfo("扩展信息");
                payInfo.setServerName("区服名");
                payInfo.setServerId("0");
                payInfo.setRoleName(strNewName);
                payInfo.setRoleId(strNewUid);
                payInfo.setLevel("1");
                payInfo.setBalance("0");
                payInfo.setCurrency("0");
                payInfo.setVip("0");
                payInfo.setPartyName("0");
                payInfo.setUserCode(strNewUid);
                // A result reaches the game only through the paySuccess callback registered in
                // onCreate; no message is sent here.
                Lgame.payment(activity, payInfo);
            }
        });
    }

    // 没有可播放的广告时回调-1
    public static void PlayVungle() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Placements are tried in array order until one returns true. If none plays, or
                // the array is empty, playAd stays false and the game receives -1.
                boolean playAd = false;
                for (String placementId : placementIds) {
                    playAd = Lgame.playAd(activity, placementId);
                    if (playAd)
                        break;
                }
                if (!playAd) {
                    UnityPlayer.UnitySendMessage("game", "PlayAdsCallBack", "-1");
                }
            }
        });

    }

    public static void PlayUnity() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always uses the fixed placement "fuHuo"; results arrive through
                // mOnUnityAdsListener.
                Lgame.showUnityAdsByPlacementId(activity, "fuHuo", mOnUnityAdsListener);
            }
        });

    }

    //2开始，1成功，0失败
    private static OnVungleAdListener mOnVungleAdListener = new OnVungleAdListener() {
        @Override
        public void onAdStart(String placementId) {
            UnityPlayer.UnitySendMessage("game", "PlayAdsCallBack", "2");
        }

        @Override
        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // The outcome depends only on wasSuccessfulView, and wasCallToActionClicked is
            // ignored.
            if (wasSuccessfulView) {
                UnityPlayer.UnitySendMessage("game", "PlayAdsCallBack", "1");
            } else {
                UnityPlayer.UnitySendMessage("game", "PlayAdsCallBack", "0");
            }
        }
    };

    //2开始，1成功，0失败
    public static OnUnityAdsListener mOnUnityAdsListener = new OnUnityAdsListener() {
        @Override
        public void onUnityAdsStart(String placementId) {
            UnityPlayer.UnitySendMessage("game", "PlayAdsCallBack", "2");
        }

        @Override
        public void onUnityAdsCompleted(String placementId) {
            UnityPlayer.UnitySendMessage("game", "PlayAdsCallBack", "1");
        }

        @Override
        public void onUnityAdsError(String placementId, String message) {
            UnityPlayer.UnitySendMessage("game", "PlayAdsCallBack", "0");
        }

        // A skip sends nothing, so for a skipped ad the game only ever receives the start code
        // "2".
        @Override
        public void onUnityAdsSkipped(String placementId) {

        }

    };

}
