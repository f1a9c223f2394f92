package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdItem {
    /**
     * Fields default to empty strings and become null only if a setter is given null.
     */
    String name = "";
    String packageName = "";
    String iconUrl = "";

    /**
     * The ads which should be displayed.
     */
    public static ArrayList<AdItem> ads = new ArrayList<>();

    /**
     * Sets Ads as a list of {@link AdItem}
     */
    public static void setAds(ArrayList<AdItem> adItemList) {
        // Replaces the shared list reference; anyone holding the old list keeps the old list.
        ads = adItemList;
    }

    /**
     * Returns ads
     *
     * @return ads
     */
    public static ArrayList<AdItem> getAds() {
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

    public void setIconUrl(String url) {
        this.iconUrl = url;
    }
}
