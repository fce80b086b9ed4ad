/*
 * Four blood groups; a Patient returns one from getBloodType().
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.enums;

public enum BloodType {
    A,
    B,
    O,
    AB
}
