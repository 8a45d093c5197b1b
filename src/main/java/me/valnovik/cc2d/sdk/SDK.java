/*
 * Bundles the ad, game service, billing and Firebase components into one process-wide instance
 * that get returns. Constructing an SDK makes it the default, and set replaces that default.
 * initialize starts each non-null component and then initializes its matching JsbHandler class, so
 * a null component and its handler are both skipped.
 */
package me.valnovik.cc2d.sdk;

import me.valnovik.cc2d.ad.Ad;
import me.valnovik.cc2d.billing.BillingAPI;
import me.valnovik.cc2d.firebase.FirebaseAPI;
import me.valnovik.cc2d.jsb.handler.AdJsbHandler;
import me.valnovik.cc2d.jsb.handler.BillingAPIJsbHandler;
import me.valnovik.cc2d.jsb.handler.FirebaseAPIJsbHandler;
import me.valnovik.cc2d.jsb.handler.GameServiceJsbHandler;
import me.valnovik.cc2d.service.GameService;

public class SDK {
    private static SDK _default;
    private final Ad ad;
    private final BillingAPI billingAPI;
    private final FirebaseAPI firebaseAPI;
    private final GameService service;

    public SDK(Ad ad, GameService service, BillingAPI billingAPI, FirebaseAPI firebaseAPI) {
        this.ad = ad;
        this.service = service;
        this.billingAPI = billingAPI;
        this.firebaseAPI = firebaseAPI;
        // Each new instance overwrites the previous default, so the last one constructed wins
        // unless set is called afterwards.
        _default = this;
    }

    public static SDK get() {
        return _default;
    }

    public static void set(SDK sdk) {
        _default = sdk;
    }

    public Ad ad() {
        return ad;
    }

    public BillingAPI billingAPI() {
        return billingAPI;
    }

    public FirebaseAPI firebaseAPI() {
        return firebaseAPI;
    }

    public void initialize() {
        // The order is ad, game service, billing, then Firebase. Each handler is initialized only
        // after its own component.
        if (ad != null) {
            ad.initialize();
            AdJsbHandler.initialize();
        }
        if (service != null) {
            service.initialize();
            GameServiceJsbHandler.initialize();
        }
        if (billingAPI != null) {
            billingAPI.initialize();
            BillingAPIJsbHandler.initialize();
        }
        if (firebaseAPI != null) {
            firebaseAPI.initialize();
            FirebaseAPIJsbHandler.initialize();
        }
    }

    public GameService service() {
        return service;
    }
}
