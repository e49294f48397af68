import java.awt.Point;

//a bulb of the design screen at its grid coordinate
class cord_bulb extends bulb {

	cord_bulb(Point p) {
		this.p = p;
	}

	void addc(int col) {
		this.col = col;
	}

}
