/*
 * Logs in through AppTestBase.login as a town member (type "1") or a company member (type "2"),
 * opens a form from the Publish tab and drives it with Robolectric shadows. Dialog messages are
 * read through ShadowDialog. Pickers are opened with next() and answered with receiveResult, and
 * pictures come back as file URIs from the photo menu's gallery button. Index i of CHECKS and
 * fill(page, form, i, ...) go together: clicking publish after steps 0..i-1 must name check i. The
 * fields main, cover and kept are set by the helpers and read later in the same test.
 */
package com.pelvaren.town;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The Publish tab: its cards, and the three forms (activity, requirement, service) posting with
 * pictures for the member's town or company, where the item then shows in the member's own list.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTabTest extends AppTestBase {
    /** What each form says, in the order it checks its fields. */
    private static final int[] CHECKS = {R.string.Please_enter_the_project_name,
            R.string.Please_select_the_project_type, R.string.Please_enter_the_name_of_the_publisher,
            R.string.Please_enter_the_contact_information, R.string.Please_enter_the_project_information,
            R.string.Please_select_the_time_requirement, R.string.Please_enter_a_keyword,
            R.string.Please_add_a_cover_image, R.string.Please_add_details_image};

    /**
     * Each test gets a new folder whose files are removed afterwards; picture() writes its PNGs
     * there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by publishTab; openForm clicks cards on it, and publishAndFind goes back to it after the
     * form has closed.
     */
    private MainActivity main;
    private File cover;
    /**
     * The detail picture that survives the long press in fill; its bytes must equal what the
     * server then serves.
     */
    private File kept;

    @Test
    public void loggedOutEachCardAsksToLogInFirst() {
        // No login happens here, and AppTestBase clears access_token before each test, so every
        // card should refuse.
        publishTab();
        for (int card : new int[]{R.id.cardView_active, R.id.cardView_require, R.id.cardView_service}) {
            main.findViewById(card).performClick();
            assertEquals(main.getString(R.string.Please_log_in_before_proceeding), dialogText());
            // Nothing may start, because publishTab has cleared the activities started earlier.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void publishesAnActivityAsTownAndAsCompany() throws Exception {
        // Each test posts twice, once per member type, with the stored language switched before
        // the app starts.
        publishAndFind("town1", "town123", "zh", R.id.cardView_active, "active", R.id.activity_detail);
        publishAndFind("company1", "company123", "en", R.id.cardView_active, "active", R.id.activity_detail);
    }

    @Test
    public void publishesARequirementAsTownAndAsCompany() throws Exception {
        publishAndFind("town1", "town123", "en", R.id.cardView_require, "require", R.id.require_detail);
        publishAndFind("company1", "company123", "zh", R.id.cardView_require, "require", R.id.require_detail);
    }

    @Test
    public void publishesAServiceAsTownAndAsCompany() throws Exception {
        publishAndFind("town1", "town123", "zh", R.id.cardView_service, "service", R.id.service_detail);
        publishAndFind("company1", "company123", "en", R.id.cardView_service, "service", R.id.service_detail);
    }

    @Test
    public void activityFormNamesTheFirstMissingFieldUpToDetailPictures() throws Exception {
        // All nine checks, including the one for detail pictures.
        checkInOrder(R.id.cardView_active, "active", CHECKS.length);
    }

    @Test
    public void requirementFormNamesTheFirstMissingFieldAndNeedsNoDetailPicture() throws Exception {
        // Only eight checks here, so once the cover picture is set the form publishes without any
        // detail picture.
        checkInOrder(R.id.cardView_require, "require", CHECKS.length - 1);
    }

    @Test
    public void serviceFormNamesTheFirstMissingFieldAndNeedsNoDetailPicture() throws Exception {
        checkInOrder(R.id.cardView_service, "service", CHECKS.length - 1);
    }

    @Test
    public void detailPicturesStopAtFiveAndALongPressRemovesOne() throws Exception {
        Activity page = openForm("town1", "town123", "1", R.id.cardView_active);
        AdapterView<?> grid = page.findViewById(R.id.grid_pics);
        for (int i = 0; i < 5; i++) {
            // The last position of the grid is the cell clicked to add a picture.
            grid.performItemClick(null, grid.getCount() - 1, 0);
            pick(page, picture(Color.GREEN));
        }
        assertEquals(5, grid.getCount());
        // After five pictures, position 4 holds a picture rather than a null add cell, so no sixth
        // picture can be added.
        assertNotNull(grid.getItemAtPosition(4));
        // The listener is called directly with position 2 and a null view.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
        assertEquals(5, grid.getCount());
        // Count stays 5 but position 4 is now null: one picture is gone and the add cell is back
        // at the end.
        assertNull(grid.getItemAtPosition(4));
    }

    // ---- helpers ----

    /** Starts the app and shows the Publish tab. */
    private void publishTab() {
        // A new MainActivity is built on each call, so publishAndFind's earlier login carries over
        // only through what login stored.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Its start asks for permissions; the screens after it are the ones the tab opens.
        shadowOf(main).clearNextStartedActivities();
        ((RadioButton) main.findViewById(R.id.menu_publish)).performClick();
        waitFor(() -> main.findViewById(R.id.cardView_service) != null);
    }

    /** Logs in and opens the card's form once the member's type ("1" or "2") goes with it. */
    private Activity openForm(String account, String password, String type, int card) throws Exception {
        login(account, password);
        publishTab();
        Intent[] opened = new Intent[1];
        // Each pass clicks the card again and takes the newest started intent. A missing
        // login_type extra gives null, so equals returns false and the loop keeps waiting.
        waitFor(() -> {
            main.findViewById(card).performClick();
            opened[0] = shadowOf(main).getNextStartedActivity();
            return type.equals(opened[0].getStringExtra("login_type"));
        });
        @SuppressWarnings("unchecked")
        Class<Activity> form = (Class<Activity>) Class.forName(opened[0].getComponent().getClassName());
        return Robolectric.buildActivity(form, opened[0]).setup().get();
    }

    /** Clicks publish at each step: the form names the next missing field, until it publishes. */
    private void checkInOrder(int card, String form, int checks) throws Exception {
        // The field checks do not depend on member type, so a town member is always used.
        Activity page = openForm("town1", "town123", "1", card);
        for (int i = 0; i < checks; i++) {
            // The button id is looked up by name, e.g. "publish_service", so one helper serves all
            // three forms.
            page.findViewById(id(page, "publish_" + form)).performClick();
            // Steps 0..i-1 are already filled, so the message must be the one for step i alone.
            assertEquals(page.getString(CHECKS[i]), dialogText());
            // dialogText ignores dialogs that are not showing, so the dismissed one can never be
            // mistaken for the next message.
            ShadowDialog.getLatestDialog().dismiss();
            fill(page, form, i, "checked " + form);
        }
        // Every step up to checks has been filled by now, so this publish must succeed.
        published(page, form);
    }

    /**
     * Publishes a filled form with a cover and detail pictures in the language, then finds it first
     * in the member's own list on the Member tab, with its cover, and its detail picture served.
     */
    private void publishAndFind(String account, String password, String lang, int card, String form,
            int listButton) throws Exception {
        // Set before openForm builds the app's screens, so the whole flow runs in that language.
        Store.setLanguageLocal(RuntimeEnvironment.getApplication(), lang);
        Activity page = openForm(account, password, account.startsWith("town") ? "1" : "2", card);
        // For example "service company1"; this title is looked for at the top of the member's
        // list.
        String title = form + " " + account;
        // All nine steps are filled even for forms that need no detail picture, so kept is set for
        // every form.
        for (int i = 0; i < CHECKS.length; i++) {
            fill(page, form, i, title);
        }
        published(page, form);

        ((RadioButton) main.findViewById(R.id.menu_vip)).performClick();
        // The links carry the member's type once api/user has answered, which shows the name.
        waitFor(() -> main.findViewById(R.id.vip_name) != null
                && ((TextView) main.findViewById(R.id.vip_name)).getText().length() > 0);
        // listButton, e.g. R.id.require_detail, starts the member's own list, which next(main)
        // then builds.
        main.findViewById(listButton).performClick();
        Activity list = next(main);
        ListView rows = list.findViewById(R.id.list_item);
        waitFor(() -> rows.getChildCount() > 0);
        // The new item must be the first row, so the list shows the newest post at the top.
        assertEquals(title, ((TextView) rows.getChildAt(0).findViewById(R.id.town_title)).getText().toString());
        ImageView pic = rows.getChildAt(0).findViewById(R.id.town_pic);
        waitFor(() -> pic.getDrawable() instanceof GlideBitmapDrawable);
        Bitmap shown = ((GlideBitmapDrawable) pic.getDrawable()).getBitmap();
        // The cover is red in every pixel, so its centre stays red however Glide scales it.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // The row item is turned into JSON and its "pics" field read, a path under uploads/ that
        // is appended to IMAGE_URL.
        String pics = JSON.parseObject(JSON.toJSONString(rows.getAdapter().getItem(0))).getString("pics");
        try (InputStream in = new URL(HttpUtil.IMAGE_URL + pics).openStream()) {
            // Byte equality shows that the kept green picture was the one uploaded, unchanged, and
            // the removed blue one was not.
            assertArrayEquals(Files.readAllBytes(kept.toPath()), readAll(in));
        }
    }

    /** Fills what check i of the form looks at. */
    private void fill(Activity page, String form, int i, String title) throws Exception {
        // Parallel arrays: field ids are built as form + suffix, e.g. "active_title". Nulls at 1
        // and 5 are the class and time pickers, and steps 7 and 8 lie past the end.
        String[] fields = {"_title", null, "_contact", "_phone", "_desc", null, "_tags"};
        String[] values = {title, null, "Li Lei", "13800000000", "Boat trips on the canal", null, "boat"};
        // i < fields.length is needed, because steps 7 (cover) and 8 (detail pictures) have no
        // entry.
        if (i < fields.length && fields[i] != null) {
            ((TextView) page.findViewById(id(page, form + fields[i]))).setText(values[i]);
        } else if (i == 1) {
            pickType(page);
        } else if (i == 5) {
            pickTime(page);
        } else if (i == 7) {
            // Red marks the cover, so publishAndFind can tell it apart in the list.
            cover = picture(Color.RED);
            page.findViewById(R.id.add_pic).performClick();
            pick(page, cover);
        } else {
            // Two detail pictures; a long press on the newest takes it out of the upload again.
            kept = picture(Color.GREEN);
            AdapterView<?> grid = page.findViewById(R.id.grid_pics);
            grid.performItemClick(null, grid.getCount() - 1, 0);
            pick(page, kept);
            grid.performItemClick(null, grid.getCount() - 1, 0);
            pick(page, picture(Color.BLUE));
            // Position 0 holds the blue picture here, leaving kept plus the add cell, so the count
            // is 2.
            grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
            assertEquals(2, grid.getCount());
        }
    }

    /** Picks the first child of the first parent in the form's class picker. */
    private static void pickType(Activity page) {
        page.findViewById(R.id.select_type).performClick();
        // peek leaves the intent queued for next(page), and it is kept to answer the form through
        // receiveResult.
        Intent request = shadowOf(page).peekNextStartedActivity();
        Activity picker = next(page);
        ListView parents = picker.findViewById(R.id.main_list);
        ListView children = picker.findViewById(R.id.more_list);
        // Both lists are filled from the server, and the child list only after a parent has been
        // chosen.
        waitFor(() -> parents.getChildCount() > 0 && children.getChildCount() > 0);
        String child = ((TextView) children.getChildAt(0).findViewById(R.id.type_name)).getText().toString();
        children.performItemClick(children.getChildAt(0), 0, 0);
        picker.findViewById(R.id.select_ok).performClick();
        // The picker's result code and intent are handed back to the form as the system would do
        // once the picker finishes.
        shadowOf(page).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(child, ((TextView) page.findViewById(R.id.project_type)).getText().toString());
    }

    /** Picks today as the start and the end of the time range. */
    private static void pickTime(Activity page) {
        page.findViewById(R.id.pick_time).performClick();
        Intent request = shadowOf(page).peekNextStartedActivity();
        Activity wheel = next(page);
        // Each row opens an AlertDialog; its positive button accepts the preset date. The looper
        // is then run so the next click is taken.
        for (int row : new int[]{R.id.start_lin, R.id.end_lin}) {
            wheel.findViewById(row).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        String start = ((TextView) wheel.findViewById(R.id.start_time)).getText().toString();
        wheel.findViewById(R.id.sure).performClick();
        shadowOf(page).receiveResult(request, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        // If start is S, the field must read "S", the R.string.to text, then "S", separated by
        // single spaces.
        assertEquals(start + " " + page.getString(R.string.to) + " " + start,
                ((TextView) page.findViewById(R.id.time_require)).getText().toString());
    }

    /** Chooses the gallery in the photo menu and hands the file back as the picked picture. */
    private static void pick(Activity page, File file) {
        // The photo menu is the latest PopupWindow of the application, opened by add_pic or by the
        // grid's add cell.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_select_photo).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Clicks publish; the stand-in's success is said, and confirming it closes the form. */
    private static void published(Activity page, String form) {
        page.findViewById(id(page, "publish_" + form)).performClick();
        // Waits for the server's reply, then presses the support-library dialog's positive button.
        // The looper run lets that click close the form.
        waitFor(() -> page.getString(R.string.Released_successfully).equals(dialogText()));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** A small PNG of one colour. */
    private File picture(int color) throws IOException {
        // Every pixel of the 40 by 30 image gets one colour; tmp.newFile gives each picture a file
        // of its own.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, color);
            }
        }
        File file = tmp.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1, copying only the n bytes filled in each pass.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int id(Activity page, String name) {
        return page.getResources().getIdentifier(name, "id", page.getPackageName());
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing, so waits keep going and assertEquals against an
        // expected message fails.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
