/*
 * Shows article lists in a three-page pager, each page a FragArticles with its own channel and
 * page index, and keeps a RadioGroup in step with it. Swiping checks the matching radio button and
 * calls init on the new page. Checking a button moves the pager. The two listeners don't loop: a
 * check caused by a swipe finds the pager already on that position and does nothing.
 */
package com.obrodex.xym.ui.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.obrodex.xym.R;

import java.util.ArrayList;
import java.util.List;

public class FragViewPageActicles extends BaseFragment {

	private List<FragArticles> frags;
	@InjectView(R.id.rb_1)
	RadioButton rb1;
	@InjectView(R.id.rb_2)
	RadioButton rb2;
	@InjectView(R.id.rb_3)
	RadioButton rb3;
	@InjectView(R.id.radio_group)
	RadioGroup rg;
	@InjectView(R.id.pager)
	ViewPager pager;

	/**
	 * Maps page position to radio button id, e.g. position 1 to rb_2, for onPageSelected.
	 */
	private SparseIntArray rbs;

	private ArticlePageAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.act_articles;
	}

	@Override
	protected void setUpView() {
		rbs = new SparseIntArray();
		rbs.put(0, R.id.rb_1);
		rbs.put(1, R.id.rb_2);
		rbs.put(2, R.id.rb_3);

		frags = new ArrayList<FragArticles>();
		// Channel and page index are equal for all three pages here.
		frags.add(getFrag(0, 0));
		frags.add(getFrag(1, 1));
		frags.add(getFrag(2, 2));

		adapter = new ArticlePageAdapter(getChildFragmentManager());

		// A limit of 3 with only 3 pages keeps every page attached, so swiping never destroys and
		// rebuilds one.
		pager.setOffscreenPageLimit(frags.size());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				FragArticles f = frags.get(position);
				// init runs each time a page is selected, including return visits.
				f.init();
				rg.check(rbs.get(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An unknown id leaves position at 0, so it maps to the first page.
				int position = 0;
				switch (checkedId) {
				case R.id.rb_1:
					position = 0;
					break;
				case R.id.rb_2:
					position = 1;
					break;
				case R.id.rb_3:
					position = 2;
					break;

				default:
					break;
				}
				// Skipping the move when the pager is already there stops the echo from
				// onPageSelected's rg.check.
				if (position != pager.getCurrentItem())
					pager.setCurrentItem(position);
			}
		});
	}

	/**
	 * Stores channel and position under "channel" and "page_index" in the new fragment's
	 * arguments.
	 */
	private FragArticles getFrag(int channel, int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("channel", channel);
		bundle.putInt("page_index", position);
		FragArticles frag = new FragArticles();
		frag.setArguments(bundle);
		return frag;
	}

	private class ArticlePageAdapter extends FragmentPagerAdapter {

		public ArticlePageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return frags.get(position);
		}

		@Override
		public int getCount() {
			// Reports 0 pages if asked before setUpView has built the list.
			return frags == null ? 0 : frags.size();
		}

	}

}
