/*
 * Builds ready-to-send ZPL text for a patient wristband and for an action label. Each builder
 * takes a fixed template and swaps placeholder tokens for field values with chained String.replace
 * calls. Each template holds two ^XA…^XZ blocks: a printer setup block, then the label itself. The
 * wristband also embeds the whole patient, serialised by Gson, in a PDF417 (^B7) barcode.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo.printing;

import com.google.gson.Gson;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Action;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Patient;

@SuppressWarnings("unused")
public class ZPL {

    /**
     * Placeholder tokens are matched literally, and replace swaps every occurrence. A token must
     * not be a substring of another token or of the fixed ZPL text, or the wrong span would be
     * replaced.
     */
    private static final String PATIENT_JSON = "patient-json";
    private static final String PATIENT_NAME = "patient-name";
    private static final String PATIENT_GENDER = "patient-gender";
    private static final String PATIENT_BLOOD_TYPE = "patient-blood-type";
    private static final String PATIENT_HC_NUM = "patient-hc-num";
    private static final String PATIENT_DOB = "patient-dob";
    private static final String PATIENT_ADMISSION = "patient-admission";
    private static final String ACTION_TYPE = "action-type";
    private static final String ACTION_ID = "action-id";
    private static final String ACTION_ISSUER = "action-issuer";
    private static final String ACTION_DATE = "action-date";
    private static final String ACTION_JSON = "action-json";

    /**
     * Narrow 300-dot-wide, 3000-dot-long label with all text in rotated font E (^AEB) and one copy
     * (^PQ1). ^FH\ makes a backslash in field data start a hex escape.
     */
    public static final String WRISTBAND_LABEL = "CT~~CD,~CC^~CT~\n" +
            "! U1 setvar \"media.darkness_mode\" \"cartridge\"\n" +
            "^XA\n" +
            "~TA000\n" +
            "~JSN\n" +
            "^LT0\n" +
            "^MNW\n" +
            "^MTD\n" +
            "^PON\n" +
            "^PMN\n" +
            "^LH0,0\n" +
            "^JMA\n" +
            "^PR2,2\n" +
            "^JUS\n" +
            "^LRN\n" +
            "^CI27\n" +
            "^PA0,1,1,0\n" +
            "^XZ\n" +
            "^XA\n" +
            "^MMT\n" +
            "^PW300\n" +
            "^LL3000\n" +
            "^LS0\n" +
            "^BY3,4^FT210,2647^B7B,4,2,0,0,N\n" +
            "^FH\\^FD" + PATIENT_JSON + "^FS\n" +
            "^FT77,2018^AEB,35,20^FH\\^FD" + PATIENT_NAME + "^FS\n" +
            "^FT133,2018^AEB,35,20^FH\\^FD" + PATIENT_HC_NUM + "^FS\n" +
            "^FT245,2018^AEB,35,20^FH\\^FD" + PATIENT_DOB + "^FS\n" +
            "^FT189,2018^AEB,35,20^FH\\^FD" + PATIENT_ADMISSION + "^FS\n" +
            "^PQ1,0,1,Y\n" +
            "^XZ";

    /**
     * Throws NullPointerException if the patient is null. It also throws if any getter returns
     * null, because String.replace rejects a null replacement.
     */
    public static String createWristbandLabel(Patient patient) {
        // The JSON is swapped in first. The text fields then replace tokens across the whole
        // result, barcode data included.
        return WRISTBAND_LABEL
                .replace(PATIENT_JSON, new Gson().toJson(patient))
                .replace(PATIENT_NAME, patient.getLastName().toUpperCase() + " " + patient.getFirstName())
                .replace(PATIENT_HC_NUM, patient.getHospitalNumber())
                .replace(PATIENT_DOB, patient.getDateOfBirthFormatted())
                .replace(PATIENT_ADMISSION, patient.getAdmissionDateAndTimeFormatted())
                ;
    }

    /**
     * 529 by 469 dot label. Its Code 128 barcode (^BCN with the interpretation line on) encodes
     * the action type. The action type token appears twice, so both the barcode and the bottom
     * text line get the same value.
     */
    public static final String ACTION_LABEL = "CT~~CD,~CC^~CT~\n" +
            "^XA\n" +
            "~TA000\n" +
            "~JSN\n" +
            "^LT0\n" +
            "^MNW\n" +
            "^MTT\n" +
            "^PON\n" +
            "^PMN\n" +
            "^LH0,0\n" +
            "^JMA\n" +
            "^PR4,4\n" +
            "~SD15\n" +
            "^JUS\n" +
            "^LRN\n" +
            "^CI27\n" +
            "^PA0,1,1,0\n" +
            "^XZ\n" +
            "^XA\n" +
            "^MMT\n" +
            "^PW529\n" +
            "^LL469\n" +
            "^LS0\n" +
            "^BY2,3,40^FT51,244^BCN,,Y,N\n" +
            "^FH\\^FD>:" + ACTION_TYPE + "^FS\n" +
            "^FT51,39^AAN,27,15^FH\\^FD" + PATIENT_NAME + "(" + PATIENT_DOB + ")^FS\n" +
            "^FT51,74^AAN,27,15^FH\\^FD" + PATIENT_HC_NUM + "^FS\n" +
            "^FT51,108^AAN,27,15^FH\\^FDType " + PATIENT_BLOOD_TYPE + "^FS\n" +
            "^FT51,144^AAN,27,15^FH\\^FD" + ACTION_ISSUER + "^FS\n" +
            "^FT51,353^AAN,27,15^FH\\^FD" + ACTION_TYPE + " (" + ACTION_ID + ")^FS\n" +
            "^PQ1,0,1,Y\n" +
            "^XZ";

    /**
     * Every getter runs even when its token is not in the template. A patient admitted by hand has
     * no gender or blood type, and those print empty. Names print as "SMITH Jane".
     */
    public static String createActionLabel(Action action) {
        // ACTION_JSON, PATIENT_GENDER and ACTION_DATE do not occur in ACTION_LABEL, so those
        // replace calls leave the text unchanged. A null patient, or a null value from any getter
        // used in a replace, throws NullPointerException.
        return ACTION_LABEL.replace(ACTION_JSON, new Gson().toJson(action))
                .replace(PATIENT_NAME, action.getPatient().getLastName().toUpperCase() + " " + action.getPatient().getFirstName())
                .replace(PATIENT_GENDER, action.getPatient().getGender() == null ? "" : action.getPatient().getGender().name().substring(0,1))
                .replace(PATIENT_BLOOD_TYPE, action.getPatient().getBloodType() == null ? "" : action.getPatient().getBloodType().name())
                .replace(PATIENT_HC_NUM, action.getPatient().getHospitalNumber())
                .replace(PATIENT_DOB, action.getPatient().getDateOfBirthFormatted())
                .replace(ACTION_TYPE, action.getType())
                .replace(ACTION_ID, action.getId())
                .replace(ACTION_DATE, action.getDateFormatted())
                .replace(ACTION_ISSUER, action.getIssuer())
                ;
    }

}
