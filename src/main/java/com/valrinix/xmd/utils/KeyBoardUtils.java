package com.valrinix.xmd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /**
     * Hides the soft keyboard of the activity behind the context; a context without an activity
     * has no window, so nothing happens.
     */
    public static void hideKeyboard(Context context) {
        Context c = context;
        // Unwraps wrappers such as ContextThemeWrapper until an Activity is reached; an
        // application context ends the loop without one.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) c;
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            // When nothing has focus, the decor view still supplies the window token.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
