/*
 * Declares an empty public class in this package, with no fields or methods.
 */
package com.melvevik.reference.androidclass;

public class AdvanceSearchActivity {

}
