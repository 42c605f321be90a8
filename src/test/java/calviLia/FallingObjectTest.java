/*
 * Checks that a piano, made at (100, 100) over a 40 by 40 image, blocks only after its 51st fall,
 * and that check hurts only a player under a landed piano. Because a check on a landed piano
 * deactivates it, land is called again before each later check.
 */
package calviLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class FallingObjectTest {
	private final FallingObject piano = new FallingObject(new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB));

	private Player playerAt(int x, int y) {
		Player p = new Player();
		p.x = x;
		p.y = y;
		return p;
	}

	private void land() {
		piano.make(100, 100);
		for (int i = 0; i < 50; i++) piano.fall();
		assertFalse(piano.blocking);
		piano.fall();
		assertTrue(piano.blocking);
	}

	@Test
	public void aPianoFallsThenHurtsOnlyAPlayerUnderIt() {
		Player under = playerAt(112, 112);
		piano.make(100, 100);
		piano.check(under);
		assertEquals("no harm while falling", 3, under.lives);

		land();
		// x 141 lies just right of the piano's 140 edge, so the player is spared, and the piano
		// still breaks.
		Player beside = playerAt(141, 112);
		piano.check(beside);
		assertEquals(3, beside.lives);
		assertFalse("it breaks when it lands", piano.active);

		land();
		piano.check(under);
		assertEquals(2, under.lives);

		land();
		// A player whose corner sits at (87, 87), up and left of the piano, keeps its lives.
		Player atCorner = playerAt(87, 87);
		piano.check(atCorner);
		assertEquals(2, atCorner.lives);
	}
}
