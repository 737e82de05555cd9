// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry), a plain
// stand-in of the share service and the apps it hands to: share() hands the media to the platform,
// which takes it; the listener hears onStart and then the outcome, and the share is kept in
// lastShare where a test can read it.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** How the platform app ends the next share (a test may set it; it returns to RESULT after each share). */
    public enum Outcome { RESULT, ERROR, CANCEL }

    /** One share as it was handed to the platform. */
    public static final class Share {
        public final SHARE_MEDIA platform;
        public final Object media;
        public final String title;
        public final String description;
        public final UMImage image;

        Share(SHARE_MEDIA platform, Object media, String title, String description, UMImage image) {
            this.platform = platform;
            this.media = media;
            this.title = title;
            this.description = description;
            this.image = image;
        }
    }

    public static volatile Share lastShare;
    public static volatile Outcome nextOutcome = Outcome.RESULT;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private String title;
    private String description;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        this.title = web.getTitle();
        this.description = web.getDescription();
        this.image = web.getThumbImage();
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        this.title = null;
        this.description = null;
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Outcome outcome = nextOutcome;
        nextOutcome = Outcome.RESULT;
        if (listener != null) {
            listener.onStart(platform);
        }
        lastShare = new Share(platform, media, title, description, image);
        if (listener == null) {
            return;
        }
        switch (outcome) {
            case ERROR:
                listener.onError(platform, new IllegalStateException("share to " + platform + " failed"));
                break;
            case CANCEL:
                listener.onCancel(platform);
                break;
            default:
                listener.onResult(platform);
                break;
        }
    }
}
