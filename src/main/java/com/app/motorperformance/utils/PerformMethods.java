/*
 * Declares the twelve motor-performance results, each as formatted text; PerformanceCalc
 * implements them.
 */
package com.app.motorperformance.utils;

public interface PerformMethods {
    public String NLCLcalc();
    public String FLIronloss();
    public String FLCLcalc();
    public String total_loss();
    public String RI();
    public String syncspeed();
    public String slipt();
    public String RotorOutput();
    public String StrayLoadLoss();
    public String RotorOutput_HP();
    public String Efficieny();
    public String powerfactor();
}
