/*
 * Shows a vaccine history timeline whose rows are month plans, each with a collapsed list of doses
 * and an expandable full list grouped under suggested dates. bindData clears the shared state and
 * posts a delayed build that loads plans through VaccineUtils, attaches PlanScrollAdapter and
 * opens the first row if its holder exists by then. The adapter makes a PlanHolder for each bound
 * row; holders read and write the fragment's expands map, keyed by row position, so a rebound row
 * keeps its open or closed state until the next bindData. A ZhenciLogChangeEvent clears the list
 * and rebinds, with EventBus registration tied to setUpView and onDestroyView. Toggling a row
 * reuses heights measured in bind to animate size, translation and alpha, then scrolls the row
 * into view.
 */
package com.obrodex.xym.ui.frag;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obrodex.xym.R;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.bean.ZhenCi;
import com.obrodex.xym.event.ZhenciLogChangeEvent;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.ui.act.ActZhenci;
import com.obrodex.xym.ui.vo.PlanItem;
import com.obrodex.xym.ui.vo.VaccinePlan;
import com.obrodex.xym.ui.widget.InterceptedLinearLayout;
import com.obrodex.xym.ui.widget.PlanArraw;
import com.obrodex.xym.ui.widget.list.ScrollListAdapter;
import com.obrodex.xym.ui.widget.list.ScrollViewList;
import com.obrodex.xym.utils.DateUtils;
import com.obrodex.xym.utils.IntentHelper;
import com.obrodex.xym.utils.VaccineUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FragVaccineHistory extends BaseFragment {

	/**
	 * Static, so one formatter serves every holder; SimpleDateFormat keeps mutable state, so its
	 * calls must not overlap.
	 */
	private static SimpleDateFormat dateformatDot = new SimpleDateFormat("yyyy.MM.dd");
	@InjectView(R.id.scroll_listview) ScrollViewList scrollViewList;
	@InjectView(R.id.fl_empty) ViewGroup emptyView;
	/**
	 * Stays empty until the delayed build runs, so getCount returns 0 in between.
	 */
	private List<VaccinePlan> plans;
	private PlanScrollAdapter adapter;
	/**
	 * Both delayed posts go through this handler, which is why one
	 * removeCallbacksAndMessages(null) cancels them together.
	 */
	private Handler handler = new Handler();
	/**
	 * Set when row 0 is bound and reset by each bindData, so the delayed opening only ever targets
	 * a holder from the current build.
	 */
	private PlanHolder firstPlanHolder = null;
	/**
	 * Expanded flag per row position; a missing key reads as collapsed.
	 */
	SparseBooleanArray expands = null;
	
	@Override
	protected int getLayoutId() {
		
		return R.layout.frag_vaccine_history;
	}

	@Override
	protected void setUpView() {
		// Both collections must exist before bindData, which clears them.
		plans = new ArrayList<VaccinePlan>();
		expands = new SparseBooleanArray();
		bindData();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroyView() {
		// Drops the pending list building and first-row opening, which touch the views.
		handler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
	
	/**
	 * EventBus delivers to onEventMainThread on the main thread, so touching the views here is
	 * allowed; old rows are removed before the rebuild adds new ones.
	 */
	public void onEventMainThread(ZhenciLogChangeEvent event) {
		scrollViewList.removeAllChildsViews();
		bindData();
	}
	
	private void bindData() {
		// A building still pending from an earlier bind is dropped, with its first-row opening.
		handler.removeCallbacksAndMessages(null);
		// Clearing expands as well means every row starts collapsed after a rebind.
		plans.clear();
		expands.clear();
		firstPlanHolder = null;
		// The plans are read 50 ms later rather than during this call, so the caller returns
		// before any data is loaded.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// getUser() must not return null here, or the build throws.
				plans.addAll(VaccineUtils.getHistorys(VaccineProvider.getInstance().getVaccines(), LoginProvider.getInstance().getUser().getBabyBirthMonth()));
				adapter = new PlanScrollAdapter();
				scrollViewList.setAdapter(adapter);
				// With no plans the list is hidden entirely instead of showing an empty scroll
				// area.
				if(plans.size()==0){
					scrollViewList.setVisibility(View.GONE);
				}else{
					scrollViewList.setVisibility(View.VISIBLE);
				}
				// Only non-null if row 0 was bound by the time setAdapter returned; since expands
				// was just cleared, the later toggle reads false and therefore expands that row.
				if(firstPlanHolder != null) {
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							firstPlanHolder.toggle();
						}
					}, 500);
				}
			}
		}, 50);
	}
	
	class PlanScrollAdapter extends ScrollListAdapter {

		@Override
		public int getCount() {

			return plans == null ? 0 : plans.size();
		}

		public void expandFirst() {
			
		}
		
		@Override
		public View getItemView(int viewType) {
			
			return getActivity().getLayoutInflater().inflate(R.layout.holder_vaccine_plan, null);
		}

		@Override
		public int getViewType(int position) {
			
			// A single view type, so every row inflates the same plan layout.
			return 0;
		}

		/**
		 * A fresh PlanHolder is made on every bind, so views are injected and all heights
		 * re-measured each time a row is bound.
		 */
		@Override
		public void bindItemView(int position, View view) {
			VaccinePlan plan = plans.get(position);
			PlanHolder holder = new PlanHolder(view);
			if(position == 0) firstPlanHolder = holder;
			// The stored flag decides which list the row shows, so a row keeps its open or closed
			// state when it is bound again.
			holder.bind(plan, position, expands.get(position, false));
		}
		
	}
	
	/**
	 * Keeps the row root as itemView together with the heights measured in bind, which toggle and
	 * the two animator builders read later.
	 */
	class PlanHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.lv_short) ListView lvShort;
		@InjectView(R.id.tv_month_age) TextView monthAge;
		@InjectView(R.id.tv_month) TextView month;
		@InjectView(R.id.iv_left_vertical_line) View  leftVerticalView;
		@InjectView(R.id.top_layout) InterceptedLinearLayout topLayoutView;
		@InjectView(R.id.plan_arraw) PlanArraw arraw;
		@InjectView(R.id.tv_birth) TextView time;
		@InjectView(R.id.ll_month_container) View monthContainer;
		@InjectView(R.id.lv_full) ListView full;
		
		int shortListViewHeight;
		int monthContainerHeight;
		int fullListViewHeight;
		/**
		 * Height of the whole row measured with the short list shown and the full list gone.
		 */
		int itemViewNormalHeight;
		/**
		 * Summed from parts rather than measured: month header height, plus full list height with
		 * its top margin, plus the row's top padding.
		 */
		int itemViewExpandedHeight;
		int paddingTop;
		int viewHeight;
		/**
		 * Extra height gained by expanding; toggle compares it with the space below the row to
		 * decide how far to scroll.
		 */
		int expandHeight;
		/**
		 * Row index, used as the key into expands.
		 */
		private int position;
		private ViewGroup root;
		
		public PlanHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
			root = (ViewGroup)lvShort.getParent();
			// The header consumes all touches so its children never receive them
			topLayoutView.setOnInterceptTouchEventListener(new InterceptedLinearLayout.OnInterceptTouchEventListener() {
				
				@Override
				public boolean onInterceptTouchEvent(MotionEvent ev) {
					return true;
				}
			});
		}
		
		public void bind(VaccinePlan plan, int position, boolean isExpand) {
			this.position = position;
			// The left line is visible only on the first row.
			leftVerticalView.setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);
			String[] monthDesc = plan.getMonthDesc();
			month.setText(monthDesc[0]);
			monthAge.setText(monthDesc[1]);
			// INVISIBLE rather than GONE keeps the layout space when the month is not positive.
			monthAge.setVisibility((plan.month > 0) ? (View.VISIBLE) : View.INVISIBLE);
			
			// New adapters on every bind, each over that plan item's own lists.
			VaccineShortAdapter vaccineShortAdapter = new VaccineShortAdapter(plan.item.getShortList());
			lvShort.setAdapter(vaccineShortAdapter);
			VaccineFullAdapter vaccineFullAdapter = new VaccineFullAdapter(plan.item.getGroupList());
			full.setAdapter(vaccineFullAdapter);
			fullListViewHeight = getFullListViewHeight();
			
			// UNSPECIFIED specs give each view its natural size, independent of the parent's
			// current bounds.
			monthContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			monthContainerHeight = monthContainer.getMeasuredHeight();
			// Collapsed state is set up first so the next measure yields the normal height.
			full.setVisibility(View.GONE);
			lvShort.setVisibility(View.VISIBLE);
			itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			paddingTop = itemView.getPaddingTop();
			itemViewNormalHeight = itemView.getMeasuredHeight();
			lvShort.setVisibility(View.GONE);
			full.setVisibility(View.VISIBLE);
			itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Example: header 60, full list 300, padding 10 give an expanded height of 370; with a
			// normal height of 150, expandHeight is 220.
			itemViewExpandedHeight = monthContainerHeight + (fullListViewHeight) + paddingTop;
			expandHeight = itemViewExpandedHeight - itemViewNormalHeight;
			lvShort.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
			// The cast requires lvShort's parent to be a LinearLayout, or it throws
			// ClassCastException.
			LinearLayout.LayoutParams shortLayoutParams = (LinearLayout.LayoutParams) lvShort.getLayoutParams();
			shortListViewHeight = lvShort.getMeasuredHeight() + shortLayoutParams.topMargin + shortLayoutParams.bottomMargin;
			// After measuring, visibility is restored to match the stored state; the date range is
			// shown only while expanded.
			full.setVisibility(isExpand ? View.VISIBLE : View.GONE);
			lvShort.setVisibility(isExpand ? View.GONE : View.VISIBLE);
			time.setVisibility(isExpand ? View.VISIBLE : View.GONE);
			time.setText(formatTime(plan));
			full.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PlanItem.GroupData data = (PlanItem.GroupData) parent.getAdapter().getItem(position);
					if (!data.isGroup) {
						IntentHelper.start(FragVaccineHistory.this.getActivity(), ActZhenci.class, "zhenci", data.zhenCi);
					}
				}

			});
			// Because the header intercepts every touch, this listener on the header receives the
			// taps on its children too.
			topLayoutView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toggle();
				}
			});
		}
		
		private String formatTime(VaccinePlan plan) {
			// getUser() must not return null.
			User user = LoginProvider.getInstance().getUser();
			String laterStr = dateformatDot.format(plan.getEndDate());
			String startStr = dateformatDot.format(plan.getStartDate());
			int diffMonth = DateUtils.monthsBetween(plan.getStartDate(), user.getBabyBirthdayDate());
			// When monthsBetween returns zero for the start date and the birthday, a fixed label
			// replaces the start date; otherwise both ends are shown joined by "~".
			if(diffMonth == 0) {
				return "\u9351\u8679\u6553~" + laterStr;
			} else {
				return startStr + "~" + laterStr; 
			}
		}
		
		public void toggle() {
			// The flag is read before any change: true means the row is open now and this call
			// collapses it.
			final boolean isExpand = expands.get(position, false);
			if (isExpand) {
				arraw.collapse();
			} else {
				arraw.expand();
			}
			// Row geometry is captured relative to the list before the height animation runs, so
			// the scroll decision uses pre-toggle positions.
			int[] itemLocation = new int[2];
			itemView.getLocationInWindow(itemLocation);
			int[] listLocation = new int[2];
			scrollViewList.getLocationInWindow(listLocation);
			final int viewFromTop =  itemLocation[1] - listLocation[1];
			final int scrollViewHeight = scrollViewList.getHeight();
			final int viewHeight = itemView.getHeight();
			// Space between the row's bottom edge and the list's bottom edge; it is negative if
			// the row already extends below.
			final int viewFromBottomHeight = scrollViewHeight - viewFromTop - viewHeight;
		    Animator animator = getFullListViewAnimator(isExpand);
		    animator.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// Scroll so the toggled item stays visible within the list
					scrollViewList.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// Example for expanding: list 800 tall, row top 600, row height 150
							// leaves 50 below; with expandHeight 220 the list scrolls by 170, so
							// the new bottom edge at 970 lands on the list's bottom at 800.
							if(!isExpand) {
								// A row whose top is above the list's top is scrolled down into
								// view, offset by the row's top padding.
								if(viewFromTop < 0) {
									scrollViewList.smoothScrollBy(0, viewFromTop + paddingTop);
								} else if(expandHeight >= scrollViewHeight) {
									scrollViewList.smoothScrollBy(0, viewFromTop);
								} else if(viewFromBottomHeight < expandHeight) {
									scrollViewList.smoothScrollBy(0, expandHeight - viewFromBottomHeight);
								}
							} else if(viewFromTop < 0) {
								scrollViewList.smoothScrollBy(0, viewFromTop + paddingTop);
							}
						}
					}, 100);
					
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
		    animator.start();
		    Animator shortAnimator = getShortlistViewAnimator(isExpand);
		    // Both animator sets run for 300 ms, but the full list set uses an accelerating
		    // interpolator and this one uses the default.
		    shortAnimator.start();
		    
		    // The flag is flipped as soon as the animations start, so a second tap mid-animation
		    // reverses from the new state.
		    expands.put(position, !isExpand);
		}
		
		public int getFullListViewHeight() {
			// The measured height includes the list's rows, so it must run after the adapter is
			// set.
			full.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
			int fullHeight = full.getMeasuredHeight();
			// The cast requires the full list's parent to be a RelativeLayout; only the top margin
			// is added.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)full.getLayoutParams();
			return lp.topMargin + fullHeight;
		}
		
		
		public Animator getShortlistViewAnimator(final boolean isExpand) {
			int start = 0, end;
			float fadeStart = 0f, fadeEnd = 0f;
			// When expanding, the short list slides down by the expanded height while fading out,
			// and is made GONE at the end.
			if (!isExpand) {
				start = 0;
				end = itemViewExpandedHeight;
				fadeStart = 1f;
				fadeEnd = 0f;
			} else {
				// When collapsing, it starts at that offset, fully transparent, and returns to its
				// resting place while fading in.
				start = itemViewExpandedHeight;
				end = 0;
				fadeStart = 0f;
				fadeEnd = 1f;
			}
			ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(lvShort, "translationY", new float[] { start, end });
			ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(lvShort, "alpha", new float[] { fadeStart, fadeEnd });
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(new Animator[]{fadeAnimator, valueAnimator});
			animatorSet.setDuration(300);
			animatorSet.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					// It must be visible before the fade-in starts, since it was GONE while the
					// row was open.
					if (isExpand)
						lvShort.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					lvShort.setVisibility(isExpand ? View.VISIBLE : View.GONE);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
			return animatorSet;
		} 
		
		public Animator getFullListViewAnimator(final boolean isExpand) {
			int start = 0, end;
			float fadeStart = 0f, fadeEnd = 0f;
			float translationStart = 0f, translationEnd = 0f;
			float timeYStart = 0f, timeYEnd = 0f;
			float leftVerticalImageYStart = 0f, leftVerticalImageYEnd = 0f;
			float leftVerticalImageFadeStart = 0f, leftVerticalImageFadeEnd = 0f;
			// When expanding, the row grows from its normal to its expanded height while the full
			// list and the date slide up by the full list's height and the list fades in.
			if (!isExpand) {
				start = itemViewNormalHeight;
				end = itemViewExpandedHeight;
				fadeStart = 0f;
				fadeEnd = 1f;
				translationStart = fullListViewHeight;
				translationEnd = 0f;
				timeYStart = fullListViewHeight;
				timeYEnd = 0f;
				// These views must be visible before the animation starts, or the growing row
				// would show nothing.
				full.setVisibility(View.VISIBLE);
				time.setVisibility(View.VISIBLE);
				if (position == 0) {
					leftVerticalView.setVisibility(View.VISIBLE);
				}
				leftVerticalImageYStart = 0f;
				// The left line moves down 50 px and fades out on expand; the collapse branch
				// plays the reverse.
				leftVerticalImageYEnd = 50f;
				leftVerticalImageFadeStart = 1f;
				leftVerticalImageFadeEnd = 0f;
			} else {
				start = itemViewExpandedHeight;
				end = itemViewNormalHeight;
				fadeStart = 1f;
				fadeEnd = 0f;
				translationStart = 0f;
				translationEnd = fullListViewHeight;
				timeYStart = 0f;
				timeYEnd = fullListViewHeight;
				leftVerticalImageYStart = 50f;
				leftVerticalImageYEnd = 0f;
				leftVerticalImageFadeStart = 0f;
				leftVerticalImageFadeEnd = 1f;
			}
			// Animating layoutParams.height resizes the row on every frame, so rows below it move
			// with it.
			ValueAnimator layoutAnimator = ValueAnimator.ofInt(start, end);
			layoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					ViewGroup.LayoutParams lp = itemView.getLayoutParams();
					// The cast to Integer matches ofInt; the row then keeps this fixed height
					// rather than wrapping its content.
					lp.height = (Integer) animation.getAnimatedValue();
					itemView.setLayoutParams(lp);
				}

			});
			ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(full, "translationY", new float[] { translationStart, translationEnd });
			ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(full, "alpha", new float[] { fadeStart, fadeEnd });
			ObjectAnimator timeTranlsationAnimator = ObjectAnimator.ofFloat(time, "translationY", new float[] { timeYStart, timeYEnd});
			ObjectAnimator leftVerticalTranslationAnimator = ObjectAnimator.ofFloat(leftVerticalView, "translationY", new float[] { leftVerticalImageYStart , leftVerticalImageYEnd });
			ObjectAnimator fadeVerticalImageAnimator = ObjectAnimator.ofFloat(leftVerticalView, "alpha", new float[] {leftVerticalImageFadeStart, leftVerticalImageFadeEnd});
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(new Animator[]{fadeAnimator, translationAnimator, timeTranlsationAnimator, leftVerticalTranslationAnimator, fadeVerticalImageAnimator, layoutAnimator});
			// Every child of the set gets 300 ms and the accelerating interpolator.
			animatorSet.setDuration(300l).setInterpolator(new AccelerateInterpolator());
			return animatorSet;
		} 

	}
	
	/**
	 * Rows are group headers or dose entries, both drawn from the same layout; each row view is
	 * reused through the holder kept in its tag.
	 */
	class VaccineFullAdapter extends BaseAdapter{

        private List<PlanItem.GroupData> datas;

        public VaccineFullAdapter(List<PlanItem.GroupData> groupDatas) {
            this.datas = groupDatas;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows.
            return datas == null? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the GroupData itself, which the click listener in PlanHolder casts back.
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VaccineFullViewHolder holder;
            // A new view gets a holder stored in its tag; a recycled view reuses that holder, so
            // injection runs once per view.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.holder_vaccine_history_full, parent, false);
                holder = new VaccineFullViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (VaccineFullViewHolder) convertView.getTag();
            }
            holder.bind(datas.get(position));
            return convertView;
        }

    }

    class VaccineFullViewHolder{
        @InjectView(R.id.iv_ok) ImageView ivOK;
        @InjectView(R.id.tv_vaccine_name) TextView name;
        @InjectView(R.id.tv_should_vaccinated) TextView tvShouldVaccinated;
        @InjectView(R.id.iv_indicator) ImageView indicator;
        @InjectView(R.id.ll_date_container) ViewGroup dateContainer;
        @InjectView(R.id.tv_date) TextView date;
        @InjectView(R.id.tv_vaccine_does) TextView does;
        @InjectView(R.id.tv_week) TextView week;
        @InjectView(R.id.tv_book_cost) TextView cost;
        @InjectView(R.id.ll_vaccinate_container) ViewGroup vaccinateContainer;

        public VaccineFullViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(PlanItem.GroupData data) {
            // Exactly one of the two containers is shown, selected by isGroup.
            dateContainer.setVisibility(data.isGroup ? View.VISIBLE : View.GONE);
            vaccinateContainer.setVisibility(data.isGroup ? View.GONE : View.VISIBLE);
            if(data.isGroup) {
            	// Header rows show the suggested date and its weekday, taken from the two-element
            	// array.
            	String[] dateAndWeekDay = DateUtils.getDateAndWeekDay(data.getSuggestVaccinateDate());
                date.setText(dateAndWeekDay[0]);
                week.setText(dateAndWeekDay[1]);
            }
            else{
                this.name.setText(data.zhenCi.getVaccine().getName());
                // The two %d fill with this dose's time value and the count of doses of
                // data.getVaccine().
                this.does.setText(String.format("\u7ed7\ufffd%d\u9353\ufffd/\u934f\ufffd%d\u9353\ufffd", data.zhenCi.getTime(), data.getVaccine().getZhenCis().size()));
                // The selected state marks a paid vaccine on both the indicator and the cost
                // label, so their drawables can differ.
                this.indicator.setSelected(!data.zhenCi.getVaccine().isFree());
                this.cost.setSelected(data.zhenCi.getVaccine().isFree() ? false : true);
                this.cost.setText(data.zhenCi.getVaccine().isFree() ? "\u934f\u5d88\u5782" : "\u9477\ue047\u5782");

                User user = LoginProvider.getInstance().getUser();
                // A given dose shows the tick and hides the reminder label; INVISIBLE keeps the
                // tick's space when it is hidden.
                boolean isVaccinated = user.isVaccinated(data.zhenCi.getId());
                ivOK.setVisibility(isVaccinated ? View.VISIBLE : View.INVISIBLE);
                tvShouldVaccinated.setVisibility(isVaccinated ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Adapter for the collapsed dose list, recycling row views and their holders through each
     * view's tag.
     */
    class VaccineShortAdapter extends BaseAdapter{

        private List<ZhenCi> datas;

        public VaccineShortAdapter(List<ZhenCi> zhenciList) {
            this.datas = zhenciList;
        }

        @Override
        public int getCount() {
            return datas == null? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VaccineShortViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.holder_vaccine_history_short, parent, false);
                holder = new VaccineShortViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (VaccineShortViewHolder) convertView.getTag();
            }
            holder.bind(datas.get(position));
            return convertView;
        }

     }

     class VaccineShortViewHolder{
        @InjectView(R.id.tv_does) TextView does;
        @InjectView(R.id.iv_q) ImageView ivQ;
        @InjectView(R.id.tv_cost_private) TextView costPrivate;
        @InjectView(R.id.tv_name) TextView name;
        @InjectView(R.id.ll_container) ViewGroup root;

        public VaccineShortViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * The question icon appears only for doses not yet given, and the cost label only for
         * vaccines that are not free.
         */
        public void bind(ZhenCi zhenCi) {
            User user = LoginProvider.getInstance().getUser();
            boolean isVaccinated = user.isVaccinated(zhenCi.getId());
            ivQ.setVisibility(isVaccinated ? View.GONE : View.VISIBLE);
            costPrivate.setVisibility(zhenCi.getVaccine().isFree() ? View.GONE : View.VISIBLE);
            name.setText(zhenCi.getVaccine().getName());
            // Shows time over total, for example 2 and three doses give "2/3".
            does.setText(zhenCi.getTime() + "/" + zhenCi.getVaccine().getZhenCis().size());
        }
     }
}
