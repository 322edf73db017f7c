/*
 * Lists every row DataManager holds, newest first, through HistoryAdapter under the shared title
 * bar.
 */
package com.melmebex.shanchaexpress.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melmebex.shanchaexpress.R;
import com.melmebex.shanchaexpress.adapter.HistoryAdapter;
import com.melmebex.shanchaexpress.utils.DataManager;

/**
 * Every saved query, newest first.
 */
public class HistoryActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history, "历史记录");
        RecyclerView rvHistory = findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // The history is read once, on the main thread, when the screen is created; an empty table
        // gives an empty list, never null.
        rvHistory.setAdapter(new HistoryAdapter(this, DataManager.getInstance().getHistoryList()));
    }
}
