/*
 * Lets the user pick one day between the start and end dates passed in the intent, showing one
 * week per ViewPager page, and submits it either as a changed appointment date or as a vaccination
 * record. setUpViews reads the extras, then initPage builds weekList on a background thread and
 * sets the pager adapter on the UI thread once the list is complete. Each page's GridView shows
 * that week's DayItems through DateItemAdapter and Holder. The selection lives in selectDayItem,
 * shared by all pages, and adapters tracks the live grids so a previously selected page can be
 * redrawn. confirm posts the chosen date and finishes with RESULT_OK on success.
 */
package com.obrodex.xym.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obrodex.xym.R;
import com.obrodex.xym.api.ApiPostResponse;
import com.obrodex.xym.bean.User;
import com.obrodex.xym.bean.ZhenCi;
import com.obrodex.xym.bean.ZhenciLog;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.ui.widget.LoadingDialog;
import com.obrodex.xym.utils.BitmapUtils;
import com.obrodex.xym.utils.DateUtils;
import com.jfeinstein.jazzyviewpager.FixedSpeedScroller;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActEditVaccinateDate extends BaseActivity{
	/**
	 * Names the extra read in setUpViews, which spells the same string out literally; when the
	 * extra is absent, appointment mode is assumed.
	 */
	public static final String KEY_IS_APPOINTMENT="is_appointment";
	/**
	 * Inclusive bounds of the selectable days; both must be in the intent, since initPage derives
	 * the first and last pages from them.
	 */
	private Date start,end;
	/**
	 * Day to preselect; when it is null, no page is jumped to and nothing starts out selected.
	 */
	private Date select;
	private ZhenCi zhenci;
	@InjectView(R.id.btn_next)View btnNext;
	@InjectView(R.id.pager)JazzyViewPager pager;
	@InjectView(R.id.btn_pre)View btnPre;
	@InjectView(R.id.tv_month)TextView tvMonth;
	
	private List<Week> weekList;	//所有周的列表
	
	/**
	 * Grid adapters of the pages currently instantiated, keyed by page; destroyItem removes
	 * entries, so a lookup may return null.
	 */
	private SparseArray<DateItemAdapter> adapters;
	private Adapter adapter;
	private LoadingDialog loadingDialog;
	/**
	 * Single selection shared by all pages, and confirm does nothing while it is null. It is
	 * compared by date through isSameDay rather than by identity, because the preselected item is
	 * a separate object.
	 */
	private DayItem selectDayItem;
	/**
	 * Height of the triangle background drawable, used for the pager, for each grid, and in thirds
	 * for each cell.
	 */
	private int pagerHeight;
	
	private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat monthFormat=new SimpleDateFormat("");
	
	/**
	 * Holds the first week of each distinct monthFormat text, in ascending page order because
	 * weeks are appended in order; next, pre and the button state walk this list to jump between
	 * months.
	 */
	private List<Week> monthPageList;	//pager里有几个month
	
	private boolean isAppointment=true;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_edit_vaccinate_date;
	}

	@Override
	protected void setUpViews() {
		start=(Date) getIntent().getSerializableExtra("start");
		end=(Date) getIntent().getSerializableExtra("end");
		select=(Date) getIntent().getSerializableExtra("select");
		zhenci=(ZhenCi)getIntent().getSerializableExtra("zhenci");
		isAppointment=getIntent().getBooleanExtra("is_appointment", true);
		
		pagerHeight=BitmapUtils.getDrawableWH(this, R.drawable.ic_triangle_bg_day)[1];
		pager.getLayoutParams().height=pagerHeight;
		
		adapters=new SparseArray<>();
		monthPageList=new ArrayList<>();
		loadingDialog=new LoadingDialog(this);
		initPage();
	}
	
	/**
	 * Returns the Monday of the Monday-based week containing date, keeping date's time of day.
	 */
	public static Date getFirstDayOfWeek(Date date){
	    Calendar c = new GregorianCalendar();
	    c.setFirstDayOfWeek(Calendar.MONDAY);
	    c.setTime(date);
	    c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());//设置星期的第一天是星期一，min(星期日)=1,max(星期六)=7
	    return c.getTime();
	}
	
	/**
	 * MONDAY is 2, so 2+6=8 lies past SATURDAY (7); the lenient calendar carries that into the
	 * next day, the Sunday that closes the Monday-based week. The time of day is kept.
	 */
	public static Date getLastDayOfWeek(Date date){
	    Calendar c = new GregorianCalendar();
	    c.setFirstDayOfWeek(Calendar.MONDAY);
	    c.setTime(date);
	    c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()+6);//设置星期的最后一天是星期天
	    return c.getTime();
	}
	
	private void initPage(){
		weekList=new ArrayList<>();
		initViewPagerScroll();
		pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
		final Calendar c1=GregorianCalendar.getInstance();
		c1.setTime(getFirstDayOfWeek(start));	//c1为start所在周的周一
		final Calendar c2=GregorianCalendar.getInstance();
		c2.setTime(getLastDayOfWeek(end));	//end为周五，则c2.time为周日
		final SimpleDateFormat format=new SimpleDateFormat("");
		// Shows the first page's month until a preselected page replaces it.
		tvMonth.setText(monthFormat.format(c1.getTime()));
		final Calendar now=Calendar.getInstance();
		DateUtils.changeCalendarToDate(now);
		loadingDialog.show();
		new Thread(new Runnable() {
			private int selectPage;
			@Override
			public void run() {
				// Gives the number of pages minus one. c1 is a Monday and c2 the Sunday of end's
				// week, so the span is 7n-1 days plus a time-of-day difference under one day, and
				// dividing by 7 floors to n-1. Start and end in the same week give 6/7=0, one
				// page; adjacent weeks give 13/7=1, two pages.
				int weeks=(int) ((c2.getTimeInMillis()-c1.getTimeInMillis())/86400000L/7);
				int count=0;
				// A value of -1 means the preselected date falls on no page.
				selectPage=-1;
				for(int i=0;i<=weeks;i++){	//计算有几页，每页7个（分割成7天）
					Week week=new Week();
					week.page=i;
					week.days=new ArrayList<>();
					for(int j=0;j<7;j++){	//一周7天，包括周末
						DayItem day=new DayItem();
						Calendar c=Calendar.getInstance();
						c.setTime(c1.getTime());
						// count runs across all pages, so day j of page i is c1 plus 7i+j days,
						// carrying start's time of day.
						c.add(Calendar.DATE, count);
						day.date=c.getTime();
						c.get(Calendar.MONTH);
						day.day=format.format(c.getTime());
						day.week=DateUtils.getDayOfWeek(c);
						day.isEnable=true;
						day.type=DayItem.TYPE_DAY;
						day.page=i;
						int dayOfWeek=c.get(Calendar.DAY_OF_WEEK);
						day.isRest=dayOfWeek==Calendar.SUNDAY||dayOfWeek==Calendar.SATURDAY;
						// Enabling narrows step by step: first the user's service weekdays, then,
						// for appointments only, not before today, then inside start..end
						// inclusive; a day stays enabled only if every check passes.
						day.isEnable=LoginProvider.getInstance().getUser().isInServiceTime(dayOfWeek);
						if(isAppointment&&day.isEnable)
						day.isEnable=DateUtils.changeCalendarToDate(day.date).getTime()>=now.getTimeInMillis();
						day.isToday=dateFormat.format(c.getTime()).equals(dateFormat.format(now.getTime()));
						if(day.isEnable)
						day.isEnable=c.getTimeInMillis()>=start.getTime()&&c.getTimeInMillis()<=end.getTime();
						// The preselection is a new DayItem carrying only page, date and type, not
						// the grid's own item.
						if(select!=null&&DateUtils.isSameDay(c.getTime(), select)){
							selectPage=i;
							selectDayItem=new DayItem();
							selectDayItem.page=i;
							selectDayItem.date=select;
							selectDayItem.type=DayItem.TYPE_DAY;
						}
						week.days.add(day);
						count++;
						// A week's date is its Monday, which is what month grouping compares.
						if(j==0)
							week.date=day.date;
					}
					DayItem pre=new DayItem();
					pre.type=DayItem.TYPE_PRE;
					pre.page=i;
					// Gives nine cells per page: Monday to Saturday at 0-5, the back cell inserted
					// at 6, which pushes Sunday to 7, and the forward cell appended at 8.
					week.days.add(6,pre);
					DayItem next=new DayItem();
					next.type=DayItem.TYPE_NEXT;
					next.page=i;
					week.days.add(next);
					Calendar last=(Calendar) c2.clone();
					last.add(Calendar.DATE, 0);
					// The first page has no previous week and the last (i == weeks) has no next; a
					// disabled cell ignores clicks.
					pre.isEnable=i>0;
					next.isEnable=i<weeks;
					weekList.add(week);
					boolean isExist=false;			//控制上月下月
					// Only a week whose month text is new is kept, so each entry marks where a
					// month starts.
					for(Week w:monthPageList)
						if(monthFormat.format(w.date).equals(monthFormat.format(week.date))){
							isExist=true;
							break;
						}
					if(!isExist){
						monthPageList.add(week);
					}
				}
				// Views and the adapter are touched only here on the UI thread, after weekList is
				// complete.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						adapter=new Adapter();
						pager.setAdapter(adapter);
						// Page 0 is already current after setAdapter and tvMonth already shows its
						// month, so only later pages need the unanimated jump.
						if(selectPage>0){
							pager.setCurrentItem(selectPage,false);
							Week week=weekList.get(selectPage);
							tvMonth.setText(monthFormat.format(week.days.get(0).date));
						}
						pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							public void onPageSelected(int position) {
								Week week=weekList.get(position);
								tvMonth.setText(monthFormat.format(week.days.get(0).date));
								updatePreAndNextButtonState();
							}
							public void onPageScrolled(int position, float positionOffset,	int positionOffsetPixels) {}
							public void onPageScrollStateChanged(int state) {}
						});
						updatePreAndNextButtonState();
					}
				});
			}
		}).start();
	}
	/**
	 * Replaces ViewPager's private mScroller through reflection with a FixedSpeedScroller of
	 * duration 500. If the field is missing or cannot be set, the stack trace is printed and the
	 * default scroller stays.
	 */
	private void initViewPagerScroll(){
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(act);
			scroller.setmDuration(500);
			mScroller.set(pager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Jumps to the first month start after the current page; when there is none, the page stays.
	 */
	@OnClick(R.id.btn_next)void next(){
		int currentPage=pager.getCurrentItem();
		for(Week week:monthPageList)
			if(week.page>currentPage){
				pager.setCurrentItem(week.page,true);
				break;
			}
		updatePreAndNextButtonState();
	}
	
	/**
	 * Walks the month starts backwards to the last one before the current page. From inside a
	 * month this returns to that month's first week, and from a month start it goes to the
	 * previous month's start.
	 */
	@OnClick(R.id.btn_pre)void pre(){
		int currentPage=pager.getCurrentItem();
		for(int i=monthPageList.size()-1;i>=0;i--){
			Week week=monthPageList.get(i);
			if(week.page<currentPage){
				pager.setCurrentItem(week.page,true);
				break;
			}
		}
		updatePreAndNextButtonState();
	}
	
	/**
	 * Example with month starts at pages 0, 4 and 9: page 0 enables only next, page 5 enables
	 * both, and page 9 or later disables next. With one month or fewer, both are off.
	 */
	private void updatePreAndNextButtonState(){
		int currentPage=pager.getCurrentItem();
		if(monthPageList.size()<=1){
			btnNext.setEnabled(false);
			btnPre.setEnabled(false);
		}
		else
		if(currentPage==0){
			btnNext.setEnabled(true);
			btnPre.setEnabled(false);
		}
		else{
			int maxMonthPage=monthPageList.get(monthPageList.size()-1).page;
			btnNext.setEnabled(currentPage<maxMonthPage);
			btnPre.setEnabled(true);
		}
	}
	
	/**
	 * Represents one pager page: its index, its Monday, and the nine cells its grid shows.
	 */
	private class Week{
		int page;	
		Date date;
		List<DayItem> days;
	}

	@OnClick(R.id.tv_cancel)void cancel(){
		finish();
	}
	
	/**
	 * Without a selection nothing happens; without a hospital on the user only a toast is shown
	 * and no request is sent.
	 */
	@OnClick(R.id.tv_confirm)void confirm(){
		if(selectDayItem!=null){
			User user=LoginProvider.getInstance().getUser();
			if(user.getHospital()==null)
				toast("");
			else{
				final LoadingDialog dialog=new LoadingDialog(this);
				dialog.show();
				// Appointment mode posts a date change for the dose; otherwise the dose is
				// recorded as given on the chosen date. Both send the date as yyyy-MM-dd.
				if(isAppointment){
				api.changeVaccinateDate(zhenci.getId(), new SimpleDateFormat("yyyy-MM-dd").format(selectDayItem.date), //
						new retrofit.Callback<ApiPostResponse<Void>>() {
							@Override
							public void success(ApiPostResponse<Void> response,
									Response rawResponse) {
								dialog.dismiss();
								// On success the new appointment date and zhenci id are stored on
								// the cached user and saved before returning RESULT_OK.
								if(response.isSuccess()){
									User user=LoginProvider.getInstance().getUser();
									user.setAppointmentDate(selectDayItem.date);
									user.setAppointmentZhenci(zhenci.getId());
									LoginProvider.getInstance().save();
									toast("");
									setResult(RESULT_OK);
									finish();
								}
								else{
									toast(""+response.error);
								}
							}
							@Override
							public void failure(RetrofitError error) {
								dialog.dismiss();
								toastNetworkError();
							}
						});
				}
				else{
					api.vaccinate(zhenci.getId(), new SimpleDateFormat("yyyy-MM-dd").format(selectDayItem.date), //
							new retrofit.Callback<ApiPostResponse<Integer>>() {
								@Override
								public void success(ApiPostResponse<Integer> response, Response rawResponse) {
									dialog.dismiss();
									// A failed response leaves the local data untouched.
									if(!response.isSuccess()){
										toast(""+response.error);
										return;
									}
									User user=LoginProvider.getInstance().getUser();
									ZhenciLog log=new ZhenciLog();
									log.setDate(selectDayItem.date);
									log.setUserId(LoginProvider.getInstance().getUserId());
									// The server's result becomes the id of the new local log,
									// which is added to the user, saved, and returned under the
									// key data.
									log.setId(response.result);
									log.setVaccineId(zhenci.getVaccineId());
									log.setZhenciId(zhenci.getId());
									user.addZhenciLog(log);
									LoginProvider.getInstance().save();
									Intent data=new Intent();
									Bundle bundle=new Bundle();
									bundle.putSerializable("data",log);
									data.putExtras(bundle);
									setResult(RESULT_OK,data);
									toast("");
									finish();
								}
								@Override
								public void failure(RetrofitError error) {
									dialog.dismiss();
									toastNetworkError();
								}
							});
				}
			}
		}
	}
	
	/**
	 * Shows one page per Week; instantiateItem returns the page view itself as the key object, so
	 * isViewFromObject compares identity.
	 */
	private class Adapter extends PagerAdapter{
		public Adapter(){
		}
		@Override
		public int getCount() {
			return weekList==null?0:weekList.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Because the entry is dropped here, the selection handler must allow for a null
			// lookup of an old page.
			adapters.remove(position);
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view=getLayoutInflater().inflate(R.layout.pager_edit_vaccinate_item, container,false);	//position表示第几周
			GridView gv=(GridView)view.findViewById(R.id.gv);
			// The grid adapter wraps the Week's own days list, not a copy.
			final DateItemAdapter dateItemAdapter=new DateItemAdapter(weekList.get(position).days);
			gv.setAdapter(dateItemAdapter);
			gv.getLayoutParams().height=pagerHeight;
			container.addView(view);
			adapters.put(position, dateItemAdapter);
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					DayItem item=(DayItem) parent.getAdapter().getItem(position);
					// Disabled cells ignore clicks, including back on the first page and forward
					// on the last.
					if(item.isEnable)
					switch (item.type) {
					case DayItem.TYPE_NEXT:
						pager.setCurrentItem(item.page+1);
						break;
					case DayItem.TYPE_PRE:
						pager.setCurrentItem(item.page-1);
						break;
						case DayItem.TYPE_DAY:
							if(item.isEnable){
								if(selectDayItem==null){
									selectDayItem=item;
									dateItemAdapter.notifyDataSetChanged();
								}
								else{
									// Clicking the selected day clears the selection. Choosing a
									// day on another page also refreshes that page's grid, if it
									// is still instantiated, so its old checked mark goes away.
									if(DateUtils.isSameDay(item.date, selectDayItem.date))
										selectDayItem=null;
									else
									if(selectDayItem.page!=item.page){
										int oldPage=selectDayItem.page;
										DateItemAdapter itemAdapter=adapters.get(oldPage);
										selectDayItem=item;
										if(itemAdapter!=null)
											itemAdapter.notifyDataSetChanged();
									}
									else
										selectDayItem=item;
									dateItemAdapter.notifyDataSetChanged();
								}
							}
						break;
					default:
						break;
					}
				}
			});
			// Lets the JazzyViewPager map this position to its view for the transition effect.
			pager.setObjectForPosition(view, position);
			return view;
		}
	}
	
	/**
	 * Represents one grid cell: either a day, or the back or forward cell, for which only type,
	 * page and isEnable are set.
	 */
	private class DayItem{
		boolean isToday;
		boolean isSelected;
		public Date date;
		public int page;
		public static final int TYPE_DAY=0;	//星期
		public static final int TYPE_PRE=1;
		public static final int TYPE_NEXT=2;
		private int type;
		private String day;
		private boolean isEnable;
		private boolean isRest;
		private String week;
	}

	private class DateItemAdapter extends BaseAdapter {
		private List<DayItem> items;
		public DateItemAdapter(List<DayItem> items){
			this.items=items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Cell views are recycled with their Holder kept in the tag, so bind must reset every
		 * property it sets.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DayItem item=items.get(position);
			Holder holder=null;
			if(convertView==null){
				convertView=getLayoutInflater().inflate(R.layout.holder_pager_edit_vaccinate_item, parent,false);
				holder=new Holder(convertView);
				convertView.setTag(holder);
			}
			else
				holder=(Holder) convertView.getTag();
			holder.bind(item,position);
			return convertView;
		}
		
	}
	
	public class Holder{
		private View view;
		@InjectView(R.id.tv_day)TextView day;
		@InjectView(R.id.tv_week)TextView week;
		@InjectView(R.id.tv_next_week)TextView nextWeek;
		@InjectView(R.id.tv_pre_week)TextView preWeek;
		@InjectView(R.id.iv)ImageView iv;
		public Holder(View view){
			this.view=view;
			ButterKnife.inject(this,view);
		}
		/**
		 * Each cell is a third of the pager height. Day cells show the weekday, number and icon;
		 * back and forward cells hide those and show only their own arrow text.
		 */
		public void bind(DayItem item, int position) {
			view.getLayoutParams().height=(int) (pagerHeight/3f);
			int visiable;
			if(item.type==DayItem.TYPE_DAY)
				visiable=View.VISIBLE;
			else
				visiable=View.GONE;
			week.setVisibility(visiable);
			day.setVisibility(visiable);
			iv.setVisibility(visiable);
			// These are reset before branching because a recycled view may carry a disabled state
			// from another cell.
			nextWeek.setEnabled(true);
			preWeek.setEnabled(true);
			if(item.type==DayItem.TYPE_PRE){
				preWeek.setVisibility(View.VISIBLE);
				nextWeek.setVisibility(View.GONE);
				preWeek.setEnabled(item.isEnable);
			}
			else 
			if(item.type==DayItem.TYPE_NEXT){
				preWeek.setVisibility(View.GONE);
				nextWeek.setVisibility(View.VISIBLE);
				nextWeek.setEnabled(item.isEnable);
			}
			else{
				preWeek.setVisibility(View.GONE);
				nextWeek.setVisibility(View.GONE);
				week.setText(item.week);
				day.setText(item.day);
				week.setEnabled(item.isEnable);
				day.setEnabled(item.isEnable);
				iv.setSelected(position==2);
				// Icon priority: the selected date first, then today, then Saturday or Sunday, and
				// otherwise no image (resource 0).
				if(selectDayItem!=null&&DateUtils.isSameDay(item.date, selectDayItem.date))
					iv.setImageResource(R.drawable.sel_cal_checked);
				else{
					if(item.isToday)
						iv.setImageResource(R.drawable.sel_cal_today);
					else
					if(item.isRest)
						iv.setImageResource(R.drawable.sel_cal_rest);
					else
						iv.setImageResource(0);
				}
			}
		}
	}
}
