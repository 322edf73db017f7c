/*
 * Shows the couriers from two string arrays. A tap posts the chosen name and code on the default
 * EventBus as a MessageEvent and then closes the list, so whichever subscriber receives it decides
 * what the choice changes.
 */
package com.melmebex.shanchaexpress.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melmebex.shanchaexpress.R;
import com.melmebex.shanchaexpress.eventbus.MessageEvent;
import com.melmebex.shanchaexpress.model.CompanyEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * The courier list. A tap hands the chosen CompanyEntity to the home screen and closes the list.
 */
public class CompanyActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company, "选择快递公司");
        // names and codes pair up by index, so both arrays need the same length and order; a
        // shorter codes array would throw on a tap near its end.
        final String[] names = getResources().getStringArray(R.array.company_names);
        final String[] codes = getResources().getStringArray(R.array.company_codes);
        ListView lvCompany = findViewById(R.id.lv_company);
        lvCompany.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new MessageEvent(new CompanyEntity(names[position], codes[position])));
                finish();
            }
        });
    }
}
