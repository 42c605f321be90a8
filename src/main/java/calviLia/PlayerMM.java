/*
 * Tracks the token's position as the doubles x2 and y2 so that fractional speeds add up, and at
 * the end of each round copies their truncated values into the int x and y used for drawing and
 * collision. Direction flags set by move, stopMove or stopAllMove drive round, which clamps the
 * token to a w by h area; there is no freeze or hit state. Because round overwrites x and y from
 * x2 and y2, moving the token has to go through x2 and y2.
 */
package calviLia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

public class PlayerMM {
	public int x;
	public int y;
	public double x2;
	public double y2;
	public int width = 16;
	public int height = 16;
	/**
	 * A double, so a speed such as 1.5 moves 1 or 2 pixels per round: x2 values 0, 1.5 and 3.0
	 * show as x 0, 1 and 3.
	 */
	public double speed = 3;
	public Ellipse2D e;
	
	public boolean checkUp = false;
	public boolean checkDown = false;
	public boolean checkLeft= false;
	public boolean checkRight= false;
	
	public boolean movingRight = false; 
	public boolean movingLeft = false; 
	public boolean movingUp = false; 
	public boolean movingDown = false;
	
	public int lastDirection = 0;
	public static final int DIR_DOWN = 0;
	public static final int DIR_UP = 1;
	public static final int DIR_LEFT = 2;
	public static final int DIR_RIGHT = 3;
		
	/**
	 * Seeds both the int and the double position, so a draw before the first round uses the given
	 * point.
	 */
	public PlayerMM(int x, int y) {
		this.x = x;
		this.y = y;
		x2 = x;
		y2 = y;		
	}

	public boolean intercepts(int x, int y,  int w, int h) {
		e = new Ellipse2D.Float(this.x, this.y, this.width, this.height);
		
		return e.intersects(x, y, w, h);
	}
	
	public Ellipse2D.Float getEllipse() {
		return new Ellipse2D.Float(x,y,width,height);
	}

	public void draw(Graphics2D g, Color c, boolean isIt) {		
		g.setColor(c);
		g.fillOval(this.x, this.y, this.width, this.height);
		g.setColor(Color.BLACK);
		g.drawOval(this.x, this.y, this.width, this.height);
		
		// When idle, lastDirection goes straight to drawEyes, which draws nothing for a value
		// outside the four constants.
		if (movingUp) drawEyes(g, DIR_UP, this.x, this.y);
		else if (movingLeft) drawEyes(g, DIR_LEFT, this.x, this.y);
		else if (movingDown) drawEyes(g, DIR_DOWN, this.x, this.y);
		else if (movingRight) drawEyes(g, DIR_RIGHT, this.x, this.y);
		else drawEyes(g, lastDirection, this.x, this.y);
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
		if (this.movingUp) this.y2 -= this.speed;
		if (this.movingLeft) this.x2 -= this.speed;
		if (this.movingDown) this.y2 += this.speed;
		if (this.movingRight) this.x2 += this.speed;
		
		// Clamping works on the doubles before the cast, so a push past an edge leaves no fraction
		// behind: x2 of -1.5 becomes 0, not -1.
		if (this.x2 < 0) this.x2 = 0;
		if (this.y2 < 0) this.y2 = 0;
		if (this.x2 + this.width > w) this.x2 = w - this.width;
		if (this.y2 + this.height > h) this.y2 = h - this.height;
		
		x = (int)x2;
		y = (int)y2;
	}
	
	/**
	 * Distance test on the arguments only; (1,1) to (4,5) is 5, so r = 4 gives false.
	 */
	public boolean isInRange(int x, int y, int r, int x2, int y2) {
		if (pythoPower(x,y,x2,y2) <= r)return true;
		return false;
	}

	public double pythoPower(int x, int y, int x2, int y2) {
		return Math.sqrt(Math.pow(x-x2,2)+Math.pow(y-y2,2));
	}

	public void move(int direction) {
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
	
	/**
	 * Clears every flag but keeps lastDirection, so the eyes go on facing the last direction
	 * moved.
	 */
	public void stopAllMove() {
		this.movingUp = false;
		this.movingLeft = false;
		this.movingDown = false;
		this.movingRight = false;
	}
	
}
