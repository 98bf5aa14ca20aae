/*
 * ORMLite helper for the local SQLite file, which holds only the push_notify table. onCreate
 * builds that table from PushNotify's annotations. onUpgrade drops the table and then recreates
 * it, so raising DATABASE_VERSION discards every stored message. getPushNotifyDao creates its DAO
 * on the first call and reuses it after that.
 */
package com.obrodex.xym.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obrodex.xym.bean.PushNotify;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库，由OpenHelperManager创建
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "xym.db";
	private static final int DATABASE_VERSION = 1;

	private Dao<PushNotify, Integer> pushNotifyDao;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, PushNotify.class);
		} catch (SQLException e) {
			// SQLException is checked and this overridden callback can't declare it, so it is
			// rethrown wrapped in an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, PushNotify.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}

	public Dao<PushNotify, Integer> getPushNotifyDao() throws SQLException {
		if (pushNotifyDao == null) {
			pushNotifyDao = getDao(PushNotify.class);
		}
		return pushNotifyDao;
	}
}
