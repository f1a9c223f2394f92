package midea.woop.knock.lock.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur: the picture is scaled down to the working size, blurred across and down, and scaled
 * back to its own size.
 */
public class BlurImageLoader {

    private float size;
    private int radius;

    /**
     * The context is unused. A fresh loader has size 0 and radius 0, and size 0 blurs at 1×1.
     */
    public static BlurImageLoader create(Context context) {
        return new BlurImageLoader();
    }

    /**
     * @param size the longest side, in pixels, the picture is blurred at
     */
    public BlurImageLoader setSize(float size) {
        this.size = size;
        return this;
    }

    public BlurImageLoader setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public Bitmap blur(Bitmap source) {
        // Never scales up. For example, size 200 on a 1000×500 picture gives scale 0.2 and a
        // 200×100 working copy.
        float scale = Math.min(1f, size / Math.max(source.getWidth(), source.getHeight()));
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        int[] pixels = new int[width * height];
        Bitmap.createScaledBitmap(source, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
        // Across first, then down, each pass working on the result of the one before.
        pixels = blurPass(blurPass(pixels, width, height, true), width, height, false);
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(blurred, source.getWidth(), source.getHeight(), true);
    }

    /**
     * Averages each pixel with the radius pixels on both sides of it along one direction; the
     * edge pixels stand in for those past the border.
     */
    private int[] blurPass(int[] source, int width, int height, boolean across) {
        int[] result = new int[source.length];
        int length = across ? width : height;
        int lines = across ? height : width;
        // Pixels in one window; radius 2 averages 5.
        int count = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int alpha = 0, red = 0, green = 0, blue = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Clamps to the line, so near a border the edge pixel counts several times.
                    // For example, i=0 with radius 2 reads pixels 0, 0, 0, 1, 2.
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int pixel = across ? source[line * width + j] : source[j * width + line];
                    // The unsigned shift keeps alpha in 0–255; a signed shift would turn opaque
                    // pixels negative.
                    alpha += pixel >>> 24;
                    red += (pixel >> 16) & 0xff;
                    green += (pixel >> 8) & 0xff;
                    blue += pixel & 0xff;
                }
                // Integer division rounds down. Each channel stays in 0–255, so the shifted parts
                // never overlap.
                result[across ? line * width + i : i * width + line] =
                        (alpha / count) << 24 | (red / count) << 16 | (green / count) << 8 | blue / count;
            }
        }
        return result;
    }
}
