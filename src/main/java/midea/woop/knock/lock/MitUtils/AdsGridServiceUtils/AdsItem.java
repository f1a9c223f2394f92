package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * Holds one ad entry's name, package name and icon URL, each starting as the empty string. It also
 * keeps a static ad list that the whole process shares.
 */
public class AdsItem {
    String name = "";
    String packageName = "";
    String iconUrl = "";

    /**
     * The ads which should be displayed.
     */
    public static ArrayList<AdsItem> ads = new ArrayList<>();

    /**
     * Sets Ads as a list of {@link AdsItem}
     */
    public static void setAds(ArrayList<AdsItem> adItemList) {
        // Replaces the shared list reference, not its contents, so code still holding the old list
        // does not see the new one.
        ads = adItemList;
    }

    /**
     * Returns ads
     *
     * @return ads
     */
    public static ArrayList<AdsItem> getAds() {
        return ads;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Stores into iconUrl, the field that getIconUrl returns.
     */
    public void setIcon(String url) {
        this.iconUrl = url;
    }
}
