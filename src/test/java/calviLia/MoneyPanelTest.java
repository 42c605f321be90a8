/*
 * Plays the game opened by the button at (275, 245). P closes the menu and starts the Swing timer,
 * after which the loop is stopped and the test steps the game itself. The test collects a coin,
 * buys a speed upgrade, reaches the time limit and starts again.
 */
package calviLia;

import static calviLia.GameTestSupport.get;
import static calviLia.GameTestSupport.set;
import static calviLia.GameTestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

public class MoneyPanelTest {
	private GameTestSupport app;

	@After
	public void tearDown() throws Exception {
		app.close();
	}

	@Test
	public void coinsUpgradesTheEndAndPlayingAgain() throws Exception {
		app = new GameTestSupport();
		CalviLiaGame mm = app.open(275, 245);
		assertTrue((Boolean) get(mm, "menuOpen"));
		app.type(KeyEvent.VK_P);
		assertFalse((Boolean) get(mm, "menuOpen"));
		assertTrue("the clock runs", ((Timer) get(mm, "timer")).isRunning());
		GameTestSupport.stopLoop(mm, "gameThread");

		// The player's x2 and y2 are put 2 past the first coin's corner, and one step then yields
		// 5 dollars.
		Dollar coin = ((List<?>) get(mm, "coins")).toArray(new Dollar[0])[0];
		PlayerMM player = (PlayerMM) get(mm, "playerOne");
		player.x2 = coin.x + 2;
		player.y2 = coin.y + 2;
		step(mm, 1);
		assertEquals(5, get(mm, "dollars"));

		// (50, 385) toggles the upgrade screen, and (100, 170) there buys a speed level. With 5
		// dollars the buy is refused, while with 100 the level goes from 1 to 2 and the dollars
		// drop to 0.
		app.click(50, 385);
		assertTrue((Boolean) get(mm, "atUpgrades"));
		app.click(100, 170);
		assertEquals("refused without the money", 1, get(mm, "speedLevel"));
		assertEquals(5, get(mm, "dollars"));
		set(mm, "dollars", 100);
		app.click(100, 170);
		assertEquals(2, get(mm, "speedLevel"));
		assertEquals(0, get(mm, "dollars"));
		app.click(50, 385);
		assertFalse((Boolean) get(mm, "atUpgrades"));

		set(mm, "time", 120);
		// A time of 120 does not end the game and 121 does, so the game ends once time passes 120.
		step(mm, 1);
		assertFalse((Boolean) get(mm, "won"));
		set(mm, "time", 121);
		step(mm, 1);
		assertTrue((Boolean) get(mm, "won"));

		set(mm, "dollars", 300);
		// Clicking (200, 220) on the end screen restarts even with 300 dollars in hand. It resets
		// dollars, speed level and time and refills the coins to 100.
		app.click(200, 220);
		assertFalse((Boolean) get(mm, "won"));
		assertEquals(0, get(mm, "dollars"));
		assertEquals(1, get(mm, "speedLevel"));
		assertEquals(0, get(mm, "time"));
		assertEquals(100, ((List<?>) get(mm, "coins")).size());
	}
}
