package com.huawei.hms.analytics.type;

/**
 * Names of the predefined analytics events. Each value is the constant's name with a leading "$",
 * and every value is distinct, so two constants never name the same event. Fields of an interface
 * are implicitly public static final, so these literal strings are compile-time constants copied
 * into the code that uses them. Changing a value here does not reach that code until it is
 * rebuilt.
 */
public interface HAEventType {

    /**
     * Add to Cart
     */
    String HA_ADD_TO_CART = "$HA_ADD_TO_CART";

    /**
     * Add to Wishlist
     */
    String HA_ADD_TO_WISHLIST = "$HA_ADD_TO_WISHLIST";

    /**
     * Checkout progress
     */
    String HA_CHECKOUT_PROGRESS = "$HA_CHECKOUT_PROGRESS";

    /**
     * Add payment information
     */
    String HA_ADD_PAYMENT_INFO = "$HA_ADD_PAYMENT_INFO";

    /**
     * Purchase
     */
    String HA_ECOMMERCE_PURCHASE = "$HA_ECOMMERCE_PURCHASE";

    /**
     * Refund
     */
    String HA_PURCHASE_REFUND = "$HA_PURCHASE_REFUND";

    /**
     * Start a tutorial
     */
    String HA_TUTORIAL_BEGIN = "$HA_TUTORIAL_BEGIN";

    /**
     * Complete a tutorial
     */
    String HA_TUTORIAL_COMPLETE = "$HA_TUTORIAL_COMPLETE";

    /**
     * Complete a game level
     */
    String HA_LEVEL_END = "$HA_LEVEL_END";

    /**
     * Start a game level
     */
    String HA_LEVEL_START = "$HA_LEVEL_START";

    /**
     * Upgrade a game level
     */
    String HA_LEVEL_UP = "$HA_LEVEL_UP";

    /**
     * Obtain game virtual currency
     */
    String HA_EARN_VIRTUAL_CURRENCY = "$HA_EARN_VIRTUAL_CURRENCY";

    /**
     * Spend game virtual currency
     */
    String HA_SPEND_VIRTUAL_CURRENCY = "$HA_SPEND_VIRTUAL_CURRENCY";

    /**
     * Post a game level score
     */
    String HA_POST_SCORE = "$HA_POST_SCORE";

    /**
     * Unlock a game achievement
     */
    String HA_UNLOCK_ACHIEVEMENT = "$HA_UNLOCK_ACHIEVEMENT";

    /**
     * Open the app
     */
    String HA_APP_OPEN = "$HA_APP_OPEN";

    /**
     * Join a group
     */
    String HA_JOIN_GROUP = "$HA_JOIN_GROUP";

    /**
     * Login
     */
    String HA_LOGIN = "$HA_LOGIN";

    /**
     * Present an offer
     */
    String HA_PRESENT_OFFER = "$HA_PRESENT_OFFER";

    /**
     * Rate
     */
    String HA_RATE = "$HA_RATE";

    /**
     * Invite
     */
    String HA_INVITE = "$HA_INVITE";

    /**
     * Click a notification
     */
    String HA_NOTIFICATION_CLICK = "$HA_NOTIFICATION_CLICK";

    /**
     * Remove from Cart
     */
    String HA_REMOVE_FROM_CART = "$HA_REMOVE_FROM_CART";

    /**
     * Search
     */
    String HA_SEARCH = "$HA_SEARCH";

    /**
     * Click an item in a dataset.
     */
    String HA_SELECT_CONTENT = "$HA_SELECT_CONTENT";

    /**
     * Set a checkout option
     */
    String HA_SET_CHECKOUT_OPTION = "$HA_SET_CHECKOUT_OPTION";

    /**
     * Share
     */
    String HA_SHARE = "$HA_SHARE";

    /**
     * Sign up
     */
    String HA_SIGN_UP = "$HA_SIGN_UP";

    /**
     * View items
     */
    String HA_VIEW_ITEM = "$HA_VIEW_ITEM";

    /**
     * View items lists
     */
    String HA_VIEW_ITEM_LIST = "$HA_VIEW_ITEM_LIST";

    /**
     * View search results
     */
    String HA_VIEW_SEARCH_RESULTS = "$HA_VIEW_SEARCH_RESULTS";

    /**
     * Like the entries above, the value is "$" plus the constant's name. Keep that form for new
     * entries so names stay unique.
     */
    String HA_BEGIN_CHECKOUT = "$HA_BEGIN_CHECKOUT";

    /**
     * The value is a separate string from the HAParamType keys whose names start with HA_CAMPAIGN.
     * This constant names an event and those name parameter keys, so they are not interchangeable.
     */
    String HA_CAMPAIGN_DETAILS = "$HA_CAMPAIGN_DETAILS";

    /**
     * The value follows the same "$" plus name form. Keep the spelling as it is, since these
     * strings are compared as exact text.
     */
    String HA_GENERATE_LEAD = "$HA_GENERATE_LEAD";
}
