import java.awt.Point;

//a bulb of the design screen at its pixel position
class screen_bulb extends bulb {

	screen_bulb(Point p, int w, int h) {
		this.p = p;
		this.w = w;
		this.h = h;
	}

	void addc(int col) {
		this.col = col;
	}

}
