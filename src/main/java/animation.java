import java.io.Serializable;
import java.util.Vector;

class animation implements Serializable {

	frames[] frms;
	int fcnt;
	int bg;

	int num_bulbs;
	int num_rows;
	int num_cols;
	int bulb_size;
	Vector cols;
	int fps;
	String kind;

	animation(int i, int k) {
		fcnt = i;
		bg = k;
		// The array length is fixed at fcnt, so frmsf indexes must be below it.
		frms = new frames[fcnt];
	}//END CONSTRUCTOR

	/**
	 * The palette Vector is kept by reference, and col_mem_size is stored as bulb_size.
	 */
	public void scrnf(int rows, int cols, int col_mem_size, Vector anim_palette) {
		this.num_rows = rows;
		this.num_cols = cols;
		this.bulb_size = col_mem_size;
		this.cols = anim_palette;
	}//END SCRNF FUNCTION

	public void frmsf(int i, int n) {
		frms[i] = new frames(n);
	}//END FRMSF FUNCTION
	
	public void frmsf(int i) {
		frms[i] = new frames();
	}//END FRMSF FUNCTION
	
}//END ANIMATION CLASS
