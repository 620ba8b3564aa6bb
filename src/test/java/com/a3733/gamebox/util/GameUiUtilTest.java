/*
 * Robolectric tests that drive GameUiUtil, KefuHelper and the managers through a MainActivity and
 * a local ApiServer, checking views, dialogs, toasts and started intents. ConfigManager is one
 * shared singleton, so each test that reads config sets it first through config(). Callbacks
 * posted to the main looper run only when the test drains it, which await, idle and click do.
 */
package com.a3733.gamebox.util;

import static android.content.DialogInterface.*;
import static com.a3733.gamebox.util.GameUiUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.*;
import android.widget.*;

import com.a3733.gamebox.bean.*;
import com.a3733.gamebox.manager.*;
import com.a3733.gamebox.ui.MainActivity;
import com.a3733.gamebox.ui.etc.WebViewActivity;
import com.a3733.gamebox.widget.GetCodeButton;
import com.a3733.gmzs.R;
import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.net.BindException;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GameUiUtilTest {
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity activity;

    @Before
    public void start() throws Exception {
        try {
            // With no arguments the server binds localhost port 8733 and serves
            // stubs/api/config.json from the working directory. A server from an earlier test
            // still holds the port, so the BindException is ignored and that server is reused.
            ApiServer.main(new String[0]);
        } catch (BindException upAlready) {
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), draining the main looper each round so that
     * results posted from worker threads arrive. It fails if the condition still does not hold.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Advances the main looper clock and runs tasks that fall due. 0 runs only those already due;
     * 61 outlasts a full countdown.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Presses a button on the newest dialog and runs what it posts. The dialog is returned so its
     * views can still be read after it closes.
     */
    static AlertDialog click(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle(0);
        return dialog;
    }

    /**
     * Feeds ConfigManager as if the server had answered code 1, with no network. "{}" clears the
     * rebate flag and the contact settings.
     */
    static void config(String json) throws Exception {
        ConfigManager.getInstance().onSuccess(new JBeanBase(1, "", new JSONObject(json)));
    }

    static BeanGame.AppTagBean tag(String name) {
        return new BeanGame.AppTagBean(name, null, "#00FF00");
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static int margin(View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin;
    }

    @Test
    public void startHoldsTheServedConfig() throws Exception {
        // Clearing the contact settings first means await can pass only after start rebuilds
        // MainActivity and the served config arrives, which is expected to carry qq 800012345.
        config("{}");
        start();
        await(() -> ConfigManager.getInstance().getKefuConfig() != null);
        assertEquals("800012345", ConfigManager.getInstance().getKefuConfig().getQq());
    }

    @Test
    public void tagViewShowsNameAndIconButNotLaunchGiftOrHiddenRebate() throws Exception {
        // A local PNG read through a file URI lets the icon load without a network; it arrives
        // asynchronously, hence the await.
        File png = File.createTempFile("icon", ".png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(png));
        View view = createTagView(activity, new BeanGame.AppTagBean("热门", png.toURI().toString(), null));
        assertEquals("热门", text(view.findViewById(R.id.tvName)));
        ImageView icon = view.findViewById(R.id.ivIcon);
        await(() -> icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
        // Tags named 首发 and 礼包 are expected to give no view, and 返利 only while rebate_hidden is
        // false.
        assertNull(createTagView(activity, tag("首发")));
        assertNull(createTagView(activity, tag("礼包")));
        config("{}");
        assertNotNull(createTagView(activity, tag("返利")));
        config("{\"rebate_hidden\":true}");
        assertNull(createTagView(activity, tag("返利")));
    }

    @Test
    public void categoryRadioCarriesTitleBeanAndId() {
        BeanIdTitle bean = new BeanIdTitle("角色扮演");
        RadioButton radio = createCategoryRadio(app, bean, 7);
        assertEquals("角色扮演", text(radio));
        assertSame(bean, radio.getTag());
        assertEquals(7, radio.getId());
    }

    @Test
    public void colouredAndPriceTagsKeepTheirOwnSizes() {
        TextView price = createPriceTag(app, tag("10元"), 12);
        TextView coloured = createColoredTag(app, tag("热门"), 12);
        assertEquals(Color.WHITE, coloured.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) coloured.getBackground()).getColor());
        // Price tags get the 充值 prefix and text in the tag color. Colored tags get white text on
        // that color. Each keeps its own right margin.
        assertEquals("充值 10元", text(price));
        assertEquals(Color.GREEN, price.getCurrentTextColor());
        assertEquals(5, margin(coloured));
        assertEquals(2, margin(price));
    }

    @Test
    public void everyServerGetsTheSameInitTime() {
        List<BeanServer> servers = Arrays.asList(new BeanServer(), new BeanServer());
        stampServerInitTime(servers);
        assertEquals(servers.get(0).getInitTimeMillis(), servers.get(1).getInitTimeMillis());
    }

    @Test
    public void deviceTimeCheckRemindsLaterOpensSettingsAndStops() {
        // Server time two hours ahead of the device, in seconds.
        long serverTime = System.currentTimeMillis() / 1000 + 7200;
        // A 30-minute gap and a server time of 0 are expected to raise nothing. Only the two-hour
        // gap does, as the count of 1 shown dialog below proves.
        checkDeviceTime(activity, serverTime - 5400);
        checkDeviceTime(activity, 0);
        checkDeviceTime(activity, serverTime);
        // After the negative button, the message should contain the device time with a year
        // starting with 2 and end with the server time as HH:mm:ss. The same gap then raises
        // nothing.
        String message = text((TextView) click(BUTTON_NEGATIVE).findViewById(android.R.id.message));
        assertTrue(message.matches("(?s).*本设备时间：2.*" + String.format("%tT", serverTime * 1000)));
        checkDeviceTime(activity, serverTime);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Storing 1 ms as the check time lets the check raise its dialog again.
        AppDataManager.getInstance().setTimeCheckMillis(1);
        checkDeviceTime(activity, serverTime);
        click(BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        checkDeviceTime(activity, serverTime);
        // After the positive button the dialog appears again; after the neutral one it no longer
        // does, which gives 3 dialogs in all.
        click(BUTTON_NEUTRAL);
        checkDeviceTime(activity, serverTime);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void voiceCodeIsResetOnRefusalElseSentAndToasted() throws Exception {
        GetCodeButton button = new GetCodeButton(activity, null);
        button.performClick();
        // An empty phone fails ApiServer's number check. The counting button is expected to be
        // enabled again, with no toast and no dialog left open.
        requestVoiceCode(activity, "", "login", "86", button);
        await(button::isEnabled);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        requestVoiceCode(activity, "138000", "login", "86", button);
        await(() -> "验证码已发送至 +86 138000".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceCodeDialogRetriesAndResends() throws Exception {
        GetCodeButton button = new GetCodeButton(activity, null);
        // With a finished count, intercode 852 is expected to keep the plain label, while 86
        // offers the voice code and opens its dialog.
        button.setCountOver(true);
        requestVoiceCode(activity, "138000", "login", "852", button);
        assertEquals("获取验证码", text(button));

        requestVoiceCode(activity, "138000", "login", "86", button);
        assertEquals("语音验证码", text(button));
        // Retry restarts the count, first showing 60s; idle(61) lets it finish.
        click(BUTTON_NEGATIVE);
        assertEquals("60s", text(button));
        idle(61);
        requestVoiceCode(activity, "138000", "login", "86", button);
        // Resend asks again with resend=1, so the server's message includes 重新.
        click(BUTTON_POSITIVE);
        await(() -> "验证码已重新发送至 +86 138000".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the data URI of the intent that KefuHelper starts, or null when it starts none.
     */
    String kefu(String kefu) throws Exception {
        config("{\"kefu\":" + kefu + "}");
        KefuHelper.openKefu(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void kefuOpensQqLinkElseChatElseNothing() throws Exception {
        // qq_url is expected to win over the chat link, which is used only when qq_url is absent.
        // No kefu object starts nothing.
        assertEquals("http://q/x", kefu("{\"qq\":\"1\",\"qq_url\":\"http://q/x\"}"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1", kefu("{\"qq\":\"1\"}"));
        assertNull(kefu("null"));
    }

    /**
     * Started from the Application, so every intent carries FLAG_ACTIVITY_NEW_TASK, which toUri
     * writes as launchFlags=0x10000000.
     */
    String push(String type) {
        openPushTarget(app, new BeanPushAd(type, "9", "x"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.toUri(0);
    }

    @Test
    public void pushOpensTheScreenOfItsType() {
        String[] screens = {"game.GameDetailActivity;S.id=9", "game.GameGiftDetailActivity;S.id=9",
                "etc.WebViewActivity;S.url=x", "etc.WebViewActivity;S.url=x", null,
                "user.MessageCenterActivity", "user.MyGameTabActivity;i.tab=2", "MainActivity"};
        // Types 1 to 8 map to screens, with tuiTypeId as the id or the url as an extra. Type 5
        // opens the url itself, and an empty type starts nothing.
        for (int type = 1; type <= 8; type++)
            assertEquals(type == 5 ? "x#Intent;launchFlags=0x10000000;end" : "#Intent;launchFlags=0x10000000;"
                    + "component=com.a3733.gmzs/com.a3733.gamebox.ui." + screens[type - 1] + ";end", push("" + type));
        assertNull(push(""));
    }

    @Test
    public void webPageShowsProgressReloadsAndHandsPayPagesToAlipay() throws Exception {
        WebViewActivity.start(app, "http://x/a");
        // Built from the intent that start produced, so the url extra is read as in a real launch.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://x/a", shadow.getLastLoadedUrl());
        View bar = web.findViewById(R.id.progressBar);
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // SwipeRefreshLayout keeps its refresh listener private, so the test reads it by
        // reflection and fires it as a pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(web.findViewById(R.id.refreshLayout), "mListener").onRefresh();
        assertEquals(1, shadow.getReloadInvocations());
        WebViewClient client = shadow.getWebViewClient();

        client.shouldOverrideUrlLoading(webView, "http://x/b");
        // PayTask takes pages on alipay.com hosts. With no return URL set, nothing loads, so the
        // last load stays x/b.
        client.shouldOverrideUrlLoading(webView, "https://mclient.alipay.com/pay");
        assertEquals("http://x/b", shadow.getLastLoadedUrl());
        PayTask.setPaidReturnUrl("http://x/paid");
        client.shouldOverrideUrlLoading(webView, "https://mclient.alipay.com/pay");
        // Reset, so the static return URL does not carry into other tests.
        PayTask.setPaidReturnUrl(null);
        assertEquals("http://x/paid", shadow.getLastLoadedUrl());
    }
}
