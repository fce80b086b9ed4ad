/*
 * Drives the Admit Patient screen inside a started MainActivity and checks the random fill, the
 * date and time pickers, form validation and printing of the wristband label. Robolectric leaves
 * posted work queued on the main looper, so every click and dialog press is followed by idling
 * that looper before results are read. The Printers helpers reset shared printer state before each
 * test and provide the USB and Bluetooth printers through the listed shadows. Printed output is
 * checked as ZPL field text, each value between ^FD and ^FS.
 */
package com.zebra.jamesswinton.healthcareworkflowdemo;

import static com.zebra.jamesswinton.healthcareworkflowdemo.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/** Admit Patient driven through MainActivity, with Robolectric's USB and Bluetooth as the printers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Printers.UsbPrinterConnection.class, Printers.BluetoothPrinterSocket.class,
        Printers.PrinterBluetoothAdapter.class})
public class AdmitPatientTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Printers keeps static fields such as usbReceived and bluetoothConnectError, so they are
        // reset before each new activity starts; otherwise one test's output or errors would leak
        // into the next.
        Printers.reset();
        activity = MainActivityTest.start();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, such as fragment commits and dialogs, before the
        // test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressOk(android.app.AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // For a picker, the positive button is OK. Its listener's changes reach the form only once
        // the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fillRandomlyAndPrint() {
        click(R.id.generate_random_info);
        click(R.id.fab);
        // Called after every print so the print work finishes before any assertion looks at what
        // was sent or at the result dialog.
        Printers.finishPrinting();
    }

    private void assertWristbandPrinted(String printed) {
        // The expected text is the last name in upper case, a space, then the first name as typed,
        // for example SMITH John. The hospital number follows a Z-HCD- prefix.
        String name = text(activity, R.id.patient_last_name).toUpperCase() + " " + text(activity, R.id.patient_first_name);
        assertTrue(printed, printed.contains("^FD" + name + "^FS"));
        assertTrue(printed.contains("^FDZ-HCD-" + text(activity, R.id.patient_hospital_number) + "^FS"));
        assertEquals("Print Complete!", Printers.dialogTitle());
    }

    private void useBluetooth(String macAddress) {
        // These keys must match the ones the print code reads. Setting them turns on Bluetooth
        // wristband printing to the given MAC address.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("print_wristband_over_bt", true)
                .putString("writstband_printer_mac_address", macAddress).apply();
    }

    @Test
    public void randomFillsNamesDatesAndNineDigitNumber() {
        click(R.id.generate_random_info);

        String first = text(activity, R.id.patient_first_name);
        // The first name may come from either the male list or the female list.
        assertTrue(first, Arrays.asList(activity.getResources().getStringArray(R.array.first_names_male)).contains(first)
                || Arrays.asList(activity.getResources().getStringArray(R.array.first_names_female)).contains(first));
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.last_names))
                .contains(text(activity, R.id.patient_last_name)));
        // Dates are day/month/year with a two-digit day and month. The admission time adds " | "
        // and a time after the date.
        assertTrue(text(activity, R.id.patient_dob).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(text(activity, R.id.patient_admission_time).matches("\\d\\d/\\d\\d/\\d{4} \\| .+"));
        assertTrue(text(activity, R.id.patient_hospital_number).matches("\\d{9}"));
    }

    @Test
    public void pickersFillDobThenAdmissionDateAndTime() {
        click(R.id.patient_dob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 5 is June and the field reads 20/06/1985.
        dob.updateDate(1985, 5, 20);
        pressOk(dob);
        assertEquals("20/06/1985", text(activity, R.id.patient_dob));

        click(R.id.patient_admission_time);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December. Confirming the date opens a time picker, which is why the latest
        // dialog is fetched again.
        date.updateDate(2026, 11, 1);
        pressOk(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        pressOk(time);
        // Only the start is checked, with the hour written unpadded as 9:30.
        assertTrue(text(activity, R.id.patient_admission_time), text(activity, R.id.patient_admission_time).startsWith("01/12/2026 | 9:30"));
    }

    @Test
    public void invalidFormShowsErrorsAndPrintsNothing() {
        // A USB printer that already has permission is attached, so if nothing gets sent, the
        // cause is validation and not a missing printer.
        Printers.attachUsbPrinter(true);
        click(R.id.fab);
        Printers.finishPrinting();

        int[] fields = {R.id.patient_first_name, R.id.patient_last_name, R.id.patient_dob,
                R.id.patient_admission_time, R.id.patient_hospital_number};
        // Each of the five empty fields must show an error.
        for (int field : fields) {
            assertTrue(((EditText) activity.findViewById(field)).getError() != null);
        }
        // No dialog at all, so the print was never started.
        assertNull(ShadowDialog.getLatestDialog());

        click(R.id.generate_random_info);
        ((EditText) activity.findViewById(R.id.patient_hospital_number)).setText("12a");
        click(R.id.fab);
        Printers.finishPrinting();
        assertEquals("This can only contain numbers",
                ((EditText) activity.findViewById(R.id.patient_hospital_number)).getError().toString());
        // Neither attempt reached the printer.
        assertEquals(0, Printers.usbReceived.size());
    }

    @Test
    public void printsOverUsbOrSaysNoPrinterFound() {
        // With no printer attached, the print fails and a dialog states the cause.
        fillRandomlyAndPrint();
        assertEquals("Print Failed!", Printers.dialogTitle());
        assertEquals("Label failed to print: No Printer Found", Printers.dialogMessage());

        Printers.attachUsbPrinter(true);
        fillRandomlyAndPrint();
        assertWristbandPrinted(Printers.usbReceived.toString());
    }

    @Test
    public void asksUsbPermissionAndPrintsOnceGranted() {
        // false leaves the app without USB permission, so the first print has to wait for the
        // request to be answered.
        UsbDevice printer = Printers.attachUsbPrinter(false);
        fillRandomlyAndPrint();
        assertEquals(0, Printers.usbReceived.size());

        // Once permission is granted, the waiting label goes out without another press.
        Printers.grantUsbPermission(activity, printer);
        assertWristbandPrinted(Printers.usbReceived.toString());

        // The user leaves the screen before answering: the wristband still prints
        Printers.usbReceived.reset();
        // Revoking the permission sets up a second request, which is answered only after the user
        // has switched to Create Action.
        shadowOf(Printers.usbManager()).revokePermission(printer, activity.getPackageName());
        fillRandomlyAndPrint();
        MainActivityTest.navigate(activity, R.id.create_action);
        Printers.grantUsbPermission(activity, printer);
        // Only the hospital-number prefix is checked, because the admit fields are no longer on
        // screen to compare against.
        assertTrue(Printers.usbReceived.toString().contains("^FDZ-HCD-"));
    }

    @Test
    public void printsOverBluetoothOrReportsTheFailure() {
        // With the Bluetooth preference on and a MAC address set, the label goes over Bluetooth
        // and not USB.
        useBluetooth("AC:3F:A4:00:11:22");
        fillRandomlyAndPrint();
        assertWristbandPrinted(Printers.bluetoothReceived.toString());

        // The connect error's own message must appear in the failure dialog.
        Printers.bluetoothConnectError = new IOException("read failed, socket might closed");
        fillRandomlyAndPrint();
        assertEquals("Print Failed!", Printers.dialogTitle());
        assertTrue(Printers.dialogMessage(), Printers.dialogMessage().contains("read failed, socket might closed"));

        Printers.bluetoothRefused = true;
        // With the adapter off and the enable request refused, the message names Bluetooth instead
        // of a socket error.
        BluetoothAdapter.getDefaultAdapter().disable();
        fillRandomlyAndPrint();
        assertEquals("Label failed to print: Bluetooth could not be enabled", Printers.dialogMessage());
    }

    @Test
    public void bluetoothWithoutMacAddressSaysSoAndSendsNothing() {
        // An empty MAC address stops the print before any connection: the user sees a toast and
        // nothing is sent.
        useBluetooth("");
        fillRandomlyAndPrint();

        assertEquals("No Wristband Printer MAC Address Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Printers.bluetoothReceived.size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes if no dialog was created, or if the one created is no longer showing.
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
