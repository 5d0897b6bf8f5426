/**
 * Stand-in for the contest platform's layered animation, which can't be had: it records frames of
 * shapes and sprites and paints them. Field coordinates run 0..100 and are scaled to the area drawn
 * into; each item is centred on its x,y and turned by its direction, degrees clockwise from north.
 */
package nl.moj.client.anim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class LayeredAnim implements Anim {

	private List<BitMapResource> bitmaps = new ArrayList<BitMapResource>();
	private List<AnimFrame> frames = new ArrayList<AnimFrame>();

	public abstract static class Resource {
		/**
		 * Paints this item centred on the origin, in field units.
		 */
		abstract void paint(Graphics2D g);
	}

	public static class BitMapResource extends Resource {
		private int id;
		private BufferedImage image;

		private BitMapResource(int id) {
			this.id=id;
		}

		public int getId() {
			return id;
		}

		/**
		 * Each pixel is an index into colors; a row of pixels is one line of the image.
		 */
		public void setImageData(Color[] colors, byte[][] pixels) {
			image = new BufferedImage(pixels[0].length, pixels.length, BufferedImage.TYPE_INT_ARGB);
			for (int y=0;y<pixels.length;y++)
				for (int x=0;x<pixels[y].length;x++)
					image.setRGB(x, y, colors[pixels[y][x]].getRGB());
		}

		void paint(Graphics2D g) {
			g.drawImage(image, -image.getWidth()/2, -image.getHeight()/2, null);
		}
	}

	public static class ShapeResource extends Resource {
		private Color color;
		private short width;
		private short height;

		/**
		 * Type 0, the only one known here, is a filled rectangle.
		 */
		public ShapeResource set(short type, Color color, short width, short height) {
			this.color=color;
			this.width=width;
			this.height=height;
			return this;
		}

		void paint(Graphics2D g) {
			g.setColor(color);
			g.fillRect(-width/2, -height/2, width, height);
		}
	}

	public static class SpriteResource extends Resource {
		private int bitmapId;
		private LayeredAnim anim;

		public SpriteResource(int bitmapId, LayeredAnim anim) {
			this.bitmapId=bitmapId;
			this.anim=anim;
		}

		void paint(Graphics2D g) {
			anim.bitmaps.get(bitmapId).paint(g);
		}
	}

	public static class AnimFrame {
		private List<Resource> resources = new ArrayList<Resource>();
		private List<int[]> places = new ArrayList<int[]>();

		public void add(Resource resource, int x, int y, int direction) {
			resources.add(resource);
			places.add(new int[] {x, y, direction});
		}

		void paint(Graphics2D g) {
			for (int t=0;t<resources.size();t++) {
				int[] place = places.get(t);
				Graphics2D item = (Graphics2D)g.create();
				item.translate(place[0], place[1]);
				item.rotate(Math.toRadians(place[2]));
				resources.get(t).paint(item);
				item.dispose();
			}
		}
	}

	public BitMapResource createBitmapResource() {
		BitMapResource bitmap = new BitMapResource(bitmaps.size());
		bitmaps.add(bitmap);
		return bitmap;
	}

	public ShapeResource createShapeResource() {
		return new ShapeResource();
	}

	public AnimFrame createNewFrame() {
		AnimFrame frame = new AnimFrame();
		frames.add(frame);
		return frame;
	}

	public int getFrameCount() {
		return frames.size();
	}

	public void paintFrame(int nr, Graphics g, int width, int height) {
		Graphics2D field = (Graphics2D)g.create();
		field.scale(width/100.0, height/100.0);
		frames.get(nr).paint(field);
		field.dispose();
	}
}
