/*
 * Checks that each player kind stops at the edges of a 550 by 370 field and that ice holds a
 * player for a fixed time. In the first test Player reaches (0, 0). PlayerJT reaches (534, 354),
 * 16 short of each far edge, and PlayerMM, from (200, 200), reaches (534, 0).
 */
package calviLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayerTest {

	@Test
	public void everyKindOfPlayerStaysInsideTheField() {
		Player p = new Player();
		PlayerJT jt = new PlayerJT();
		PlayerMM mm = new PlayerMM(200, 200);
		p.move(Player.DIR_LEFT);
		p.move(Player.DIR_UP);
		jt.move(PlayerJT.DIR_RIGHT);
		jt.move(PlayerJT.DIR_DOWN);
		mm.move(PlayerMM.DIR_RIGHT);
		mm.move(PlayerMM.DIR_UP);
		for (int i = 0; i < 300; i++) {
			p.round(550, 370);
			jt.round(550, 370);
			mm.round(550, 370);
		}
		assertEquals(0, p.x);
		assertEquals(0, p.y);
		assertEquals(534, jt.x);
		assertEquals(354, jt.y);
		assertEquals(534, mm.x);
		assertEquals(0, mm.y);
	}

	@Test
	public void iceHoldsAPlayerThenThawsAndCannotRefreezeAtOnce() {
		Player p = new Player();
		// A frozen Player ignores its move for 170 rounds and stays at its starting x of 200. On
		// round 171 it thaws and moves 2, to 202. A freeze just after thawing is ignored, while
		// one 80 rounds after the thaw takes hold.
		p.freeze();
		p.move(Player.DIR_RIGHT);
		for (int i = 0; i < 170; i++) p.round(550, 370);
		assertTrue(p.frozen);
		assertEquals(200, p.x);
		p.round(550, 370);
		assertFalse(p.frozen);
		assertEquals(202, p.x);
		p.freeze();
		assertFalse("still immune", p.frozen);
		for (int i = 0; i < 79; i++) p.round(550, 370);
		p.freeze();
		assertTrue(p.frozen);

		PlayerJT jt = new PlayerJT();
		// PlayerJT keeps the same 170-round hold, moves 3 per round once thawed and has the same
		// immunity window.
		jt.freeze();
		jt.move(PlayerJT.DIR_DOWN);
		for (int i = 0; i < 170; i++) jt.round(550, 370);
		assertEquals(0, jt.y);
		jt.round(550, 370);
		assertEquals(3, jt.y);
		jt.freeze();
		assertFalse("still immune", jt.frozen);
		for (int i = 0; i < 79; i++) jt.round(550, 370);
		jt.freeze();
		assertTrue(jt.frozen);
	}
}
