/**
 * Runnable whose run hides the owner's application progress display.
 */
class anim_obj_hider2 implements Runnable {


	private anim_obj owner;
	anim_obj_hider2(anim_obj arg) {
		owner = arg;
	}

	public void run() {
		owner.app.wprogress.hide_progress();
	}


}//END ANIM_OBJ_HIDER2 CLASS
