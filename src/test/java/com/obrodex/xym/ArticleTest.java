/*
 * Robolectric tests for two screens. The first test drives the article channels: it loads pages,
 * pages through them with pull-to-refresh, opens an article, and fails a refresh after the screen
 * is torn down. The second test broadcasts push messages and checks that the notes screen lists
 * them newest first, only for the account that received them. The helpers articles, push and notes
 * hide the adapter unwrapping, looper idling and polling that both tests depend on.
 */
package com.obrodex.xym;

import static com.obrodex.xym.TestSupport.click;
import static com.obrodex.xym.TestSupport.next;
import static com.obrodex.xym.TestSupport.signUp;
import static com.obrodex.xym.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obrodex.xym.bean.Article;
import com.obrodex.xym.ui.act.ActArticle;
import com.obrodex.xym.ui.act.ActMain;
import com.obrodex.xym.ui.act.ActNotify;
import com.obrodex.xym.ui.frag.FragArticles;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import stubserver.ApiServer;

/** Push notes kept and listed; the article channels, their pages and one article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Test
    public void channelsPageAndOpenAnArticle() throws Exception {
        signUp("2016-01-01");
        ActivityController<ActMain> c = Robolectric.buildActivity(ActMain.class).setup();
        ActMain main = c.get();
        click(main.findViewById(R.id.rb_2));
        // Takes the child fragments of the second top-level fragment and sorts them by their
        // KEY_PAGE_INDEX argument. After sorting, get(0) and get(2) are the first and third
        // channel pages, whatever order the manager kept them in.
        List<FragArticles> frags = main.getSupportFragmentManager().getFragments().get(1)
                .getChildFragmentManager().getFragments().stream().map(f -> (FragArticles) f)
                .sorted(Comparator.comparingInt(f -> f.getArguments().getInt(FragArticles.KEY_PAGE_INDEX))).toList();
        ListAdapter first = articles(frags.get(0));
        waitFor(() -> first.getCount() == 4);
        assertEquals("一类疫苗和二类疫苗有什么区别", ((Article) first.getItem(0)).getTitle());

        // rb_3 is looked up in the parent fragment's view, so this selects the third channel, and
        // the third page then loads its own list.
        click(frags.get(0).getParentFragment().getView().findViewById(R.id.rb_3));
        ListAdapter third = articles(frags.get(2));
        waitFor(() -> third.getCount() == 4);
        assertNotEquals(((Article) first.getItem(0)).getTitle(), ((Article) third.getItem(0)).getTitle());

        // in pages of 3 (4 articles): pulling down starts again at page 1, pulling up adds the rest
        FragArticles f = frags.get(0);
        // pageSize is private, so reflection sets it to 3. The four articles then span two pages,
        // 3 plus 1.
        Field size = FragArticles.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.setInt(f, 3);
        PullToRefreshListView lv = (PullToRefreshListView) f.getView().findViewById(R.id.lv);
        f.onPullDownToRefresh(lv);
        waitFor(() -> first.getCount() == 3);
        // BOTH after a full first page means another page may follow.
        assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());
        f.onPullUpToRefresh(lv);
        waitFor(() -> first.getCount() == 4);
        // The second page brought only 1 of the 3 asked for, so the list drops back to
        // pull-from-start only. The total is 3 + 1 = 4.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, lv.getMode());
        // Pulling down again starts over at page 1, which cuts the list back from 4 rows to 3.
        f.onPullDownToRefresh(lv);
        waitFor(() -> first.getCount() == 3);

        ListView list = lv.getRefreshableView();
        // List positions count header views, so the first article sits at index
        // getHeaderViewsCount(), not at 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent it = next(main);
        assertEquals(ActArticle.class.getName(), it.getComponent().getClassName());
        ActArticle act = Robolectric.buildActivity(ActArticle.class, it).setup().get();
        assertEquals("一类疫苗和二类疫苗有什么区别", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2016-03-08", ((TextView) act.findViewById(R.id.tv_time)).getText().toString());
        String body = ((TextView) act.findViewById(R.id.tv_content)).getText().toString();
        // The body must hold the article text with its HTML rendered, not the raw paragraph tags.
        assertTrue(body.contains("二类疫苗由家长自费") && !body.contains("<p>"));
        waitFor(() -> ((ImageView) act.findViewById(R.id.iv)).getDrawable() != null);

        // a page that fails after the user left the screen breaks nothing
        ApiServer.down();
        try {
            lv.setRefreshing();
            f.onPullDownToRefresh(lv);
            // The activity is destroyed while the failing request is still outstanding. The test
            // then only needs the refresh spinner to stop without an exception.
            c.pause().stop().destroy();
            waitFor(() -> !lv.isRefreshing());
        } finally {
            ApiServer.up();
        }
    }

    private static ListAdapter articles(FragArticles f) {
        ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.lv)).getRefreshableView();
        // The wrapper's count includes the pull-to-refresh headers, so the wrapped adapter is
        // returned to count only the articles.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void pushNotesAreKeptAndListedNewestFirst() throws Exception {
        signUp(null);
        assertEquals(View.VISIBLE, notes().findViewById(R.id.rl_empty).getVisibility());

        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_TITLE, "Old")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "Clinic closed"));
        // Waits 5 ms so the second push arrives strictly later than the first. The newest-first
        // order checked below then cannot tie.
        Thread.sleep(5);
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Dose due").putExtra(JPushInterface.EXTRA_ALERT, ""));
        ListView lv = (ListView) notes().findViewById(R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Dose due", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_title)).getText());
        // The custom message row shows its message text, not its title "Old". The notification row
        // shows its notification title.
        assertEquals("Clinic closed", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_title)).getText());

        signUp(null); // another user sees none of them
        assertEquals(View.VISIBLE, notes().findViewById(R.id.rl_empty).getVisibility());
    }

    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the receivers before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the notes screen and waits until it shows the list or its empty view. */
    private static ActNotify notes() {
        ActNotify act = Robolectric.buildActivity(ActNotify.class).setup().get();
        waitFor(() -> {
            // Each poll moves the main looper clock on by one second, so posted and delayed work
            // on the screen gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ((ListView) act.findViewById(R.id.lv)).getAdapter() != null
                    || act.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE;
        });
        return act;
    }
}
