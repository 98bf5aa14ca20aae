/*
 * Keeps the vaccine list in the cache under the key data_vaccines, and builds from it one list of
 * every dose (ZhenCi) of every vaccine, sorted by minimum month. init loads from the cache and
 * save replaces the list and writes it back. Both, and getVaccines when data exists, rebuild the
 * dose list that the lookup methods scan, so those lookups need init or save to have run first.
 */
package com.obrodex.xym.provider;

import android.content.Context;

import com.obrodex.xym.bean.Vaccine;
import com.obrodex.xym.bean.ZhenCi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VaccineProvider {
	private static VaccineProvider instance;
	private VaccineProvider() {
	}
	public static VaccineProvider getInstance() {
		if(instance == null) {
			instance = new VaccineProvider();
		}
		return instance;
	}
	
	private Data data;
	public void init(Context context) {
		data = CacheProvider.getInstance().getObject("data_vaccines", Data.class);
		initVaccines();
	}
	public void save(List<Vaccine> vaccines) {
		if(data == null)
			data = new Data();
		data.vaccines = vaccines;
		CacheProvider.getInstance().putJson("data_vaccines", data);
		initVaccines();
	}
	public List<Vaccine> getVaccines() {
		if(data == null || data.vaccines == null) {
			return new ArrayList<Vaccine>();
		}
		initVaccines();
		return data.vaccines;
	}
	
	private List<ZhenCi> zhenCis;
	/**
	 * Relies on the ascending sort: with doses at months 0, 2 and 6, a minMonth of 2 returns the 2
	 * and 6 doses in that order.
	 */
	public List<ZhenCi> getZhenCis(int minMonth) {
		List<ZhenCi> fitZhenCis = new ArrayList<>();
		for(ZhenCi zhenci : zhenCis) {
			if(zhenci.getMinMonth() >= minMonth) {
				fitZhenCis.add(zhenci);
			}
		}
		return fitZhenCis;
	}
	public ZhenCi getZhenCi(int id) {
		for(ZhenCi zhenci : zhenCis) {
			if(zhenci.getId() == id) {
				return zhenci;
			}
		}
		return null;
	}
	/**
	 * Since the list is sorted, the first match is the earliest qualifying dose: with months 0, 2
	 * and 6 and a minMonth of 3 it returns the 6 dose, and null when none qualify.
	 */
	public ZhenCi getMostEarlyZhenCi(int minMonth) {
		for(ZhenCi zhenci : zhenCis) {
			if(zhenci.getMinMonth() >= minMonth) {
				return zhenci;
			}
		}
		return null;
	}
	/**
	 * Rebuilds from scratch and links each dose back to its vaccine; vaccines with a null or empty
	 * dose list add nothing. Collections.sort is stable, so doses with equal months keep vaccine
	 * order.
	 */
	private void initVaccines() {
		zhenCis = new ArrayList<>();
		if(data != null && data.vaccines != null) {
			for(Vaccine vaccine : data.vaccines) {
				if(vaccine.getZhenCis() != null && vaccine.getZhenCis().size() != 0) {
					for(ZhenCi zhenci : vaccine.getZhenCis()) {
						zhenci.setVaccine(vaccine);
						zhenCis.add(zhenci);
					}
				}
			}
		}
		Collections.sort(zhenCis, new Comparator<ZhenCi>() {
			@Override
			public int compare(ZhenCi lhs, ZhenCi rhs) {
				return Float.valueOf(lhs.getMinMonth()).compareTo(Float.valueOf(rhs.getMinMonth()));
			}
		});
	}
	private class Data {
		List<Vaccine> vaccines;
	}
}
