/*
 * The constructor replaces the toggle's arrow drawable with a BadgeDrawerArrowDrawable, and the
 * badge setters are forwarded to it. The drawable draws the normal icon and, when enabled, a
 * circle with centred text over it. Each setter invalidates the drawable, so the next frame shows
 * the change.
 */
package lib.milvik.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer toggle whose hamburger icon can carry a small round badge with a text (a count) at its
 * top right corner.
 */
public class BadgeDrawerToggle extends ActionBarDrawerToggle {

    private final BadgeDrawerArrowDrawable badgeDrawable;

    public BadgeDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                             int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        badgeDrawable = new BadgeDrawerArrowDrawable(toolbar != null ? toolbar.getContext() : activity);
        // Installing the drawable in the constructor means the toggle uses it from the first draw.
        setDrawerArrowDrawable(badgeDrawable);
    }

    public void setBadgeEnabled(boolean enabled) {
        badgeDrawable.setBadgeEnabled(enabled);
    }

    public boolean isBadgeEnabled() {
        return badgeDrawable.isBadgeEnabled();
    }

    public void setBadgeText(String text) {
        badgeDrawable.setBadgeText(text);
    }

    public void setBadgeTextColor(int color) {
        badgeDrawable.setBadgeTextColor(color);
    }

    /** The arrow drawable with the badge drawn over it. */
    static class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect textBounds = new Rect();
        /**
         * The badge starts hidden with empty text until setBadgeEnabled(true) is called.
         */
        private boolean enabled = false;
        private String text = "";

        BadgeDrawerArrowDrawable(Context context) {
            super(context);
            backgroundPaint.setColor(Color.RED);
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The text size is 9 dp converted to pixels; at a density of 2.0 that is 18 px.
            textPaint.setTextSize(context.getResources().getDisplayMetrics().density * 9);
        }

        @Override
        public void draw(Canvas canvas) {
            // The icon is drawn first so the badge paints on top of it.
            super.draw(canvas);
            if (!enabled) {
                return;
            }
            Rect bounds = getBounds();
            // The radius is a quarter of the icon width, and the centre sits one radius in from
            // the top right, so the circle touches the top and right edges. For bounds 48 px wide
            // the radius is 12 and the centre is at (right - 12, top + 12).
            float radius = bounds.width() / 4f;
            float x = bounds.right - radius;
            float y = bounds.top + radius;
            canvas.drawCircle(x, y, radius, backgroundPaint);
            if (text != null && text.length() > 0) {
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                // drawText places text on its baseline, so adding half the measured text height
                // moves the glyphs down to sit roughly centred on the circle's middle.
                canvas.drawText(text, x, y + textBounds.height() / 2f, textPaint);
            }
        }

        void setBadgeEnabled(boolean enabled) {
            // Invalidates only when the value changes, so repeated calls with the same value cause
            // no redraw.
            if (this.enabled != enabled) {
                this.enabled = enabled;
                invalidateSelf();
            }
        }

        boolean isBadgeEnabled() {
            return enabled;
        }

        void setBadgeText(String text) {
            // Null or empty text draws a bare circle, since draw skips the text in that case.
            this.text = text;
            invalidateSelf();
        }

        void setBadgeTextColor(int color) {
            // Replaces the white set in the constructor.
            textPaint.setColor(color);
            invalidateSelf();
        }
    }
}
