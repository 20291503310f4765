/*
 * Builds and at once shows a small drop-down menu under an anchor view: the constructor sizes the
 * popup, inflates the menu layout as its content, fills its list and shows it. Tapping a row
 * compares the row's text against fixed labels, starts the matching screen and then dismisses the
 * popup.
 */
package com.valrinix.xmd.view.dialog.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valrinix.xmd.R;
import com.valrinix.xmd.view.acitvity.AddFriendsActivity;
import com.valrinix.xmd.view.acitvity.MailListActivity;
import com.valrinix.xmd.view.acitvity.NewFriendstListActivity;

import java.util.ArrayList;

public class MyPopup extends PopupWindow {

    private Context context;
    private View view;
    private ListView listView;
    private ArrayList<String> arrayList;

    /**
     * The view parameter is only the anchor; the field of the same name holds the inflated
     * content, which initData searches for the list.
     */
    public MyPopup(Context context, final View view) {
        super(context);
        this.context = context;
        this.setWidth(300);
        this.setHeight(130);
        this.setFocusable(true);
        this.setTouchable(true);
        // Focusable and outside-touchable together with a non-null background let an outside tap
        // or the back key dismiss the popup.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.view = LayoutInflater.from(context).inflate(R.layout.popu_menu, null);
        this.setContentView(this.view);
        initData();
        // Showing happens inside the constructor, so creating the object is enough to display it
        // and callers need not keep the reference.
        showAsDropDown(view, 0, 0);
    }

    private void initData() {
        listView = view.findViewById(R.id.listview1);
        arrayList = new ArrayList<>();
        // Only this label is added, so of the three branches below only the MailListActivity one
        // can match at present.
        arrayList.add("通讯录");
        ItemAdapter adapter = new ItemAdapter(arrayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by exact label text, so each list label must equal its branch string
                // character for character.
                String s = arrayList.get(position);
                if (s.equals("添加好友")) {
                    AddFriendsActivity.start(context);
                } else if (s.equals("新朋友")) {
                    NewFriendstListActivity.start(context);
                } else if (s.equals("通讯录")) {
                    MailListActivity.start(context);
                }
                // Runs after every tap, whether or not a label matched.
                dismiss();
            }
        });
    }

}
