// Stand-in for Play In-App Review (a Play Store service, not rebuilt here): a granted review request.
package com.google.android.play.core.review;

public class ReviewInfo {
}
