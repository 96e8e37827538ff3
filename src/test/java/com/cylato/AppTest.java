package com.cylato;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylato.utils.GlobalClass;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server and points the app's plain-http requests at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;
    protected GlobalClass app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = (GlobalClass) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock keeping pace, while background tasks work, until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Waits until the activity starts another one and answers that intent. */
    protected Intent waitForStart(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the activity starts another one and launches that, as the system would. */
    protected Activity follow(Activity from) throws Exception {
        Intent intent = waitForStart(from);
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Configures the app from the server as Splash does on a first start. */
    protected void configure() {
        app.SetPackageName("com.cylato");
        Common_class.CheckLocalConfiguration(app);
    }

    /** Configures the app and signs in a seeded app user (stubs/server/data/appusers.tsv). */
    protected void signIn(String appUserId, String userId) {
        configure();
        app.SetAppUserId(appUserId);
        app.SetUserId(userId);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A list's row as its adapter makes it. */
    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a list's row. */
    protected static void click(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews with these ids under the view, joined by spaces. */
    protected static String texts(View parent, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : " ").append(text(parent, id));
        }
        return texts.toString();
    }

    /** Waits until the activity's list with this id has an adapter, and answers the list. */
    protected ListView listed(Activity activity, int id) throws Exception {
        ListView list = (ListView) activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Launches the manifest's launcher activity, as the host starts the app. */
    protected Activity startApp() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.cylato");
        return launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    /** Taps the dashboard's tile at the position and launches what it starts. */
    protected Activity tile(Dashboards dashboard, int position) throws Exception {
        click((GridView) dashboard.findViewById(R.id.lst_dahboadr), position);
        return follow(dashboard);
    }

    /** Opens the signed-in user's dashboard, taps its tile at the position and launches what it starts. */
    protected Activity openTile(int position) throws Exception {
        return tile(launch(Dashboards.class, new Intent()), position);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the date picker with the opener, selects the day (month from 0) and presses its OK. */
    protected static void pickDate(Activity activity, int opener, int year, int month, int day) {
        activity.findViewById(opener).performClick();
        FragmentManager fragments = activity.getFragmentManager();
        fragments.executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) fragments.findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        fragments.executePendingTransactions();
    }

    /** Waits for the viewer the activity starts and answers the opened file, checking its type and bytes. */
    protected File opened(Activity activity, String type, String served) throws Exception {
        Intent viewer = waitForStart(activity);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(type, viewer.getType());
        File file = new File(viewer.getData().getPath());
        assertArrayEquals(server.files.get(served), Files.readAllBytes(file.toPath()));
        return file;
    }

    /**
     * Taps a document screen's row, which names the file, and checks that the viewer it starts gets
     * the file saved in the local folder with the bytes the server serves under that name.
     */
    protected void assertOpens(DocumentsScreen<?> screen, int row, String name, String served) throws Exception {
        ListView rows = listed(screen, R.id.lst_documents);
        assertEquals(name, rows.getAdapter().getItem(row));
        click(rows, row);
        File file = opened(screen, name.endsWith(".pdf") ? "application/pdf" : "image/*", served);
        assertEquals(Common_class.GetFilePath(app, name), file.getPath());
    }

    /**
     * Taps the view while the endpoint holds its answer, and checks that meanwhile the list keeps the
     * rows it shows and that turning the screen closes its progress dialog; then lets the answer come.
     */
    protected void reloadHeldAndTurn(Activity screen, ListView list, int view, String endpoint) throws Exception {
        CountDownLatch arrived = new CountDownLatch(1), answer = new CountDownLatch(1);
        StubServer.Endpoint served = server.endpoints.get(endpoint);
        server.endpoints.put(endpoint, form -> {
            arrived.countDown();
            answer.await(30, TimeUnit.SECONDS);
            return served.handle(form);
        });
        ListAdapter shown = list.getAdapter();
        int rows = shown.getCount();
        screen.findViewById(view).performClick();
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        assertEquals(rows, shown.getCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        answer.countDown();
        waitFor(() -> list.getAdapter() != shown);
    }
}
