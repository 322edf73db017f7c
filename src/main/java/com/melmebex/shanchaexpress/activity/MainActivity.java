package com.melmebex.shanchaexpress.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmebex.shanchaexpress.fragment.BackHandleFragment;
import com.melmebex.shanchaexpress.fragment.QueryTaskFragment;

/**
 * Launcher: shows the home query screen and asks it first on back.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new QueryTaskFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        BackHandleFragment fragment = (BackHandleFragment) getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
