// Stand-in for Play In-App Review (a Play Store service, not rebuilt here): gives the review manager.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
