/*
 * Serializable animation record using frames_dep: the constructor sizes an empty frame array,
 * scrnf stores grid layout and colours, and frmsf fills slots one by one.
 */
import java.io.Serializable;
import java.util.Vector;

class animation_dep implements Serializable {

	frames_dep[] frms;
	int fcnt, bg, num_bulbs, num_rows, num_cols, bulb_size;
	Vector cols;
	int fps;
	String kind;


	animation_dep(int fcnt,int bg) {
		this.fcnt=fcnt;
		this.bg=bg;
		// Slots stay null until frmsf fills them.
		frms=new frames_dep[fcnt];

	}

	public void scrnf(int num_rows, int num_cols, int bulb_size, Vector cols) {
		this.num_rows=num_rows;
		this.num_cols=num_cols;
		this.bulb_size=bulb_size;
		this.cols=cols;
	};

	public void frmsf(int i,int b) {
		frms[i]=new frames_dep(b);
	}

	public void frmsf(int i) {
		frms[i]=new frames_dep();
	}

}
