package me.valnovik.cc2d;

/**
 * Keys sent as the msg of failed replies, one per failure reason.
 */
public interface Message {
    String AD_NOT_READY           = "k_ad_not_ready";
    String AD_SHOWING             = "k_ad_showing";
    String AD_NO_REWARD           = "k_ad_no_reward";
    String UNKNOWN_ERROR          = "k_unknown_err";
    String BILLING_PRODUCT_NOT_FOUND = "k_billing_product_not_found";
    String BILLING_PRODUCT_TYPE_ERR  = "k_billing_product_type_err";
    String NOT_LOGIN               = "k_not_login";
    String SNAPSHOT_DATA_CONFLICT  = "k_snapshot_data_conflict";
}
