/*
 * Small working stand-in for ShareSDK's OnekeyShare (onekeyshare), written from the app's
 * callers. Offers the title, text and link through the system share chooser.
 */
package onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    /** The channel reported to the callback. */
    private static final Platform SYSTEM_SHARE = new Platform("System share");

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private PlatformActionListener callback;

    /** No sign-in happens with the system chooser, so there is nothing to disable. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Link of the title; used when no url is set. */
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Accepted; the shared message is text only. */
    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Accepted; the system chooser has no comment field. */
    public void setComment(String comment) {
    }

    /** Accepted; the system chooser has no site field. */
    public void setSite(String site) {
    }

    /** Accepted; the system chooser has no site field. */
    public void setSiteUrl(String siteUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Opens the share chooser and reports whether it could be started. */
    public void show(Context context) {
        StringBuilder message = new StringBuilder();
        String link = TextUtils.isEmpty(url) ? titleUrl : url;
        for (String part : new String[]{title, text, link}) {
            if (TextUtils.isEmpty(part)) continue;
            if (message.length() > 0) message.append('\n');
            message.append(part);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, message.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Throwable error = null;
        try {
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            error = e;
        }
        report(error);
    }

    /** Tells the callback on the main thread: completed, or the error that stopped the chooser. */
    private void report(final Throwable error) {
        final PlatformActionListener listener = callback;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onComplete(SYSTEM_SHARE, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(SYSTEM_SHARE, Platform.ACTION_SHARE, error);
                }
            }
        });
    }
}
