/*
 * Robolectric tests of the policy, passport and document screens against the stub server. loaded
 * reads a list only once its adapter reports the expected row count. assertKeptWhileReloading
 * wraps an endpoint in two latches, so a reload can be frozen mid-request and the list checked
 * both during and after it. pullToRefresh triggers a refresh by reading SwipeRefreshLayout's
 * listener field. The tests cover listing, refresh failures, an offline copy, adding and editing a
 * passport with validation, downloading into external storage and reopening, viewer and download
 * failures, and uploading a picked file.
 */
package com.cylato;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PassportsTest extends AppTest {

    private ListView loaded(Activity activity, int id, final int rows) throws Exception {
        final ListView list = (ListView) activity.findViewById(id);
        // Waiting for the exact count, and not just for any adapter, stops a stale adapter with a
        // different row count from passing.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        return text(row(list, row), id);
    }

    /**
     * Reloads the list with the step while the endpoint holds its answer, and checks that the list
     * keeps its rows meanwhile and shows them again from the answer.
     */
    private void assertKeptWhileReloading(final ListView list, int rows, String name, Runnable reload) throws Exception {
        // The current adapter is kept so that its replacement by the reload can be detected by
        // identity.
        final Object shown = list.getAdapter();
        final StubServer.Endpoint endpoint = server.endpoints.get(name);
        final CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        // The wrapper signals that the request arrived, blocks the server thread until it is
        // released or ten seconds pass, and then answers through the original endpoint, so the
        // reload stays in flight meanwhile.
        server.endpoints.put(name, form -> {
            asked.countDown();
            answer.await(10, TimeUnit.SECONDS);
            return endpoint.handle(form);
        });
        reload.run();
        // With the request known to be in flight, the list must still show its rows, so the screen
        // did not clear them when the reload started.
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        assertEquals(rows, list.getAdapter().getCount());
        answer.countDown();
        // A different adapter object proves the answer was applied, and the unchanged count shows
        // it holds the same rows.
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** Pulls the screen's list down to refresh it. */
    private static void pullToRefresh(Activity activity) {
        try {
            // mListener is a private field of the support class; if it is missing, the lookup
            // fails with an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.pull_to_refresh))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asha's first passport opened from My Passport, on its Documents tab. */
    private PassportDetail openFirstPassport() throws Exception {
        signIn("1", "101");
        MyPassport passports = (MyPassport) openTile(3);
        // Passports sit on tile 3; the first of the two rows is opened and its documents tab
        // selected.
        click(loaded(passports, R.id.lstvw_my_passports, 2), 0);
        PassportDetail detail = (PassportDetail) follow(passports);
        detail.findViewById(R.id.rel_docs).performClick();
        return detail;
    }

    @Test
    public void policiesListedRefreshedAndAPolicyDocumentOpened() throws Exception {
        signIn("1", "101");
        MyPolicy policies = (MyPolicy) openTile(2);
        ListView list = loaded(policies, R.id.lstvw_my_policy, 2);
        assertEquals("Sunrise Travel Assurance", text(list, 0, R.id.tx_policy_compny));
        assertEquals("STA-2017-4471", text(list, 0, R.id.tx_policy_num));
        assertEquals("Travel Gold", text(list, 0, R.id.tx_plan));
        assertEquals("25/03/2017", text(list, 0, R.id.tx_to));

        // A copy of the first policy, with a new id and number, is appended, so the refresh must
        // list three rows with the new one last, at index 2.
        Map<String, String> renewed = new LinkedHashMap<>(server.table("policies").get(0));
        renewed.put("InsurancePolicyId", "3");
        renewed.put("PolicyNumber", "STA-2018-0150");
        server.table("policies").add(renewed);
        policies.findViewById(R.id.img_refresh).performClick();
        assertEquals("STA-2018-0150", text(loaded(policies, R.id.lstvw_my_policy, 3), 2, R.id.tx_policy_num));

        // Row 0 is built through the adapter so that its download view can be clicked, which opens
        // that policy's documents.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tx_download).performClick();
        PolicyDocuments documents = (PolicyDocuments) follow(policies);
        ListView files = loaded(documents, R.id.lst_documents, 2);
        assertEquals("Sunrise policy schedule.pdf", files.getAdapter().getItem(0));
        click(files, 0);
        opened(documents, "application/pdf", "policy_1_schedule.pdf");
    }

    @Test
    public void policiesRefusedShowTheServersMessage() throws Exception {
        // With 0 as the second sign-in value, the server refuses and its message must reach the
        // toast word for word.
        signIn("3", "0");
        launch(MyPolicy.class, new Intent(app, MyPolicy.class));
        waitFor(() -> "No guest profile is linked to this account".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void policiesStayListedWhileARefreshLoads() throws Exception {
        signIn("1", "101");
        final MyPolicy policies = (MyPolicy) openTile(2);
        ListView list = loaded(policies, R.id.lstvw_my_policy, 2);
        assertKeptWhileReloading(list, 2, "GetInsurancePolicy", () -> policies.findViewById(R.id.img_refresh).performClick());
    }

    @Test
    public void policiesRefreshThatFailsShowsAnErrorAndKeepsTheList() throws Exception {
        signIn("1", "101");
        MyPolicy policies = (MyPolicy) openTile(2);
        ListView list = loaded(policies, R.id.lstvw_my_policy, 2);
        // An endpoint that throws makes the refresh fail; the screen shows a generic error toast
        // yet keeps its two rows.
        server.endpoints.put("GetInsurancePolicy", form -> {
            throw new IOException("server down");
        });
        policies.findViewById(R.id.img_refresh).performClick();
        waitFor(() -> "Error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void passportsListedAndTheKeptCopyShownOffline() throws Exception {
        signIn("1", "101");
        ListView list = loaded(openTile(3), R.id.lstvw_my_passports, 2);
        assertEquals("Asha Patel", text(list, 0, R.id.tx_name));
        assertEquals("K1234567", text(list, 0, R.id.tx_pass_no));
        assertEquals("12/03/1985", text(list, 0, R.id.tx_dob));
        assertEquals("20/01/2027", text(list, 1, R.id.tx_pass_date));

        // With the table emptied and no active network, the second open can only show the two rows
        // kept from the first load.
        server.table("passports").clear();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list = loaded(openTile(3), R.id.lstvw_my_passports, 2);
        assertEquals("Aarav Patel", text(list, 1, R.id.tx_name));
    }

    @Test
    public void passportsStayListedWhileAPullToRefreshLoads() throws Exception {
        signIn("1", "101");
        final MyPassport passports = (MyPassport) openTile(3);
        ListView list = loaded(passports, R.id.lstvw_my_passports, 2);
        assertKeptWhileReloading(list, 2, "GetPassports", () -> pullToRefresh(passports));
    }

    @Test
    public void passportAddedAndThenListed() throws Exception {
        signIn("1", "101");
        MyPassport passports = (MyPassport) openTile(3);
        loaded(passports, R.id.lstvw_my_passports, 2);
        passports.findViewById(R.id.fab_add).performClick();
        EditPassport edit = (EditPassport) follow(passports);
        ((TextView) edit.findViewById(R.id.et_name_pass)).setText("Asha Patel");
        ((TextView) edit.findViewById(R.id.et_pass_no)).setText("Z9988776");
        // Months count from 0, so these picks show as 12/03 and 05/11 in the list below.
        pickDate(edit, R.id.lin_dob, 1985, 2, 12);
        pickDate(edit, R.id.lin_exp, 2030, 10, 5);
        edit.findViewById(R.id.tx_submit).performClick();

        // Submitting returns to the passport list; the new passport appears as the third row, and
        // its stored row gets id 3 and the signed-in guest's id.
        ListView list = loaded(follow(edit), R.id.lstvw_my_passports, 3);
        assertEquals("Z9988776", text(list, 2, R.id.tx_pass_no));
        assertEquals("12/03/1985", text(list, 2, R.id.tx_dob));
        assertEquals("05/11/2030", text(list, 2, R.id.tx_pass_date));
        assertEquals("101", server.rows("passports", "PassportId", "3").get(0).get("GuestId"));
    }

    @Test
    public void passportEditedAfterAnEmptyNumberIsRefused() throws Exception {
        signIn("1", "101");
        Intent intent = new Intent(app, EditPassport.class).putExtra("PassportId", "2");
        final EditPassport edit = launch(EditPassport.class, intent);
        final TextView number = (TextView) edit.findViewById(R.id.et_pass_no);
        waitFor(() -> number.getText().toString().equals("M7654321"));
        assertEquals("03/09/2012", ((TextView) edit.findViewById(R.id.spinner_dob)).getText().toString());

        // A single space is rejected as an empty number, and the stored number stays unchanged.
        number.setText(" ");
        edit.findViewById(R.id.tx_submit).performClick();
        assertEquals("Please Enter Passport No", ShadowToast.getTextOfLatestToast());
        assertEquals("M7654321", server.rows("passports", "PassportId", "2").get(0).get("PassportNo"));

        number.setText("M7654322");
        edit.findViewById(R.id.tx_submit).performClick();
        // The form finishing marks a successful save, and the table still holding two rows shows
        // the edit updated the row in place.
        waitFor(edit::isFinishing);
        assertEquals("M7654322", server.rows("passports", "PassportId", "2").get(0).get("PassportNo"));
        assertEquals(2, server.table("passports").size());
    }

    @Test
    public void passportOpenedWithItsDetailsAndDocuments() throws Exception {
        PassportDetail detail = openFirstPassport();
        // The grid holds two documents plus a trailing Add Document tile, whose download icon is
        // hidden.
        ListView documents = loaded(detail, R.id.grid_doc, 3);
        assertEquals("Asha Patel", ((TextView) detail.findViewById(R.id.et_name_pass)).getText().toString());
        assertEquals("K1234567", ((TextView) detail.findViewById(R.id.et_pass_no)).getText().toString());
        assertEquals("14/08/2026", ((TextView) detail.findViewById(R.id.spinner_date_expry)).getText().toString());
        assertEquals("Passport scan.png", text(documents, 0, R.id.tx_name));
        assertEquals("Employer letter.pdf", text(documents, 1, R.id.tx_name));
        assertEquals("Add Document", text(documents, 2, R.id.tx_name));
        assertEquals(View.GONE, documents.getAdapter().getView(2, null, documents).findViewById(R.id.img_download).getVisibility());
    }

    @Test
    public void passportDocumentDownloadedIntoTheSaveFolderAndOpened() throws Exception {
        PassportDetail detail = openFirstPassport();
        ListView documents = loaded(detail, R.id.grid_doc, 3);
        click(documents, 1);
        File file = opened(detail, "application/pdf", "passport_1_letter.pdf");
        // The saved file must lie in the app's folder on external storage; canonical forms are
        // compared so that different spellings of the same path still match.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "FlyingRoute/passport_1_letter.pdf").getCanonicalFile(),
                file.getCanonicalFile());

        // With the file already saved, a second click shows a dialog, and its negative button
        // starts a view whose data is the saved file's URI.
        click(documents, 1);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Uri.fromFile(file), waitForStart(detail).getData());
    }

    @Test
    public void passportDocumentThatFailsToDownloadIsNotOpened() throws Exception {
        PassportDetail detail = openFirstPassport();
        ListView documents = loaded(detail, R.id.grid_doc, 3);
        // Removing the file from the server makes the download fail, so no viewer may be started.
        server.files.remove("passport_1_letter.pdf");
        click(documents, 1);
        waitFor(() -> "Error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void downloadedPdfOnADeviceWithoutAViewerShowsAMessage() throws Exception {
        PassportDetail detail = openFirstPassport();
        ListView documents = loaded(detail, R.id.grid_doc, 3);
        // With checkActivities on, starting an activity that nothing resolves fails, so the
        // screen's missing-viewer message is shown.
        shadowOf(app).checkActivities(true);
        click(documents, 1);
        waitFor(() -> "No Application Available to View PDF".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passportDocumentsStayListedWhileTheTabReloads() throws Exception {
        final PassportDetail detail = openFirstPassport();
        ListView documents = loaded(detail, R.id.grid_doc, 3);
        assertKeptWhileReloading(documents, 3, "GetPassportDocuments", () -> detail.findViewById(R.id.rel_docs).performClick());
    }

    @Test
    public void documentUploadedThroughAddDocumentsAndThenListed() throws Exception {
        PassportDetail detail = openFirstPassport();
        // Index 2 is the Add Document tile.
        click(loaded(detail, R.id.grid_doc, 3), 2);
        AddDocuments add = (AddDocuments) follow(detail);
        add.findViewById(R.id.tx_choose).performClick();
        Intent pick = waitForStart(add);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(app.getCacheDir(), "visa-page.png");
        // Four known bytes are written to a cache file and returned as the picker's result, so the
        // upload can be compared byte for byte on the server.
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("visa-page.png", ((TextView) add.findViewById(R.id.tx_file_name)).getText().toString());

        add.findViewById(R.id.tx_upload).performClick();
        waitFor(add::isFinishing);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.files.get("visa-page.png"));
        // Selecting the tab again reloads it; the new document appears at index 2, pushing Add
        // Document to the last of four rows.
        detail.findViewById(R.id.rel_docs).performClick();
        assertEquals("visa-page.png", text(loaded(detail, R.id.grid_doc, 4), 2, R.id.tx_name));
    }

    @Test
    public void myDocumentsListedAndOneOpened() throws Exception {
        signIn("1", "101");
        // Tile 6 lists three files; row 1 shows the stored file name with its type label, and row
        // 2 is an image, so it opens with an image type.
        MyDocumnets mine = (MyDocumnets) openTile(6);
        ListView documents = loaded(mine, R.id.lst_documents, 3);
        assertEquals("passport_1_letter.pdf", text(documents, 1, R.id.tx_name));
        assertEquals("PDF", text(documents, 1, R.id.tx_doc_type));
        click(documents, 2);
        opened(mine, "image/*", "passport_2_scan.png");
    }
}
