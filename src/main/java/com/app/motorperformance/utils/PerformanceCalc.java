/*
 * Derives induction-motor performance figures from no-load and full-load readings, starting from a
 * resistance the constructor corrects to a reference temperature. Each method computes one
 * quantity, stores the raw double in a field and returns it rounded to two decimals. Later methods
 * read those fields instead of recomputing. Callers must therefore run NLCLcalc, FLIronloss and
 * FLCLcalc, then total_loss and RI, then syncspeed and slipt, then RotorOutput before
 * StrayLoadLoss, RotorOutput_HP and Efficieny. Out of order, a method reads the 0.0 starting
 * values.
 */
package com.app.motorperformance.utils;

import java.text.DecimalFormat;

public class PerformanceCalc implements PerformMethods {

    /**
     * Rounds to at most two decimal places, with DecimalFormat's default half-even rounding;
     * shared by every instance.
     */
    private static DecimalFormat df2 = new DecimalFormat("###.##");
    private static Double Loss_to_be_added = 0.5;

    /**
     * Reference temperature for the resistance correction.
     */
    int t2 = 50;
    Double ncalc = 0.0;
    Double fcalc = 0.0;
    Double fless = 0.0;
    Double totl = 0.0;
    Double ri = 0.0;
    Double ro = 0.0;
    Double ro_hp = 0.0;
    Double ns = 0.0;
    Double s = 0.0;
    Double efficiency = 0.0;
    Double pf = 0.0;
    Double sload = 0.0;

    String nvolt, fvolt, ncurnt, fcurnt, npower, fpower, nrpm, frpm, nfreq, ffreq, resistance, temp, pol;

    public PerformanceCalc(String[] params) {
        nvolt = params[0];
        fvolt = params[1];
        ncurnt = params[2];
        fcurnt = params[3];
        npower = params[4];
        fpower = params[5];
        nrpm = params[6];
        frpm = params[7];
        nfreq = params[8];
        ffreq = params[9];
        resistance = params[10];
        temp = params[11];
        pol = params[12];
        // Correct the resistance from the measured temperature to t2
        Double updated_resistance = ((t2 + 235) / (235 + Double.parseDouble(temp))) * Double.parseDouble(resistance);
        System.out.println("Updated Resistance:"+updated_resistance);
        resistance = String.valueOf(updated_resistance);

    }

    @Override
    public String NLCLcalc() {
        // Example: 2 A with 2.19 gives 3 × 4 × 2.19 ≈ 26.28 W.
        ncalc = 3.000 * Math.pow(Double.parseDouble(ncurnt), 2.000) * Double.parseDouble(resistance);
        System.out.println("NL calc Original Value:"+ncalc);
        return df2.format(ncalc);
    }

    @Override
    public String FLIronloss() {
        // No-load input power minus the no-load copper loss, so ncalc must already be set.
        fless = Double.parseDouble(npower) - ncalc;
        System.out.println("FL Less Original value:"+fless);
        return df2.format(fless);
    }

    @Override
    public String FLCLcalc() {
        fcalc = 3.000 * Math.pow(Double.parseDouble(fcurnt), 2.000) * Double.parseDouble(resistance);
        System.out.println("FL calc Original Value:"+fcalc);
        return df2.format(fcalc);
    }

    @Override
    public String total_loss() {
        // Adds the full-load copper loss to the iron loss; the no-load copper loss is not part of
        // it.
        totl = fcalc + fless;
        System.out.println("TOTAL Original Value:"+totl);
        return df2.format(totl);
    }

    @Override
    public String RI() {
        ri = Double.parseDouble(fpower) - totl;
        System.out.println("RI Original Value:"+ri);
        return df2.format(ri);
    }

    @Override
    public String syncspeed() {
        // Example: 50 Hz and 4 poles give 1500 RPM; zero poles yield infinity instead of an
        // exception, since double division does not throw.
        ns = (120 * Double.parseDouble(ffreq)) / Double.parseDouble(pol);
        System.out.println("syncspeed Original Value:"+ns);
        return df2.format(ns);
    }

    @Override
    public String slipt() {
        // Example: 1500 synchronous and 1440 measured give 0.04.
        s = ((ns-Double.parseDouble(frpm))/ns);
        System.out.println("slipt Original Value:"+s);
        return df2.format(s);
    }

    @Override
    public String RotorOutput() {
        // Example: ri 3600 with slip 0.04 gives 3456, and 3438.72 after the reduction below.
        ro = ri * (1-s);
        //Rotor Output minus 0.5% of Full Load Rotor Output;
        ro = ro * 0.995;
        System.out.println("RotorOutput Original Value:"+ro);
        return df2.format(ro);
    }

    @Override
    public String StrayLoadLoss() {
        //Stray Load loss is 0.5% of Rotor Output.
        sload = ro * 0.005;
        return df2.format(sload);
    }

    @Override
    public String RotorOutput_HP() {
        // 955.2 / 746 ≈ 1.28.
        ro_hp = ro/746;
        System.out.println("RotorOutput_HP Original Value:"+ro_hp);
        return df2.format(ro_hp);
    }

    @Override
    public String Efficieny() {
        // Example: 3438.72 out of 4000 input gives 85.97 %.
        efficiency = (ro/Double.parseDouble(fpower))*100;
        System.out.println("Efficiency Original Value:"+efficiency);
        return df2.format(efficiency);
    }

    @Override
    public String powerfactor() {
        // Reads only the inputs, so it can be called at any point. Example: 4000 W at 400 V and 7
        // A gives 4000 / 4849.7 ≈ 0.82.
        pf = Double.parseDouble(fpower)/(Math.sqrt(3)*Double.parseDouble(fvolt)*Double.parseDouble(fcurnt));
        System.out.println("Power factor Original Value:"+pf);
        return df2.format(pf);
    }
}
