/*
 * Maps this app's twenty data-binding layouts to their generated binding classes. A static table
 * turns a layout resource id into a small local number. getDataBinder switches on that number and
 * checks the root view's tag before building the matching binding. getLayoutId goes the other way,
 * from a tag string to a resource id. The tables are filled once when the class loads and are only
 * read afterwards. collectDependencies returns one extra mapper, so layouts from the base adapters
 * library are resolved there instead of here.
 */
package com.valrinix.xmd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrinix.xmd.databinding.ActivityAddFriendsBindingImpl;
import com.valrinix.xmd.databinding.ActivityAgreementBindingImpl;
import com.valrinix.xmd.databinding.ActivityCertBindingImpl;
import com.valrinix.xmd.databinding.ActivityLoginBindingImpl;
import com.valrinix.xmd.databinding.ActivityLoginNewBindingImpl;
import com.valrinix.xmd.databinding.ActivityMailListBindingImpl;
import com.valrinix.xmd.databinding.ActivityMainBindingImpl;
import com.valrinix.xmd.databinding.ActivityPersonDataBindingImpl;
import com.valrinix.xmd.databinding.ActivityRegisterBindingImpl;
import com.valrinix.xmd.databinding.ActivityRequestListBindingImpl;
import com.valrinix.xmd.databinding.ActivitySearchBindingImpl;
import com.valrinix.xmd.databinding.ActivitySettingBindingImpl;
import com.valrinix.xmd.databinding.ActivityStartPageBindingImpl;
import com.valrinix.xmd.databinding.ActivityStartPayBindingImpl;
import com.valrinix.xmd.databinding.ActivityWebBindingImpl;
import com.valrinix.xmd.databinding.FaragmentDialoGueBindingImpl;
import com.valrinix.xmd.databinding.FragmentBlindBoxBindingImpl;
import com.valrinix.xmd.databinding.FragmentLoginPwdBindingImpl;
import com.valrinix.xmd.databinding.FragmentMineBindingImpl;
import com.valrinix.xmd.databinding.FragmentSmsLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout id this mapper does not know gives null rather than an exception, in both getDataBinder
 * overloads and in getLayoutId, which gives 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key;
   * getDataBinder reads 0 as "not one of ours" through its > 0 check.
   */
  private static final int LAYOUT_ACTIVITYADDFRIENDS = 1;

  private static final int LAYOUT_ACTIVITYAGREEMENT = 2;

  private static final int LAYOUT_ACTIVITYCERT = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYLOGINNEW = 5;

  private static final int LAYOUT_ACTIVITYMAILLIST = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYPERSONDATA = 8;

  private static final int LAYOUT_ACTIVITYREGISTER = 9;

  private static final int LAYOUT_ACTIVITYREQUESTLIST = 10;

  private static final int LAYOUT_ACTIVITYSEARCH = 11;

  private static final int LAYOUT_ACTIVITYSETTING = 12;

  private static final int LAYOUT_ACTIVITYSTARTPAGE = 13;

  private static final int LAYOUT_ACTIVITYSTARTPAY = 14;

  private static final int LAYOUT_ACTIVITYWEB = 15;

  private static final int LAYOUT_FARAGMENTDIALOGUE = 16;

  private static final int LAYOUT_FRAGMENTBLINDBOX = 17;

  private static final int LAYOUT_FRAGMENTLOGINPWD = 18;

  private static final int LAYOUT_FRAGMENTMINE = 19;

  private static final int LAYOUT_FRAGMENTSMSLOGIN = 20;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above; the initial
   * capacity of 20 matches the twenty constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // To add a layout, add a constant, a put here, a switch case in getDataBinder and a tag entry
    // in InnerLayoutIdLookup. If any is missing, the layout is not handled as the others are: it
    // gets null, or 0 from getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_friends, LAYOUT_ACTIVITYADDFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_agreement, LAYOUT_ACTIVITYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cert, LAYOUT_ACTIVITYCERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_new, LAYOUT_ACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mail_list, LAYOUT_ACTIVITYMAILLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_data, LAYOUT_ACTIVITYPERSONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request_list, LAYOUT_ACTIVITYREQUESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_page, LAYOUT_ACTIVITYSTARTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_pay, LAYOUT_ACTIVITYSTARTPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faragment_dialo_gue, LAYOUT_FARAGMENTDIALOGUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blind_box, LAYOUT_FRAGMENTBLINDBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_pwd, LAYOUT_FRAGMENTLOGINPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_login, LAYOUT_FRAGMENTSMSLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table, such as a layout from another module, gives 0; the
    // switch is then skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails at once here instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string; any other tag on a known layout throws
      // IllegalArgumentException and never falls through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDFRIENDS: {
          // Example: R.layout.activity_add_friends looks up to 1, so this case runs, and with tag
          // layout/activity_add_friends_0 a new binding wrapping view is returned.
          if ("layout/activity_add_friends_0".equals(tag)) {
            return new ActivityAddFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAGREEMENT: {
          if ("layout/activity_agreement_0".equals(tag)) {
            return new ActivityAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCERT: {
          if ("layout/activity_cert_0".equals(tag)) {
            return new ActivityCertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cert is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINNEW: {
          if ("layout/activity_login_new_0".equals(tag)) {
            return new ActivityLoginNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAILLIST: {
          if ("layout/activity_mail_list_0".equals(tag)) {
            return new ActivityMailListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONDATA: {
          if ("layout/activity_person_data_0".equals(tag)) {
            return new ActivityPersonDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREQUESTLIST: {
          if ("layout/activity_request_list_0".equals(tag)) {
            return new ActivityRequestListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_request_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTPAGE: {
          if ("layout/activity_start_page_0".equals(tag)) {
            return new ActivityStartPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTPAY: {
          if ("layout/activity_start_pay_0".equals(tag)) {
            return new ActivityStartPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FARAGMENTDIALOGUE: {
          if ("layout/faragment_dialo_gue_0".equals(tag)) {
            return new FaragmentDialoGueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for faragment_dialo_gue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLINDBOX: {
          if ("layout/fragment_blind_box_0".equals(tag)) {
            return new FragmentBlindBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blind_box is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINPWD: {
          if ("layout/fragment_login_pwd_0".equals(tag)) {
            return new FragmentLoginPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSLOGIN: {
          if ("layout/fragment_sms_login_0".equals(tag)) {
            return new FragmentSmsLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_login is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in the table; each of the twenty cases above either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is never read on an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for any known layout the method checks the tag and then
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_web_0" gives R.layout.activity_web, while "layout/activity_web_1"
    // is not a key and gives 0 through the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to "_all" to match BR._all; SparseArray.get returns null for
    // any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name keeps the library's class apart from this class, which has the same
    // simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The string tables are kept in nested holder classes, so each is built the first time its
   * method reads it and not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are root view tags and values are R.layout ids, the reverse of the tag checks in
   * getDataBinder; the capacity of 20 matches the twenty entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_add_friends_0", com.valrinix.xmd.R.layout.activity_add_friends);
      sKeys.put("layout/activity_agreement_0", com.valrinix.xmd.R.layout.activity_agreement);
      sKeys.put("layout/activity_cert_0", com.valrinix.xmd.R.layout.activity_cert);
      sKeys.put("layout/activity_login_0", com.valrinix.xmd.R.layout.activity_login);
      sKeys.put("layout/activity_login_new_0", com.valrinix.xmd.R.layout.activity_login_new);
      sKeys.put("layout/activity_mail_list_0", com.valrinix.xmd.R.layout.activity_mail_list);
      sKeys.put("layout/activity_main_0", com.valrinix.xmd.R.layout.activity_main);
      sKeys.put("layout/activity_person_data_0", com.valrinix.xmd.R.layout.activity_person_data);
      sKeys.put("layout/activity_register_0", com.valrinix.xmd.R.layout.activity_register);
      sKeys.put("layout/activity_request_list_0", com.valrinix.xmd.R.layout.activity_request_list);
      sKeys.put("layout/activity_search_0", com.valrinix.xmd.R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", com.valrinix.xmd.R.layout.activity_setting);
      sKeys.put("layout/activity_start_page_0", com.valrinix.xmd.R.layout.activity_start_page);
      sKeys.put("layout/activity_start_pay_0", com.valrinix.xmd.R.layout.activity_start_pay);
      sKeys.put("layout/activity_web_0", com.valrinix.xmd.R.layout.activity_web);
      sKeys.put("layout/faragment_dialo_gue_0", com.valrinix.xmd.R.layout.faragment_dialo_gue);
      sKeys.put("layout/fragment_blind_box_0", com.valrinix.xmd.R.layout.fragment_blind_box);
      sKeys.put("layout/fragment_login_pwd_0", com.valrinix.xmd.R.layout.fragment_login_pwd);
      sKeys.put("layout/fragment_mine_0", com.valrinix.xmd.R.layout.fragment_mine);
      sKeys.put("layout/fragment_sms_login_0", com.valrinix.xmd.R.layout.fragment_sms_login);
    }
  }
}
