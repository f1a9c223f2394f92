package midea.woop.knock.lock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import standin.AdService;

public final class TestSupport {

    /** The stand-in service on the port that the tests' MAKSEKURE_SERVICE_URL names; the app sends version 2. */
    public static AdService startService(Path dataDir, String displayAds, int latestVersion) throws Exception {
        // The file names match the names that AdService.hits counts in the tests.
        Files.writeString(dataDir.resolve("display_ads.json"), displayAds);
        Files.writeString(dataDir.resolve("check_version_code.json"), "{\"midea.woop.knock.lock\": " + latestVersion + "}");
        Files.writeString(dataDir.resolve("download_app.json"), "{}");
        // The port is fixed, so every caller must stop the service before the next test starts
        // one.
        AdService service = new AdService(18085, dataDir);
        service.start();
        return service;
    }

    /**
     * place("7", "Hot") gives
     * {"id":"7","ads":[{"name":"Hot","package_name":"com.example.hot","icon":"icons/x.png"}]}.
     * With no names, ads is an empty list.
     */
    public static String place(String id, String... names) {
        StringBuilder ads = new StringBuilder();
        for (String name : names) {
            ads.append(ads.length() == 0 ? "" : ",").append("{\"name\":\"").append(name)
                    .append("\",\"package_name\":\"com.example.").append(name.toLowerCase()).append("\",\"icon\":\"icons/x.png\"}");
        }
        return "{\"id\":\"" + id + "\",\"ads\":[" + ads + "]}";
    }

    /** Volley answers on its own threads and delivers on the main looper. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s. Each round idles the main looper so that queued
        // Volley deliveries run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets replies that must not come have their chance to arrive. */
    public static void settle() throws InterruptedException {
        // A fixed 10 rounds of 50 ms, about half a second, with no condition to end early.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
