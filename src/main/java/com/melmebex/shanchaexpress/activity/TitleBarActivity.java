/*
 * Gives subclasses one call that inflates a layout, sets its title text and makes the back area
 * finish the screen.
 */
package com.melmebex.shanchaexpress.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.melmebex.shanchaexpress.R;

/**
 * A screen under the shared title bar (layout title_bar): ll_back closes it.
 */
public abstract class TitleBarActivity extends AppCompatActivity {

    /**
     * The layout must contain tv_title and ll_back; if either is missing, findViewById returns
     * null and this call throws.
     */
    protected void setContentView(int layoutResID, String title) {
        setContentView(layoutResID);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
