/*
 * Groups the ZhenCi entries of a vaccine list into VaccinePlan objects keyed by minimum month.
 * Both methods flatten each vaccine's entries, link each kept entry to its vaccine and load the
 * user's logged entries through LoginProvider and VaccineProvider. They then sort by minimum
 * month, group by that month truncated to an int, and emit one VaccinePlan with a PlanItem per key
 * in ascending order. getHistorys keeps early entries and appends logged ones not already present,
 * while getPlans keeps later entries and drops logged ones.
 */
package com.obrodex.xym.utils;

import android.util.SparseArray;

import com.obrodex.xym.bean.User;
import com.obrodex.xym.bean.Vaccine;
import com.obrodex.xym.bean.ZhenCi;
import com.obrodex.xym.bean.ZhenciLog;
import com.obrodex.xym.provider.LoginProvider;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.ui.vo.PlanItem;
import com.obrodex.xym.ui.vo.VaccinePlan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class VaccineUtils {

	/**
	 * 获取接种计划 月龄为键值
	 * 
	 * @param vaccines
	 * @return
	 */
	public static List<VaccinePlan> getHistorys(List<Vaccine> vaccines,
			int minMonth) {

		List<VaccinePlan> plans = new ArrayList<VaccinePlan>();
		HashMap<Integer, List<ZhenCi>> groups = new HashMap<Integer, List<ZhenCi>>();
		List<ZhenCi> zhenciList = new ArrayList<ZhenCi>();

		SparseArray<ZhenCi> histoiesZhencis = new SparseArray<ZhenCi>();
		// histories
		User user = LoginProvider.getInstance().getUser();
		// Maps logged ids to ZhenCi; ids VaccineProvider cannot resolve are skipped, a repeated id
		// keeps one entry, and no user leaves the map empty.
		if (user != null) {
			if(user.getLogs().size()>0){
				for (ZhenciLog log : user.getLogs()) {
					ZhenCi zhenCi = VaccineProvider.getInstance().getZhenCi(log.getZhenciId());
					if (zhenCi != null) {
						histoiesZhencis.put(zhenCi.getId(), zhenCi);
					}
				}
			}
		}
		// all zhencis
		for (Vaccine vaccine : vaccines) {
			for (ZhenCi zhenCi : vaccine.getZhenCis()) {
				// not contain
				if (zhenCi.getMinMonth() > 0 && zhenCi.getMaxMonth() > minMonth) {
					continue;
				}
				// This sets the vaccine on the shared ZhenCi object, so each kept entry carries
				// the vaccine it came from.
				zhenCi.setVaccine(vaccine);
				zhenciList.add(zhenCi);
			}
		}
		// remove histories
		for (ZhenCi zhenCi : zhenciList) {
			ZhenCi z = histoiesZhencis.get(zhenCi.getId());
			if (z != null) {
				histoiesZhencis.remove(zhenCi.getId());
			}
		}
		// add histories to zhenciList
		for (int i = 0; i < histoiesZhencis.size(); i++) {
			int key = histoiesZhencis.keyAt(i);
			zhenciList.add(histoiesZhencis.get(key));
		}
		// Collections.sort is stable, so entries with equal minimum month keep their list order.
		Collections.sort(zhenciList, new Comparator<ZhenCi>() {
			@Override
			public int compare(ZhenCi lhs, ZhenCi rhs) {
				return ((Float) lhs.getMinMonth()).compareTo(rhs.getMinMonth());
			}
		});
		for (ZhenCi zhenCi : zhenciList) {

			// The cast truncates the float month, so 1.5 and 1.0 share key 1.
			List<ZhenCi> list = groups.get((int) zhenCi.getMinMonth());
			if (list == null) {
				list = new ArrayList<ZhenCi>();
				groups.put((int) zhenCi.getMinMonth(), list);
			}
			list.add(zhenCi);
		}

		// build planItem mode
		List<Integer> keys = new ArrayList<Integer>();
		keys.addAll(groups.keySet());
		// HashMap key order is unspecified, so the keys are sorted to emit plans in ascending
		// month.
		Collections.sort(keys, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {
				return lhs.compareTo(rhs);
			}
		});
		for (int key : keys) {
			List<ZhenCi> list = groups.get(key);
			if (list.size() == 0) {
				continue;
			}
			VaccinePlan vaccinePlan = new VaccinePlan();
			vaccinePlan.month = key;
			vaccinePlan.item = new PlanItem(list);
			vaccinePlan.item.setPlan(vaccinePlan);
			vaccinePlan.name = vaccinePlan.month + "";
			plans.add(vaccinePlan);
		}
		return plans;
	}

	/**
	 * 获取接种计划 月龄为键值
	 * 
	 * @param vaccines
	 * @return
	 */
	public static List<VaccinePlan> getPlans(List<Vaccine> vaccines,
			int minMonth) {

		List<VaccinePlan> plans = new ArrayList<VaccinePlan>();
		HashMap<Integer, List<ZhenCi>> groups = new HashMap<Integer, List<ZhenCi>>();
		List<ZhenCi> zhenciList = new ArrayList<ZhenCi>();
		for (Vaccine vaccine : vaccines) {
			for (ZhenCi zhenCi : vaccine.getZhenCis()) {
				// not contain
				if (zhenCi.getMinMonth() == 0 || zhenCi.getMinMonth() < minMonth) {
					continue;
				}
				zhenCi.setVaccine(vaccine);
				zhenciList.add(zhenCi);
			}
		}
		SparseArray<ZhenCi> histoiesZhencis = new SparseArray<ZhenCi>();
		// histories
		User user = LoginProvider.getInstance().getUser();
		if (user != null) {
			if(user.getLogs().size()>0){
				for (ZhenciLog log : user.getLogs()) {
					ZhenCi zhenCi = VaccineProvider.getInstance().getZhenCi(log.getZhenciId());
					if (zhenCi != null) {
						histoiesZhencis.put(zhenCi.getId(), zhenCi);
					}
				}
			}
		}

		// Matches are collected first and removed after the loop, because removing during the
		// for-each would throw ConcurrentModificationException.
		List<ZhenCi> removes = new ArrayList<ZhenCi>();
		for (ZhenCi zhenCi : zhenciList) {
			ZhenCi z = histoiesZhencis.get(zhenCi.getId());
			if (z != null) {
				removes.add(zhenCi);
			}
		}
		zhenciList.removeAll(removes);

		Collections.sort(zhenciList, new Comparator<ZhenCi>() {
			@Override
			public int compare(ZhenCi lhs, ZhenCi rhs) {
				return ((Float) lhs.getMinMonth()).compareTo(rhs.getMinMonth());
			}
		});
		for (ZhenCi zhenCi : zhenciList) {

			List<ZhenCi> list = groups.get((int) zhenCi.getMinMonth());
			if (list == null) {
				list = new ArrayList<ZhenCi>();
				groups.put((int) zhenCi.getMinMonth(), list);
			}
			list.add(zhenCi);
		}

		// build planItem mode
		List<Integer> keys = new ArrayList<Integer>();
		keys.addAll(groups.keySet());
		Collections.sort(keys, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {
				return lhs.compareTo(rhs);
			}
		});
		for (int key : keys) {
			List<ZhenCi> list = groups.get(key);
			if (list.size() == 0) {
				continue;
			}
			VaccinePlan vaccinePlan = new VaccinePlan();
			vaccinePlan.month = key;
			vaccinePlan.item = new PlanItem(list);
			vaccinePlan.item.setPlan(vaccinePlan);
			vaccinePlan.name = vaccinePlan.month + "";
			plans.add(vaccinePlan);
		}
		return plans;
	}
}
