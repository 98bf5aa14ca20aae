/*
 * Shows a vaccination schedule as a column of month rows, each switching between a short summary
 * list and a full list of dated entries with an animated height change. setUpView calls bindData,
 * which after a short delay turns the stored vaccines and the baby's birth month into VaccinePlan
 * rows, hands them to PlanScrollAdapter and opens the first row. Each PlanHolder measures its
 * collapsed and expanded heights in bind, and toggle uses them to animate the row and scroll it
 * into view. Open rows are tracked by position in expands, and a ZhenciLogChangeEvent rebuilds the
 * list.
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
import com.obrodex.xym.bean.Vaccine;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 预防接种计划
 */
public class FragVaccinePlan extends BaseFragment implements Callback<List<Vaccine>> {
    /**
     * Formats plan start and end dates as yyyy.MM.dd for a row's time label; one instance serves
     * every row.
     */
    private static SimpleDateFormat dateformatDot = new SimpleDateFormat("yyyy.MM.dd");
    @InjectView(R.id.scroll_listview)
    ScrollViewList scrollViewList;
    @InjectView(R.id.fl_empty)
    ViewGroup emptyViewGroup;
    /**
     * Replaced by a new instance on every data load rather than refreshed.
     */
    private PlanScrollAdapter adapter;
    /**
     * Month plans in row order. PlanScrollAdapter reads rows from it by position, so it is cleared
     * and refilled in place instead of reassigned.
     */
    private List<VaccinePlan> plans;
    /**
     * Runs the delayed list build and first-row opening; onDestroyView and bindData both empty its
     * queue.
     */
    private Handler handler = new Handler();
    /**
     * Holder of row 0 from the latest bind. bindItemView sets it, and bindData uses it to open
     * that row after loading; it stays null until row 0 is bound.
     */
    private PlanHolder firstPlanHolder = null;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_vaccine_plan;
    }

    @Override
    protected void setUpView() {
        // plans and expands must exist before bindData, which clears both at once. expands starts
        // as null, so calling bindData first would throw.
        this.plans = new ArrayList<>();
        this.expands = new SparseBooleanArray();
        bindData();
        // Once registered, later change events rebuild the list through onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending list building and first-row opening, which touch the views.
        handler.removeCallbacksAndMessages(null);
        // Stops events from reaching a fragment whose views are gone; this pairs with the register
        // in setUpView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus delivers ZhenciLogChangeEvent here on the main thread, matched by this method name.
     * The current rows are removed from scrollViewList first, then bindData rebuilds everything
     * from fresh data.
     */
    public void onEventMainThread(ZhenciLogChangeEvent event) {
        scrollViewList.removeAllChildsViews();
        bindData();
    }

    private void bindData() {
        // A building still pending from an earlier bind is dropped, with its first-row opening.
        handler.removeCallbacksAndMessages(null);
        // Everything tied to the old rows is reset here: the plan list, the record of open rows
        // (so all rebuilt rows start collapsed) and the row-0 holder.
        this.plans.clear();
        this.expands.clear();
        firstPlanHolder = null;
        // Runs 50 ms later through the handler, so onDestroyView or a newer bindData can still
        // cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Plans come from the vaccine list held by VaccineProvider and the logged-in
                // user's baby birth month, which VaccineUtils.getPlans turns into the row list.
                FragVaccinePlan.this.plans.addAll(VaccineUtils.getPlans(VaccineProvider.getInstance().getVaccines(), LoginProvider.getInstance().getUser().getBabyBirthMonth()));
                // A fresh adapter is created and set each time; binding row 0 stores its holder in
                // firstPlanHolder.
                FragVaccinePlan.this.adapter = new PlanScrollAdapter();
                FragVaccinePlan.this.scrollViewList.setAdapter(FragVaccinePlan.this.adapter);
                // With no plans the list is hidden and the empty view shown. Otherwise the reverse
                // holds, so a rebuild after an empty load brings the list back.
                if (FragVaccinePlan.this.plans.size() == 0) {
                    scrollViewList.setVisibility(View.GONE);
                    emptyViewGroup.setVisibility(View.VISIBLE);
                } else {
                    scrollViewList.setVisibility(View.VISIBLE);
                    emptyViewGroup.setVisibility(View.GONE);
                }
                // The first row is opened only if row 0's holder was recorded by the time
                // setAdapter returned. Because expands was just cleared, toggle 500 ms later finds
                // the row closed and expands it.
                if (firstPlanHolder != null) {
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

    @Override
    public void failure(RetrofitError error) {

    }

    /**
     * Retrofit success callback: converts the received vaccines the same way bindData does,
     * appends them to plans and installs a new adapter. It does not change which of the list and
     * empty view is shown.
     */
    @Override
    public void success(List<Vaccine> vaccines, Response response) {
        plans.addAll(VaccineUtils.getPlans(vaccines, LoginProvider.getInstance().getUser().getBabyBirthMonth()));
        adapter = new PlanScrollAdapter();
        scrollViewList.setAdapter(adapter);
    }

    /**
     * One month row. It holds the heights measured in bind, which toggle and the two animator
     * builders rely on, so bind must run before toggle.
     */
    class PlanHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_birth)
        TextView time;
        @InjectView(R.id.lv_full)
        ListView full;
        @InjectView(R.id.plan_arraw)
        PlanArraw arraw;
        @InjectView(R.id.lv_short)
        ListView lvShort;
        @InjectView(R.id.top_layout)
        InterceptedLinearLayout topLayoutView;
        @InjectView(R.id.tv_month_age)
        TextView monthAge;
        @InjectView(R.id.iv_left_vertical_line)
        View leftVerticalView;
        @InjectView(R.id.tv_month)
        TextView month;
        @InjectView(R.id.ll_month_container)
        View monthContainer;

        /**
         * Pixel heights from bind's measuring: fullListViewHeight is the full list plus its top
         * margin, monthContainerHeight is the month header, itemViewNormalHeight is the collapsed
         * row, itemViewExpandedHeight is the open row and expandHeight is their difference.
         */
        int fullListViewHeight;
        int shortListViewHeight;
        int monthContainerHeight;
        int paddingTop;
        int itemViewExpandedHeight;
        int itemViewNormalHeight;
        int expandHeight;
        int viewHeight;
        /**
         * Row index, used as the key into expands and to decide whether the left vertical line
         * shows.
         */
        private int position;
        private ViewGroup root;

        public PlanHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            root = (ViewGroup) lvShort.getParent();
            // Answers true for every motion event passed to the top layout's intercept check.
            // Tapping the area toggles the row through the click listener set in bind.
            topLayoutView.setOnInterceptTouchEventListener(new InterceptedLinearLayout.OnInterceptTouchEventListener() {
                @Override
                public boolean onInterceptTouchEvent(MotionEvent ev) {
                    return true;
                }
            });
        }

        public void bind(VaccinePlan plan, int position, boolean isExpand) {
            this.position = position;
            // The left vertical line is visible only in the first row; other rows keep its space
            // but hide it.
            leftVerticalView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            String[] monthDesc = plan.getMonthDesc();
            month.setText(monthDesc[0]);
            monthAge.setText(monthDesc[1]);
            // monthAge is hidden, but still takes space, when plan.month is zero or less.
            monthAge.setVisibility(plan.month > 0 ? View.VISIBLE : View.INVISIBLE);
            // New adapters for both lists are built on every bind, from the plan item's short and
            // group lists.
            VaccineShortAdapter vaccineShortAdapter = new VaccineShortAdapter(plan.item.getShortList());
            lvShort.setAdapter(vaccineShortAdapter);
            VaccineFullAdapter vaccineFullAdapter = new VaccineFullAdapter(plan.item.getGroupList());
            full.setAdapter(vaccineFullAdapter);

            // The full list is measured first, before any visibility changes, then the month
            // header on its own with unspecified sizes.
            fullListViewHeight = getFullListViewHeight();
            monthContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            monthContainerHeight = monthContainer.getMeasuredHeight();
            // With only the short list shown, measuring the whole row gives the collapsed height
            // and its top padding.
            full.setVisibility(View.GONE);
            lvShort.setVisibility(View.VISIBLE);

            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            this.paddingTop = itemView.getPaddingTop();
            itemViewNormalHeight = itemView.getMeasuredHeight();

            // The row is measured again with the full list shown, but the expanded height is
            // summed from parts instead: header plus full list plus top padding. For example, a 60
            // px header, a 400 px full list and 10 px padding give 470; with a 150 px collapsed
            // row, expandHeight is 320.
            lvShort.setVisibility(View.GONE);
            full.setVisibility(View.VISIBLE);

            this.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemViewExpandedHeight = monthContainerHeight + fullListViewHeight + paddingTop;
            expandHeight = itemViewExpandedHeight - itemViewNormalHeight;

            // The short list's height includes its vertical margins, so its layout params must be
            // LinearLayout params.
            this.lvShort.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
            LinearLayout.LayoutParams shortLayoutParams = (LinearLayout.LayoutParams) this.lvShort.getLayoutParams();
            shortListViewHeight = lvShort.getMeasuredHeight() + shortLayoutParams.topMargin + shortLayoutParams.bottomMargin;
            // The measuring swapped the lists around, so visibility is now set from the stored
            // state. Open rows show the full list and time label; closed rows show only the short
            // list.
            full.setVisibility(isExpand ? View.VISIBLE : View.GONE);
            lvShort.setVisibility(isExpand ? View.GONE : View.VISIBLE);
            time.setVisibility(isExpand ? View.VISIBLE : View.GONE);
            time.setText(formatTime(plan));

            // Header entries of the full list (isGroup) do nothing on click. Other entries open
            // ActZhenci, handing IntentHelper the entry's zhenCi under the key "zhenci".
            full.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PlanItem.GroupData data = (PlanItem.GroupData) parent.getAdapter().getItem(position);
                    if (!data.isGroup) IntentHelper.start(getActivity(), ActZhenci.class, "zhenci", data.zhenCi);
                }
            });
            // Tapping the top area toggles this row between collapsed and open.
            topLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }

        /**
         * Builds the label as start~end, both in yyyy.MM.dd form. When DateUtils.monthsBetween
         * reports zero months between the start date and the baby's birthday, a fixed text
         * replaces the start date.
         */
        private String formatTime(VaccinePlan plan) {
            User user = LoginProvider.getInstance().getUser();
            user.getBabyBirthMonth();
            String laterStr = FragVaccinePlan.dateformatDot.format(plan.getEndDate());
            String startStr = FragVaccinePlan.dateformatDot.format(plan.getStartDate());
            int diffMonth = DateUtils.monthsBetween(plan.getStartDate(), user.getBabyBirthdayDate());
            return diffMonth == 0 ? "\u9351\u8679\u6553~" + laterStr : new StringBuilder(startStr).append("~").append(laterStr).toString();

        }

        /**
         * Flips this row between collapsed and open; isExpand is the state before the tap. The new
         * state goes into expands at once, before the animations end, so a tap during an animation
         * toggles from the new state.
         */
        public void toggle() {
            final boolean isExpand = expands.get(position, false);
            if (isExpand) arraw.collapse();
            else arraw.expand();

            // The row's top is taken relative to the list's top from their window positions, read
            // before any height change. A negative viewFromTop means the row starts above the
            // visible area.
            int[] location = new int[2];
            itemView.getLocationInWindow(location);
            int[] listPos = new int[2];
            scrollViewList.getLocationInWindow(listPos);
            final int viewFromTop = location[1] - listPos[1];
            final int scrollViewHeight = scrollViewList.getHeight();
            final int viewHeight = itemView.getHeight();
            // Free space below the row. For example, in a 1000 px list, a 150 px row whose top is
            // 600 px down leaves 250 px below.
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
                    // After the height animation ends and a further 100 ms pass, the list scrolls
                    // so the changed row is in view.
                    scrollViewList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // When the row has just opened, there are three cases. If its top was
                            // cut off, the list scrolls back to show it with its padding. If the
                            // growth is at least the list's height, the row's top is brought to
                            // the top. Otherwise, if the space below is smaller than the growth,
                            // the list scrolls by the shortfall: 250 px below and an expandHeight
                            // of 320 give 70 px.
                            if (!isExpand) {
                                if (viewFromTop < 0) {
                                    scrollViewList.smoothScrollBy(0, viewFromTop + paddingTop);
                                } else if (expandHeight >= scrollViewHeight) {
                                    scrollViewList.smoothScrollBy(0, viewFromTop);
                                } else if (viewFromBottomHeight < expandHeight) {
                                    scrollViewList.smoothScrollBy(0, expandHeight - viewFromBottomHeight);
                                }
                            } else if (viewFromTop < 0) {
                                scrollViewList.smoothScrollBy(0, viewFromTop + paddingTop);
                            }
                        }
                    }, 100);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            // Both animators run 300 ms, so the full-list and short-list changes finish together.
            animator.start();
            getShortlistViewAnimator(isExpand).start();
            expands.put(position, !isExpand);
        }

        /**
         * Measures the full list and adds its top margin, so its layout params must be
         * RelativeLayout params. The bottom margin is not counted.
         */
        public int getFullListViewHeight() {
            full.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
            int fullHeight = full.getMeasuredHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) full.getLayoutParams();
            return lp.topMargin + fullHeight;
        }

        //短列表的位移与渐隐动画
        public Animator getShortlistViewAnimator(final boolean isExpand) {
            // When opening, the short list slides down by the expanded height while fading out,
            // and is hidden at the end. When closing, it is made visible at the start, then slides
            // from that offset back to 0 while fading in.
            int start, end;
            float fadeStart, fadeEnd;
            if (!isExpand) {
                start = 0;
                end = this.itemViewExpandedHeight;
                fadeStart = 1.0f;
                fadeEnd = 0.0f;
            } else {
                start = itemViewExpandedHeight;
                end = 0;
                fadeStart = 0.0f;
                fadeEnd = 1.0f;
            }

            ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(lvShort, "translationY", new float[]{start, end});
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(lvShort, "alpha", new float[]{fadeStart, fadeEnd});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(fadeAnimator, valueAnimator);
            animatorSet.setDuration(300);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (isExpand) lvShort.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lvShort.setVisibility(!isExpand ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            return animatorSet;
        }

        /**
         * Builds the set that changes the row height and moves the full list, time label and left
         * line together; isExpand is the state before the toggle.
         */
        public Animator getFullListViewAnimator(boolean isExpand) {
            int start, end;
            float fadeStart, fadeEnd;
            float translationStart, translationEnd;
            float timeYStart, timeYEnd;
            float leftVerticalImageYStart, leftVerticalImageYEnd;
            float leftVerticalImageFadeStart, leftVerticalImageFadeEnd;
            // Opening: the full list and time label are made visible first, then both slide up
            // from fullListViewHeight to 0 while the full list fades in. The left line moves down
            // 50 px and fades out.
            if (!isExpand) {
                start = itemViewNormalHeight;
                end = itemViewExpandedHeight;
                fadeStart = 0f;
                fadeEnd = 1f;
                translationStart = fullListViewHeight;
                translationEnd = 0;

                timeYStart = fullListViewHeight;
                timeYEnd = 0f;

                full.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                if (position == 0) leftVerticalView.setVisibility(View.VISIBLE);

                leftVerticalImageYStart = 0;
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
            // Each frame writes the animated height into itemView's layout params and sets them
            // back, so the row is laid out again. itemView must already have layout params from
            // its parent.
            ValueAnimator layoutAnimator = ValueAnimator.ofInt(start, end);
            layoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                    lp.height = (Integer) animation.getAnimatedValue();
                    itemView.setLayoutParams(lp);
                }
            });
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(full, "translationY", new float[]{translationStart, translationEnd});
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(full, "alpha", new float[]{fadeStart, fadeEnd});
            ObjectAnimator timeTranlsationAnimator = ObjectAnimator.ofFloat(time, "translationY", new float[]{timeYStart, timeYEnd});
            ObjectAnimator leftVerticalTranslationAnimator = ObjectAnimator.ofFloat(leftVerticalView, "translationY", new float[]{leftVerticalImageYStart, leftVerticalImageYEnd});
            ObjectAnimator fadeVerticalImageAnimator = ObjectAnimator.ofFloat(leftVerticalView, "alpha", new float[]{leftVerticalImageFadeStart, leftVerticalImageFadeEnd});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(fadeAnimator, translationAnimator, timeTranlsationAnimator, leftVerticalTranslationAnimator, fadeVerticalImageAnimator, layoutAnimator);
            // AccelerateInterpolator starts slowly and speeds up toward the end of the 300 ms.
            animatorSet.setDuration(300).setInterpolator(new AccelerateInterpolator());
            return animatorSet;
        }
    }

    //规划第几月的展开与收起
    SparseBooleanArray expands = null;

    /**
     * Feeds plans to ScrollViewList, with one layout and one PlanHolder per month row.
     */
    class PlanScrollAdapter extends ScrollListAdapter {

        public void expandFirst() {
        }

        @Override
        public int getCount() {
            // A null plans list gives zero rows.
            return plans == null ? 0 : plans.size();
        }

        @Override
        public View getItemView(int viewType) {
            // Inflated with no parent, so the layout attributes on the XML root are not applied.
            return getActivity().getLayoutInflater().inflate(R.layout.holder_vaccine_plan, null);
        }

        @Override
        public int getViewType(int position) {
            // Every row uses the same single view type.
            return 0;
        }

        /**
         * A new PlanHolder is created and injected for each bound view. The stored open state is
         * passed in, so rebinding keeps rows as they were, and row 0's holder is remembered for
         * bindData's first-row opening.
         */
        @Override
        public void bindItemView(final int position, View view) {
            VaccinePlan plan = plans.get(position);
            PlanHolder holder = new PlanHolder(view);
            if (position == 0) {
                firstPlanHolder = holder;
            }
            holder.bind(plan, position, expands.get(position, false));
        }
    }

    /**
     * 全列表
     */
    class VaccineFullAdapter extends BaseAdapter {
        private List<PlanItem.GroupData> datas;

        public VaccineFullAdapter(List<PlanItem.GroupData> groupDatas) {
            this.datas = groupDatas;
        }

        @Override
        public int getCount() {
            // A null list gives an empty full list.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the GroupData itself, which the full list's click listener casts back.
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, taking its holder from the view tag. A new row is
         * inflated against parent without attaching, so its layout params come from parent.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VaccineFullViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.holder_vaccine_full, parent, false);
                holder = new VaccineFullViewHolder(convertView);
                convertView.setTag(holder);
            } else holder = (VaccineFullViewHolder) convertView.getTag();
            holder.bind(datas.get(position));
            return convertView;
        }
    }

    /**
     * One full-list row with two parts: a date header for group entries and a vaccine line for the
     * others.
     */
    class VaccineFullViewHolder {
        @InjectView(R.id.ll_vaccinate_container)
        ViewGroup vaccinateContainer;
        @InjectView(R.id.ll_date_container)
        ViewGroup dateContainer;
        @InjectView(R.id.tv_date)
        TextView date;
        @InjectView(R.id.iv_indicator)
        ImageView indicator;
        @InjectView(R.id.tv_book_cost)
        TextView cost;
        @InjectView(R.id.tv_week)
        TextView week;
        @InjectView(R.id.tv_vaccine_does)
        TextView does;
        @InjectView(R.id.tv_vaccine_name)
        TextView name;

        public VaccineFullViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(PlanItem.GroupData data) {
            // Exactly one of the two parts is visible, chosen by data.isGroup.
            this.dateContainer.setVisibility(data.isGroup ? View.VISIBLE : View.GONE);
            this.vaccinateContainer.setVisibility(!data.isGroup ? View.VISIBLE : View.GONE);
            if (data.isGroup) {
                // Header rows show the date and weekday that DateUtils.getDateAndWeekDay splits
                // out of the suggested vaccination date.
                String[] dateAndWeekDay = DateUtils.getDateAndWeekDay(data.getSuggestVaccinateDate());
                this.date.setText(dateAndWeekDay[0]);
                this.week.setText(dateAndWeekDay[1]);
            } else {
                this.name.setText(data.zhenCi.getVaccine().getName());
                // The dose text fills two integers into the fixed pattern: the zhenCi's getTime()
                // and the number of zhenCis of data.getVaccine().
                this.does.setText(String.format("\u7ed7\ufffd%d\u9353\ufffd/\u934f\ufffd%d\u9353\ufffd", data.zhenCi.getTime(), data.getVaccine().getZhenCis().size()));
                // The indicator and cost label are selected only for vaccines that are not free,
                // and the cost text is one of two fixed strings chosen by the same test.
                this.indicator.setSelected(!data.zhenCi.getVaccine().isFree());
                this.cost.setSelected(!data.zhenCi.getVaccine().isFree() ? true : false);
                this.cost.setText(data.zhenCi.getVaccine().isFree() ? "\u934f\u5d88\u5782" : "\u9477\ue047\u5782");
            }
        }
    }

    /**
     * 短列表
     */
    class VaccineShortAdapter extends BaseAdapter {
        private List<ZhenCi> datas;

        public VaccineShortAdapter(List<ZhenCi> zhenciList) {
            this.datas = zhenciList;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same convertView reuse as VaccineFullAdapter, with a VaccineShortViewHolder in the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VaccineShortViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.holder_vaccine_short, parent, false);
                holder = new VaccineShortViewHolder(convertView);
                convertView.setTag(holder);
            } else holder = (VaccineShortViewHolder) convertView.getTag();
            holder.bind(datas.get(position));
            return convertView;
        }
    }

    /**
     * One row of the collapsed summary list, showing a single zhenCi.
     */
    class VaccineShortViewHolder {
        @InjectView(R.id.ll_container)
        ViewGroup root;
        @InjectView(R.id.tv_name)
        TextView name;
        @InjectView(R.id.tv_cost_private)
        TextView costPrivate;
        @InjectView(R.id.tv_does)
        TextView does;

        public VaccineShortViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(ZhenCi zhenCi) {
            // The costPrivate label appears only for vaccines that are not free.
            costPrivate.setVisibility(zhenCi.getVaccine().isFree() ? View.GONE : View.VISIBLE);
            name.setText(zhenCi.getVaccine().getName());
            // Shows getTime() over the vaccine's zhenCi count; for example, 2 and 3 give "2/3".
            does.setText(new StringBuilder(zhenCi.getTime() + "").append("/").append(zhenCi.getVaccine().getZhenCis().size()).toString());
        }
    }
}
