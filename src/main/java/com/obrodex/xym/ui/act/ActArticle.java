/*
 * Fills the article screen from the starting intent: it shows the title, the creation day as
 * yyyy-MM-dd when a date is present, and a cover image loaded through Universal Image Loader.
 */
package com.obrodex.xym.ui.act;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrodex.xym.R;
import com.obrodex.xym.bean.Article;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

/**
 * 文章详情：extras "article"（Article）与 "title"（频道名，作窗口标题），正文按 HTML 显示。
 */
public class ActArticle extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_article;
    }

    @Override
    protected void setUpViews() {
        // The caller must put an Article under "article", because every line below reads from it.
        Article article = (Article) getIntent().getSerializableExtra("article");
        setTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_title)).setText(article.getTitle());
        if (article.getCreated() != null) {
            ((TextView) findViewById(R.id.tv_time)).setText(new SimpleDateFormat("yyyy-MM-dd").format(article.getCreated()));
        }
        ImageLoader.getInstance().displayImage(article.getCoverUrl(), (ImageView) findViewById(R.id.iv));
        ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(article.getContent()));
    }
}
