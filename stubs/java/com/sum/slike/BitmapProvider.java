// Stand-in for SuperLike (com.sum.slike), written from this app's callers.
// Provider hands SuperLikeLayout the bitmaps it throws; Builder makes one from drawable ids.
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class BitmapProvider {

    /**
     * Only getRandomBitmap is declared here; SuperLike's Provider also supplies the number and
     * level bitmaps for its combo display.
     */
    public interface Provider {
        /** One of the provider's bitmaps, picked at random. */
        Bitmap getRandomBitmap();
    }

    public static class Builder {
        private final Context context;
        private int[] drawableArray;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawableArray(int[] drawableArray) {
            this.drawableArray = drawableArray;
            return this;
        }

        public Provider build() {
            return new DefaultProvider(context, drawableArray);
        }
    }

    private static class DefaultProvider implements Provider {
        private final Context context;
        private final int[] drawableArray;
        private final Bitmap[] cache;
        private final Random random = new Random();

        DefaultProvider(Context context, int[] drawableArray) {
            this.context = context;
            this.drawableArray = drawableArray;
            this.cache = new Bitmap[drawableArray.length];
        }

        @Override
        public Bitmap getRandomBitmap() {
            int i = random.nextInt(drawableArray.length);
            if (cache[i] == null) cache[i] = toBitmap(ContextCompat.getDrawable(context, drawableArray[i]));
            return cache[i];
        }

        private Bitmap toBitmap(Drawable drawable) {
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int fallback = (int) (32 * context.getResources().getDisplayMetrics().density);
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
    }
}
