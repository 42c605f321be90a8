/*
 * Plays the game opened by the menu button at (275, 195). It waits for the game's clock to start,
 * then stops the loop and steps the game by hand through scoring, tagging by touch, fists, ice,
 * the timer ending the game and a click resetting it.
 */
package calviLia;

import static calviLia.GameTestSupport.get;
import static calviLia.GameTestSupport.set;
import static calviLia.GameTestSupport.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

public class JavaTagTest {
	private GameTestSupport app;

	@After
	public void tearDown() throws Exception {
		app.close();
	}

	@Test
	public void tagScoresFistsIceAndTheEndOfTheGame() throws Exception {
		app = new GameTestSupport();
		final CalviLiaGame jt = app.open(275, 195);
		assertTrue((Boolean) get(jt, "menuOpen"));
		app.click(535, 385);
		assertFalse((Boolean) get(jt, "menuOpen"));
		GameTestSupport.waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return (Integer) get(jt, "timer") > 0;
			}
		});
		GameTestSupport.stopLoop(jt, "t");

		PlayerJT one = (PlayerJT) get(jt, "playerOne"), two = (PlayerJT) get(jt, "playerTwo");
		int scoreOne = one.score, scoreTwo = two.score;
		// After one step only player two's score rises, so player one starts as it.
		step(jt, 1);
		assertEquals("the player who is not it scores", scoreTwo + 1, two.score);
		assertEquals(scoreOne, one.score);

		// The players are 5 apart on one row. Over two steps, playerIn changes only once, from 1
		// to 2.
		one.x = 200;
		one.y = 200;
		two.x = 205;
		two.y = 200;
		step(jt, 2);
		assertEquals("touching flips it once", 2, get(jt, "playerIn"));

		// With player two 40 away, A and C are typed, and three steps later playerIn is back to 1.
		two.x = 240;
		app.type(KeyEvent.VK_A);
		app.type(KeyEvent.VK_C);
		step(jt, 3);
		assertEquals("a fist makes the player it meets it", 1, get(jt, "playerIn"));

		// RIGHT then semicolon must freeze player two within three steps and leave player one
		// free.
		app.type(KeyEvent.VK_RIGHT);
		app.type(KeyEvent.VK_SEMICOLON);
		step(jt, 3);
		assertTrue(two.frozen);
		assertFalse(one.frozen);

		set(jt, "timer", 5000);
		// At a timer of 5000, one step opens the end screen, and a further step no longer adds to
		// the scores.
		step(jt, 1);
		assertTrue((Boolean) get(jt, "wonOpen"));
		scoreTwo = two.score;
		step(jt, 1);
		assertEquals("the game has ended", scoreTwo, two.score);

		// Clicking the end screen sets the timer and both scores back to 0.
		app.click(300, 200);
		assertFalse((Boolean) get(jt, "wonOpen"));
		assertEquals(0, get(jt, "timer"));
		assertEquals(0, one.score);
		assertEquals(0, two.score);
	}
}
