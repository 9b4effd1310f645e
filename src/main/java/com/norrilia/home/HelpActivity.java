/*
 * Shows a help page in a WebView, with a close icon. With a network connection, the page loads
 * behind a progress dialog that the WebViewClient dismisses when loading finishes. Without one,
 * the WebView is hidden and no dialog appears.
 */
package com.norrilia.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.util.Util;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.help_web_view)
    public WebView helpWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        initHelpWebView();
    }

    @OnClick(R.id.close_icon)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
        }
    }

    private void initHelpWebView() {
        if (Util.haveNetworkConnection(this)) {
            helpWebView.setVisibility(View.VISIBLE);
            // The client is set before loadUrl, so the page-finished callback is in place when the
            // load ends.
            helpWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissProgressDialog();
                }
            });
            // The dialog is shown only on this branch, where a page load follows whose finish
            // dismisses it.
            showProgressDialog();
            helpWebView.loadUrl("https://help.example/help");
            helpWebView.getSettings().setLoadWithOverviewMode(true);
            helpWebView.getSettings().setUseWideViewPort(true);
            helpWebView.getSettings().setSupportZoom(false);
        } else {
            helpWebView.setVisibility(View.GONE);
        }
    }
}
