/*
 * Shows a web page inside a WebView under a title bar. start packs the URL and title into intent
 * extras, and initView reads them back, sets the title and calls initWeb. initWeb applies the
 * settings and both clients before loading the URL, so the first request already uses them. New
 * windows that a page opens are sent to the same WebView, and load progress drives a bar that
 * hides at 100.
 */
package com.valrinix.xmd.view.acitvity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrinix.xmd.R;
import com.valrinix.xmd.base.BaseActivity;
import com.valrinix.xmd.databinding.ActivityWebBinding;
import com.valrinix.xmd.utils.ObjectUtils;

public class WebActivity extends BaseActivity<ActivityWebBinding> {
    private String url, title;
    protected static final String WEB_URL = "web_url";
    protected static final String WEB_TITLE = "web_title";

    /**
     * The extras keys here must match the ones initView reads, or the screen opens with a null URL
     * and title.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL, url);
        bundle.putString(WEB_TITLE, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(ActivityWebBinding binding) {
        // A launch that bypasses start gives a null url, and initWeb then returns without touching
        // the WebView.
        url = getIntent().getStringExtra(WEB_URL);
        title = getIntent().getStringExtra(WEB_TITLE);
        mbind.reTitleText.setText(title);
        initWeb();
    }

    public void initWeb() {
        // When ObjectUtils treats url as empty, nothing is configured or loaded, so the screen
        // shows only the title over a blank WebView.
        if (ObjectUtils.isEmpty(url)) {
            return;
        }
        // Settings and clients go in before loadUrl so the first request already runs with
        // JavaScript, DOM storage and the new-window handling below.
        initWebSetting();
        initWebClient();
        mbind.webPage.loadUrl(url);
    }

    /**
     * Finishes the screen at once instead of stepping back through the WebView's history.
     */
    public void onClickBackImage(View view) {
        finish();
    }


    public void initWebSetting() {
        WebSettings webSettings = mbind.webPage.getSettings();
        webSettings.setJavaScriptEnabled(true);   //设置支持js脚本
        // With multiple windows supported, window.open and target=_blank links reach
        // onCreateWindow below instead of loading in place.
        webSettings.setSupportMultipleWindows(true);  //支持多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持javaScript自动打开窗口
        webSettings.setAllowFileAccess(true);   //设置可以访问文件

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);   //设置内容适配屏幕大小
        webSettings.setBuiltInZoomControls(true);   //设置可以缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(false);   //设置不缓存js文件
        webSettings.setDomStorageEnabled(true);   //启用DOM存储
        webSettings.setGeolocationEnabled(true);   //启用定位功能
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);   //设置缓存大小上限

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE skips the HTTP cache, so every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);  //设置可以显示网络中来的图片
        //5.0+版本设置混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_NEVER_ALLOW stops an https page from loading http subresources. The
            // version check exists because the call only exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    public void initWebClient() {
        mbind.webPage.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // This throwaway view only catches the first URL of the new window and sends it to
                // the main view, so popups replace the current page; it is destroyed after that.
                WebView newView = new WebView(view.getContext());
                newView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        mbind.webPage.loadUrl(url);
                        // Destroy is posted to the next main-thread turn so the throwaway view is
                        // not torn down while it is still inside its own callback.
                        mbind.webPage.post(view::destroy);
                        // Returning true keeps the throwaway view from loading the URL itself,
                        // because the main view already has it.
                        return true;
                    }
                });
                // The WebViewTransport in resultMsg.obj is how WebView receives the new window;
                // sending the message attaches newView, and returning true confirms that a window
                // was made.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells WebView the app took over the file chooser;
                // filePathCallback is not called here.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 100 the bar hides; a later load reporting, say,
                // 40 shows it again with value 40.
                if (newProgress == 100) {
                    mbind.pbWebPage.setVisibility(View.GONE);
                } else {
                    if (mbind.pbWebPage.getVisibility() == View.GONE)
                        mbind.pbWebPage.setVisibility(View.VISIBLE);
                    mbind.pbWebPage.setProgress(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

            }
        });
        mbind.webPage.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // cancel() stops the load on any certificate error, and no path calls proceed.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false makes the main WebView load every navigation itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }
}
