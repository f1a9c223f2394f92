/*
 * Re-blurs the activity's background when the user lets go of the blur seek bar. It reads and
 * writes the activity's blurRadius, background and backgroundView fields directly.
 */
package midea.woop.knock.lock.activity;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import midea.woop.knock.lock.utils.BlurImageLoader;

class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SetBlurBackgroundActivity activity;

    BlurSeekBarListener(SetBlurBackgroundActivity activity){
        this.activity=activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The radius is read only when the touch is released, not on every progress change, so the
        // blur runs once per drag.
        activity.blurRadius = activity.blurSeekBar.getProgress();
        // For example, progress 5 blurs the source at size 200 with radius 5, while progress 0
        // shows the original bitmap.
        if(activity.blurRadius > 0) {
            Bitmap blurBitmap = BlurImageLoader.create(activity.getApplicationContext())
                    .setSize(200.0F)
                    .setRadius(activity.blurRadius)
                    .blur(activity.background);
            activity.backgroundView.setImageBitmap(blurBitmap);
        } else {
            activity.backgroundView.setImageBitmap(activity.background);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
