/*
 * Defines the concrete Room database for thirteen tables of market data on top of the abstract
 * AppDatabase. createOpenHelper builds a RoomOpenHelper delegate that creates, drops, opens and
 * checks the schema at version 22, then passes it to the SQLite helper factory taken from the
 * configuration. Each table name appears in five places: the create and drop statements, the
 * schema check, the invalidation tracker list and clearAllTables. Adding, renaming or reshaping a
 * table therefore means editing all five together. Thirteen getters each build one DAO lazily per
 * database instance, using a volatile field and a lock on this object, and
 * getRequiredTypeConverters reports which converters those DAO classes expect.
 */
package com.cyvivio.common.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyvivio.common.database.dao.BiddingVolumeDao;
import com.cyvivio.common.database.dao.BiddingVolumeDao_Impl;
import com.cyvivio.common.database.dao.EmotionalNodeDao;
import com.cyvivio.common.database.dao.EmotionalNodeDao_Impl;
import com.cyvivio.common.database.dao.IndexParamsCacheDao;
import com.cyvivio.common.database.dao.IndexParamsCacheDao_Impl;
import com.cyvivio.common.database.dao.IndexStockSortDao;
import com.cyvivio.common.database.dao.IndexStockSortDao_Impl;
import com.cyvivio.common.database.dao.LHBFundsDao;
import com.cyvivio.common.database.dao.LHBFundsDao_Impl;
import com.cyvivio.common.database.dao.MarketFactorDao;
import com.cyvivio.common.database.dao.MarketFactorDao_Impl;
import com.cyvivio.common.database.dao.MarketFeatureDao;
import com.cyvivio.common.database.dao.MarketFeatureDao_Impl;
import com.cyvivio.common.database.dao.MarketStyleDao;
import com.cyvivio.common.database.dao.MarketStyleDao_Impl;
import com.cyvivio.common.database.dao.PositionConfigDao;
import com.cyvivio.common.database.dao.PositionConfigDao_Impl;
import com.cyvivio.common.database.dao.ProfitEffectDao;
import com.cyvivio.common.database.dao.ProfitEffectDao_Impl;
import com.cyvivio.common.database.dao.PromotionDataDao;
import com.cyvivio.common.database.dao.PromotionDataDao_Impl;
import com.cyvivio.common.database.dao.TrendIndexDao;
import com.cyvivio.common.database.dao.TrendIndexDao_Impl;
import com.cyvivio.common.database.dao.TrendStockChartDao;
import com.cyvivio.common.database.dao.TrendStockChartDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass that fills in every abstract hook of AppDatabase. All DAO getters lock on this
 * same instance, so a slow DAO construction briefly blocks the first call to any other getter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, null until getMarketStyleDao first runs. It is volatile so a thread reading it
  // outside the lock sees a fully constructed object once another thread has stored it.
  private volatile MarketStyleDao _marketStyleDao;

  // Same lazy cache as above; only getPositionConfigDao writes it.
  private volatile PositionConfigDao _positionConfigDao;

  // Filled once by getTrendStockChartDao and then reused for the life of this database object.
  private volatile TrendStockChartDao _trendStockChartDao;

  // Filled once by getBiddingVolumeDao.
  private volatile BiddingVolumeDao _biddingVolumeDao;

  // Filled once by getIndexStockSortDao.
  private volatile IndexStockSortDao _indexStockSortDao;

  // Filled once by getMarketFeatureDao.
  private volatile MarketFeatureDao _marketFeatureDao;

  // Filled once by getMarketFactorDao.
  private volatile MarketFactorDao _marketFactorDao;

  // Filled once by getPromotionDataDao.
  private volatile PromotionDataDao _promotionDataDao;

  // Filled once by getProfitEffectDao.
  private volatile ProfitEffectDao _profitEffectDao;

  // Filled once by getIndexParamsCacheDao.
  private volatile IndexParamsCacheDao _indexParamsCacheDao;

  // Filled once by getTrendIndexDao.
  private volatile TrendIndexDao _trendIndexDao;

  // Filled once by getLHBFundsDao.
  private volatile LHBFundsDao _lHBFundsDao;

  // Filled once by getEmotionalNode, whose method name differs from the DAO type it returns.
  private volatile EmotionalNodeDao _emotionalNodeDao;

  // Called by the base class while the database is being built. The helper it returns opens the
  // file lazily. On first open, RoomOpenHelper calls createAllTables and onCreate for a new file,
  // runs migrations for an older version, and then checks the identity hash before onOpen.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 22 passed to the delegate is the schema version. Raising it without a matching migration
    // leaves an existing file unable to open, unless the builder allows destructive fallback,
    // which routes through dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      // Runs only when the file has no schema yet, or right after dropAllTables. IF NOT EXISTS
      // keeps a repeated statement from failing. Each PRIMARY KEY decides which rows count as
      // duplicates for the DAOs' inserts and replaces.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by publishDate alone. Two rows with the same publishDate collide even when indexId
        // differs, and id and indexId must be non-null but do not take part in the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `marketStyleIndex` (`createTime` TEXT, `id` INTEGER NOT NULL, `indexId` INTEGER NOT NULL, `indexKey` TEXT, `indexType` TEXT, `indexValue` TEXT, `publishDate` TEXT NOT NULL, `updateTime` TEXT, PRIMARY KEY(`publishDate`))");
        // Same column layout and the same single-column key on publishDate as marketStyleIndex,
        // held in a separate table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `positionConfig` (`createTime` TEXT, `id` INTEGER NOT NULL, `indexId` INTEGER NOT NULL, `indexKey` TEXT, `indexType` TEXT, `indexValue` TEXT, `publishDate` TEXT NOT NULL, `updateTime` TEXT, PRIMARY KEY(`publishDate`))");
        // Keyed by date only, so one row per date is kept whatever its marketId or code. A second
        // chart for another code on the same date conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trendStockCharts` (`date` TEXT NOT NULL, `trendDataSet` TEXT, `marketId` INTEGER NOT NULL, `code` TEXT, `yesterdayClose` TEXT, PRIMARY KEY(`date`))");
        // Composite key on marketId then code, so each instrument holds at most one row, and the
        // list column is replaced as a whole.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bidding_volume` (`marketId` INTEGER NOT NULL, `code` TEXT NOT NULL, `list` TEXT, PRIMARY KEY(`marketId`, `code`))");
        // Keyed by market_id and code. The three REAL columns are NOT NULL, so an insert must give
        // them a number; a missing figure cannot stay NULL here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `index_stock_sort` (`market_id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT, `net_profit_yoy` REAL NOT NULL, `tot_income_yoy` REAL NOT NULL, `history_float_share` TEXT, `circ_market_value` REAL NOT NULL, PRIMARY KEY(`market_id`, `code`))");
        // Same shape and publishDate key as the two index tables above.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `marketFeatureIndex` (`createTime` TEXT, `id` INTEGER NOT NULL, `indexId` INTEGER NOT NULL, `indexKey` TEXT, `indexType` TEXT, `indexValue` TEXT, `publishDate` TEXT NOT NULL, `updateTime` TEXT, PRIMARY KEY(`publishDate`))");
        // Keyed by market and tradeDay. Every figure after the key is nullable, so a missing count
        // is stored as NULL rather than 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `market_factor` (`market` INTEGER NOT NULL, `tradeDay` INTEGER NOT NULL, `advancer` INTEGER, `limitUpQuantity` INTEGER, `limitDownQuantity` INTEGER, `limitPerformanceYesterday` REAL, `oneHundredDayHighs` INTEGER, `numberOfPlates` INTEGER, `largeStockNumber` INTEGER, `marketName` TEXT, PRIMARY KEY(`market`, `tradeDay`))");
        // The key order here is date, market, code, which differs from the column order.
        // onValidateSchema expects exactly these positions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `promotion_data` (`market` INTEGER NOT NULL, `code` TEXT NOT NULL, `date` TEXT NOT NULL, `lim_up_top_depth` INTEGER, PRIMARY KEY(`date`, `market`, `code`))");
        // One row per trade_day, with every measure nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profit_effect` (`trade_day` INTEGER NOT NULL, `lim_up_count` INTEGER, `lim_down_count` INTEGER, `profit_effect_1` REAL, `lim_up_broken_c` INTEGER, `lim_down_broken_c` INTEGER, `profit_effect_2` REAL, `fall_r_over_5p_c` INTEGER, `lim_up_top_depth` INTEGER, `lim_up_top_sec_depth` INTEGER, `lim_up_count_ma3` REAL, `lim_up_count_ma3_dev` REAL, PRIMARY KEY(`trade_day`))");
        // Every column is NOT NULL. The key is Market, Code, Time, so each instrument keeps one
        // row per Time value and inserts must fill all 28 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `index_params` (`Name` TEXT NOT NULL, `Name_T` TEXT NOT NULL, `Market` INTEGER NOT NULL, `Code` TEXT NOT NULL, `Time` INTEGER NOT NULL, `TrendInstensity` INTEGER NOT NULL, `AvgRiseRate` REAL NOT NULL, `SysSuperIn` REAL NOT NULL, `SysBigIn` REAL NOT NULL, `SysBigOut` REAL NOT NULL, `SysMidIn` REAL NOT NULL, `SysMidOut` REAL NOT NULL, `SysSmallIn` REAL NOT NULL, `SysSmallOut` REAL NOT NULL, `SysSuperOut` REAL NOT NULL, `CoreBlockCount` INTEGER NOT NULL, `LimitUpCount` INTEGER NOT NULL, `HoldRate` REAL NOT NULL, `HoldRateLast` REAL NOT NULL, `HotMoneyNetAmtBuy` REAL NOT NULL, `HotMoneyNetAmtSell` REAL NOT NULL, `XW_BuyAoumt` REAL NOT NULL, `XW_SellAmount` REAL NOT NULL, `DayStype` INTEGER NOT NULL, `JG_SellAmount` REAL NOT NULL, `JG_BuyAmount` REAL NOT NULL, `JG_BuyNumber` REAL NOT NULL, `JG_SellNumber` REAL NOT NULL, PRIMARY KEY(`Market`, `Code`, `Time`))");
        // Keyed by the TEXT column id. All other columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trend_index` (`groupName` TEXT, `parentName` TEXT, `id` TEXT NOT NULL, `idTW` TEXT, `desc` TEXT, `name` TEXT, `kind` TEXT, `password` TEXT, `hotkey` TEXT, `flag` TEXT, `content` TEXT, `help` TEXT, `paramhelp` TEXT, `time` TEXT, `often` TEXT, `protectedStr` TEXT, `indexStockType` TEXT, `effectiveTime` TEXT, `xday` TEXT, `permitUser` TEXT, `defaultParamList` TEXT, `paramList` TEXT, `lineList` TEXT, PRIMARY KEY(`id`))");
        // Keyed by marketId, code and utcTime, so rows that differ only in the separate time or
        // days columns still collide.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lhbFunds` (`marketId` INTEGER NOT NULL, `code` TEXT NOT NULL, `days` INTEGER NOT NULL, `orgBuy` REAL NOT NULL, `orgSell` REAL NOT NULL, `orgBuyCount` INTEGER NOT NULL, `orgSellCount` INTEGER NOT NULL, `time` INTEGER NOT NULL, `xwBuyAmount` REAL NOT NULL, `xwSellAmount` REAL NOT NULL, `yzBuyAmount` REAL NOT NULL, `yzSellAmount` REAL NOT NULL, `utcTime` INTEGER NOT NULL, PRIMARY KEY(`marketId`, `code`, `utcTime`))");
        // Key order is market, code, date, not the order in which the columns are declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emotional_node` (`code` TEXT NOT NULL, `date` TEXT NOT NULL, `market` INTEGER NOT NULL, `tags` TEXT, PRIMARY KEY(`market`, `code`, `date`))");
        // Bookkeeping table that Room reads on every open. It is not one of the thirteen data
        // tables and is never dropped or cleared in this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first string passed to RoomOpenHelper below. On
        // later opens RoomOpenHelper compares the stored value with the expected one and throws if
        // they differ, and INSERT OR REPLACE keeps that single row current after a destructive
        // rebuild.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1941febbbdf8213ba612fd7f2d8f6afc')");
      }

      // Used only for destructive migration. It drops the thirteen data tables but leaves
      // room_master_table in place, and createAllTables then overwrites that table's row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `marketStyleIndex`");
        _db.execSQL("DROP TABLE IF EXISTS `positionConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `trendStockCharts`");
        _db.execSQL("DROP TABLE IF EXISTS `bidding_volume`");
        _db.execSQL("DROP TABLE IF EXISTS `index_stock_sort`");
        _db.execSQL("DROP TABLE IF EXISTS `marketFeatureIndex`");
        _db.execSQL("DROP TABLE IF EXISTS `market_factor`");
        _db.execSQL("DROP TABLE IF EXISTS `promotion_data`");
        _db.execSQL("DROP TABLE IF EXISTS `profit_effect`");
        _db.execSQL("DROP TABLE IF EXISTS `index_params`");
        _db.execSQL("DROP TABLE IF EXISTS `trend_index`");
        _db.execSQL("DROP TABLE IF EXISTS `lhbFunds`");
        _db.execSQL("DROP TABLE IF EXISTS `emotional_node`");
        // mCallbacks stays null when the builder registered no callbacks. The callbacks are told
        // only after every table is gone, so they see an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. Registered callbacks can use it to seed
      // rows into the fresh tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and the identity check have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Must be assigned before internalInitInvalidationTracker, which sets up change tracking
        // on this connection. Callbacks run last so any queries they issue are already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears the triggers Room keeps for FTS tables before migrations alter the schema, so a
        // migration does not trip over stale triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after migrations, not on a fresh create. It checks the tables one at a time and
      // returns at the first mismatch, so only the first bad table is reported even if several
      // differ. A false result makes Room fail the open with this message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes name, SQL type, NOT NULL flag, position in the primary key
        // (1-based, 0 meaning not in the key), default value and origin. For example, publishDate
        // is (true, 1) because it is NOT NULL and the sole key column.
        final HashMap<String, TableInfo.Column> _columnsMarketStyleIndex = new HashMap<String, TableInfo.Column>(8);
        _columnsMarketStyleIndex.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketStyleIndex.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketStyleIndex.put("indexId", new TableInfo.Column("indexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketStyleIndex.put("indexKey", new TableInfo.Column("indexKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketStyleIndex.put("indexType", new TableInfo.Column("indexType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketStyleIndex.put("indexValue", new TableInfo.Column("indexValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketStyleIndex.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketStyleIndex.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the live table must also have no foreign keys and no indices. An
        // index added to the file but not declared here fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketStyleIndex = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketStyleIndex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketStyleIndex = new TableInfo("marketStyleIndex", _columnsMarketStyleIndex, _foreignKeysMarketStyleIndex, _indicesMarketStyleIndex);
        // Reads the table's actual columns, keys and indices from the open database. A missing
        // table reads back with no columns, so equals returns false and the check fails.
        final TableInfo _existingMarketStyleIndex = TableInfo.read(_db, "marketStyleIndex");
        // TableInfo.equals compares name, columns, foreign keys and indices. A column compares by
        // name, type affinity, NOT NULL flag and key position.
        if (!_infoMarketStyleIndex.equals(_existingMarketStyleIndex)) {
          // The message shows the expected and found descriptions side by side so the differing
          // column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "marketStyleIndex(com.cyvivio.common.database.entity.MarketStyleEntity).\n"
                  + " Expected:\n" + _infoMarketStyleIndex + "\n"
                  + " Found:\n" + _existingMarketStyleIndex);
        }
        // Same eight columns and publishDate key position as marketStyleIndex, checked against
        // positionConfig.
        final HashMap<String, TableInfo.Column> _columnsPositionConfig = new HashMap<String, TableInfo.Column>(8);
        _columnsPositionConfig.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionConfig.put("indexId", new TableInfo.Column("indexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionConfig.put("indexKey", new TableInfo.Column("indexKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionConfig.put("indexType", new TableInfo.Column("indexType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionConfig.put("indexValue", new TableInfo.Column("indexValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionConfig.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionConfig.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPositionConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPositionConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPositionConfig = new TableInfo("positionConfig", _columnsPositionConfig, _foreignKeysPositionConfig, _indicesPositionConfig);
        final TableInfo _existingPositionConfig = TableInfo.read(_db, "positionConfig");
        if (!_infoPositionConfig.equals(_existingPositionConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "positionConfig(com.cyvivio.common.database.entity.PositionConfigEntity).\n"
                  + " Expected:\n" + _infoPositionConfig + "\n"
                  + " Found:\n" + _existingPositionConfig);
        }
        // date is NOT NULL with key position 1. It is the only non-zero position, matching the
        // single-column key in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsTrendStockCharts = new HashMap<String, TableInfo.Column>(5);
        _columnsTrendStockCharts.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendStockCharts.put("trendDataSet", new TableInfo.Column("trendDataSet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendStockCharts.put("marketId", new TableInfo.Column("marketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendStockCharts.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendStockCharts.put("yesterdayClose", new TableInfo.Column("yesterdayClose", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrendStockCharts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrendStockCharts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrendStockCharts = new TableInfo("trendStockCharts", _columnsTrendStockCharts, _foreignKeysTrendStockCharts, _indicesTrendStockCharts);
        final TableInfo _existingTrendStockCharts = TableInfo.read(_db, "trendStockCharts");
        if (!_infoTrendStockCharts.equals(_existingTrendStockCharts)) {
          return new RoomOpenHelper.ValidationResult(false, "trendStockCharts(com.cyvivio.common.database.entity.TrendStockChartEntity).\n"
                  + " Expected:\n" + _infoTrendStockCharts + "\n"
                  + " Found:\n" + _existingTrendStockCharts);
        }
        // marketId gets position 1 and code position 2, mirroring PRIMARY KEY(marketId, code).
        // Swapping the two numbers makes an otherwise identical table fail.
        final HashMap<String, TableInfo.Column> _columnsBiddingVolume = new HashMap<String, TableInfo.Column>(3);
        _columnsBiddingVolume.put("marketId", new TableInfo.Column("marketId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiddingVolume.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBiddingVolume.put("list", new TableInfo.Column("list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBiddingVolume = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBiddingVolume = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBiddingVolume = new TableInfo("bidding_volume", _columnsBiddingVolume, _foreignKeysBiddingVolume, _indicesBiddingVolume);
        final TableInfo _existingBiddingVolume = TableInfo.read(_db, "bidding_volume");
        if (!_infoBiddingVolume.equals(_existingBiddingVolume)) {
          return new RoomOpenHelper.ValidationResult(false, "bidding_volume(com.cyvivio.common.database.entity.BiddingVolumeEntity).\n"
                  + " Expected:\n" + _infoBiddingVolume + "\n"
                  + " Found:\n" + _existingBiddingVolume);
        }
        // market_id and code take key positions 1 and 2. The three REAL measures carry notNull
        // true to match their NOT NULL declarations.
        final HashMap<String, TableInfo.Column> _columnsIndexStockSort = new HashMap<String, TableInfo.Column>(7);
        _columnsIndexStockSort.put("market_id", new TableInfo.Column("market_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexStockSort.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexStockSort.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexStockSort.put("net_profit_yoy", new TableInfo.Column("net_profit_yoy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexStockSort.put("tot_income_yoy", new TableInfo.Column("tot_income_yoy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexStockSort.put("history_float_share", new TableInfo.Column("history_float_share", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexStockSort.put("circ_market_value", new TableInfo.Column("circ_market_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndexStockSort = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndexStockSort = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndexStockSort = new TableInfo("index_stock_sort", _columnsIndexStockSort, _foreignKeysIndexStockSort, _indicesIndexStockSort);
        final TableInfo _existingIndexStockSort = TableInfo.read(_db, "index_stock_sort");
        if (!_infoIndexStockSort.equals(_existingIndexStockSort)) {
          return new RoomOpenHelper.ValidationResult(false, "index_stock_sort(com.cyvivio.common.database.entity.IndexStockSortEntity).\n"
                  + " Expected:\n" + _infoIndexStockSort + "\n"
                  + " Found:\n" + _existingIndexStockSort);
        }
        // Checks marketFeatureIndex with the same layout used for the other two publishDate-keyed
        // tables.
        final HashMap<String, TableInfo.Column> _columnsMarketFeatureIndex = new HashMap<String, TableInfo.Column>(8);
        _columnsMarketFeatureIndex.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFeatureIndex.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFeatureIndex.put("indexId", new TableInfo.Column("indexId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFeatureIndex.put("indexKey", new TableInfo.Column("indexKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFeatureIndex.put("indexType", new TableInfo.Column("indexType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFeatureIndex.put("indexValue", new TableInfo.Column("indexValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFeatureIndex.put("publishDate", new TableInfo.Column("publishDate", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFeatureIndex.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketFeatureIndex = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketFeatureIndex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketFeatureIndex = new TableInfo("marketFeatureIndex", _columnsMarketFeatureIndex, _foreignKeysMarketFeatureIndex, _indicesMarketFeatureIndex);
        final TableInfo _existingMarketFeatureIndex = TableInfo.read(_db, "marketFeatureIndex");
        if (!_infoMarketFeatureIndex.equals(_existingMarketFeatureIndex)) {
          return new RoomOpenHelper.ValidationResult(false, "marketFeatureIndex(com.cyvivio.common.database.entity.MarketFeatureEntity).\n"
                  + " Expected:\n" + _infoMarketFeatureIndex + "\n"
                  + " Found:\n" + _existingMarketFeatureIndex);
        }
        // market is key position 1 and tradeDay position 2. The eight remaining columns are
        // nullable with position 0.
        final HashMap<String, TableInfo.Column> _columnsMarketFactor = new HashMap<String, TableInfo.Column>(10);
        _columnsMarketFactor.put("market", new TableInfo.Column("market", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("tradeDay", new TableInfo.Column("tradeDay", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("advancer", new TableInfo.Column("advancer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("limitUpQuantity", new TableInfo.Column("limitUpQuantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("limitDownQuantity", new TableInfo.Column("limitDownQuantity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("limitPerformanceYesterday", new TableInfo.Column("limitPerformanceYesterday", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("oneHundredDayHighs", new TableInfo.Column("oneHundredDayHighs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("numberOfPlates", new TableInfo.Column("numberOfPlates", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("largeStockNumber", new TableInfo.Column("largeStockNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarketFactor.put("marketName", new TableInfo.Column("marketName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarketFactor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarketFactor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarketFactor = new TableInfo("market_factor", _columnsMarketFactor, _foreignKeysMarketFactor, _indicesMarketFactor);
        final TableInfo _existingMarketFactor = TableInfo.read(_db, "market_factor");
        if (!_infoMarketFactor.equals(_existingMarketFactor)) {
          return new RoomOpenHelper.ValidationResult(false, "market_factor(com.cyvivio.app.main.market.entity.MarketFactorEntity).\n"
                  + " Expected:\n" + _infoMarketFactor + "\n"
                  + " Found:\n" + _existingMarketFactor);
        }
        // Positions follow PRIMARY KEY(date, market, code), not the put order: date is 1, market
        // is 2 and code is 3, even though market is listed first.
        final HashMap<String, TableInfo.Column> _columnsPromotionData = new HashMap<String, TableInfo.Column>(4);
        _columnsPromotionData.put("market", new TableInfo.Column("market", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionData.put("code", new TableInfo.Column("code", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionData.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionData.put("lim_up_top_depth", new TableInfo.Column("lim_up_top_depth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromotionData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromotionData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromotionData = new TableInfo("promotion_data", _columnsPromotionData, _foreignKeysPromotionData, _indicesPromotionData);
        final TableInfo _existingPromotionData = TableInfo.read(_db, "promotion_data");
        if (!_infoPromotionData.equals(_existingPromotionData)) {
          return new RoomOpenHelper.ValidationResult(false, "promotion_data(com.cyvivio.app.main.api.entity.PromotionData).\n"
                  + " Expected:\n" + _infoPromotionData + "\n"
                  + " Found:\n" + _existingPromotionData);
        }
        // trade_day is the single key column, at position 1. The other eleven columns are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsProfitEffect = new HashMap<String, TableInfo.Column>(12);
        _columnsProfitEffect.put("trade_day", new TableInfo.Column("trade_day", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("lim_up_count", new TableInfo.Column("lim_up_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("lim_down_count", new TableInfo.Column("lim_down_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("profit_effect_1", new TableInfo.Column("profit_effect_1", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("lim_up_broken_c", new TableInfo.Column("lim_up_broken_c", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("lim_down_broken_c", new TableInfo.Column("lim_down_broken_c", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("profit_effect_2", new TableInfo.Column("profit_effect_2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("fall_r_over_5p_c", new TableInfo.Column("fall_r_over_5p_c", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("lim_up_top_depth", new TableInfo.Column("lim_up_top_depth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("lim_up_top_sec_depth", new TableInfo.Column("lim_up_top_sec_depth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("lim_up_count_ma3", new TableInfo.Column("lim_up_count_ma3", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfitEffect.put("lim_up_count_ma3_dev", new TableInfo.Column("lim_up_count_ma3_dev", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfitEffect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfitEffect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfitEffect = new TableInfo("profit_effect", _columnsProfitEffect, _foreignKeysProfitEffect, _indicesProfitEffect);
        final TableInfo _existingProfitEffect = TableInfo.read(_db, "profit_effect");
        if (!_infoProfitEffect.equals(_existingProfitEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "profit_effect(com.cyvivio.app.main.api.entity.ProfitEffect).\n"
                  + " Expected:\n" + _infoProfitEffect + "\n"
                  + " Found:\n" + _existingProfitEffect);
        }
        // The map is sized for 28 columns, all with notNull true. Only Market (1), Code (2) and
        // Time (3) carry non-zero key positions.
        final HashMap<String, TableInfo.Column> _columnsIndexParams = new HashMap<String, TableInfo.Column>(28);
        _columnsIndexParams.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("Name_T", new TableInfo.Column("Name_T", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("Market", new TableInfo.Column("Market", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("Code", new TableInfo.Column("Code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("Time", new TableInfo.Column("Time", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("TrendInstensity", new TableInfo.Column("TrendInstensity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("AvgRiseRate", new TableInfo.Column("AvgRiseRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("SysSuperIn", new TableInfo.Column("SysSuperIn", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("SysBigIn", new TableInfo.Column("SysBigIn", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("SysBigOut", new TableInfo.Column("SysBigOut", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("SysMidIn", new TableInfo.Column("SysMidIn", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("SysMidOut", new TableInfo.Column("SysMidOut", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("SysSmallIn", new TableInfo.Column("SysSmallIn", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("SysSmallOut", new TableInfo.Column("SysSmallOut", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("SysSuperOut", new TableInfo.Column("SysSuperOut", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("CoreBlockCount", new TableInfo.Column("CoreBlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("LimitUpCount", new TableInfo.Column("LimitUpCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("HoldRate", new TableInfo.Column("HoldRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("HoldRateLast", new TableInfo.Column("HoldRateLast", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("HotMoneyNetAmtBuy", new TableInfo.Column("HotMoneyNetAmtBuy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("HotMoneyNetAmtSell", new TableInfo.Column("HotMoneyNetAmtSell", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("XW_BuyAoumt", new TableInfo.Column("XW_BuyAoumt", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("XW_SellAmount", new TableInfo.Column("XW_SellAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("DayStype", new TableInfo.Column("DayStype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("JG_SellAmount", new TableInfo.Column("JG_SellAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("JG_BuyAmount", new TableInfo.Column("JG_BuyAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("JG_BuyNumber", new TableInfo.Column("JG_BuyNumber", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndexParams.put("JG_SellNumber", new TableInfo.Column("JG_SellNumber", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndexParams = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndexParams = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndexParams = new TableInfo("index_params", _columnsIndexParams, _foreignKeysIndexParams, _indicesIndexParams);
        final TableInfo _existingIndexParams = TableInfo.read(_db, "index_params");
        if (!_infoIndexParams.equals(_existingIndexParams)) {
          return new RoomOpenHelper.ValidationResult(false, "index_params(net.valvarex.quote.chart.entity.IndexParamsCacheData).\n"
                  + " Expected:\n" + _infoIndexParams + "\n"
                  + " Found:\n" + _existingIndexParams);
        }
        // Sized for 23 columns. Only id is NOT NULL and in the key, at position 1.
        final HashMap<String, TableInfo.Column> _columnsTrendIndex = new HashMap<String, TableInfo.Column>(23);
        _columnsTrendIndex.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("parentName", new TableInfo.Column("parentName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("idTW", new TableInfo.Column("idTW", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("kind", new TableInfo.Column("kind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("hotkey", new TableInfo.Column("hotkey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("help", new TableInfo.Column("help", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("paramhelp", new TableInfo.Column("paramhelp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("often", new TableInfo.Column("often", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("protectedStr", new TableInfo.Column("protectedStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("indexStockType", new TableInfo.Column("indexStockType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("effectiveTime", new TableInfo.Column("effectiveTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("xday", new TableInfo.Column("xday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("permitUser", new TableInfo.Column("permitUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("defaultParamList", new TableInfo.Column("defaultParamList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("paramList", new TableInfo.Column("paramList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrendIndex.put("lineList", new TableInfo.Column("lineList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrendIndex = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrendIndex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrendIndex = new TableInfo("trend_index", _columnsTrendIndex, _foreignKeysTrendIndex, _indicesTrendIndex);
        final TableInfo _existingTrendIndex = TableInfo.read(_db, "trend_index");
        if (!_infoTrendIndex.equals(_existingTrendIndex)) {
          return new RoomOpenHelper.ValidationResult(false, "trend_index(com.cyvivio.common.database.entity.TrendIndex).\n"
                  + " Expected:\n" + _infoTrendIndex + "\n"
                  + " Found:\n" + _existingTrendIndex);
        }
        // utcTime is put last but holds key position 3, after marketId (1) and code (2), matching
        // PRIMARY KEY(marketId, code, utcTime).
        final HashMap<String, TableInfo.Column> _columnsLhbFunds = new HashMap<String, TableInfo.Column>(13);
        _columnsLhbFunds.put("marketId", new TableInfo.Column("marketId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("days", new TableInfo.Column("days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("orgBuy", new TableInfo.Column("orgBuy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("orgSell", new TableInfo.Column("orgSell", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("orgBuyCount", new TableInfo.Column("orgBuyCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("orgSellCount", new TableInfo.Column("orgSellCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("xwBuyAmount", new TableInfo.Column("xwBuyAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("xwSellAmount", new TableInfo.Column("xwSellAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("yzBuyAmount", new TableInfo.Column("yzBuyAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("yzSellAmount", new TableInfo.Column("yzSellAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLhbFunds.put("utcTime", new TableInfo.Column("utcTime", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLhbFunds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLhbFunds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLhbFunds = new TableInfo("lhbFunds", _columnsLhbFunds, _foreignKeysLhbFunds, _indicesLhbFunds);
        final TableInfo _existingLhbFunds = TableInfo.read(_db, "lhbFunds");
        if (!_infoLhbFunds.equals(_existingLhbFunds)) {
          return new RoomOpenHelper.ValidationResult(false, "lhbFunds(com.cyvivio.common.database.entity.LHBFundsEntity).\n"
                  + " Expected:\n" + _infoLhbFunds + "\n"
                  + " Found:\n" + _existingLhbFunds);
        }
        // Key positions are market 1, code 2, date 3, following PRIMARY KEY(market, code, date)
        // rather than the put order, which starts with code.
        final HashMap<String, TableInfo.Column> _columnsEmotionalNode = new HashMap<String, TableInfo.Column>(4);
        _columnsEmotionalNode.put("code", new TableInfo.Column("code", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmotionalNode.put("date", new TableInfo.Column("date", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmotionalNode.put("market", new TableInfo.Column("market", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmotionalNode.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmotionalNode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmotionalNode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmotionalNode = new TableInfo("emotional_node", _columnsEmotionalNode, _foreignKeysEmotionalNode, _indicesEmotionalNode);
        final TableInfo _existingEmotionalNode = TableInfo.read(_db, "emotional_node");
        if (!_infoEmotionalNode.equals(_existingEmotionalNode)) {
          return new RoomOpenHelper.ValidationResult(false, "emotional_node(com.cyvivio.common.database.entity.EmotionalNodeEntity).\n"
                  + " Expected:\n" + _infoEmotionalNode + "\n"
                  + " Found:\n" + _existingEmotionalNode);
        }
        // Reached only when all thirteen tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1941febbbdf8213ba612fd7f2d8f6afc", "d63095bfd5b777dd1e865fdb729dde6e");
    // The file name comes from the configuration. The callback is the RoomOpenHelper above, which
    // runs the delegate's create, migrate, validate and open steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is taken from the configuration, so the SQLite implementation behind the helper
    // can change without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes observers can react to. The names must match the CREATE
  // statements exactly, or writes to a misspelled table never notify anyone.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so no view or FTS shadow table is mapped onto these tables, and only
    // the thirteen names below are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "marketStyleIndex","positionConfig","trendStockCharts","bidding_volume","index_stock_sort","marketFeatureIndex","market_factor","promotion_data","profit_effect","index_params","trend_index","lhbFunds","emotional_node");
  }

  // Empties all thirteen tables but keeps their schema and the room_master_table row.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers all the deletes. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back to its prior contents.
      super.beginTransaction();
      // No table declares a foreign key, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `marketStyleIndex`");
      _db.execSQL("DELETE FROM `positionConfig`");
      _db.execSQL("DELETE FROM `trendStockCharts`");
      _db.execSQL("DELETE FROM `bidding_volume`");
      _db.execSQL("DELETE FROM `index_stock_sort`");
      _db.execSQL("DELETE FROM `marketFeatureIndex`");
      _db.execSQL("DELETE FROM `market_factor`");
      _db.execSQL("DELETE FROM `promotion_data`");
      _db.execSQL("DELETE FROM `profit_effect`");
      _db.execSQL("DELETE FROM `index_params`");
      _db.execSQL("DELETE FROM `trend_index`");
      _db.execSQL("DELETE FROM `lhbFunds`");
      _db.execSQL("DELETE FROM `emotional_node`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, committing or rolling back before the cleanup
      // steps.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file so VACUUM can then shrink
      // it. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // endTransaction above only closed the nested level, inTransaction stays true, and VACUUM is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation expects. The base class
  // can use this to check that the converters each DAO needs were supplied when the database was
  // built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MarketStyleDao.class, MarketStyleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PositionConfigDao.class, PositionConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrendStockChartDao.class, TrendStockChartDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BiddingVolumeDao.class, BiddingVolumeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IndexStockSortDao.class, IndexStockSortDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MarketFeatureDao.class, MarketFeatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MarketFactorDao.class, MarketFactorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PromotionDataDao.class, PromotionDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfitEffectDao.class, ProfitEffectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IndexParamsCacheDao.class, IndexParamsCacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrendIndexDao.class, TrendIndexDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LHBFundsDao.class, LHBFundsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmotionalNodeDao.class, EmotionalNodeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so the builder has no auto-migration spec classes to provide.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist. Any move from an older version to 22 must come from migrations
  // added to the builder or from destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Double-checked lazy creation. The first read skips the lock once the DAO exists. If two
  // threads both see null, one builds the DAO under the lock, and the other then finds it non-null
  // at the second check and returns that same object.
  @Override
  public MarketStyleDao getMarketStyleDao() {
    if (_marketStyleDao != null) {
      return _marketStyleDao;
    } else {
      // The lock is this database object, shared by every DAO getter.
      synchronized(this) {
        if(_marketStyleDao == null) {
          // The DAO receives this database, so it shares the open helper, transactions and
          // invalidation tracker set up above.
          _marketStyleDao = new MarketStyleDao_Impl(this);
        }
        return _marketStyleDao;
      }
    }
  }

  // Same double-checked pattern, returning a single PositionConfigDao per database instance.
  @Override
  public PositionConfigDao getPositionConfigDao() {
    if (_positionConfigDao != null) {
      return _positionConfigDao;
    } else {
      synchronized(this) {
        if(_positionConfigDao == null) {
          _positionConfigDao = new PositionConfigDao_Impl(this);
        }
        return _positionConfigDao;
      }
    }
  }

  // Same pattern. The returned DAO works against the date-keyed trendStockCharts table.
  @Override
  public TrendStockChartDao getTrendStockChartDao() {
    if (_trendStockChartDao != null) {
      return _trendStockChartDao;
    } else {
      synchronized(this) {
        if(_trendStockChartDao == null) {
          _trendStockChartDao = new TrendStockChartDao_Impl(this);
        }
        return _trendStockChartDao;
      }
    }
  }

  // Same pattern for the DAO over bidding_volume.
  @Override
  public BiddingVolumeDao getBiddingVolumeDao() {
    if (_biddingVolumeDao != null) {
      return _biddingVolumeDao;
    } else {
      synchronized(this) {
        if(_biddingVolumeDao == null) {
          _biddingVolumeDao = new BiddingVolumeDao_Impl(this);
        }
        return _biddingVolumeDao;
      }
    }
  }

  // Same pattern for the DAO over index_stock_sort.
  @Override
  public IndexStockSortDao getIndexStockSortDao() {
    if (_indexStockSortDao != null) {
      return _indexStockSortDao;
    } else {
      synchronized(this) {
        if(_indexStockSortDao == null) {
          _indexStockSortDao = new IndexStockSortDao_Impl(this);
        }
        return _indexStockSortDao;
      }
    }
  }

  // Same pattern for the DAO over marketFeatureIndex.
  @Override
  public MarketFeatureDao getMarketFeatureDao() {
    if (_marketFeatureDao != null) {
      return _marketFeatureDao;
    } else {
      synchronized(this) {
        if(_marketFeatureDao == null) {
          _marketFeatureDao = new MarketFeatureDao_Impl(this);
        }
        return _marketFeatureDao;
      }
    }
  }

  // Same pattern for the DAO over market_factor.
  @Override
  public MarketFactorDao getMarketFactorDao() {
    if (_marketFactorDao != null) {
      return _marketFactorDao;
    } else {
      synchronized(this) {
        if(_marketFactorDao == null) {
          _marketFactorDao = new MarketFactorDao_Impl(this);
        }
        return _marketFactorDao;
      }
    }
  }

  // Same pattern for the DAO over promotion_data.
  @Override
  public PromotionDataDao getPromotionDataDao() {
    if (_promotionDataDao != null) {
      return _promotionDataDao;
    } else {
      synchronized(this) {
        if(_promotionDataDao == null) {
          _promotionDataDao = new PromotionDataDao_Impl(this);
        }
        return _promotionDataDao;
      }
    }
  }

  // Same pattern for the DAO over profit_effect.
  @Override
  public ProfitEffectDao getProfitEffectDao() {
    if (_profitEffectDao != null) {
      return _profitEffectDao;
    } else {
      synchronized(this) {
        if(_profitEffectDao == null) {
          _profitEffectDao = new ProfitEffectDao_Impl(this);
        }
        return _profitEffectDao;
      }
    }
  }

  // Same pattern for the DAO over index_params.
  @Override
  public IndexParamsCacheDao getIndexParamsCacheDao() {
    if (_indexParamsCacheDao != null) {
      return _indexParamsCacheDao;
    } else {
      synchronized(this) {
        if(_indexParamsCacheDao == null) {
          _indexParamsCacheDao = new IndexParamsCacheDao_Impl(this);
        }
        return _indexParamsCacheDao;
      }
    }
  }

  // Same pattern for the DAO over trend_index.
  @Override
  public TrendIndexDao getTrendIndexDao() {
    if (_trendIndexDao != null) {
      return _trendIndexDao;
    } else {
      synchronized(this) {
        if(_trendIndexDao == null) {
          _trendIndexDao = new TrendIndexDao_Impl(this);
        }
        return _trendIndexDao;
      }
    }
  }

  // Same pattern for the DAO over lhbFunds. Its field name starts with _lHB to follow the type
  // name.
  @Override
  public LHBFundsDao getLHBFundsDao() {
    if (_lHBFundsDao != null) {
      return _lHBFundsDao;
    } else {
      synchronized(this) {
        if(_lHBFundsDao == null) {
          _lHBFundsDao = new LHBFundsDao_Impl(this);
        }
        return _lHBFundsDao;
      }
    }
  }

  // Same pattern. The method is named getEmotionalNode, not after the DAO type, so callers must
  // use this exact name inherited from AppDatabase.
  @Override
  public EmotionalNodeDao getEmotionalNode() {
    if (_emotionalNodeDao != null) {
      return _emotionalNodeDao;
    } else {
      synchronized(this) {
        if(_emotionalNodeDao == null) {
          _emotionalNodeDao = new EmotionalNodeDao_Impl(this);
        }
        return _emotionalNodeDao;
      }
    }
  }
}
