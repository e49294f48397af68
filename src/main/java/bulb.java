/*
 * Abstract serializable bulb with a point, width, height and colour; subclasses define addc.
 */
import java.awt.Point;
import java.io.Serializable;

abstract class bulb implements Serializable {

	Point p;
	int w,h;
	int col;
	abstract void addc(int col);

}
