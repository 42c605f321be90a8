/*
 * Checks Projectile, which the car and ice code uses, and ProjectileJT: where cars enter, when
 * they expire, the edge at which a Java Tag projectile stops, and how a car's hit area turns with
 * its direction.
 */
package calviLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProjectileTest {

	@Test
	public void createFromSideStartsJustOutsideAndHeadsIn() {
		Projectile car = new Projectile();
		boolean[] seen = new boolean[4];
		// createFromSide is random, so it is repeated 400 times until every direction index 0 to 3
		// has been seen. A car always starts one length (40) outside the side it enters from, at
		// -40 or at 400 and 550 on a 550 by 400 field.
		for (int i = 0; i < 400; i++) {
			car.createFromSide(40, 20);
			assertTrue(car.active && car.hurts);
			seen[car.direction] = true;
			if (car.direction == Player.DIR_DOWN) assertEquals(-40, car.y);
			if (car.direction == Player.DIR_UP) assertEquals(400, car.y);
			if (car.direction == Player.DIR_RIGHT) assertEquals(-40, car.x);
			if (car.direction == Player.DIR_LEFT) assertEquals(550, car.x);
			boolean vertical = car.direction == Player.DIR_DOWN || car.direction == Player.DIR_UP;
			// The coordinate across the path must lie inside the field, 0 to 549 for a vertical
			// car and 0 to 399 for a horizontal one.
			int across = vertical ? car.x : car.y;
			assertTrue(across >= 0 && across < (vertical ? 550 : 400));
		}
		for (boolean side : seen) assertTrue(side);
	}

	@Test
	public void projectileExpiresAfter600Rounds() {
		Projectile car = new Projectile();
		car.createFromSide(40, 20);
		// The car stays active through 601 rounds and becomes inactive on the 602nd.
		for (int i = 0; i < 601; i++) car.round(550, 400);
		assertTrue(car.active);
		car.round(550, 400);
		assertFalse(car.active);
	}

	@Test
	public void javaTagProjectileStopsAtEachEdge() {
		for (int dir = 0; dir < 4; dir++) {
			ProjectileJT fist = new ProjectileJT();
			fist.active = true;
			fist.direction = dir;
			fist.x = 265;
			fist.y = 190;
			// lastX and lastY keep the position before the final round. The last round is the one
			// that pushes the 20-pixel fist past an edge, where it turns inactive.
			int lastX = 0, lastY = 0;
			while (fist.active) {
				lastX = fist.x;
				lastY = fist.y;
				fist.round(550, 400);
			}
			assertTrue("inside before", lastX >= 0 && lastY >= 0 && lastX + 20 <= 550 && lastY + 20 <= 400);
			assertTrue("outside after", fist.x < 0 || fist.y < 0 || fist.x + 20 > 550 || fist.y + 20 > 400);
		}
	}

	@Test
	public void aCarGoingUpOrDownHitsWithItsTurnedShape() {
		Projectile car = new Projectile();
		car.createFromSide(40, 20);
		car.x = 100;
		car.y = 100;
		Player below = new Player(), beside = new Player();
		below.x = 102;
		below.y = 122;
		beside.x = 122;
		beside.y = 102;

		// A 40 by 20 car moving down covers 20 across and 40 down, so it reaches (102, 122) below
		// it but not (122, 102) beside it. Moving left, the same car hits the opposite player.
		car.direction = Player.DIR_DOWN;
		assertTrue(car.intercepts(below));
		assertFalse(car.intercepts(beside));
		car.direction = Player.DIR_LEFT;
		assertFalse(car.intercepts(below));
		assertTrue(car.intercepts(beside));
	}
}
