/*
 * TextView that, when built with an attribute set, applies a font from the app's assets and
 * underlines its whole current text with an UnderlineSpan. The constructor that takes only a
 * context does neither.
 */
package midea.woop.knock.lock.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import midea.woop.knock.lock.R;

public class UnderlineTextView extends TextView {

    public UnderlineTextView(Context context) {
        super(context);
        applyCustomFont(null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    private void applyCustomFont( AttributeSet attrs ) {
        if( attrs != null ) {
            TypedArray ta = getContext().obtainStyledAttributes( attrs, R.styleable.MyTextView );
            Typeface customFont = Typeface.createFromAsset( getContext().getAssets(), "Typo Quik Bold_Demo.otf" );
            setTypeface(customFont);
            // Underlines only the text present at construction, such as text set in XML; text set
            // later through setText is not underlined.
            applyUnderline();
            ta.recycle();
        }
    }

    private void applyUnderline(){
        SpannableString content = new SpannableString(getText());
        // The span runs from 0 to length, so empty text gets an empty span and nothing visibly
        // changes.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        setText(content);
    }
}
