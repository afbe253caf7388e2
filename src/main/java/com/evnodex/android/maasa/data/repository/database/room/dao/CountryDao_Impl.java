/*
 * Maps the `country` table to `Country` objects and back, for coroutine and Flow callers. Writes
 * go through two reusable statement adapters that turn each `Country` into 24 bound parameters,
 * with list and enum-like fields turned into text or integers by one shared `RoomConverter`. Reads
 * run SQL on demand and rebuild `Country` objects column by column, passing the same converter the
 * stored text back. Suspending calls run through `CoroutinesRoom.execute`, and observable queries
 * run through `CoroutinesRoom.createFlow`, which re-runs the read whenever a watched table
 * changes. The bind order in the adapters, the column list in the SQL and the argument order of
 * the `Country` constructor must all agree.
 */
package com.evnodex.android.maasa.data.repository.database.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnodex.android.maasa.data.model.BreakingNews;
import com.evnodex.android.maasa.data.model.Country;
import com.evnodex.android.maasa.data.model.MessageWarning;
import com.evnodex.android.maasa.data.model.Representative;
import com.evnodex.android.maasa.data.model.TravelPreparation;
import com.evnodex.android.maasa.data.model.Warning;
import com.evnodex.android.maasa.data.repository.database.room.converter.RoomConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements `CountryDao` over one `RoomDatabase`. All state is fixed at construction: the
 * database handle, one insert adapter, one update adapter and one converter instance. Every method
 * reads or writes through these, so the class holds no per-call state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryDao_Impl implements CountryDao {
  // Database every query, transaction and adapter in this class runs against. The adapters are
  // built on the same instance in the constructor, so their statements and the explicit
  // transactions in the write methods share one connection pool.
  private final RoomDatabase __db;

  // Reusable INSERT statement for a single `Country`. It is only used by `saveCountry`, and Room's
  // adapter acquires a compiled statement, calls `bind` below and executes it for each insert.
  private final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

  // Reusable UPDATE statement keyed on `countryId`. `updateCountry` uses it for one row and
  // `saveCountries` for a list, so both paths share the same SET list and binding order.
  private final EntityDeletionOrUpdateAdapter<Country> __updateAdapterOfCountry;

  // One converter instance shared by both adapters' `bind` methods and by every read below. A
  // value written with a `from...` method is read back with the matching `to...` method, so the
  // two halves of each pair must round-trip.
  private final RoomConverter __roomConverter = new RoomConverter();

  // Builds both adapters as anonymous subclasses tied to the given database. Nothing touches the
  // database here; statements are only compiled when an adapter is first used.
  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        // Lists 24 columns and 24 placeholders. Placeholder N is filled by the `bind` call using
        // index N below, so adding or reordering a column means changing this list and the bind
        // indices together.
        return "INSERT OR ABORT INTO `country` (`countryId`,`countryCode`,`flagUrl`,`messageWarning`,`name`,`alternativeName`,`countryInfo`,`representativeListInCountry`,`emergencyNumberFireFighter`,`emergencyNumberAmbulance`,`emergencyNumberPolice`,`representativeListInGermany`,`representativesForEmergency`,`checkList`,`pictureUrl`,`appPictures`,`cautionaryNote`,`lastModified`,`safetyNoteValidInfo`,`safetyNoteLastChanges`,`safetyNoteInfoBox`,`disclaimer`,`warnings`,`breakingNews`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one `Country` into the insert statement. SQLite parameter indices start at 1, so
      // index 1 is `countryId` and index 24 is `breakingNews`, in the same order as the column
      // list above.
      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        // Each nullable text field takes the same two-way branch: a null getter result becomes SQL
        // NULL through `bindNull`, and anything else is bound as text. Binding a null through
        // `bindString` is not allowed, which is why the branch is needed.
        if (value.getCountryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountryId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryCode());
        }
        if (value.getFlagUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFlagUrl());
        }
        // `messageWarning` is stored as an integer column. The converter turns the
        // `MessageWarning` into a number here, and reads turn the number back with
        // `toMessageWarning` after `getInt`, with no null branch on either side.
        stmt.bindLong(4, __roomConverter.fromMessageWarning(value.getMessageWarning()));
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // `alternativeName` is a list stored as one text value. The converter's string output is
        // checked for null so that a null result becomes SQL NULL in column 6 rather than a bind
        // error.
        final String _tmp = __roomConverter.fromListString(value.getAlternativeName());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getCountryInfo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryInfo());
        }
        // Representative lists are flattened to one text value each by `fromListRepresentative`.
        // The same converter is used for columns 8, 12 and 13, so all three share one storage
        // format.
        final String _tmp_1 = __roomConverter.fromListRepresentative(value.getRepresentativeListInCountry());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getEmergencyNumberFireFighter() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmergencyNumberFireFighter());
        }
        if (value.getEmergencyNumberAmbulance() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmergencyNumberAmbulance());
        }
        if (value.getEmergencyNumberPolice() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmergencyNumberPolice());
        }
        final String _tmp_2 = __roomConverter.fromListRepresentative(value.getRepresentativeListInGermany());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = __roomConverter.fromListRepresentative(value.getRepresentativesForEmergency());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        // The checklist of `TravelPreparation` items is flattened to text for column 14 and read
        // back with `toListTravelPreparation`.
        final String _tmp_4 = __roomConverter.fromListTravelPreparation(value.getCheckList());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPictureUrl());
        }
        // `appPictures` uses the same list-of-strings converter as `alternativeName`, so both
        // columns hold text in the same shape.
        final String _tmp_5 = __roomConverter.fromListString(value.getAppPictures());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        if (value.getCautionaryNote() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCautionaryNote());
        }
        // `lastModified` is bound as an integer without a null branch, and reads fetch it with
        // `getLong`, so this column is handled as a plain number on both sides.
        stmt.bindLong(18, value.getLastModified());
        if (value.getSafetyNoteValidInfo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSafetyNoteValidInfo());
        }
        if (value.getSafetyNoteLastChanges() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSafetyNoteLastChanges());
        }
        if (value.getSafetyNoteInfoBox() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSafetyNoteInfoBox());
        }
        if (value.getDisclaimer() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDisclaimer());
        }
        // Warnings and breaking news (next block) are each flattened to a single text column, 23
        // and 24, and read back with `toListWarning` and `toListBreakingNews`.
        final String _tmp_6 = __roomConverter.fromWarningList(value.getWarnings());
        if (_tmp_6 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_6);
        }
        final String _tmp_7 = __roomConverter.fromBreakingNewsList(value.getBreakingNews());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
      }
    };
    this.__updateAdapterOfCountry = new EntityDeletionOrUpdateAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        // Sets all 24 columns and matches the row by `countryId`, giving 25 placeholders. If no
        // row has that id, the statement changes nothing and no error is raised.
        return "UPDATE OR ABORT `country` SET `countryId` = ?,`countryCode` = ?,`flagUrl` = ?,`messageWarning` = ?,`name` = ?,`alternativeName` = ?,`countryInfo` = ?,`representativeListInCountry` = ?,`emergencyNumberFireFighter` = ?,`emergencyNumberAmbulance` = ?,`emergencyNumberPolice` = ?,`representativeListInGermany` = ?,`representativesForEmergency` = ?,`checkList` = ?,`pictureUrl` = ?,`appPictures` = ?,`cautionaryNote` = ?,`lastModified` = ?,`safetyNoteValidInfo` = ?,`safetyNoteLastChanges` = ?,`safetyNoteInfoBox` = ?,`disclaimer` = ?,`warnings` = ?,`breakingNews` = ? WHERE `countryId` = ?";
      }

      // Fills the update statement. Indices 1 to 24 mirror the insert adapter's `bind` exactly;
      // index 25 feeds the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        // Same null-to-`bindNull` rule as the insert path; keeping both `bind` methods identical
        // for indices 1 to 24 keeps the SET list aligned with the INSERT column list.
        if (value.getCountryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountryId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryCode());
        }
        if (value.getFlagUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFlagUrl());
        }
        // Same integer encoding of `messageWarning` as on insert, so inserted and updated rows
        // store this field the same way.
        stmt.bindLong(4, __roomConverter.fromMessageWarning(value.getMessageWarning()));
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // Lists are converted again here rather than shared with the insert adapter, because each
        // adapter binds its own statement on each call.
        final String _tmp = __roomConverter.fromListString(value.getAlternativeName());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getCountryInfo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountryInfo());
        }
        final String _tmp_1 = __roomConverter.fromListRepresentative(value.getRepresentativeListInCountry());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getEmergencyNumberFireFighter() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmergencyNumberFireFighter());
        }
        if (value.getEmergencyNumberAmbulance() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmergencyNumberAmbulance());
        }
        if (value.getEmergencyNumberPolice() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmergencyNumberPolice());
        }
        final String _tmp_2 = __roomConverter.fromListRepresentative(value.getRepresentativeListInGermany());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_2);
        }
        final String _tmp_3 = __roomConverter.fromListRepresentative(value.getRepresentativesForEmergency());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final String _tmp_4 = __roomConverter.fromListTravelPreparation(value.getCheckList());
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPictureUrl());
        }
        final String _tmp_5 = __roomConverter.fromListString(value.getAppPictures());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
        if (value.getCautionaryNote() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCautionaryNote());
        }
        // `lastModified` overwrites the stored value on every update; nothing here compares old
        // and new values.
        stmt.bindLong(18, value.getLastModified());
        if (value.getSafetyNoteValidInfo() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSafetyNoteValidInfo());
        }
        if (value.getSafetyNoteLastChanges() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSafetyNoteLastChanges());
        }
        if (value.getSafetyNoteInfoBox() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSafetyNoteInfoBox());
        }
        if (value.getDisclaimer() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getDisclaimer());
        }
        final String _tmp_6 = __roomConverter.fromWarningList(value.getWarnings());
        if (_tmp_6 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_6);
        }
        // Last SET value, at index 24, for `breakingNews`; the WHERE value follows at index 25.
        final String _tmp_7 = __roomConverter.fromBreakingNewsList(value.getBreakingNews());
        if (_tmp_7 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_7);
        }
        // The WHERE value comes from the same object as the SET value at index 1. For example, a
        // `Country` with id "X" sets `countryId` to "X" where `countryId` is "X", so an update
        // never moves a row to a new id.
        if (value.getCountryId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCountryId());
        }
      }
    };
  }

  // Inserts one country and suspends until done. The `true` passed to `execute` runs the callable
  // in Room's transaction context, and the callable also opens its own explicit transaction.
  @Override
  public Object saveCountry(final Country country, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened before the insert and closed in `finally`. Only
        // `setTransactionSuccessful` makes the write stick; if `insert` throws, the `finally` ends
        // the transaction without that mark and the insert is rolled back.
        __db.beginTransaction();
        try {
          // With `INSERT OR ABORT`, a constraint conflict, such as a second row with a unique key
          // already present, throws here, so the success mark on the next line is skipped.
          __insertionAdapterOfCountry.insert(country);
          __db.setTransactionSuccessful();
          // The suspend function's result is `Unit`, so the callable returns the `Unit` singleton
          // instead of a value.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes a list of countries through the UPDATE adapter, all in one transaction. Each element is
  // matched by its `countryId`; an element whose id has no row changes nothing.
  @Override
  public Object saveCountries(final List<Country> country,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handleMultiple` binds and runs the update statement once per element, in list order.
          // An exception partway through skips the success mark, so the earlier updates in the
          // list are rolled back too.
          __updateAdapterOfCountry.handleMultiple(country);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates one country's row by `countryId` inside a transaction, the same way `saveCountries`
  // handles each element.
  @Override
  public Object updateCountry(final Country country, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` returns the number of rows changed, which is dropped here; callers cannot
          // tell from this method whether a row matched.
          __updateAdapterOfCountry.handle(country);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's default `upSet` body inside `withTransaction`, so the DAO calls that body
  // makes on this instance share one suspending transaction and commit or roll back together.
  @Override
  public Object upSet(final Country country, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Passes `CountryDao_Impl.this` so the default body calls back into this class's methods,
        // not into another DAO instance.
        return CountryDao.DefaultImpls.upSet(CountryDao_Impl.this, country, __cont);
      }
    }, continuation);
  }

  // Streams a lighter list of all countries, ordered by name, carrying only the columns needed for
  // a list view. The other `Country` fields come out null.
  @Override
  public Flow<List<Country>> getCountriesReduced() {
    // Selects 9 of the 24 columns. `COLLATE LOCALIZED` is Android's collation for the current
    // locale, so the name order follows locale rules rather than raw byte order.
    final String _sql = "SELECT countryId, countryCode, lastModified, flagUrl, name, alternativeName, messageWarning, warnings, breakingNews FROM country order by name COLLATE LOCALIZED ASC";
    // The query has no parameters, so the statement is acquired with an argument count of 0 and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `false` means reads are not wrapped in a transaction. The table array tells the flow which
    // invalidations should re-run the callable; here only changes to `country` trigger a new
    // emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"country"}, new Callable<List<Country>>() {
      @Override
      public List<Country> call() throws Exception {
        // Runs the statement once per emission and returns a cursor. The cursor is closed in the
        // `finally` below on every path, including when the row mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than per row.
          // `getColumnIndexOrThrow` throws if a name is not in the result, so the select list and
          // these names must match.
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flagUrl");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAlternativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeName");
          final int _cursorIndexOfMessageWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "messageWarning");
          final int _cursorIndexOfWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "warnings");
          final int _cursorIndexOfBreakingNews = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNews");
          // The list is sized to the row count up front; an empty table yields an empty list,
          // never null.
          final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Country _item;
            final String _tmpCountryId;
            // Nullable text columns are read with an explicit `isNull` check so a SQL NULL becomes
            // a Java null rather than whatever `getString` would give back.
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final long _tmpLastModified;
            // `lastModified` is read straight as a number with no null check, matching how it is
            // written.
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final String _tmpFlagUrl;
            if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
              _tmpFlagUrl = null;
            } else {
              _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<String> _tmpAlternativeName;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAlternativeName)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAlternativeName);
            }
            // The raw text, or null, goes to `toListString`; what an absent value becomes is up to
            // the converter.
            _tmpAlternativeName = __roomConverter.toListString(_tmp);
            final MessageWarning _tmpMessageWarning;
            final int _tmp_1;
            // `messageWarning` is read as an int and mapped back with `toMessageWarning`, the
            // reverse of the `fromMessageWarning` call used on write.
            _tmp_1 = _cursor.getInt(_cursorIndexOfMessageWarning);
            _tmpMessageWarning = __roomConverter.toMessageWarning(_tmp_1);
            final List<Warning> _tmpWarnings;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfWarnings)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfWarnings);
            }
            // `warnings` and then `breakingNews` are decoded with their own converter methods, so
            // the lighter list still carries both lists.
            _tmpWarnings = __roomConverter.toListWarning(_tmp_2);
            final List<BreakingNews> _tmpBreakingNews;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBreakingNews)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBreakingNews);
            }
            _tmpBreakingNews = __roomConverter.toListBreakingNews(_tmp_3);
            // Arguments 7 to 17 and 19 to 22 are null because those columns were not selected;
            // argument 18 is `lastModified`. For example, `countryInfo` (argument 7) and
            // `disclaimer` (argument 22) are always null in this list.
            _item = new Country(_tmpCountryId,_tmpCountryCode,_tmpFlagUrl,_tmpMessageWarning,_tmpName,_tmpAlternativeName,null,null,null,null,null,null,null,null,null,null,null,_tmpLastModified,null,null,null,null,_tmpWarnings,_tmpBreakingNews);
            _result.add(_item);
          }
          // Each call builds a fresh list; the flow emits it as a new value rather than changing
          // an earlier one.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The flow may re-run this callable many times with the same bound statement, so the
      // statement cannot be released after one run. It goes back to Room's pool only when the
      // callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Streams the full rows of countries marked as favourites, ordered by name. Each country appears
  // once for each matching row in `CountryMetaData` with `favourite = 1`.
  @Override
  public Flow<List<Country>> getFavouriteCountriesFlow() {
    // Inner join on `countryId`: a country with no metadata row, or with `favourite` other than 1,
    // is left out. `a.*` returns only `country` columns, so the names looked up below come from
    // that table.
    final String _sql = "SELECT a.* FROM country a, CountryMetaData b WHERE a.countryId = b.countryId AND b.favourite = 1 order by a.name COLLATE LOCALIZED ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so marking or unmarking a favourite in `CountryMetaData` re-runs
    // the query just as a change to `country` does.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"country","CountryMetaData"}, new Callable<List<Country>>() {
      @Override
      public List<Country> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 24 columns are located by name. The lookups do not rely on the column order in the
          // table, only on the names being present.
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flagUrl");
          final int _cursorIndexOfMessageWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "messageWarning");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAlternativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeName");
          final int _cursorIndexOfCountryInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "countryInfo");
          final int _cursorIndexOfRepresentativeListInCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "representativeListInCountry");
          final int _cursorIndexOfEmergencyNumberFireFighter = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberFireFighter");
          final int _cursorIndexOfEmergencyNumberAmbulance = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberAmbulance");
          final int _cursorIndexOfEmergencyNumberPolice = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberPolice");
          final int _cursorIndexOfRepresentativeListInGermany = CursorUtil.getColumnIndexOrThrow(_cursor, "representativeListInGermany");
          final int _cursorIndexOfRepresentativesForEmergency = CursorUtil.getColumnIndexOrThrow(_cursor, "representativesForEmergency");
          final int _cursorIndexOfCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "checkList");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfAppPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "appPictures");
          final int _cursorIndexOfCautionaryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "cautionaryNote");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSafetyNoteValidInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteValidInfo");
          final int _cursorIndexOfSafetyNoteLastChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteLastChanges");
          final int _cursorIndexOfSafetyNoteInfoBox = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteInfoBox");
          final int _cursorIndexOfDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "disclaimer");
          final int _cursorIndexOfWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "warnings");
          final int _cursorIndexOfBreakingNews = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNews");
          // An empty join yields an empty list, so an observer with no favourites gets `[]`, not
          // null.
          final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
          // Each row becomes one `Country`; the loop ends when `moveToNext` returns false after
          // the last row.
          while(_cursor.moveToNext()) {
            final Country _item;
            final String _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpFlagUrl;
            if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
              _tmpFlagUrl = null;
            } else {
              _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
            }
            final MessageWarning _tmpMessageWarning;
            final int _tmp;
            // The same int-to-`MessageWarning` mapping as in the lighter list, here placed in its
            // declared column order.
            _tmp = _cursor.getInt(_cursorIndexOfMessageWarning);
            _tmpMessageWarning = __roomConverter.toMessageWarning(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<String> _tmpAlternativeName;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlternativeName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlternativeName);
            }
            _tmpAlternativeName = __roomConverter.toListString(_tmp_1);
            final String _tmpCountryInfo;
            if (_cursor.isNull(_cursorIndexOfCountryInfo)) {
              _tmpCountryInfo = null;
            } else {
              _tmpCountryInfo = _cursor.getString(_cursorIndexOfCountryInfo);
            }
            final List<Representative> _tmpRepresentativeListInCountry;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepresentativeListInCountry)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRepresentativeListInCountry);
            }
            // The three representative columns, here and below, are each decoded with
            // `toListRepresentative`, mirroring the single encoder used on write.
            _tmpRepresentativeListInCountry = __roomConverter.toListRepresentative(_tmp_2);
            final String _tmpEmergencyNumberFireFighter;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberFireFighter)) {
              _tmpEmergencyNumberFireFighter = null;
            } else {
              _tmpEmergencyNumberFireFighter = _cursor.getString(_cursorIndexOfEmergencyNumberFireFighter);
            }
            final String _tmpEmergencyNumberAmbulance;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberAmbulance)) {
              _tmpEmergencyNumberAmbulance = null;
            } else {
              _tmpEmergencyNumberAmbulance = _cursor.getString(_cursorIndexOfEmergencyNumberAmbulance);
            }
            final String _tmpEmergencyNumberPolice;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberPolice)) {
              _tmpEmergencyNumberPolice = null;
            } else {
              _tmpEmergencyNumberPolice = _cursor.getString(_cursorIndexOfEmergencyNumberPolice);
            }
            final List<Representative> _tmpRepresentativeListInGermany;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRepresentativeListInGermany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRepresentativeListInGermany);
            }
            _tmpRepresentativeListInGermany = __roomConverter.toListRepresentative(_tmp_3);
            final List<Representative> _tmpRepresentativesForEmergency;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRepresentativesForEmergency)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepresentativesForEmergency);
            }
            _tmpRepresentativesForEmergency = __roomConverter.toListRepresentative(_tmp_4);
            final List<TravelPreparation> _tmpCheckList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCheckList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCheckList);
            }
            // The checklist text is turned back into `TravelPreparation` items.
            _tmpCheckList = __roomConverter.toListTravelPreparation(_tmp_5);
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final List<String> _tmpAppPictures;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAppPictures)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAppPictures);
            }
            _tmpAppPictures = __roomConverter.toListString(_tmp_6);
            final String _tmpCautionaryNote;
            if (_cursor.isNull(_cursorIndexOfCautionaryNote)) {
              _tmpCautionaryNote = null;
            } else {
              _tmpCautionaryNote = _cursor.getString(_cursorIndexOfCautionaryNote);
            }
            final long _tmpLastModified;
            // Read as a plain number, as in every other read in this class.
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final String _tmpSafetyNoteValidInfo;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteValidInfo)) {
              _tmpSafetyNoteValidInfo = null;
            } else {
              _tmpSafetyNoteValidInfo = _cursor.getString(_cursorIndexOfSafetyNoteValidInfo);
            }
            final String _tmpSafetyNoteLastChanges;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteLastChanges)) {
              _tmpSafetyNoteLastChanges = null;
            } else {
              _tmpSafetyNoteLastChanges = _cursor.getString(_cursorIndexOfSafetyNoteLastChanges);
            }
            final String _tmpSafetyNoteInfoBox;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteInfoBox)) {
              _tmpSafetyNoteInfoBox = null;
            } else {
              _tmpSafetyNoteInfoBox = _cursor.getString(_cursorIndexOfSafetyNoteInfoBox);
            }
            final String _tmpDisclaimer;
            if (_cursor.isNull(_cursorIndexOfDisclaimer)) {
              _tmpDisclaimer = null;
            } else {
              _tmpDisclaimer = _cursor.getString(_cursorIndexOfDisclaimer);
            }
            final List<Warning> _tmpWarnings;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfWarnings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfWarnings);
            }
            _tmpWarnings = __roomConverter.toListWarning(_tmp_7);
            final List<BreakingNews> _tmpBreakingNews;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfBreakingNews)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfBreakingNews);
            }
            _tmpBreakingNews = __roomConverter.toListBreakingNews(_tmp_8);
            // All 24 values are passed in the constructor's order: id, code, flag URL, message
            // warning, name and so on, with `lastModified` at position 18. That order is
            // independent of the cursor's column order, which is why each value was read into its
            // own local first.
            _item = new Country(_tmpCountryId,_tmpCountryCode,_tmpFlagUrl,_tmpMessageWarning,_tmpName,_tmpAlternativeName,_tmpCountryInfo,_tmpRepresentativeListInCountry,_tmpEmergencyNumberFireFighter,_tmpEmergencyNumberAmbulance,_tmpEmergencyNumberPolice,_tmpRepresentativeListInGermany,_tmpRepresentativesForEmergency,_tmpCheckList,_tmpPictureUrl,_tmpAppPictures,_tmpCautionaryNote,_tmpLastModified,_tmpSafetyNoteValidInfo,_tmpSafetyNoteLastChanges,_tmpSafetyNoteInfoBox,_tmpDisclaimer,_tmpWarnings,_tmpBreakingNews);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared statement only when the callable object is finalized, for the same
      // reason as the lighter list: the flow may re-run the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Streams one country by id and emits again whenever `country` changes. It emits null while no
  // row with that id exists.
  @Override
  public Flow<Country> getCountryFlow(final String countryId) {
    // The ORDER BY does not narrow the result; it only fixes which row comes first if more than
    // one row ever matches the id.
    final String _sql = "SELECT * FROM country WHERE countryId = ? order by name COLLATE LOCALIZED ASC";
    // One parameter, bound once here before the flow starts; every re-run of the flow reuses that
    // bound id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. `countryId = NULL` is never true in SQL, so a null id always
    // produces no row and the flow emits null.
    if (countryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryId);
    }
    // Only `country` is watched, so changes to other tables do not re-run this lookup.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"country"}, new Callable<Country>() {
      @Override
      public Country call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flagUrl");
          final int _cursorIndexOfMessageWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "messageWarning");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAlternativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeName");
          final int _cursorIndexOfCountryInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "countryInfo");
          final int _cursorIndexOfRepresentativeListInCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "representativeListInCountry");
          final int _cursorIndexOfEmergencyNumberFireFighter = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberFireFighter");
          final int _cursorIndexOfEmergencyNumberAmbulance = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberAmbulance");
          final int _cursorIndexOfEmergencyNumberPolice = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberPolice");
          final int _cursorIndexOfRepresentativeListInGermany = CursorUtil.getColumnIndexOrThrow(_cursor, "representativeListInGermany");
          final int _cursorIndexOfRepresentativesForEmergency = CursorUtil.getColumnIndexOrThrow(_cursor, "representativesForEmergency");
          final int _cursorIndexOfCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "checkList");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfAppPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "appPictures");
          final int _cursorIndexOfCautionaryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "cautionaryNote");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSafetyNoteValidInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteValidInfo");
          final int _cursorIndexOfSafetyNoteLastChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteLastChanges");
          final int _cursorIndexOfSafetyNoteInfoBox = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteInfoBox");
          final int _cursorIndexOfDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "disclaimer");
          final int _cursorIndexOfWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "warnings");
          final int _cursorIndexOfBreakingNews = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNews");
          final Country _result;
          // Only the first row is mapped; any further rows are ignored. With no rows,
          // `moveToFirst` returns false and the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpFlagUrl;
            if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
              _tmpFlagUrl = null;
            } else {
              _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
            }
            final MessageWarning _tmpMessageWarning;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMessageWarning);
            _tmpMessageWarning = __roomConverter.toMessageWarning(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<String> _tmpAlternativeName;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlternativeName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlternativeName);
            }
            _tmpAlternativeName = __roomConverter.toListString(_tmp_1);
            final String _tmpCountryInfo;
            if (_cursor.isNull(_cursorIndexOfCountryInfo)) {
              _tmpCountryInfo = null;
            } else {
              _tmpCountryInfo = _cursor.getString(_cursorIndexOfCountryInfo);
            }
            final List<Representative> _tmpRepresentativeListInCountry;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepresentativeListInCountry)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRepresentativeListInCountry);
            }
            _tmpRepresentativeListInCountry = __roomConverter.toListRepresentative(_tmp_2);
            final String _tmpEmergencyNumberFireFighter;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberFireFighter)) {
              _tmpEmergencyNumberFireFighter = null;
            } else {
              _tmpEmergencyNumberFireFighter = _cursor.getString(_cursorIndexOfEmergencyNumberFireFighter);
            }
            final String _tmpEmergencyNumberAmbulance;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberAmbulance)) {
              _tmpEmergencyNumberAmbulance = null;
            } else {
              _tmpEmergencyNumberAmbulance = _cursor.getString(_cursorIndexOfEmergencyNumberAmbulance);
            }
            final String _tmpEmergencyNumberPolice;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberPolice)) {
              _tmpEmergencyNumberPolice = null;
            } else {
              _tmpEmergencyNumberPolice = _cursor.getString(_cursorIndexOfEmergencyNumberPolice);
            }
            final List<Representative> _tmpRepresentativeListInGermany;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRepresentativeListInGermany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRepresentativeListInGermany);
            }
            _tmpRepresentativeListInGermany = __roomConverter.toListRepresentative(_tmp_3);
            final List<Representative> _tmpRepresentativesForEmergency;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRepresentativesForEmergency)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepresentativesForEmergency);
            }
            _tmpRepresentativesForEmergency = __roomConverter.toListRepresentative(_tmp_4);
            final List<TravelPreparation> _tmpCheckList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCheckList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCheckList);
            }
            _tmpCheckList = __roomConverter.toListTravelPreparation(_tmp_5);
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final List<String> _tmpAppPictures;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAppPictures)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAppPictures);
            }
            _tmpAppPictures = __roomConverter.toListString(_tmp_6);
            final String _tmpCautionaryNote;
            if (_cursor.isNull(_cursorIndexOfCautionaryNote)) {
              _tmpCautionaryNote = null;
            } else {
              _tmpCautionaryNote = _cursor.getString(_cursorIndexOfCautionaryNote);
            }
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final String _tmpSafetyNoteValidInfo;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteValidInfo)) {
              _tmpSafetyNoteValidInfo = null;
            } else {
              _tmpSafetyNoteValidInfo = _cursor.getString(_cursorIndexOfSafetyNoteValidInfo);
            }
            final String _tmpSafetyNoteLastChanges;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteLastChanges)) {
              _tmpSafetyNoteLastChanges = null;
            } else {
              _tmpSafetyNoteLastChanges = _cursor.getString(_cursorIndexOfSafetyNoteLastChanges);
            }
            final String _tmpSafetyNoteInfoBox;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteInfoBox)) {
              _tmpSafetyNoteInfoBox = null;
            } else {
              _tmpSafetyNoteInfoBox = _cursor.getString(_cursorIndexOfSafetyNoteInfoBox);
            }
            final String _tmpDisclaimer;
            if (_cursor.isNull(_cursorIndexOfDisclaimer)) {
              _tmpDisclaimer = null;
            } else {
              _tmpDisclaimer = _cursor.getString(_cursorIndexOfDisclaimer);
            }
            final List<Warning> _tmpWarnings;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfWarnings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfWarnings);
            }
            _tmpWarnings = __roomConverter.toListWarning(_tmp_7);
            final List<BreakingNews> _tmpBreakingNews;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfBreakingNews)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfBreakingNews);
            }
            _tmpBreakingNews = __roomConverter.toListBreakingNews(_tmp_8);
            // Built with the same 24 arguments in the same order as the favourites list, so a
            // country read here matches one read there field for field.
            _result = new Country(_tmpCountryId,_tmpCountryCode,_tmpFlagUrl,_tmpMessageWarning,_tmpName,_tmpAlternativeName,_tmpCountryInfo,_tmpRepresentativeListInCountry,_tmpEmergencyNumberFireFighter,_tmpEmergencyNumberAmbulance,_tmpEmergencyNumberPolice,_tmpRepresentativeListInGermany,_tmpRepresentativesForEmergency,_tmpCheckList,_tmpPictureUrl,_tmpAppPictures,_tmpCautionaryNote,_tmpLastModified,_tmpSafetyNoteValidInfo,_tmpSafetyNoteLastChanges,_tmpSafetyNoteInfoBox,_tmpDisclaimer,_tmpWarnings,_tmpBreakingNews);
          } else {
            // An empty result becomes a null emission; callers of the flow must handle a null
            // `Country`.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement back to Room's pool only when the callable object is finalized, for
      // the same reason as the other flows.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending read of a country by id; it returns null when no row matches, and a null
  // id always gives null for the same SQL reason as `getCountryFlow`.
  @Override
  public Object getCountry(final String countryId,
      final Continuation<? super Country> continuation) {
    // No ORDER BY is needed here because the result is not observed and only the first row is
    // taken.
    final String _sql = "SELECT * FROM country WHERE countryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (countryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryId);
    }
    // The signal is handed to `execute`, which cancels it if the calling coroutine is cancelled
    // while the read is pending.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // `false` means the read does not start a transaction; the callable runs once and its result
    // becomes the suspend function's return value.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Country>() {
      @Override
      public Country call() throws Exception {
        // The query is run directly with no signal of its own; the cursor is closed in `finally`
        // whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flagUrl");
          final int _cursorIndexOfMessageWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "messageWarning");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAlternativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeName");
          final int _cursorIndexOfCountryInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "countryInfo");
          final int _cursorIndexOfRepresentativeListInCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "representativeListInCountry");
          final int _cursorIndexOfEmergencyNumberFireFighter = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberFireFighter");
          final int _cursorIndexOfEmergencyNumberAmbulance = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberAmbulance");
          final int _cursorIndexOfEmergencyNumberPolice = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberPolice");
          final int _cursorIndexOfRepresentativeListInGermany = CursorUtil.getColumnIndexOrThrow(_cursor, "representativeListInGermany");
          final int _cursorIndexOfRepresentativesForEmergency = CursorUtil.getColumnIndexOrThrow(_cursor, "representativesForEmergency");
          final int _cursorIndexOfCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "checkList");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfAppPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "appPictures");
          final int _cursorIndexOfCautionaryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "cautionaryNote");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSafetyNoteValidInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteValidInfo");
          final int _cursorIndexOfSafetyNoteLastChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteLastChanges");
          final int _cursorIndexOfSafetyNoteInfoBox = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteInfoBox");
          final int _cursorIndexOfDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "disclaimer");
          final int _cursorIndexOfWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "warnings");
          final int _cursorIndexOfBreakingNews = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNews");
          final Country _result;
          // At most one row is turned into a `Country`; with no rows the method returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpFlagUrl;
            if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
              _tmpFlagUrl = null;
            } else {
              _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
            }
            final MessageWarning _tmpMessageWarning;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMessageWarning);
            _tmpMessageWarning = __roomConverter.toMessageWarning(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<String> _tmpAlternativeName;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlternativeName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlternativeName);
            }
            _tmpAlternativeName = __roomConverter.toListString(_tmp_1);
            final String _tmpCountryInfo;
            if (_cursor.isNull(_cursorIndexOfCountryInfo)) {
              _tmpCountryInfo = null;
            } else {
              _tmpCountryInfo = _cursor.getString(_cursorIndexOfCountryInfo);
            }
            final List<Representative> _tmpRepresentativeListInCountry;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepresentativeListInCountry)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRepresentativeListInCountry);
            }
            _tmpRepresentativeListInCountry = __roomConverter.toListRepresentative(_tmp_2);
            final String _tmpEmergencyNumberFireFighter;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberFireFighter)) {
              _tmpEmergencyNumberFireFighter = null;
            } else {
              _tmpEmergencyNumberFireFighter = _cursor.getString(_cursorIndexOfEmergencyNumberFireFighter);
            }
            final String _tmpEmergencyNumberAmbulance;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberAmbulance)) {
              _tmpEmergencyNumberAmbulance = null;
            } else {
              _tmpEmergencyNumberAmbulance = _cursor.getString(_cursorIndexOfEmergencyNumberAmbulance);
            }
            final String _tmpEmergencyNumberPolice;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberPolice)) {
              _tmpEmergencyNumberPolice = null;
            } else {
              _tmpEmergencyNumberPolice = _cursor.getString(_cursorIndexOfEmergencyNumberPolice);
            }
            final List<Representative> _tmpRepresentativeListInGermany;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRepresentativeListInGermany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRepresentativeListInGermany);
            }
            _tmpRepresentativeListInGermany = __roomConverter.toListRepresentative(_tmp_3);
            final List<Representative> _tmpRepresentativesForEmergency;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRepresentativesForEmergency)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepresentativesForEmergency);
            }
            _tmpRepresentativesForEmergency = __roomConverter.toListRepresentative(_tmp_4);
            final List<TravelPreparation> _tmpCheckList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCheckList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCheckList);
            }
            _tmpCheckList = __roomConverter.toListTravelPreparation(_tmp_5);
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final List<String> _tmpAppPictures;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAppPictures)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAppPictures);
            }
            _tmpAppPictures = __roomConverter.toListString(_tmp_6);
            final String _tmpCautionaryNote;
            if (_cursor.isNull(_cursorIndexOfCautionaryNote)) {
              _tmpCautionaryNote = null;
            } else {
              _tmpCautionaryNote = _cursor.getString(_cursorIndexOfCautionaryNote);
            }
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final String _tmpSafetyNoteValidInfo;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteValidInfo)) {
              _tmpSafetyNoteValidInfo = null;
            } else {
              _tmpSafetyNoteValidInfo = _cursor.getString(_cursorIndexOfSafetyNoteValidInfo);
            }
            final String _tmpSafetyNoteLastChanges;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteLastChanges)) {
              _tmpSafetyNoteLastChanges = null;
            } else {
              _tmpSafetyNoteLastChanges = _cursor.getString(_cursorIndexOfSafetyNoteLastChanges);
            }
            final String _tmpSafetyNoteInfoBox;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteInfoBox)) {
              _tmpSafetyNoteInfoBox = null;
            } else {
              _tmpSafetyNoteInfoBox = _cursor.getString(_cursorIndexOfSafetyNoteInfoBox);
            }
            final String _tmpDisclaimer;
            if (_cursor.isNull(_cursorIndexOfDisclaimer)) {
              _tmpDisclaimer = null;
            } else {
              _tmpDisclaimer = _cursor.getString(_cursorIndexOfDisclaimer);
            }
            final List<Warning> _tmpWarnings;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfWarnings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfWarnings);
            }
            _tmpWarnings = __roomConverter.toListWarning(_tmp_7);
            final List<BreakingNews> _tmpBreakingNews;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfBreakingNews)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfBreakingNews);
            }
            _tmpBreakingNews = __roomConverter.toListBreakingNews(_tmp_8);
            // Same constructor call and argument order as the two full-row reads above.
            _result = new Country(_tmpCountryId,_tmpCountryCode,_tmpFlagUrl,_tmpMessageWarning,_tmpName,_tmpAlternativeName,_tmpCountryInfo,_tmpRepresentativeListInCountry,_tmpEmergencyNumberFireFighter,_tmpEmergencyNumberAmbulance,_tmpEmergencyNumberPolice,_tmpRepresentativeListInGermany,_tmpRepresentativesForEmergency,_tmpCheckList,_tmpPictureUrl,_tmpAppPictures,_tmpCautionaryNote,_tmpLastModified,_tmpSafetyNoteValidInfo,_tmpSafetyNoteLastChanges,_tmpSafetyNoteInfoBox,_tmpDisclaimer,_tmpWarnings,_tmpBreakingNews);
          } else {
            // A missing row gives null rather than an exception, so callers must check the result.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed first, then the statement is released in the same `finally`. A
          // one-shot read never reuses its statement, unlike the flows, which wait for
          // finalization.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Streams the country whose `countryCode` equals the argument, re-emitting on any change to
  // `country`, and emits null while no row matches.
  @Override
  public Flow<Country> getCountryByCode(final String countryCode) {
    // No ORDER BY: if several rows share a code, whichever row SQLite returns first is used, so
    // the choice among them is not fixed by this query.
    final String _sql = "SELECT * FROM country WHERE countryCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL, which matches no row, so the flow emits null.
    if (countryCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, countryCode);
    }
    // Watches only `country`; the same bound code is reused on every re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"country"}, new Callable<Country>() {
      @Override
      public Country call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flagUrl");
          final int _cursorIndexOfMessageWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "messageWarning");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAlternativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeName");
          final int _cursorIndexOfCountryInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "countryInfo");
          final int _cursorIndexOfRepresentativeListInCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "representativeListInCountry");
          final int _cursorIndexOfEmergencyNumberFireFighter = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberFireFighter");
          final int _cursorIndexOfEmergencyNumberAmbulance = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberAmbulance");
          final int _cursorIndexOfEmergencyNumberPolice = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyNumberPolice");
          final int _cursorIndexOfRepresentativeListInGermany = CursorUtil.getColumnIndexOrThrow(_cursor, "representativeListInGermany");
          final int _cursorIndexOfRepresentativesForEmergency = CursorUtil.getColumnIndexOrThrow(_cursor, "representativesForEmergency");
          final int _cursorIndexOfCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "checkList");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfAppPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "appPictures");
          final int _cursorIndexOfCautionaryNote = CursorUtil.getColumnIndexOrThrow(_cursor, "cautionaryNote");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfSafetyNoteValidInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteValidInfo");
          final int _cursorIndexOfSafetyNoteLastChanges = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteLastChanges");
          final int _cursorIndexOfSafetyNoteInfoBox = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyNoteInfoBox");
          final int _cursorIndexOfDisclaimer = CursorUtil.getColumnIndexOrThrow(_cursor, "disclaimer");
          final int _cursorIndexOfWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "warnings");
          final int _cursorIndexOfBreakingNews = CursorUtil.getColumnIndexOrThrow(_cursor, "breakingNews");
          final Country _result;
          // As in the other single-row reads, only the first row is mapped and an empty result
          // gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpCountryId = null;
            } else {
              _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
            }
            final String _tmpCountryCode;
            if (_cursor.isNull(_cursorIndexOfCountryCode)) {
              _tmpCountryCode = null;
            } else {
              _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            }
            final String _tmpFlagUrl;
            if (_cursor.isNull(_cursorIndexOfFlagUrl)) {
              _tmpFlagUrl = null;
            } else {
              _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
            }
            final MessageWarning _tmpMessageWarning;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMessageWarning);
            _tmpMessageWarning = __roomConverter.toMessageWarning(_tmp);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final List<String> _tmpAlternativeName;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlternativeName)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlternativeName);
            }
            _tmpAlternativeName = __roomConverter.toListString(_tmp_1);
            final String _tmpCountryInfo;
            if (_cursor.isNull(_cursorIndexOfCountryInfo)) {
              _tmpCountryInfo = null;
            } else {
              _tmpCountryInfo = _cursor.getString(_cursorIndexOfCountryInfo);
            }
            final List<Representative> _tmpRepresentativeListInCountry;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRepresentativeListInCountry)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRepresentativeListInCountry);
            }
            _tmpRepresentativeListInCountry = __roomConverter.toListRepresentative(_tmp_2);
            final String _tmpEmergencyNumberFireFighter;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberFireFighter)) {
              _tmpEmergencyNumberFireFighter = null;
            } else {
              _tmpEmergencyNumberFireFighter = _cursor.getString(_cursorIndexOfEmergencyNumberFireFighter);
            }
            final String _tmpEmergencyNumberAmbulance;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberAmbulance)) {
              _tmpEmergencyNumberAmbulance = null;
            } else {
              _tmpEmergencyNumberAmbulance = _cursor.getString(_cursorIndexOfEmergencyNumberAmbulance);
            }
            final String _tmpEmergencyNumberPolice;
            if (_cursor.isNull(_cursorIndexOfEmergencyNumberPolice)) {
              _tmpEmergencyNumberPolice = null;
            } else {
              _tmpEmergencyNumberPolice = _cursor.getString(_cursorIndexOfEmergencyNumberPolice);
            }
            final List<Representative> _tmpRepresentativeListInGermany;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRepresentativeListInGermany)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfRepresentativeListInGermany);
            }
            _tmpRepresentativeListInGermany = __roomConverter.toListRepresentative(_tmp_3);
            final List<Representative> _tmpRepresentativesForEmergency;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRepresentativesForEmergency)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepresentativesForEmergency);
            }
            _tmpRepresentativesForEmergency = __roomConverter.toListRepresentative(_tmp_4);
            final List<TravelPreparation> _tmpCheckList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCheckList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfCheckList);
            }
            _tmpCheckList = __roomConverter.toListTravelPreparation(_tmp_5);
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final List<String> _tmpAppPictures;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAppPictures)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAppPictures);
            }
            _tmpAppPictures = __roomConverter.toListString(_tmp_6);
            final String _tmpCautionaryNote;
            if (_cursor.isNull(_cursorIndexOfCautionaryNote)) {
              _tmpCautionaryNote = null;
            } else {
              _tmpCautionaryNote = _cursor.getString(_cursorIndexOfCautionaryNote);
            }
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            final String _tmpSafetyNoteValidInfo;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteValidInfo)) {
              _tmpSafetyNoteValidInfo = null;
            } else {
              _tmpSafetyNoteValidInfo = _cursor.getString(_cursorIndexOfSafetyNoteValidInfo);
            }
            final String _tmpSafetyNoteLastChanges;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteLastChanges)) {
              _tmpSafetyNoteLastChanges = null;
            } else {
              _tmpSafetyNoteLastChanges = _cursor.getString(_cursorIndexOfSafetyNoteLastChanges);
            }
            final String _tmpSafetyNoteInfoBox;
            if (_cursor.isNull(_cursorIndexOfSafetyNoteInfoBox)) {
              _tmpSafetyNoteInfoBox = null;
            } else {
              _tmpSafetyNoteInfoBox = _cursor.getString(_cursorIndexOfSafetyNoteInfoBox);
            }
            final String _tmpDisclaimer;
            if (_cursor.isNull(_cursorIndexOfDisclaimer)) {
              _tmpDisclaimer = null;
            } else {
              _tmpDisclaimer = _cursor.getString(_cursorIndexOfDisclaimer);
            }
            final List<Warning> _tmpWarnings;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfWarnings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfWarnings);
            }
            _tmpWarnings = __roomConverter.toListWarning(_tmp_7);
            final List<BreakingNews> _tmpBreakingNews;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfBreakingNews)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfBreakingNews);
            }
            _tmpBreakingNews = __roomConverter.toListBreakingNews(_tmp_8);
            // The full 24-field constructor call, identical in argument order to the other
            // full-row reads.
            _result = new Country(_tmpCountryId,_tmpCountryCode,_tmpFlagUrl,_tmpMessageWarning,_tmpName,_tmpAlternativeName,_tmpCountryInfo,_tmpRepresentativeListInCountry,_tmpEmergencyNumberFireFighter,_tmpEmergencyNumberAmbulance,_tmpEmergencyNumberPolice,_tmpRepresentativeListInGermany,_tmpRepresentativesForEmergency,_tmpCheckList,_tmpPictureUrl,_tmpAppPictures,_tmpCautionaryNote,_tmpLastModified,_tmpSafetyNoteValidInfo,_tmpSafetyNoteLastChanges,_tmpSafetyNoteInfoBox,_tmpDisclaimer,_tmpWarnings,_tmpBreakingNews);
          } else {
            // No match means a null emission, which callers must handle as with `getCountryFlow`.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement when the callable object is finalized, matching the other flows.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because this class creates its own `RoomConverter` in a field rather
  // than asking the database for one. The database builder therefore has no converter instances to
  // supply for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
