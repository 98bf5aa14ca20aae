/*
 * Arranges a list of ZhenCi entries for one plan entry into the forms a list screen uses.
 * setVaccines records the lowest minimum month and the highest maximum month, and keeps a sorted
 * preview of at most three entries. It also builds a flat list in which each distinct
 * inoculate-day value gets a header followed by its entries. The comparator puts free vaccines
 * first, then orders by ascending id.
 */
package com.obrodex.xym.ui.vo;

import android.util.SparseArray;

import com.obrodex.xym.bean.Vaccine;
import com.obrodex.xym.bean.ZhenCi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PlanItem {
	private int minMonth;
	private int maxMonth;
	private List<GroupData> fullZhenCis;
	private List<ZhenCi> shortZhenCis;
	private VaccinePlan plan;
	/**
	 * One row of the grouped list: a header when isGroup is true, with zhenCi null, or an entry
	 * that holds a ZhenCi; both carry the group's day offset, and plan is set only on headers.
	 */
	public class GroupData {
		public ZhenCi zhenCi;
		public boolean isGroup;
		public int days;
		public PlanItem plan;
		public Vaccine getVaccine() {
			return zhenCi.getVaccine();
		}
		public Date getDate() {
			return plan.getPlan().getStartDate();
		}
		
		/**
		 * Adds days to the plan's start date; for example, a start on the 1st with days 14 gives
		 * the 15th.
		 */
		public Date getSuggestVaccinateDate() {
			Calendar c = Calendar.getInstance();
			c.setTime(getDate());
			c.add(Calendar.DATE, days);
			return c.getTime();
		}
	}	
	private Comparator<ZhenCi> comparator = new Comparator<ZhenCi>() {
		public int compare(ZhenCi lhs, ZhenCi rhs) {
			if (lhs.getVaccine().isFree() != rhs.getVaccine().isFree()) {
				return lhs.getVaccine().isFree() ? -1 : 1;
			}
			return Integer.valueOf(lhs.getId()).compareTo(rhs.getId());
		}
	};
	public PlanItem(List<ZhenCi> zhenCis) {
		setVaccines(zhenCis);
	}
	
	public int getMinMonth() {
		return minMonth;
	}

	public int getMaxMonth() {
		return maxMonth;
	}

	public void setVaccines(List<ZhenCi> zhenciList) {
		// -1 marks a month that is not yet set, so an empty list leaves both at -1; the month
		// values are cast to int.
		minMonth = -1;
		maxMonth = -1;
		for (ZhenCi z : zhenciList) {
			if (minMonth == -1) {
				minMonth = (int)z.getMinMonth();
			} else {
				if (z.getMinMonth() < minMonth) {
					minMonth = (int)z.getMinMonth();
				}
			}
			
			if (maxMonth == -1) {
				maxMonth = (int)z.getMaxMonth();
			} else {
				if (z.getMaxMonth() > maxMonth) {
					maxMonth = (int)z.getMaxMonth();
				}
			}
		}
		
		shortZhenCis = new ArrayList<ZhenCi>();
		fullZhenCis = new ArrayList<GroupData>();
		// The preview takes the first three entries in input order and sorts only those, so it can
		// differ from the top three of the sorted full list.
		if (zhenciList.size() > 3) {
			shortZhenCis.addAll(zhenciList.subList(0, 3));
		} else {
			shortZhenCis.addAll(zhenciList);
		}
		Collections.sort(shortZhenCis, comparator);

		// Sorts the caller's list in place.
		Collections.sort(zhenciList, comparator);
		// SparseArray keeps its keys in ascending order, so groups come out by increasing
		// inoculate days, and entries within a group keep the comparator order.
		SparseArray<List<ZhenCi>> groups = new SparseArray<List<ZhenCi>>();
		for (ZhenCi z : zhenciList) {
			List<ZhenCi> zcis = groups.get(z.getInoculateDays());
			if (zcis == null) {
				zcis = new ArrayList<ZhenCi>();
				groups.put(z.getInoculateDays(), zcis);
			}
			zcis.add(z);
		}
		for (int i = 0; i < groups.size(); ++i) {
			int key = groups.keyAt(i);
			List<ZhenCi> zlist = groups.get(key);
			GroupData gd = new GroupData();
			gd.isGroup = true;
			gd.days = key;
			gd.plan = this;
			fullZhenCis.add(gd);
			for (ZhenCi z : zlist) {
				GroupData g = new GroupData();
				g.isGroup = false;
				g.zhenCi = z;
				g.days = key;
				fullZhenCis.add(g);
			}
		}
	}
	
	public List<ZhenCi> getShortList() {
		return shortZhenCis;
	}
	
	public List<GroupData> getGroupList() {
		return fullZhenCis;
	}
	public VaccinePlan getPlan() {
		return plan;
	}	
	public void setPlan(VaccinePlan p) {
		this.plan = p;
	}

}
