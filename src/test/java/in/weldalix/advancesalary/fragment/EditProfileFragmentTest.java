/*
 * Drives the edit-profile screen, which is opened from the More tab. One test fills every field,
 * sets a birth date and picks a photo through the app's own file picker, then checks the stored
 * account and the refreshed More tab. The other test walks through the name and email checks. Both
 * tests share profileScreen and enter, and enter always overwrites all three text fields, so each
 * case starts from known values. Results are read from the stub server's Accounts.USERS entry for
 * the phone number.
 */
package in.weldalix.advancesalary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.activities.ProfileActivity;
import in.weldalix.advancesalary.fileupload.activity.FilePickerActivity;
import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /**
     * Taps the edit icon in the More tab and returns the ProfileActivity it starts, so the caller
     * must already be signed in.
     */
    private static Activity profileScreen(MainActivity main) throws Exception {
        Steps.tap(Steps.tab(main, "More", MoreFragment.class).getView().findViewById(R.id.img_edit_profile));
        return Steps.next(main, ProfileActivity.class);
    }

    private static void enter(Activity screen, String first, String last, String email) {
        Steps.type(screen.findViewById(R.id.edt_fullname), first);
        Steps.type(screen.findViewById(R.id.edt_lastName), last);
        Steps.type(screen.findViewById(R.id.edt_email), email);
    }

    @Test
    public void profileWithAPhotoReachesTheLenderAndTheMoreTab() throws Exception {
        MainActivity main = Steps.signedIn("9877000031");
        Activity profile = profileScreen(main);
        enter(profile, "Asha", "Rao", "asha@mail.example");
        // The second child of the gender tab view is the choice saved as "Female" in the assertion
        // below.
        Steps.tap(((ViewGroup) profile.findViewById(R.id.tabview_gender)).getChildAt(1));
        Steps.tap(profile.findViewById(R.id.edt_dob));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is stored as 03 in the dob string checked
        // below.
        date.updateDate(1994, 2, 5);
        Steps.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));

        // a photo on the phone, chosen from the gallery in the app's own picker
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/asha.png");
        // Creates the DCIM folder so the PNG has a parent directory to be written into.
        photo.getParentFile().mkdirs();
        // A blank 40 by 40 PNG is enough for the picker to list it and for the app to re-encode
        // it.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        Steps.tap(profile.findViewById(R.id.imp_profile_pic));
        Steps.tap(Steps.dialog(R.id.lin_pick_gallery).findViewById(R.id.lin_pick_gallery));
        // The gallery choice starts FilePickerActivity; the test opens that activity by hand from
        // the captured intent.
        Intent pick = AppStart.awaitNextStarted(profile, 10000);
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = AppStart.open(pick).get();
        // Grants storage access and then delivers the grant to the picker directly, because
        // nothing in the test answers its permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picker.onRequestPermissionsResult(84, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView files = picker.findViewById(R.id.recycler_files);
        // Waits until the file list has drawn its first row, then taps it; the assertion below
        // requires that choosing a file finishes the picker.
        Steps.tap(Steps.await(() -> files.getChildAt(0), 10000));
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent back to the profile screen, as if the picker
        // had returned on its own.
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Steps.tap(profile.findViewById(R.id.btn_personal_detail));
        // Waits for the screen to close after saving, and only then reads the stored account.
        Steps.await(profile::isFinishing, 10000);
        Accounts.User user = Accounts.USERS.get("9877000031");
        assertEquals("Asha Rao asha@mail.example Female 1994-03-05",
                String.join(" ", user.firstName, user.lastName, user.email, user.gender, user.dob));
        // The stored photo URL must sit under the user's own uploads folder; the message argument
        // prints the actual URL when the check fails.
        assertTrue(user.profilePic, user.profilePic.startsWith("https://api.app.example/uploads/" + user.userCode + "/"));
        // JFIF marks JPEG data, so the PNG chosen above was re-encoded before it was uploaded.
        assertTrue(Steps.fetch(user.profilePic).contains("JFIF")); // the photo as the app scaled and saved it

        // Leaving the More tab and returning makes it show the saved first and last name.
        Steps.tab(main, "Home", HomeFragment.class);
        MoreFragment more = Steps.tab(main, "More", MoreFragment.class);
        assertEquals("Asha Rao", ((TextView) more.getView().findViewById(R.id.text_user_name)).getText().toString());
    }

    @Test
    public void checksNamesAndEmail() throws Exception {
        Activity profile = profileScreen(Steps.signedIn("9877000032"));
        // Each row holds a first name, last name, email and the expected error. fields holds, at
        // the same index, the field that should carry that error, so the two email cases both
        // point at edt_email.
        String[][] cases = {{"", "Rao", "asha@mail.example", "Please Enter First Name"}, {"Asha", "", "asha@mail.example", "Please Enter Last Name"},
                {"Asha", "Rao", "", "Please enter Email Address"}, {"Asha", "Rao", "asha.mail.example", "Please enter Valid Email Address"}};
        int[] fields = {R.id.edt_fullname, R.id.edt_lastName, R.id.edt_email, R.id.edt_email};
        for (int i = 0; i < cases.length; i++) {
            enter(profile, cases[i][0], cases[i][1], cases[i][2]);
            Steps.tap(profile.findViewById(R.id.btn_personal_detail));
            // Each case has exactly one invalid value, so exactly one field carries the error and
            // the save does not go through.
            assertEquals(cases[i][3], ((EditText) profile.findViewById(fields[i])).getError().toString());
        }
        // No case passed the checks, so the new account's first name is still empty.
        assertEquals("", Accounts.USERS.get("9877000032").firstName);
    }
}
