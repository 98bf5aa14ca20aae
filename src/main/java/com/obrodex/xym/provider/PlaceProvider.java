/*
 * Loads a province, city and area hierarchy once from a bundled raw JSON resource and answers
 * every lookup from memory. init must run before any query. It parses the areaList array into
 * Place objects, indexes each by id in a SparseArray and files it into the provinces, cities or
 * areas list by level. While parsing, cities and areas copy their parents' names and ids, so the
 * lookup methods only scan these flat lists and compare the copied fields.
 */
package com.obrodex.xym.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obrodex.xym.R;
import com.obrodex.xym.bean.Place;
import com.obrodex.xym.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceProvider {

	private SparseArray<Place> all;
	private List<Place> provinces;
	private List<Place> cities;
	private List<Place> areas;
	private static PlaceProvider instance;

	private PlaceProvider() {

	}

	public static PlaceProvider getInstance() {
		if (instance == null) {
			instance = new PlaceProvider();
		}
		return instance;
	}

	public void init(Context context) {
		all = new SparseArray<Place>();
		provinces = new ArrayList<Place>();
		cities = new ArrayList<Place>();
		areas = new ArrayList<Place>();
		try {
			String raw = FileUtils.readRawFile(R.raw.places, context);
			JSONObject objs = new JSONObject(raw);
			JSONArray placeArray = objs.optJSONArray("areaList");
			// Parents are looked up in all during this loop, so a place gets parent names only if
			// its parent appears earlier in the array.
			for (int i = 0; i < placeArray.length(); i++) {
				JSONObject obj = placeArray.optJSONObject(i);
				Place place = new Place();
				place.setId(obj.getInt("circleid"));
				place.setName(obj.getString("circlename"));
				int parentId = obj.getInt("parentid");
				// level: 0/1 province, 2 city, 3 area (default)
				place.setLevel(obj.optInt("level", 3));
				if (place.getLevel() == 2) {
					Place p = all.get(parentId);
					if (p != null) {
						place.setProvince(p.getName());
						place.setProvinceId(p.getId());
					}
				} else if (place.getLevel() == 3) {
					Place city = all.get(parentId);
					if (city != null) {
						place.setCity(city.getName());
						place.setCityId(city.getId());
						// An area reaches its province through its city's copied provinceId; for
						// example, area 300 under city 20, whose provinceId is 1, gets province 1.
						Place p = all.get(city.getProvinceId());
						if (p != null) {
							place.setProvince(p.getName());
							place.setProvinceId(p.getId());
						}
					}
				}
				all.put(place.getId(), place);
				// A place with a level outside 0 to 3 is still indexed in all but goes into no
				// list.
				switch (place.getLevel()) {
				case 3:
					areas.add(place);
					break;
				case 2:
					cities.add(place);
					break;
				case 0:
				case 1:
					provinces.add(place);
					break;
				default:
					break;
				}
			}
		} catch (IOException e) {
			// After a read or parse error the lists keep whatever was added before the failure.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<Place> getProvinces() {
		return provinces;
	}

	public List<Place> getCities(int provinceId) {
		List<Place> results = new ArrayList<Place>();
		for (Place place : cities) {
			if (place.getProvinceId() == provinceId) {
				results.add(place);
			}
		}
		return results;
	}

	public List<Place> getAreas(int cityId) {
		List<Place> results = new ArrayList<Place>();
		for (Place place : areas) {
			if (place.getCityId() == cityId) {
				results.add(place);
			}
		}
		return results;
	}

	/**
	 * Returns the first area whose own name, province and city are each contained in the given
	 * texts, so "Haidian District" matches an area named "Haidian". Returns null if any input is
	 * empty or nothing matches.
	 */
	public Place resovle(String province, String city, String area) {
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)
				|| TextUtils.isEmpty(area)) {
			return null;
		}
		for (Place place : areas) {
			String p = place.getProvince();
			String c = place.getCity();
			if (TextUtils.isEmpty(p) || TextUtils.isEmpty(c)) {
				continue;
			}
			if (area.contains(place.getName()) && province.contains(p)
					&& city.contains(c)) {
				return place;
			}
		}
		return null;
	}

	public List<Place> getCities(String province) {
		List<Place> results = new ArrayList<Place>();
		for (Place place : cities) {
			if (place.getProvince().equals(province)) {
				results.add(place);
			}
		}
		return results;
	}

	public List<Place> getAreas(String province, String city) {
		List<Place> results = new ArrayList<Place>();
		for (Place place : areas) {
			if (place.getCity().equals(city) && place.getProvince().equals(province)) {
				results.add(place);
			}
		}
		return results;
	}

	public Place get(int placeId) {
		return all.get(placeId);
	}

}
