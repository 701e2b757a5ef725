// Stand-in for SpinKit's RectSprite (shipped as c.e.a.a.a.b.c): a white rectangle drawn in its
// draw bounds, scaled vertically by l.
package c.e.a.a.a.b;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class c_2 extends q {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c_2() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.scale(1f, l, drawBounds.centerX(), drawBounds.centerY());
        canvas.drawRect(drawBounds, paint);
        canvas.restore();
    }
}
