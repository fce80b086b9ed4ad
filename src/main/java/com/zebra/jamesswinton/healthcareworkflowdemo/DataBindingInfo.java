/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

/**
 * Silences unused-symbol warnings for this class.
 */
@SuppressWarnings("unused")
public class DataBindingInfo {
}
