// Stand-in for SuperLike (com.sum.slike), written from this app's callers.
// A transparent overlay: launch(x, y) throws a few bitmaps from the provider up and out from
// that point; they fall back and fade out over 800 ms.
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SuperLikeLayout extends View {

    private static final long DURATION = 800;
    private static final int COUNT = 6;

    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private BitmapProvider.Provider provider;

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProvider(BitmapProvider.Provider provider) {
        this.provider = provider;
    }

    /**
     * This stub throws a fixed six bitmaps on each call and shows no combo. SuperLike also counts
     * quick repeated launches and draws a number and level text for them.
     */
    public void launch(int x, int y) {
        if (provider == null) return;
        float speed = 300 * getResources().getDisplayMetrics().density; // px per second
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < COUNT; i++) {
            double angle = Math.toRadians(-150 + random.nextInt(120)); // upwards fan
            float v = speed * (0.6f + random.nextFloat() * 0.4f);
            particles.add(new Particle(provider.getRandomBitmap(), x, y,
                    (float) (Math.cos(angle) * v), (float) (Math.sin(angle) * v), now));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float gravity = 600 * getResources().getDisplayMetrics().density;
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            float t = (now - p.start) / 1000f;
            if (t * 1000 >= DURATION) {
                it.remove();
                continue;
            }
            float px = p.x + p.vx * t;
            float py = p.y + p.vy * t + gravity * t * t / 2;
            paint.setAlpha((int) (255 * (1 - t * 1000 / DURATION)));
            canvas.drawBitmap(p.bitmap, px - p.bitmap.getWidth() / 2f, py - p.bitmap.getHeight() / 2f, paint);
        }
        if (!particles.isEmpty()) postInvalidateOnAnimation();
    }

    private static class Particle {
        final Bitmap bitmap;
        final float x, y, vx, vy;
        final long start;

        Particle(Bitmap bitmap, float x, float y, float vx, float vy, long start) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.start = start;
        }
    }
}
