/*
 * TextView that switches to a font loaded from the app's assets, but only when it is built with an
 * attribute set, as in XML inflation. The constructor that takes only a context keeps the default
 * typeface.
 */
package midea.woop.knock.lock.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import midea.woop.knock.lock.R;

public class AdsTextFont extends AppCompatTextView {

    public AdsTextFont(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public AdsTextFont(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    private void applyCustomFont( AttributeSet attrs ) {
        if( attrs != null ) {
            TypedArray ta = getContext().obtainStyledAttributes( attrs, R.styleable.MyTextView );
            // Loads the asset file again on every construction; if the file is missing,
            // createFromAsset throws.
            Typeface customFont = Typeface.createFromAsset( getContext().getAssets(), "Typo Quik Bold_Demo.otf" );
            setTypeface(customFont);
            // Recycled after use because TypedArray instances are pooled.
            ta.recycle();
        }
    }
}
