/*
 * Declares an empty model type with no fields or methods.
 */
package com.bs.righttime.model;

public class Weather {
}
