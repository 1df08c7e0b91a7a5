/*
 * Collects readings at no load (the l fields) and full load (the h fields), plus winding
 * resistance, temperature and pole count. A spinner picks the connection type, which only sets a
 * static factor that scales the measured resistance to a per-phase value. When the calculate view
 * is released, intialize_values copies every field into params in the order PerformanceCalc reads
 * it. Only a fully numeric array is sent to ResultActivity; otherwise a toast is shown. The menu's
 * settings item opens the About page.
 */
package com.app.motorperformance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.motorperformance.R;
import com.app.motorperformance.fragment.AboutFragment;
import com.app.motorperformance.utils.PerformanceCalc;

public class TestValue extends ActionBarActivity {

    /**
     * Index order is the contract with PerformanceCalc: 0 to 9 are l/h pairs of voltage, current,
     * power, speed and frequency, then 10 phase resistance, 11 temperature, 12 poles.
     */
    String[] params = new String[13];
    /**
     * One factor per spinner position, so motor_type_array may hold at most three items. Example:
     * position 1 gives 1.5, turning a measured 4 into 6.0.
     */
    double mvalue[] = {0.5, 1.5, 1.0};
    TextView calc;
    EditText lv, hv, li, hi, lp, hp, lrpm, hrpm, lf, hf, resist, temp, poles;
    String nvolt, fvolt, ncurnt, fcurnt, npower, fpower, nrpm, frpm, nfreq, ffreq, tmp, res, pole; // tmp is Temperature and pole is Poles;
    PerformanceCalc obj;
    /**
     * Static, so the last choice carries over to later TestValue instances; until a selection is
     * reported it stays 0.0, and the phase resistance would then be 0.0.
     */
    static double connection_type_value;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_value);
        lv = (EditText) findViewById(R.id.lv);
        hv = (EditText) findViewById(R.id.hv);
        li = (EditText) findViewById(R.id.li);
        hi = (EditText) findViewById(R.id.hi);
        lp = (EditText) findViewById(R.id.lp);
        hp = (EditText) findViewById(R.id.hp);
        lrpm = (EditText) findViewById(R.id.lrpm);
        hrpm = (EditText) findViewById(R.id.hrpm);
        lf = (EditText) findViewById(R.id.lfreq);
        hf = (EditText) findViewById(R.id.hfreq);
        resist = (EditText) findViewById(R.id.resistanceval);
        temp = (EditText) findViewById(R.id.tempval);
        poles = (EditText) findViewById(R.id.polesval);
        calc = (TextView) findViewById(R.id.calc_button);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.motor_type_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
       spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String item = parentView.getItemAtPosition(position).toString();
                System.out.println("Item :" + item);
                System.out.println("Position :" + position);
                // The position indexes mvalue directly, so the spinner items must be listed in the
                // same order as the factors.
                connection_type_value = mvalue[position];
                System.out.println("Connection Type Value :" + connection_type_value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        //Used to calculate
        calc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event is consumed, so only a release reaches the code below and the view's
                // own touch handling never runs.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                if (intialize_values()) {
                    Intent intent = new Intent(TestValue.this, ResultActivity.class);
                    // The key must match the one ResultActivity reads with getStringArray.
                    intent.putExtra("params", params);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid data! Ensure all entries are filled! Unable to process", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    /**
     * Fills params and returns true only when every entry is non-empty and parses as a number.
     */
    private boolean intialize_values() {
        boolean flag = false;
        try {
            // Fields are copied one by one, so after a failure params mixes new entries with those
            // of an earlier attempt; only the returned flag says whether it is usable.
            params[0] = nvolt = lv.getText().toString();
            params[1] = fvolt = hv.getText().toString();
            params[2] = ncurnt = li.getText().toString();
            params[3] = fcurnt = hi.getText().toString();
            params[4] = npower = lp.getText().toString();
            params[5] = fpower = hp.getText().toString();
            params[6] = nrpm = lrpm.getText().toString();
            params[7] = frpm = hrpm.getText().toString();
            params[8] = nfreq = lf.getText().toString();
            params[9] = ffreq = hf.getText().toString();
            // Convert value to Phase resistance
            res = resist.getText().toString();
            // Parsed before the check loop, so an empty or non-numeric resistance throws here and
            // false is returned; the stored text is never empty. Example: 4 with factor 0.5
            // becomes "2.0".
            params[10] = String.valueOf(Double.parseDouble(res) * connection_type_value);
            System.out.println("Phase Resistance:" + params[10]);
            params[11] = tmp = temp.getText().toString();
            params[12] = pole = poles.getText().toString();
            // The loop stops at the first empty entry, so length ends at zero exactly when some
            // entry is empty. An entry that doesn't parse, such as ".", throws and is caught
            // below.
            int length = 0;
            for (String S : params) {
                length = S.length();
                if (length == 0) {
                    break;
                }
                Double.parseDouble(S);
            }
            if (length != 0) {
                flag = true;
            }
        } catch (Exception e) {
            // Any failure, including a parse error inside the loop, leaves flag false.
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test_value, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Do the About Us
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // Not added to the back stack, so back leaves the activity instead of hiding the About
            // page.
            fragmentTransaction.replace(R.id.containerView,new AboutFragment()).commit();
            return true;
        }

        // Other items, home included, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
