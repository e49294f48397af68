/*
 * Turns mouse events on a grid of cells into edits of the current animation frame, with all shared
 * state reached through `app`. mousePressed either records a shape's start point or paints cells
 * straight away with the pen. mouseReleased draws the chosen shape between app.ds.startX/startY
 * and lastX/lastY into a scratch image with one pixel per cell. It first copies the frame's
 * existing points into that image, then writes every non-black pixel back into the frame.
 * mouseClicked handles the colour dropper and the colour-replacing fill. The draw_circle,
 * draw_rect and draw_line flags set on press pick the release branch, and that branch clears its
 * own flag.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

class mouse_listen implements MouseListener {

	/**
	 * Holds all shared state: toolbars, colour list, cell rectangles and the design state in
	 * app.ds, which the handlers read and change.
	 */
	array app;

	Border blank2 = new EmptyBorder(0, 0, 0, 0);
	LineBorder lineborder2 = new LineBorder(Color.black, 2);

	public mouse_listen(array a) {
		app = a;
	}

	/**
	 * Cursor priority is waiting first, then the move tool, then a crosshair for every drawing
	 * tool.
	 */
	public void mouseEntered(MouseEvent e) {
		if (app.is_waiting) {
			app.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR) );
		} else if (app.toolpal.move) {
			app.setCursor(Cursor.getPredefinedCursor( Cursor.HAND_CURSOR) );
		} else {
			app.setCursor(Cursor.getPredefinedCursor( Cursor.CROSSHAIR_CURSOR) );
		}
	}

	public void mouseExited(MouseEvent e) {
		app.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Mirrors the offset (x, y) from the centre into one quadrant by sign flips, then plots it
	 * with the pen stamp; e.g. x=3, y=2, centre (10,10), quad 3 gives cell (7,8). A quad outside 1
	 * to 4 plots nothing.
	 */
	void drawEllipseQuadrant(BufferedImage bi, int x, int y, int centerx, int centery, int quad, boolean major, Color color) {

		Point point = null;
		switch (quad) {
		case 1:
			point = new Point(x , y);
			break;
		case 2:
			point = new Point(-x , y);
			break;
		case 3:
			point = new Point(-x , -y);
			break;
		case 4:
			point = new Point(x , -y);
			break;
		}
		if (point != null) {
			draw_line(bi, point.x + centerx, point.y + centery, color);
		}
	}

	/**
	 * Plots one cell, not a line: the centre cell is always written, and pen_size adds a stamp of
	 * neighbours, each written only if app.cordsrec contains it. The centre itself is not checked,
	 * so x and y must lie inside the image or setRGB throws.
	 */
	void draw_line(BufferedImage b, int x, int y, Color c) {
		b.setRGB(x, y, c.getRGB());
		// Any pen_size other than 2, 3.5 and 5 leaves just the centre cell.
		if ((app.ds.pen_size != 1)) {
			// Size 2 is a plus sign of five cells.
			if (app.ds.pen_size == 2) {
				if (app.cordsrec.contains(new Point(x + 1, y))) {
					b.setRGB(x + 1, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 1, y))) {
					b.setRGB(x - 1, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y + 1))) {
					b.setRGB(x, y + 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y - 1))) {
					b.setRGB(x, y - 1, c.getRGB());
				}
			} else if (app.ds.pen_size == 3.5) {
				if (app.cordsrec.contains(new Point(x + 1, y))) {
					b.setRGB(x + 1, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 1, y))) {
					b.setRGB(x - 1, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y + 1))) {
					b.setRGB(x, y + 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y - 1))) {
					b.setRGB(x, y - 1, c.getRGB());
				}

				if (app.cordsrec.contains(new Point(x + 2, y))) {
					b.setRGB(x + 2, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 2, y))) {
					b.setRGB(x - 2, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y + 2))) {
					b.setRGB(x, y + 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y - 2))) {
					b.setRGB(x, y - 2, c.getRGB());
				}

				if (app.cordsrec.contains(new Point(x + 1, y + 1))) {
					b.setRGB(x + 1, y + 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 1, y - 1))) {
					b.setRGB(x - 1, y - 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 1, y + 1))) {
					b.setRGB(x - 1, y + 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 1, y - 1))) {
					b.setRGB(x + 1, y - 1, c.getRGB());
				}

				// Top Right Missing pixels 1
				if (app.cordsrec.contains(new Point(x + 1, y - 2))) {
					b.setRGB(x + 1, y - 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 2, y - 1))) {
					b.setRGB(x + 2, y - 1, c.getRGB());
				}

				// Top Left Missing pixels 1
				if (app.cordsrec.contains(new Point(x - 1, y - 2))) {
					b.setRGB(x - 1, y - 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 2, y - 1))) {
					b.setRGB(x - 2, y - 1, c.getRGB());
				}

				// Bottom Right Missing pixels 1
				if (app.cordsrec.contains(new Point(x + 1, y + 2))) {
					b.setRGB(x + 1, y + 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 2, y + 1))) {
					b.setRGB(x + 2, y + 1, c.getRGB());
				}

				// Bottom Left Missing pixels 1
				if (app.cordsrec.contains(new Point(x - 1, y + 2))) {
					b.setRGB(x - 1, y + 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 2, y + 1))) {
					b.setRGB(x - 2, y + 1, c.getRGB());
				}
			} else if (app.ds.pen_size == 5) {
				if (app.cordsrec.contains(new Point(x + 1, y))) {
					b.setRGB(x + 1, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 1, y))) {
					b.setRGB(x - 1, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y + 1))) {
					b.setRGB(x, y + 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y - 1))) {
					b.setRGB(x, y - 1, c.getRGB());
				}

				// 2
				if (app.cordsrec.contains(new Point(x + 2, y))) {
					b.setRGB(x + 2, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 2, y))) {
					b.setRGB(x - 2, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y + 2))) {
					b.setRGB(x, y + 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y - 2))) {
					b.setRGB(x, y - 2, c.getRGB());
				}

				if (app.cordsrec.contains(new Point(x + 1, y + 1))) {
					b.setRGB(x + 1, y + 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 1, y - 1))) {
					b.setRGB(x - 1, y - 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 1, y + 1))) {
					b.setRGB(x - 1, y + 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 1, y - 1))) {
					b.setRGB(x + 1, y - 1, c.getRGB());
				}

				// Top Right Missing pixels 1
				if (app.cordsrec.contains(new Point(x + 1, y - 2))) {
					b.setRGB(x + 1, y - 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 2, y - 1))) {
					b.setRGB(x + 2, y - 1, c.getRGB());
				}

				// Top Left Missing pixels 1
				if (app.cordsrec.contains(new Point(x - 1, y - 2))) {
					b.setRGB(x - 1, y - 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 2, y - 1))) {
					b.setRGB(x - 2, y - 1, c.getRGB());
				}

				// Bottom Right Missing pixels 1
				if (app.cordsrec.contains(new Point(x + 1, y + 2))) {
					b.setRGB(x + 1, y + 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 2, y + 1))) {
					b.setRGB(x + 2, y + 1, c.getRGB());
				}

				// Bottom Left Missing pixels 1
				if (app.cordsrec.contains(new Point(x - 1, y + 2))) {
					b.setRGB(x - 1, y + 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 2, y + 1))) {
					b.setRGB(x - 2, y + 1, c.getRGB());
				}

				// 3
				if (app.cordsrec.contains(new Point(x + 3, y))) {
					b.setRGB(x + 3, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 3, y))) {
					b.setRGB(x - 3, y, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y + 3))) {
					b.setRGB(x, y + 3, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x, y - 3))) {
					b.setRGB(x, y - 3, c.getRGB());
				}

				// right side

				if (app.cordsrec.contains(new Point(x + 1, y - 3))) {
					// These twelve offsets fill the gaps between the distance-3 axial cells and
					// the diagonal (±2,±2) cells.
					b.setRGB(x + 1, y - 3, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 2, y - 2))) {
					b.setRGB(x + 2, y - 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 3, y - 1))) {
					b.setRGB(x + 3, y - 1, c.getRGB());
				}

				if (app.cordsrec.contains(new Point(x + 3, y + 1))) {
					b.setRGB(x + 3, y + 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 2, y + 2))) {
					b.setRGB(x + 2, y + 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x + 1, y + 3))) {
					b.setRGB(x + 1, y + 3, c.getRGB());
				}

				// left side

				if (app.cordsrec.contains(new Point(x - 1, y + 3))) {
					b.setRGB(x - 1, y + 3, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 2, y + 2))) {
					b.setRGB(x - 2, y + 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 3, y + 1))) {
					b.setRGB(x - 3, y + 1, c.getRGB());
				}

				if (app.cordsrec.contains(new Point(x - 3, y - 1))) {
					b.setRGB(x - 3, y - 1, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 2, y - 2))) {
					b.setRGB(x - 2, y - 2, c.getRGB());
				}
				if (app.cordsrec.contains(new Point(x - 1, y - 3))) {
					b.setRGB(x - 1, y - 3, c.getRGB());
				}

			}
		}
	}

	/**
	 * Turns the shape drag into frame points. Every branch follows the same pattern: build a
	 * scratch image, copy in the existing points, draw the shape, then write back each non-black
	 * pixel. When the release point is outside app.srec, nothing is drawn and the tool's flag
	 * stays set. Focus is requested back on every release, whatever the branch.
	 */
	public void mouseReleased(MouseEvent me) {

		// Right-button events are ignored unless alt_key_pressed is set, and nothing happens
		// while control_key_pressed is set.
		if (((me.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK
				|| app.alt_key_pressed)
				&& (app.control_key_pressed == false)) {

			if (app.toolpal.draw_circle) {
				if (app.srec.contains(me.getX(), me.getY())) {
					// TYPE_INT_RGB starts all black, and black counts as an empty cell in the
					// write-back below.
					BufferedImage buff_image = new BufferedImage(app.num_cols, app.num_rows, BufferedImage.TYPE_INT_RGB);
					Graphics2D gg2 = buff_image.createGraphics();
					ColorModel cm1 = buff_image.getColorModel();

					// Pixels equal to this black are skipped on write-back, so a shape drawn in
					// pure black adds no points.
					Color oldc = new Color(0, 0, 0);
					Color c = (Color) app.colrs.cols.elementAt(app.ds.cval);
					if (app.srec.contains(me.getX(), me.getY())) {

						// The frame being edited is element fnum of the current animation object's
						// frame list.
						frame_obj fobj = (frame_obj) app.ds.opnts[app.ds.anim_obj_num].frm.elementAt(app.ds.fnum);
						// Existing points inside app.cordsrec are copied in with their colours, so
						// the write-back re-adds them together with the new shape.
						for (Iterator it = fobj.pnt.values().iterator(); it
								.hasNext();) {
							lpoints lp = (lpoints) it.next();
							if (app.cordsrec.contains(lp.p.x, lp.p.y)) {
								Color c2 = (Color) app.colrs.cols
										.elementAt(lp.col);
								buff_image.setRGB(lp.p.x, lp.p.y,
										c2.getRGB());
							}
						}
						// Without Alt, only the outline is drawn, with the midpoint ellipse method
						// and the pen stamp; with Alt, a filled Ellipse2D is drawn with no stamp.
						if (app.alt_key_pressed == false) {
							// Pixel coordinates become cell indices by integer division; e.g.
							// bulb_size 10, startX 57 and lastX 12 give start cell 1 and end cell
							// 5.
							int startX = (Math.min(app.ds.startX,
									app.ds.lastX))
									/ app.bulb_size;
							int startY = (Math.min(app.ds.startY,
									app.ds.lastY))
									/ app.bulb_size;

							int endX = (Math.max(app.ds.startX,
									app.ds.lastX))
									/ app.bulb_size;
							int endY = (Math.max(app.ds.startY,
									app.ds.lastY))
									/ app.bulb_size;

							int width = Math.abs(endX - startX);
							int height = Math.abs(endY - startY);
							Point p3 = new Point(startX, startY);
							Point p4 = new Point(endX, endY);

							// Semi-axes are half the span, rounded down; the span 1 to 5 gives
							// aoff 2 and centre x 3.
							int aoff = width / 2;
							int boff = height / 2;
							Point center = new Point((p3.x + p4.x) / 2, (p3.y + p4.y) / 2);

							int x_centre = center.x, y_centre = center.y;
					        int a2 = aoff * aoff, b2 = boff * boff;
					        // Integer decision value; its sign in the loop below picks between
					        // stepping x alone and stepping both x and y.
					        int d1 = a2 * (1 - (2 * boff)) + (2 * b2);
					        int x1 = 0, y1 = boff;  // Initial point
					 
					        // With x1 at 0, quadrants 1 and 3 plot the two points at (centre.x,
					        // centre.y ± boff). A zero-width drag plots only these, because
					        // neither loop below runs.
					        drawEllipseQuadrant(buff_image,x1,y1,x_centre,y_centre, 1, true, c);
					        drawEllipseQuadrant(buff_image,x1,y1,x_centre,y_centre, 3, true, c);

					        // First region, stepping along x from the y axis
					        while (b2 * x1 < a2 * y1) {
					            // Region one runs while b²x < a²y, which is the flat part of the
					            // curve, where x moves by one cell each step and y drops at most
					            // one.
					            if (d1 < 0) {
					                d1 = d1 + 2 * b2 * ((2 * x1) + 3);
					                x1++;
					            } else {
					                d1 = d1 + 4 * a2 * (1 - y1) + 2 * b2 *
									                ((2 * x1) + 3);
					                y1--;
					                x1++;
					            }
					            // Each computed point is mirrored into all four quadrants, so the
					            // loop only has to trace one quarter of the ellipse.
					            for (int i = 1; i <= 4; i++) {
					            	drawEllipseQuadrant(buff_image,x1,y1,x_centre,y_centre,i, true, c);
					 
					            }
					        }
					       
					        // Second region, stepping along y from the x axis
					        int d2 = b2 * (1 - (2 * aoff)) + (2 * a2);
					        int x2 = aoff, y2 = 0;  // Initial point
					        // Quadrants 1 and 3 with y2 at 0 plot the two side points (centre.x ±
					        // aoff, centre.y).
					        drawEllipseQuadrant(buff_image,x2,y2,x_centre,y_centre,1, false, c);
					        drawEllipseQuadrant(buff_image,x2,y2,x_centre,y_centre,3, false, c);
					 
					        // Region two walks from the side point toward the y axis, stepping y
					        // each time and x when the decision value is non-negative. It stops at
					        // x2 = 0 or when the curve turns flat again.
					        while (x2 > 0 && b2 * x2 >= a2 * y2) {
					        	// Checking and updating new parameters
					            if (d2 < 0) {
					                d2 = d2 + 2 * a2 * ((2 * y2) + 3);
					                y2++;
					            } else {
					                d2 = d2 + 4 * b2 * (1 - x2) + 2 * a2 *
					                				((2 * y2) + 3);
					                x2--;
					                y2++;
					            }
					            for (int i = 1; i <= 4; i++) {
					            	drawEllipseQuadrant(buff_image,x2,y2,x_centre,y_centre,i, false, c);
					            }
					        }

						} else {
							// endX and endY here are the width and height in cells, taken from the
							// absolute pixel difference. This can come out one less than the
							// outline branch's span; e.g. 11 and 19 with bulb_size 10 give 0 here
							// but 1 there.
							int startX = (Math.min(app.ds.startX,
									app.ds.lastX))
									/ app.bulb_size;
							int startY = (Math.min(app.ds.startY,
									app.ds.lastY))
									/ app.bulb_size;

							int endX = (Math.abs((app.ds.startX
									- app.ds.lastX))
									/ app.bulb_size);
							int endY = (Math.abs((app.ds.startY
									- app.ds.lastY))
									/ app.bulb_size);
							Ellipse2D r2 = new Ellipse2D.Double(startX, startY, endX, endY);

							gg2
									.setPaint((Color) app.colrs.cols
											.elementAt(app.ds.cval));

							BasicStroke geostroke;

							geostroke = new BasicStroke(1.0f);
							gg2.setStroke(geostroke);

							gg2.fill(r2);
						}
						// Every non-black pixel, old or new, gets a palette index through
						// add_from_pal and is stored with pntf at that cell.
						for (int y = 0; y < app.num_rows; y++) {
							for (int x = 0; x < app.num_cols; x++) {
								int rgb1 = cm1.getRGB(buff_image.getRGB(x, y));
								Color cc = new Color(rgb1);
								if (cc.equals(oldc) == false) {
									int i = app.colrs.add_from_pal(cc);
									fobj.pntf(new Point(x, y), i);
								}
							}
						}
						// The flag is cleared so the next release does not redraw the shape unless
						// mousePressed sets the flag again.
						app.toolpal.draw_circle = false;
						app.ds.update();
						gg2.dispose();
					}
				}

			} else if (app.toolpal.draw_rect) {
				if (app.srec.contains(me.getX(), me.getY())) {
					BufferedImage buff_image = new BufferedImage(app.num_cols, app.num_rows, BufferedImage.TYPE_INT_RGB);
					Graphics2D gg2 = buff_image.createGraphics();
					ColorModel cm1 = buff_image.getColorModel();

					Color oldc = new Color(0, 0, 0);
					Color c = (Color) app.colrs.cols.elementAt(app.ds.cval);
					frame_obj fobj = (frame_obj) app.ds.opnts[app.ds.anim_obj_num].frm
							.elementAt(app.ds.fnum);

					for (Iterator it = fobj.pnt.values().iterator(); it
							.hasNext();) {
						lpoints lp = (lpoints) it.next();
						if (app.cordsrec.contains(lp.p.x, lp.p.y)) {
							Color c2 = (Color) app.colrs.cols
									.elementAt(lp.col);
							buff_image.setRGB(lp.p.x, lp.p.y, c2.getRGB());
						}
					}
					int startX = (Math.min(app.ds.startX,
							app.ds.lastX))
							/ app.bulb_size;
					int startY = (Math.min(app.ds.startY,
							app.ds.lastY))
							/ app.bulb_size;

					// Width and height in cells, computed the same way as in the filled-ellipse
					// branch.
					int endX = (Math.abs((app.ds.startX - app.ds.lastX)) / app.bulb_size);
					int endY = (Math.abs((app.ds.startY - app.ds.lastY)) / app.bulb_size);
					Rectangle2D r2 = new Rectangle2D.Double(startX, startY, endX, endY);

					gg2.setPaint(c);

					BasicStroke geostroke;
					// Without Alt the rectangle is outlined with a stroke pen_size cells wide;
					// with Alt it is filled.
					if (app.alt_key_pressed == false) {
						// Java2D strokes the outline centred on the rectangle's edges, so a
						// pen_size above 1 spreads cells both inside and outside the dragged box.
						geostroke = new BasicStroke((float) app.ds.pen_size);

						gg2.setStroke(geostroke);
						gg2.draw(r2);

					} else {
						gg2.fill(r2);
						geostroke = new BasicStroke(1.0f);
						gg2.setStroke(geostroke);

					}

					// Writes the pixels back the same way as the circle branch does.
					for (int y = 0; y < app.num_rows; y++) {
						for (int x = 0; x < app.num_cols; x++) {
							int rgb1 = cm1.getRGB(buff_image.getRGB(x, y));
							Color cc = new Color(rgb1);
							if (cc.equals(oldc) == false) {
								int i = app.colrs.add_from_pal(cc);
								fobj.pntf(new Point(x, y), i);
							}
						}
					}
					app.toolpal.draw_rect = false;
					app.ds.update();
					gg2.dispose();
				}
			} else if (app.toolpal.draw_line) {

				BufferedImage buff_image = new BufferedImage(app.num_cols, app.num_rows, BufferedImage.TYPE_INT_RGB);
				Graphics2D gg2 = buff_image.createGraphics();
				ColorModel cm1 = buff_image.getColorModel();

				Color oldc = new Color(0, 0, 0);
				frame_obj fobj;

				if (app.srec.contains(me.getX(), me.getY())) {

					fobj = (frame_obj) app.ds.opnts[app.ds.anim_obj_num].frm
							.elementAt(app.ds.fnum);
					for (Iterator it = fobj.pnt.values().iterator(); it
							.hasNext();) {
						lpoints lp = (lpoints) it.next();
						if (app.cordsrec.contains(lp.p.x, lp.p.y)) {
							Color c2 = (Color) app.colrs.cols
									.elementAt(lp.col);
							buff_image.setRGB(lp.p.x, lp.p.y, c2.getRGB());
						}
					}
					// Both end points become cell indices; no min or max is taken here, because
					// the line keeps its direction.
					int x0, y0, x1, y1;
					x0 = Math.abs(app.ds.startX / app.bulb_size);
					y0 = Math.abs(app.ds.startY / app.bulb_size);
					x1 = Math.abs(app.ds.lastX / app.bulb_size);
					y1 = Math.abs(app.ds.lastY / app.bulb_size);

					Color c = (Color) app.colrs.cols.elementAt(app.ds.cval);

					float x, y;
					int k;
					int dx, dy, xend;
					float m = 0;

					dx = x1 - x0;
					dy = y1 - y0;
					x = x0;
					y = y0;
					// The start cell is plotted first; the loops below plot every later cell, up
					// to and including the end cell.
					draw_line(buff_image,x0,y0,c);
					

					// Steps one cell at a time along the longer axis and adds the slope to the
					// other axis. For example, from (0,0) to (4,2), m is 0.5, y starts at 0.5, and
					// the loop plots (1,1), (2,1), (3,2) and (4,2).
					if (Math.abs(dx) > Math.abs(dy)) {
						m = (float) dy / dx;
						// half a pixel offset so the cast rounds
						y = y + 0.5f;
						xend = 1;
						if (dx < 0) {
							xend = -1;
						}

						for (k = x0; k != x1; k = k + xend) {
							x = x + xend;
							y = y + (m * xend);
							draw_line(buff_image,(int) x, (int) y, c);

						}

					} else {
						// A click with no drag reaches this branch with dx and dy both 0, so the
						// float division gives NaN. The loop never runs, though, because y0 equals
						// y1, so only the start cell is plotted.
						m = (float) dx / dy;
						// half a pixel offset so the cast rounds
						x = x + 0.5f;

						// Here xend is the step sign along y.
						xend = 1;
						if (dy < 0) {
							xend = -1;
						}

						for (k = y0; k != y1; k = k + xend) {
							y = y + xend;
							x = x + (m * xend);
							draw_line(buff_image,(int) x, (int) y, c);

						}

					}

					// Writes the pixels back the same way as the shape branches do.
					for (int y3 = 0; y3 < app.num_rows; y3++) {
						for (int x3 = 0; x3 < app.num_cols; x3++) {
							int rgb1 = cm1.getRGB(buff_image.getRGB(x3, y3));
							Color cc = new Color(rgb1);
							if (cc.equals(oldc) == false) {
								int i = app.colrs.add_from_pal(cc);
								fobj.pntf(new Point(x3, y3), i);
							}
						}
					}

					app.ds.update();
					app.toolpal.draw_line = false;
					gg2.dispose();

				}

			}
		}
		app.requestFocus();
	}

	/**
	 * Uses the same right-button rule as press and release. The dropper also needs Control to be
	 * up, but the fill does not check Control.
	 */
	public void mouseClicked(MouseEvent me) {

		if (((me.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK)
				|| app.alt_key_pressed) {

			if (app.control_key_pressed == false && app.colpal.dropper_selected) {
				// Finds the first cell whose rectangle holds the click; setting i to num_bulbs
				// ends the search.
				for (int i = 0; i < app.num_bulbs; i++) {
					if (app.rec[i].contains(me.getX(), me.getY())) {

						Color c = (Color) app.colrs.cols
								.elementAt(app.ds.designb[i].col);

						// addcolor returns the colour's palette position, which becomes the
						// current or background colour index.
						int col_pos = app.colrs.addcolor(c);
						if (app.colpal.cur_selected) {

							ImageIcon ic1 = app.colrs.chg_cur_col(c);
							app.colpal.cur_col_button.setIcon(ic1);
							app.ds.cval = col_pos;

						} else {
							// Picking a background colour also repaints every cell of the design
							// in that colour.
							ImageIcon ic2 = app.colrs.chg_cur_bg_col(c);
							app.colpal.cur_bg_button.setIcon(ic2);
							app.ds.bgcol = col_pos;
							for (int new_loop = 0; new_loop < app.num_bulbs; new_loop++) {
								app.ds.designb[new_loop].col = app.ds.bgcol;
							}
							app.ds.update();
						}
						i = app.num_bulbs;
					}
				}
			}
			// The fill is a global colour swap, not a flood fill: every point of the frame whose
			// colour index equals the clicked cell's colour takes the current colour. If the click
			// hits no cell, temp_cval keeps the value it had before.
			if (app.colpal.fill_selected) {
				for (int i = 0; i < app.num_bulbs; i++) {
					if (app.rec[i].contains(me.getX(), me.getY())) {

						app.ds.temp_cval = app.ds.designb[i].col;

						i = app.num_bulbs;
					}
				}

				app.ds.fobj = (frame_obj) app.ds.opnts[app.ds.anim_obj_num].frm
						.elementAt(app.ds.fnum);
				// A fresh frame object is built point by point and then replaces the frame at
				// fnum, so the original frame object is not changed.
				app.ds.temp_pnts = new frame_obj(app);
				app.ds.temp_pnts.takn = true;
				app.ds.temp_pnts.pcnt = 0;

				app.ds.it = app.ds.fobj.pnt.keySet().iterator();
				app.ds.it = app.ds.fobj.pnt.values().iterator();

				while (app.ds.it.hasNext()) {

					lpoints lp1 = (lpoints) app.ds.it.next();

					app.ds.lp = lp1;

					// Points with a different colour are copied across unchanged.
					if (app.ds.lp.col == app.ds.temp_cval) {

						app.ds.temp_pnts.tran2f(app.ds.lp.p, app.ds.cval);
					} else {
						app.ds.temp_pnts.tran2f(app.ds.lp.p, app.ds.lp.col);
					}

					app.ds.lp = null;

				}
				app.ds.opnts[app.ds.anim_obj_num].frm.setElementAt(
						app.ds.temp_pnts, app.ds.fnum);
				app.ds.update();

			}
		}

	}

	/**
	 * Selected shape buttons only ever set their flags to true here; each flag is cleared by the
	 * matching release branch. When several flags are set, circle wins over rect, and rect wins
	 * over line.
	 */
	public void mousePressed(MouseEvent me) {

		if (((me.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK
				|| app.alt_key_pressed)
				&& (app.control_key_pressed == false)) {

			if (app.toolpal.bt_circle.getModel().isSelected()) {
				app.toolpal.draw_circle = true;

			}
			if (app.toolpal.bt_rect.getModel().isSelected()) {
				app.toolpal.draw_rect = true;

			}
			if (app.toolpal.bt_line.getModel().isSelected()) {
				app.toolpal.draw_line = true;
			}

			if (app.toolpal.draw_circle) {
				if (app.srec.contains(me.getX(), me.getY())) {

					// Press sets lastX and lastY equal to the start point. The shape drawn on
					// release spans from the start to whatever lastX and lastY hold at that
					// moment.
					app.ds.startX = me.getX();
					app.ds.startY = me.getY();

					app.ds.lastX = app.ds.startX;
					app.ds.lastY = app.ds.startY;

				}
			} else if (app.toolpal.draw_rect) {
				if (app.srec.contains(me.getX(), me.getY())) {

					app.ds.startX = me.getX();
					app.ds.startY = me.getY();

					app.ds.lastX = app.ds.startX;
					app.ds.lastY = app.ds.startY;

				}
			} else if (app.toolpal.draw_line) {
				if (app.srec.contains(me.getX(), me.getY())) {

					app.ds.startX = me.getX();
					app.ds.startY = me.getY();

					app.ds.lastX = app.ds.startX;
					app.ds.lastY = app.ds.startY;

				}
			} else if (app.toolpal.move) {
				// Stores the press position for the move tool.
				app.ds.last_mousex = me.getX();
				app.ds.last_mousey = me.getY();
			}

			else if (app.colpal.dropper_selected) {
				// handled in mouseClicked

			} else if (app.colpal.fill_selected) {
				// handled in mouseClicked

			} else {

				for (int i = 0; i < app.num_bulbs; i++) {

					if (app.rec[i].contains(me.getX(), me.getY())) {

						// A press is skipped when it is on the same cell as the previous one and
						// that cell already has the current colour.
						if ((i != app.ds.prev_i)
								|| (app.ds.designb[i].col != app.ds.cval)) {
							// Pen size 1 paints just the clicked cell and stops the search.
							if (app.ds.pen_size == 1) {
								app.ds.prev_i = i;
								app.ds.gpoint = i;
								app.ds.designb[i].col = app.ds.cval;
								app.ds.drawb(app.ds.anim_obj_num, i,
										app.ds.designb[i].col);

								i = app.num_bulbs;

							} else {
								// A larger pen colours every cell whose centre lies within
								// (bulb_size/1.5)·pen_size pixels of the clicked cell's centre.
								// For example, bulb_size 12 and pen_size 2 give a radius of 16
								// pixels. That takes in centres 12 pixels away but not diagonal
								// ones at about 17, which makes a plus of five cells.
								int halfsize = app.bulb_size / 2;
								Point circle_cen = new Point(app.rec[i].x
										+ halfsize, app.rec[i].y + halfsize);
								Shape circ = new Ellipse2D.Double(
										(circle_cen.x - (((app.bulb_size / 1.5) * app.ds.pen_size))),
										(circle_cen.y - (((app.bulb_size / 1.5)
												* app.ds.pen_size))),
										(((app.bulb_size / 1.5) * app.ds.pen_size)) * 2,
										(((app.bulb_size / 1.5) * app.ds.pen_size)) * 2);

								for (int oi = 0; oi < app.num_bulbs; oi++) {

									if (circ.contains(app.rec[oi].x + halfsize,
											app.rec[oi].y + halfsize)) {

										// Only cells not already in the current colour are changed
										// and redrawn.
										if (app.ds.designb[oi].col != app.ds.cval) {
											app.ds.gpoint = oi;
											app.ds.designb[oi].col = app.ds.cval;

											app.ds.drawb(app.ds.anim_obj_num, oi,
													app.ds.designb[oi].col);
										}
									}
								}
							}
						}
					}

				}

			}
		}
	}
}
