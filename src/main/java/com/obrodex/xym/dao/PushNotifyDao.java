/*
 * Stores push notifications in a local ORMLite table through a lazily created singleton. init must
 * run first: it fetches the database helper from OpenHelperManager and keeps its PushNotify DAO
 * for save and getNotifies. SQL errors are printed and swallowed, so callers never see an
 * exception.
 */
package com.obrodex.xym.dao;

import android.content.Context;

import com.obrodex.xym.bean.PushNotify;
import com.obrodex.xym.provider.LoginProvider;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PushNotifyDao {

	private DatabaseHelper databaseHelper;
	private Context context;
	private Dao<PushNotify, Integer> dao;
	private static PushNotifyDao instance;

	public static PushNotifyDao getInstance() {
		if (instance == null) {
			instance = new PushNotifyDao();
		}
		return instance;
	}

	private PushNotifyDao() {

	}

	public void init(Context context) {
		this.context = context;
		try {
			databaseHelper = OpenHelperManager.getHelper(context,
					DatabaseHelper.class);
			dao = databaseHelper.getPushNotifyDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(PushNotify notify) {
		try {
			// createOrUpdate inserts when no row has this id and updates the existing row
			// otherwise.
			dao.createOrUpdate(notify);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<PushNotify> getNotifies() {
		List<PushNotify> notifies;
		try {
			QueryBuilder<PushNotify, Integer> q = dao.queryBuilder();
			// false sorts descending, so the newest created value comes first.
			q.orderBy("created", false);
			// With nobody logged in getUserId returns 0, so only rows saved with userId 0 match.
			notifies = q.where().eq("userId", LoginProvider.getInstance().getUserId()).query();
		} catch (SQLException e) {
			e.printStackTrace();
			notifies = new ArrayList<PushNotify>();
		}
		return notifies;
	}

}
