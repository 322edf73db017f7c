/*
 * Starts the home screen with native graphics, writes the text of each visible TextView to
 * standard output and draws the whole window into a PNG file.
 */
package com.melmebex.shanchaexpress;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmebex.shanchaexpress.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (mvn -q test -Dtest=Launch), prints the home screen's texts and saves it to
 * target/launch.png. Plain mvn test skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value of 100 has no effect; the target directory must
        // already exist or the stream throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launch.png"));
    }

    /**
     * Walks depth-first: a visible TextView prints its text, or its hint in parentheses when
     * empty, and then the children of any ViewGroup follow in order.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.length() > 0 ? text.getText() : "(" + text.getHint() + ")");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
