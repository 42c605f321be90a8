/*
 * Exercises the game opened by the menu button at (275, 145): choosing one or two players by the
 * half clicked, lives lost to cars and pianos, the end screen and its reset, and ice. The tests
 * read and write the game's private fields by reflection. Most tests call startStepped first, so
 * that they advance the game with step instead of the game's own loop thread.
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
import org.junit.Before;
import org.junit.Test;

public class CrumblingWorldTest {
	private GameTestSupport app;
	private CalviLiaGame cw;

	@Before
	public void setUp() throws Exception {
		app = new GameTestSupport();
		cw = app.open(275, 145);
	}

	@After
	public void tearDown() throws Exception {
		app.close();
	}

	/**
	 * Reads a player field by name, "p1" or "p2".
	 */
	private Player player(String name) {
		return (Player) get(cw, name);
	}

	/** Chooses the players and closes the instructions with the loop stopped, so the test steps the game. */
	private void startStepped(int playerChoiceX) throws Exception {
		// The loop is stopped before the clicks so that no background round runs between them and
		// the test's own steps. Because the clock then no longer advances by itself, the method
		// sets the timer to 1 by hand.
		GameTestSupport.stopLoop(cw, "t");
		app.click(playerChoiceX, 200);
		app.click(535, 385);
		set(cw, "timer", 1);
	}

	/**
	 * createFromSide(40, 20) makes the first car active and able to hurt. Moving it onto the
	 * player's coordinates forces a hit on the next step.
	 */
	private void driveInto(Player p) {
		Projectile car = ((Projectile[]) get(cw, "cars"))[0];
		car.createFromSide(40, 20);
		car.x = p.x;
		car.y = p.y;
	}

	@Test
	public void playersAreChosenByHalfAndTheQuestionMarkClosesTheInstructions() throws Exception {
		// A click at x 100 picks a single player and x 400 picks two, while the instructions stay
		// open until (535, 385) is clicked.
		app.click(100, 200);
		assertTrue((Boolean) get(cw, "playersDecided"));
		assertFalse((Boolean) get(cw, "twoPlayer"));
		assertTrue((Boolean) get(cw, "menuOpen"));

		app.click(535, 385);
		assertFalse((Boolean) get(cw, "menuOpen"));
		// With the loop still running, a timer above zero shows that the game has started
		// counting.
		GameTestSupport.waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return (Integer) get(cw, "timer") > 0;
			}
		});

		app.click(275, 330);
		assertFalse("Reselect Players goes back to the choice", (Boolean) get(cw, "playersDecided"));
		app.click(400, 200);
		assertTrue((Boolean) get(cw, "twoPlayer"));
	}

	@Test
	public void obstaclesCostLivesAndTheLastLifeEndsTheGameUntilAClick() throws Exception {
		startStepped(100);
		driveInto(player("p1"));
		// Two steps with the car on the player cost only one life.
		step(cw, 2);
		assertEquals("a car hurts once", 2, player("p1").lives);

		player("p1").lives = 1;
		driveInto(player("p1"));
		step(cw, 1);
		// The timer is read one step after the last life is lost, and five more steps must leave
		// it unchanged.
		int points = (Integer) get(cw, "timer");
		step(cw, 5);
		assertTrue((Boolean) get(cw, "wonOpen"));
		assertEquals("the points stop at the timer", points, get(cw, "timer"));

		// A click on the end screen resets the timer to 0 and the lives to 3.
		app.click(300, 200);
		assertFalse((Boolean) get(cw, "wonOpen"));
		assertEquals(0, get(cw, "timer"));
		assertEquals(3, player("p1").lives);
	}

	@Test
	public void aPianoHurtsPlayerTwoAndTheOtherPlayerWins() throws Exception {
		startStepped(400);
		Player p2 = player("p2");
		FallingObject piano = ((FallingObject[]) get(cw, "pianos"))[0];
		// The piano is placed 12 above and 12 left of player two. 51 steps is the same count after
		// which FallingObjectTest sees a piano start blocking.
		piano.make(p2.x - 12, p2.y - 12);
		step(cw, 51);
		assertEquals(2, p2.lives);
		assertEquals(3, player("p1").lives);

		// With player one at zero lives, a single step opens the end screen and names player two
		// the winner.
		player("p1").lives = 0;
		step(cw, 1);
		assertTrue((Boolean) get(cw, "wonOpen"));
		assertEquals(2, get(cw, "wonPlayer"));
	}

	@Test
	public void iceIsThrownOnlyInATwoPlayerGameAndFreezesThePlayerItMeets() throws Exception {
		startStepped(100);
		// The same two throw keys, typed in a one-player game, must leave every ice projectile
		// inactive.
		app.type(KeyEvent.VK_SEMICOLON);
		app.type(KeyEvent.VK_V);
		for (Projectile ice : (Projectile[]) get(cw, "ice")) {
			assertFalse(ice.active);
		}

		app.click(275, 330);
		app.click(400, 200);
		Player p1 = player("p1"), p2 = player("p2");
		// The players stand 40 apart on one row. RIGHT and A are typed before both throw keys, and
		// five steps later each player is frozen.
		p1.x = 200;
		p2.x = 240;
		p2.y = p1.y;
		app.type(KeyEvent.VK_RIGHT);
		app.type(KeyEvent.VK_A);
		app.type(KeyEvent.VK_SEMICOLON);
		app.type(KeyEvent.VK_V);
		step(cw, 5);
		assertTrue(p1.frozen);
		assertTrue(p2.frozen);
	}
}
