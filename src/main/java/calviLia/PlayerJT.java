/*
 * Uses the same movement, freeze and drawing model as Player, for a token that starts at (0,0),
 * moves 3 pixels per round and has no lives or hit flash. Direction flags from move and stopMove
 * drive round, which clamps the token to a w by h area and runs the freeze timer; draw shows the
 * facing with eye dots, falling back to lastDirection.
 */
package calviLia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

public class PlayerJT {
	public int x = 0;
	public int y = 0;
	public int width = 16;
	public int height = 16;
	public int speed = 3;
	public Ellipse2D e;
	public int score;
	public boolean frozen = false;
	public int frozenTimer = 0;
	
	public boolean movingRight = false; 
	public boolean movingLeft = false; 
	public boolean movingUp = false; 
	public boolean movingDown = false;
	
	public int lastDirection = 0;
	public static final int DIR_DOWN = 0;
	public static final int DIR_UP = 1;
	public static final int DIR_LEFT = 2;
	public static final int DIR_RIGHT = 3;
		
	public PlayerJT() {
		frozen = false;
	}

	public boolean intercepts(int x, int y,  int w, int h) {
		e = new Ellipse2D.Float(this.x, this.y, this.width, this.height);
		
		return e.intersects(x, y, w, h);
	}

	public void freeze() {
		// A freeze lasts until frozenTimer falls below 80, which takes 171 round calls; further
		// freezes are refused until the timer reaches 0, 250 calls after the start.
		if (frozen || frozenTimer> 0) return;
		
		frozen = true;
		frozenTimer = 250;
	}

	public void draw(Graphics2D g, Color c, boolean isIt) {
		g.setColor(c);
		g.fillOval(this.x, this.y, this.width, this.height);
		g.setColor(Color.BLACK);
		g.drawOval(this.x, this.y, this.width, this.height);
		
		// Marks the token with an 8 by 8 orange dot over its top-right corner.
		if (isIt) {
			g.setColor(Color.ORANGE);
			g.fillOval(this.x+this.width-8, this.y-2, 8, 8);
			g.setColor(Color.BLACK);
			g.drawOval(this.x+this.width-8, this.y-2, 8, 8);
		}
		
		// Held flags are checked in the order up, left, down, right, so with up and right both
		// held the eyes face up.
		if (movingUp) drawEyes(g, DIR_UP, this.x, this.y);
		else if (movingLeft) drawEyes(g, DIR_LEFT, this.x, this.y);
		else if (movingDown) drawEyes(g, DIR_DOWN, this.x, this.y);
		else if (movingRight) drawEyes(g, DIR_RIGHT, this.x, this.y);
		else {
			if (lastDirection == DIR_UP) drawEyes(g, DIR_UP, this.x, this.y);
			if (lastDirection == DIR_LEFT) drawEyes(g, DIR_LEFT, this.x, this.y);
			if (lastDirection == DIR_DOWN) drawEyes(g, DIR_DOWN, this.x, this.y);
			if (lastDirection == DIR_RIGHT) drawEyes(g, DIR_RIGHT, this.x, this.y);
		}
	}

	public int getDirection() {
		if (movingUp) return DIR_UP;
		else if (movingLeft) return DIR_LEFT;
		else if (movingDown) return DIR_DOWN;
		else if (movingRight) return DIR_RIGHT;
		else {
			if (lastDirection == DIR_UP) return DIR_UP;
			if (lastDirection == DIR_LEFT) return DIR_LEFT;
			if (lastDirection == DIR_DOWN) return DIR_DOWN;
			if (lastDirection == DIR_RIGHT) return DIR_RIGHT;
		} 
		
		return -1;
	}

	/**
	 * Draws at the given point, not at the token's position, with a white outline and eyes for dir
	 * only.
	 */
	public void draw(Graphics2D g, Color c, int dir, int x, int y) {
		g.setColor(c);
		g.fillOval(x, y, this.width, this.height);
		g.setColor(Color.WHITE);
		g.drawOval(x, y, this.width, this.height);
		g.setColor(Color.BLACK);
		if (dir == DIR_UP) drawEyes(g, DIR_UP, x, y);
		if (dir == DIR_LEFT) drawEyes(g, DIR_LEFT, x, y);
		if (dir == DIR_DOWN) drawEyes(g, DIR_DOWN, x, y);
		if (dir == DIR_RIGHT) drawEyes(g, DIR_RIGHT, x, y);
	}

	/**
	 * Each eye is a zero-length line, so one pixel, placed 5 pixels in from the facing edge and 3
	 * to either side of the centre line.
	 */
	public void drawEyes(Graphics2D g, int d, int x, int y) {
		if (d == DIR_UP) {
			g.drawLine(x+(this.width/2)-3, y+5, x+(this.width/2)-3, y+5);
			g.drawLine(x+(this.width/2)+3, y+5, x+(this.width/2)+3, y+5);
		}

		if (d == DIR_LEFT) {
			g.drawLine(x+5, y+(this.height/2)-3, x+5, y+(this.height/2)-3);
			g.drawLine(x+5, y+(this.height/2)+3, x+5, y+(this.height/2)+3);
		}

		if (d == DIR_DOWN) {
			g.drawLine(x+(this.width/2)-3, y+this.height-5, x+(this.width/2)-3, y+this.height-5);
			g.drawLine(x+(this.width/2)+3, y+this.height-5, x+(this.width/2)+3, y+this.height-5);
		}

		if (d == DIR_RIGHT) {
			g.drawLine(x+this.height-5, y+(this.height/2)-3, x+this.height-5, y+(this.height/2)-3);
			g.drawLine(x+this.height-5, y+(this.height/2)+3, x+this.height-5, y+(this.height/2)+3);
		}
		
	}
	
	public void round(int w, int h) {
		// There is no floor here, so the timer keeps falling below zero after a freeze ends;
		// freeze stays available because it checks only for a positive value.
		frozenTimer--;
		if (frozenTimer < 80) frozen = false;
		
		if (frozen) return;
		
		// Perpendicular flags move diagonally by 3 on each axis, and opposite flags cancel.
		if (this.movingUp) this.y -= this.speed;
		if (this.movingLeft) this.x -= this.speed;
		if (this.movingDown) this.y += this.speed;
		if (this.movingRight) this.x += this.speed;
		
		if (this.x < 0) this.x = 0;
		if (this.y < 0) this.y = 0;
		if (this.x + this.width > w) this.x = w - this.width;
		if (this.y + this.height > h) this.y = h - this.height;
	}

	public void move(int direction) {
		// lastDirection is set even when direction matches no constant; in that case an idle draw
		// shows no eyes and getDirection returns -1.
		lastDirection = direction;
		if (direction == DIR_UP) this.movingUp = true;
		if (direction == DIR_LEFT) this.movingLeft = true;
		if (direction == DIR_DOWN) this.movingDown = true;
		if (direction == DIR_RIGHT) this.movingRight = true;
	}
	
	public void stopMove(int direction) {
		if (direction == DIR_UP) this.movingUp = false;
		if (direction == DIR_LEFT) this.movingLeft = false;
		if (direction == DIR_DOWN) this.movingDown = false;
		if (direction == DIR_RIGHT) this.movingRight = false;
	}
}
