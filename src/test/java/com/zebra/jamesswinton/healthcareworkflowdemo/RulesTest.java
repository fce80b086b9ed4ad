/*
 * Checks the rules the screens depend on, without any UI: Patient's QR text round trip, the fields
 * of the ZPL wristband and action labels, and the DataWedge SET_CONFIG bundles. patient() is the
 * fixture that the other test classes also use.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zebra.jamesswinton.healthcareworkflowdemo.enums.BloodType;
import com.zebra.jamesswinton.healthcareworkflowdemo.enums.Gender;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Action;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Patient;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.ZPL;
import com.zebra.jamesswinton.healthcareworkflowdemo.scanning.DataWedgeUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules the screens rest on: QR text, label templates and the DataWedge profile. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static Patient patient() {
        Calendar dob = Calendar.getInstance();
        // set keeps the current time of day. Months count from zero, so MARCH with day 7 prints as
        // 07/03/1990.
        dob.set(1990, Calendar.MARCH, 7);
        return new Patient(Gender.FEMALE, "Jane", "Smith", dob, BloodType.AB, "Z-HCD-123456789",
                Calendar.getInstance());
    }

    @Test
    public void qrCodeRoundTripsAndRejectsWrongFieldCount() {
        Patient patient = patient();
        Patient read = Patient.getPatientFromQrCode(Patient.createQrCodeFromPatient(patient));

        assertEquals("Jane", read.getFirstName());
        assertEquals("Smith", read.getLastName());
        assertEquals(Gender.FEMALE, read.getGender());
        assertEquals(BloodType.AB, read.getBloodType());
        assertEquals("Z-HCD-123456789", read.getHospitalNumber());
        // Compared to the millisecond, so the QR text must carry the full time and not just the
        // date.
        assertEquals(patient.getDateOfBirth().getTimeInMillis(), read.getDateOfBirth().getTimeInMillis());
        assertEquals(patient.getAdmissionDateAndTime().getTimeInMillis(),
                read.getAdmissionDateAndTime().getTimeInMillis());
        // Six fields is the wrong count, and the result is null rather than an exception.
        assertNull(Patient.getPatientFromQrCode("Jane~Smith~0~FEMALE~0~123456789"));
    }

    @Test
    public void wristbandLabelCarriesNameNumberDobAndJson() {
        Patient patient = patient();
        String zpl = ZPL.createWristbandLabel(patient);

        // The last name is upper-cased and comes before the first name.
        assertTrue(zpl.contains("^FDSMITH Jane^FS"));
        assertTrue(zpl.contains("^FDZ-HCD-123456789^FS"));
        assertTrue(zpl.contains("^FD07/03/1990^FS"));
        // The entire Gson JSON of the patient is one field; CreateActionTest cuts it back out to
        // simulate a wristband scan.
        assertTrue(zpl.contains("^FD" + new Gson().toJson(patient) + "^FS"));
    }

    @Test
    public void actionLabelCarriesTypeIdIssuerAndBloodType() {
        Action action = new Action();
        action.setId("555000111");
        action.setType("Blood Sample");
        action.setIssuer("Dr. Amelia Jones");
        action.setDate(Calendar.getInstance());
        action.setPatient(patient());
        String zpl = ZPL.createActionLabel(action);

        // The type appears in two fields, once with this prefix and once in the "type (id)" line.
        assertTrue(zpl.contains("^FD>:Blood Sample^FS"));
        assertTrue(zpl.contains("^FDBlood Sample (555000111)^FS"));
        assertTrue(zpl.contains("^FDDr. Amelia Jones^FS"));
        assertTrue(zpl.contains("^FDType AB^FS"));
        // No space separates the name from the bracketed date of birth.
        assertTrue(zpl.contains("^FDSMITH Jane(07/03/1990)^FS"));
    }

    @Test
    public void setProfileConfigSendsBarcodeAndIntentPlugins() {
        DataWedgeUtilities.SetProfileConfig(RuntimeEnvironment.getApplication());

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, the one this call just sent.
        Intent intent = sent.get(sent.size() - 1);
        assertEquals(DataWedgeUtilities.ACTION_DATAWEDGE_FROM_6_2, intent.getAction());
        Bundle config = intent.getBundleExtra("com.symbol.datawedge.api.SET_CONFIG");
        assertEquals("HealthCareWorkflowDemo", config.getString("PROFILE_NAME"));
        assertEquals("CREATE_IF_NOT_EXIST", config.getString("CONFIG_MODE"));
        ArrayList<Bundle> plugins = config.getParcelableArrayList("PLUGIN_CONFIG");
        // The plugin order matters to these indexes: BARCODE comes first and INTENT second.
        assertEquals("BARCODE", plugins.get(0).getString("PLUGIN_NAME"));
        assertEquals("INTENT", plugins.get(1).getString("PLUGIN_NAME"));
        // Its action equals the one MainActivityTest.scan broadcasts, so the scans sent by tests
        // reach the app.
        assertEquals(DataWedgeUtilities.DATAWEDGE_SCAN_ACTION,
                plugins.get(1).getBundle("PARAM_LIST").getString("intent_action"));
    }

    @Test
    public void updateProfileOverwritesWithTheIntentPluginInStrings() {
        DataWedgeUtilities.updateProfile(RuntimeEnvironment.getApplication());

        Bundle config = MainActivityTest.lastSetConfig();
        // OVERWRITE replaces the profile, and here the INTENT plugin comes first.
        assertEquals("OVERWRITE", config.getString("CONFIG_MODE"));
        ArrayList<Bundle> plugins = config.getParcelableArrayList("PLUGIN_CONFIG");
        Bundle params = plugins.get(0).getBundle("PARAM_LIST");
        assertEquals("INTENT", plugins.get(0).getString("PLUGIN_NAME"));
        assertEquals(DataWedgeUtilities.DATAWEDGE_SCAN_ACTION, params.getString("intent_action"));
        // Parameters are compared as strings, the form in which the bundle carries them.
        assertEquals("2", params.getString("intent_delivery"));
    }
}
