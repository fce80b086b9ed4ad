/*
 * Drives MainActivity's Create Action screen under Robolectric, with the Printers shadows acting
 * as the USB and Bluetooth printers. Scans arrive as DataWedge broadcasts, and each click is
 * followed by idling the main looper. Printing runs only when Printers.finishPrinting drains the
 * paused AsyncTask executor, so a test can assert both before and after a print. setUp clears the
 * printers before the activity is built and then opens Create Action. Tests read what reached a
 * printer as ZPL text and match its ^FD fields against what the dialog shows.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

import static com.zebra.jamesswinton.healthcareworkflowdemo.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zebra.jamesswinton.healthcareworkflowdemo.fragments.CreateActionDialogFragment;
import com.zebra.jamesswinton.healthcareworkflowdemo.pojos.Patient;
import com.zebra.jamesswinton.healthcareworkflowdemo.printing.ZPL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Create Action driven through MainActivity: scan, action dialog and the action label printed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Printers.UsbPrinterConnection.class, Printers.BluetoothPrinterSocket.class})
public class CreateActionTest {

    // Kept so tearDown can run the lifecycle down and so one test can recreate the activity.
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before the activity is built, so the paused executor and empty printer buffers are
        // in place before anything starts.
        Printers.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Every test begins on the Create Action screen.
        MainActivityTest.navigate(activity, R.id.create_action);
    }

    /** The screen keeps its patient in a static field until it is detached. */
    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order, so the fragment detaches before the next
        // test builds its own activity.
        controller.pause().stop().destroy();
    }

    // Idling lets work posted by the click, such as toasts, dialogs and view updates, finish
    // before the caller reads the screen.
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // getButton only gives a button once the dialog is shown, so the dialog must already be open.
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A random patient, then the FAB: the action dialog. */
    private AlertDialog openActionDialog() {
        click(R.id.generate_random_info);
        click(R.id.fab);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // The cast to TextView also covers the dialog's EditText fields.
    private static String field(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // First name, gender and blood type must match exactly; the other fields are only checked for
    // shape, such as nine digits for the hospital number.
    private void assertPatientShown(String firstName, String gender, String bloodType) {
        assertEquals(firstName, text(activity, R.id.patient_first_name));
        assertTrue(text(activity, R.id.patient_last_name).length() > 0);
        assertTrue(text(activity, R.id.patient_dob).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(text(activity, R.id.patient_admission_time).length() > 0);
        assertTrue(text(activity, R.id.patient_hospital_number).matches("\\d{9}"));
        assertEquals(gender, text(activity, R.id.gender_spinner));
        assertEquals(bloodType, text(activity, R.id.blood_type_spinner));
    }

    @Test
    public void scannedWristbandFillsThePatientAndEmptyScanIsRefused() {
        String label = ZPL.createWristbandLabel(RulesTest.patient());
        // Cuts the JSON out of the wristband label: +3 skips "^FD" so the text starts at "{", and
        // +1 keeps the "}" before "^FS". For "...^FD{..}^FS" this gives "{..}".
        String json = label.substring(label.indexOf("^FD{") + 3, label.indexOf("}^FS") + 1);

        MainActivityTest.scan(activity, json);
        assertPatientShown("Jane", "FEMALE", "AB");
        // The patient's number is "Z-HCD-123456789", but the screen shows only "123456789".
        assertEquals("123456789", text(activity, R.id.patient_hospital_number));

        // A patient admitted by hand has no gender or blood type
        MainActivityTest.scan(activity, new Gson().toJson(new Patient(null, "John", "Doe",
                Calendar.getInstance(), null, "Z-HCD-987654321", Calendar.getInstance())));
        // Null gender and blood type show as empty spinner text, not as an error.
        assertPatientShown("John", "", "");

        // This scan path refuses both an empty scan and the QR text form of a valid patient.
        for (String invalid : new String[]{"", Patient.createQrCodeFromPatient(RulesTest.patient())}) {
            // Cleared on each pass, so a toast left over from an earlier scan cannot satisfy the
            // assertion.
            ShadowToast.reset();
            MainActivityTest.scan(activity, invalid);
            assertEquals("Invalid Patient Details", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void randomPatientFillsTheSameFields() {
        click(R.id.generate_random_info);

        // Passing the screen's own values checks only the shape of the remaining fields.
        assertPatientShown(text(activity, R.id.patient_first_name), text(activity, R.id.gender_spinner),
                text(activity, R.id.blood_type_spinner));
        assertTrue(text(activity, R.id.gender_spinner).matches("MALE|FEMALE|OTHER"));
        assertTrue(text(activity, R.id.blood_type_spinner).matches("A|B|O|AB"));
    }

    @Test
    public void fabAsksForAPatientThenOpensTheActionDialog() throws Exception {
        click(R.id.fab);
        assertEquals("Please scan a patient wristband", ShadowToast.getTextOfLatestToast());

        AlertDialog dialog = openActionDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Create Action Label", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertTrue(field(dialog, R.id.action_id).matches("\\d{9}"));
        // The dialog shows minutes only, so the parsed time can lag by up to 59 s. The 120 s
        // window also covers the test's own run time.
        long shown = new SimpleDateFormat("dd/MM/yyyy | HH:mm").parse(field(dialog, R.id.action_time)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - shown) < 120_000);
    }

    @Test
    public void actionDialogRandomFillsAndValidatesAndCancels() {
        // The printer has permission, so any refusal below comes from the empty fields and not
        // from the printer.
        Printers.attachUsbPrinter(true);
        AlertDialog dialog = openActionDialog();

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(((EditText) dialog.findViewById(R.id.action_issuer)).getError());
        assertNotNull(((EditText) dialog.findViewById(R.id.action_type)).getError());
        assertTrue(dialog.isShowing());
        // Runs anything that was queued. Since nothing reaches USB, the empty fields stopped the
        // print before it started.
        Printers.finishPrinting();
        assertEquals(0, Printers.usbReceived.size());

        dialog.findViewById(R.id.generate_random_info).performClick();
        assertTrue(field(dialog, R.id.action_issuer).matches("Dr\\. \\w+ \\w+"));
        assertFalse(field(dialog, R.id.action_type).isEmpty());

        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void printsActionLabelOverUsbAndItsOkClosesBothDialogs() {
        Printers.attachUsbPrinter(true);
        AlertDialog dialog = openActionDialog();
        dialog.findViewById(R.id.generate_random_info).performClick();

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Runs the queued print, then idles so the result dialog shows.
        Printers.finishPrinting();

        String printed = Printers.usbReceived.toString();
        // The action line is "<type> (<id>)", taken from what the dialog displays.
        assertTrue(printed, printed.contains("^FD" + field(dialog, R.id.action_type) + " (" + field(dialog, R.id.action_id) + ")^FS"));
        assertTrue(printed.contains("^FD" + field(dialog, R.id.action_issuer) + "^FS"));
        assertTrue(printed.contains("^FDType " + text(activity, R.id.blood_type_spinner) + "^FS"));
        assertEquals("Print Complete!", Printers.dialogTitle());

        // The OK button of the "Print Complete!" dialog must also dismiss the action dialog.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // dialogTitle gives null once the latest dialog is no longer showing.
        assertEquals(null, Printers.dialogTitle());
    }

    @Test
    public void recreatedActionDialogPrintsThePatientItWasOpenedFor() {
        Printers.attachUsbPrinter(true);
        MainActivityTest.scan(activity, new Gson().toJson(RulesTest.patient()));
        click(R.id.fab);
        Patient other = RulesTest.patient();
        other.setFirstName("John");
        // A second instance for John is built but never shown; the recreated dialog must still
        // print Jane, the patient it was opened for.
        CreateActionDialogFragment.newInstance(other);

        // The fragment manager restores the dialog into the new activity, so the latest dialog is
        // the restored one.
        controller.recreate();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.generate_random_info).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Printers.finishPrinting();

        // The label shows the upper-cased last name and the DOB set in RulesTest.patient: 7 March
        // 1990.
        assertTrue(Printers.usbReceived.toString(), Printers.usbReceived.toString().contains("^FDSMITH Jane(07/03/1990)^FS"));
    }

    @Test
    public void labelPrintsWhenTheActionDialogIsCancelledBeforeUsbPermissionIsGranted() {
        // Without permission, the print must wait for the permission broadcast.
        UsbDevice printer = Printers.attachUsbPrinter(false);
        AlertDialog dialog = openActionDialog();
        dialog.findViewById(R.id.generate_random_info).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Printers.finishPrinting();
        // Cancels after the print was queued but before permission arrived.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        // The label still prints after the dialog is gone, and its views still hold the values to
        // compare.
        Printers.grantUsbPermission(activity, printer);
        assertTrue(Printers.usbReceived.toString().contains("^FD" + field(dialog, R.id.action_issuer) + "^FS"));
    }

    @Test
    public void printErrorOverBluetoothLeavesTheActionDialogOpen() {
        // These preferences send the action label over Bluetooth to that address instead of USB.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("print_sample_over_bt", true)
                .putString("sample_printer_mac_address", "AC:3F:A4:00:11:22").apply();
        AlertDialog dialog = openActionDialog();
        dialog.findViewById(R.id.generate_random_info).performClick();

        // Every socket connect throws this until it is cleared.
        Printers.bluetoothConnectError = new IOException("read failed, socket might closed");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Printers.finishPrinting();
        assertEquals("Print Failed!", Printers.dialogTitle());
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Dismissing the failure dialog leaves the action dialog open, so the same fields can be
        // retried.
        assertTrue(dialog.isShowing());

        Printers.bluetoothConnectError = null;
        // The retry uses the same field values, which now reach the Bluetooth buffer.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Printers.finishPrinting();
        assertTrue(Printers.bluetoothReceived.toString().contains("^FD" + field(dialog, R.id.action_issuer) + "^FS"));
        assertEquals("Print Complete!", Printers.dialogTitle());
    }
}
