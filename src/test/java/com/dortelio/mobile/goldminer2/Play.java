/*
 * Runs the game against a local RankServer and UpdateServer and plays a script of commands from
 * the file named by the script property, printing the driver's status after each one. Both server
 * addresses are set as system properties before the driver launches the game. The update reply can
 * be changed with the newPackage, recomPackage and recomDescription properties.
 */
package com.dortelio.mobile.goldminer2;

import com.dortelio.mobile.stubs.RankServer;
import com.dortelio.mobile.stubs.UpdateServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game with the stand-in servers and plays the commands of the file named by
 * -Dscript, one a line (wait S, tap X Y, back, type TEXT, click NAME, relaunch, noserver),
 * printing what is in front after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        RankServer rankServer = new RankServer();
        // The three properties fill the update server's reply; the defaults are used when they are
        // not set.
        UpdateServer updateServer = new UpdateServer(
                System.getProperty("newPackage", "com.dortelio.mobile.goldminer2"),
                System.getProperty("recomPackage", "com.dortelio.mobile.goldminer"),
                System.getProperty("recomDescription", "Try Mine Gold, the first one!"));
        System.setProperty("mg2.rank.url", rankServer.url());
        System.setProperty("mg2.update.url", updateServer.url());
        GameDriver driver = new GameDriver();
        driver.launch();
        System.out.println("launch: " + driver.status());
        for (String command : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // A limit of 2 keeps the rest of the line whole, so a type command keeps its spaces.
            String[] words = command.trim().split("\\s+", 2);
            switch (words[0]) {
                case "wait":
                    // Waits run on the real clock through onDrawFrame, as on a device.
                    driver.run(Float.parseFloat(words[1]), true);
                    break;
                case "tap":
                    String[] point = words[1].split("\\s+");
                    driver.tap(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
                    // A tenth of a second of frames after a tap lets the game handle it.
                    driver.run(0.1f, true);
                    break;
                case "back":
                    driver.back();
                    break;
                case "type":
                    // A bare type empties the field.
                    driver.type(words.length > 1 ? words[1] : "");
                    break;
                case "click":
                    driver.click(words[1]);
                    break;
                case "relaunch":
                    driver.relaunch();
                    break;
                case "noserver":
                    // Only the rank server stops, so later submits meet a closed port; the update
                    // server keeps answering.
                    rankServer.stop();
                    break;
                default:
                    // Unknown words and blank lines go on to the next line without a status print.
                    continue;
            }
            System.out.println(command.trim() + ": " + driver.status());
        }
        // The servers are stopped only when the script ends without an exception.
        updateServer.stop();
        rankServer.stop();
    }
}
