/*
 * Shows the results of a motor test: the thirteen strings that TestValue sends under the "params"
 * extra go to PerformanceCalc. Its results are joined into a loss summary and two headline texts.
 * Each PerformanceCalc result is stored on the object and read by later calls. Java evaluates
 * string concatenation left to right, so the order written here gives every step its inputs. All
 * calculations run on the UI thread inside onCreate, while a timed progress dialog is shown. The
 * menu either closes the screen or swaps in the About page.
 */
package com.app.motorperformance.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.app.motorperformance.R;
import com.app.motorperformance.fragment.AboutFragment;
import com.app.motorperformance.utils.PerformanceCalc;

public class ResultActivity extends ActionBarActivity {

    /**
     * Kept so onDestroy can close the same dialog the worker thread also dismisses.
     */
    ProgressDialog PDialog;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    TextView sumry, hp, efficiency;
    String Summary;
    String[] params;
    PerformanceCalc obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        final View v = getWindow().getDecorView().getRootView();
        hp = (TextView) findViewById(R.id.textView);
        efficiency = (TextView) findViewById(R.id.textView1);
        sumry = (TextView) findViewById(R.id.textView2);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundleObject = getIntent().getExtras();
        // Same key TestValue uses with putExtra; indexes 0 to 9 hold the paired test readings, 10
        // phase resistance, 11 temperature, 12 poles.
        params = bundleObject.getStringArray("params");
        launchRingDialog(v);
        // The constructor parses temperature and resistance at once, so a non-numeric entry there
        // would throw here; TestValue sends only arrays whose every entry parses.
        obj = new PerformanceCalc(params);
        // NLCLcalc must run before FLIronloss, which reads ncalc, and both copper-loss calls must
        // come before total_loss, which must come before RI.
        Summary = " Summary\n" +
                "------------------\n" +
                "No Load Copper Loss\t:\t" + obj.NLCLcalc() + " W\n" +
                "Full Load Copper Loss\t:\t" + obj.FLCLcalc() + " W\n" +
                "Full Load Iron Loss\t:\t" + obj.FLIronloss() + " W\n" +
                "Total\t:\t" + obj.total_loss() + " W\n" +
                "Rotor Input\t:\t" + obj.RI() + " W";

        // syncspeed must precede slipt, RI and slipt must precede RotorOutput, and StrayLoadLoss
        // reads the ro that RotorOutput leaves.
        Summary = Summary + "\nSynchronous Speed\t:\t" + obj.syncspeed() + " RPM\n" +
                "Slip\t:\t" + obj.slipt() + "\n" +
                "Rotor Output\t:\t" + obj.RotorOutput() + " W\n" +
                "Stray Load Loss\t:\t" + obj.StrayLoadLoss() + " W\n" +
                "PowerFactor\t:\t" + obj.powerfactor();

        sumry.setText(Summary);
        // RotorOutput is called again; it recomputes from the stored ri and s, so the value is
        // unchanged, and RotorOutput_HP and Efficieny read its ro.
        hp.setText("HP Output: " + obj.RotorOutput_HP() + "\n" + "In Watts: " + obj.RotorOutput() + " W");
        efficiency.setText("Efficiency: " + obj.Efficieny() + " %");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    // Shows a progress dialog that dismisses itself after two seconds, or in onDestroy if the
    // screen goes first.
    public void launchRingDialog(View view) {
        // The fourth argument makes it indeterminate, a spinner with no percentage; being
        // cancelable, back can also close it early.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "Please wait ...", "Calculating Performance ...", true);
        PDialog = ringProgressDialog;
        ringProgressDialog.setCancelable(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fixed delay with no link to the calculation, which runs on the UI thread
                    // in onCreate.
                    Thread.sleep(2000);
                } catch (Exception e) {
                }
                ringProgressDialog.dismiss();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Closed before the window goes, so it isn't leaked; the worker's later dismiss then does
        // nothing.
        PDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean flag = true;

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_settings) {
            // Do the About Us
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // The transaction is not added to the back stack, so back leaves the activity rather
            // than removing the About page.
            fragmentTransaction.replace(R.id.containerView,new AboutFragment()).commit();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
}
