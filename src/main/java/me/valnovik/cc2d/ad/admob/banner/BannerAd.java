/*
 * Creates one adaptive anchored banner AdView when constructed, attaches it to the activity's
 * content frame at the configured gravity, starts loading it and keeps it invisible. show and hide
 * only toggle visibility, while pause, resume and destroy forward to the AdView; each is a no-op
 * while view is null. The constructor touches the view hierarchy, so it must run on the UI thread.
 */
package me.valnovik.cc2d.ad.admob.banner;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import me.valnovik.cc2d.ad.admob.AdmobConfig;

public class BannerAd {
    private final Activity context;
    private AdView view;

    public BannerAd(Activity context, AdmobConfig config) {
        this.context = context;
        load(config);
    }

    private AdSize getAdSize() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels;
        // On API 30 and up the current window width replaces the display width, so a split-screen
        // or resized window gets a banner that fits it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            w = context.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        // Dividing by density converts pixels to the dp width the SDK expects, truncating; for
        // example, 1080 px at density 2.75 gives 392.
        int adWidthPixels = (int) (w / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidthPixels);
    }

    private void load(AdmobConfig c) {
        FrameLayout layout = context.findViewById(android.R.id.content);
        AdView ad = new AdView(context);
        ad.setAdUnitId(c.bannerId);
        ad.setAdSize(getAdSize());
        FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                c.bannerGravity);
        ad.setLayoutParams(params);
        ad.setVisibility(View.INVISIBLE);
        layout.addView(ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
        this.view = ad;
    }

    public void destroy() {
        if (this.view != null) {
            this.view.destroy();
        }
    }

    public void hide() {
        if (this.view != null) {
            this.view.setVisibility(View.INVISIBLE);
        }
    }

    public void pause() {
        if (this.view != null) {
            this.view.pause();
        }
    }

    public void resume() {
        if (this.view != null) {
            this.view.resume();
        }
    }

    public void show() {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
