/*
 * Maps animation progress t to 1 + (t - 1)^5, which starts fast and eases out.
 */
package fr.castorflex.android.verticalviewpager;

import android.view.animation.Interpolator;

final class ScrollInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float paramFloat)
    {
        // Example: t = 0.5 gives f = -0.5 and f^5 = -0.03125, so the result is 0.96875; t = 0
        // gives 0 and t = 1 gives 1.
        float f = paramFloat - 1.0F;
        return 1.0F + f * f * f * f * f;
    }
}
