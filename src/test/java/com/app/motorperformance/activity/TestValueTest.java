/*
 * Drives the TestValue input form under Robolectric: it fills the thirteen fields from a sample
 * motor, touches Calculate and reads the intent the form starts, checking the params array it
 * carries, how the connection type scales the resistance, the toast on bad input, the launcher
 * entry and the About page. FIELDS and MOTOR are shared with ResultActivityTest, which also
 * borrows assertAboutShown, so their order and values must stay in step with what ResultActivity
 * is tested against.
 */
package com.app.motorperformance.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.motorperformance.R;
import com.app.motorperformance.fragment.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestValueTest {

    /** The form's fields, in the order of TestValue.params. */
    static final int[] FIELDS = {R.id.lv, R.id.hv, R.id.li, R.id.hi, R.id.lp, R.id.hp, R.id.lrpm,
            R.id.hrpm, R.id.lfreq, R.id.hfreq, R.id.resistanceval, R.id.tempval, R.id.polesval};
    /** One motor's no-load and full-load test, its resistance measured between two terminals. */
    static final String[] MOTOR = {"400", "400", "2", "3", "300", "1200", "1495", "1440", "50", "50",
            "3.4", "20", "4"};

    /**
     * Each call builds a fresh TestValue taken through create, start, resume and visible.
     */
    private TestValue open() {
        return Robolectric.buildActivity(TestValue.class).setup().get();
    }

    /**
     * Writes values[i] into FIELDS[i], so values needs at least thirteen entries; every field is
     * overwritten, so nothing from an earlier fill survives.
     */
    private void fill(Activity activity, String[] values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    private Intent touchCalculate(TestValue activity) {
        View calc = activity.findViewById(R.id.calc_button);
        // Sends a down then an up touch at 0,0 instead of calling performClick, so the press
        // passes through the view's touch handling the way a finger would.
        calc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        calc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Pops the next started intent, or null when Calculate started nothing; since it is
        // removed, a later call never sees it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Chooses the About item of the activity's own menu and checks its page is on screen. */
    static void assertAboutShown(FragmentActivity activity) {
        // The menu is built by the activity's own onCreateOptionsMenu, so the item and its title
        // come from its resources.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem about = menu.findItem(R.id.action_settings);
        assertEquals("About", about.getTitle().toString());
        activity.onOptionsItemSelected(about);
        // Runs the posted fragment transaction before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
        assertTrue(shown instanceof AboutFragment);
        assertTrue(shown.getView().isShown());
    }

    @Test
    public void launcherOpensTheForm() throws Exception {
        // Resolves whichever activity the manifest marks as launcher; if that is not TestValue,
        // the cast below throws and the test fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.motorperformance");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        TestValue activity = (TestValue) Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity.getSupportActionBar().isShowing());
        // The printouts only list what is on screen; the asserts carry the test.
        System.out.println("On screen: " + activity.getTitle());
        for (int id : FIELDS) {
            EditText field = (EditText) activity.findViewById(id);
            assertTrue(field.isShown());
            System.out.println("  [ " + field.getHint() + " ]");
        }
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertTrue(spinner.isShown());
        System.out.println("  Connection: " + spinner.getSelectedItem());
        TextView calc = (TextView) activity.findViewById(R.id.calc_button);
        assertTrue(calc.isShown());
        System.out.println("  < " + calc.getText() + " >");
    }

    @Test
    public void connectionTypeScalesTheResistance() {
        TestValue activity = open();
        String[] values = MOTOR.clone();
        values[10] = "4";
        fill(activity, values);
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        String[][] expected = {{"Star", "2.0"}, {"Delta", "6.0"}, {"Phase", "4.0"}};
        // Each pass picks a connection, idles the looper so the spinner's selection callback runs,
        // then calculates: 4 ohm becomes 4 / 2 = 2.0 for Star, 4 × 1.5 = 6.0 for Delta and stays
        // 4.0 for Phase.
        for (int position = 2; position >= 0; position--) {
            spinner.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[position][0], spinner.getSelectedItem().toString());
            assertEquals(expected[position][1], touchCalculate(activity).getStringArrayExtra("params")[10]);
        }
    }

    @Test
    public void calculateOpensTheResultWithTheParams() {
        TestValue activity = open();
        fill(activity, MOTOR);

        Intent started = touchCalculate(activity);

        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        String[] expected = MOTOR.clone();
        // Only the resistance changes on the way out, 3.4 halved as for Star; every other entry is
        // passed exactly as typed.
        expected[10] = "1.7";
        assertArrayEquals(expected, started.getStringArrayExtra("params"));
    }

    @Test
    public void invalidInputShowsTheToastAndOpensNothing() {
        TestValue activity = open();
        String[] emptyField = MOTOR.clone();
        // Index 5 maps to R.id.hp, left empty here.
        emptyField[5] = "";
        String[] badResistance = MOTOR.clone();
        badResistance[10] = ".";
        String[] badCurrent = MOTOR.clone();
        badCurrent[2] = ".";
        String[][] cases = {emptyField, badResistance, badCurrent};
        // One activity serves all three cases, so the toast count grows across them; reaching i +
        // 1 shows each bad entry raised exactly one toast and started nothing.
        for (int i = 0; i < cases.length; i++) {
            fill(activity, cases[i]);
            assertNull(touchCalculate(activity));
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Invalid data! Ensure all entries are filled! Unable to process",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutShowsTheAboutPage() {
        assertAboutShown(open());
    }
}
