/*
 * Draws its children into an offscreen layer and, while its ValueAnimator runs, paints a moving
 * white gradient band over them. startShimmerAnimation builds one looping animator. Each frame
 * stores the 0 to 1 value in progress and invalidates, and dispatchDraw turns progress into the
 * band's position along the angle's direction. Detaching from the window cancels the animator and
 * clears it, so a later start builds a new one.
 */
package midea.woop.knock.lock.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Sweeps a light band over its children while the animation runs.
 */
public class ShimmerFrameLayout extends FrameLayout {

    public enum RotationAngle {
        /** The band moves upwards. */
        CW_270(270);

        /**
         * Angle in degrees. dispatchDraw turns it into the band's direction of travel.
         */
        final int degrees;

        RotationAngle(int degrees) {
            this.degrees = degrees;
        }
    }

    public enum MaskShape {
        /** A straight band across the layout. */
        LINEAR
    }

    private RotationAngle angle = RotationAngle.CW_270;
    private MaskShape maskShape = MaskShape.LINEAR;
    private final Paint maskPaint = new Paint();
    private ValueAnimator animator;
    private float progress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears FrameLayout's default flag that lets the system skip this view's own drawing.
        setWillNotDraw(false);
        // Lights up only the pixels the children have drawn.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void setAngle(RotationAngle angle) {
        this.angle = angle;
        invalidate();
    }

    public void setMaskShape(MaskShape maskShape) {
        this.maskShape = maskShape;
        invalidate();
    }

    public void startShimmerAnimation() {
        // A second call keeps the running animator, so the band does not get a second update
        // listener.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no animator the children are drawn plainly, and a zero-sized view has no area to
        // shade.
        if (animator == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The separate layer makes SRC_ATOP blend only with the children's pixels, not with
        // whatever is behind this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // Clockwise degrees on screen, where y grows downwards: 270 points up.
        double radians = Math.toRadians(angle.degrees);
        float dx = (float) Math.cos(radians);
        float dy = (float) Math.sin(radians);
        // For CW_270, dx is about 0 and dy is -1. On a 300 by 900 view, band is 300 and travel is
        // 1200, so centerY runs from 1050 at progress 0 to -150 at progress 1, and the band moves
        // up.
        float band = Math.abs(dx) * getWidth() / 3f + Math.abs(dy) * getHeight() / 3f;
        float travel = Math.abs(dx) * getWidth() + Math.abs(dy) * getHeight() + band;
        float centerX = getWidth() / 2f + dx * travel * (progress - 0.5f);
        float centerY = getHeight() / 2f + dy * travel * (progress - 0.5f);
        if (maskShape == MaskShape.LINEAR) {
            // Gradient stops are transparent white, then white at 0xAA alpha, then transparent
            // again across twice the band's length. CLAMP keeps everything outside that span
            // transparent.
            maskPaint.setShader(new LinearGradient(centerX - dx * band, centerY - dy * band,
                    centerX + dx * band, centerY + dy * band,
                    new int[]{0x00FFFFFF, 0xAAFFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        // Restoring the layer composites the children together with the band onto the real canvas.
        canvas.restoreToCount(layer);
    }
}
