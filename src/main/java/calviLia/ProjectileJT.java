/*
 * Moves a shot speed pixels per round in one of Player's four directions and marks it inactive
 * once any part leaves the w by h area; nothing here sets active back to true.
 */
package calviLia;

public class ProjectileJT {
	public int x = 0;
	public int y = 0;
	public int speed = 4;
	public int width = 20;
	public int height = 20;
	public int direction = 0;
	public boolean active = false;
	
	public void round(int w, int h) {
		if (direction == Player.DIR_UP) this.y -= this.speed;
		if (direction == Player.DIR_LEFT) this.x -= this.speed;
		if (direction == Player.DIR_DOWN) this.y += this.speed;
		if (direction == Player.DIR_RIGHT) this.x += this.speed;
		
		
		if (x < 0) this.active = false;
		if (y < 0) this.active = false;
		if (x + width > w) this.active = false;
		if (y + height > h) this.active = false;
	}

}
