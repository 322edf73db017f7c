/*
 * Shows stored query history as RecyclerView rows and turns taps into actions. A tap opens the
 * result screen for that parcel. A long press asks for confirmation, then deletes the entry from
 * storage and from the list, and broadcasts an event so other listeners can reload. The list is
 * assigned, not copied, so removeItem shrinks the caller's list as well. setData swaps the list
 * and redraws every row.
 */
package com.melmebex.shanchaexpress.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.shanchaexpress.R;
import com.melmebex.shanchaexpress.activity.ResultActivity;
import com.melmebex.shanchaexpress.database.History;
import com.melmebex.shanchaexpress.eventbus.MessageEvent;
import com.melmebex.shanchaexpress.model.SearchInfo;
import com.melmebex.shanchaexpress.util.DateTimeUtil;
import com.melmebex.shanchaexpress.utils.DataManager;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * data may be null, in which case getItemCount reports zero rows.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private List<History> data;
    private Context mContext;

    public HistoryAdapter(Context context, List<History> data) {
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params but attachToRoot is false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_history, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    public void setData(List<History> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException.
     * notifyItemRemoved then plays the removal animation and shifts the later rows up.
     */
    public void removeItem(final int position) {
        data.remove(position);
        notifyItemRemoved(position);//移除对应动画
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // Only an is_check of exactly "0" shows the unchecked label. Any other value, null
        // included, shows the checked label.
        String isCheck = TextUtils.equals(data.get(position).getIs_check(), "0")
                ? mContext.getString(R.string.uncheck)
                : mContext.getString(R.string.ischeck);
        viewHolder.tvIsCheck.setText(isCheck);
        String remark = data.get(position).getRemark();
        // With no remark, the title is the company name and the second line is the tracking
        // number. With a remark such as "gift", the remark becomes the title and the second line
        // reads company name, a space, then the number.
        if (TextUtils.isEmpty(remark)) {
            viewHolder.tvName.setText(data.get(position).getCompany_name());
            viewHolder.tvPostId.setText(data.get(position).getPost_id());
        } else {
            viewHolder.tvName.setText(remark);
            viewHolder.tvPostId.setText(data.get(position).getCompany_name()
                    .concat(" ")
                    .concat(data.get(position).getPost_id()));
        }
        // The avatar text is the company name itself.
        viewHolder.mTvExpressAvatar.setText(data.get(position).getCompany_name());
        // If getPastDate throws for this date, the row falls back to formatDatetoString for the
        // same query time, so the time field is never left unset.
        try {
            viewHolder.tvTime.setText(DateTimeUtil.getPastDate(new Date(data.get(position).getQuery_time())));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tvTime.setText(DateTimeUtil.formatDatetoString(new Date(data.get(position).getQuery_time())));
        }
        viewHolder.tvExpressLastInfo.setText(data.get(position).getLast_info());
        // The position is read through getAdapterPosition at click time rather than captured at
        // bind time, so the tap still hits the right entry after earlier rows were removed and the
        // rest shifted.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the query from the stored row: company_param becomes the code and
                // company_icon becomes the logo.
                SearchInfo searchInfo = new SearchInfo();
                searchInfo.setPost_id(data.get(viewHolder.getAdapterPosition()).getPost_id());
                searchInfo.setCode(data.get(viewHolder.getAdapterPosition()).getCompany_param());
                searchInfo.setName(data.get(viewHolder.getAdapterPosition()).getCompany_name());
                searchInfo.setLogo(data.get(viewHolder.getAdapterPosition()).getCompany_icon());
                ResultActivity.start(mContext, searchInfo);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no ordinary click follows it.
                new AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.tips))
                        .setMessage(mContext.getString(R.string.sure_delete_history))
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Storage is deleted first, while the entry is still in the list
                                // for the post id lookup; then the row is removed. The
                                // "updateDataBase" event lets subscribers such as the home
                                // fragment reload their copy.
                                DataManager.getInstance().deleteById(data.get(viewHolder.getAdapterPosition()).getPost_id());
                                removeItem(viewHolder.getAdapterPosition());
                                EventBus.getDefault().post(new MessageEvent("updateDataBase"));
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, so they can be used as soon as
     * the holder exists.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvExpressAvatar)
        TextView mTvExpressAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_post_id)
        TextView tvPostId;
        @BindView(R.id.tv_is_check)
        TextView tvIsCheck;
        @BindView(R.id.tv_express_last_info)
        TextView tvExpressLastInfo;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
