/*
 * Holds one patient's details and converts them to and from two forms: a "~"-delimited seven-field
 * string, where createQrCodeFromPatient and getPatientFromQrCode mirror each other, and Gson JSON,
 * which uses the no-argument constructor and skips the transient formatter. generateRandomPatient
 * fills a patient from random enum values, name arrays in app resources and numbers drawn by
 * getRandomValueBetween. setHospitalNumber(int) stores hospital numbers with a "Z-HCD-" prefix,
 * and getHospitalNumberWithoutPrefix strips it. Dates are Calendar values built from millisecond
 * timestamps or field values, and the String overloads of setGender and setBloodType accept exact
 * enum names only.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.pojos;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.zebra.jamesswinton.healthcareworkflowdemo.R;
import com.zebra.jamesswinton.healthcareworkflowdemo.enums.BloodType;
import com.zebra.jamesswinton.healthcareworkflowdemo.enums.EnumHelper;
import com.zebra.jamesswinton.healthcareworkflowdemo.enums.Gender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Patient Data Class
 */

public class Patient {

    private static final String TAG = "PatientClass";

    // QR Code Constants
    private static final String PATIENT_QR_CODE_DELIMITER = "~";

    // Date Formatting (not serialized)
    private transient SimpleDateFormat mSimpleDateFormat;

    // Patient Variables
    private String firstName;
    private String lastName;
    private Gender gender;
    private Calendar dateOfBirth;
    private BloodType bloodType;
    /**
     * When set through setHospitalNumber(int) it carries the "Z-HCD-" prefix; the constructor and
     * Gson store whatever text they are given.
     */
    private String hospitalNumber;
    private Calendar admissionDateAndTime;

    // Random Gen Constants
    private static final int MINIMUM_RANDOM_YEAR = 1920;
    /**
     * Both year bounds are inclusive, as are the month and day bounds below, because
     * getRandomValueBetween can return min and max.
     */
    private static final int MAXIMUM_RANDOM_YEAR = 2020;

    // Zero-based, as Calendar takes them
    private static final int MINIMUM_RANDOM_MONTH = Calendar.JANUARY;
    private static final int MAXIMUM_RANDOM_MONTH = Calendar.DECEMBER;

    private static final int MINIMUM_RANDOM_DAY = 1;
    /**
     * Day 31 is drawn for every month; Calendar's default lenient mode rolls such a date forward,
     * so day 31 of a 30-day month becomes the 1st of the next month.
     */
    private static final int MAXIMUM_RANDOM_DAY = 31;

    private static final int MINIMUM_HEALTHCARE_NUMBER = 100000000;
    /**
     * Both bounds have nine digits and fit in an int, so every generated hospital number is
     * exactly nine digits long.
     */
    private static final int MAXIMUM_HEALTHCARE_NUMBER = 999999999;

    /**
     * Default Constructor for Gson
     */
    public Patient() {
    }

    /**
     * PatientObject Class Constructor
     */
    public Patient(Gender gender,
                   String firstName,
                   String lastName,
                   Calendar dateOfBirth,
                   BloodType bloodType,
                   String hospitalNumber,
                   Calendar admissionDateAndTime) {
        // Unlike setHospitalNumber(int), this constructor stores hospitalNumber as given, with no
        // prefix added.
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.bloodType = bloodType;
        this.hospitalNumber = hospitalNumber;
        this.admissionDateAndTime = admissionDateAndTime;
    }

    /**
     * Get PatientDetails from Barcode String
     **/
    public static Patient getPatientFromQrCode(String qrCode) {
        // Split String based on delimeter
        String[] parts = qrCode.split(PATIENT_QR_CODE_DELIMITER);

        // Check if barcode is in correct format
        if (parts.length == 7) {
            // A valid code has seven fields in this order, e.g. "F~L~0~MALE~0~123456789~A" splits
            // into seven parts; split drops trailing empty strings, so a code whose last field is
            // empty gives six parts and takes the null branch.
            Patient mPatient = new Patient();

            // Set Patient Details
            mPatient.setFirstName(parts[0]);
            mPatient.setLastName(parts[1]);
            // Long.parseLong throws NumberFormatException on a non-numeric field; nothing here
            // catches it, so it reaches the caller instead of producing null.
            mPatient.setDateOfBirth(Long.parseLong(parts[2]));
            // Text other than MALE, FEMALE or OTHER leaves gender null on this new object.
            mPatient.setGender(parts[3]);
            mPatient.setAdmissionDateAndTime(Long.parseLong(parts[4]));
            // createQrCodeFromPatient writes the number without its prefix, and setHospitalNumber
            // adds "Z-HCD-" back, so 123456789 round-trips to "Z-HCD-123456789".
            mPatient.setHospitalNumber(Integer.parseInt(parts[5]));
            mPatient.setBloodType(parts[6]);

            // Return POJO
            return mPatient;
        } else {
            // Log Error
            Log.e(TAG, "Invalid Barcode format");
            return null;
        }
    }

    /**
     * Get Barcode String from PatientDetails
     **/
    public static String createQrCodeFromPatient(Patient patient) {
        // Create String
        return patient.getFirstName() + PATIENT_QR_CODE_DELIMITER +
                patient.getLastName() + PATIENT_QR_CODE_DELIMITER +
                patient.getDateOfBirth().getTimeInMillis() + PATIENT_QR_CODE_DELIMITER +
                patient.getGender().name() + PATIENT_QR_CODE_DELIMITER +
                patient.getAdmissionDateAndTime().getTimeInMillis() + PATIENT_QR_CODE_DELIMITER +
                patient.getHospitalNumberWithoutPrefix() + PATIENT_QR_CODE_DELIMITER +
                patient.getBloodType().name();
    }

    /**
     * Generate Random PatientDetails
     **/
    public static Patient generateRandomPatient(Context mContext) {
        // Create Patient Object
        Patient mPatient = new Patient();

        // Get Patient Gender
        Gender mGender = EnumHelper.getRandomEnum(Gender.class);
        // Only MALE picks the male name list; FEMALE and OTHER both draw from the female list.
        boolean isMale = mGender.name().equals(Gender.MALE.name());

        // Generate Random Patient Information
        mPatient.setFirstName(generateRandomFirstName(mContext.getResources(), isMale));
        mPatient.setLastName(generateRandomLastName(mContext.getResources()));
        mPatient.setGender(mGender);
        mPatient.setDateOfBirth(generateRandomDateOfBirth());
        mPatient.setAdmissionDateAndTime(Calendar.getInstance());
        mPatient.setBloodType(EnumHelper.getRandomEnum(BloodType.class));
        mPatient.setHospitalNumber(generateRandomHospitalNumber());

        // Return Patient POJO
        return mPatient;
    }

    /**
     * Generate Random First Name for Male or Female
     **/
    public static String generateRandomFirstName(Resources mResources, boolean isMale) {
        // Get First Names Male Res
        String[] mPatientFirstNames;

        // Is Male?
        if (isMale) {
            mPatientFirstNames = mResources.getStringArray(R.array.first_names_male);
        } else {
            mPatientFirstNames = mResources.getStringArray(R.array.first_names_female);
        }

        // Return Random Choice
        return mPatientFirstNames[getRandomValueBetween(0, mPatientFirstNames.length - 1)];
    }

    /**
     * Generate Random Last Name
     **/
    public static String generateRandomLastName(Resources mResources) {
        // Get Last Names Res
        String[] mPatientLastNames = mResources.getStringArray(R.array.last_names);

        // Return Random Choice
        return mPatientLastNames[getRandomValueBetween(0, mPatientLastNames.length - 1)];
    }

    /**
     * Generate Random Hospital Number
     **/
    private static int generateRandomHospitalNumber() {
        return getRandomValueBetween(MINIMUM_HEALTHCARE_NUMBER, MAXIMUM_HEALTHCARE_NUMBER);
    }

    /**
     * Generate Random Date of Birth
     **/
    private static Calendar generateRandomDateOfBirth() {
        // Calendar.set with year, month and day keeps the current time of day, so only the date is
        // random.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(
                getRandomValueBetween(MINIMUM_RANDOM_YEAR, MAXIMUM_RANDOM_YEAR),
                getRandomValueBetween(MINIMUM_RANDOM_MONTH, MAXIMUM_RANDOM_MONTH),
                getRandomValueBetween(MINIMUM_RANDOM_DAY, MAXIMUM_RANDOM_DAY)
        );

        return mCalendar;
    }

    /**
     * Get Random Value Between X and Y
     **/
    private static int getRandomValueBetween(int min, int max) {
        // Rounding makes both ends reachable at half the weight of inner values: for min 0 and max
        // 2, Math.random() * 2 lies in [0, 2) and rounds to 0 below 0.5, to 2 from 1.5, else 1,
        // giving 25%, 50% and 25%. As Math.random() stays below 1, max = length - 1 is always a
        // valid index; an empty array gives max -1 and an index of 0 or -1, which throws.
        return min + (int) Math.round(Math.random() * (max - min));
    }

    /**
     * PatientObject Class Getters and Application-Utility Methods
     **/

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGender(String gender) {
        // Matches exact upper-case names only; any other text leaves gender unchanged, and a null
        // argument throws NullPointerException from the string switch.
        switch (gender) {
            case "MALE":
                this.gender = Gender.MALE;
                break;
            case "FEMALE":
                this.gender = Gender.FEMALE;
                break;
            case "OTHER":
                this.gender = Gender.OTHER;
                break;
        }
    }

    public Calendar getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Builds a new formatter on each call and needs dateOfBirth to be set; the three-letter year
     * field still prints the full year, e.g. 1985, after the two-digit day and month.
     */
    public String getDateOfBirthFormatted() {
        // Get Date Format
        mSimpleDateFormat = new SimpleDateFormat("dd/MM/yyy", Locale.getDefault());

        // Return Formatted Date
        return mSimpleDateFormat.format(dateOfBirth.getTime());
    }

    public long getAgeAsNumber() {
        Calendar mCurrent = Calendar.getInstance();
        // Subtracts calendar years only and ignores month and day, so someone born in December of
        // last year counts as 1 in January.
        return mCurrent.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
    }

    public void setDateOfBirth(long timeInMillis) {
        this.dateOfBirth = Calendar.getInstance();
        this.dateOfBirth.setTimeInMillis(timeInMillis);
    }

    public void setDateOfBirth(int year, int month, int day) {
        this.dateOfBirth = Calendar.getInstance();
        // month is zero-based as in Calendar, and hour, minute and second keep their current
        // values.
        this.dateOfBirth.set(year, month, day);
    }

    public void setDateOfBirth(Calendar dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Calendar getAdmissionDateAndTime() {
        return admissionDateAndTime;
    }

    /**
     * In the pattern, k prints the hour as 1 to 24, so midnight shows as 24; a adds the AM/PM
     * marker and z the time-zone name. admissionDateAndTime must be set.
     */
    public String getAdmissionDateAndTimeFormatted() {
        // Get Date Format
        mSimpleDateFormat = new SimpleDateFormat("dd/MM/yyy | k:mm a, z", Locale.getDefault());

        // Return Formatted Date
        return mSimpleDateFormat.format(admissionDateAndTime.getTime());
    }

    public void setAdmissionDateAndTime(long timeInMillis) {
        this.admissionDateAndTime = Calendar.getInstance();
        this.admissionDateAndTime.setTimeInMillis(timeInMillis);
    }

    public void setAdmissionDateAndTime(Calendar admissionDateAndTime) {
        this.admissionDateAndTime = admissionDateAndTime;
    }

    public void setAdmissionDateAndTime(int year, int month, int day, int hours, int minutes) {
        Calendar mCalendar = Calendar.getInstance();
        // Seconds and milliseconds keep their current values, since this set overload covers
        // fields only down to minutes.
        mCalendar.set(year, month, day, hours, minutes);
        this.admissionDateAndTime = mCalendar;
    }

    public String getHospitalNumber() {
        return hospitalNumber;
    }

    public String getHospitalNumberWithoutPrefix() {
        // Removes every occurrence of the prefix; a number without it comes back unchanged, and a
        // null hospitalNumber throws.
        return hospitalNumber.replace("Z-HCD-", "");
    }

    public void setHospitalNumber(int healthCareNumber) {
        // For example, 123456789 is stored as "Z-HCD-123456789".
        this.hospitalNumber = "Z-HCD-" + healthCareNumber;
    }

    public BloodType getBloodType() {
        return bloodType;
    }

    public void setBloodType(BloodType bloodType) {
        this.bloodType = bloodType;
    }

    public void setBloodType(String bloodType) {
        // Same rules as setGender(String): only the exact names A, B, O and AB match, and other
        // text leaves the field unchanged.
        switch (bloodType) {
            case "A":
                this.bloodType = BloodType.A;
                break;
            case "B":
                this.bloodType = BloodType.B;
                break;
            case "O":
                this.bloodType = BloodType.O;
                break;
            case "AB":
                this.bloodType = BloodType.AB;
                break;
        }
    }
}
