/*
 * Implements MailListBeanDao on a RoomDatabase. Writes run inside a transaction that commits only
 * when setTransactionSuccessful is reached, so a failure rolls the whole call back. Delete
 * statements are compiled once and shared, taken with acquire and returned with release in
 * finally. Reads look up every column index first, then copy each cursor row into a new
 * MailListBean through its setters.
 */
package com.valrinix.xmd.bens.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrinix.xmd.bens.enteny.MailListBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MailListBeanDao_Impl implements MailListBeanDao {
  private final RoomDatabase __db;

  // Holds the INSERT statement below and binds one bean to it per insert.
  private final EntityInsertionAdapter<MailListBean> __insertionAdapterOfMailListBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUsername;

  public MailListBeanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMailListBean = new EntityInsertionAdapter<MailListBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a maillis_id of 0 as NULL instead of 0. OR ABORT makes a constraint
        // conflict throw, which inside insert's transaction rolls back the entire batch.
        return "INSERT OR ABORT INTO `mailLis` (`maillis_id`,`id`,`city`,`logintime`,`sex`,`addtime`,`balance`,`nickname`,`avatar`,`userNumber`,`phone`,`birthday`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailListBean value) {
        // Placeholder numbers follow the column order of the INSERT: 1 is maillis_id, 2 is id and
        // so on up to 13 for type.
        stmt.bindLong(1, value.getMaillis_id());
        // Each nullable String column binds NULL when the getter returns null; the int columns sex
        // and type are bound directly.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getCity() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCity());
        }
        if (value.getLogintime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogintime());
        }
        stmt.bindLong(5, value.getSex());
        if (value.getAddtime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddtime());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBalance());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatar());
        }
        if (value.getUserNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserNumber());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBirthday());
        }
        stmt.bindLong(13, value.getType());
      }
    };
    // The statement is shared, so concurrent callers do not each compile their own copy.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mailLis";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUsername = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mailLis WHERE id IN (?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MailListBean... users) {
    // Room throws here if the call is made inside a suspending transaction on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans in the array go in one transaction: with three beans where the second conflicts,
      // none of the three are kept.
      __insertionAdapterOfMailListBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally, so the statement returns to
    // the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteUsername(final String user) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsername.acquire();
    int _argIndex = 1;
    // A null user is bound as NULL; since NULL never equals anything in SQL, no row is deleted.
    if (user == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUsername.release(_stmt);
    }
  }

  @Override
  public List<MailListBean> getMailListBean() {
    final String _sql = "SELECT * FROM mailLis";
    // The 0 is the argument count, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once before the loop and throws if the column is absent
      // from the result.
      final int _cursorIndexOfMaillisId = CursorUtil.getColumnIndexOrThrow(_cursor, "maillis_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfLogintime = CursorUtil.getColumnIndexOrThrow(_cursor, "logintime");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfUserNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "userNumber");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized by row count; an empty table gives an empty list, never null.
      final List<MailListBean> _result = new ArrayList<MailListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MailListBean _item;
        _item = new MailListBean();
        final int _tmpMaillis_id;
        // maillis_id is read with getInt although it is bound with bindLong on insert.
        _tmpMaillis_id = _cursor.getInt(_cursorIndexOfMaillisId);
        _item.setMaillis_id(_tmpMaillis_id);
        final String _tmpId;
        // String columns holding NULL come back as null in the bean.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpLogintime;
        _tmpLogintime = _cursor.getString(_cursorIndexOfLogintime);
        _item.setLogintime(_tmpLogintime);
        final int _tmpSex;
        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        _item.setSex(_tmpSex);
        final String _tmpAddtime;
        _tmpAddtime = _cursor.getString(_cursorIndexOfAddtime);
        _item.setAddtime(_tmpAddtime);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpUserNumber;
        _tmpUserNumber = _cursor.getString(_cursorIndexOfUserNumber);
        _item.setUserNumber(_tmpUserNumber);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.setPhone(_tmpPhone);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.setBirthday(_tmpBirthday);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool whether the mapping
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MailListBean loadAllByIds(final String userIds) {
    final String _sql = "SELECT * FROM mailLis WHERE id IN (?)";
    // One argument slot for the single placeholder in the IN clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userIds is bound as NULL, which matches no row, so the method returns null.
    if (userIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userIds);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMaillisId = CursorUtil.getColumnIndexOrThrow(_cursor, "maillis_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfLogintime = CursorUtil.getColumnIndexOrThrow(_cursor, "logintime");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfUserNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "userNumber");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final MailListBean _result;
      // Only the first row is mapped: if two rows share the id, the one the cursor returns first
      // is kept and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new MailListBean();
        final int _tmpMaillis_id;
        _tmpMaillis_id = _cursor.getInt(_cursorIndexOfMaillisId);
        _result.setMaillis_id(_tmpMaillis_id);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpLogintime;
        _tmpLogintime = _cursor.getString(_cursorIndexOfLogintime);
        _result.setLogintime(_tmpLogintime);
        final int _tmpSex;
        _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        _result.setSex(_tmpSex);
        final String _tmpAddtime;
        _tmpAddtime = _cursor.getString(_cursorIndexOfAddtime);
        _result.setAddtime(_tmpAddtime);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpUserNumber;
        _tmpUserNumber = _cursor.getString(_cursorIndexOfUserNumber);
        _result.setUserNumber(_tmpUserNumber);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _result.setBirthday(_tmpBirthday);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
      } else {
        // No matching row yields null rather than an empty bean, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
