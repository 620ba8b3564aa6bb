/*
 * Builds small views for game lists (icon tags, coloured and price tags, category radio buttons)
 * and holds helpers for the device clock check, voice verification codes, push routing and web
 * pages. The clock check reads one timestamp in AppDataManager that RemindLaterListener and
 * NeverRemindListener also write, so the three form one reminder cycle. Voice codes flow from
 * requestVoiceCode to sendVoiceCode to GetCodeCallback. VoiceCodeListener can call back into
 * sendVoiceCode when a resend is asked for. initWebView only attaches the web helper classes to a
 * page. Apart from three lazily filled tag sizes, all state lives in those listeners or in the
 * managers.
 */
package com.a3733.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.luhaoming.libraries.image.ImageLoader;
import cn.luhaoming.libraries.util.ActivityUtil;
import cn.luhaoming.libraries.util.DisplayUtil;
import cn.luhaoming.libraries.util.ProgressDialogUtil;
import cn.luhaoming.libraries.util.TimeUtil;

import com.a3733.gamebox.api.ApiClient;
import com.a3733.gamebox.bean.BeanGame;
import com.a3733.gamebox.bean.BeanIdTitle;
import com.a3733.gamebox.bean.BeanPushAd;
import com.a3733.gamebox.bean.BeanServer;
import com.a3733.gamebox.manager.AppDataManager;
import com.a3733.gamebox.manager.AppInitializer;
import com.a3733.gamebox.manager.ConfigManager;
import com.a3733.gamebox.ui.MainActivity;
import com.a3733.gamebox.ui.etc.WebViewActivity;
import com.a3733.gamebox.ui.game.GameDetailActivity;
import com.a3733.gamebox.ui.game.GameGiftDetailActivity;
import com.a3733.gamebox.ui.user.MessageCenterActivity;
import com.a3733.gamebox.ui.user.MyGameTabActivity;
import com.a3733.gamebox.widget.GetCodeButton;
import com.a3733.gamebox.widget.dialog.VoiceCodeDialog;
import com.a3733.gmzs.R;

import java.sql.Timestamp;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 游戏UI相关工具类
 */
public class GameUiUtil {

    /**
     * Coloured tag sizes, filled lazily; 0 means not yet set. Price tags use their own sizes.
     */
    private static int tagPaddingPx;
    /**
     * Small and large margins are 3dp and 5dp, and createColoredTag picks one by text size.
     */
    private static int tagMarginSmallPx;
    private static int tagMarginLargePx;

    /**
     * 显示一个游戏标签
     */
    public static View createTagView(Activity activity, BeanGame.AppTagBean tag) {
        // Returns null for the 首发 and 礼包 tags always, and for 返利 when the config hides rebates, so
        // callers must skip a null view before adding it.
        String tagName = tag.getName();
        String tagIcon = tag.getIcon();
        if (("首发".equals(tagName) || "礼包".equals(tagName)) ||
                ("返利".equals(tagName) && ConfigManager.getInstance().isRebateHidden()))
            return null;

        View view = View.inflate(activity, R.layout.item_game_tag, null);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        TextView tvName = view.findViewById(R.id.tvName);
        // The icon view is only made visible when an icon URL is present; otherwise it keeps
        // whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(tagIcon)) {
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoader.load(activity, tagIcon, ivIcon);
        }
        tvName.setText(tagName);
        return view;
    }

    /**
     * 创建一个分类类型单选按钮
     */
    public static RadioButton createCategoryRadio(Context context, BeanIdTitle beanIdTitle, int id) {
        // Padding is 10dp sideways and half that vertically; px5 uses integer division, so an odd
        // pixel count such as 25 yields 12.
        int px10 = DisplayUtil.dp2px(10);
        RadioButton radioButton = new RadioButton(context);
        // The id lets a containing RadioGroup track which button is checked.
        radioButton.setId(id);
        radioButton.setTextSize(12);
        int px5 = px10 / 2;
        radioButton.setPadding(px10, px5, px10, px5);
        // A transparent button drawable hides the radio circle, leaving the background selector as
        // the only checked cue.
        radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioButton.setBackgroundResource(R.drawable.selector_index_category_radio);
        radioButton.setCompoundDrawables(null, null, null, null);
        // The bean is kept as the view tag so a check listener can read the chosen category back;
        // with a null bean the button has neither text nor tag.
        if (beanIdTitle != null) {
            radioButton.setText(beanIdTitle.getTitle());
            radioButton.setTag(beanIdTitle);
        }
        // States are matched in order and the first match wins: pressed, checked or selected text
        // is black, and the empty state set last acts as the dark grey default.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                {android.R.attr.state_pressed},
                {android.R.attr.state_checked},
                {android.R.attr.state_selected},
                new int[]{}
        }, new int[]{
                Color.BLACK,
                Color.BLACK,
                Color.BLACK,
                Color.DKGRAY
        });
        radioButton.setTextColor(colorStateList);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.leftMargin = px5;
        radioButton.setLayoutParams(layoutParams);
        return radioButton;
    }

    /**
     * 创建一个带背景色的标签
     */
    public static TextView createColoredTag(Context context, BeanGame.AppTagBean tag, int textSize) {
        // Each size is computed once and cached in the static fields, with zero doubling as the
        // not-yet-set marker.
        if (tagPaddingPx == 0)
            tagPaddingPx = DisplayUtil.dp2px(1);
        if (tagMarginSmallPx == 0)
            tagMarginSmallPx = DisplayUtil.dp2px(3);
        if (tagMarginLargePx == 0)
            tagMarginLargePx = DisplayUtil.dp2px(5);
        TextView tv = new TextView(context);
        tv.setText(tag.getName());
        tv.setTextColor(Color.WHITE);
        // Color.parseColor throws IllegalArgumentException if the tag's colour string cannot be
        // parsed.
        tv.setBackgroundColor(Color.parseColor(tag.getColor()));
        tv.setTextSize(textSize);
        tv.setIncludeFontPadding(false);
        tv.setPadding(tagPaddingPx, 0, tagPaddingPx, 0);
        tv.setSingleLine();
        tv.setEllipsize(null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Text sizes above 10 get the large margin, so size 12 gives 5dp while size 10 gives 3dp.
        layoutParams.rightMargin = textSize > 10 ? tagMarginLargePx : tagMarginSmallPx;
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * 检测设备时间是否与服务端相差太多
     */
    public static void checkDeviceTime(Activity activity, long serverTime) {
        // A non-positive server time leaves nothing to compare, and a finishing activity cannot
        // host a dialog.
        if (serverTime <= 0)
            return;

        if (ActivityUtil.isFinishing(activity))
            return;

        // A negative stored time means the user chose never to be reminded; zero means no reminder
        // has been postponed yet.
        long timeCheckMillis = AppDataManager.getInstance().getTimeCheckMillis();
        if (timeCheckMillis < 0)
            return;

        long curTimeMillis = System.currentTimeMillis();
        // Within 24 hours of the last postponement the check is skipped; with a stored zero the
        // gap is the whole epoch, so the check goes ahead.
        if (curTimeMillis - timeCheckMillis < 24L * 3600 * 1000)
            return;

        Timestamp serverTimestamp = TimeUtil.toTimestamp(serverTime);
        long curServerTimeMillis = serverTimestamp.getTime();
        // Example: a device clock 90 minutes off the server's is reported, one 50 minutes off is
        // not.
        if (Math.abs(curServerTimeMillis - curTimeMillis) < DateUtils.HOUR_IN_MILLIS) // 误差1小时以内不提醒
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("时间错误");
        builder.setMessage("设备时间与服务端时间相差较多\n" +
                        "本设备时间：" + TimeUtil.formatMillis(curTimeMillis, TimeUtil.DATE_TIME_FORMAT) + "\n" +
                        "服务端时间：" + TimeUtil.formatTimestamp(serverTimestamp, TimeUtil.DATE_TIME_FORMAT))
                .setPositiveButton("现在去设置", new OpenSettingsListener(activity));
        // Postponing stores the device time read above, which starts the 24 hour quiet period.
        builder.setNegativeButton("下次再说", new RemindLaterListener(curTimeMillis));
        // The never-remind choice only appears once the user has postponed at least once, since
        // only then is the stored time positive.
        if (timeCheckMillis > 0)
            builder.setNeutralButton("不再提醒", new NeverRemindListener());
        AlertDialog alertDialog = builder.create();
        // Touches outside the dialog do not close it, so the user is steered to one of the
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 请求语音验证码
     */
    public static void requestVoiceCode(Activity activity, String phone, String type,
                                        String intercode, GetCodeButton codeButton) {
        // 仅区号为86或0时允许语音验证码
        codeButton.setEnableVoiceCode("86".equals(intercode) || "0".equals(intercode));

        // After a finished countdown the dialog lets the user retry or ask for a resend; before
        // that the code is sent straight away as a first request with resend false.
        if (codeButton.isCountOver()) {
            new VoiceCodeDialog(activity).
                    setOnVoiceCodeDialogListener(new VoiceCodeListener(codeButton, activity, phone, type, intercode)).
                    show();
        } else {
            sendVoiceCode(activity, phone, type, intercode, false, codeButton);
        }
    }

    /**
     * 初始化常用服务
     */
    public static void initServices(Context context) {
        // Initialization runs first, then the data manager's prepare, refresh and sync, in that
        // sequence and on the same context.
        AppInitializer.getInstance().init(context);
        AppDataManager.getInstance().prepare(context);
        AppDataManager.getInstance().refresh(context);
        AppDataManager.getInstance().sync(context);
    }

    /**
     * 处理推送的内容
     */
    public static void openPushTarget(Context context, @NonNull BeanPushAd pushAd) {
        String tuiType = pushAd.getTuiType();
        // An empty or null type is dropped here, which also keeps the string switch below from
        // throwing on null.
        if (TextUtils.isEmpty(tuiType))
            return;

        // Message pushes (type 6) and any unrecognised type leave the switch and open cls, which
        // stays MainActivity unless case 6 replaced it.
        Class<?> cls = MainActivity.class;
        switch (tuiType) {
            case "1": // 游戏
                GameDetailActivity.start(context, pushAd.getTuiTypeId());
                return;
            case "2": // 礼包
                GameGiftDetailActivity.start(context, pushAd.getTuiTypeId());
                return;
            case "6": //消息
                cls = MessageCenterActivity.class;
                break;
            case "7": //我的游戏
                MyGameTabActivity.start(context, 2);
                return;
            // Types 3 and 4 open the URL inside the app's WebViewActivity, while type 5 hands it
            // to ActivityUtil.openUrl instead.
            case "3":
            case "4":
                WebViewActivity.start(context, pushAd.getUrl());
                return;
            case "5": // 外链
                ActivityUtil.openUrl(context, pushAd.getUrl());
                return;
        }
        ActivityUtil.start(context, cls);
    }

    /**
     * 为每个开服项记录本地初始化时间
     */
    public static void stampServerInitTime(List<BeanServer> beanServers) {
        // One time value is read up front so every server in the list gets the same stamp; an
        // empty list changes nothing.
        long curTimeMillis = System.currentTimeMillis();
        for (BeanServer beanServer : beanServers) {
            beanServer.setInitTimeMillis(curTimeMillis);
        }
    }

    /**
     * 创建一个彩色文字的标签
     */
    public static TextView createPriceTag(Context context, BeanGame.AppTagBean tag, int textSize) {
        // These locals shadow the static tag sizes, which stay untouched; both margins are 2dp, so
        // the size test below gives 2dp either way.
        int tagPaddingPx = DisplayUtil.dp2px(1);
        int tagMarginSmallPx = DisplayUtil.dp2px(2);
        int tagMarginLargePx = tagMarginSmallPx;
        TextView tv = new TextView(context);
        String text = tag.getName();
        // A 返利 tag with rebates hidden still returns a padded view, but with no text and the
        // default text colour.
        if ("返利".equals(text)) {
            if (!ConfigManager.getInstance().isRebateHidden()) {
                tv.setText(text);
                tv.setTextColor(Color.parseColor(tag.getColor()));
            }
        } else {
            // 1 开头的名称前加“充值”
            if (text.startsWith("1"))
                text = "充值 " + text;
            // A name such as "10" is shown as "充值 10"; names not starting with 1 pass through
            // unchanged.
            tv.setText(text);
            tv.setTextColor(Color.parseColor(tag.getColor()));
        }
        tv.setTextSize(textSize);
        tv.setIncludeFontPadding(false);
        tv.setPadding(tagPaddingPx, 0, tagPaddingPx, 0);
        tv.setSingleLine();
        tv.setEllipsize(null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.rightMargin = textSize > 10 ? tagMarginLargePx : tagMarginSmallPx;
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * 为网页界面接上进度条、下拉刷新和支付
     */
    public static void initWebView(Activity activity, WebView webView, ProgressBar progressBar,
                                   SwipeRefreshLayout refreshLayout) {
        // Progress, page loading with payment handling, and pull-to-refresh reload each go to a
        // separate helper class that holds its own view references.
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        webView.setWebViewClient(new PayWebViewClient(activity, refreshLayout));
        refreshLayout.setOnRefreshListener(new ReloadListener(webView));
    }

    /**
     * 发送验证码
     */
    static void sendVoiceCode(Activity activity, String phone, String type, String intercode,
                              boolean resend, GetCodeButton codeButton) {
        // The progress dialog shown here is dismissed by GetCodeCallback on both success and
        // failure; requestVoiceCode calls this with resend false and VoiceCodeListener with resend
        // true.
        ProgressDialogUtil.show(activity);
        ApiClient.getInstance().sendCode(phone, type, intercode, resend, activity, new GetCodeCallback(codeButton, activity));
    }
}
