// Stand-in for SpinKit's RectSprite (com.github.ybq.android.spinkit.sprite.RectSprite): a white
// rectangle drawn in its draw bounds, scaled vertically by its scaleY.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class RectSprite extends Sprite {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RectSprite() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.scale(1f, getScaleY(), drawBounds.centerX(), drawBounds.centerY());
        canvas.drawRect(drawBounds, paint);
        canvas.restore();
    }
}
