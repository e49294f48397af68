import java.awt.Point;

//a bulb of the play screen
class pbulb extends screen_bulb {

	pbulb(Point p, int w, int h) {
		super(p, w, h);
	}

}
