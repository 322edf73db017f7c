/*
 * Connects QueryTaskFragment's fields to the views of its inflated layout. Taps on the query card,
 * company card, more link and clear icon are routed to the fragment's onClick. Those four views
 * are also kept in fields of their own so unbind can detach their listeners. unbind sets every
 * bound field of the fragment to null, removes the four listeners and drops the fragment
 * reference, so it can run only once.
 */
package com.melmebex.shanchaexpress.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmebex.shanchaexpress.R;

public class QueryTaskFragment_ViewBinding implements Unbinder {
  private QueryTaskFragment target;

  /**
   * Clickable views kept for unbind; each is non-null from construction until unbind clears it.
   */
  private View queryView;

  private View companyView;

  private View moreView;

  private View clearView;

  @UiThread
  public QueryTaskFragment_ViewBinding(final QueryTaskFragment target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.mBg_Layout, "field 'mBgLayout'", RelativeLayout.class);
    target.etExpressNum = Utils.findRequiredViewAsType(source, R.id.et_express_num, "field 'etExpressNum'", AppCompatEditText.class);
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    target.ivHomeTopBanner = Utils.findRequiredViewAsType(source, R.id.iv_home_top_banner, "field 'ivHomeTopBanner'", ImageView.class);
    target.ivMidBanner = Utils.findRequiredViewAsType(source, R.id.iv_mid_banner, "field 'ivMidBanner'", ImageView.class);
    target.rvHistoryHome = Utils.findRequiredViewAsType(source, R.id.rv_history_home, "field 'rvHistoryHome'", RecyclerView.class);
    // The view is fetched as a plain View first because it serves two bindings: it is cast for the
    // typed cvQuery field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.cv_query, "field 'cvQuery' and method 'onClick'");
    target.cvQuery = Utils.castView(view, R.id.cv_query, "field 'cvQuery'", CardView.class);
    queryView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on the card
    // reaches onClick once and does not start the result screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_company, "field 'cvCompany' and method 'onClick'");
    target.cvCompany = Utils.castView(view, R.id.cv_company, "field 'cvCompany'", CardView.class);
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvEmpty only gets its field; it has no click binding.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryTaskFragment target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.mBgLayout = null;
    target.etExpressNum = null;
    target.tvExpressCompany = null;
    target.ivHomeTopBanner = null;
    target.ivMidBanner = null;
    target.rvHistoryHome = null;
    target.cvQuery = null;
    target.cvCompany = null;
    target.tvMore = null;
    target.tvEmpty = null;
    target.ivClear = null;

    // Clearing the listeners stops each view from holding the fragment through its anonymous
    // listener after unbind.
    queryView.setOnClickListener(null);
    queryView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
