/*
 * Room DAO for the mailLis table that inserts beans, deletes all rows or those with one id, and
 * reads every row or the one row matching an id.
 */
package com.valrinix.xmd.bens.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.valrinix.xmd.bens.enteny.MailListBean;

import java.util.List;

@Dao
public interface MailListBeanDao {

    @Insert
    void insert(MailListBean... users);

    @Query("DELETE FROM mailLis")
    void deleteAll();

    /**
     * The single argument fills IN (?), so rows match only when id equals the whole string.
     */
    @Query("DELETE FROM mailLis WHERE id IN (:user)")
    void deleteUsername(String user);

    @Query("SELECT * FROM mailLis")
    List<MailListBean> getMailListBean();

    @Query("SELECT * FROM mailLis WHERE id IN (:userIds)")
    MailListBean loadAllByIds(String userIds);
}
