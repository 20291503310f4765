/*
 * Delivers two separate lists, RequestListBean items and MailListBean items, through independent
 * callbacks that implementers handle one at a time.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.bens.enteny.MailListBean;
import com.valrinix.xmd.bens.enteny.RequestListBean;

import java.util.List;

public interface MailListListener {
    void onRequestList(List<RequestListBean> list);


    void onMailList(List<MailListBean> list);
}
