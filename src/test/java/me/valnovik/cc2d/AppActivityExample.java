/*
 * Replays a file of script events against a started AppActivity and prints every event that came
 * back to the script. Each line is split into an event name and its argument and dispatched over
 * the bridge. The main looper settles after each line, so replies arrive in file order.
 */
package me.valnovik.cc2d;

import com.alibaba.fastjson2.JSONObject;
import com.cocos.lib.JsbBridgeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The host's part: starts AppActivity, plays script events from a file (one a line: the event
 * name, a space, the argument JSON) over the Cocos bridge and prints every event that reaches the
 * script. Run with mvn -B test -Dtest=AppActivityExample [-Devents=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample {
    @Test
    public void run() throws Exception {
        // Without -Devents the sample file next to this class is read.
        String file = System.getProperty("events", "src/test/java/me/valnovik/cc2d/sample-events.txt");
        GameScript script = GameScript.start();
        for (String line : Files.readAllLines(Path.of(file))) {
            if (line.isBlank()) {
                continue;
            }
            // The split is at the first space only, so the argument may itself contain spaces. A
            // non-blank line with no space gives -1 here, and substring then throws.
            int space = line.indexOf(' ');
            // The argument is dispatched exactly as written, with no envelope added as
            // GameScript.send would add one. It must therefore already hold the event, id and
            // data.
            JsbBridgeWrapper.getInstance().dispatchEventToNative(line.substring(0, space), line.substring(space + 1));
            script.settle();
        }
        for (JSONObject event : script.received) {
            System.out.println(event.getString("event") + " " + event);
        }
    }
}
