/*
 * Shows a web page inside a centered dialog whose gradient title bar shows the page's title and a
 * close button. The style passed to the constructor becomes contentType. A value of 3 asks for
 * full screen, and any positive value makes dismissal report how many seconds the dialog was open.
 * initView sizes the window to the screen and its orientation, finds the views, sets up the smtt
 * web view and records the entry time. loadUrl then loads the address and shows the dialog, and
 * the chrome client moves web video into a full-screen custom view and back.
 */
package com.tencent.grobot.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.grobot.R;
import com.tencent.grobot.common.ViewUtils;
import com.tencent.grobot.ui.LogBridge;
import com.tencent.grobot.ui.dialog.webview.TxWebView;
import com.tencent.grobot.ui.drawable.TopBgDrawable;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Desc: webview展示弹框
 */
public class WebviewDialog extends SafeDialog {

    public static final int NORMAL_STYLE = 1;
    public static final int SIMULATOR_STYLE = 2;

    private TxWebView mWebView;
    private FrameLayout rootView;
    private Button closeBtn;

    private long entryTime;
    private View flTitle;
    private TextView titleView;

    private static final int COLOR_START = Color.parseColor("#62aafc");
    private static final int COLOR_END = Color.parseColor("#6e93f2");
    private static final int COLOR_SHADOW = Color.parseColor("#71a9f7");

    public WebviewDialog(@NonNull Context context, int style) {
        // Any style above 0 turns on the duration report in destoryView, and 3 also makes initView
        // request full screen.
        super(context, 0, style);
    }

    @Override
    protected void initView() {
        final Window window = getWindow();
        window.setContentView(R.layout.dialog_webview_layout);
        window.setBackgroundDrawableResource(R.drawable.dialog_full_bg);
        int titleMaxWidth = -1;
        // setFullScreen(false) changes nothing, so only contentType 3 alters the window here. The
        // width and height set below then replace the MATCH_PARENT size it wrote into the same
        // attributes.
        if (contentType == 3) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.CENTER;
            int width = ViewUtils.getScreenWidthPixels(getContext());
            int height = ViewUtils.getScreenHeightPixels(getContext());
            // Portrait leaves 16 dp on each side and 240 dp of height free, and landscape leaves
            // 156 dp of width and 88 dp of height. The title may use the dialog width minus 95 dp.
            // For example, if ViewUtils.dip2px turns 32 dp into 96 px and 95 dp into 285 px on a
            // 1080 px wide portrait screen, the dialog is 984 px wide and the title at most 699
            // px.
            if (ViewUtils.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                lp.width = width - ViewUtils.dip2px(getContext(), 32);
                lp.height = height - ViewUtils.dip2px(getContext(), 240);
                titleMaxWidth = width - ViewUtils.dip2px(getContext(), 32) - ViewUtils.dip2px(getContext(), 95);
            } else {
                lp.width = width - ViewUtils.dip2px(getContext(), 156);
                lp.height = height - ViewUtils.dip2px(getContext(), 88);
                titleMaxWidth = width - ViewUtils.dip2px(getContext(), 156) - ViewUtils.dip2px(getContext(), 95);
            }
        }
        window.setAttributes(lp);
        window.setFormat(PixelFormat.TRANSLUCENT);

        rootView = findViewById(R.id.dialog_web_layout);
        // Clicks that reach the root layout close the dialog, which acts like an outside tap even
        // though outside-touch cancel is turned off below.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
            }
        });
        flTitle = findViewById(R.id.fl_title);
        mWebView = findViewById(R.id.dialog_webview);
        titleView = findViewById(R.id.title_layout);
        // titleMaxWidth stays -1 only when getAttributes returned null, and the title width is
        // then left unlimited.
        if (titleMaxWidth != -1) {
            titleView.setMaxWidth(titleMaxWidth);
        }
        flTitle.setBackgroundDrawable(new TopBgDrawable.Builder(getContext())
                .background(COLOR_START)
                .gradient(COLOR_END)
                .shadow(COLOR_SHADOW)
                .showLine(false).build());
        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
            }
        });
        initWebView();
        // This is in whole seconds, truncated. destoryView subtracts it from the dismissal time,
        // so entry at 100.4 s and dismissal at 130.9 s reports 30.
        entryTime = System.currentTimeMillis()/1000;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void destoryView() {
        // Only positive styles report; the duration goes out as a string together with code 27 and
        // contentType.
        if(contentType > 0){
            long duration = System.currentTimeMillis()/1000 - entryTime;
            LogBridge.report(27, contentType, String.valueOf(duration));
        }
    }

    public void setStyle(int style) {
    }

    private void initWebView() {
        if (mWebView == null) {
            return;
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the web view load each navigation itself instead of passing
                // it elsewhere.
                return false;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            View myVideoView;
            View myNormalView;
            IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // bringToFront raises the title above its siblings in the title bar.
                titleView.setText(title);
                titleView.bringToFront();
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsConfirm(webView, url, message, jsResult);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                // The video view is added next to rootView in its parent so it can cover the
                // dialog. It is kept with its callback for onHideCustomView, and the window stays
                // full screen only while it is shown.
                ViewGroup layout = (ViewGroup) rootView.getParent();
                layout.addView(view);
                myVideoView = view;
                callback = customViewCallback;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onHideCustomView() {
                // The callback is notified once and then cleared. The custom view is removed from
                // whatever parent holds it, and the window leaves full screen.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup parent = (ViewGroup) myVideoView.getParent();
                    parent.removeView(myVideoView);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(null, url, message, jsResult);
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {

            }
        });

        configWebView(mWebView);
    }

    /**
     * Hides both scroll bars. The video settings and scroll-bar fading apply only when
     * getX5WebViewExtension returns an object.
     */
    private void configWebView(WebView webView) {
        if (webView != null) {
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            // X5内核的视频播放参数
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", true);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
        }
    }

    public void loadUrl(String url) {
        // An empty or null url skips loading, but the dialog is still shown. So does a missing
        // mWebView, when SafeDialog skipped initView.
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            mWebView.loadUrl(url);
        }
        showCustomDialog();
    }
}
