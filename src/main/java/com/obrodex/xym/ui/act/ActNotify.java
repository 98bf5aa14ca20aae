/*
 * Shows stored push notifications in a list. setUpViews shows a loading dialog and reads the
 * notifications from PushNotifyDao on a background thread. The result goes to showData or
 * showEmpty, which post to the main-thread handler with a one-second delay, dismiss the dialog,
 * and then either fill list and attach a new Adapter or reveal the empty view. The Adapter reads
 * rows from that shared list and reuses row views through ViewHolder tags.
 */
package com.obrodex.xym.ui.act;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrodex.xym.R;
import com.obrodex.xym.bean.PushNotify;
import com.obrodex.xym.dao.PushNotifyDao;
import com.obrodex.xym.ui.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActNotify extends BaseActivity {

    private List<PushNotify> list;
    private LoadingDialog loadingDialog;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it
     * touch views on that thread.
     */
    private Handler handler = new Handler();

    @InjectView(R.id.rl_empty)
    ViewGroup emptyView;

    @InjectView(R.id.lv)
    ListView lv;

    @Override
    protected int getLayoutId() {
        return R.layout.act_notify;
    }

    @Override
    protected void setUpViews() {
        list = new ArrayList<PushNotify>();
        loadingDialog = new LoadingDialog(act);
        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PushNotify> datas = PushNotifyDao.getInstance().getNotifies();
                // The read runs off the main thread. Only the posted runnables touch views, and a
                // non-empty result chooses the list over the empty view.
                if (datas.size() > 0) {
                    showData(datas);
                } else {
                    showEmpty();
                }
            }
        }).start();
    }

    private void showData(final List<PushNotify> datas) {
        // The 1000 ms delay keeps the loading dialog up for one more second after loading has
        // finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                list.clear();
                list.addAll(datas);
                // A fresh Adapter is set on the list, replacing any earlier one.
                adapter = new Adapter();
                lv.setAdapter(adapter);
            }
        }, 1000);
    }

    private void showEmpty() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                emptyView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    private Adapter adapter;

    private class Adapter extends BaseAdapter {

        /**
         * Pattern: year/month/day followed by a 24-hour time with seconds.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PushNotify pushNotify = list.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.holder_notify, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind, so a recycled row view drops the selected state it had at
            // position 0.
            holder.title.setSelected(position == 0);
            // Content is shown in preference to the title; the title appears only when content is
            // null or empty.
            if (TextUtils.isEmpty(pushNotify.getContent())) {
                holder.title.setText(pushNotify.getTitle());
            } else {
                holder.title.setText(pushNotify.getContent());
            }

            holder.created.setText(simpleDateFormat.format(pushNotify.getCreated()));
            return convertView;
        }
    }

    public class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;

        @InjectView(R.id.tv_time)
        TextView created;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
