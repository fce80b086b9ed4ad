/*
 * Holds one action's id, type, issuer, time and patient, and can make a random id and type. The
 * random values come from one shared Random.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.pojos;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * Action Data Class: an action taken for a patient, printed on a sample label.
 */
public class Action {

    private static final String[] ACTION_TYPES = {
            "Blood Sample", "Urine Sample", "Swab", "X-Ray", "Medication"
    };
    private static final Random RANDOM = new Random();

    // Action Variables
    private String id;
    private String type;
    private String issuer;
    private Calendar date;
    private Patient patient;

    /**
     * A random nine-digit id.
     */
    public static String generateRandomId() {
        // nextInt(900000000) gives 0 to 899999999, so the sum runs from 100000000 to 999999999:
        // always nine digits and never a leading zero.
        return String.valueOf(100000000 + RANDOM.nextInt(900000000));
    }

    public static String generateRandomType() {
        // The index always falls within ACTION_TYPES, so each of the five types has the same
        // chance.
        return ACTION_TYPES[RANDOM.nextInt(ACTION_TYPES.length)];
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public String getDateFormatted() {
        // Throws if setDate was never called, since date starts null. For 1 December 2026 at 09:30
        // it gives "01/12/2026 | 09:30". A new formatter is built on every call, so no
        // SimpleDateFormat is shared between calls.
        return new SimpleDateFormat("dd/MM/yyyy | HH:mm", Locale.getDefault()).format(date.getTime());
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }
}
