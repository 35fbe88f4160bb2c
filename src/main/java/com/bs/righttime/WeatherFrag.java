/*
 * Two static doubles, both 0.0 until code assigns them, shared by the whole process.
 */
package com.bs.righttime;

/**
 * Holds the last known position, written when a sunrise alarm is computed.
 */
public class WeatherFrag {

    public static double latitude, longitude;
}
