/*
 * Robolectric test of the admin path. It finds the launcher entry labelled "Admin" among the
 * package's launcher activities, launches it as a DashboardAdmin, and checks its tiles, the
 * inquiry list with its edit button, and the status dialog on the chat screen. Started intents are
 * read from the activity shadows, and follow launches each next screen.
 */
package com.cylato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AdminTest extends AppTest {

    @Test
    public void adminLauncherOpensInquiryListChatAndTiles() throws Exception {
        PackageManager packages = app.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.cylato");
        ActivityInfo admin = null;
        // If several launcher entries carry this label, the last one wins; assertNotNull fails
        // when none does.
        for (ResolveInfo entry : packages.queryIntentActivities(main, 0)) {
            if ("Admin".contentEquals(entry.loadLabel(packages))) {
                admin = entry.activityInfo;
            }
        }
        assertNotNull(admin);
        DashboardAdmin dashboard = (DashboardAdmin) launch(Class.forName(admin.name).asSubclass(Activity.class),
                new Intent(main).setClassName(admin.packageName, admin.name));

        // Tile 1 must start Myhotels and tile 2 MyPolicy. Tile 0 is tapped last because follow
        // then launches the inquiry list it starts, and each started intent is taken off the
        // shadow before the next tap.
        GridView tiles = (GridView) dashboard.findViewById(R.id.lst_dahboadr);
        assertEquals("Task", text(row(tiles, 2), R.id.cat_name));
        click(tiles, 1);
        assertEquals(Myhotels.class.getName(), waitForStart(dashboard).getComponent().getClassName());
        click(tiles, 2);
        assertEquals(MyPolicy.class.getName(), waitForStart(dashboard).getComponent().getClassName());
        click(tiles, 0);
        InquiryListAdmin inquiries = (InquiryListAdmin) follow(dashboard);

        ListView list = (ListView) inquiries.findViewById(R.id.lstvw_my_inquiry);
        // The count and the row texts below depend on the data the test server answers for this
        // list.
        assertEquals(4, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Ahmedabad Flight Ticket", text(first, R.id.tx_title));
        assertEquals("18/11/16", text(first, R.id.tx_pass_date));
        assertEquals("10 Replied (18/11/16)", text(first, R.id.tx_status));
        first.findViewById(R.id.img_edit).performClick();
        assertEquals(EditPassport.class.getName(), waitForStart(inquiries).getComponent().getClassName());

        click(list, 0);
        InquiryChat chat = (InquiryChat) follow(inquiries);
        chat.findViewById(R.id.img_popup).performClick();
        // getLatestDialog gives the dialog the popup button opened; pressing its OK must dismiss
        // it.
        Dialog status = ShadowDialog.getLatestDialog();
        assertTrue(status.isShowing());
        status.findViewById(R.id.btn_ok).performClick();
        assertFalse(status.isShowing());
    }
}
