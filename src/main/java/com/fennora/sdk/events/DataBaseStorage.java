/*
 * Keeps the SDK's local SQLite store: queued analytics events, error reports, offer lists,
 * ab-advert records and an index of ad files cached on disk, all behind one shared instance handed
 * out by getInstance. Most public methods first check the static context that getInstance sets,
 * open the database through getDataBaseWithRetries and swallow failures, so callers get an empty
 * list, zero, null or a silent no-op instead of an exception. Event queues follow a
 * load-then-clear cycle: loadEvents records the highest row id per type, and clearEvents deletes
 * only up to it. The cache-status methods upsert a resource row, total the sizes of cached rows of
 * the same kind against limits taken from the SDK config, and evict older rows through
 * deletedCleanResouceBean and deletedFile, which also remove the files' directories. A schema
 * version change drops and recreates every table.
 */
package com.fennora.sdk.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.fennora.sdk.data.AdData;
import com.fennora.sdk.model.CacheResource;
import com.fennora.sdk.model.CacheItem;
import com.fennora.sdk.model.CoverBean;
import com.fennora.sdk.model.CacheRecord;
import com.fennora.sdk.model.LeadContentBean;
import com.fennora.sdk.sen.SdkCore;
import com.fennora.sdk.utils.SenLogger;
import com.fennora.sdk.utils.ImageLoader;
import com.fennora.websdk.cache.CacheDirHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBaseStorage extends SQLiteOpenHelper implements
		IEventsStorageHelper {

	/**
	 * Created lazily under the class lock by getInstance and never replaced afterwards; stays null
	 * until a non-null context is available.
	 */
	private static DataBaseStorage mInstance = null;
	final static private String TAG = "DataBaseStorage";

	/**
	 * 数据库的最新版本号
	 */
	final static private int DATABASE_VERSION = 25;

	/**
	 * 数据库名
	 */
	final static private String DATABASE_NAME = "senSdk.db";

	/**
	 * 数据库操作尝试次数
	 */
	final static private int DB_RETRY_NUM = 4;

	/**
	 * 数据库打开失败后，再打开数据库需要等候的时间
	 */
	final static private int DB_OPEN_BACKOFF_TIME = 400;

	/**
	 * Replaced on every getInstance call, even after the helper exists. Most methods treat null
	 * here as "storage unavailable" and return early with an empty result, and deletedOldCache
	 * reads it from a background thread.
	 */
	private static Context context = null;

	/**
	 * Maps an event type to the largest events._id seen by the last loadEvents for that type.
	 * clearEvents removes the entry, so each load pairs with at most one bounded clear. Example: a
	 * load of type "a" that sees ids 3, 7 and 12 stores 12, and rows inserted afterwards with ids
	 * 13 and up survive the next clear.
	 */
	private final Map<String, Long> mLoadedEventMaxIds = new HashMap<String, Long>();

	/**
	 * Each table has a DROP string used by onUpgrade and a CREATE string used by onCreate; a new
	 * table needs both strings and must be added to both methods, or an upgrade will fail or leave
	 * the table missing.
	 */
	private final String SQL_DELETE_TABLE_EVENT = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.EventEntry.TABLE_NAME;

	/**
	 * _id is an INTEGER PRIMARY KEY, so SQLite assigns it as the rowid, and new rows normally get
	 * ids above every row already present; loadEvents and clearEvents rely on that ordering to
	 * tell loaded rows from rows saved later. type holds the queue name that callers pass.
	 */
	private final String SQL_CREATE_TABLE_EVENT = "CREATE TABLE "
			+ DataBaseStorage.EventEntry.TABLE_NAME + " ("
			+ DataBaseStorage.EventEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.EventEntry.COLUMN_NAME_EVENT_ID + " INTEGER,"
			+ DataBaseStorage.EventEntry.COLUMN_NAME_TIMESTAMP + " INTEGER,"
			+ DataBaseStorage.EventEntry.COLUMN_NAME_TYPE + " TEXT,"
			+ DataBaseStorage.EventEntry.COLUMN_NAME_DATA + " TEXT" + " )";

	private final String SQL_DELETE_TABLE_ERROR = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.ErrorEntry.TABLE_NAME;
	/**
	 * Each row holds one error already serialized to JSON text; loadErrors hands these strings
	 * back unparsed.
	 */
	private final String SQL_CREATE_TABLE_ERROR = "CREATE TABLE "
			+ DataBaseStorage.ErrorEntry.TABLE_NAME + "("
			+ DataBaseStorage.ErrorEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.ErrorEntry.COLUMN_NAME_EXTRA + " TEXT" + ")";

	private final String SQL_DELETE_TABLE_EVENTANYLY = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.EventAnalyzeEntry.TABLE_NAME;
	/**
	 * Holds EventAnalyzeData rows. event_name and event_id are copied out of the object for
	 * reading back, while extra_params holds the object's full JSON.
	 */
	private final String SQL_CREATE_TABLE_EVENTANYLY = "CREATE TABLE "
			+ DataBaseStorage.EventAnalyzeEntry.TABLE_NAME + " ("
			+ DataBaseStorage.EventAnalyzeEntry._ID
			+ " INTEGER PRIMARY KEY, "
			+ DataBaseStorage.EventAnalyzeEntry.COLUMN_NAME_EVENT_NAME
			+ " TEXT,"
			+ DataBaseStorage.EventAnalyzeEntry.COLUMN_NAME_EXTRA
			+ " TEXT, "
			+ DataBaseStorage.EventAnalyzeEntry.COLUMN_NAME_EVENT_ID
			+ " INTEGER" + ")";

	private final String SQL_DELETE_TABLE_IGEANYLY = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.IveEAnalyzeEntry.TABLE_NAME;
	/**
	 * Same columns as eventAnylize; saveIveAnylize fills it with getContentValuesForEventAnylize,
	 * which works only while the two tables' column names stay identical.
	 */
	private final String SQL_CREATE_TABLE_IGETANYLY = "CREATE TABLE "
			+ DataBaseStorage.IveEAnalyzeEntry.TABLE_NAME + " ("
			+ DataBaseStorage.IveEAnalyzeEntry._ID
			+ " INTEGER PRIMARY KEY, "
			+ DataBaseStorage.IveEAnalyzeEntry.COLUMN_NAME_EVENT_NAME
			+ " TEXT,"
			+ DataBaseStorage.IveEAnalyzeEntry.COLUMN_NAME_EXTRA
			+ " TEXT, "
			+ DataBaseStorage.IveEAnalyzeEntry.COLUMN_NAME_EVENT_ID
			+ " INTEGER" + ")";

	private final String SQL_DELETE_TABLE_TGA_EVENT = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.TgaEventEntry.TABLE_NAME;
	/**
	 * Has no event id column: loadTgaEvent reads _id back as the row key, and clearTgaEvent
	 * deletes in _id order.
	 */
	private final String SQL_CREATE_TABLE_TGA_EVENT = "CREATE TABLE "
			+ DataBaseStorage.TgaEventEntry.TABLE_NAME + " ("
			+ DataBaseStorage.TgaEventEntry._ID
			+ " INTEGER PRIMARY KEY, "
			+ DataBaseStorage.TgaEventEntry.COLUMN_NAME_EVENT_NAME
			+ " TEXT," + DataBaseStorage.TgaEventEntry.COLUMN_NAME_EXTRA
			+ " TEXT" + ")";

	private final String SQL_DELETE_TABLE_RESOURCE = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.ResourceEntry.TABLE_NAME;

	/**
	 * Index of cached ad resources; insertOrUpdateCacheStatus treats creativeid plus offerType as
	 * the key when upserting. app_size and ige_leadvideo_filesize are TEXT but are summed with
	 * Double.parseDouble, so stored values must be numeric strings. status_available receives
	 * getStatusDownload() and is the column the creative-id queries filter on.
	 */
	private final String SQL_CREATE_TABLE_RESOURCE = "CREATE TABLE "
			+ DataBaseStorage.ResourceEntry.TABLE_NAME + " ("
			+ DataBaseStorage.ResourceEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_COMPAIGN_ID + " TEXT,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_CREATIVE_ID + " TEXT,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_MD5 + " TEXT,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_TIMESTAMP_CREATE
			+ " LONG,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE
			+ " LONG,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_VERSION
			+ " INTEGER, "
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_TIMESTAMP
			+ " INTEGER, "
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_AVAILABLE
			+ " INTEGER, "
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_AVAILABLE_HEADVIDEO
			+ " INTEGER, " 
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_CACHE_PATH
			+ " TEXT, "
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_PRECACHE_PATH
			+ " TEXT,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_OFFERTYPE
			+ " TEXT, " 
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_LEADVIDEOPATH
			+ " TEXT, " 
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_HEADVIDEO_APPSIZE
			+ " TEXT,"
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_PID
			+ " TEXT, "
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_APPSIZE + " TEXT"
			+ ")";


	private final String SQL_DELETE_TABLE_RESOURCE_RECOVERLIST = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.LocalReCoverVideoCache.TABLE_NAME;

	/**
	 * Same layout as resources. The pid column takes its name from ResourceEntry because
	 * LocalReCoverVideoCache declares no pid constant, and insertRecoverOrUpdateCacheStatus fills
	 * the table from the same getContentValuesForCacheResouce output.
	 */
	private final String SQL_CREATE_TABLE_RESOURCE_RECOVERLIST = "CREATE TABLE "
			+ DataBaseStorage.LocalReCoverVideoCache.TABLE_NAME + " ("
			+ DataBaseStorage.LocalReCoverVideoCache._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_COMPAIGN_ID + " TEXT,"
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_CREATIVE_ID + " TEXT,"
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_MD5 + " TEXT,"
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_TIMESTAMP_CREATE
			+ " LONG,"
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_TIMESTAMP_UPDATE
			+ " LONG,"
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_VERSION
			+ " INTEGER, "
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_TIMESTAMP
			+ " INTEGER, "
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_AVAILABLE
			+ " INTEGER, "
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_AVAILABLE_HEADVIDEO
			+ " INTEGER, " 
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_CACHE_PATH
			+ " TEXT, "
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_PRECACHE_PATH
			+ " TEXT,"
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_OFFERTYPE
			+ " TEXT, " 
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_LEADVIDEOPATH
			+ " TEXT, " 
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_HEADVIDEO_APPSIZE
			+ " TEXT, "
			+ DataBaseStorage.ResourceEntry.COLUMN_NAME_PID
			+ " TEXT, "
			+ DataBaseStorage.LocalReCoverVideoCache.COLUMN_NAME_APPSIZE + " TEXT"
			+ ")";

	private final String SQL_DELETE_TABLE_OFFER = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.OfferEntry.TABLE_NAME;

	/**
	 * offers, playIcon, recoverList, rewardOffer and AllOfferCampaigIds share this column set so
	 * that getContentValuesForOffer can fill any of them. offerType is INTEGER, so when
	 * getAllOffers(2) compares it with the bound string "4", SQLite converts the string to a
	 * number under the column's affinity.
	 */
	private final String SQL_CREATE_TABLE_OFFER = "CREATE TABLE "
			+ DataBaseStorage.OfferEntry.TABLE_NAME + " ("
			+ DataBaseStorage.OfferEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.OfferEntry.COLUMN_NAME_COMPAIGN_ID + " TEXT,"
			+ DataBaseStorage.OfferEntry.COLUMN_NAME_CREATIVE_ID + " TEXT,"
			+ DataBaseStorage.OfferEntry.COLUMN_NAME_MD5 + " TEXT,"
			+ DataBaseStorage.OfferEntry.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.OfferEntry.COLUMN_NAME_VERSION + " TEXT,"
			+ DataBaseStorage.OfferEntry.COLUMN_NAME_TYPE + " INTEGER ,"
			+ DataBaseStorage.OfferEntry.COLUMN_NAME_APPSIZE + " TEXT, "
			+ DataBaseStorage.OfferEntry.COLUMN_NAME_LEADVIDEO_SIZE + " TEXT" + ")";

	private final String SQL_DELETE_TABLE_PLAYICON = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.PlayIconEntry.TABLE_NAME;

	private final String SQL_CREATE_TABLE_PLAYICON = "CREATE TABLE "
			+ DataBaseStorage.PlayIconEntry.TABLE_NAME + " ("
			+ DataBaseStorage.PlayIconEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.PlayIconEntry.COLUMN_NAME_COMPAIGN_ID + " TEXT,"
			+ DataBaseStorage.PlayIconEntry.COLUMN_NAME_CREATIVE_ID + " TEXT,"
			+ DataBaseStorage.PlayIconEntry.COLUMN_NAME_MD5 + " TEXT,"
			+ DataBaseStorage.PlayIconEntry.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.PlayIconEntry.COLUMN_NAME_VERSION + " TEXT,"
			+ DataBaseStorage.PlayIconEntry.COLUMN_NAME_TYPE + " INTEGER,"
			+ DataBaseStorage.PlayIconEntry.COLUMN_NAME_APPSIZE + " TEXT, "
			+ DataBaseStorage.PlayIconEntry.COLUMN_NAME_LEADVIDEO_SIZE + " TEXT" + " )";

	private final String SQL_DELETE_TABLE_RECOVERLIST = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.ReCoverListEntry.TABLE_NAME;

	private final String SQL_CREATE_TABLE_RECOVERLIST = "CREATE TABLE "
			+ DataBaseStorage.ReCoverListEntry.TABLE_NAME + " ("
			+ DataBaseStorage.ReCoverListEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.ReCoverListEntry.COLUMN_NAME_COMPAIGN_ID + " TEXT,"
			+ DataBaseStorage.ReCoverListEntry.COLUMN_NAME_CREATIVE_ID + " TEXT,"
			+ DataBaseStorage.ReCoverListEntry.COLUMN_NAME_MD5 + " TEXT,"
			+ DataBaseStorage.ReCoverListEntry.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.ReCoverListEntry.COLUMN_NAME_VERSION + " TEXT,"
			+ DataBaseStorage.ReCoverListEntry.COLUMN_NAME_TYPE + " INTEGER,"
			+ DataBaseStorage.ReCoverListEntry.COLUMN_NAME_APPSIZE + " TEXT, "
			+ DataBaseStorage.ReCoverListEntry.COLUMN_NAME_LEADVIDEO_SIZE + " TEXT" + " )";

	private final String SQL_DELETE_TABLE_LOCALICON = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.LocalIconCache.TABLE_NAME;

	/**
	 * create_time and updata_time are TEXT, but getCacheCoverBeans parses updata_time with
	 * Long.parseLong and subtracts it from System.currentTimeMillis(), so writers must store
	 * millisecond timestamps as plain digits.
	 */
	private final String SQL_CREATE_TABLE_LOCALICON = "CREATE TABLE "
			+ DataBaseStorage.LocalIconCache.TABLE_NAME + " ("
			+ DataBaseStorage.LocalIconCache._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.LocalIconCache.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.LocalIconCache.COLUMN_NAME_CREATETIME + " TEXT,"
			+ DataBaseStorage.LocalIconCache.COLUMN_NAME_UPDATATIME + " TEXT,"
			+ DataBaseStorage.LocalIconCache.COLUMN_NAME_COVERPATH + " TEXT"
			+ " )";

	private final String SQL_DELETE_TABLE_LOCALLEADCONTENT = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.LeadContentCache.TABLE_NAME;

	/**
	 * Same time-column rules as LocalIcon; rows are matched by leadcontent_path for updates and
	 * deletes.
	 */
	private final String SQL_CREATE_TABLE_LOCALLEADCONTENT = "CREATE TABLE "
			+ DataBaseStorage.LeadContentCache.TABLE_NAME + " ("
			+ DataBaseStorage.LeadContentCache._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.LeadContentCache.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.LeadContentCache.COLUMN_NAME_CREATETIME + " TEXT,"
			+ DataBaseStorage.LeadContentCache.COLUMN_NAME_UPDATATIME + " TEXT,"
			+ DataBaseStorage.LeadContentCache.COLUMN_NAME_LEADCONTENTPATH + " TEXT"
			+ " )";


	private final String SQL_DELETE_TABLE_LOCALENDCARD = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.LocalEndcardCache.TABLE_NAME;

	/**
	 * Same shape as LocalIcon; inserOrUpdateEndcardCache and deletedEndcardFile match rows by
	 * cover_path.
	 */
	private final String SQL_CREATE_TABLE_LOCALENDCARD = "CREATE TABLE "
			+ DataBaseStorage.LocalEndcardCache.TABLE_NAME + " ("
			+ DataBaseStorage.LocalEndcardCache._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.LocalEndcardCache.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.LocalEndcardCache.COLUMN_NAME_CREATETIME + " TEXT,"
			+ DataBaseStorage.LocalEndcardCache.COLUMN_NAME_UPDATATIME + " TEXT,"
			+ DataBaseStorage.LocalEndcardCache.COLUMN_NAME_COVERPATH + " TEXT"
			+ " )";

	private final String SQL_DELETE_TABLE_REWARD = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.BestOfferEntry.TABLE_NAME;
	/**
	 * The rewardOffer table is the one BestOfferEntry names; refreshAvailableBestOffer replaces
	 * its whole content on each call.
	 */
	private final String SQL_CREATE_TABLE_REWARD = "CREATE TABLE "
			+ DataBaseStorage.BestOfferEntry.TABLE_NAME + " ("
			+ DataBaseStorage.BestOfferEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.BestOfferEntry.COLUMN_NAME_COMPAIGN_ID + " TEXT,"
			+ DataBaseStorage.BestOfferEntry.COLUMN_NAME_CREATIVE_ID + " TEXT,"
			+ DataBaseStorage.BestOfferEntry.COLUMN_NAME_MD5 + " TEXT,"
			+ DataBaseStorage.BestOfferEntry.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.BestOfferEntry.COLUMN_NAME_VERSION + " TEXT,"
			+ DataBaseStorage.BestOfferEntry.COLUMN_NAME_TYPE + " INTEGER,"
			+ DataBaseStorage.BestOfferEntry.COLUMN_NAME_APPSIZE + " TEXT, "
			+ DataBaseStorage.BestOfferEntry.COLUMN_NAME_LEADVIDEO_SIZE + " TEXT" + ")";

	private final String SQL_DELETE_TABLE_AllCAMPAIGNIDS = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.AllCampaigIdsEntry.TABLE_NAME;
	/**
	 * Only upserted by insertOrUpdateAllCampaignIds; no method in this class deletes from it, so
	 * campaign ids accumulate until onUpgrade drops the table.
	 */
	private final String SQL_CREATE_TABLE_AllCAMPAIGNIDS = "CREATE TABLE "
			+ DataBaseStorage.AllCampaigIdsEntry.TABLE_NAME + " ("
			+ DataBaseStorage.AllCampaigIdsEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.AllCampaigIdsEntry.COLUMN_NAME_COMPAIGN_ID + " TEXT,"
			+ DataBaseStorage.AllCampaigIdsEntry.COLUMN_NAME_CREATIVE_ID + " TEXT,"
			+ DataBaseStorage.AllCampaigIdsEntry.COLUMN_NAME_MD5 + " TEXT,"
			+ DataBaseStorage.AllCampaigIdsEntry.COLUMN_NAME_SRCURL + " TEXT,"
			+ DataBaseStorage.AllCampaigIdsEntry.COLUMN_NAME_VERSION + " TEXT,"
			+ DataBaseStorage.AllCampaigIdsEntry.COLUMN_NAME_TYPE + " INTEGER,"
			+ DataBaseStorage.AllCampaigIdsEntry.COLUMN_NAME_APPSIZE + " TEXT, "
			+ DataBaseStorage.AllCampaigIdsEntry.COLUMN_NAME_LEADVIDEO_SIZE + " TEXT" + ")";

	private final String SQL_DELETE_TABLE_ABADVERT = "DROP TABLE IF EXISTS "
			+ DataBaseStorage.ABAdvertEntry.TABLE_NAME;
	/**
	 * appid is UNIQUE, which lets insertAvailableABAdvert's CONFLICT_REPLACE overwrite the earlier
	 * row for the same app instead of adding a second one. update_time holds the insert time in
	 * milliseconds and drives expiry in deleteAbAdvertAboveAgeTime.
	 */
	private final String SQL_CREATE_TABLE_ABADVERT = "CREATE TABLE "
			+ DataBaseStorage.ABAdvertEntry.TABLE_NAME + " ("
			+ DataBaseStorage.ABAdvertEntry._ID + " INTEGER PRIMARY KEY,"
			+ DataBaseStorage.ABAdvertEntry.COLUMN_NAME_APPID + " TEXT unique,"
			+ DataBaseStorage.ABAdvertEntry.COLUMN_NAME_IMP_URLS + " TEXT,"
			+ DataBaseStorage.ABAdvertEntry.COLUMN_NAME_CLICK_EVENT + " TEXT,"
			+ DataBaseStorage.ABAdvertEntry.COLUMN_NAME_DELAY_TIME + " TEXT,"
			+ DataBaseStorage.ABAdvertEntry.COLUMN_NAME_UPDATE_TIME + " LONG"
			+ " )";

	/**
	 * Falls back to the SDK's application context when ctx is null. The static context is
	 * overwritten on every call, but the helper is built only once, so a later context changes
	 * only the early-return checks and deletedOldCache, not the open helper. Returns null while no
	 * instance exists and both contexts are null.
	 */
	public static synchronized DataBaseStorage getInstance(Context ctx) {
		if (ctx == null){
			ctx = SdkCore.getAppContext();
		}
		context = ctx;
		if (mInstance == null && context != null) {
			mInstance = new DataBaseStorage(context, DATABASE_NAME,
					DATABASE_VERSION);
		}

		return mInstance;
	}

	/**
	 * Passes a null CursorFactory, so default cursors are used. The file is opened lazily on the
	 * first getWritableDatabase or getReadableDatabase call, and that first open is when onCreate
	 * or onUpgrade runs.
	 */
	public DataBaseStorage(Context context, String name, int version) {
		super(context, name, null, version);
	}

	/**
	 * NUMBER_OF_COLUMNS only sizes the ContentValues built in getContentValuesForEvent; four
	 * columns are written per insert, and _id is assigned by SQLite.
	 */
	abstract static class EventEntry implements BaseColumns {
		public static final int NUMBER_OF_COLUMNS = 4;

		public static final String TABLE_NAME = "events";
		public static final String COLUMN_NAME_EVENT_ID = "eventid";
		public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
		public static final String COLUMN_NAME_TYPE = "type";
		public static final String COLUMN_NAME_DATA = "data";

	}

	abstract static class ErrorEntry implements BaseColumns {
		public static final String TABLE_NAME = "errors";
		public static final String COLUMN_NAME_EXTRA = "extra_params";

	}

	abstract static class EventAnalyzeEntry implements BaseColumns {
		public static final String TABLE_NAME = "eventAnylize";
		public static final String COLUMN_NAME_EVENT_NAME = "event_name";
		public static final String COLUMN_NAME_EVENT_ID = "event_id";
		public static final String COLUMN_NAME_EXTRA = "extra_params";

	}

	abstract static class IveEAnalyzeEntry implements BaseColumns {
		public static final String TABLE_NAME = "iveAnylize";
		public static final String COLUMN_NAME_EVENT_NAME = "event_name";
		public static final String COLUMN_NAME_EVENT_ID = "event_id";
		public static final String COLUMN_NAME_EXTRA = "extra_params";

	}

	/**
	 * COLUMN_NAME_ID is the same string as BaseColumns._ID, so reading it returns the row key.
	 */
	abstract static class TgaEventEntry implements BaseColumns {
		public static final String TABLE_NAME = "tgaEvent";
		public static final String COLUMN_NAME_EVENT_NAME = "event_name";
		public static final String COLUMN_NAME_EXTRA = "extra_params";
		public static final String COLUMN_NAME_ID = "_id";

	}

	/**
	 * COLUMN_NAME_TIMESTAMP maps to the stored name status_download and COLUMN_NAME_AVAILABLE to
	 * status_available, so constant names and column names do not line up one to one; go by the
	 * strings when writing queries.
	 */
	abstract static class ResourceEntry implements BaseColumns {
		public static final String TABLE_NAME = "resources";

		public static final String COLUMN_NAME_COMPAIGN_ID = "campaignid";
		public static final String COLUMN_NAME_CREATIVE_ID = "creativeid";
		public static final String COLUMN_NAME_MD5 = "mdfive";
		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_TIMESTAMP_UPDATE = "timestamp_update";
		public static final String COLUMN_NAME_TIMESTAMP_CREATE = "timestamp_create";
		public static final String COLUMN_NAME_VERSION = "version";
		public static final String COLUMN_NAME_TIMESTAMP = "status_download";
		public static final String COLUMN_NAME_AVAILABLE = "status_available";
		public static final String COLUMN_NAME_AVAILABLE_HEADVIDEO = "status_available_headvieo";
		public static final String COLUMN_NAME_CACHE_PATH = "cache_path";
		public static final String COLUMN_NAME_PRECACHE_PATH = "precache_path";
		public static final String COLUMN_NAME_OFFERTYPE = "offerType";
		public static final String COLUMN_NAME_LEADVIDEOPATH = "leadvideopath";
		public static final String COLUMN_NAME_HEADVIDEO_APPSIZE = "ige_leadvideo_filesize";
		public static final String COLUMN_NAME_PID = "pid";
		public static final String COLUMN_NAME_APPSIZE = "app_size";
		public static final int NUMBER_OF_COLUMNS = 10;
	}

	/**
	 * Uses the same strings as ResourceEntry, so code built against either class reads the same
	 * column names from both tables.
	 */
	abstract static class LocalReCoverVideoCache implements BaseColumns {
		public static final String TABLE_NAME = "localReCoverVideo";

		public static final String COLUMN_NAME_COMPAIGN_ID = "campaignid";
		public static final String COLUMN_NAME_CREATIVE_ID = "creativeid";
		public static final String COLUMN_NAME_MD5 = "mdfive";
		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_TIMESTAMP_UPDATE = "timestamp_update";
		public static final String COLUMN_NAME_TIMESTAMP_CREATE = "timestamp_create";
		public static final String COLUMN_NAME_VERSION = "version";
		public static final String COLUMN_NAME_TIMESTAMP = "status_download";
		public static final String COLUMN_NAME_AVAILABLE = "status_available";
		public static final String COLUMN_NAME_AVAILABLE_HEADVIDEO = "status_available_headvieo";
		public static final String COLUMN_NAME_CACHE_PATH = "cache_path";
		public static final String COLUMN_NAME_PRECACHE_PATH = "precache_path";
		public static final String COLUMN_NAME_OFFERTYPE = "offerType";
		public static final String COLUMN_NAME_LEADVIDEOPATH = "leadvideopath";
		public static final String COLUMN_NAME_HEADVIDEO_APPSIZE = "ige_leadvideo_filesize";
		public static final String COLUMN_NAME_APPSIZE = "app_size";
	}

	/**
	 * Column strings here are repeated in BestOfferEntry, AllCampaigIdsEntry, PlayIconEntry and
	 * ReCoverListEntry. getContentValuesForOffer uses OfferEntry names for all five tables, which
	 * works only while the strings stay identical.
	 */
	abstract static class OfferEntry implements BaseColumns {
		public static final String TABLE_NAME = "offers";

		public static final String COLUMN_NAME_COMPAIGN_ID = "campaignid";
		public static final String COLUMN_NAME_CREATIVE_ID = "creativeid";
		public static final String COLUMN_NAME_MD5 = "mdfive";
		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_VERSION = "version";
		public static final String COLUMN_NAME_TYPE = "offerType";
		public static final String COLUMN_NAME_APPSIZE = "app_size";
		public static final String COLUMN_NAME_LEADVIDEO_SIZE = "ige_leadvideo_filesize";

	}

	abstract static class BestOfferEntry implements BaseColumns {
		public static final String TABLE_NAME = "rewardOffer";

		public static final String COLUMN_NAME_COMPAIGN_ID = "campaignid";
		public static final String COLUMN_NAME_CREATIVE_ID = "creativeid";
		public static final String COLUMN_NAME_MD5 = "mdfive";
		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_VERSION = "version";
		public static final String COLUMN_NAME_TYPE = "offerType";
		public static final String COLUMN_NAME_APPSIZE = "app_size";
		public static final String COLUMN_NAME_LEADVIDEO_SIZE = "ige_leadvideo_filesize";
	}

	abstract static class AllCampaigIdsEntry implements BaseColumns {
		public static final String TABLE_NAME = "AllOfferCampaigIds";

		public static final String COLUMN_NAME_COMPAIGN_ID = "campaignid";
		public static final String COLUMN_NAME_CREATIVE_ID = "creativeid";
		public static final String COLUMN_NAME_MD5 = "mdfive";
		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_VERSION = "version";
		public static final String COLUMN_NAME_TYPE = "offerType";
		public static final String COLUMN_NAME_APPSIZE = "app_size";
		public static final String COLUMN_NAME_LEADVIDEO_SIZE = "ige_leadvideo_filesize";
	}

	abstract static class ABAdvertEntry implements BaseColumns {
		public static final String TABLE_NAME = "abadvert";

		public static final String COLUMN_NAME_APPID = "appid";
		public static final String COLUMN_NAME_IMP_URLS = "impurls";
		public static final String COLUMN_NAME_CLICK_EVENT = "clickevents";
		public static final String COLUMN_NAME_DELAY_TIME = "delaytime";
		public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
	}

	abstract static class PlayIconEntry implements BaseColumns {
		public static final String TABLE_NAME = "playIcon";

		public static final String COLUMN_NAME_COMPAIGN_ID = "campaignid";
		public static final String COLUMN_NAME_CREATIVE_ID = "creativeid";
		public static final String COLUMN_NAME_MD5 = "mdfive";
		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_VERSION = "version";
		public static final String COLUMN_NAME_TYPE = "offerType";
		public static final String COLUMN_NAME_APPSIZE = "app_size";
		public static final String COLUMN_NAME_LEADVIDEO_SIZE = "ige_leadvideo_filesize";
	}

	abstract static class ReCoverListEntry implements BaseColumns {
		public static final String TABLE_NAME = "recoverList";

		public static final String COLUMN_NAME_COMPAIGN_ID = "campaignid";
		public static final String COLUMN_NAME_CREATIVE_ID = "creativeid";
		public static final String COLUMN_NAME_MD5 = "mdfive";
		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_VERSION = "version";
		public static final String COLUMN_NAME_TYPE = "offerType";
		public static final String COLUMN_NAME_APPSIZE = "app_size";
		public static final String COLUMN_NAME_LEADVIDEO_SIZE = "ige_leadvideo_filesize";
	}

	/**
	 * LocalEndcardCache repeats these names, and getContentValuesForCacheCover uses this class's
	 * constants.
	 */
	abstract static class LocalIconCache implements BaseColumns {
		public static final String TABLE_NAME = "LocalIcon";

		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_CREATETIME = "create_time";
		public static final String COLUMN_NAME_UPDATATIME = "updata_time";
		public static final String COLUMN_NAME_COVERPATH = "cover_path";
	}

	abstract static class LeadContentCache implements BaseColumns {
		public static final String TABLE_NAME = "LeadContent";

		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_CREATETIME = "create_time";
		public static final String COLUMN_NAME_UPDATATIME = "updata_time";
		public static final String COLUMN_NAME_LEADCONTENTPATH = "leadcontent_path";
	}

	abstract static class LocalEndcardCache implements BaseColumns {
		public static final String TABLE_NAME = "LocalEndcard";

		public static final String COLUMN_NAME_SRCURL = "srcurl";
		public static final String COLUMN_NAME_CREATETIME = "create_time";
		public static final String COLUMN_NAME_UPDATATIME = "updata_time";
		public static final String COLUMN_NAME_COVERPATH = "cover_path";
	}

	/**
	 * Inserts each event as its own statement with no transaction, so a failure part-way leaves
	 * the earlier events stored. A null db skips every insert, and any exception is swallowed.
	 */
	@Override
	public synchronized void saveEvents(List<EventData> events, String type) {
		if (context == null) {
			return;
		}

		if (events == null || events.isEmpty()) {
			return;
		}
		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			for (EventData event : events) {
				ContentValues values = getContentValuesForEvent(event, type);
				if (db != null && values != null) {
					db.insert(EventEntry.TABLE_NAME, null, values);
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * The null check is on the context argument, which shadows the static field; the same argument
	 * is passed on to ErrorData.toJsonObj.
	 */
	public synchronized void saveError(Context context, ErrorData error) {
		if (context == null) {
			return;
		}

		if (error == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			ContentValues values = getContentValuesForError(context, error);
			if (db != null && values != null) {
				db.insert(ErrorEntry.TABLE_NAME, null, values);
			}
		} catch (Throwable e) {
		}

	}

	/**
	 * One row per call; values come from getContentValuesForEventAnylize, and nothing happens
	 * while the static context is null.
	 */
	public synchronized void saveEventAnylize(EventAnalyzeData analyzeData) {
		if (context == null) {
			return;
		}

		if (analyzeData == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			ContentValues values = getContentValuesForEventAnylize(analyzeData);
			if (db != null && values != null) {
				db.insert(EventAnalyzeEntry.TABLE_NAME, null, values);
			}
		} catch (Throwable e) {
		}

	}

	/**
	 * Writes with getContentValuesForEventAnylize; its keys equal the iveAnylize column names, so
	 * the row lands in the right columns.
	 */
	public synchronized void saveIveAnylize(EventAnalyzeData analyzeData) {
		if (context == null) {
			return;
		}

		if (analyzeData == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			ContentValues values = getContentValuesForEventAnylize(analyzeData);
			if (db != null && values != null) {
				db.insert(IveEAnalyzeEntry.TABLE_NAME, null, values);
			}
		} catch (Throwable e) {
		}

	}

	/**
	 * Stores only the event name and the event's JSON; the id the event gets back on load is the
	 * row's _id.
	 */
	public synchronized void saveTgaEvent(ThinkingEventData tgaEvent) {
		if (context == null) {
			return;
		}

		if (tgaEvent == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			ContentValues values = getContentValuesForTgaEvent(tgaEvent);
			if (db != null && values != null) {
				db.insert(TgaEventEntry.TABLE_NAME, null, values);
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns the events of one type ordered by ascending timestamp. Before reading, it records
	 * the type's current max _id so that clearEvents spares rows saved after this call. On failure
	 * (null db, a data value that is not a JSON object) the exception is swallowed and the events
	 * collected so far are returned; by then maxId has already been recorded.
	 */
	@Override
	public synchronized ArrayList<EventData> loadEvents(String type) {
		Cursor cursor = null;
		ArrayList<EventData> events = new ArrayList<EventData>();

		if (context == null) {
			return events;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);
			Cursor maxCursor = db.rawQuery("select max(" + EventEntry._ID + ") from "
					+ EventEntry.TABLE_NAME + " where " + EventEntry.COLUMN_NAME_TYPE + " = ?",
					new String[] { type });
			// max() over no matching rows yields one NULL row, so maxId stays 0, and a later
			// clearEvents deletes no rows because no _id is 0 or less.
			long maxId = 0;
			if (maxCursor.moveToFirst() && !maxCursor.isNull(0)) {
				maxId = maxCursor.getLong(0);
			}
			maxCursor.close();
			mLoadedEventMaxIds.put(type, maxId);
			cursor = db.query(EventEntry.TABLE_NAME, null,
					EventEntry.COLUMN_NAME_TYPE + " = ?", new String[] { type },
					null, null, EventEntry.COLUMN_NAME_TIMESTAMP + " ASC");

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					int eventid = cursor.getInt(cursor
							.getColumnIndex(EventEntry.COLUMN_NAME_EVENT_ID));
					long timestamp = cursor.getLong(cursor
							.getColumnIndex(EventEntry.COLUMN_NAME_TIMESTAMP));
					String data = cursor.getString(cursor
							.getColumnIndex(EventEntry.COLUMN_NAME_DATA));
					// data must parse as a JSON object; getContentValuesForEvent stores
					// getAdditionalData() exactly as given.
					EventData event = new EventData(eventid, timestamp,
							new JSONObject(data));

					events.add(event);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Throwable e) {
		}
		return events;
	}

	/**
	 * Returns the raw JSON strings in whatever order SQLite yields, since no ordering clause is
	 * given.
	 */
	public synchronized ArrayList<String> loadErrors() {
		Cursor cursor = null;
		ArrayList<String> errors = new ArrayList<String>();

		if (context == null) {
			return errors;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);
			cursor = db.query(ErrorEntry.TABLE_NAME, null, null, null, null,
					null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					String extra = cursor.getString(cursor
							.getColumnIndex(ErrorEntry.COLUMN_NAME_EXTRA));

					errors.add(extra);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Throwable e) {
		}
		return errors;
	}

	/**
	 * Rebuilds each ThinkingEventData from the stored name and JSON and tags it with its row _id,
	 * the same key clearTgaEvent uses to delete the oldest rows. A row whose extra_params is not a
	 * JSON object ends the loop, and the events read so far are returned.
	 */
	public synchronized ArrayList<ThinkingEventData> loadTgaEvent() {
		Cursor cursor = null;
		ArrayList<ThinkingEventData> eventAnalyzes = new ArrayList<ThinkingEventData>();

		if (context == null) {
			return eventAnalyzes;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);
			cursor = db.query(TgaEventEntry.TABLE_NAME, null, null, null, null,
					null, null);

			if (!db.isOpen()) {
				db = getDataBaseWithRetries(false);
			}

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					String event_name = cursor
							.getString(cursor
									.getColumnIndex(TgaEventEntry.COLUMN_NAME_EVENT_NAME));
					String extras = cursor
							.getString(cursor
									.getColumnIndex(TgaEventEntry.COLUMN_NAME_EXTRA));
					int event_id = cursor.getInt(cursor
							.getColumnIndex(TgaEventEntry.COLUMN_NAME_ID));

					JSONObject extraJson = new JSONObject(extras);

					ThinkingEventData eventAnalyze = new ThinkingEventData(
							event_name, extraJson);
					eventAnalyze.setId(event_id);

					eventAnalyzes.add(eventAnalyze);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Throwable e) {
		}
		return eventAnalyzes;
	}

	/**
	 * The row _id goes into set_id, while event_id is the separately stored column; both reach the
	 * caller.
	 */
	public synchronized ArrayList<EventAnalyzeData> loadEventAnylizes() {
		Cursor cursor = null;
		ArrayList<EventAnalyzeData> eventAnalyzes = new ArrayList<EventAnalyzeData>();

		if (context == null) {
			return eventAnalyzes;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);
			cursor = db.query(EventAnalyzeEntry.TABLE_NAME, null, null, null,
					null, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					String event_name = cursor
							.getString(cursor
									.getColumnIndex(EventAnalyzeEntry.COLUMN_NAME_EVENT_NAME));
					int event_id = cursor.getInt(cursor
							.getColumnIndex(EventAnalyzeEntry.COLUMN_NAME_EVENT_ID));
					String extras = cursor
							.getString(cursor
									.getColumnIndex(EventAnalyzeEntry.COLUMN_NAME_EXTRA));
					int _id = cursor.getInt(cursor
							.getColumnIndex(EventAnalyzeEntry._ID));

					JSONObject extraJson = new JSONObject(extras);

					EventAnalyzeData eventAnalyze = new EventAnalyzeData(
							event_name, event_id, extraJson);
					eventAnalyze.set_id(_id);

					eventAnalyzes.add(eventAnalyze);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Throwable e) {
		}
		return eventAnalyzes;
	}

	/**
	 * Same reconstruction as loadEventAnylizes, reading from iveAnylize.
	 */
	public synchronized ArrayList<EventAnalyzeData> loadIveAnylizes() {
		Cursor cursor = null;
		ArrayList<EventAnalyzeData> eventAnalyzes = new ArrayList<EventAnalyzeData>();

		if (context == null) {
			return eventAnalyzes;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);
			cursor = db.query(IveEAnalyzeEntry.TABLE_NAME, null, null, null,
					null, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					String event_name = cursor
							.getString(cursor
									.getColumnIndex(IveEAnalyzeEntry.COLUMN_NAME_EVENT_NAME));
					int event_id = cursor.getInt(cursor
							.getColumnIndex(IveEAnalyzeEntry.COLUMN_NAME_EVENT_ID));
					String extras = cursor
							.getString(cursor
									.getColumnIndex(IveEAnalyzeEntry.COLUMN_NAME_EXTRA));
					int _id = cursor.getInt(cursor
							.getColumnIndex(IveEAnalyzeEntry._ID));

					JSONObject extraJson = new JSONObject(extras);

					EventAnalyzeData eventAnalyze = new EventAnalyzeData(
							event_name, event_id, extraJson);
					eventAnalyze.set_id(_id);

					eventAnalyzes.add(eventAnalyze);

					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Throwable e) {
		}
		return eventAnalyzes;
	}

	/**
	 * Consumes the entry loadEvents left in mLoadedEventMaxIds, so a second clear with no new load
	 * in between deletes every row of the type.
	 */
	@Override
	public synchronized void clearEvents(String type) {
		if (context == null) {
			return;
		}

		String[] whereArgs = new String[] { type };
		try {
			// Removes the queued events of this type that existed when they were last loaded.
			// Events of that type saved after the load are kept.
			SQLiteDatabase db = getDataBaseWithRetries(true);
			Long maxId = mLoadedEventMaxIds.remove(type);
			// No recorded load for this type, either never loaded or already cleared, so all rows
			// of the type are removed.
			if (maxId == null) {
				db.delete(EventEntry.TABLE_NAME, EventEntry.COLUMN_NAME_TYPE
						+ " = ?", whereArgs);
			} else {
				// Example: a load recorded 12, then rows 13 and 14 of the same type were saved;
				// this removes ids up to 12 and keeps 13 and 14.
				db.delete(EventEntry.TABLE_NAME, EventEntry.COLUMN_NAME_TYPE
						+ " = ? and " + EventEntry._ID + " <= ?",
						new String[] { type, String.valueOf(maxId) });
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Deletes every error row. There is no load marker, so errors saved between loadErrors and
	 * this call are removed as well.
	 */
	public synchronized void clearErrors() {
		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			db.delete(ErrorEntry.TABLE_NAME, null, null);
		} catch (Throwable e) {
		}
	}

	/**
	 * Deletes the limit rows with the smallest _id, which are normally the oldest. Example: limit
	 * 50 runs delete from tgaEvent where _id in (select _id from tgaEvent order by _id limit
	 * 0,50). A limit of 0 deletes nothing, and SQLite treats a negative LIMIT as unbounded, so
	 * every row would go.
	 */
	public synchronized void clearTgaEvent(int limit) {
		if (context == null) {
			return;
		}

		try {
			try {
				SQLiteDatabase db = getDataBaseWithRetries(true);
				StringBuilder sql = new StringBuilder();
				sql.append("delete from ");
				sql.append(TgaEventEntry.TABLE_NAME);
				String targetID = "select "
						+ TgaEventEntry.COLUMN_NAME_ID
						+ " from "
						+ TgaEventEntry.TABLE_NAME
						+ " order by "
						+ TgaEventEntry.COLUMN_NAME_ID
						+ " limit 0,"+ limit;

				sql.append(" where ");
				sql.append(TgaEventEntry.COLUMN_NAME_ID);
				sql.append(" in (");
				sql.append(targetID);
				sql.append(")");

				if (!db.isOpen()) {
					db = getDataBaseWithRetries(true);
				}

				db.execSQL(sql.toString());
			} catch (Throwable e) {
				// The failure is logged and not rethrown, so callers cannot tell whether any rows
				// were removed.
				SenLogger.e(TAG, "Exception while clearing events: ", e);
			}
		} catch (Throwable th) {
			throw th;
		}
	}

	/**
	 * Same oldest-first deletion as clearTgaEvent, applied to eventAnylize; the SQL is logged at
	 * error level once it has run.
	 */
	public synchronized void clearEventAnylizes(int limit) {
		if (context == null) {
			return;
		}

		try {
			try {
				SQLiteDatabase db = getDataBaseWithRetries(true);
				StringBuilder sql = new StringBuilder();
				sql.append("delete from ");
				sql.append(EventAnalyzeEntry.TABLE_NAME);
				String targetID = "select "
						+ EventAnalyzeEntry._ID
						+ " from "
						+ EventAnalyzeEntry.TABLE_NAME
						+ " order by "
						+ EventAnalyzeEntry._ID + " limit 0,"+ limit;

				sql.append(" where ");
				sql.append(EventAnalyzeEntry._ID);
				sql.append(" in (");
				sql.append(targetID);
				sql.append(")");

				db.execSQL(sql.toString());
				SenLogger.e(TAG, "sql : " + sql.toString());
			} catch (Throwable e) {
				SenLogger.e(TAG, "Exception while clearing events: ", e);
			}
		} catch (Throwable th) {
			throw th;
		}
	}

	/**
	 * Same oldest-first deletion, applied to iveAnylize.
	 */
	public synchronized void clearIveAnylizes(int limit) {
		if (context == null) {
			return;
		}

		try {
			try {
				SQLiteDatabase db = getDataBaseWithRetries(true);
				StringBuilder sql = new StringBuilder();
				sql.append("delete from ");
				sql.append(IveEAnalyzeEntry.TABLE_NAME);
				String targetID = "select "
						+ IveEAnalyzeEntry._ID
						+ " from "
						+ IveEAnalyzeEntry.TABLE_NAME
						+ " order by "
						+ IveEAnalyzeEntry._ID + " limit 0,"+ limit;

				sql.append(" where ");
				sql.append(IveEAnalyzeEntry._ID);
				sql.append(" in (");
				sql.append(targetID);
				sql.append(")");

				db.execSQL(sql.toString());
				SenLogger.e(TAG, "sql : " + sql.toString());
			} catch (Throwable e) {
				SenLogger.e(TAG, "Exception while clearing events: ", e);
			}
		} catch (Throwable th) {
			throw th;
		}
	}

	/**
	 * Returns null for a null event, and saveEvents skips that entry.
	 */
	private ContentValues getContentValuesForEvent(EventData event, String type) {
		if (event != null) {
			ContentValues values = new ContentValues(EventEntry.NUMBER_OF_COLUMNS);
			values.put(EventEntry.COLUMN_NAME_EVENT_ID, event.getEventId());
			values.put(EventEntry.COLUMN_NAME_TIMESTAMP, event.getTimeStamp());
			values.put(EventEntry.COLUMN_NAME_TYPE, type);
			values.put(EventEntry.COLUMN_NAME_DATA, event.getAdditionalData());
			return values;
		}
		return null;
	}

	/**
	 * The error serializes itself with the supplied context; the whole JSON becomes the single
	 * extra_params column.
	 */
	private ContentValues getContentValuesForError(Context ctx, ErrorData error) {
		if (error != null) {
			ContentValues values = new ContentValues();
			JSONObject json = error.toJsonObj(ctx);
			values.put(ErrorEntry.COLUMN_NAME_EXTRA, json.toString());
			return values;
		}
		return null;
	}

	/**
	 * The capacity of 3 matches the three keys written: event_id, event_name and the object's full
	 * JSON.
	 */
	private ContentValues getContentValuesForEventAnylize(
			EventAnalyzeData analyzeData) {
		if (analyzeData != null) {
			ContentValues values = new ContentValues(3);
			values.put(EventAnalyzeEntry.COLUMN_NAME_EVENT_ID,
					analyzeData.getEvent_id());
			values.put(EventAnalyzeEntry.COLUMN_NAME_EVENT_NAME,
					analyzeData.getEvent_name());
			values.put(EventAnalyzeEntry.COLUMN_NAME_EXTRA, analyzeData
					.toJsonObj().toString());
			return values;
		}
		return null;
	}

	/**
	 * Produces the same map as getContentValuesForEventAnylize, keyed by IveEAnalyzeEntry names
	 * that equal the EventAnalyzeEntry ones.
	 */
	private ContentValues getContentValuesForIveAnylize(
			EventAnalyzeData analyzeData) {
		if (analyzeData != null) {
			ContentValues values = new ContentValues(3);
			values.put(IveEAnalyzeEntry.COLUMN_NAME_EVENT_ID,
					analyzeData.getEvent_id());
			values.put(IveEAnalyzeEntry.COLUMN_NAME_EVENT_NAME,
					analyzeData.getEvent_name());
			values.put(IveEAnalyzeEntry.COLUMN_NAME_EXTRA, analyzeData
					.toJsonObj().toString());
			return values;
		}
		return null;
	}

	/**
	 * Capacity 2 for the name and the JSON; no _id is set, so each insert gets a new row key.
	 */
	private ContentValues getContentValuesForTgaEvent(ThinkingEventData tgaEvent) {
		if (tgaEvent != null) {
			ContentValues values = new ContentValues(2);
			values.put(TgaEventEntry.COLUMN_NAME_EVENT_NAME,
					tgaEvent.getEvent_name());
			values.put(TgaEventEntry.COLUMN_NAME_EXTRA, tgaEvent.toJsonObj().toString());
			return values;
		}
		return null;
	}

	/**
	 * The keys are OfferEntry names, but the same map is inserted into offers, playIcon,
	 * recoverList, rewardOffer and AllOfferCampaigIds. No _id is set, so each plain insert adds a
	 * new row.
	 */
	private ContentValues getContentValuesForOffer(AdData data) {
		if (data != null) {
			ContentValues values = new ContentValues();
			values.put(OfferEntry.COLUMN_NAME_COMPAIGN_ID, data.getCampaignid());
			values.put(OfferEntry.COLUMN_NAME_SRCURL, data.getResourceUrl());
			values.put(OfferEntry.COLUMN_NAME_TYPE, data.getOfferType());
			values.put(OfferEntry.COLUMN_NAME_MD5, data.getMdfive());
			values.put(OfferEntry.COLUMN_NAME_VERSION, data.getVersion());
			values.put(OfferEntry.COLUMN_NAME_CREATIVE_ID, data.getCreativeid());
			values.put(OfferEntry.COLUMN_NAME_APPSIZE, data.getApp_size());
			values.put(OfferEntry.COLUMN_NAME_LEADVIDEO_SIZE, data.getIge_leadvideo_filesize());
			return values;
		}
		return null;
	}

	/**
	 * Stamps timestamp_update with the current time on every upsert. The size checks sort by that
	 * column, so the resource just written sorts last and is the last candidate for eviction.
	 * getStatusDownload() is stored in status_available.
	 */
	private ContentValues getContentValuesForCacheResouce(
			CacheResource cacheResource) {
		if (cacheResource != null) {
			ContentValues values = new ContentValues();
			values.put(ResourceEntry.COLUMN_NAME_COMPAIGN_ID,
					cacheResource.getCampaignid());
			values.put(ResourceEntry.COLUMN_NAME_CREATIVE_ID,
					cacheResource.getCreativeid());
			values.put(ResourceEntry.COLUMN_NAME_SRCURL,
					cacheResource.getSrcUrl());
			values.put(ResourceEntry.COLUMN_NAME_AVAILABLE,
					cacheResource.getStatusDownload());
			values.put(ResourceEntry.COLUMN_NAME_AVAILABLE_HEADVIDEO,
					cacheResource.getStatusDownloadLeadVideo());
			values.put(ResourceEntry.COLUMN_NAME_CACHE_PATH,
					cacheResource.getCachePath());
			values.put(ResourceEntry.COLUMN_NAME_TIMESTAMP_CREATE,
					cacheResource.getStampCreate());
			values.put(ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE,
					System.currentTimeMillis());
			values.put(ResourceEntry.COLUMN_NAME_VERSION,
					cacheResource.getVersion());
			values.put(ResourceEntry.COLUMN_NAME_OFFERTYPE,
					cacheResource.getOfferType());
			// Real sizes are kept only in status 0, the completed state per the notes further
			// down; any other status stores "0", so unfinished downloads add nothing to the size
			// totals. Example: status 0 with app size "3.5" stores "3.5", while a status of 1
			// stores "0".
			if (cacheResource.getStatusDownload() == 0) {
				values.put(ResourceEntry.COLUMN_NAME_APPSIZE, cacheResource.getApp_size());
			}else {
				values.put(ResourceEntry.COLUMN_NAME_APPSIZE, "0");
			}
			values.put(ResourceEntry.COLUMN_NAME_LEADVIDEOPATH,
					cacheResource.getLeadVideoPath());
			values.put(ResourceEntry.COLUMN_NAME_PID,
					cacheResource.getPid());
			
			
			// The same status rule applies to the lead-video size, which the type 3 checks total
			// as videoSize.
			if (cacheResource.getStatusDownload() == 0) {
				values.put(ResourceEntry.COLUMN_NAME_HEADVIDEO_APPSIZE, cacheResource.getIge_leadvideo_filesize());
			}else {
				values.put(ResourceEntry.COLUMN_NAME_HEADVIDEO_APPSIZE, "0");
			}
			return values;
		}
		return null;
	}
	
	/**
	 * flag 1, used for insert, also writes create_time; any other flag leaves create_time out, so
	 * an update keeps the stored value. update_time always comes from the bean.
	 */
	private ContentValues getContentValuesForCacheCover(CoverBean coverBean , int flag) {
		if (coverBean != null) {
			ContentValues values = new ContentValues();
			values.put(LocalIconCache.COLUMN_NAME_SRCURL, coverBean.getSrcUrl());
			values.put(LocalIconCache.COLUMN_NAME_COVERPATH, coverBean.getPath());
			if (flag == 1) {
				values.put(LocalIconCache.COLUMN_NAME_CREATETIME, coverBean.getCreateTime());
			}
			values.put(LocalIconCache.COLUMN_NAME_UPDATATIME, coverBean.getUpdateTime());

			return values;
		}
		return null;
	}

	/**
	 * With flag 1 both times are set to the create time, so a new row starts with its update time
	 * equal to its creation time; other flags refresh only updata_time.
	 */
	private ContentValues getContentValuesForCacheLeadContent(
			LeadContentBean leadContentBean, int flag) {
		if (leadContentBean != null) {
			ContentValues values = new ContentValues();
			values.put(LeadContentCache.COLUMN_NAME_SRCURL, leadContentBean.getSrcUrl());
			values.put(LeadContentCache.COLUMN_NAME_LEADCONTENTPATH, leadContentBean.getPath());
			if (flag == 1) {
				values.put(LeadContentCache.COLUMN_NAME_CREATETIME, leadContentBean.getCreateTime());
				values.put(LeadContentCache.COLUMN_NAME_UPDATATIME, leadContentBean.getCreateTime());
			}else {
				values.put(LeadContentCache.COLUMN_NAME_UPDATATIME, leadContentBean.getUpdateTime());
			}

			return values;
		}
		return null;
	}

	/**
	 * Same flag rule as the lead-content builder, applied to the endcard columns.
	 */
	private ContentValues getContentValuesForCacheEndcard(CacheRecord cacheRecord , int flag) {
		if (cacheRecord != null) {
			ContentValues values = new ContentValues();
			values.put(LocalEndcardCache.COLUMN_NAME_SRCURL, cacheRecord.getSrcUrl());
			values.put(LocalEndcardCache.COLUMN_NAME_COVERPATH, cacheRecord.getPath());
			if (flag == 1) {
				values.put(LocalEndcardCache.COLUMN_NAME_CREATETIME, cacheRecord.getCreateTime());
				values.put(LocalEndcardCache.COLUMN_NAME_UPDATATIME, cacheRecord.getCreateTime());
			}else {
				values.put(LocalEndcardCache.COLUMN_NAME_UPDATATIME, cacheRecord.getUpdateTime());
			}

			return values;
		}
		return null;
	}

	/**
	 * Runs only when the database file does not exist yet, or again from onUpgrade after the
	 * drops, creating all sixteen tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_TABLE_EVENT);
		db.execSQL(SQL_CREATE_TABLE_ERROR);
		db.execSQL(SQL_CREATE_TABLE_RESOURCE);
		db.execSQL(SQL_CREATE_TABLE_OFFER);
		db.execSQL(SQL_CREATE_TABLE_PLAYICON);
		db.execSQL(SQL_CREATE_TABLE_REWARD);
		db.execSQL(SQL_CREATE_TABLE_EVENTANYLY);
		db.execSQL(SQL_CREATE_TABLE_IGETANYLY);
		db.execSQL(SQL_CREATE_TABLE_LOCALICON);
		db.execSQL(SQL_CREATE_TABLE_LOCALLEADCONTENT);
		db.execSQL(SQL_CREATE_TABLE_LOCALENDCARD);
		db.execSQL(SQL_CREATE_TABLE_TGA_EVENT);
		db.execSQL(SQL_CREATE_TABLE_AllCAMPAIGNIDS);
		db.execSQL(SQL_CREATE_TABLE_ABADVERT);
		db.execSQL(SQL_CREATE_TABLE_RESOURCE_RECOVERLIST);
		db.execSQL(SQL_CREATE_TABLE_RECOVERLIST);
	}

	/**
	 * Migration is destructive: every table is dropped and recreated, so queued events, errors and
	 * the cache index are lost. Cached files are removed only when the new version is 25, through
	 * deletedOldCache; for other versions the files remain on disk while their index rows are
	 * dropped.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion == 25) {
			deletedOldCache();
		}
		db.execSQL(SQL_DELETE_TABLE_EVENT);
		db.execSQL(SQL_DELETE_TABLE_ERROR);
		db.execSQL(SQL_DELETE_TABLE_RESOURCE);
		db.execSQL(SQL_DELETE_TABLE_OFFER);
		db.execSQL(SQL_DELETE_TABLE_PLAYICON);
		db.execSQL(SQL_DELETE_TABLE_REWARD);
		db.execSQL(SQL_DELETE_TABLE_EVENTANYLY);
		db.execSQL(SQL_DELETE_TABLE_IGEANYLY);
		db.execSQL(SQL_DELETE_TABLE_LOCALICON);
		db.execSQL(SQL_DELETE_TABLE_LOCALLEADCONTENT);
		db.execSQL(SQL_DELETE_TABLE_LOCALENDCARD);
		db.execSQL(SQL_DELETE_TABLE_TGA_EVENT);
		db.execSQL(SQL_DELETE_TABLE_AllCAMPAIGNIDS);
		db.execSQL(SQL_DELETE_TABLE_ABADVERT);
		db.execSQL(SQL_DELETE_TABLE_RESOURCE_RECOVERLIST);
		db.execSQL(SQL_DELETE_TABLE_RECOVERLIST);

		onCreate(db);
	}

	/**
	 * Starts its own thread and does not wait for it, so the upgrade continues while the six named
	 * cache directories, resolved by CacheDirHelper from the static context, are emptied. If
	 * context is null when the thread runs, nothing is deleted.
	 */
	private void deletedOldCache() {
		Thread thread = new Thread(){
			@Override
			public void run() {
				if (context != null) {
					CacheDirHelper.deleteFiles(CacheDirHelper.getCacheDir(context,
							"localZip"));
					CacheDirHelper.deleteFiles(CacheDirHelper.getCacheDir(context,
							"localVideo"));
					CacheDirHelper.deleteFiles(CacheDirHelper.getCacheDir(context,
							"localIGEHeadVideo"));
					CacheDirHelper.deleteFiles(CacheDirHelper.getCacheDir(context,
							"localIGEVideo"));
					CacheDirHelper.deleteFiles(CacheDirHelper.getCacheDir(context,
							"localRecoverVideo"));
					CacheDirHelper.deleteFiles(CacheDirHelper.getCacheDir(context,
							"localPlayIconH5"));
				}
			}
		};
		
		thread.start();
	}

	/**
	 * 获取数据库，打开失败时返回null
	 */
	private synchronized SQLiteDatabase getDataBaseWithRetries(
			boolean isWritable) {
		// Makes one open attempt with no waiting. After the first open, SQLiteOpenHelper returns
		// its cached connection, and that first open is when onCreate or onUpgrade runs. A null
		// result is dereferenced by most callers inside their own try, which ends the operation
		// silently.
		SQLiteDatabase db = null;
		try {
			db = isWritable ? getWritableDatabase() : getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * 缓存可用的offers***********************************************************************
	 */

	public void refreshAvailableOffers(List<AdData> list, String type) {
		if (context == null) {
			return;
		}

		// A null or empty list returns before the delete, so the offers table keeps its old rows
		// rather than being emptied.
		if (list == null || list.isEmpty()) {
			return;
		}
		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			// Clears offers so the table ends up holding exactly the given list. There is no
			// transaction, so a reader between the delete and the last insert sees a partial
			// table.
			db.delete(OfferEntry.TABLE_NAME, null, null);

			for (AdData data : list) {
				ContentValues values = getContentValuesForOffer(data);
				if (db != null && values != null && db.isOpen()) {
					db.insert(OfferEntry.TABLE_NAME, null, values);
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * 插入abadvert*
	 */
	public void insertAvailableABAdvert(String json) {
		// If the JSON cannot be parsed, object stays null and values stays empty.
		JSONObject object = null;
		try {
			object = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);

			ContentValues values = new ContentValues();

			// delaytime, clickevents, impurls and appid are all required; a missing key makes
			// getString or getJSONArray throw, the outer catch swallows it, and nothing is stored.
			if (object != null) {
				String delaytime = object.getString("delaytime");
				JSONArray clickevents = object.getJSONArray("clickevents");
				JSONArray impurls = object.getJSONArray("impurls");
				String appid = object.getString("appid");
				values.put(ABAdvertEntry.COLUMN_NAME_APPID, appid);
				values.put(ABAdvertEntry.COLUMN_NAME_CLICK_EVENT,
						clickevents.toString());
				values.put(ABAdvertEntry.COLUMN_NAME_IMP_URLS,
						impurls.toString());
				values.put(ABAdvertEntry.COLUMN_NAME_DELAY_TIME, delaytime);
				values.put(ABAdvertEntry.COLUMN_NAME_UPDATE_TIME,
						System.currentTimeMillis());
			}

			if (db != null && db.isOpen()) {
				// With the UNIQUE appid, CONFLICT_REPLACE removes any earlier row for that app and
				// inserts this one, refreshing update_time so its age timer starts again.
				db.insertWithOnConflict(ABAdvertEntry.TABLE_NAME, null,
						values, SQLiteDatabase.CONFLICT_REPLACE);
			}

		} catch (Throwable e) {
		}
	}

	/**
	 * Purges expired rows first, so the count covers only ads newer than the age limit; the
	 * full-row query serves only getCount.
	 */
	public int getAvailableABAdvertNum() {

		if (context == null) {
			return 0;
		}

		int num = 0;
		Cursor query = null;
		try {
			deleteAbAdvertAboveAgeTime();
			SQLiteDatabase db = getDataBaseWithRetries(false);
			query = db.query(ABAdvertEntry.TABLE_NAME, null, null, null, null,
					null, null);
			num = query.getCount();
			query.close();
		} catch (Throwable e) {
		}
		return num;
	}

	/**
	 * Deletes abadvert rows whose update_time is older than the age limit. The limit is 1,800,000
	 * ms (30 minutes) until SdkCore is initialized and getAbAdvertAgeTime() from the config
	 * afterwards. Example: now = 10,000,000 with a limit of 1,800,000 gives end = 8,200,000, and
	 * rows stamped before that are removed.
	 */
	private void deleteAbAdvertAboveAgeTime() {
		if (context == null) {
			return;
		}

		try {
			int instlTime = 1800000;
			if (SdkCore.getInstance().isInitialized()) {
				instlTime = SdkCore.getInstance().getConfigManager().getConfig().getAbAdvertAgeTime();
			}
			SQLiteDatabase db = getDataBaseWithRetries(true);
			StringBuilder sql = new StringBuilder();
			sql.append("delete from ");
			sql.append(ABAdvertEntry.TABLE_NAME);
			sql.append(" where ");
			sql.append(ABAdvertEntry.COLUMN_NAME_UPDATE_TIME);
			sql.append("<");
			long end = System.currentTimeMillis() - instlTime;
			// The cutoff is written as a quoted literal; update_time is declared LONG, which gives
			// it numeric affinity, so SQLite converts the literal to a number before comparing.
			sql.append("'" + end + "'");

			if (!db.isOpen()) {
				db = getDataBaseWithRetries(true);
			}

			db.execSQL(sql.toString());

		} catch (Throwable e) {
		}
	}

	/**
	 * The appid is bound as a parameter. A null appid becomes the text "null" through the string
	 * concatenation and matches only a row whose appid is literally that text.
	 */
	public void deleteAbAdvertWithAppId(String appid) {
		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			StringBuilder sql = new StringBuilder();
			sql.append("delete from ");
			sql.append(ABAdvertEntry.TABLE_NAME);
			sql.append(" where ");
			sql.append(ABAdvertEntry.COLUMN_NAME_APPID);
			sql.append("=?");

			if (!db.isOpen()) {
				db = getDataBaseWithRetries(true);
			}

			db.execSQL(sql.toString(), new Object[] { "" + appid });
		} catch (Throwable e) {
		}
	}

	/**
	 * Removes every ab-advert row regardless of age.
	 */
	public void deleteAllAbAdvert() {
		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			db.delete(ABAdvertEntry.TABLE_NAME, null, null);

		} catch (Throwable e) {
		}
	}

	/**
	 * Returns every stored appid, expired ones included, because no purge runs first, unlike
	 * getAvailableABAdvertNum.
	 */
	public ArrayList<String> getAllABAdvertAppId() {
		ArrayList<String> arrayList = new ArrayList<String>();

		if (context == null) {
			return arrayList;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);
			Cursor cursor = db.rawQuery("select " + ABAdvertEntry.COLUMN_NAME_APPID + " from " + ABAdvertEntry.TABLE_NAME,
					null);
			while (cursor.moveToNext()) {//必须添加moveToNext（） ，在getColumnIndex
				String appid = cursor.getString(cursor.getColumnIndex(ABAdvertEntry.COLUMN_NAME_APPID));
				arrayList.add(appid);
			}
			cursor.close();
		} catch (Throwable e) {
		}
		return arrayList;
	}


	/**
	 * 插入playIcon***********************************************************************
	 */
	public void refreshAvailablePlayIcon(List<AdData> list, String type) {
		// Unlike the other refresh methods, this one does not clear playIcon first, so each call
		// appends; calling it twice with the same list leaves two rows per offer, and
		// getAllPlayIcon returns both.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);

			for (AdData data : list) {
				ContentValues values = getContentValuesForOffer(data);
				if (db != null && values != null && db.isOpen()) {
					db.insert(PlayIconEntry.TABLE_NAME, null, values);
				}
			}
		} catch (Throwable e) {
		}
	}

	public void refreshAvailableReCoverList(List<AdData> list, String type) {
		if (list == null || list.isEmpty()) {
			return;
		}
		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			// Replaces recoverList wholesale. insertRecoverOrUpdateCacheStatus reads it back
			// through getAllReCoverList, and cached videos whose creative id is listed are trimmed
			// only after the others.
			db.delete(ReCoverListEntry.TABLE_NAME, null, null);

			for (AdData data : list) {
				ContentValues values = getContentValuesForOffer(data);
				if (db != null && values != null && db.isOpen()) {
					db.insert(ReCoverListEntry.TABLE_NAME, null, values);
				}
			}
		} catch (Throwable e) {
		}
	}

	public void refreshAvailableBestOffer(List<AdData> list, String type) {
		if (list == null || list.isEmpty()) {
			return;
		}
		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			// Replaces rewardOffer wholesale; getAllBestOffer and getAllBestOfferCampaignIds read
			// it.
			db.delete(BestOfferEntry.TABLE_NAME, null, null);

			for (AdData data : list) {
				ContentValues values = getContentValuesForOffer(data);
				if (db != null && values != null && db.isOpen()) {
					db.insert(BestOfferEntry.TABLE_NAME, null, values);
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Rebuilds AdData with an empty string as the sixth constructor argument; app_size and
	 * lead-video size are not read back here, unlike getAllOffers.
	 */
	public ArrayList<AdData> getAllBestOffer() {
		ArrayList<AdData> arrayList = new ArrayList<AdData>();

		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				cursor = db.query(BestOfferEntry.TABLE_NAME, null, null, null,
						null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {

						String campaignid = cursor
								.getString(cursor
										.getColumnIndex(BestOfferEntry.COLUMN_NAME_COMPAIGN_ID));
						String resourceUrl = cursor
								.getString(cursor
										.getColumnIndex(BestOfferEntry.COLUMN_NAME_SRCURL));
						String version = cursor
								.getString(cursor
										.getColumnIndex(BestOfferEntry.COLUMN_NAME_VERSION));
						String mdfive = cursor
								.getString(cursor
										.getColumnIndex(BestOfferEntry.COLUMN_NAME_MD5));
						int offerType = cursor
								.getInt(cursor
										.getColumnIndex(BestOfferEntry.COLUMN_NAME_TYPE));
						String creativeid = cursor
								.getString(cursor
										.getColumnIndex(BestOfferEntry.COLUMN_NAME_CREATIVE_ID));
						AdData adData = new AdData(campaignid, resourceUrl,
								version, mdfive, offerType, "", creativeid);
						arrayList.add(adData);
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {
			}
		}
		return arrayList;
	}

	/**
	 * insertOrUpdateCacheStatus uses this list for offer type 4: the returned creative ids decide
	 * which cached icons are trimmed last.
	 */
	public ArrayList<AdData> getAllPlayIcon() {
		ArrayList<AdData> arrayList = new ArrayList<AdData>();
		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				cursor = db.query(PlayIconEntry.TABLE_NAME, null, null, null,
						null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {

						String campaignid = cursor
								.getString(cursor
										.getColumnIndex(PlayIconEntry.COLUMN_NAME_COMPAIGN_ID));
						String resourceUrl = cursor
								.getString(cursor
										.getColumnIndex(PlayIconEntry.COLUMN_NAME_SRCURL));
						String version = cursor
								.getString(cursor
										.getColumnIndex(PlayIconEntry.COLUMN_NAME_VERSION));
						String mdfive = cursor
								.getString(cursor
										.getColumnIndex(PlayIconEntry.COLUMN_NAME_MD5));
						int offerType = cursor
								.getInt(cursor
										.getColumnIndex(PlayIconEntry.COLUMN_NAME_TYPE));
						String creativeid = cursor
								.getString(cursor
										.getColumnIndex(PlayIconEntry.COLUMN_NAME_CREATIVE_ID));
						AdData adData = new AdData(campaignid, resourceUrl,
								version, mdfive, offerType, "", creativeid);
						arrayList.add(adData);
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {
			}
		}
		return arrayList;
	}

	/**
	 * Feeds insertRecoverOrUpdateCacheStatus, which collects the creative ids to split protected
	 * rows from the rest.
	 */
	public ArrayList<AdData> getAllReCoverList() {
		ArrayList<AdData> arrayList = new ArrayList<AdData>();
		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				cursor = db.query(ReCoverListEntry.TABLE_NAME, null, null, null,
						null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {

						String campaignid = cursor
								.getString(cursor
										.getColumnIndex(ReCoverListEntry.COLUMN_NAME_COMPAIGN_ID));
						String resourceUrl = cursor
								.getString(cursor
										.getColumnIndex(ReCoverListEntry.COLUMN_NAME_SRCURL));
						String version = cursor
								.getString(cursor
										.getColumnIndex(ReCoverListEntry.COLUMN_NAME_VERSION));
						String mdfive = cursor
								.getString(cursor
										.getColumnIndex(ReCoverListEntry.COLUMN_NAME_MD5));
						int offerType = cursor
								.getInt(cursor
										.getColumnIndex(ReCoverListEntry.COLUMN_NAME_TYPE));
						String creativeid = cursor
								.getString(cursor
										.getColumnIndex(ReCoverListEntry.COLUMN_NAME_CREATIVE_ID));
						AdData adData = new AdData(campaignid, resourceUrl,
								version, mdfive, offerType, "", creativeid);
						arrayList.add(adData);
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {
			}
		}
		return arrayList;
	}

	/**
	 * 插入本地需要的offers
	 */
	public void initOffers(List<AdData> list, String type) {
		if (context == null) {
			return;
		}
		if (list == null || list.isEmpty()) {
			return;
		}
		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);

			for (AdData data : list) {
				ContentValues values = getContentValuesForOffer(data);
				if (db != null && values != null && db.isOpen())
				{
					// Upsert keyed on campaignid: update returns the number of rows changed, and a
					// new row is inserted only when none matched. If several rows already share
					// the campaignid, all of them are overwritten with these values.
					int count = db.update(OfferEntry.TABLE_NAME, values,
							OfferEntry.COLUMN_NAME_COMPAIGN_ID + " =?",
							new String[] { data.getCampaignid() });

					if (count <= 0) {
						db.insert(OfferEntry.TABLE_NAME, null, values);
					}
				}
			}
		} catch (Throwable e) {

		}
	}

	/**
	 * Returns creative ids of resources rows whose status_available is 0. The quoted '0' is
	 * converted under the column's INTEGER affinity, so it matches the stored number.
	 */
	public ArrayList<String> getCachedCreativeIds() {
		ArrayList<String> creativeIds = new ArrayList<String>();
		if (context == null) {
			return creativeIds;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);

			Cursor cursor = db
					.rawQuery(
							"select "
									+ ResourceEntry.COLUMN_NAME_CREATIVE_ID
									+ " from "
									+ ResourceEntry.TABLE_NAME
									+ " where "
									+ ResourceEntry.COLUMN_NAME_AVAILABLE
									+ "='"
									+ 0 + "'",
							null);

			if (!db.isOpen()) {
				db = getDataBaseWithRetries(false);
			}

			while (cursor.moveToNext()) {
				creativeIds.add(cursor.getString(cursor
						.getColumnIndex(ResourceEntry.COLUMN_NAME_CREATIVE_ID)));
			}

			cursor.close();
		} catch (Throwable e) {

		}

		return creativeIds;
	}

	/**
	 * Same status-0 query, run against localReCoverVideo.
	 */
	public ArrayList<String> getCachedReCoverListCreativeIds() {
		ArrayList<String> creativeIds = new ArrayList<String>();
		if (context == null) {
			return creativeIds;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);

			Cursor cursor = db
					.rawQuery(
							"select "
									+ LocalReCoverVideoCache.COLUMN_NAME_CREATIVE_ID
									+ " from "
									+ LocalReCoverVideoCache.TABLE_NAME
									+ " where "
									+ LocalReCoverVideoCache.COLUMN_NAME_AVAILABLE
									+ "='"
									+ 0 + "'",
							null);

			if (!db.isOpen()) {
				db = getDataBaseWithRetries(false);
			}

			while (cursor.moveToNext()) {
				creativeIds.add(cursor.getString(cursor
						.getColumnIndex(LocalReCoverVideoCache.COLUMN_NAME_CREATIVE_ID)));
			}

			cursor.close();
		} catch (Throwable e) {

		}

		return creativeIds;
	}

	/**
	 * Besides returning the creative ids of rows with status_available 4, it deletes every
	 * resources row carrying one of those creative ids, whatever its offer type or status. Only
	 * index rows go; files on disk are not touched here.
	 */
	public ArrayList<String> getErrorCreativeIds() {
		ArrayList<String> creativeIds = new ArrayList<String>();
		if (context == null) {
			return creativeIds;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);

			Cursor cursor = db
					.rawQuery(
							"select "
									+ ResourceEntry.COLUMN_NAME_CREATIVE_ID
									+ " from "
									+ ResourceEntry.TABLE_NAME
									+ " where "
									+ ResourceEntry.COLUMN_NAME_AVAILABLE
									+ "='"+ 4 + "'"
									+ " or "
									+ ResourceEntry.COLUMN_NAME_AVAILABLE
									+ "='"+ 4 + "'"
									, null
									);

			while (cursor.moveToNext()) {
				creativeIds.add(cursor.getString(cursor
						.getColumnIndex(ResourceEntry.COLUMN_NAME_CREATIVE_ID)));
			}
			cursor.close();
			
			if (creativeIds.size() > 0) {
				for (int i = 0; i < creativeIds.size(); i++) {
					
					if (!db.isOpen()) {
						db = getDataBaseWithRetries(true);
					}
					
					db.delete(ResourceEntry.TABLE_NAME, ResourceEntry.COLUMN_NAME_CREATIVE_ID + "=?", new String[] { "" + creativeIds.get(i) });
				}
			}
		} catch (Throwable e) {

		}

		return creativeIds;
	}
	/**
	 * 获取所有资源的campaignid
	 * 
	 * @return
	 */
	public ArrayList<String> getAllResouceCampaignIds() {
		// One entry per resources row, so a campaign with several cached creatives or offer types
		// appears more than once.
		ArrayList<String> arrayList = new ArrayList<String>();

		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				cursor = db.rawQuery("select "
						+ ResourceEntry.COLUMN_NAME_COMPAIGN_ID + " from "
						+ ResourceEntry.TABLE_NAME, null);

				if (!db.isOpen()) {
					db = getDataBaseWithRetries(false);
				}

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						arrayList.add(cursor
								.getString(cursor
										.getColumnIndex(ResourceEntry.COLUMN_NAME_COMPAIGN_ID)));
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {

			}
		}
		return arrayList;
	}

	/**
	 * Reads campaign ids straight from offers, one per row, with no filter on offer type.
	 */
	public ArrayList<String> getAllInitOfferOrAppWallCampaignIds() {
		ArrayList<String> arrayList = new ArrayList<String>();

		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {

				SQLiteDatabase db = getDataBaseWithRetries(false);
				cursor = db.rawQuery("select "
						+ OfferEntry.COLUMN_NAME_COMPAIGN_ID + " from "
						+ OfferEntry.TABLE_NAME, null);

				if (!db.isOpen()) {
					db = getDataBaseWithRetries(false);
				}

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						arrayList.add(cursor.getString(cursor
								.getColumnIndex(OfferEntry.COLUMN_NAME_COMPAIGN_ID)));
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {

			}
		}
		return arrayList;
	}

	/**
	 * Campaign ids of the rewardOffer rows last written by refreshAvailableBestOffer.
	 */
	public ArrayList<String> getAllBestOfferCampaignIds() {
		ArrayList<String> arrayList = new ArrayList<String>();

		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				cursor = db.rawQuery("select "
						+ BestOfferEntry.COLUMN_NAME_COMPAIGN_ID + " from "
						+ BestOfferEntry.TABLE_NAME, null);

				if (!db.isOpen()) {
					db = getDataBaseWithRetries(false);
				}

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						arrayList.add(cursor.getString(cursor
								.getColumnIndex(BestOfferEntry.COLUMN_NAME_COMPAIGN_ID)));
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {

			}
		}
		return arrayList;
	}

	/**
	 * Because refreshAvailablePlayIcon only appends, ids repeat once per stored copy.
	 */
	public ArrayList<String> getAllPlayIconCampaignIds() {
		ArrayList<String> arrayList = new ArrayList<String>();

		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				cursor = db.rawQuery("select "
						+ PlayIconEntry.COLUMN_NAME_COMPAIGN_ID + " from "
						+ PlayIconEntry.TABLE_NAME, null);

				if (!db.isOpen()) {
					db = getDataBaseWithRetries(false);
				}

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						arrayList.add(cursor.getString(cursor
								.getColumnIndex(PlayIconEntry.COLUMN_NAME_COMPAIGN_ID)));
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {

			}
		}
		return arrayList;
	}

	/**
	 * Reads the accumulated AllOfferCampaigIds table, which holds every campaign id ever upserted
	 * since the last schema rebuild.
	 */
	public ArrayList<String> getAllCampaignIds() {
		ArrayList<String> arrayList = new ArrayList<String>();

		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				cursor = db
						.rawQuery(
								"select "
										+ AllCampaigIdsEntry.COLUMN_NAME_COMPAIGN_ID
										+ " from "
										+ AllCampaigIdsEntry.TABLE_NAME, null);

				if (!db.isOpen()) {
					db = getDataBaseWithRetries(false);
				}

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						arrayList
								.add(cursor.getString(cursor
										.getColumnIndex(AllCampaigIdsEntry.COLUMN_NAME_COMPAIGN_ID)));
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {

			}
		}
		return arrayList;
	}

	/**
	 * type 1 returns every offers row, and type 2 skips rows with offerType 4. Any other value
	 * leaves cursor null; the getCount call then throws, and the catch returns an empty list.
	 * Unlike the other list readers, this one restores app_size and lead-video size on each
	 * AdData.
	 */
	public ArrayList<AdData> getAllOffers(int type) {
		ArrayList<AdData> arrayList = new ArrayList<AdData>();

		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				if (type == 1) {
					cursor = db.query(OfferEntry.TABLE_NAME, null, null, null,
							null, null, null);
				} else if (type == 2) {
					cursor = db
							.query(OfferEntry.TABLE_NAME, null,
									OfferEntry.COLUMN_NAME_TYPE + " != ?",
									new String[] { "4" }, null, null, null);
				}

				if (!db.isOpen()) {
					db = getDataBaseWithRetries(false);
				}

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {

						String campaignid = cursor
								.getString(cursor
										.getColumnIndex(OfferEntry.COLUMN_NAME_COMPAIGN_ID));
						String resourceUrl = cursor
								.getString(cursor
										.getColumnIndex(OfferEntry.COLUMN_NAME_SRCURL));
						String version = cursor
								.getString(cursor
										.getColumnIndex(OfferEntry.COLUMN_NAME_VERSION));
						String mdfive = cursor
								.getString(cursor
										.getColumnIndex(OfferEntry.COLUMN_NAME_MD5));
						int offerType = cursor
								.getInt(cursor
										.getColumnIndex(OfferEntry.COLUMN_NAME_TYPE));
						String creativeid = cursor
								.getString(cursor
										.getColumnIndex(OfferEntry.COLUMN_NAME_CREATIVE_ID));
						String size = cursor
								.getString(cursor
										.getColumnIndex(OfferEntry.COLUMN_NAME_APPSIZE));
						String leadVideoSize = cursor
								.getString(cursor
										.getColumnIndex(OfferEntry.COLUMN_NAME_LEADVIDEO_SIZE));
						AdData adData = new AdData(campaignid, resourceUrl,
								version, mdfive, offerType, "", creativeid);
						adData.setApp_size(size);
						adData.setIge_leadvideo_filesize(leadVideoSize);
						arrayList.add(adData);
						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {
			}
		}
		return arrayList;
	}

	/**
	 * count(*) always yields one row; any failure leaves the result at 0.
	 */
	public int getOffersSize() {
		Cursor cursor = null;
		int count = 0;
		if (context == null) {
			return count ;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(false);
			cursor = db.rawQuery("select count(*) from " + OfferEntry.TABLE_NAME, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (Throwable e) {

		}

		return count;
	}

	public void insertOrUpdateAllCampaignIds(List<AdData> list) {
		if (context == null) {
			return;
		}

		if (list == null || list.isEmpty()) {
			return;
		}
		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			for (AdData data : list) {
				ContentValues values = getContentValuesForOffer(data);
				// Upsert keyed on campaignid, like initOffers; when the update matches no row, the
				// same values are inserted as a new row.
				int count = db.update(AllCampaigIdsEntry.TABLE_NAME, values,
						AllCampaigIdsEntry.COLUMN_NAME_COMPAIGN_ID + " =?",
						new String[] { data.getCampaignid() });

				if (db != null && values != null && db.isOpen()) {
					if (count <= 0) {
						db.insert(AllCampaigIdsEntry.TABLE_NAME, null, values);
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * 资源存储Cache**********************************************************************************
	 */
	public void insertRecoverOrUpdateCacheStatus(CacheResource cacheResource , int type) {
		// Upserts the resource into localReCoverVideo, matched on creativeid and offerType, and
		// then enforces a size budget over rows of the same offer type. Rows are read oldest
		// update first and split by whether their creative id is in recoverList. When the resource
		// just written is in status 0 and the total is over budget, rows outside recoverList are
		// trimmed first and the method returns; listed rows are trimmed only when that first step
		// did not run.
		if (context == null) {
			return;
		}

		if (cacheResource == null) {
			return;
		}

		// Locks on the resource object, so only calls passing the same CacheResource instance wait
		// for each other.
		synchronized (cacheResource) {
			try {
				SQLiteDatabase db = getDataBaseWithRetries(true);

				ContentValues values = getContentValuesForCacheResouce(cacheResource);

				if (db != null && values != null) {
					int count = db.update(LocalReCoverVideoCache.TABLE_NAME, values,
							LocalReCoverVideoCache.COLUMN_NAME_CREATIVE_ID + "=? and " + LocalReCoverVideoCache.COLUMN_NAME_OFFERTYPE + "=?",
							new String[] { cacheResource.getCreativeid(), cacheResource.getOfferType() + ""});

					if (count <= 0) {
						db.insert(LocalReCoverVideoCache.TABLE_NAME, null, values);
					}

					// 校验当前缓存大小
					final int iconType = cacheResource.getOfferType();

					// Defaults are 30.0 for types 1 and 2, measured on app_size totals, and 10.0
					// for type 3, measured on lead-video totals. With config present, the limit is
					// cache size plus extra cache size; for example html "20" plus extra "5" gives
					// 25.0 for types 1 and 2. Config strings must parse as doubles, or the budget
					// step ends after the upsert.
					double maxSize = 30.0;

					double maxMedia = 10.0;

					if (SdkCore.getInstance().isInitialized() && SdkCore.getInstance().getConfigManager().getConfig() != null) {
						if (iconType == 2 || iconType == 1) {
							String m = SdkCore.getInstance().getConfigManager().getConfig().getHtmlCacheSize();
							String v = SdkCore.getInstance().getConfigManager().getConfig().getExtraCacheSize();
							maxSize = ImageLoader.add(Double.parseDouble(m), Double.parseDouble(v));
						}else if (iconType == 3) {
							String m = SdkCore.getInstance().getConfigManager().getConfig().getVideoCacheSize();
							String v = SdkCore.getInstance().getConfigManager().getConfig().getExtraCacheSize();
							maxMedia = ImageLoader.add(Double.parseDouble(m), Double.parseDouble(v));
						}
					} else {
						maxSize = 30.0;
						maxMedia = 10.0;
					}

					// Creative ids currently in recoverList; cached rows with these ids are
					// trimmed only after the others.
					ArrayList<String> reCoverListIds = new ArrayList<String>();

					final ArrayList<AdData> adDatas = getAllReCoverList();
					if (adDatas != null && adDatas.size() > 0) {
						for (AdData adData : adDatas) {
							reCoverListIds.add(adData.getCreativeid());
						}
					}

					if (!db.isOpen()) {
						db = getDataBaseWithRetries(true);
					}

					// Only rows of the current offer type are considered, oldest timestamp_update
					// first; the row just upserted has the newest stamp and sorts last.
					final Cursor c = db.rawQuery(
							"select _id, " + LocalReCoverVideoCache.COLUMN_NAME_CACHE_PATH + ", "
									+ LocalReCoverVideoCache.COLUMN_NAME_CREATIVE_ID + ", "
									+ LocalReCoverVideoCache.COLUMN_NAME_TIMESTAMP_UPDATE
									+ ", "
									+ LocalReCoverVideoCache.COLUMN_NAME_APPSIZE
									+ ", "
									+ LocalReCoverVideoCache.COLUMN_NAME_OFFERTYPE
									+ ", "
									+ LocalReCoverVideoCache.COLUMN_NAME_HEADVIDEO_APPSIZE
									+ ", "
									+ LocalReCoverVideoCache.COLUMN_NAME_LEADVIDEOPATH
									+ " from "
									+ LocalReCoverVideoCache.TABLE_NAME
									+ " where "
									+ LocalReCoverVideoCache.COLUMN_NAME_OFFERTYPE
									+ " = " + cacheResource.getOfferType()
									+ " ORDER BY "
									+ LocalReCoverVideoCache.COLUMN_NAME_TIMESTAMP_UPDATE + " ASC", null);

					
					ArrayList<CacheItem> listHaveRecoverList = new ArrayList<CacheItem>();
					ArrayList<CacheItem> listNoRecoverList = new ArrayList<CacheItem>();
					double totalCacheSize = 0.0;
					double videoSize = 0.0;
					
					if (c != null && c.moveToFirst()) {
						do {
							CacheItem item = new CacheItem();
							int id = c.getInt(c.getColumnIndex(LocalReCoverVideoCache._ID));
							String creativeid = c.getString(c.getColumnIndex(LocalReCoverVideoCache.COLUMN_NAME_CREATIVE_ID));
							String path = c.getString(c.getColumnIndex(LocalReCoverVideoCache.COLUMN_NAME_CACHE_PATH));
							String time = "" + c.getLong(c.getColumnIndex(LocalReCoverVideoCache.COLUMN_NAME_TIMESTAMP_UPDATE));
							String appsize = c.getString(c.getColumnIndex(LocalReCoverVideoCache.COLUMN_NAME_APPSIZE));
							String leadvideopath = c.getString(c.getColumnIndex(LocalReCoverVideoCache.COLUMN_NAME_LEADVIDEOPATH));
							String leadvideosize = c.getString(c.getColumnIndex(LocalReCoverVideoCache.COLUMN_NAME_HEADVIDEO_APPSIZE));
							// A missing lead-video size counts as 0. app_size gets no such
							// default, so a null value makes parseDouble throw and abandons the
							// budget check.
							if (leadvideosize == null || TextUtils.isEmpty(leadvideosize))
							{
								leadvideosize = "0";
							}
							int offerType = c.getInt(c.getColumnIndex(LocalReCoverVideoCache.COLUMN_NAME_OFFERTYPE));
							// totalCacheSize sums app_size and videoSize sums lead-video sizes
							// over every row of the type, including the one just written.
							totalCacheSize = ImageLoader.add(totalCacheSize , Double.parseDouble(appsize));
							videoSize = ImageLoader.add(videoSize, Double.parseDouble(leadvideosize));
							item.setOfferType(offerType);
							item.setUpdateTime(time);
							item.setId(id);
							item.setCreativeId(creativeid);
							item.setCachePath(path);
							item.setAppSize(appsize);
							item.setLeadVideoPath(leadvideopath);
							item.setLeadVideoSize(leadvideosize);
							if (reCoverListIds.contains(creativeid)) {
								listHaveRecoverList.add(item);
							}else {
								listNoRecoverList.add(item);
							}
							
						} while (c.moveToNext());
					}
					
					
					// Type 3 is checked against the lead-video total and maxMedia, other types
					// against the app_size total and maxSize; only a resource in status 0 triggers
					// trimming.
					if (cacheResource.getOfferType() ==
							3) {
						if (cacheResource.getStatusDownload() == 0) {  //当前资源为完成状态

							if (listNoRecoverList.size() > 0) {
								if (ImageLoader.compare(videoSize, maxMedia) > 0) {
									// Returning here means listed rows are never trimmed in the
									// same call that trimmed unlisted ones, even if the total is
									// still over budget.
									deletedCleanResouceBean(db , cacheResource, listNoRecoverList , videoSize , maxMedia , 3, LocalReCoverVideoCache.TABLE_NAME);
									return;
								}
							}


							if (listHaveRecoverList.size() > 0) {
								if (ImageLoader.compare(videoSize, maxMedia) > 0) {
									deletedCleanResouceBean(db , cacheResource, listHaveRecoverList , videoSize , maxMedia , 3, LocalReCoverVideoCache.TABLE_NAME);
								}
							}

						}
					}else {
						if (cacheResource.getStatusDownload() == 0) {  //当前资源为完成状态
							if (listNoRecoverList.size() > 0) {
								if (ImageLoader.compare(totalCacheSize, maxSize) > 0) {
									deletedCleanResouceBean(db , cacheResource, listNoRecoverList , totalCacheSize , maxSize , 1, LocalReCoverVideoCache.TABLE_NAME);
									return;
								}
							}

							if (listHaveRecoverList.size() > 0) {
								if (ImageLoader.compare(totalCacheSize, maxSize) > 0) {
									deletedCleanResouceBean(db , cacheResource, listHaveRecoverList , totalCacheSize , maxSize , 1, LocalReCoverVideoCache.TABLE_NAME);
								}
							}
						}
					}
				}

			} catch (Throwable e) {
			}

		}
	}
	
	
	/**
	 * 更新当前资源信息
	 * @param cacheResource  资源信息
	 */
	public void insertOrUpdateCacheStatus(CacheResource cacheResource , int type) {

		// Upserts the resource into resources, matched on creativeid and offerType, and then trims
		// cached rows of the same kind. Type 4 rows are pruned by pid against the ad state, type 3
		// rows against maxMedia using lead-video sizes, and every other type against maxSize using
		// the app sizes of all non-type-4 rows. Trimming happens only when the resource just
		// written is in status 0.
		if (context == null) {
			return;
		}

		if (cacheResource == null) {
			return;
		}

		// Read before locking; the branches below call getOfferType() again, and the lock
		// serializes only callers that pass this same object.
		final int iconType = cacheResource.getOfferType();

		synchronized (cacheResource) {
			try {
				SQLiteDatabase db = getDataBaseWithRetries(true);

				ContentValues values = getContentValuesForCacheResouce(cacheResource);

				if (db != null && values != null) {
					int count = db.update(ResourceEntry.TABLE_NAME, values,
							ResourceEntry.COLUMN_NAME_CREATIVE_ID + "=? and " + ResourceEntry.COLUMN_NAME_OFFERTYPE + "=?",
							new String[] { cacheResource.getCreativeid(), cacheResource.getOfferType() + ""});

					if (count <= 0) {
						db.insert(ResourceEntry.TABLE_NAME, null, values);
					}

					// 校验当前缓存大小

					double maxSize = 30.0;

					double maxMedia = 10.0;

					// Type 4 keeps the defaults, since its pruning below uses no size limit; the
					// limits only matter for types 1 to 3.
					if (SdkCore.getInstance().isInitialized() && SdkCore.getInstance().getConfigManager().getConfig() != null) {
						if (iconType == 4) {
							SdkCore.getInstance().getConfigManager().getConfig().getPlayIconCacheSize();
						}else if (iconType == 2 || iconType == 1) {
							String m = SdkCore.getInstance().getConfigManager().getConfig().getHtmlCacheSize();
							String v = SdkCore.getInstance().getConfigManager().getConfig().getExtraCacheSize();
							maxSize = ImageLoader.add(Double.parseDouble(m), Double.parseDouble(v));
						}else if (iconType == 3) {
							String m = SdkCore.getInstance().getConfigManager().getConfig().getVideoCacheSize();
							String v = SdkCore.getInstance().getConfigManager().getConfig().getExtraCacheSize();
							maxMedia = ImageLoader.add(Double.parseDouble(m), Double.parseDouble(v));
						}
					} else {
						maxSize = 30.0;
						maxMedia = 10.0;
					}

					// listDataIds holds creative ids of the current offer list, taken from
					// playIcon for type 4 and from all offers otherwise; rows with these ids are
					// trimmed after the rest.
					ArrayList<String> listDataIds = new ArrayList<String>();
					
					ArrayList<String> listPid = new ArrayList<String>();
					
					
					final ArrayList<AdData> allPlayIcon;
					if (cacheResource.getOfferType() == 4) {
						allPlayIcon = getAllPlayIcon();
					}else {
						allPlayIcon = getAllOffers(1);
					}
					if (allPlayIcon != null && allPlayIcon.size() > 0) {
						for (AdData adData : allPlayIcon) {
							listDataIds.add(adData.getCreativeid());
						}
					}
					
					// listPid collects the values, not the keys, of adState.creativeIdMap; a
					// cached row whose creative id appears among them goes into
					// listDownLoadAdDatas.
					if (SdkCore.getInstance().adState != null && 
							SdkCore.getInstance().adState.creativeIdMap != null) {
						
						for (String key : SdkCore.getInstance().adState.creativeIdMap.keySet()) {
							listPid.add(SdkCore.getInstance().adState.creativeIdMap.get(key));

						}
					}


					if (!db.isOpen()) {
						db = getDataBaseWithRetries(true);
					}

					Cursor c = null;
					if (cacheResource.getOfferType() == 4) {
						c = db.rawQuery(
								"select _id, " + ResourceEntry.COLUMN_NAME_CACHE_PATH + ", "
										+ ResourceEntry.COLUMN_NAME_CREATIVE_ID + ", "
										+ ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_APPSIZE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_OFFERTYPE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_HEADVIDEO_APPSIZE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_LEADVIDEOPATH
										+ ", "
										+ ResourceEntry.COLUMN_NAME_PID
										+ " from "
										+ ResourceEntry.TABLE_NAME
										+ " where "
										+ ResourceEntry.COLUMN_NAME_OFFERTYPE
										+ " = " + cacheResource.getOfferType()
										+ " ORDER BY "
										+ ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE + " ASC", null);
					}else if (cacheResource.getOfferType() == 3){
						c = db.rawQuery(
								"select _id, " + ResourceEntry.COLUMN_NAME_CACHE_PATH + ", "
										+ ResourceEntry.COLUMN_NAME_CREATIVE_ID + ", "
										+ ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_APPSIZE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_OFFERTYPE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_HEADVIDEO_APPSIZE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_LEADVIDEOPATH
										+ ", "
										+ ResourceEntry.COLUMN_NAME_PID
										+ " from "
										+ ResourceEntry.TABLE_NAME
										+ " where "
										+ ResourceEntry.COLUMN_NAME_OFFERTYPE
										+ " = " + cacheResource.getOfferType()
										+ " ORDER BY "
										+ ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE + " ASC", null);
					}
					else {
						// For types other than 3 and 4, the query spans every non-type-4 row, so
						// type 3 rows add their app_size to totalCacheSize too, although
						// deletedCleanResouceBean with tag 1 removes only types 1 and 2.
						c = db.rawQuery(
								"select _id, " + ResourceEntry.COLUMN_NAME_CACHE_PATH + ", "
										+ ResourceEntry.COLUMN_NAME_CREATIVE_ID + ", "
										+ ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_APPSIZE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_OFFERTYPE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_HEADVIDEO_APPSIZE
										+ ", "
										+ ResourceEntry.COLUMN_NAME_LEADVIDEOPATH
										+ ", "
										+ ResourceEntry.COLUMN_NAME_PID
										+ " from "
										+ ResourceEntry.TABLE_NAME
										+ " where "
										+ ResourceEntry.COLUMN_NAME_OFFERTYPE
										+ " != " + 4
										+ " ORDER BY "
										+ ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE + " ASC", null);
					}
					
					
					ArrayList<CacheItem> listHaveOfferAdDatas = new ArrayList<CacheItem>();
					ArrayList<CacheItem> listNoOfferAdDatas = new ArrayList<CacheItem>();
					
					ArrayList<CacheItem> listDownLoadAdDatas = new ArrayList<CacheItem>();
					ArrayList<CacheItem> listNoDownLoadAdDatas = new ArrayList<CacheItem>();
					
					double totalCacheSize = 0.0;
					double videoSize = 0.0;
					
					
					if (c != null && c.moveToFirst()) {
						do {
							CacheItem item = new CacheItem();
							int id = c.getInt(c.getColumnIndex(ResourceEntry._ID));
							String creativeid = c.getString(c.getColumnIndex(ResourceEntry.COLUMN_NAME_CREATIVE_ID));
							String path = c.getString(c.getColumnIndex(ResourceEntry.COLUMN_NAME_CACHE_PATH));
							String time = "" + c.getLong(c.getColumnIndex(ResourceEntry.COLUMN_NAME_TIMESTAMP_UPDATE));
							String appsize = c.getString(c.getColumnIndex(ResourceEntry.COLUMN_NAME_APPSIZE));
							String leadvideopath = c.getString(c.getColumnIndex(ResourceEntry.COLUMN_NAME_LEADVIDEOPATH));
							String leadvideosize = c.getString(c.getColumnIndex(ResourceEntry.COLUMN_NAME_HEADVIDEO_APPSIZE));
							String pid = c.getString(c.getColumnIndex(ResourceEntry.COLUMN_NAME_PID));
							if (leadvideosize == null || TextUtils.isEmpty(leadvideosize))
							{
								leadvideosize = "0";
							}
							int offerType = c.getInt(c.getColumnIndex(ResourceEntry.COLUMN_NAME_OFFERTYPE));
							totalCacheSize = ImageLoader.add(totalCacheSize , Double.parseDouble(appsize));
							videoSize = ImageLoader.add(videoSize, Double.parseDouble(leadvideosize));
							item.setOfferType(offerType);
							item.setUpdateTime(time);
							item.setId(id);
							item.setPid(pid);
							item.setCreativeId(creativeid);
							item.setCachePath(path);
							item.setAppSize(appsize);
							item.setLeadVideoPath(leadvideopath);
							item.setLeadVideoSize(leadvideosize);
								// Each row goes into one list of each pair: one pair splits on
								// whether its creative id is in listPid, the other on whether it
								// is in listDataIds.
								if (listPid.contains(creativeid)) {
									listDownLoadAdDatas.add(item);
								}else {
									listNoDownLoadAdDatas.add(item);
								}

								if (listDataIds.contains(creativeid)) {
									listHaveOfferAdDatas.add(item);
								}else {
									listNoOfferAdDatas.add(item);
								}
							
						} while (c.moveToNext());
					}
					
					
					if (cacheResource.getOfferType() == 4) {  //当前请求类型为icon

						if (cacheResource.getStatusDownload() == 0) {  //当前资源为完成状态

							// Type 4 pruning needs at least one cached row tied to the ad state.
							// Then every untied row whose pid is empty, or equal to the pid of the
							// resource just written, is deleted with its files, whatever its size.
							// Example: current pid "p1" and untied rows with pids "", "p1" and
							// "p2" remove the first two and keep "p2".
							if (listDownLoadAdDatas.size() > 0) { //首先处理请求列表不存在当PID 缓存
								for (CacheItem item : listNoDownLoadAdDatas) {

									final String pid = item.getPid();
									item.getCreativeId();
									
									if (TextUtils.isEmpty(pid)) {
										deletedFile(db , item);
									}else if (TextUtils.equals(pid, cacheResource.getPid())) {
										deletedFile(db , item);
									}
									
									
								}
							}
							
							
						}
					}else if (cacheResource.getOfferType() ==
							3) { //当前请求类型为video

						if (cacheResource.getStatusDownload() == 0) {  //当前资源为完成状态
							if (listNoOfferAdDatas.size() > 0) {
								if (ImageLoader.compare(videoSize, maxMedia) > 0) {
									// Unlisted videos are trimmed first; returning here leaves
									// listed videos untouched in this call.
									deletedCleanResouceBean(db , cacheResource, listNoOfferAdDatas , videoSize , maxMedia , 3);
									return;
								}
							}


							if (listHaveOfferAdDatas.size() > 0) {
								if (ImageLoader.compare(videoSize, maxMedia) > 0) {
									deletedCleanResouceBean(db , cacheResource, listHaveOfferAdDatas , videoSize , maxMedia , 3);
								}
							}

						}
					}else {  //当前请求类型为offerwall 或者init
						if (cacheResource.getStatusDownload() == 0) {  //当前资源为完成状态
							if (listNoOfferAdDatas.size() > 0) {
								if (ImageLoader.compare(totalCacheSize, maxSize) > 0) {
									// Same ordering for the shared types 1 and 2 budget: unlisted
									// rows are trimmed, and the call ends.
									deletedCleanResouceBean(db , cacheResource, listNoOfferAdDatas , totalCacheSize , maxSize , 1);
									return;
								}
							}

							if (listHaveOfferAdDatas.size() > 0) {
								if (ImageLoader.compare(totalCacheSize, maxSize) > 0) {
									deletedCleanResouceBean(db , cacheResource, listHaveOfferAdDatas , totalCacheSize , maxSize , 1);
								}
							}
						}
					}
				}

			} catch (Throwable e) {
			}

		}
	}
	


	/**
	 * Defaults the table to resources; the recover-list path passes its own table name.
	 */
	private void deletedCleanResouceBean(SQLiteDatabase db , CacheResource cacheResource , ArrayList<CacheItem> list , double totalSize, double maxSize , int tag){
		deletedCleanResouceBean(db, cacheResource, list, totalSize, maxSize, tag, ResourceEntry.TABLE_NAME);
	}

	/**
	 * Walks the list in the order given (oldest first) and deletes an item only if the total,
	 * minus the sizes accumulated so far including this item, is still above maxSize. Items of
	 * other types are skipped without adding to removeSize. Example: total 35, max 30, items of
	 * size 3, 4 and 5: after the first, 32 > 30, so it is deleted; after the second, 28, so it and
	 * the rest are kept.
	 */
	private void deletedCleanResouceBean(SQLiteDatabase db , CacheResource cacheResource , ArrayList<CacheItem> list , double totalSize, double maxSize , int tag, String table){
		if (context == null) {
			return;
		}

		double removeSize = 0;
		for (CacheItem item : list) {
			// tag 1 accepts offer types 1 and 2 together; any other tag accepts only that exact
			// type.
			if (tag == 1) {
				if (!(item.getOfferType() == tag || item.getOfferType() == 2)) {
					continue;
				}
			}else {
				if (!(item.getOfferType() == tag)) {
					continue;
				}
			}
			// Type 3 items are measured by lead-video size and others by app size, matching how
			// the caller built its total.
			if (item.getOfferType() == 3) {
				removeSize += Double.parseDouble(item.getLeadVideoSize());
			}else {
				removeSize += Double.parseDouble(item.getAppSize());
			}


			final double sizeAfter = ImageLoader.subtract(totalSize, removeSize);
			boolean needDelete = ImageLoader.compare(sizeAfter , maxSize) > 0;
			if (needDelete) {
				deletedFile(db , item, table);
			}
		}
	}

	/**
	 * 更新当前媒体资源
	 */
	public void insertOrUpdateCacheStatus(CoverBean coverBean, int flag) {
		
		// flag 1 inserts a new LocalIcon row, and flag 2 updates the rows whose cover_path equals
		// the bean's path; any other flag writes nothing.
		if (coverBean == null) {
			return;
		}

		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			
			ContentValues values = getContentValuesForCacheCover(coverBean, flag);

			if (db != null && values != null) {

				if (flag == 1) {
					db.insert(LocalIconCache.TABLE_NAME, null, values);
				}else if (flag == 2) {
					db.update(LocalIconCache.TABLE_NAME, values,
							LocalIconCache.COLUMN_NAME_COVERPATH + "=?",
							new String[] { coverBean.getPath() });
				}
				
			}
		} catch (Throwable e) {

		}
	}

	/**
	 * 更新最新落地页
	 */
	public void insertOrUpdateCacheStatus(LeadContentBean leadContentBean, int flag) {

		// Same flag rule for LeadContent; updates match on leadcontent_path.
		if (leadContentBean == null) {
			return;
		}

		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			
			ContentValues values = getContentValuesForCacheLeadContent(leadContentBean, flag);

			if (db != null && values != null) {

				if (flag == 1) {
					db.insert(LeadContentCache.TABLE_NAME, null, values);
				}else if (flag == 2) {
					db.update(LeadContentCache.TABLE_NAME, values,
							LeadContentCache.COLUMN_NAME_LEADCONTENTPATH + "=?",
							new String[] { leadContentBean.getPath() });
				}
				
			}
		} catch (Throwable e) {

		}
	}
	
	/**
	 * 更新缓存的endcard
	 * @param cacheRecord
	 * @param flag
	 */
	public void inserOrUpdateEndcardCache(CacheRecord cacheRecord, int flag) {
		
		// Same flag rule for LocalEndcard; updates match on cover_path.
		if (cacheRecord == null) {
			return;
		}

		if (context == null) {
			return;
		}

		try {
			SQLiteDatabase db = getDataBaseWithRetries(true);
			
			ContentValues values = getContentValuesForCacheEndcard(cacheRecord, flag);

			if (db != null && values != null) {

				if (flag == 1) {
					db.insert(LocalEndcardCache.TABLE_NAME, null, values);
				}else if (flag == 2) {
					db.update(LocalEndcardCache.TABLE_NAME, values,
							LocalEndcardCache.COLUMN_NAME_COVERPATH + "=?",
							new String[] { cacheRecord.getPath() });
				}
				
			}
		} catch (Throwable e) {

		}
	}

	/**
	 * Defaults the table to resources for the type 4 pruning and the main trimming path.
	 */
	private void deletedFile(SQLiteDatabase db ,CacheItem item){
		deletedFile(db, item, ResourceEntry.TABLE_NAME);
	}

	/**
	 * Deletes the row by _id; then, only if a row was removed and the path is non-empty, empties
	 * and removes the whole parent directory of the file. Example: /cache/x/video.mp4 clears
	 * everything under /cache/x. Type 3 rows are located by lead-video path and others by cache
	 * path.
	 */
	private void deletedFile(SQLiteDatabase db ,CacheItem item, String table){
		if (context == null) {
			return;
		}

		int i = db.delete(table, BaseColumns._ID + "=?", new String[] { "" + item.getId() });
		String delPath = "";
		if (item.getOfferType() == 3) {
			delPath = item.getLeadVideoPath();
		}else {
			delPath = item.getCachePath();
		}
		if (i > 0 && !TextUtils.isEmpty(delPath)) {

			File file = new File(delPath);
			String absolutePath = file.getParentFile().getAbsolutePath();
			CacheDirHelper.deleteFiles(absolutePath);
			CacheDirHelper.deleteDir(absolutePath);
		}
	}

	/**
	 * Returns a blank CacheResource when context is null, null when no row matches creativeid and
	 * version or the lookup fails, and otherwise a CacheResource carrying only the version and
	 * cache path of the first match. offer must be non-null, because the synchronized block uses
	 * it before the try.
	 */
	public CacheResource getCacheResouceByOffer(AdData offer) {
		if (context == null) {
			return new CacheResource();
		}

		CacheResource cacheResource = null;
		synchronized (offer) {
			Cursor c = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);

				c = db.query(ResourceEntry.TABLE_NAME, null,
						ResourceEntry.COLUMN_NAME_CREATIVE_ID + " = ? and "
								+ ResourceEntry.COLUMN_NAME_VERSION + " = ?",
						new String[] { offer.getCreativeid(),
								offer.getVersion() }, null, null, null);

				if (!db.isOpen()) {
					db = getDataBaseWithRetries(true);
				}

				if (c.getCount() > 0) {
					c.moveToFirst();
					String version = c.getString(c
							.getColumnIndex(ResourceEntry.COLUMN_NAME_VERSION));
					String cachepath = c.getString(c
							.getColumnIndex(ResourceEntry.COLUMN_NAME_CACHE_PATH));

					cacheResource = new CacheResource();
					cacheResource.setVersion(version);
					cacheResource.setCachePath(cachepath);
					c.close();
				}
			} catch (Throwable e) {
			}
		}

		return cacheResource;
	}

	/**
	 * Always returns null, so callers must handle null rather than an empty list.
	 */
	public ArrayList<CacheResource> getCacheResouces() {
		return null;
	}


	/**
	 * Returns every LocalIcon row and, while reading, deletes those whose updata_time is older
	 * than the configured expiry, together with their files' directory. Expired entries are still
	 * added to the returned list. The config and getCacheExpireTime() are read without checks, and
	 * any failure returns the rows read so far.
	 */
	public ArrayList<CoverBean> getCacheCoverBeans() {
		ArrayList<CoverBean> arrayList = new ArrayList<CoverBean>();
		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				String eStr = SdkCore.getInstance().getConfigManager().getConfig().getCacheExpireTime();
				long cacheDay = Long.parseLong(eStr);
				cursor = db.query(LocalIconCache.TABLE_NAME, null, null, null, null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {

						String cover_path = cursor
								.getString(cursor
										.getColumnIndex(LocalIconCache.COLUMN_NAME_COVERPATH));
						String create_time = cursor
								.getString(cursor
										.getColumnIndex(LocalIconCache.COLUMN_NAME_CREATETIME));
						String updata_time = cursor
								.getString(cursor
										.getColumnIndex(LocalIconCache.COLUMN_NAME_UPDATATIME));
						CoverBean bean = new CoverBean();
						bean.setPath(cover_path);
						bean.setCreateTime(create_time);
						bean.setUpdateTime(updata_time);
						arrayList.add(bean);

						final long timeMillis = System.currentTimeMillis();
						final long updateTime = Long.parseLong(updata_time);

						final long result = timeMillis- updateTime;

						// Elapsed milliseconds are divided by 1000 and compared with the config
						// value, so the expiry is counted in seconds. Example: an entry updated
						// 90,000,000 ms ago gives 90,000, which exceeds a value of 86400, so the
						// entry is deleted.
						if (result/ (1000) > cacheDay) {
							deletedCoverFile(db, bean);
						}

						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {

			}
		}
		return arrayList;
	}
	
	/**
	 * Same expiry pass over LeadContent; expired rows are removed with deletedLeadContentFile but
	 * still returned.
	 */
	public ArrayList<LeadContentBean> getCacheLeadContentBeans() {
		ArrayList<LeadContentBean> arrayList = new ArrayList<LeadContentBean>();
		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				String eStr = SdkCore.getInstance().getConfigManager().getConfig().getCacheExpireTime();
				long cacheDay = Long.parseLong(eStr);
				cursor = db.query(LeadContentCache.TABLE_NAME, null, null, null, null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {

						String leadcontentpath = cursor
								.getString(cursor
										.getColumnIndex(LeadContentCache.COLUMN_NAME_LEADCONTENTPATH));
						String create_time = cursor
								.getString(cursor
										.getColumnIndex(LeadContentCache.COLUMN_NAME_CREATETIME));
						String updata_time = cursor
								.getString(cursor
										.getColumnIndex(LeadContentCache.COLUMN_NAME_UPDATATIME));
						LeadContentBean bean = new LeadContentBean();
						bean.setPath(leadcontentpath);
						bean.setCreateTime(create_time);
						bean.setUpdateTime(updata_time);
						arrayList.add(bean);

						final long timeMillis = System.currentTimeMillis();
						final long updateTime = Long.parseLong(updata_time);

						final long result = timeMillis- updateTime;

						if (result/ (1000) > cacheDay) {
							deletedLeadContentFile(db, bean);
						}

						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {

			}
		}
		return arrayList;
	}

	/**
	 * Deletes by path rather than _id, so duplicate rows with the same path are removed together;
	 * the file's parent directory goes only when at least one row was deleted.
	 */
	private void deletedLeadContentFile(SQLiteDatabase db ,LeadContentBean bean){
		if (context == null) {
			return;
		}

		String delPath = "";

		delPath = bean.getPath();
		int i = db.delete(LeadContentCache.TABLE_NAME, LeadContentCache.COLUMN_NAME_LEADCONTENTPATH + "=?", new String[] { "" + delPath });
		if (i > 0 && !TextUtils.isEmpty(delPath)) {

			File file = new File(delPath);
			String absolutePath = file.getParentFile().getAbsolutePath();
			CacheDirHelper.deleteFiles(absolutePath);
			CacheDirHelper.deleteDir(absolutePath);
		}
	}


	/**
	 * Same expiry pass over LocalEndcard, using deletedEndcardFile for expired entries.
	 */
	public List<CacheRecord> getCachedEndcardBeans() {
		ArrayList<CacheRecord> arrayList = new ArrayList<CacheRecord>();
		if (context == null) {
			return arrayList;
		}

		synchronized (arrayList) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = getDataBaseWithRetries(false);
				String eStr = SdkCore.getInstance().getConfigManager().getConfig().getCacheExpireTime();
				long cacheDay = Long.parseLong(eStr);
				cursor = db.query(LocalEndcardCache.TABLE_NAME, null, null, null, null, null, null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {

						String cover_path = cursor
								.getString(cursor
										.getColumnIndex(LocalEndcardCache.COLUMN_NAME_COVERPATH));
						String create_time = cursor
								.getString(cursor
										.getColumnIndex(LocalEndcardCache.COLUMN_NAME_CREATETIME));
						String updata_time = cursor
								.getString(cursor
										.getColumnIndex(LocalEndcardCache.COLUMN_NAME_UPDATATIME));
						CacheRecord bean = new CacheRecord();
						bean.setPath(cover_path);
						bean.setCreateTime(create_time);
						bean.setUpdateTime(updata_time);
						arrayList.add(bean);

						final long timeMillis = System.currentTimeMillis();
						final long updateTime = Long.parseLong(updata_time);

						final long result = timeMillis- updateTime;

						if (result/ (1000) > cacheDay) {
							deletedEndcardFile(db, bean);
						}

						cursor.moveToNext();
					}
					cursor.close();
				}
			} catch (Throwable e) {

			}
		}
		return arrayList;
	}


	/**
	 * Matches LocalIcon rows by cover_path and clears the parent directory only when a row was
	 * actually deleted.
	 */
	private void deletedCoverFile(SQLiteDatabase db ,CoverBean bean){
		if (context == null) {
			return;
		}

		String delPath = "";

		delPath = bean.getPath();
		int i = db.delete(LocalIconCache.TABLE_NAME, LocalIconCache.COLUMN_NAME_COVERPATH + "=?", new String[] { "" + delPath });
		if (i > 0 && !TextUtils.isEmpty(delPath)) {

			File file = new File(delPath);
			String absolutePath = file.getParentFile().getAbsolutePath();
			CacheDirHelper.deleteFiles(absolutePath);
			CacheDirHelper.deleteDir(absolutePath);
		}
	}
	
	/**
	 * Same path-based removal for LocalEndcard rows and their directory.
	 */
	private void deletedEndcardFile(SQLiteDatabase db ,CacheRecord cacheRecord){
		if (context == null) {
			return;
		}

		String delPath = "";

		delPath = cacheRecord.getPath();
		int i = db.delete(LocalEndcardCache.TABLE_NAME, LocalEndcardCache.COLUMN_NAME_COVERPATH + "=?", new String[] { "" + delPath });
		if (i > 0 && !TextUtils.isEmpty(delPath)) {

			File file = new File(delPath);
			String absolutePath = file.getParentFile().getAbsolutePath();
			CacheDirHelper.deleteFiles(absolutePath);
			CacheDirHelper.deleteDir(absolutePath);
		}
	}
	
	/**
	 * Always returns null, whatever the campaign id.
	 */
	public ArrayList<AdData> getCachedOffers(String campaignid) {
		return null;
	}

	/**
	 * Always returns 0 and removes nothing.
	 */
	public int removeUnusedCache() {
		return 0;
	}

}
