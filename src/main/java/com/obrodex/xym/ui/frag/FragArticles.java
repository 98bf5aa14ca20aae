/*
 * Shows one channel's articles in a pull-to-refresh list that pages through the API. setUpView
 * reads the channel and tab index from the arguments, wires the list, and starts loading at once
 * only for tab index 0; other tabs wait for init. Pull-down resets page to 1 and pull-up fetches
 * the next page, both through getDatas, whose callback replaces or extends list and allows pull-up
 * only while more items remain. ArticleAdapter and ArticleItemHolder draw the rows, and tapping
 * one opens ActArticle with that article.
 */
package com.obrodex.xym.ui.frag;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obrodex.xym.MyApplication;
import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiListResponse;
import com.obrodex.xym.bean.Article;
import com.obrodex.xym.ui.act.ActArticle;
import com.obrodex.xym.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragArticles extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Argument keys the creating code must set; both are read with getInt, so a missing key yields
     * 0.
     */
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_PAGE_INDEX = "page_index";
    @InjectView(R.id.lv)
    PullToRefreshListView lv;
    private ArticleAdapter adapter;
    /**
     * Keeps the first load from running twice; setUpView resets it and each load path sets it
     * before fetching.
     */
    private boolean isInit;
    private List<Article> list;
    /**
     * Page to request next: 1 after each pull-down, advanced by the success callback only while
     * more items remain.
     */
    private int page = 1;
    private int pageSize = 15;
    private int channel = 0;// 新闻频道分类id
    private int fragPageIndex = 0;
    private static DisplayImageOptions displayImageOptions;

    /**
     * Static, so measured once per process: index 0 is applied as cover width and index 1 as
     * height in bind.
     */
    private static int[] imgWH = null;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Indexed by fragPageIndex in onItemClick, so a tab index above 2 would throw
     * ArrayIndexOutOfBoundsException there.
     */
    private static final String[] titles = new String[] { "\u9424\ue0a5\u5acd", "\u9472\u63d2\u52b9", "\u8e47\u5470\ue1f0" };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_articles;
    }

    @Override
    protected void setUpView() {
        // The options show the loading drawable while loading, on failure and for an empty URL.
        if (imgWH == null) {
            imgWH = BitmapUtils.getDrawableWH(getActivity(), R.drawable.news_loading);
            displayImageOptions = (MyApplication.getDefaultImageOptions().showImageForEmptyUri(R.drawable.news_loading)
                    .showImageOnFail(R.drawable.news_loading).showImageOnLoading(R.drawable.news_loading)).build();
        }
        isInit = false;
        list = new ArrayList<Article>();
        channel = getArguments().getInt(KEY_CHANNEL);
        fragPageIndex = getArguments().getInt(KEY_PAGE_INDEX);

        lv.setOnItemClickListener(this);
        lv.setOnRefreshListener(this);
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new ArticleAdapter();
        lv.setAdapter(adapter);
        if (fragPageIndex == 0) {// 如果是默认条目
            isInit = true;
            // setRefreshing only shows the spinner; the direct onPullDownToRefresh call starts the
            // fetch.
            lv.setRefreshing();
            onPullDownToRefresh(lv);
        }
    }

    /**
     * Lets the holder of this fragment trigger the first load for tabs other than index 0;
     * repeated calls do nothing until setUpView runs again.
     */
    public void init() {
        if (!isInit) {
            isInit = true;
            lv.setRefreshing();
            onPullDownToRefresh(lv);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(getActivity(), ActArticle.class);
        // ActArticle reads the article from this extra.
        it.putExtra("article", (Article) parent.getAdapter().getItem(position));
        it.putExtra("title", titles[fragPageIndex]);
        startActivity(it);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With page 1 the success callback clears list before adding, so the old rows are
        // replaced.
        page = 1;
        getDatas();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page was already advanced by the last success, so no increment here.
        getDatas();
    }

    private void getDatas() {
        // retrofit需要的请求参数是Map所以需要转换
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channel + "");
        api.getArticles(page, pageSize, params, new Callback<ApiListResponse<Article>>() {
            @Override
            public void success(ApiListResponse<Article> apiResponse, Response response) {
                lv.onRefreshComplete();
                if (page == 1) {
                    list.clear();
                }
                list.addAll(apiResponse.results);
                // count is the server's total. With pageSize 15 and count 40: page 1 leaves 15
                // items, mode BOTH, page 2; page 2 leaves 30, page 3; page 3 leaves 40, mode back
                // to PULL_FROM_START and page stays 3.
                if (list.size() >= apiResponse.count) {
                    lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    lv.setMode(PullToRefreshBase.Mode.BOTH);
                    page++;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                lv.onRefreshComplete();
                // A fragment left before the answer has no activity for the toast.
                if (getActivity() != null)
                    Toast.makeText(getActivity(),
                            "\u7f03\u6220\u7cb6\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u95b2\u5d88\u762f\u951b\ufffd",
                            Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class ArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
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
            ArticleItemHolder holder;
            // A new row gets a holder stored as its tag and a recycled row reuses it, so each row
            // looks up its views only once.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.holder_article_, parent,
                        false);
                holder = new ArticleItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ArticleItemHolder) convertView.getTag();
            }
            holder.bind(list.get(position), position);
            return convertView;
        }
    }

    protected class ArticleItemHolder {
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.tv_summary)
        TextView summary;
        @InjectView(R.id.iv)
        ImageView iv;
        @InjectView(R.id.tv_time)
        TextView time;

        public ArticleItemHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(Article article, int position) {
            // Fixes the image view at the loading drawable's measured size, whatever the
            // downloaded picture's size.
            iv.getLayoutParams().width = imgWH[0];
            iv.getLayoutParams().height = imgWH[1];
            // Setting an empty date also clears text left from a recycled row.
            if (article.getCreated() != null) {
                time.setText(dateFormat.format(article.getCreated()));
            } else {
                time.setText("");
            }
            title.setText(article.getTitle());
            summary.setText(article.getSummary());

            ImageLoader.getInstance().displayImage(article.getCoverUrl(), iv, FragArticles.displayImageOptions);
        }
    }
}
