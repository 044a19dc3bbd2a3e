package com.tencent.grobot.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.tencent.grobot.common.ViewUtils;

/**
 * A title bar's background: a gradient from the background colour to the gradient colour, a band
 * of the shadow colour along the bottom edge, and above it a thin line when showLine is set.
 */
public class TopBgDrawable extends Drawable {
    private static final int LINE_COLOR = 0x33000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int background;
    private final int gradient;
    private final int shadow;
    private final boolean showLine;
    private final int shadowHeight;
    private final int lineHeight;
    private Shader shader;

    private TopBgDrawable(Builder builder) {
        background = builder.background;
        gradient = builder.gradient;
        shadow = builder.shadow;
        showLine = builder.showLine;
        shadowHeight = ViewUtils.dip2px(builder.context, 2);
        lineHeight = Math.max(1, ViewUtils.dip2px(builder.context, 0.5f));
    }

    /** The gradient depends only on the bounds, so it is made when they change, not on each draw. */
    @Override
    protected void onBoundsChange(Rect bounds) {
        shader = new LinearGradient(bounds.left, 0, bounds.right, 0, background, gradient,
                Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int shadowTop = bounds.bottom - shadowHeight;
        paint.setShader(shader);
        canvas.drawRect(bounds.left, bounds.top, bounds.right, shadowTop, paint);
        paint.setShader(null);
        paint.setColor(shadow);
        canvas.drawRect(bounds.left, shadowTop, bounds.right, bounds.bottom, paint);
        if (showLine) {
            paint.setColor(LINE_COLOR);
            canvas.drawRect(bounds.left, shadowTop - lineHeight, bounds.right, shadowTop, paint);
        }
    }

    /** The bar keeps its own colours: alpha and colour filters are not applied. */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final Context context;
        private int background;
        private int gradient;
        private int shadow;
        private boolean showLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder background(int color) {
            background = color;
            return this;
        }

        public Builder gradient(int color) {
            gradient = color;
            return this;
        }

        public Builder shadow(int color) {
            shadow = color;
            return this;
        }

        public Builder showLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        public TopBgDrawable build() {
            return new TopBgDrawable(this);
        }
    }
}
