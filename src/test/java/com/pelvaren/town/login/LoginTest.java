/*
 * Logs in through LoginActivity and follows where the token goes: into the static
 * HomeFragment.access_token and into the UserInfo store. A freshly built MainActivity puts the
 * saved token back from that store and hides the login button. A second test types an empty
 * account, an empty password and a wrong password, and reads each dialog through dialogMessage,
 * which the member-form and member-tab tests also use. Each typing step idles the main looper
 * first, so that the click is taken.
 */
package com.pelvaren.town.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.home.HomeFragment;
import com.pelvaren.town.util.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging in from the Home tab's login button, its checks, and the login kept over a restart.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInFromHomeAndKeepsTheTokenOverARestart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.login_btn) != null);
        main.findViewById(R.id.login_btn).performClick();
        LoginActivity login = next(main);
        type(login, "town1", "town123");
        // Finishing marks that the login reply was handled, and the token is read only after it.
        waitFor(() -> login.isFinishing());
        String token = HomeFragment.access_token;
        assertFalse(token.isEmpty());
        assertEquals(token, new UserInfo(login).getUserInfo("access_token"));

        // A restart: the static is gone, the launcher puts the saved token back.
        HomeFragment.access_token = "";
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.login_btn) != null);
        assertEquals(token, HomeFragment.access_token);
        assertEquals(View.GONE, again.findViewById(R.id.login_btn).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordBringTheirDialogs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "", "town123");
        // The two empty-field dialogs are read straight after the click, with no wait, so they
        // appear before any request; the wrong password needs a server reply, so that case goes
        // through waitFor.
        assertEquals(login.getString(R.string.no_account), dialogMessage());
        type(login, "town1", "");
        assertEquals(login.getString(R.string.mo_pass), dialogMessage());
        type(login, "town1", "wrong");
        waitFor(() -> login.getString(R.string.true_pass).equals(dialogMessage()));
        assertFalse(login.isFinishing());
        // A rejected login leaves the static token as the empty string.
        assertEquals("", HomeFragment.access_token);
    }

    private static void type(LoginActivity login, String account, String password) {
        // ButterKnife takes the next click only after the main looper has run.
        shadowOf(getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so a closed dialog reads as null rather
        // than as its old message.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // android.R.id.message is the text view that the standard alert layout uses for its
        // message.
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
