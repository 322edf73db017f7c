/*
 * Home-screen fragment that takes a tracking number and a company, starts the result screen with
 * them, and lists at most four recent history entries. The company arrives as a CompanyEntity in
 * an EventBus message. An "updateDataBase" message re-reads storage and refreshes the shortened
 * list. Event registration happens in onResume and ends in onDestroyView. onCreateView binds the
 * views and then calls initEvent, which relies on mContext already being set by onAttach.
 */
package com.melmebex.shanchaexpress.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melmebex.shanchaexpress.R;
import com.melmebex.shanchaexpress.activity.CompanyActivity;
import com.melmebex.shanchaexpress.activity.HistoryActivity;
import com.melmebex.shanchaexpress.activity.ResultActivity;
import com.melmebex.shanchaexpress.adapter.HistoryAdapter;
import com.melmebex.shanchaexpress.database.History;
import com.melmebex.shanchaexpress.eventbus.MessageEvent;
import com.melmebex.shanchaexpress.model.CompanyEntity;
import com.melmebex.shanchaexpress.model.SearchInfo;
import com.melmebex.shanchaexpress.utils.DataManager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QueryTaskFragment extends BackHandleFragment implements View.OnClickListener {

    private static final String TAG = QueryTaskFragment.class.getSimpleName();
    /**
     * Handle from ButterKnife.bind. Once onDestroyView calls unbind, every bound view field is
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mBg_Layout)
    RelativeLayout mBgLayout;
    @BindView(R.id.et_express_num)
    AppCompatEditText etExpressNum;
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.iv_home_top_banner)
    ImageView ivHomeTopBanner;
    @BindView(R.id.iv_mid_banner)
    ImageView ivMidBanner;
    @BindView(R.id.rv_history_home)
    RecyclerView rvHistoryHome;
    @BindView(R.id.cv_query)
    CardView cvQuery;
    @BindView(R.id.cv_company)
    CardView cvCompany;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    private Context mContext;
    private HistoryAdapter adapter;
    /**
     * Company chosen through the event bus; its getNo value becomes the query code. It stays null
     * until such an event arrives.
     */
    private CompanyEntity currentCompanyEntity;
    private ProgressDialog progressDialog;
    /**
     * After trimming, this is a subList view backed by the list DataManager returned, not a
     * separate copy.
     */
    private List<History> historyList = new ArrayList<>();

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_querytask, null);
        unbinder = ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs every time the fragment returns. The isRegistered check stops a repeat
        // resume from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stores the context used for the adapter, decoration, toasts and dialog. onAttach runs before
     * onCreateView, so initEvent finds it set.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initEvent() {
        llBack.setVisibility(View.GONE);
        tvTitle.setText("闪查快递");
        // For example, seven stored entries show entries 0 to 3, while four or fewer show all of
        // them. The event handler applies the same rule.
        historyList = DataManager.getInstance().getHistoryList();
        if (historyList != null && historyList.size() > 4) {
            historyList = historyList.subList(0, 4);//取前4条数据
        }
        adapter = new HistoryAdapter(mContext, historyList);
        rvHistoryHome.setLayoutManager(new LinearLayoutManager(mContext));
        //给RecyclerView添加ItemDecoration修饰，这个例子给每个item设置一个底部间隔
        rvHistoryHome.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every row, the last included, gets the same bottom gap taken from the
                // history_item_margin dimension.
                outRect.bottom = mContext.getResources().getDimensionPixelSize(R.dimen.history_item_margin);
            }
        });
        rvHistoryHome.setAdapter(adapter);
        // The empty label shows only when the trimmed list has no entries.
        tvEmpty.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
        etExpressNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon becomes INVISIBLE rather than GONE, so it keeps its space and the
                // input field does not shift as typing starts or stops.
                if (editable.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.cv_query, R.id.cv_company, R.id.iv_clear, R.id.tv_more})
    public void onClick(View v) {
        // One Intent serves every branch; each branch sets its own target class before starting
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_clear:
                etExpressNum.setText("");
                break;
            case R.id.cv_query:
                String expressNum = etExpressNum.getText().toString().trim();
                String comName = tvExpressCompany.getText().toString().trim();
                // The company is checked only when the number is present, so at most one warning
                // appears per tap.
                if (expressNum.isEmpty()) {
                    Toasty.warning(mContext, "请填写正确的快递单号", Toast.LENGTH_SHORT).show();
                } else if (comName.isEmpty()) {
                    Toasty.warning(mContext, "请填写正确的快递公司", Toast.LENGTH_SHORT).show();
                }
                // The search starts only when both fields are non-empty. The company name fills
                // both the name and the logo.
                if (!expressNum.isEmpty() && !comName.isEmpty()) {
                    SearchInfo searchInfo = new SearchInfo();
                    searchInfo.setPost_id(expressNum);
                    searchInfo.setName(comName);
                    searchInfo.setLogo(comName);
                    // The code comes from the last CompanyEntity received by onMessageEvent.
                    searchInfo.setCode(currentCompanyEntity.getNo());
                    intent.setClass(mContext, ResultActivity.class);
                    intent.putExtra("search_info", searchInfo);
                    startActivity(intent);
                }
                break;
            case R.id.cv_company:
                intent.setClass(mContext, CompanyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_more:
                intent.setClass(mContext, HistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread because it updates views. A CompanyEntity payload sets the displayed
     * company. A payload whose string is "updateDataBase", as HistoryAdapter posts after a delete,
     * re-reads storage, trims to four, swaps the adapter data and updates the empty label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getObject() instanceof CompanyEntity) {
            currentCompanyEntity = (CompanyEntity) event.getObject();
            tvExpressCompany.setText(currentCompanyEntity.getCom());
        } else if (event.getObject().toString().equals("updateDataBase")) {
            historyList = DataManager.getInstance().getHistoryList();
            if (historyList != null && historyList.size() > 4) {
                historyList = historyList.subList(0, 4);//只显示前4条数据
            }
            adapter.setData(historyList);
            tvEmpty.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind keeps any event from arriving after the view fields have
        // been set to null.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * 开启进度条
     */
    public void showProgress() {
        // The dialog is built on first use and reused afterwards; touches outside it do not
        // dismiss it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("正在查询......");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    public void hideProgress() {
        // Does nothing if showProgress has never been called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
