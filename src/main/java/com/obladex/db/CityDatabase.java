/*
 * Gives the app a city database that ships as a raw resource and is copied into the app's data
 * directory the first time it is needed. The copy is deleted and made again when the app's version
 * code is newer than the database version stored in preferences. open() stores the handle in a
 * static field that every query method reads, so open() must run before any query. The queries
 * read the "area" table, with type 1 for provinces and type 2 for cities, and map each row's id,
 * name and upper-cased first letter onto CityModel objects.
 */
package com.obladex.db;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.obladex.R;
import com.obladex.util.Logger;
import com.obladex.util.FileUtils;
import com.obladex.util.PreferenceUtils;
import com.obladex.model.CityModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * <p>Description:城市数据库</p>
 */
public class CityDatabase {

	/**
	 * Static, so one handle is shared by every instance; it stays null until open() succeeds.
	 */
	public static SQLiteDatabase database;
	private Context context;
	/**
	 * 400,000 bytes per read when the raw resource is copied.
	 */
	private final int bufferSize = 400 * 1000;//读取文件的BUFFER

	/**
	 * Resolves to "/data" plus the data directory path plus the package name, e.g. "/data" +
	 * "/data" + "/" + "com.obladex" gives "/data/data/com.obladex".
	 */
	public static final String dbDirectory = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/"
			+ "com.obladex";
	/**
	 * Defaults to 1 and is overwritten by open() with the value stored in preferences.
	 */
	public static int dbVersion = 1;

	public CityDatabase(Context context) {
		this.context = context;
	}

	public SQLiteDatabase open() {
		//如果沙盒中没有则新建DB文件，否则使用原有文件
		try {
			// Example: a stored DB_version of 1 and a versionCode of 3 delete the old file and
			// store 3, so the next openDatabase call copies a fresh database from the raw
			// resource.
			int curAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			dbVersion = PreferenceUtils.getIntPreference(context, "dbupdate_file", "DB_version", 1);
			if (dbVersion < curAppVersion) {
				//删除旧版本的数据库文件
				FileUtils.deleteFile(dbDirectory + "/" + "area_city.db");
				//更新preference中数据库版本号和app版本号同步
				PreferenceUtils.putIntPreference(context, "dbupdate_file", "DB_version", curAppVersion);
			}
			// On NameNotFoundException this call is skipped and the static field is returned as it
			// was.
			database = openDatabase(dbDirectory + "/" + "area_city.db");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return database;
	}

	/**
	 * Description:数据库文件不存在时把raw中的数据库拷贝到指定路径
	 *
	 * @param path 要拷贝到指定的路径
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase openDatabase(String path) {
		// 如果数据库文件存在，则不创建
		if (!(new File(path).exists())) {
			// The file is opened only when it is missing. An existing file is reused, even if an
			// earlier run left it there.
			InputStream is = this.context.getResources().openRawResource(R.raw.area_city); //欲导入的数据库
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(path);
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				// read returns -1 at end of stream, and the loop also stops on a read of 0.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				// The copy is now complete, so SQLite opens the copied file rather than creating
				// an empty one.
				return SQLiteDatabase.openOrCreateDatabase(path, null);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// The partial file is deleted so the next call copies it again instead of opening
				// a truncated database.
				closeQuietly(fos);
				new File(path).delete();
			} finally {
				closeQuietly(fos);
				closeQuietly(is);
			}
			// When the copy fails, the current value of the static field is returned, which may be
			// null.
			return database;
		} else {
			return SQLiteDatabase.openOrCreateDatabase(path, null);
		}
	}

	/**
	 * Null is ignored, and an IOException from close is printed rather than thrown.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//获取所有省份列表
	public ArrayList<CityModel> getProvinces() {
		ArrayList<CityModel> provinceList = new ArrayList<CityModel>();
		// Provinces are the rows with type 1, ordered by first letter and then telCode.
		Cursor cur = database.rawQuery("SELECT * FROM area where type=1 ORDER BY firstLetter,telCode ", null);
		for (int i = 0; i < cur.getCount(); i++) {
			cur.moveToPosition(i);
			CityModel city = new CityModel();
			city.setCityId(cur.getString(cur.getColumnIndex("id")));
			city.setCityName(cur.getString(cur.getColumnIndex("name")));
			city.setNameSort(cur.getString(cur.getColumnIndex("firstLetter")).toUpperCase());

			provinceList.add(city);
		}
		cur.close();
		return provinceList;
	}

	//获取所有城市列表
	public ArrayList<CityModel> getCities() {
		ArrayList<CityModel> cityList = new ArrayList<CityModel>();
		// Same mapping as getProvinces, but for rows with type 2.
		Cursor cur = database.rawQuery("SELECT * FROM area where type=2 ORDER BY firstLetter,telCode ", null);
		for (int i = 0; i < cur.getCount(); i++) {
			cur.moveToPosition(i);
			CityModel city = new CityModel();
			city.setCityId(cur.getString(cur.getColumnIndex("id")));
			city.setCityName(cur.getString(cur.getColumnIndex("name")));
			city.setNameSort(cur.getString(cur.getColumnIndex("firstLetter")).toUpperCase());
			cityList.add(city);
		}
		cur.close();
		return cityList;
	}

	/**
	 * Description: 按城市名查询数据库
	 *
	 * @param CityName 城市名
	 * @return CityModel 城市对象
	 */
	public CityModel findCityByName(String CityName) {
		CityModel city = null;
		ArrayList<CityModel> cityList = new ArrayList<CityModel>();
		// The appended "%" makes this a prefix match, so "Su" can match every city whose name
		// starts with "Su". Only the first row in firstLetter and telCode order is used.
		Cursor cur = database.rawQuery("SELECT * FROM area where name like ? and type=2 " +
				"ORDER BY firstLetter,telCode ", new String[]{CityName + "%"});
		Logger.debug("cityName===" + CityName);
		if (cur.getCount() > 0) {
			cur.moveToPosition(0);
			city = new CityModel();
			city.setCityId(cur.getString(cur.getColumnIndex("id")));
			city.setCityName(cur.getString(cur.getColumnIndex("name")));
			city.setNameSort(cur.getString(cur.getColumnIndex("firstLetter")).toUpperCase());
			cityList.add(city);
		}
		cur.close();
		// Returns null when no city matches.
		return city;
	}


	/**
	 * Description: 按城市Id查询数据库
	 *
	 * @param CityId 城市Id
	 * @return CityModel 城市对象
	 */
	public CityModel findCityById(String CityId) {
		CityModel city = null;
		ArrayList<CityModel> cityList = new ArrayList<CityModel>();
		// The lookup is by id with no type filter, so a province id also returns a row.
		Cursor cur = database.rawQuery("SELECT * FROM area where id=? ", new String[]{String.valueOf(CityId)});
		if (cur.getCount() > 0) {
			cur.moveToPosition(0);
			city = new CityModel();
			city.setCityId(cur.getString(cur.getColumnIndex("id")));
			city.setCityName(cur.getString(cur.getColumnIndex("name")));
			city.setNameSort(cur.getString(cur.getColumnIndex("firstLetter")).toUpperCase());
			cityList.add(city);
		}
		cur.close();
		return city;
	}

	/**
	 * Description:返回一个县或区
	 *
	 * @param parentId 上一级父ID
	 * @return ArrayList<CityModel>县或区ID + 县或区名列表
	 */
	public ArrayList<CityModel> getChildCities(String parentId) {
		ArrayList<CityModel> cityList = new ArrayList<CityModel>();
		Cursor cur = database.rawQuery(
				"SELECT * FROM area where parentid = ? ORDER BY firstLetter,telCode ",
				new String[]{String.valueOf(parentId)});

		// A placeholder with id "-1" always comes first, so the list is never empty even when the
		// parent has no children.
		CityModel city0 = new CityModel();
		city0.setCityId("-1");
		city0.setCityName("请选择");
		city0.setNameSort("a");
		cityList.add(city0);

		for (int i = 0; i < cur.getCount(); i++) {
			cur.moveToPosition(i);
			CityModel city = new CityModel();
			city.setCityId(cur.getString(cur.getColumnIndex("id")));
			city.setCityName(cur.getString(cur.getColumnIndex("name")));
			city.setNameSort(cur.getString(cur.getColumnIndex("firstLetter")).toUpperCase());
			cityList.add(city);
		}
		cur.close();
		return cityList;
	}
	

	/**
	 * Description:关闭数据库
	 */
	public void close() {
		// Closes the shared handle, which affects every instance that uses the static field.
		if (database != null && database.isOpen()) {
			database.close();
		}
	}


}
