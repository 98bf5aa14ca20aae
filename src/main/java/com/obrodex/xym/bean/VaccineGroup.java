/*
 * Declares VaccineGroup, an empty class with no fields or methods.
 */
package com.obrodex.xym.bean;

public class VaccineGroup {
}
