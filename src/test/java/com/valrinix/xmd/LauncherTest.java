/*
 * Launches the start page with the launcher intent. The test checks that the app's own App class
 * is the application object, and that a first start goes on to the agreement screen with its agree
 * control.
 */
package com.valrinix.xmd;

import android.content.Intent;

import com.valrinix.xmd.view.acitvity.AgreementActivity;
import com.valrinix.xmd.view.acitvity.StartPageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LauncherTest extends AppTest {

    @Test
    public void firstStartShowsTheAgreement() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        start(StartPageActivity.class, launch);
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        AgreementActivity agreement = start(AgreementActivity.class, waitForStarted(AgreementActivity.class));
        assertNotNull(agreement.findViewById(R.id.ag_agree));
    }
}
