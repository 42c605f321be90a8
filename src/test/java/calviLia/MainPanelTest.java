/*
 * Opens each game in turn from its menu button at y 145, 195 and 245 and checks the game's class
 * and that its loop thread, whose field name differs per game, is alive. Escape must bring the
 * menu back at once and end that thread within 10 s. A click at y 300, between no buttons, must
 * open nothing.
 */
package calviLia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

public class MainPanelTest {
	private GameTestSupport app;

	@After
	public void tearDown() throws Exception {
		app.close();
	}

	@Test
	public void eachButtonOpensItsGameAndEscapeStopsItAndShowsTheMenu() throws Exception {
		app = new GameTestSupport();
		int[] buttonY = { 145, 195, 245 };
		Class<?>[] games = { CrumblingWorld.class, JavaTag.class, MoneyPanel.class };
		String[] loops = { "t", "t", "gameThread" };
		for (int i = 0; i < games.length; i++) {
			CalviLiaGame game = app.open(275, buttonY[i]);
			assertTrue(games[i].isInstance(game));
			Thread loop = (Thread) GameTestSupport.get(game, loops[i]);
			assertTrue(loop.isAlive());

			app.type(KeyEvent.VK_ESCAPE);
			assertNull("the menu is back", app.game());
			loop.join(10000);
			assertFalse("the game loop has stopped", loop.isAlive());
		}

		app.click(275, 300);
		assertNull("a click beside the buttons opens no game", app.game());
	}
}
