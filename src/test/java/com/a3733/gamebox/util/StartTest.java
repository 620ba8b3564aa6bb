package com.a3733.gamebox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.luhaoming.libraries.util.TimeUtil;

import com.a3733.gamebox.manager.AppDataManager;
import com.a3733.gamebox.manager.ConfigManager;
import com.a3733.gamebox.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final long HOUR = 3600 * 1000L;

    @Test
    public void startLoadsTheServersConfig() throws Exception {
        ConfigManager.getInstance().setConfig(new JSONObject());
        TestSupport.start();
        TestSupport.await(() -> ConfigManager.getInstance().getKefuConfig() != null);
        JSONObject served = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/api/config.json")),
                StandardCharsets.UTF_8));
        assertEquals(served.getJSONObject("kefu").getString("qq"), ConfigManager.getInstance().getKefuConfig().getQq());
        assertEquals(served.getBoolean("rebate_hidden"), ConfigManager.getInstance().isRebateHidden());
    }

    @Test
    public void deviceTimeDialogShowsBothTimesAndOpensSettings() throws Exception {
        MainActivity activity = TestSupport.start();
        long serverTime = (System.currentTimeMillis() - HOUR / 2) / 1000;
        GameUiUtil.checkDeviceTime(activity, serverTime);
        GameUiUtil.checkDeviceTime(activity, 0);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        serverTime = (System.currentTimeMillis() + 2 * HOUR) / 1000;
        GameUiUtil.checkDeviceTime(activity, serverTime);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.matches("(?s).*本设备时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*"));
        assertTrue(message.endsWith("服务端时间：" + TimeUtil.formatMillis(serverTime * 1000, TimeUtil.DATE_TIME_FORMAT)));
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void remindLaterWaitsADayThenNeverRemindStopsChecks() throws Exception {
        MainActivity activity = TestSupport.start();
        AppDataManager data = AppDataManager.getInstance();
        long serverTime = (System.currentTimeMillis() + 2 * HOUR) / 1000;
        GameUiUtil.checkDeviceTime(activity, serverTime);
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        long stored = data.getTimeCheckMillis();
        data.refresh(activity);
        assertEquals(stored, data.getTimeCheckMillis());
        GameUiUtil.checkDeviceTime(activity, serverTime);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        data.setTimeCheckMillis(System.currentTimeMillis() - 25 * HOUR);
        GameUiUtil.checkDeviceTime(activity, serverTime);
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(-1, data.getTimeCheckMillis());
        GameUiUtil.checkDeviceTime(activity, serverTime);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void kefuOpensQqLinkElseChatElseNothing() throws Exception {
        MainActivity activity = TestSupport.start();
        ConfigManager config = ConfigManager.getInstance();
        config.setConfig(new JSONObject("{\"kefu\":{\"qq\":\"10001\",\"qq_url\":\"https://qm.qq.com/q/x\"}}"));
        KefuHelper.openKefu(activity);
        assertEquals(Uri.parse("https://qm.qq.com/q/x"), shadowOf(activity).getNextStartedActivity().getData());
        config.setConfig(new JSONObject("{\"kefu\":{\"qq\":\"10001\"}}"));
        KefuHelper.openKefu(activity);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001"), chat.getData());
        config.setConfig(new JSONObject());
        KefuHelper.openKefu(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
