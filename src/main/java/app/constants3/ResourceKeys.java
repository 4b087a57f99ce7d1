/*
 * Holds shared string constants in one class: intent action names, bundle and map keys, log and
 * error message text, SQL statement prefixes and class or field names used by reflection. Callers
 * read them by field instead of repeating the literals. The fields are public static but not
 * final, so they are not compile-time constants: callers read them at run time, and any code may
 * reassign one, which every later reader then sees.
 */
package app.constants3;

public class ResourceKeys {
	/**
	 * The system battery status broadcast action, spelled out so it can be matched against an
	 * intent's action string.
	 */
	public static String BATTERY_CHANGED_ACTION = "android.intent.action.BATTERY_CHANGED";
	public static String TOKEN_USABLE_METHOD = "getTokenRefactor__account_data_service_tokenAPI_usable";
	public static String FAILURE_PERCENTAGE_EJECTION_KEY="failurePercentageEjection";
	public static String ADAPTER_VIDEO_PAUSE_MESSAGE = "Adapter called onVideoPause.";
	public static String HD_KEY = "h_d";
	public static String EMPTY_STRING = "";
	public static String SCRAMBLED_TEXT = "pfcg[`hc";
	public static String UPLOAD_CLIENT_MESSAGE = "Upload called in the client side when service should be used";
	public static String FIRST_LINE_KEY = "firstline";
	public static String BANNER_SIGNAL_IMPL_NAME = "BannerSignalCommunicationImpl";
	public static String EMAIL_TYPE = "EMAIL";
	/**
	 * Starts and ends with a space so it can sit between a type name and a class name in a built
	 * message.
	 */
	public static String PRIMITIVE_CLASS_MESSAGE = " does not support primitive class ";
	public static String PERMISSION_CHECK_ERROR = "ERROR_CHECKING_PERMISSION";
	public static String EMPTY_TEXT = "";
	/**
	 * The field name that non-static inner classes use for their enclosing instance, for finding
	 * that field by reflection.
	 */
	public static String OUTER_INSTANCE_FIELD = "this$0";
	public static String PLID_KEY="plid";
	/**
	 * A class name as a string, so it can be compared with Class.getName() results without a class
	 * literal.
	 */
	public static String CLONEABLE_CLASS_NAME = "java.lang.Cloneable";
	public static String INVISIBLE_VISIBILITY = "INVISIBLE";
	public static String FETCH_OPTIMISED_MESSAGE = "Fetch is optimised and does not make a 2nd api call ";
	public static String CLOSE_PAREN = ")";
	public static String INVALID_STORAGE_TYPE = "INVALID_STORAGETYPE";
	public static String RID_N_KEY = "rid_n";
	public static String OPEN_STATE = "Open";
	/**
	 * Together with MESSAGE_PREFIX, COMMA_SEPARATOR and CLOSE_PAREN, a fragment for building
	 * toString-style text piece by piece.
	 */
	public static String NAME_PREFIX = " (name=";
	public static String VALUE_KEY = "value";
	public static String IMAGE_TYPE = "IMAGE";
	public static String COLON_SEPARATOR = ": ";
	public static String ZZE_KEY = "zze";
	/**
	 * Begins with an underscore so it can be appended straight onto a base key.
	 */
	public static String PLATFORM_SUFFIX = "_platform";
	public static String INTEGRITY_TOKEN_TYPE="INTEGRITY_ACCESS_TOKEN";
	public static String SOCIAL_CONTEXT_KEY = "social_context";
	public static String VIEW_KEY = "view";
	public static String CRASH_LIMIT_ALL_KEY = "crash_limit_all";
	public static String UNIT_SETTING_KEY = "unitSetting";
	public static String PREMIUM_BUNDLE_KEY = "bundle_should_open_premium";
	public static String ON_RESPONSE_METHOD = "onResponse";
	public static String MESSAGE_PREFIX = ", message='";

	public static String COMMA_SEPARATOR = ", ";
	public static String ZZJ_KEY = "zzj";
	public static String DROP_CONTEXTS_INDEX_SQL = "DROP INDEX contexts_backend_priority";
	public static String SHOW_ACTION = "show";
	public static String APP_ID_MISSING_MESSAGE="ApplicationId must be set.";
	public static String CRASHLYTICS_USER_AGENT = "Crashlytics Android SDK/18.4.1";
	public static String TG_TYPE = "TG";
	public static String PADDING_TOP_KEY = "paddingTop";
	public static String AD_UNIT_ID_NULL_MESSAGE = "Ad unit ID should not be null for NativeAdLoader.";
	public static String INDEX_SEPARATOR = " index - ";
	public static String ALTERNATIVE_BILLING_RESULT_RECEIVER_KEY = "alternative_billing_only_dialog_result_receiver";
	public static String REASON_KEY = "reason";
	public static String AEAD_KEY_TYPE_MESSAGE = ". Only Tink AEAD key types are supported.";
	/**
	 * Ends with a space so a trigger name can be appended directly, giving "DROP TRIGGER IF EXISTS
	 * " followed by the name.
	 */
	public static String DROP_TRIGGER_SQL = "DROP TRIGGER IF EXISTS ";
	public static String OTHER_KEY = "other";
}
