/*
 * Three gender values; a Patient returns one from getGender().
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.enums;

public enum Gender {
    MALE,
    FEMALE,
    OTHER
}
