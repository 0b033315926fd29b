/*
 * Runs the launch path under Robolectric and prints, rather than asserts, what each main tab
 * shows. The main activity is built from the intent the splash started after confirmation, so it
 * gets whatever extras the splash put there. For each tab, the output is the tab's label, then
 * every non-empty visible TextView under the fragment container in depth-first order.
 */
package com.cyvidor.xycworkfile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvidor.xycworkfile.AD.AppFirstActivity;
import com.cyvidor.xycworkfile.Activity.FileMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The README's start (start.sh): the launcher activity, the agreement accepted, then each tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppFirstActivity splash = Robolectric.buildActivity(AppFirstActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(R.id.id_checkbox)).setChecked(true);
        agreement.findViewById(R.id.tv_sure).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        FileMainActivity activity = Robolectric.buildActivity(FileMainActivity.class, main).setup().get();
        int[] tabs = {R.id.id_tab_home, R.id.id_tab_market, R.id.id_tab_setting};
        for (int tab : tabs) {
            activity.findViewById(tab).performClick();
            // Forty rounds of idling with 50 ms sleeps give about two seconds for work posted from
            // background threads to reach the main looper before printing.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + ((TextView) activity.findViewById(tab)).getText());
            print(activity.findViewById(R.id.id_container), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A hidden view prunes its whole subtree, so text inside GONE or INVISIBLE containers is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the parent's indent unchanged, so the printed list is flat, not
                // nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
