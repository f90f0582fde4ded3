/*
 * Serves as the game-facing entry point of the SDK: a main-thread singleton that the host game
 * calls to initialize, log in, pay, submit role data, share, exit and show Unity or Vungle ads,
 * and to which it forwards its Activity lifecycle callbacks. Initialization may first ask for
 * READ_PHONE_STATE and then starts a PermissionRequest. Login opens a login or account-switch
 * Activity; handleLoginResult later copies the server's answer into the static AppConfig and
 * UserManager, sets loggedIn and posts MSG_TYPE_2 to the main-thread handler. The share,
 * order-status and picture requests encrypt their parameters with the sessionKey stored at login
 * plus appKey.
 */
package com.EldaLio.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.EldaLio.config.AppConfig;
import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.OnUnityAdsListener;
import com.EldaLio.common.OnVungleAdListener;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.ShakeSensorEventListener;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.module.login.LoginActivity;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.module.pay.PaymentModule;
import com.EldaLio.module.point.PointManager;
import com.EldaLio.module.sdk.ExtraDataModule;
import com.EldaLio.module.sdk.PermissionRequest;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.net.api.callback.ApiCallback;
import com.EldaLio.net.api.service.ApiService;
import com.EldaLio.net.api.service.Encryptor;
import com.EldaLio.net.model.LoginResult;
import com.EldaLio.net.params.OrderBuilder;
import com.EldaLio.user.LoginUser;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.CommonUtils;
import com.EldaLio.utils.DeviceUtils;
import com.EldaLio.utils.Logger;
import com.EldaLio.utils.LoginUserStore;
import com.EldaLio.utils.MetaDataUtils;
import com.EldaLio.utils.PermissionUtil;
import com.EldaLio.utils.PrefsHelper;
import com.EldaLio.utils.ResourceUtil;
import com.EldaLio.wight.ExitDialog;
import com.qq.gdt.action.GDTAction;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OkGameSdk {
	// 登录方式，用于今日头条登录统计
	public static final String PHONE_LOGIN_TYPE = "phone_login";

	public static final String ACCOUNT_LOGIN_TYPE = "account_login";

	public static final String FAST_LOGIN_TYPE = "fast_login";

	public static final int REQUEST_CODE_LOGIN = 1001;
	public static final int REQUEST_CODE_PAYMENT = 1002;


	/**
	 * Held statically and replaced on every setUserApiListener call; nothing in this class reads
	 * it.
	 */
	public static UserApiListenerInfo userApiListener;

    /**
     * Message codes for the main-thread handler. In this class only MSG_TYPE_2 is posted, by
     * handleLoginResult, with a LoginMessageInfo as obj; the other codes are there for callers of
     * sendMessage.
     */
    public static final int MSG_TYPE_0 = 0;
    public static final int MSG_TYPE_1 = 1;
    public static final int MSG_TYPE_2 = 2;//login回调
    public static final int MSG_TYPE_3 = 3;
    public static final int MSG_TYPE_4 = 4;
    public static final int MSG_TYPE_5 = 5;
    public static final int MSG_TYPE_6 = 6;
    public static final int MSG_TYPE_7 = 7;
    public static final int MSG_TYPE_8 = 8;

	/**
	 * Bound to the main looper, so messages posted from any thread are handled on the UI thread by
	 * SdkHandler, which receives this instance.
	 */
	public Handler handler=new SdkHandler(this,Looper.getMainLooper());

	/**
	 * Static, so each init or initWithDefaultConfig call replaces the listener for every reader.
	 */
	static InitListener initListener;

	/**
	 * Static; login and setLoginListener both overwrite it, and the last one set is the one in
	 * place when the MSG_TYPE_2 message is handled.
	 */
	static LoginListener loginListener ;

	/**
	 * Set to true only in handleLoginResult and never set back to false in this class. It gates
	 * submitExtraData, the PointManager resume in onResume2 and the account-switch branch of
	 * login.
	 */
	static boolean loggedIn = false;

	/**
	 * One-shot flag: setWelcome raises it and showWelcome clears it once the overlay has been
	 * added.
	 */
	private static boolean showWelcome = false;

	/**
	 * Overwritten by init, initWithDefaultConfig, login and pay; handleLoginResult,
	 * scheduleCallback, queryOrderStatus and handlePayResultMsg all use whichever Activity was
	 * stored last.
	 */
	public Activity activity;

    /**
     * onActivityResult records a share only while this holds a non-empty value.
     */
    String shareContent;

	/**
	 * Defaults to false, so login always opens LoginActivity until setSwitchAccountEnabled(true)
	 * is called.
	 */
	boolean switchAccountEnabled ;

	ExitDialog exitDialog;

	/**
	 * sensorManager is static and set only in onCreate, so onCreate must run before onStop or
	 * onRestart, which dereference it.
	 */
	private ShakeSensorEventListener shakeListener ;
    private static SensorManager sensorManager;

	private static OkGameSdk instance = null;

	BaseAccountActivity accountActivity;

    public IPaymentCallback paymentCallback;

    OnUnityAdsListener unityAdsListener ;

    /**
     * A single listener instance is passed both to UnityAds.initialize and to
     * UnityAds.setListener.
     */
    private IUnityAdsListener unityAdsCallback = new UnityAdsListenerImpl(this);

	public static OkGameSdk getInstance() {
		// A call off the main thread only prints a stack trace; execution continues and the
		// instance is still returned.
		if (Looper.myLooper() != Looper.getMainLooper()){
			try {
				throw new Exception("The OkGameSDK 必须在主线程调用");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Creates the instance on first use; the inner check keeps two threads that both pass the
		// outer check from creating two instances.
		if (instance == null)
		{
			synchronized (OkGameSdk.class)
			{
			    if (instance == null)
				{
					instance = new OkGameSdk();
				}
			}
		}
		return instance;
	}

    public void  sendMessage(int type){
		// obtainMessage takes a pooled Message already targeted at this handler; what carries the
		// type, which SdkHandler dispatches on.
		Message message=handler.obtainMessage();
		message.what=type;
		handler.sendMessage(message);
	}
	public void  sendMessage(int type,Object object){
		Message message=handler.obtainMessage();
		message.what=type;
		message.obj=object;
		handler.sendMessage(message);
	}
    /**
     * delayed is in milliseconds and is measured from the moment of this call.
     */
    public void  sendDelayedMessage(int type,Object object,int delayed){
        Message message=handler.obtainMessage();
        message.what=type;
        message.obj=object;
        handler.sendMessageDelayed(message,delayed);
    }

	public void init(Context context, String appid, String appkey, InitListener initListener) {
		// The cast makes a non-Activity context fail here with a ClassCastException before
		// anything else runs.
		activity = (Activity)context;
		OkGameSdk.initListener = initListener;
		final PermissionRequest request = new PermissionRequest(context,appid,appkey);
		// Where runtime permissions apply and READ_PHONE_STATE is missing, request.start is left
		// to PhoneStatePermissionHandler after the user answers; in every other case the request
		// starts at once.
		if (PermissionUtil.needsRuntimePermission(activity)) {
			if (!PermissionUtil.hasPermission(activity, "android.permission.READ_PHONE_STATE")) {
				PermissionUtil.requestPermission(activity, "android.permission.READ_PHONE_STATE", new PhoneStatePermissionHandler(this, request));
			}else{
				request.start();
			}
		}else {
			request.start();
		}

	}
	public void initWithDefaultConfig(Context context, InitListener initListener){
		activity = (Activity) context;
        OkGameSdk.initListener = initListener;
        // Same flow as init, but appid and appkey come from AppConfig and the permission answer
        // goes to PhoneStateRetryPermissionHandler.
        final PermissionRequest request = new PermissionRequest(context,AppConfig.appId, AppConfig.appKey);
        if (PermissionUtil.needsRuntimePermission(activity)) {
            if (!PermissionUtil.hasPermission(activity, "android.permission.READ_PHONE_STATE")) {
                PermissionUtil.requestPermission(activity, "android.permission.READ_PHONE_STATE", new PhoneStateRetryPermissionHandler(this, request));
            }else{
                request.start();
            }
        }else {
            request.start();
        }
	}

	public void login(Activity context,LoginListener loginListener){
		activity = context;
		OkGameSdk.loginListener = loginListener;
		Intent intent=null;
		// The account-switch page (showPage 1) opens only when no login has finished yet,
		// switching is enabled and at least one stored login user exists. For example, switching
		// enabled with two stored users and loggedIn false opens SwitchAccountActivity; once
		// loggedIn is true, LoginActivity always opens.
		if (!loggedIn &&  switchAccountEnabled) {
			List<LoginUser> loginUserList =  LoginUserStore.getLoginUsers();
			if (loginUserList != null && loginUserList.size() > 0) {
				intent =new Intent(context,SwitchAccountActivity.class);
				intent.putExtra("showPage",1);
			} else {
				intent =new Intent(context,LoginActivity.class);
			}
		} else {
			intent =new Intent(context,LoginActivity.class);
		}
		context.startActivity(intent);
		// Passing 0 for both animations turns off the transition between the game and the login
		// screen.
		context.overridePendingTransition(0,0);

	}
	public void setAccountActivity(BaseAccountActivity accountActivity){
		this.accountActivity = accountActivity;
	}
	public void pay(Activity context,PaymentInfo paymentInfo) {
		this.activity = context;
        if (paymentInfo == null ) {
            PrefsHelper.showMessage(context,"充值接口 PaymentInfo 对象不能为null ");
            return;
        }

        // checkPaymentInfo returns true when it has already shown a dialog for a missing field, so
        // the payment stops here.
        if (checkPaymentInfo(context,paymentInfo)) {
            return;
        }

		PaymentModule paymentModule = new PaymentModule(context);
		paymentModule.pay(context, paymentInfo);

	}

    /**
     * Checks the fields in a fixed order and reports only the first empty one: true means invalid
     * and a dialog was shown. For example, UserCode set but RoleId empty shows the RoleId dialog
     * and returns true without checking later fields. Level, Vip, Currency and Balance must be
     * non-empty strings; the message asks for "0" when the game has no value.
     */
    private boolean checkPaymentInfo(Activity activity,PaymentInfo paymentInfo) {
        StringBuffer message = new StringBuffer();
        if (TextUtils.isEmpty(paymentInfo.getUserCode())) {
            CommonUtils.showDialog(activity, message.append("用户ID ：UserCode  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(paymentInfo.getRoleId())) {
            CommonUtils.showDialog(activity,message.append("角色id :RoleId  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(paymentInfo.getRoleName())) {
            CommonUtils.showDialog(activity, message.append("角色名 :RoleName  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(paymentInfo.getServerId())) {
            CommonUtils.showDialog(activity,message.append("区服id ：ServerId  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(paymentInfo.getServerName())) {
            CommonUtils.showDialog(activity, message.append("区服名称 ：ServerName 没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(paymentInfo.getLevel())) {
            CommonUtils.showDialog(activity,message.append("角色等级 ：Level 没传，如获取不到请传入默认值 0").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(paymentInfo.getVip())) {
            CommonUtils.showDialog(activity, message.append("vip等级 ：Vip 没传，如获取不到请传入默认值 0").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(paymentInfo.getCurrency())) {
            CommonUtils.showDialog(activity,message.append("元宝余额 ：Currency 没传，如获取不到请传入默认值 0").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(paymentInfo.getBalance())) {
            CommonUtils.showDialog(activity, message.append("游戏币余额 ：Balance 没传，如获取不到请传入默认值 0").toString(), null, "确定");
            return true;
        }

        return false;
	}


	public void exit(Activity context,ExitListener exitListener){

            // Point tracking is stopped before the dialog appears, whatever the user then chooses.
            if (!CommonUtils.pointStopped) {
                PointManager.getInstance().stop();
            }

		// The dialog style is looked up by resource name; the click listener receives the Activity
		// and the game's ExitListener.
		exitDialog = new ExitDialog(context,ResourceUtil.getId(context,"OkGame_Dialog_theme","style"),new ExitDialogClickListener(this, context, exitListener));
		exitDialog.show();
		// The dismiss listener is attached after show; ExitDialogDismissListener receives this
		// instance.
		exitDialog.setOnDismissListener(new ExitDialogDismissListener(this));

	}

	public void setUserApiListener(UserApiListenerInfo listener) {
		userApiListener = listener;
	}
	public void submitExtraData(Activity context,final ExtraDataInfo extraDataInfo) {

        // The checks run in this order: a null context returns silently, a null info shows a
        // toast, no login returns silently, and an empty scene id shows a dialog.
        if (context == null) { return; }

        if (extraDataInfo == null ) {
            PrefsHelper.showMessage(context,"玩家信息接口 ExtraDataInfo 对象不能为null ");
            return ;
        }
        if (!loggedIn) {
            return;
        }
        if (TextUtils.isEmpty(extraDataInfo.getScene_Id())) {
            CommonUtils.showDialog(context,"玩家信息接口未传入 scene_id，请确保传入正确的场景。", null, "确定");
            return;
        }

        // 进服、创角、升级场景需要校验完整的角色信息
        boolean needsRoleCheck = extraDataInfo.getScene_Id().equals("enterServer") || extraDataInfo.getScene_Id().equals("createRole") || extraDataInfo.getScene_Id().equals("levelUp");
        // Full role validation applies only to the enterServer, createRole and levelUp scenes; any
        // other non-empty scene id goes straight to submission.
        if (needsRoleCheck && checkExtraData(context,extraDataInfo)) {
            return;
        }
        // An empty power is replaced by "0" on the caller's own ExtraDataInfo object before it is
        // submitted.
        if (TextUtils.isEmpty(extraDataInfo.getPower())) {
            extraDataInfo.setPower("0");
        }
        ExtraDataModule extraDataModule = new ExtraDataModule();
        extraDataModule.submit(context, extraDataInfo);
	}

    /**
     * Works like checkPaymentInfo, with a Scene_Id check added after UserCode. From
     * submitExtraData that branch is never reached, because the caller has already rejected an
     * empty scene id.
     */
    private boolean checkExtraData(Activity activity ,ExtraDataInfo extraDataInfo) {
        StringBuffer message = new StringBuffer();
        if (TextUtils.isEmpty(extraDataInfo.getUserCode())) {
            CommonUtils.showDialog(activity, message.append("用户ID ：UserCode  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getScene_Id())) {
            CommonUtils.showDialog(activity, message.append("场景id :Scene_Id  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getRoleId())) {
            CommonUtils.showDialog(activity,message.append("角色id :RoleId  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getRoleName())) {
            CommonUtils.showDialog(activity, message.append("角色名 :RoleName  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getServerId())) {
            CommonUtils.showDialog(activity,message.append("区服id ：ServerId  没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getServerName())) {
            CommonUtils.showDialog(activity, message.append("区服名称 ：ServerName 没传，请传入该值").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getLevel())) {
            CommonUtils.showDialog(activity,message.append("角色等级 ：Level 没传，如获取不到请传入默认值 0").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getVip())) {
            CommonUtils.showDialog(activity, message.append("vip等级 ：Vip 没传，如获取不到请传入默认值 0").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getCurrency())) {
            CommonUtils.showDialog(activity,message.append("元宝余额 ：Currency 没传，如获取不到请传入默认值 0").toString(), null, "确定");
            return true;
        }
        if (TextUtils.isEmpty(extraDataInfo.getBalance())) {
            CommonUtils.showDialog(activity, message.append("游戏币余额 ：Balance 没传，如获取不到请传入默认值 0").toString(), null, "确定");
            return true;
        }

        return false;
    }

	public void resetOnlineUserSave() {
		OnLineUser.getInstance().resetAlreadySave();
	}
	public void setLogEnabled(boolean enabled) {
		Logger.setEnabled(enabled);
	}
    private void trackEvent(String eventName) {
	}

	public void showWelcome(Activity activity){
		if (showWelcome) {

			// The layout is inflated without a parent and added straight to the decor view, so it
			// covers the whole window above the game's content.
			ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			ViewGroup parent = (ViewGroup) activity.getLayoutInflater().inflate(ResourceUtil.getId(activity,"l_wecome","layout"), null);
			decorView.addView(parent);
			parent.setOnClickListener(new EmptyClickListener(this));

			// Alpha going from 1.0 to 1.0 leaves opacity unchanged, so the animation only runs for
			// 3000 ms. Its listener then receives both the overlay and the decor view.
			AlphaAnimation aa = new AlphaAnimation(1.0f, 1.0f);
			aa.setDuration(3000);
			aa.setAnimationListener(new RemoveViewAnimationListener(this, parent,decorView));

			parent.startAnimation(aa);

			// Cleared so that only the first call after setWelcome(true) shows the overlay.
			showWelcome = false;
		}

	}

	public void setLoginListener(LoginListener loginListener){
		OkGameSdk.loginListener = loginListener ;
	}

	public String getAgent(Activity context) {
		return MetaDataUtils.getMetaData(context,"okAgent");
	}
	public String getParam(Activity context,String key) {
		 // An empty or null key shows a toast and returns "" instead of a lookup result.
		 if (TextUtils.isEmpty(key)) {
			 PrefsHelper.showMessage(context,"请传入要获取的参数名");
			 return "";
		 } else {
			 return MetaDataUtils.getMetaData(context,key);
		 }
	}

	public String getVersion() {
		return  "3.4";
	}

	public boolean isLogin2() {
		// Asks UserManager for login state rather than reading the loggedIn flag, so the two
		// answers can differ.
		return UserManager.getInstance().getUser().isLogin();
	}

    /**
     * 处理登陆结果
     */
    void handleLoginResult(LoginResult loginResult) {
        // A null result is ignored: no flag, credential or callback changes.
        if (loginResult == null ) { return; }

		DeviceUtils.refresh();

        // For each of the three states, 0 enables the feature and any other value disables it; for
        // example, an open state of 1 sets openEnabled to false.
        if (loginResult.getOpenState() == 0) {
            AppConfig.openEnabled = true;
        } else {
            AppConfig.openEnabled = false;
        }

        if (loginResult.getCheckState() == 0) {
            AppConfig.checkEnabled = true;
        } else {
            AppConfig.checkEnabled = false;
        }

        // extraValue is only updated when the extra state is 0; otherwise it keeps whatever value
        // it held before.
        if (loginResult.getExtraState() == 0) {
            AppConfig.extraEnabled = true;
            AppConfig.extraValue = loginResult.getExtraValue();
        } else {
            AppConfig.extraEnabled = false;
        }

        // The saved name falls back to the account when the result has no user name; the login
        // message below uses the same fallback.
        if (!TextUtils.isEmpty(loginResult.getUserName())) {
            UserManager.getInstance().saveUser(loginResult.getUserName(),loginResult.getUserKey(),loginResult.getUserCode());
        } else {
			UserManager.getInstance().saveUser(loginResult.getAccount(),loginResult.getUserKey(),loginResult.getUserCode());
        }

		// These static credentials feed later requests: every request in this class encrypts its
		// parameters with sessionKey + appKey.
		AppConfig.account = loginResult.getAccount();
		AppConfig.userCode = loginResult.getUserCode();
		AppConfig.userKey = loginResult.getUserKey();
		AppConfig.sessionKey = loginResult.getSessionKey();

		// Point tracking starts with the last stored Activity, which may still be null if no
		// earlier init, login or pay call set it.
		PointManager.getInstance().start(activity);

		LoginMessageInfo loginMessageInfo = new LoginMessageInfo();
		loginMessageInfo.setUserCode(loginResult.getUserCode());
		if (TextUtils.isEmpty(loginResult.getUserName())) {
			loginMessageInfo.setUserName(loginResult.getAccount());
		} else {
			loginMessageInfo.setUserName(loginResult.getUserName());
		}
		loginMessageInfo.setLoginToken(loginResult.getLoginToken());

		// The flags are updated before the message is posted. The handler runs the login callback
		// later on the main looper, after this method returns when it runs on the main thread.
		OkGameSdk.loggedIn = true;
		AppConfig.loginInProgress = false;
		sendMessage(OkGameSdk.MSG_TYPE_2,loginMessageInfo);
		PayManager.getInstance().onLoginSuccess();

        // The register type maps 1 to 6 onto fixed labels; for example, 3 becomes
        // one_key_register. A type of 0 or any unlisted value leaves the label empty, and no event
        // is sent.
        if (AppConfig.toutiaoEnabled) {
            // 设置用户唯一标识
            TeaAgent.setUserUniqueID(loginResult.getUserCode());
            Logger.debug("今日头条  --> AppLog.setUserUniqueID  -->  " + loginResult.getUserCode());

            // 第三方代码统计 - 注册
            int type = loginResult.getRegisterType();
            String register = "";
            if (type != 0) {
                switch (type) {
                    case 2:
                        register = "account_register";
                        break;
                    case 5:
                        register = "fast_game_register";
                        break;
                    case 3:
                        register = "one_key_register";
                        break;
                    case 1:
                        register = "phone_register";
                        break;
                    case 4:
                        register = "phone_verification_code_register";
                        break;
                    case 6:
                        register = "fuse_register";
                        break;
                }
                if (!TextUtils.isEmpty(register)) {
                    EventUtils.setRegister(register,true);
                }
            }

            // 第三方代码统计 - 登录
            List<LoginUser> loginUserList = LoginUserStore.getLoginUsers();
            if (loginUserList != null && loginUserList.size() > 0) {
                LoginUser loginUser = loginUserList.get(0);
                if (loginUser != null) {
                    LoginUser.LoginType loginType = loginUser.getType();
                    switch(loginType) {
                        case FAST_LOGIN:
                            EventUtils.setLogin(FAST_LOGIN_TYPE,true);
                            Logger.debug("今日头条  --> 登录  EventUtils.setLogin  -->  " + FAST_LOGIN_TYPE);
                            break;
                        case PHONE_CODE:
                            EventUtils.setLogin(PHONE_LOGIN_TYPE,true);
                            Logger.debug("今日头条  --> 登录  EventUtils.setLogin  -->  " + PHONE_LOGIN_TYPE);
                            break;
                        case ACCOUNT_PWD:
                            EventUtils.setLogin(ACCOUNT_LOGIN_TYPE,true);
                            Logger.debug("今日头条  --> 登录  EventUtils.setLogin  -->  " + ACCOUNT_LOGIN_TYPE);
                            break;
                    }
                }
            }
        }
        // 基于腾讯广点通基础数据统计交互
        if (AppConfig.gdtEnabled) {
            // 第三方代码统计 - 注册
            int type = loginResult.getRegisterType();
            String register = "";
            if (type != 0) {
                switch (type) {
                    case 2:
                        register = "account_register";
                        break;
                    case 5:
                        register = "fast_game_register";
                        break;
                    case 3:
                        register = "one_key_register";
                        break;
                    case 1:
                        register = "phone_register";
                        break;
                    case 4:
                        register = "phone_verification_code_register";
                        break;
                    case 6:
                        register = "fuse_register";
                        break;
                }
                if (!TextUtils.isEmpty(register)) {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("REGISTER_METHOD", register);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GDTAction.logAction("REGISTER",data);
                }
            }
        }
    }
    public void onCreate(Activity context) {
		PayManager.getInstance().setActivity(context);
        // The accelerometer listener registered here at SENSOR_DELAY_UI is the one onStop removes
        // and onRestart adds back.
        sensorManager = (SensorManager) context.getSystemService(Activity.SENSOR_SERVICE);
		this.shakeListener = new ShakeSensorEventListener();
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

        // GDT is started only when both the UserActionSetId and AppSecretKey values are non-empty;
        // only then is gdtEnabled set, which handleLoginResult checks.
        String gdtSetId = MetaDataUtils.getMetaData(context,"UserActionSetId");
        if (!TextUtils.isEmpty(gdtSetId)) {
            String gdtKey = MetaDataUtils.getMetaData(context,"AppSecretKey");
            if (!TextUtils.isEmpty(gdtKey)) {
                GDTAction.init(context,gdtSetId,gdtKey);
                GDTAction.logAction("START_APP");
                AppConfig.gdtEnabled = true;
            }
        }

    }

    public void onStart(Activity context) {
		PayManager.getInstance().onCreate(context);

    }


    /**
     * Besides the PayManager call, this does the same cleanup as onPause2: it stops point tracking
     * if it is still running and releases CommonUtils timers and dialogs.
     */
    public void onDestroy(Activity context) {
		PayManager.getInstance().onPostResume(context);
        if (!CommonUtils.pointStopped) {
            PointManager.getInstance().stop();
        }
        CommonUtils.stopTimers();
        CommonUtils.releaseDialogs();
    }

    public void onStop(Activity context) {
		// Vungle listeners are cleared only when Vungle use is flagged in AppConfig.
		if (AppConfig.vungleEnabled) {
			VunglePub.getInstance().clearEventListeners();
		}
		PointManager.getInstance().release(context);
		// This removes the shake listener registered in onCreate; onRestart registers it again.
		sensorManager.unregisterListener(shakeListener);
		PayManager.getInstance().onDestroy(context);
    }

    public void onResume2(Activity context) {
		if (AppConfig.vungleEnabled) {
			VunglePub.getInstance().onResume();
		}

		// Point tracking resumes only after a login has completed, since it was started in
		// handleLoginResult.
		if (loggedIn) {
			PointManager.getInstance().resume();
		}
        if (AppConfig.toutiaoEnabled) {
            TeaAgent.onResume(context);
        }
		PayManager.getInstance().onStart(context);

    }

    public void onPause2(Activity context) {
		if (AppConfig.vungleEnabled) {
			VunglePub.getInstance().onPause();
		}

        // pointStopped guards against stopping PointManager twice across onPause2, onDestroy and
        // exit.
        if (!CommonUtils.pointStopped) {
            PointManager.getInstance().stop();
        }

        CommonUtils.stopTimers();
        CommonUtils.releaseDialogs();

        if (AppConfig.toutiaoEnabled) {
            TeaAgent.onPause(context);
        }
		PayManager.getInstance().onStop(context);

    }

	public void onRestart(Activity context){
		// Relies on the static sensorManager and the shakeListener set in onCreate.
		sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		PayManager.getInstance().onRestart(context);

	}
	public void onNewIntent(Intent intent){
		PayManager.getInstance().onNewIntent(intent);

	}
	public void onActivityResult(Activity context,int requestCode, int resultCode, Intent data){
		PayManager.getInstance().onActivityResult(context,requestCode,resultCode,data);

        // A share is recorded only when shareContent is set and requestCode is 16 to 20; each code
        // picks a platform label and the matching IShareCallback type. For example, 18 gives
        // "微信好友" and WeChat. Any other code leaves type empty, and nothing is sent.
        if (!TextUtils.isEmpty(shareContent)) {
            String type = "";
            switch (requestCode) {
                case 16:
                    type = "QQ";
                   if (shareCallback != null) { shareCallback.shared(IShareCallback.Type.QQ); }
                    break;
                case 17:
                    type = "QQ空间";
                    if (shareCallback != null) { shareCallback.shared(IShareCallback.Type.QQZone); }
                    break;
                case 18:
                    type = "微信好友";
                    if (shareCallback != null) { shareCallback.shared(IShareCallback.Type.WeChat); }
                    break;
                case 19:
                    type = "微信朋友圈";
                    if (shareCallback != null) { shareCallback.shared(IShareCallback.Type.Moments); }
                    break;
                case 20:
                    type = "新浪微博";
                    if (shareCallback != null) { shareCallback.shared(IShareCallback.Type.WeiBo); }
                    break;
            }

            if (!TextUtils.isEmpty(type)) {
                String uid = UserManager.getInstance().getUser().getUid();
                // The record request signs its parameters with the same sessionKey + appKey key
                // used for every request in this class; the first ApiCallback argument is false,
                // so the request passes showLoading false.
                String sign = Encryptor.encrypt(OrderBuilder.buildShareRecordParams(context,type, shareContent, uid),AppConfig.sessionKey + AppConfig.appKey);
                Subscription subscription = ApiService.getInstance().recordShare(sign, uid, new ApiCallback<>(false, context, new ShareRecordCallback(this)));
                new CompositeSubscription().add(subscription);
            }
        }
	}

    public void setDebugMode(boolean isDebugMode) {
        PayManager.getInstance().setDebugMode(isDebugMode);
    }

    public void reportShare(Activity context , String title , String content ,int shareType) {

        // Joins the non-empty parts with a comma: title "A" and content "B" give "A,B", and
        // content alone gives "B". At the title step shareText is still empty, so the title is
        // always appended without a comma.
        StringBuilder shareText = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(shareText.toString())) {
                shareText.append("," + title);
            } else {
                shareText.append(title);
            }
        }

        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(shareText.toString())) {
                shareText.append("," + content);
            } else {
                shareText.append(content);
            }
        }

        String uid = UserManager.getInstance().getUser().getUid();
        String params = Encryptor.encrypt(OrderBuilder.buildShareUrlParams(context,uid), AppConfig.sessionKey + AppConfig.appKey);
        // The text and shareType go to ShareUrlCallback, which receives the server's share URL;
        // this request passes true as its first ApiCallback argument.
        Subscription subscription = ApiService.getInstance().getShareUrl(params, uid, new ApiCallback<>(true,context,new ShareUrlCallback(this,context,shareType,shareText)));
        new CompositeSubscription().add(subscription);
    }

	public void initUnityAds(Activity context , String gameId) {
		// Initialization runs once per process; false is the test-mode argument of
		// UnityAds.initialize.
		if (!UnityAds.isInitialized()) {
			UnityAds.initialize(context,gameId , unityAdsCallback,false);
			UnityAds.setListener(unityAdsCallback);
		}

	}
	public void showUnityAd(Activity context , String placementId , OnUnityAdsListener listener){
		// 回调数据
		if (listener != null) {
			unityAdsListener = listener;
		}

		if (UnityAds.isReady(placementId)) {
			UnityAds.show(context,placementId);
		} else {
			// When the placement is not ready, a message naming its current state is built. READY
			// can still appear if the state changes between the isReady and getPlacementState
			// calls.
			StringBuilder errorMessage = new StringBuilder();
			UnityAds.PlacementState placementState = UnityAds.getPlacementState(placementId);
			switch (placementState) {
				case READY:
					errorMessage.append("当前广告位状态：READY");
					break;
				case NO_FILL:
					errorMessage.append("当前广告位状态：NO_FILL");
					break;
				case WAITING:
					errorMessage.append("当前广告位状态：WAITING");
					break;
				case DISABLED:
					errorMessage.append("当前广告位状态：DISABLED");
					break;
				case NOT_AVAILABLE:
					errorMessage.append("当前广告位状态：NOT_AVAILABLE");
					break;
				default:
					errorMessage.append("广告还未准备好，请稍后再试");
					break;
			}

			if (context != null) {
				// The error is handed to UnityErrorRunnable on the UI thread together with the
				// placement id; a null context drops it.
				context.runOnUiThread(new UnityErrorRunnable(this, placementId, errorMessage));
			}

		}
	}

	/**
	 * Filled lazily from VunglePub.getInstance by whichever Vungle method runs first.
	 */
	VunglePub vunglePub = null;
	OnVungleAdListener vungleAdListener = null;

	public void initVungle(Activity context , String appId , String[] placementIds , OnVungleAdListener listener) {
		if (vunglePub == null) {
			vunglePub = VunglePub.getInstance();
		}

		// The listener is replaced on every call, even when the SDK is already initialized and
		// init is skipped.
		vungleAdListener = listener;

		if (!vunglePub.isInitialized()) {
			vunglePub.init(context, appId, placementIds,  new VungleInitCallback(this, context, placementIds));
		}




	}

	public boolean playVungleAd(Activity context , String placementId ){
		if (vunglePub == null) {
			vunglePub = VunglePub.getInstance();
		}
		// Returns true only when an ad was playable and playback was requested; otherwise it
		// starts a load and returns false, so the caller can try again later.
		if (vunglePub.isAdPlayable(placementId)) {
			vunglePub.playAd(placementId, null);
			return true;
		} else {
			Logger.debug("isAdPlayable    false");
			vunglePub.loadAd(placementId);
			return false;
		}
	}
	VungleAdEventListener vungleEventListener = new VungleAdEventListenerImpl(this);


	public boolean isVungleAdPlayable(String placementId) {
		if (vunglePub == null) {
			vunglePub = VunglePub.getInstance();
		}
		return vunglePub.isAdPlayable(placementId);
	}

	public void loadVungleAd(String placementId){
		if (vunglePub == null) {
			vunglePub = VunglePub.getInstance();
		}
		vunglePub.loadAd(placementId);
	}

	public void scheduleCallback() {

		// Does nothing unless an Activity and a payment callback are both set; otherwise
		// DelayedQueryRunnable runs 3000 ms later on the main looper.
		if (activity != null && paymentCallback != null) {
			Handler handler = new Handler(activity.getMainLooper());
			handler.postDelayed(new DelayedQueryRunnable(this), 3000);
		}
	}

	void queryOrderStatus(boolean showLoading , long paymentTime) {
		// AppConfig.orderId 不能为空
		if (TextUtils.isEmpty(AppConfig.orderId) || activity == null) {
			return;
		}
		String userId = UserManager.getInstance().getUser().getUid();
		String params = Encryptor.encrypt(OrderBuilder.buildOrderStatusParams(userId, AppConfig.orderId),AppConfig.sessionKey + AppConfig.appKey);
		// paymentTime goes on to OrderStatusCallback, and showLoading goes to ApiCallback.
		Subscription subscription = ApiService.getInstance().queryOrderStatus(params , userId , new ApiCallback<>(showLoading, activity, new OrderStatusCallback(this, paymentTime)));
		new CompositeSubscription().add(subscription);
	}

	public void setPaymentCallback(IPaymentCallback paymentCallback) {
		this.paymentCallback = paymentCallback;
	}

	public void setWelcome(boolean show) {
		showWelcome = show;
	}

	public void setSwitchAccountEnabled(boolean enabled) {
		switchAccountEnabled = enabled;
	}

	/** SdkHandler REQUEST_CODE_PAYMENT: shows the message and starts the order check. */
	void handlePayResultMsg(String message) {
		// Shows the message on the last stored Activity, then schedules the delayed order-status
		// check through scheduleCallback.
		PrefsHelper.showMessage(activity, message);
		scheduleCallback();
	}

    public void setAnalyticsEnabled(boolean enabled) {
        AppConfig.analyticsEnabled = enabled;
    }

	public void share(Activity activity, IShareCallback shareCallback) {
		// Only the first non-null callback is kept; later calls cannot replace it while one is
		// set.
		if (this.shareCallback == null && shareCallback != null) {
			this.shareCallback = shareCallback;
		}

		String uid = UserManager.getInstance().getUser().getUid();
		String sign = Encryptor.encrypt(OrderBuilder.buildShareInfoParams(),AppConfig.sessionKey + AppConfig.appKey);
		// The share info request signs fixed parameters with sessionKey + appKey; ShareCallback
		// receives this instance and the Activity.
		Subscription subscription = ApiService.getInstance().getShareInfo(sign, uid, new ApiCallback<>(true, activity, new ShareCallback(this, activity)));
		new CompositeSubscription().add(subscription);
	}

	/**
	 * Read by onActivityResult, which checks it for null before each notification.
	 */
	private IShareCallback shareCallback = null;
	private void requestShareUrl(Activity activity , String type ,String url) {
		// ShareRequestCallback receives the platform type so that it can tell which share the
		// fetched URL belongs to.
		ApiService.getInstance().requestUrl(activity , url , new ShareRequestCallback(this, activity , type));
	}


	public boolean isPackageInstalled(Activity context,String packageName){

		boolean isInstalled = false;
		// 1.获取包管理对象
		if (context != null && !TextUtils.isEmpty(packageName)) {
			PackageManager packageManager = context.getPackageManager();
			// 2.拿到安装的所有的应用程序
			List<PackageInfo> packages = packageManager.getInstalledPackages(0);
			// 3.遍历集合
			//		每遍历到一个应用程序的时候, 获取包获取包名
			if (packages != null) {
				for (int i = 0; i < packages.size(); i++) {
					PackageInfo packageInfo = packages.get(i);
					// The name comparison ignores case, and the loop returns true at the first
					// installed package that matches.
					if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
						return true;
					}
				}
			}
		}

		return isInstalled;

	}

	public void fetchUserProfile(Activity context) {
		String uid = UserManager.getInstance().getUser().getUid();
		String params = Encryptor.encrypt(OrderBuilder.buildPublicPicParams(), AppConfig.sessionKey + AppConfig.appKey);
		// The profile picture request signs fixed parameters with sessionKey + appKey and passes
		// true as the first ApiCallback argument, as the share URL request does.
		Subscription subscription = ApiService.getInstance().getPublicPic(params,uid, new ApiCallback<>(true,context,new PublicPicCallback(this,context)));
		new CompositeSubscription().add(subscription);
	}

	public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {
		// The host Activity must pass its permission results here so that PermissionUtil, which
		// made the READ_PHONE_STATE request in init, receives the answer.
		PermissionUtil.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);

	}
}
