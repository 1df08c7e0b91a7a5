/*
 * Drives ResultActivity under Robolectric with the parameters TestValue would send for the sample
 * motor, and checks what it shows: the output and efficiency lines, the loss summary, a progress
 * dialog that closes on its own or when the screen is recreated, the About menu item and the Up
 * button. Each test builds its own activity through open, which always returns it created,
 * started, resumed and visible.
 */
package com.app.motorperformance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.app.motorperformance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** TestValueTest.MOTOR as TestValue sends it, its 3.4 ohm measured on a star motor. */
    private ActivityController<ResultActivity> open() {
        // Cloned so the shared MOTOR array stays intact for every other test that reads it.
        String[] params = TestValueTest.MOTOR.clone();
        // Index 10 is the resistance field; the 3.4 ohm of the star motor arrives halved to 1.7,
        // as TestValue sends it.
        params[10] = "1.7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("params", params);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup();
    }

    private String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePerformanceAndClosesTheDialog() throws Exception {
        ResultActivity activity = open().get();
        // The dialog is already showing once setup returns, so it is the latest dialog before
        // anything else is opened.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // 1.7 ohm at 20 °C is 1.7 × 285 / 255 = 1.9 ohm at 50 °C. Copper losses 3 × 2² × 1.9 and
        // 3 × 3² × 1.9, iron loss 300 − 22.8, rotor input 1200 − 328.5, slip (1500 − 1440) / 1500,
        // rotor output 871.5 × 0.96 × 0.995 = 832.4568 W = 1.116 HP, efficiency 832.4568 / 1200,
        // power factor 1200 / (√3 × 400 × 3).
        assertEquals("HP Output: 1.12\nIn Watts: 832.46 W", text(activity, R.id.textView));
        // 832.4568 / 1200 = 0.69371, shown as 69.37; in the summary below, slip is 60 / 1500 =
        // 0.04 and stray load loss is 832.4568 × 0.005 = 4.162, shown as 4.16 W.
        assertEquals("Efficiency: 69.37 %", text(activity, R.id.textView1));
        assertEquals(" Summary\n" +
                "------------------\n" +
                "No Load Copper Loss\t:\t22.8 W\n" +
                "Full Load Copper Loss\t:\t51.3 W\n" +
                "Full Load Iron Loss\t:\t277.2 W\n" +
                "Total\t:\t328.5 W\n" +
                "Rotor Input\t:\t871.5 W\n" +
                "Synchronous Speed\t:\t1500 RPM\n" +
                "Slip\t:\t0.04\n" +
                "Rotor Output\t:\t832.46 W\n" +
                "Stray Load Loss\t:\t4.16 W\n" +
                "PowerFactor\t:\t0.58", text(activity, R.id.textView2));

        // Waits up to 50 × 100 ms of real time, idling the main looper after each sleep so a
        // dismissal posted back to the main thread gets run; the loop stops as soon as the dialog
        // closes.
        for (int i = 0; i < 50 && dialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());

        // Rotated before the two seconds are up, the screen closes its dialog as it goes.
        ActivityController<ResultActivity> rotated = open();
        // Taken before recreate, which builds a new activity that may show a dialog of its own.
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        rotated.recreate();
        assertFalse(first.isShowing());
    }

    @Test
    public void aboutShowsTheAboutPage() {
        TestValueTest.assertAboutShown(open().get());
    }

    @Test
    public void upClosesTheResult() {
        ResultActivity activity = open().get();
        // Up must be enabled among the action bar's display options, tested as a bit mask.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // android.R.id.home is the id the framework gives the Up button.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        assertTrue(activity.isFinishing());
    }
}
