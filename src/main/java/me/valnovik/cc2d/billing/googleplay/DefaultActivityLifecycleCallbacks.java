/*
 * Ties the Play Billing connection to the activity's lifecycle. Every resume connects, or
 * re-checks purchases when a connection already exists, and destruction ends the connection. The
 * billing object is reached through SDK.get().billingAPI() and cast, so that object must be a
 * GooglePlayBillingAPI.
 */
package me.valnovik.cc2d.billing.googleplay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.valnovik.cc2d.sdk.SDK;

public class DefaultActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Runs once the activity goes away, releasing the client.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        ((GooglePlayBillingAPI) SDK.get().billingAPI()).disconnect();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        ((GooglePlayBillingAPI) SDK.get().billingAPI()).connect();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }
}
