/*
 * Launches the splash screen, waits for the activity it starts, and checks the configuration it
 * loaded from the server and that a new install is sent to Welcome.
 */
package com.cylato;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void launcherLoadsConfigurationAndSendsNewInstallToWelcome() throws Exception {
        Splash splash = (Splash) startApp();

        Intent next = waitForStart(splash);

        assertEquals(server.base() + "API/v1/", app.GetWebServiceUrl());
        assertEquals("FlyingRoute", app.GetLocalSaveFolderName());
        assertEquals(server.fileUrl("update.png"), app.GetUpdateAppImage());
        assertEquals(Welcome.class.getName(), next.getComponent().getClassName());
    }
}
