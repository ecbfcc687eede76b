/*
 * Holds string and numeric constants for analytics attribute keys, event names and default values,
 * grouped by service prefix: Braze, Embrace and Pendo. Nothing here runs; callers read the fields
 * directly. Because each field is a static final compile-time constant, its value is inlined into
 * the code that references it, so changing a value means recompiling the users. Several names in
 * different groups share one value, such as os_name for Braze and Pendo and region for Embrace and
 * Braze user data, so editing one constant does not change its twin.
 */
package com.brilatix.core.utils;

/**
 * Has only static fields, so no instance is needed to read any value, and being final it cannot be
 * subclassed.
 */
public final class AnalyticsConstantsKt {

    /**
     * Device and operating-system keys for Braze; the values are snake_case, the same spellings
     * the Pendo block below uses for its matching keys.
     */
    public static final String BRAZE_OS_NAME = "os_name";
    /**
     * Unlike its neighbours this holds a platform name, not a snake_case key.
     */
    public static final String BRAZE_OS_NAME_ANDROID = "Android";
    public static final String BRAZE_OS_VERSION = "os_version";
    public static final String BRAZE_DEVICE_NAME = "device_name";
    public static final String BRAZE_DEVICE_FAMILY = "device_family";
    public static final String BRAZE_DEVICE_MODEL = "device_model";

    public static final String BRAZE_APP_UUID = "app_uuid";
    public static final String BRAZE_APP_VERSION = "app_version";

    /**
     * EMBRACE_APP_VERSION holds V2 rather than a key spelling like its neighbours, and
     * EMBRACE_REGION and EMBRACE_WHITELABEL share their values with BRAZE_USER_REGION and
     * BRAZE_USER_WHITELABEL.
     */
    public static final String EMBRACE_APP_VERSION = "V2";
    public static final String EMBRACE_APP_ITERATION = "appIteration";
    public static final String EMBRACE_REGION = "region";
    public static final String EMBRACE_WHITELABEL = "whitelabel";

    /**
     * Pendo device keys repeat the Braze values exactly, plus device_carrier, which has no Braze
     * counterpart in this class.
     */
    public static final String PENDO_OS_NAME = "os_name";
    public static final String PENDO_OS_VERSION = "os_version";
    public static final String PENDO_DEVICE_NAME = "device_name";
    public static final String PENDO_DEVICE_CARRIER = "device_carrier";
    public static final String PENDO_DEVICE_FAMILY = "device_family";
    public static final String PENDO_DEVICE_MODEL = "device_model";

    public static final String PENDO_APP_VERSION = "app_version";
    /**
     * PENDO_ENV_TAG_PREPROD and PENDO_ENV_TAG_DEVELOPMENT both start with a hyphen, so appending
     * either to another string leaves a separator between the parts; for example app plus this tag
     * gives app-preprod.
     */
    public static final String PENDO_ENV_TAG_PREPROD = "-preprod";
    public static final String PENDO_APP_UUID = "app_uuid";
    public static final String PENDO_ENV_TAG_DEVELOPMENT = "-dev";
    public static final String PENDO_APP_WHITELABEL = "app_whitelabel";

    /**
     * Building and company keys for Pendo, in snake_case like the rest of the Pendo group.
     */
    public static final String PENDO_BUILDING_NAME = "building_name";
    public static final String PENDO_BUILDING_UUID = "building_uuid";
    public static final String PENDO_COMPANY_UUID = "company_uuid";
    public static final String PENDO_COMPANY_NAME = "company_name";
    public static final String PENDO_BUILDING_LOCALE = "building_locale";

    /**
     * Content-post property keys; every value in this group begins with content_, except
     * BRAZE_CONTENT_POST_VIEWED at its end.
     */
    public static final String BRAZE_CONTENT_POST_ID = "content_post_id";
    public static final String BRAZE_CONTENT_POST_NAME = "content_post_name";
    public static final String BRAZE_CONTENT_POST_ATTACHED_TO_TYPE = "content_post_attached_to_type";
    public static final String BRAZE_CONTENT_POST_ATTACHED_TO_TYPE_ID = "content_post_attached_to_type_id";
    public static final String BRAZE_CONTENT_POST_ATTACHED_TO_ID = "content_post_attached_to_id";
    public static final String BRAZE_CONTENT_POST_ATTACHED_TO_NAME = "content_post_attached_to_name";
    public static final String BRAZE_CONTENT_CATEGORY_NAME = "content_category_name";
    public static final String BRAZE_CONTENT_CATEGORY_UUID = "content_category_uuid";
    public static final String BRAZE_CONTENT_POST_EXTERNAL_URL_CTA_BUTTON_LABEL = "content_post_external_url_cta_button_label";
    public static final String BRAZE_CONTENT_POST_EXTERNAL_URL_CTA_URL = "content_post_external_url_cta_url";
    /**
     * Title-case with spaces, unlike the keys above; the same form recurs in BRAZE_DEAL_VIEWED,
     * BRAZE_EVENT_VIEWED, the three amenity entries, BRAZE_BRANCH_REFERRAL_SHARED and BRAZE_SHARE.
     */
    public static final String BRAZE_CONTENT_POST_VIEWED = "Content Post Viewed";

    public static final String BRAZE_DEAL_ID = "deal_id";
    public static final String BRAZE_DEAL_NAME = "deal_name";
    public static final String BRAZE_DEAL_AVALABLE = "deal_available";
    public static final String BRAZE_DEAL_REQUIRES_CLAIM_BUTTON = "deal_requires_claim_button";
    public static final String BRAZE_DEAL_COMPANY_ID = "deal_company_id";
    public static final String BRAZE_DEAL_COMPANY_NAME = "deal_company_name";
    public static final String BRAZE_DEAL_EXPIRE = "deal_expire";
    public static final String BRAZE_DEAL_VIEWED = "Deal Viewed";

    public static final String BRAZE_EVENT_ID = "event_id";
    public static final String BRAZE_EVENT_NAME = "event_name";
    /**
     * event_requires_RSVP is the only value in the event group with uppercase letters, so a
     * case-sensitive match must keep RSVP capitalised.
     */
    public static final String BRAZE_EVENT_REQUIRES_RSVP = "event_requires_RSVP";
    public static final String BRAZE_EVENT_HOST_COMPANY_ID = "event_host_company_id";
    public static final String BRAZE_EVENT_HOST_COMPANY_NAME = "event_host_company_name";
    public static final String BRAZE_EVENT_START = "event_start";
    public static final String BRAZE_EVENT_END = "event_end";
    public static final String BRAZE_EVENT_ENTRANCE_FEE = "event_entrance_fee";
    public static final String BRAZE_EVENT_ENTRANCE_FEE_CURRENCY = "event_entrance_fee_currency";
    public static final String BRAZE_EVENT_GUEST_LIST_LIMIT = "event_guest_list_limit";
    public static final String BRAZE_EVENT_VIEWED = "Event Viewed";

    public static final String BRAZE_AUDIENCE_ID = "audience_id";
    public static final String BRAZE_AUDIENCE_NAME = "audience_name";

    public static final String BRAZE_AMENITY_ID = "amenity_id";
    public static final String BRAZE_AMENITY_NAME = "amenity_name";
    public static final String BRAZE_AMENITIES_OPENED = "Amenities Opened";
    public static final String BRAZE_AMENITIES_POST_CLOSED = "Amenity Post Closed";
    public static final String BRAZE_AMENITIES_POST_CLICKED = "Amenity Post Clicked";

    /**
     * One title-case name followed by four short keys (completed, channel, location, error) that
     * carry no branch_ prefix.
     */
    public static final String BRAZE_BRANCH_REFERRAL_SHARED = "Branch Referral Shared";
    public static final String BRAZE_BRANCH_COMPLETED = "completed";
    public static final String BRAZE_BRANCH_CHANNEL = "channel";
    public static final String BRAZE_BRANCH_LOCATION = "location";
    public static final String BRAZE_BRANCH_ERROR = "error";

    public static final String BRAZE_COMPONENT_TYPE = "component_type";
    public static final String BRAZE_COMPONENT_LOCATION_POSITION ="component_location_position";

    public static final String BRAZE_ITEM_TYPE = "item_type";
    public static final String BRAZE_ITEM_ID = "item_id";

    /**
     * Listed as start date, end date, end time, start time, so the date pair and the time pair are
     * not in the same order.
     */
    public static final String BRAZE_DISPLAY_START_DATE = "display_start_date";
    public static final String BRAZE_DISPLAY_END_DATE = "display_end_date";
    public static final String BRAZE_DISPLAY_END_TIME = "display_end_time";
    public static final String BRAZE_DISPLAY_START_TIME = "display_start_time";

    /**
     * User profile keys switch to camelCase or single words (zipCode, lastSignIn, city), except
     * user_company_id and user_company_name, which stay snake_case.
     */
    public static final String BRAZE_USER_ZIP_CODE = "zipCode";
    public static final String BRAZE_USER_COUNTRY_CODE = "countryCode";
    public static final String BRAZE_USER_STRIPE_CUSTOMER_ID = "stripeCustomerId";
    public static final String BRAZE_USER_STRIPE_ACCOUNT_ID = "stripeAccountId";
    public static final String BRAZE_USER_COMPANY_ID = "user_company_id";
    public static final String BRAZE_USER_COMPANY_NAME = "user_company_name";
    public static final String BRAZE_USER_REGION = "region";
    public static final String BRAZE_USER_VERIFIED = "verified";
    public static final String BRAZE_USER_CITY = "city";
    public static final String BRAZE_USER_LAST_SESSION = "lastSession";
    public static final String BRAZE_USER_LAST_SIGN_IN = "lastSignIn";
    public static final String BRAZE_USER_HID_USER_ID = "hidUserId";
    public static final String BRAZE_USER_COMPANY_UUID = "companyUuid";
    public static final String BRAZE_USER_PHONE = "phone";
    public static final String BRAZE_USER_DELETED_AT = "deletedAt";
    public static final String BRAZE_USER_TEST = "test";
    public static final String BRAZE_USER_JOB_TITLE = "jobTitle";
    public static final String BRAZE_USER_WHITELABEL = "whitelabel";
    public static final String BRAZE_USER_ROLES = "roles";
    /**
     * The stored key is internalUserId; the separate uuid key just below is a different entry.
     */
    public static final String BRAZE_USER_ID = "internalUserId";
    public static final String BRAZE_USER_UUID = "uuid";
    public static final String BRAZE_USER_NAME = "name";
    public static final String BRAZE_USER_SIGN_UP_DATE = "signUpDate";
    public static final String BRAZE_USER_SIGN_UP_APP_BRAND = "signUpAppBrand";

    public static final String BRAZE_BUILDING_LOCALE = "buildingLocale";
    /**
     * BRAZE_BUILDINGS_NAMES maps to the singular buildingName, while BRAZE_BUILDINGS_UUIDS maps to
     * the plural buildingUuids.
     */
    public static final String BRAZE_BUILDINGS_NAMES = "buildingName";
    public static final String BRAZE_TOTAL_BUILDINGS = "totalBuildings";
    public static final String BRAZE_BUILDINGS_UUIDS = "buildingUuids";

    public static final String BRAZE_PRIMARY_BUILDING_ID = "primaryBuildingId";
    public static final String BRAZE_PRIMARY_BUILDING_NAME = "primaryBuildingName";

    /**
     * Both equal zero, in int and long form respectively.
     */
    public static final int BRAZE_NEGATIVE_INT_FIELD = 0;
    public static final long BRAZE_NEGATIVE_LONG_FIELD = 0l;
    /**
     * A literal default company name, not a key.
     */
    public static final String BRAZE_DEFAULT_COMPANY_NAME = "HqO";
    public static final String BRAZE_ACTIVE_APP_BRAND = "activeAppBrand";
    public static final String BRAZE_ACTIVE_PAYMENT_TYPES = "activePaymentTypes";

    /**
     * BRAZE_SHARE_BUTTON holds a phrase with a space, and BRAZE_SHARE holds the title-case Share
     * Completed name.
     */
    public static final String BRAZE_SHARE_TYPE = "share_type";
    public static final String BRAZE_SHARE_BUTTON = "share button";
    public static final String BRAZE_SHARE = "Share Completed";
}
