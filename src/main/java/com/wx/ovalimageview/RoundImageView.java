/*
 * An ImageView that shows every image it is given, whether set as a bitmap, a drawable or a
 * resource id, as a bitmap wrapped in a RoundDrawable built from the view's border colour, border
 * width and circle flag. Resource ids become drawables, drawables become bitmaps through
 * drawableToBitmap, and setRoundBitmap hands the RoundDrawable to the base class. The constructor
 * reads the three settings from XML attributes before loading any android:src resource, so that
 * image picks them up. The border and circle setters only change fields and apply to the next
 * image set, not to the one already shown.
 */
package com.wx.ovalimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    private int borderColor;
    private int borderWidth;
    private boolean circle = false;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.parseAttributes(context, attrs);
    }

    /**
     * Returns null for a null drawable and the bitmap of a BitmapDrawable. Any other drawable is
     * drawn into a bitmap of its own size, or 1x1 when it has none (a colour, for example).
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if(drawable == null) {
            return null;
        } else if(drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, so the wrapped image shares it with the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds cover the whole bitmap, so the drawable draws across all of it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.round_imageview);
            this.borderColor = a.getColor(R.styleable.round_imageview_border_color, 0);
            // getDimension returns pixels as a float and the cast truncates, so a 2.5px width
            // becomes 2.
            this.borderWidth = (int)a.getDimension(R.styleable.round_imageview_border_width, 0.0F);
            this.circle = a.getBoolean(R.styleable.round_imageview_circle, false);
            // The TypedArray is recycled before setRoundResource runs. Only Error is caught, so an
            // exception such as a missing resource still reaches the caller.
            a.recycle();
            // The android:src reference is read straight from the attributes; -1 means it is
            // absent or not a resource reference, and then no image is loaded here.
            int srcResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
            if(srcResId != -1) {
                this.setRoundResource(srcResId, this.borderColor, this.borderWidth, this.circle);
            }
        } catch (Error error) {
            error.printStackTrace();
        }

    }

    public void setRoundBitmap(Bitmap bitmap, int borderColor, int edgeWidth, boolean circle) {
        // This calls super because this.setImageDrawable is overridden and routes back here, which
        // would recurse without end.
        super.setImageDrawable(new RoundDrawable(bitmap, borderColor, edgeWidth, circle));
    }

    public void setRoundDrawable(Drawable drawable, int borderColor, int edgeWidth, boolean circle) {
        this.setRoundBitmap(drawableToBitmap(drawable), borderColor, edgeWidth, circle);
    }

    public void setRoundResource(int resId, int borderColor, int edgeWidth, boolean circle) {
        // getDrawable throws Resources.NotFoundException for an unknown id.
        this.setRoundDrawable(this.getResources().getDrawable(resId), borderColor, edgeWidth, circle);
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderColor(String borderColor) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse.
        this.borderColor = Color.parseColor(borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // All three overrides use the current border colour, width and circle flag, so those must
        // be set before the image.
        this.setRoundBitmap(bm, this.borderColor, this.borderWidth, this.circle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        this.setRoundDrawable(drawable, this.borderColor, this.borderWidth, this.circle);
    }

    @Override
    public void setImageResource(int resId) {
        this.setRoundResource(resId, this.borderColor, this.borderWidth, this.circle);
    }
}
