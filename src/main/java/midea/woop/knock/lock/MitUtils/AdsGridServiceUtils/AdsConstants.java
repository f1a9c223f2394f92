/*
 * Holds the request parameter names and the form content type shared by the ad-list and
 * app-download requests.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

public class AdsConstants {

    public static final String DISPLAY_ADS_KEY = "display_ads";

    public static final String PACKAGE_NAME_KEY = "package_name";
    public static final String COUNTRY_KEY = "country";
    public static final String VERSION_CODE_KEY = "version_code";
    public static final String CHECK_VERSION_CODE_KEY = "check_version_code";

    public static final String FROM_PACKAGE_NAME_KEY = "from_package_name";
    public static final String TO_PACKAGE_NAME_KEY = "to_package_name";

    /**
     * Returned by the request classes as their body content type, because their getParams maps are
     * sent URL-encoded.
     */
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

}
