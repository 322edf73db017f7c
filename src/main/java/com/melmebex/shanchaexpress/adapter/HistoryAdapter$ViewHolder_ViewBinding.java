/*
 * Binds the six text views of a history row holder by finding each one by resource id in the row
 * view and casting it to TextView. unbind releases them again. The constructor fills every field
 * before any of them is read. unbind drops the holder reference first, so a second call throws
 * instead of clearing twice.
 */
package com.melmebex.shanchaexpress.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.shanchaexpress.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. Setting it to null in unbind marks the binding as cleared.
   */
  private HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // row layout, so every id used here must exist in view_holder_history.
    target.mTvExpressAvatar = Utils.findRequiredViewAsType(source, R.id.mTvExpressAvatar, "field 'mTvExpressAvatar'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPostId = Utils.findRequiredViewAsType(source, R.id.tv_post_id, "field 'tvPostId'", TextView.class);
    target.tvIsCheck = Utils.findRequiredViewAsType(source, R.id.tv_is_check, "field 'tvIsCheck'", TextView.class);
    target.tvExpressLastInfo = Utils.findRequiredViewAsType(source, R.id.tv_express_last_info, "field 'tvExpressLastInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already null and throws rather than succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExpressAvatar = null;
    target.tvName = null;
    target.tvPostId = null;
    target.tvIsCheck = null;
    target.tvExpressLastInfo = null;
    target.tvTime = null;
  }
}
