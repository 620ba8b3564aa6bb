package com.a3733.gamebox.util;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.*;

import cn.luhaoming.libraries.util.TimeUtil;

import com.a3733.gamebox.bean.*;
import com.a3733.gamebox.manager.AppDataManager;
import com.a3733.gamebox.manager.ConfigManager;
import com.a3733.gamebox.ui.MainActivity;
import com.a3733.gamebox.ui.etc.WebViewActivity;
import com.a3733.gamebox.ui.game.*;
import com.a3733.gamebox.ui.user.*;
import com.a3733.gamebox.widget.GetCodeButton;
import com.a3733.gmzs.R;
import com.alipay.sdk.app.PayTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GameUiUtilTest {
    private static final long HOUR = 3600 * 1000L;
    private static final String PHONE = "13800000000";

    /** Starts the app as its launcher does, with the API stand-in up. */
    static MainActivity start() throws Exception {
        try {
            ApiServer.main(new String[0]);
        } catch (BindException e) {
            // Already up: the README's start command or an earlier test started it.
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(Duration.ZERO);
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static AlertDialog click(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle(Duration.ZERO);
        return dialog;
    }

    static void config(String json) throws Exception {
        ConfigManager.getInstance().onSuccess(new JBeanBase(1, "", new JSONObject(json)));
    }

    @Test
    public void startHoldsTheServedConfig() throws Exception {
        config("{}");
        start();
        await(() -> ConfigManager.getInstance().getKefuConfig() != null);
        JSONObject served = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api/config.json")), "UTF-8"));
        assertEquals(served.getJSONObject("kefu").getString("qq"), ConfigManager.getInstance().getKefuConfig().getQq());
    }

    @Test
    public void tagViewShowsNameAndIconButNotLaunchGiftOrHiddenRebate() throws Exception {
        MainActivity activity = start();
        File png = File.createTempFile("icon", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View view = GameUiUtil.createTagView(activity, new BeanGame.AppTagBean("热门", png.toURI().toString(), null));
        assertEquals("热门", ((TextView) view.findViewById(R.id.tvName)).getText().toString());
        ImageView icon = view.findViewById(R.id.ivIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        await(() -> icon.getDrawable() != null);

        assertNull(GameUiUtil.createTagView(activity, new BeanGame.AppTagBean("首发", null, null)));
        assertNull(GameUiUtil.createTagView(activity, new BeanGame.AppTagBean("礼包", null, null)));
        BeanGame.AppTagBean rebate = new BeanGame.AppTagBean("返利", null, "#FF0000");
        config("{\"rebate_hidden\":false}");
        assertNotNull(GameUiUtil.createTagView(activity, rebate));
        assertEquals("返利", GameUiUtil.createPriceTag(activity, rebate, 10).getText().toString());
        config("{\"rebate_hidden\":true}");
        assertNull(GameUiUtil.createTagView(activity, rebate));
        assertEquals("", GameUiUtil.createPriceTag(activity, rebate, 10).getText().toString());
    }

    @Test
    public void categoryRadioCarriesBeanAndShowsCheckedState() {
        BeanIdTitle bean = new BeanIdTitle("角色扮演");
        RadioButton radio = GameUiUtil.createCategoryRadio(RuntimeEnvironment.getApplication(), bean, 7);
        assertEquals("角色扮演", radio.getText().toString());
        assertSame(bean, radio.getTag());
        assertEquals(7, radio.getId());
        radio.setChecked(true);
        Object checked = radio.getBackground().getCurrent();
        radio.setChecked(false);
        assertNotSame(checked, radio.getBackground().getCurrent());
    }

    @Test
    public void colouredAndPriceTagsKeepTheirOwnSizesInEitherOrder() {
        Application app = RuntimeEnvironment.getApplication();
        BeanGame.AppTagBean tag = new BeanGame.AppTagBean("10元", null, "#00FF00");
        TextView price = GameUiUtil.createPriceTag(app, tag, 12);
        TextView coloured = GameUiUtil.createColoredTag(app, tag, 12);
        TextView priceAfter = GameUiUtil.createPriceTag(app, tag, 12);
        assertEquals(Color.WHITE, coloured.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) coloured.getBackground()).getColor());
        assertEquals(5, ((LinearLayout.LayoutParams) coloured.getLayoutParams()).rightMargin);
        assertEquals(3, ((LinearLayout.LayoutParams) GameUiUtil.createColoredTag(app, tag, 10).getLayoutParams()).rightMargin);
        for (TextView tv : Arrays.asList(price, priceAfter)) {
            assertEquals("充值 10元", tv.getText().toString());
            assertEquals(Color.GREEN, tv.getCurrentTextColor());
            assertEquals(2, ((LinearLayout.LayoutParams) tv.getLayoutParams()).rightMargin);
        }
    }

    @Test
    public void everyServerGetsTheSameInitTime() {
        List<BeanServer> servers = Arrays.asList(new BeanServer(), new BeanServer());
        GameUiUtil.stampServerInitTime(servers);
        assertTrue(servers.get(0).getInitTimeMillis() > 0);
        assertEquals(servers.get(0).getInitTimeMillis(), servers.get(1).getInitTimeMillis());
    }

    @Test
    public void deviceTimeCheckRemindsLaterOpensSettingsAndStops() throws Exception {
        MainActivity activity = start();
        AppDataManager data = AppDataManager.getInstance();
        GameUiUtil.checkDeviceTime(activity, (System.currentTimeMillis() + HOUR / 2) / 1000);
        GameUiUtil.checkDeviceTime(activity, 0);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        long serverTime = (System.currentTimeMillis() + 2 * HOUR) / 1000;
        GameUiUtil.checkDeviceTime(activity, serverTime);
        AlertDialog dialog = click(BUTTON_NEGATIVE);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.matches("(?s).*本设备时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*"));
        assertTrue(message.endsWith("服务端时间：" + TimeUtil.formatMillis(serverTime * 1000, TimeUtil.DATE_TIME_FORMAT)));
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEUTRAL).getVisibility());
        long stored = data.getTimeCheckMillis();
        data.refresh(activity);
        assertEquals(stored, data.getTimeCheckMillis());
        GameUiUtil.checkDeviceTime(activity, serverTime);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        data.setTimeCheckMillis(System.currentTimeMillis() - 25 * HOUR);
        GameUiUtil.checkDeviceTime(activity, serverTime);
        click(BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        GameUiUtil.checkDeviceTime(activity, serverTime);
        click(BUTTON_NEUTRAL);
        GameUiUtil.checkDeviceTime(activity, serverTime);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void voiceCodeIsSentAndTheServersMessageToasted() throws Exception {
        MainActivity activity = start();
        GameUiUtil.requestVoiceCode(activity, PHONE, "login", "86", new GetCodeButton(activity, null));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已发送至 +86 " + PHONE, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceCodeDialogCountsDownRetriesAndResends() throws Exception {
        MainActivity activity = start();
        GetCodeButton button = new GetCodeButton(activity, null);
        button.setCountOver(true);
        GameUiUtil.requestVoiceCode(activity, PHONE, "login", "852", button);
        assertEquals("获取验证码", button.getText().toString());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        button.setCountOver(false);
        idle(Duration.ofSeconds(61));
        assertFalse(dialog.isShowing());
        assertTrue(button.isCountOver());

        GameUiUtil.requestVoiceCode(activity, PHONE, "login", "86", button);
        assertEquals("语音验证码", button.getText().toString());
        click(BUTTON_NEGATIVE);
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isEnabled());
        idle(Duration.ofSeconds(60));
        assertTrue(button.isEnabled() && button.isCountOver());

        GameUiUtil.requestVoiceCode(activity, PHONE, "login", "86", button);
        click(BUTTON_POSITIVE);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已重新发送至 +86 " + PHONE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedVoiceCodeResetsTheButtonWithoutToast() throws Exception {
        MainActivity activity = start();
        GetCodeButton button = new GetCodeButton(activity, null);
        button.performClick();
        GameUiUtil.requestVoiceCode(activity, "", "login", "86", button);
        await(button::isEnabled);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void kefuOpensQqLinkElseChatElseNothing() throws Exception {
        MainActivity activity = start();
        config("{\"kefu\":{\"qq\":\"10001\",\"qq_url\":\"https://qm.qq.com/q/x\"}}");
        KefuHelper.openKefu(activity);
        assertEquals(Uri.parse("https://qm.qq.com/q/x"), shadowOf(activity).getNextStartedActivity().getData());
        config("{\"kefu\":{\"qq\":\"10001\"}}");
        KefuHelper.openKefu(activity);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(activity).getNextStartedActivity().getDataString());
        config("{}");
        KefuHelper.openKefu(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pushOpensTheScreenOfItsType() {
        Object[][] routes = {{"1", GameDetailActivity.class, "id"}, {"2", GameGiftDetailActivity.class, "id"},
                {"3", WebViewActivity.class, "url"}, {"4", WebViewActivity.class, "url"}, {"5", null, null},
                {"6", MessageCenterActivity.class, null}, {"7", MyGameTabActivity.class, "tab"}, {"8", MainActivity.class, null}};
        Application app = RuntimeEnvironment.getApplication();
        for (Object[] route : routes) {
            GameUiUtil.openPushTarget(app, new BeanPushAd((String) route[0], "9", "https://example.com/a"));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            if (route[1] == null)
                assertEquals("https://example.com/a", intent.getDataString());
            else
                assertEquals(((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            if (route[2] != null)
                assertEquals(route[2] == "tab" ? 2 : route[2] == "id" ? "9" : "https://example.com/a",
                        intent.getExtras().get((String) route[2]));
        }
        GameUiUtil.openPushTarget(app, new BeanPushAd("", "9", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void webPageShowsProgressReloadsAndHandsPayPagesToAlipay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.start(app, "http://localhost/a");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://localhost/a", shadow.getLastLoadedUrl());
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertEquals(1, shadow.getReloadInvocations());
        refresh.setRefreshing(true);
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(webView, "http://localhost/a");
        assertFalse(refresh.isRefreshing());

        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/b"));
        assertEquals("http://localhost/b", shadow.getLastLoadedUrl());
        String payPage = "https://mclient.alipay.com/cashier/mobilepay.htm";
        assertTrue(client.shouldOverrideUrlLoading(webView, payPage));
        assertEquals("http://localhost/b", shadow.getLastLoadedUrl());
        PayTask.setPaidReturnUrl("http://localhost/paid");
        client.shouldOverrideUrlLoading(webView, payPage);
        PayTask.setPaidReturnUrl(null);
        idle(Duration.ZERO);
        assertEquals("http://localhost/paid", shadow.getLastLoadedUrl());
    }
}
