/*
 * Takes a SearchInfo from the intent, shows its company and number, then queries the tracking
 * service on a worker thread. On a status of 200 it turns the JSON data array into trace lines and
 * saves a History row keyed by the number. It then fills the status and list on the UI thread and
 * posts "updateDataBase" so other screens reload. Anything else ends in a warning toast.
 */
package com.melmebex.shanchaexpress.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmebex.shanchaexpress.R;
import com.melmebex.shanchaexpress.database.History;
import com.melmebex.shanchaexpress.eventbus.MessageEvent;
import com.melmebex.shanchaexpress.model.SearchInfo;
import com.melmebex.shanchaexpress.utils.DataManager;

import es.dmoral.toasty.Toasty;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the tracking service (string query_url) about one shipment, shows its traces and saves
 * the query to the history.
 */
public class ResultActivity extends TitleBarActivity {

    /**
     * Set in onCreate before the worker thread starts, which only reads it.
     */
    private SearchInfo searchInfo;

    /**
     * The only way in that supplies the extra onCreate casts; without it searchInfo is null and
     * onCreate throws.
     */
    public static void start(Context context, SearchInfo searchInfo) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("search_info", searchInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result, "查询结果");
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        ((TextView) findViewById(R.id.tv_company)).setText(searchInfo.getName());
        ((TextView) findViewById(R.id.tv_number)).setText(searchInfo.getPost_id());
        // Network calls on the main thread throw NetworkOnMainThreadException, so the request runs
        // on a plain thread and hands view work back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                query();
            }
        }).start();
    }

    /** Off the main thread. Any answer but status 200 shows a warning and saves nothing. */
    private void query() {
        String message;
        try {
            // Both values are URL-encoded, so a number containing spaces or ampersands still
            // reaches postid intact.
            URL url = new URL(getString(R.string.query_url) + "?type=" + URLEncoder.encode(searchInfo.getCode(), "UTF-8")
                    + "&postid=" + URLEncoder.encode(searchInfo.getPost_id(), "UTF-8"));
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            JSONObject answer = new JSONObject(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
            message = answer.optString("message");
            // optString gives an empty string when status is missing, which falls through to the
            // warning with the service's message.
            if ("200".equals(answer.optString("status"))) {
                JSONArray data = answer.getJSONArray("data");
                final String isCheck = answer.optString("ischeck");
                final String[] traces = new String[data.length()];
                for (int i = 0; i < traces.length; i++) {
                    traces[i] = data.getJSONObject(i).optString("time") + "\n" + data.getJSONObject(i).optString("context");
                }
                // remark stays null and last_info is the context of the first element of data; an
                // empty data array throws here and ends in the failure warning instead.
                DataManager.getInstance().saveHistory(new History(searchInfo.getPost_id(), searchInfo.getCode(),
                        searchInfo.getName(), searchInfo.getLogo(), isCheck, null,
                        data.getJSONObject(0).optString("context"), System.currentTimeMillis()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) findViewById(R.id.tv_status)).setText(TextUtils.equals(isCheck, "0") ? R.string.uncheck : R.string.ischeck);
                        ((ListView) findViewById(R.id.lv_trace)).setAdapter(new ArrayAdapter<>(
                                ResultActivity.this, android.R.layout.simple_list_item_1, traces));
                    }
                });
                EventBus.getDefault().post(new MessageEvent("updateDataBase"));
                return;
            }
        } catch (Exception e) {
            message = "查询失败：" + e.getMessage();
        }
        final String warning = message;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toasty.warning(ResultActivity.this, warning, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
