/*
 * Fills and submits the member tab's feedback form and the town and company application forms. It
 * checks each field's validation dialog, the failure toast shown while offline, the JSON bodies
 * the test server records and the dial intent for the service number. A valid form first goes
 * through failsOffline, which sends it with the network down, waits for the submit_fail toast and
 * points the app back at the server; the form is then sent again. confirm presses the success
 * dialog's positive button and expects the screen to finish. The check tests end by asserting that
 * the server recorded no request.
 */
package com.pelvaren.town.vip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pelvaren.town.AppTestBase;
import com.pelvaren.town.MainActivity;
import com.pelvaren.town.R;
import com.pelvaren.town.login.LoginActivity;
import com.pelvaren.town.login.LoginTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Feedback and the applications to join as a town or a company, with their checks.
 */
public class MemberFormsTest extends AppTestBase {

    @Test
    public void sendsFeedback() throws IOException {
        MainActivity main = MemberTabTest.openVipTab();
        main.findViewById(R.id.advice).performClick();
        AdviseActivity advise = next(main);
        fill(advise, R.id.apply_name, "Li Lei", R.id.town_phone, "13912345678", R.id.descript, "More towns, please");
        // The same fields are sent once with the network down, and failsOffline restores the
        // server address before the real click below.
        failsOffline(advise);
        advise.findViewById(R.id.conect).performClick();
        waitFor(() -> advise.getString(R.string.success).equals(LoginTest.dialogMessage()));
        // get(0) is the online send, because the offline attempt is expected never to reach the
        // server.
        JSONObject sent = server.received("feedback").get(0);
        assertEquals("Li Lei", sent.getString("name"));
        assertEquals("13912345678", sent.getString("contact"));
        assertEquals("More towns, please", sent.getString("description"));
        // lang follows the app's language, which is en at the start of a test, as SettingTest also
        // asserts.
        assertEquals("en", sent.getString("lang"));
        confirm(advise);
    }

    @Test
    public void feedbackChecksEachField() {
        AdviseActivity advise = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        // Each row holds name, phone, description and the dialog message expected, with exactly
        // one bad field per row; the ten-digit phone in the third row is one digit short of the
        // eleven used elsewhere, so it trips the phone-number check.
        String[][] cases = {
                {"", "13912345678", "text", advise.getString(R.string.feadname)},
                {"Li Lei", "", "text", advise.getString(R.string.feackconect)},
                {"Li Lei", "1391234567", "text", advise.getString(R.string.phone_num)},
                {"Li Lei", "13912345678", "", advise.getString(R.string.wcco)},
        };
        // Every pass refills all three fields, so one case's bad value does not carry into the
        // next.
        for (String[] c : cases) {
            fill(advise, R.id.apply_name, c[0], R.id.town_phone, c[1], R.id.descript, c[2]);
            advise.findViewById(R.id.conect).performClick();
            // The message is read right after the click, so each validation dialog must be shown
            // synchronously, before any request.
            assertEquals(c[3], LoginTest.dialogMessage());
        }
        waitFor(() -> true);
        assertTrue(server.received("feedback").isEmpty());
    }

    @Test
    public void appliesAsATownAndDialsTheServiceNumber() throws IOException {
        MainActivity main = MemberTabTest.openVipTab();
        main.findViewById(R.id.add_town).performClick();
        TownAddActivity form = next(main);
        // apply does not wait for the submission's reply, so the test waits here until the server
        // has recorded the application.
        apply(form, "Xitang");
        waitFor(() -> !server.received("townApply").isEmpty());
        assertEquals("Xitang", server.received("townApply").get(0).getString("name"));
        // The town form's success dialog is matched against this literal text, while the feedback
        // and company forms are checked against the R.string.success resource.
        waitFor(() -> "提交入驻成功，我们会尽快联系您的".equals(LoginTest.dialogMessage()));
        confirm(form);
    }

    @Test
    public void appliesAsACompanyFromTheLoginScreen() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.login_btn).performClick();
        LoginActivity login = next(main);
        login.findViewById(R.id.add_company).performClick();
        CompanyAddActivity form = next(login);
        apply(form, "Old Bridge Hotel");
        waitFor(() -> form.getString(R.string.success).equals(LoginTest.dialogMessage()));
        assertEquals("Old Bridge Hotel", server.received("incApply").get(0).getString("name"));
        confirm(form);
    }

    @Test
    public void applicationsCheckEachField() {
        // Both forms are built directly rather than through the member tab, and they share their
        // field ids, so one table of cases drives each.
        Activity[] forms = {
                Robolectric.buildActivity(TownAddActivity.class).setup().get(),
                Robolectric.buildActivity(CompanyAddActivity.class).setup().get(),
        };
        // The only message that differs between the two forms is the name hint: the fifth case
        // expects town_hint for the town form and hint_company for the company form.
        int[] nameHints = {R.string.town_hint, R.string.hint_company};
        for (int i = 0; i < forms.length; i++) {
            Activity form = forms[i];
            String[][] cases = {
                    {"", "13912345678", "a@b.cn", "Name", "About", form.getString(R.string.apply_name)},
                    {"Han Mei", "", "a@b.cn", "Name", "About", form.getString(R.string.hint_phone)},
                    {"Han Mei", "1391234567", "a@b.cn", "Name", "About", form.getString(R.string.phone_num)},
                    {"Han Mei", "13912345678", "", "Name", "About", form.getString(R.string.e_mail)},
                    {"Han Mei", "13912345678", "a@b.cn", "", "About", form.getString(nameHints[i])},
                    {"Han Mei", "13912345678", "a@b.cn", "Name", "", form.getString(R.string.context_hint)},
            };
            for (String[] c : cases) {
                fill(form, R.id.apply_name, c[0], R.id.town_phone, c[1], R.id.apply_email, c[2]);
                // fill always sets three fields, so descript is passed twice with the same value
                // to use up the last slot.
                fill(form, R.id.town_name, c[3], R.id.descript, c[4], R.id.descript, c[4]);
                form.findViewById(R.id.conect).performClick();
                assertEquals(c[5], LoginTest.dialogMessage());
            }
        }
        waitFor(() -> true);
        // Every case fails a check before sending, so neither endpoint may hold a record.
        assertTrue(server.received("townApply").isEmpty());
        assertTrue(server.received("incApply").isEmpty());
    }

    /** Fills in an application, sends it, and asks for the service number. */
    private void apply(Activity form, String name) throws IOException {
        // Valid values throughout, with the eleven-digit phone that the checks let through.
        fill(form, R.id.apply_name, "Han Mei", R.id.town_phone, "13912345678", R.id.apply_email, "han@example.cn");
        fill(form, R.id.town_name, name, R.id.descript, "About us", R.id.descript, "About us");
        failsOffline(form);
        form.findViewById(R.id.conect).performClick();
        waitFor(() -> true);
        // The contact button is expected to start a dial intent for the service number, which is
        // checked below.
        form.findViewById(R.id.contact).performClick();
        waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // can still take it and check its tel: data.
            Intent dial = shadowOf(form).peekNextStartedActivity();
            return dial != null && Intent.ACTION_DIAL.equals(dial.getAction());
        });
        assertEquals("tel:400-820-1234", shadowOf(form).getNextStartedActivity().getDataString());
    }

    /** Sends the filled form while the network is down: the form says that it was not sent. */
    private void failsOffline(Activity form) throws IOException {
        goOffline();
        form.findViewById(R.id.conect).performClick();
        waitFor(() -> form.getString(R.string.submit_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Points the app back at the test server's port so that the next send can reach it.
        pointAt(server.port());
    }

    /** Sets three fields; ButterKnife takes the next click only after the main looper has run. */
    private static void fill(Activity screen, int a, String av, int b, String bv, int c, String cv) {
        shadowOf(getMainLooper()).idle();
        ((EditText) screen.findViewById(a)).setText(av);
        ((EditText) screen.findViewById(b)).setText(bv);
        ((EditText) screen.findViewById(c)).setText(cv);
    }

    /** Confirms the success dialog, which closes the screen. */
    private static void confirm(Activity screen) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the button click run before the test checks that the
        // screen is finishing.
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
