/*
 * Holds one day's forecast, with a timestamp, weather and six temperature values, and renders the
 * timestamp as a day/month/year string.
 */
package com.bs.righttime.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayForecast {

    private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Read as milliseconds since the epoch by getStringDate.
     */
    public long timestamp;
    public Weather weather = new Weather();
    public ForecastTemp forecastTemp = new ForecastTemp();

    /**
     * Formats in the JVM's default time zone, so the printed day depends on it.
     */
    public String getStringDate() {
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * Non-static inner class, so each instance needs an enclosing DayForecast.
     */
    public class ForecastTemp {
        public float morning;
        public float day;
        public float eve;
        public float night;
        public float min;
        public float max;
    }
}
