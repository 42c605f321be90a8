/*
 * Checks when a crack can hurt a player who stands 10 below it: never before it is made, nor for
 * its first 39 rounds, then from round 40 through round 240; it turns harmless on round 241 and is
 * inactive ten rounds later.
 */
package calviLia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CrackTest {

	@Test
	public void aCrackIsDangerousOnlyInItsWindow() {
		Crack crack = new Crack();
		Player p = new Player();
		p.x = 100;
		p.y = 110;
		assertFalse("not made yet", crack.intercepts(p));
		crack.make(100, 100);
		for (int i = 0; i < 39; i++) crack.round();
		assertFalse("a warning first", crack.intercepts(p));
		crack.round();
		assertTrue(crack.intercepts(p));
		for (int i = 0; i < 200; i++) crack.round();
		assertTrue(crack.intercepts(p));
		crack.round();
		assertFalse("fading out", crack.intercepts(p));
		for (int i = 0; i < 10; i++) crack.round();
		assertFalse(crack.active);
	}
}
