/*
 * Checks that checkHybridUpdate downloads the "help" package from the server that
 * ProfileTests.start returns. The package must be unzipped under the app's files directory, so
 * that help/index.html appears with the expected heading.
 */
package com.kwai.yoda.hybrid;

import static com.kwai.dracarys.profile.ProfileTests.await;
import static org.junit.Assert.assertTrue;

import com.kwai.dracarys.profile.ProfileTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HybridManagerImplTest {
    /** The stand-in's "help" package: its zip is downloaded and unzipped under the app's files. */
    @Test
    public void aNewerPackageIsDownloadedAndUnzippedUnderItsHybridId() throws Exception {
        StandInServer server = ProfileTests.start();
        HybridManager.getInstance().checkHybridUpdate();
        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "help/index.html");
        // The download runs off the test thread, so the test polls until the file exists and is
        // not empty.
        await(() -> index.length() > 0);
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("<h1>Help</h1>"));
        server.stop();
    }
}
