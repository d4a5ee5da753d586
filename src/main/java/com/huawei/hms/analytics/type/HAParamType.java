package com.huawei.hms.analytics.type;

/**
 * Parameter keys that go with the events in HAEventType. Each value is the constant's name with a
 * leading "$", except that HA_RATING_VALUE's literal also ends in a space. Keys are matched as
 * exact strings, so spelling, case and any whitespace all count. Some pairs look alike but are
 * separate keys with different values: HA_CAMPAIGN and HA_CAMPAIGN_NAME, HA_MEDIUM and
 * HA_CAMPAIGN_MEDIUM, HA_SOURCE and HA_CAMPAIGN_SOURCE, and HA_CP1 and HA_CAMPAIGN_CP1. Using one
 * in place of the other sends a different key. As in HAEventType, these are implicitly public
 * static final compile-time constants, so code that uses them keeps the old text until it is
 * rebuilt. Adding a key does not change any existing one. Renaming a constant while keeping its
 * value leaves the key that is sent the same.
 */
public interface HAParamType {

    /**
     * Achievement ID
     */
    String HA_ACHIEVEMENT_ID = "$HA_ACHIEVEMENT_ID";

    /**
     * This key has no description of its own. Like the rest, its value is "$" followed by the
     * constant's name, and it must stay character for character as written.
     */
    String HA_ACLID = "$HA_ACLID";

    /**
     * Name of a store associated with a transaction
     */
    String HA_AFFILIATION = "$HA_AFFILIATION";

    /**
     * Promotional activity name string
     */
    String HA_CAMPAIGN = "$HA_CAMPAIGN";

    /**
     * Character name or ID
     */
    String HA_CHARACTER = "$HA_CHARACTER";

    /**
     * Checkout event parameter
     */
    String HA_CHECKOUT_OPTION = "$HA_CHECKOUT_OPTION";

    /**
     * Checkout event parameter
     */
    String HA_CHECKOUT_STEP = "$HA_CHECKOUT_STEP";

    /**
     * Content item name or ID of a content item selected by a user
     * or a content item viewed by a user
     */
    String HA_CONTENT = "$HA_CONTENT";

    /**
     * Type of content selected.
     */
    String HA_CONTENT_TYPE = "$HA_CONTENT_TYPE";

    /**
     * Name of a coupon associated with a transaction.
     */
    String HA_COUPON = "$HA_COUPON";

    /**
     * Customized parameter
     */
    String HA_CP1 = "$HA_CP1";

    /**
     * Name of an advertisement ad placement
     */
    String HA_CREATIVE_NAME = "$HA_CREATIVE_NAME";

    /**
     * Sequence of an advertisement ad placement
     */
    String HA_CREATIVE_SLOT = "$HA_CREATIVE_SLOT";

    /**
     * Transaction currency
     */
    String HA_CURRENCY = "$HA_CURRENCY";

    /**
     * Destination
     */
    String HA_DESTINATION = "$HA_DESTINATION";

    /**
     * End date
     */
    String HA_END_DATE = "$HA_END_DATE";

    /**
     * Flight number or ID of a flight
     */
    String HA_FLIGHT_NUMBER = "$HA_FLIGHT_NUMBER";

    /**
     * Group or clan ID
     */
    String HA_GROUP_ID = "$HA_GROUP_ID";

    /**
     * Index of a material selected by a user in the material list
     */
    String HA_INDEX = "$HA_INDEX";

    /**
     * Brand of a product selected from the product items to be viewed or added to the shopping cart
     */
    String HA_ITEM_BRAND = "$HA_ITEM_BRAND";

    /**
     * Category of a product selected from the product items to be viewed or added to the shopping cart
     */
    String HA_ITEM_CATEGORY = "$HA_ITEM_CATEGORY";

    /**
     * Item ID
     */
    String HA_ITEM_ID = "$HA_ITEM_ID";

    /**
     * Name of an item list
     */
    String HA_ITEM_LIST = "$HA_ITEM_LIST";

    /**
     * Name of a product selected from the product items to be viewed or added to the shopping cart
     */
    String HA_ITEM_NAME = "$HA_ITEM_NAME";

    /**
     * Product options, such as size and color
     */
    String HA_ITEM_VARIANT = "$HA_ITEM_VARIANT";

    /**
     * Game level
     */
    String HA_LEVEL = "$HA_LEVEL";

    /**
     * Item location ID
     */
    String HA_ITEM_LOCATION_ID = "$HA_ITEM_LOCATION_ID";

    /**
     * Game level name or ID
     */
    String HA_LEVEL_NAME = "$HA_LEVEL_NAME";

    /**
     * Geographical location associated with an event
     */
    String HA_LOCATION = "$HA_LOCATION";

    /**
     * Type of a promotion activity, such as an email or SMS message
     */
    String HA_MEDIUM = "$HA_MEDIUM";

    /**
     * Registration or login method
     */
    String HA_METHOD = "$HA_METHOD";

    /**
     * Number of nights for hotel accommodation
     */
    String HA_NUMBER_OF_NIGHTS = "$HA_NUMBER_OF_NIGHTS";

    /**
     * Number of passengers in the flight
     */
    String HA_NUMBER_OF_PASSENGERS = "$HA_NUMBER_OF_PASSENGERS";

    /**
     * Number of rooms in a hotel
     */
    String HA_NUMBER_OF_ROOMS = "$HA_NUMBER_OF_ROOMS";

    /**
     * Origin
     */
    String HA_ORIGIN = "$HA_ORIGIN";

    /**
     * Unit price of an item
     */
    String HA_PRICE = "$HA_PRICE";

    /**
     * Purchase quantity of a product
     */
    String HA_QUANTITY = "$HA_QUANTITY";

    /**
     * Score
     */
    String HA_SCORE = "$HA_SCORE";

    /**
     * Key information for search
     */
    String HA_SEARCH_TERM = "$HA_SEARCH_TERM";

    /**
     * Shipping cost
     */
    String HA_SHIPPING = "$HA_SHIPPING";

    /**
     * Source
     */
    String HA_SOURCE = "$HA_SOURCE";

    /**
     * Start date
     */
    String HA_START_DATE = "$HA_START_DATE";

    /**
     * Whether the operation succeeded
     */
    String HA_SUCCESS = "$HA_SUCCESS";

    /**
     * Tax
     */
    String HA_TAX = "$HA_TAX";

    /**
     * Term
     */
    String HA_TERM = "$HA_TERM";

    /**
     * Transaction ID
     */
    String HA_TRANSACTION_ID = "$HA_TRANSACTION_ID";

    /**
     * Travel class
     */
    String HA_TRAVEL_CLASS = "$HA_TRAVEL_CLASS";

    /**
     * Transaction amount
     */
    String HA_VALUE = "$HA_VALUE";

    /**
     * Virtual currency name
     */
    String HA_VIRTUAL_CURRENCY_NAME = "$HA_VIRTUAL_CURRENCY_NAME";

    /**
     * Value of this rating
     */
    String HA_RATING_VALUE = "$HA_RATING_VALUE ";

    /**
     * Maximum rating that can be given
     */
    String HA_MAX_RATING_VALUE = "$HA_MAX_RATING_VALUE";

    /**
     * Unique push message ID
     */
    String HA_PUSH_MSGID = "$HA_PUSH_MSGID";

    /**
     * Type of a push message
     */
    String HA_PUSH_CMD_TYPE = "$HA_PUSH_CMD_TYPE";

    /**
     * Message ID of a notification message.
     */
    String HA_PUSH_NOTIFYID = "$HA_PUSH_NOTIFYID";

    /**
     * Promotion activity name string
     */
    String HA_CAMPAIGN_NAME = "$HA_CAMPAIGN_NAME";

    /**
     * Advertising copy or textual description string
     */
    String HA_CAMPAIGN_CONTENT = "$HA_CAMPAIGN_CONTENT";

    /**
     * Customized parameter
     */
    String HA_CAMPAIGN_CP1 = "$HA_CAMPAIGN_CP1";

    /**
     * Campaign medium string
     */
    String HA_CAMPAIGN_MEDIUM = "$HA_CAMPAIGN_MEDIUM";

    /**
     * Campaign traffic source
     */
    String HA_CAMPAIGN_SOURCE = "$HA_CAMPAIGN_SOURCE";

    /**
     * First startup time
     */
    String HA_FIRST_OPEN_TIME = "$HA_FIRST_OPEN_TIME";

    /**
     * First visit time
     */
    String HA_FIRST_VISIT_TIME = "$HA_FIRST_VISIT_TIME";

    /**
     * Last deep link referrer
     */
    String HA_LAST_DEEP_LINKE_REFERRER = "$HA_LAST_DEEP_LINKE_REFERRER";

    /**
     * Unique user identifier
     */
    String HA_USER_ID = "$HA_USER_ID";

    /**
     * First open after installation
     */
    String HA_FIRST_OPEN_AFTER_INSTALL = "$HA_FIRST_OPEN_AFTER_INSTALL";

    /**
     * Whether personalized ads are allowed
     */
    String HA_ALLOW_PERSONAL_AD = "$HA_ALLOW_PERSONAL_AD";
}
