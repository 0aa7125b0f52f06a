// Device stand-in's start, on the test class path only: starts MainActivity on the Device and
// plays a script of input, printing after each step the screen that the game shows and what the
// platform did. mvn -B -q test -Dtest=Play -Dscript=stubs/example.play
// Script lines: tap X Y, back, tilt X Y Z, wait N (frames); # starts a comment.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Game;
import com.mellalin.saveballs.crazygame.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		Device<MainActivity> device = new Device<>(MainActivity.class);
		Game game = (Game) device.activity.getApplicationListener();
		int logs = 0, toasts = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
			case "tap":
				device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "back":
				device.back();
				break;
			case "tilt":
				device.tilt(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
						Float.parseFloat(word[3]));
				break;
			case "wait":
				device.frames(Integer.parseInt(word[1]));
				break;
			default:
				if (word[0].isEmpty() || word[0].startsWith("#"))
					continue;
				throw new IllegalArgumentException("not a script line: " + line);
			}
			System.out.println("> " + line.trim());
			System.out.println("  screen: " + game.getScreen().getClass().getSimpleName());
			Intent started;
			while ((started = shadowOf(device.activity).getNextStartedActivity()) != null)
				System.out.println("  started: " + describe(started));
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
			List<ShadowLog.LogItem> log = ShadowLog.getLogs();
			for (; logs < log.size(); logs++)
				System.out.println("  log: " + log.get(logs).tag + ": " + log.get(logs).msg);
		}
	}

	private static String describe(Intent intent) {
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (inner == null)
			return intent.getAction() + " " + intent.getDataString();
		return intent.getAction() + " \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" for "
				+ inner.getAction() + " " + inner.getType();
	}
}
