/*
 * Spawns a rectangular hazard just off a random edge of a 550 by 400 area, aimed straight across
 * it. Each round moves it along its direction and switches it off after about 600 rounds, and
 * intercepts tests it against a Player's ellipse.
 */
package calviLia;

import java.awt.geom.Rectangle2D;
import java.util.Random;

public class Projectile {
	public int x = 0;
	public int y = 0;
	public int speed = 3;
	public int width = 20;
	public int height = 20;
	public int direction = 0;
	public boolean active = false;
	public int timer = 0;
	public boolean hurts = false;
	private Random r = new Random();
	
	public void round(int w, int h) {
		if (direction == Player.DIR_UP) this.y -= this.speed;
		if (direction == Player.DIR_LEFT) this.x -= this.speed;
		if (direction == Player.DIR_DOWN) this.y += this.speed;
		if (direction == Player.DIR_RIGHT) this.x += this.speed;
		
		// The timer is tested before the increment, so active turns false on the 602nd round after
		// spawning, and the move still happens on that call.
		if (timer > 600) {
			active = false;
		}
		
		timer++;
	}

	public void createFromSide(int pWidth, int pHeight) {
		width = pWidth;
		height = pHeight;
		active = true;
		timer = 0;
		hurts = true;
		int entrySide = r.nextInt(4);
		
		if (entrySide == 0) {//from top
			x = r.nextInt(550);
			y = -1 * pWidth;
			direction = Player.DIR_DOWN;
		}
		
		if (entrySide == 1) {//from bottom
			x = r.nextInt(550);
			y = 400;
			direction = Player.DIR_UP;
		}
		
		if (entrySide == 2) {//from left
			y = r.nextInt(400);
			x = -1 * pWidth;
			direction = Player.DIR_RIGHT;
		}
		
		if (entrySide == 3) {//from right
			y = r.nextInt(400);
			x = 550;	
			direction = Player.DIR_LEFT;
		}
	}

	public boolean intercepts(Player p) {
		Rectangle2D r;
		
		// Vertical travel swaps the sides, so a 40 by 10 shot moving down is tested as 10 wide and
		// 40 tall.
		if (direction == Player.DIR_UP || direction == Player.DIR_DOWN) {
			r = new Rectangle2D.Double(x,y, height, width);
		} else {
			r = new Rectangle2D.Double(x,y, width, height);
		}
		
		if (p.getEllipse().intersects(r)) {
			return true;
		}
		
		return false;
	}

}
