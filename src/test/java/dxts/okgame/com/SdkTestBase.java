/*
 * Each test's @Before restores the statics recorded on the first run, starts a fresh server on a
 * new address, routes the billing bind intent to store, grants the phone permission and creates
 * the activity, so no test sees another's logins, orders or Unity messages; @After stops the
 * server. The helpers wait by polling the main looper, open the pages the SDK started, and run
 * init and login the way a game would.
 */
package dxts.okgame.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.login.LoginActivity;
import com.EldaLio.utils.ResourceUtil;
import com.android.vending.billing.PlayStoreStandIn;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * The host's part, shared by the tests and the start example: the server and Play Store stand-ins,
 * the address setting pointed at the server, the billing stand-in handed to bindService and
 * UnityPlayerActivity created from the manifest. The SDK's static state is put back before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /** OkSDKManager's app id and key, which the server stand-in is started with. */
    protected static final String APP_ID = "YOUR_APP_ID";
    protected static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Null until the first resetStatics fills it; later calls restore from it. Keys are static
     * fields, values their first-run contents.
     */
    private static Map<Field, Object> statics;

    protected Application app;
    protected SdkServer server;
    protected PlayStoreStandIn store;
    protected UnityPlayerActivity activity;

    @Before
    public void startHost() throws Exception {
        // Runs before anything else touches the SDK, so this test's setup starts from first-run
        // values.
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        store = new PlayStoreStandIn(app);
        server = new SdkServer(APP_ID, APP_KEY, store.getPublicKey());
        // start returns the server's base address, which the SDK reads from AppConfig for its
        // requests.
        AppConfig.serverUrl = server.start();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // bindService for this intent is answered with store as the service, which is how billing
        // connects.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), store);
        // Granted by default; the permission tests deny it again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Runs the main looper's work until the condition holds; 5 s at most. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time: each pass drains the looper, checks the condition, then
        // sleeps 10 ms so network threads can move on. On timeout the error lists Unity's messages
        // to show how far the flow got.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; Unity got " + UnityPlayer.messages);
            }
            Thread.sleep(10);
        }
    }

    protected boolean unityGot(String method, String message) {
        // Each message is stored as object, method and text separated by spaces, with game as the
        // object.
        return UnityPlayer.messages.contains("game " + method + " " + message);
    }

    /** OkSDKManager.onCreate then InitSDK, as the Unity script starts. */
    protected void initSdk() throws InterruptedException {
        OkSDKManager.onCreate();
        OkSDKManager.InitSDK();
        // 1 is the success value; a rejected init would time out here.
        await(() -> unityGot("InitSDKCallBack", "1"));
    }

    /** The page the last startActivity opened, created from its intent. */
    protected <T extends android.app.Activity> T openedPage(Class<T> type) {
        // Takes the next intent from the game activity's started queue, so each started page can
        // be opened once, in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types the account and password on the login page and taps login. */
    protected void typeAndLogin(LoginActivity page, String account, String password) {
        ((EditText) page.findViewById(ResourceUtil.getId(page, "okgame_account", "id"))).setText(account);
        ((EditText) page.findViewById(ResourceUtil.getId(page, "okgame_password", "id"))).setText(password);
        page.findViewById(ResourceUtil.getId(page, "okgame_login", "id")).performClick();
    }

    /** Init, then Login from the bridge with a new account; returns the uid. */
    protected String initAndLogin(String account) throws InterruptedException {
        initSdk();
        OkSDKManager.Login();
        // The password is pw- plus the account, so a test can log in again with the same pair.
        typeAndLogin(openedPage(LoginActivity.class), account, "pw-" + account);
        await(() -> UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("game LoginCallBack 1_")));
        // The SDK sets userCode on login, and the tests use it as the uid.
        return AppConfig.userCode;
    }

    /** Puts every static field of the project's classes back to what the first test started with. */
    @SuppressWarnings("unchecked")
    private void resetStatics() throws Exception {
        if (statics != null) {
            for (Map.Entry<Field, Object> entry : statics.entrySet()) {
                // Collections and maps are refilled in place, so references the SDK already holds
                // see the restored contents; other non-final fields are reassigned, and final
                // fields that are not collections or maps are left unchanged.
                Object current = entry.getKey().get(null);
                if (current instanceof Collection) {
                    ((Collection<Object>) current).clear();
                    ((Collection<Object>) current).addAll((Collection<Object>) entry.getValue());
                } else if (current instanceof Map) {
                    ((Map<Object, Object>) current).clear();
                    ((Map<Object, Object>) current).putAll((Map<Object, Object>) entry.getValue());
                } else if (!Modifier.isFinal(entry.getKey().getModifiers())) {
                    entry.getKey().set(null, entry.getValue());
                }
            }
            // Restoring never rescans the classes.
            return;
        }
        statics = new HashMap<>();
        // Only compiled main classes under target/classes are captured; forName with true runs
        // their static initializers before the values are read.
        Path root = Paths.get("target/classes");
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> walk = Files.walk(root)) {
            walk.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
        }
        for (Path file : files) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            for (Field field : Class.forName(name, true, getClass().getClassLoader()).getDeclaredFields()) {
                // Context-typed fields are never captured or restored.
                if (Modifier.isStatic(field.getModifiers()) && !Context.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    // Collections and maps are copied, so later changes to the live ones leave the
                    // snapshot intact.
                    statics.put(field, value instanceof Collection ? new ArrayList<>((Collection<?>) value)
                            : value instanceof Map ? new HashMap<>((Map<?, ?>) value) : value);
                }
            }
        }
    }
}
