package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Shared static screen size and flags plus image helpers.
 */
public final class ImageUtil
{
	public static boolean adsEnabled = true;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean ready = true;

	/**
	 * ready is true when the new size keeps the old width or the old height.
	 */
	public static void updateReadyFlag(int oldWidth, int oldHeight, int newWidth, int newHeight) {
		if(oldWidth == newWidth || oldHeight == newHeight)
		{
			ready = true;
		}else
		{
			ready = false;
		}
	}

	// One generator for every call: CLDC seeds a new Random from the clock, so generators made in
	// the same millisecond would repeat each other's values.
	private static final Random rand = new Random();

	/**
	 * Returns from .. to - 1; to must exceed from or the modulo divides by zero. A negative
	 * remainder is flipped positive.
	 */
	public static int randomInt(int from, int to)
	{
		for (int i = rand.nextInt() % (to - from); ; i = -i)
			if (i >= 0)
				return from + i;
	}

	/**
	 * Fills every slot of a with distinct values in from .. to - 1, so the range must hold at least
	 * a.length values or the loop never ends.
	 */
	public static int[] fillRandomUnique(int a[], int from, int to)
	{
		boolean check = true;
		boolean exist = false;
		int count = 0;
		Vector op = new Vector();
		// The array itself is stored first, so it never matches a drawn Integer.
		op.addElement(a);
		while (check) 
		{
			int n = randomInt(from, to);
			Integer num = new Integer(n);
			if(op.contains(num))
			{
				exist = true;
			}
			else
			{
				exist = false;
			}
			if(!exist)
			{
				a[count] = n;
				op.addElement(num);
				count++;
			}
			else
			{
				exist = false;
			}
			if(count > (a.length - 1)) check = false;
		}
		return a;
	}

	/**
	 * Bilinear resize with coordinates in 1/16 pixel fixed point.
	 */
	public static Image resizeImage(Image m_Img, int width, int height)
	{
		
		int[] prgba, xidx, yidx, pq;
        int[][] fq;
        int xa, ya, imgw, imgh, dx, dy;
        int abgr, alpha, red, green, blue, weight, pidx;

		prgba = new int[m_Img.getHeight() * m_Img.getWidth()];
		m_Img.getRGB(prgba, 0, m_Img.getWidth(), 0, 0, m_Img.getWidth(), m_Img.getHeight());
		pq = new int[width * height];
		imgw = m_Img.getWidth();
		xidx = new int[width];
		int xtotal = (imgw - 1) << 4;
		for (dx = 0; dx < width; dx++)
		{
			// Maps the centre of target pixel dx to the source: (2dx+1)*imgw*8/width - 8. Width
			// 100 to 50 gives dx 0 to 24, source pixel 1.5.
			xidx[dx] = (((dx << 1) + 1) * imgw << 3) / width - 8;
			// Clamped to 0 and (imgw-1)*16 so the right neighbour never reads past the edge.
			if (xidx[dx] < 0)
				xidx[dx] = 0;
			else
				if (xidx[dx] > xtotal)
					xidx[dx] = xtotal;
		}
		int ytotal;
		imgh = m_Img.getHeight();
		yidx = new int[height];
		ytotal = (imgh - 1) << 4;
		for (dy = 0; dy < height; dy++)
		{
			yidx[dy] = (((dy << 1) + 1) * imgh << 3) / height - 8;
			if (yidx[dy] < 0)
				yidx[dy] = 0;
			else
				if (yidx[dy] > ytotal)
					yidx[dy] = ytotal;
		}
		// fq[0] holds the two source columns, fq[1] their 1/16 weights
		fq = new int[2][];
		fq[0] = new int[2];
		fq[1] = new int[2];
		int p[] = new int[2];
		int wq[] = new int[2];
		xa = 0;
		weight = 0;
		for (dy = 0; dy < height; dy++)
		{
			p[0] = yidx[dy] >>> 4;
			wq[1] = yidx[dy] & 0xf;
			wq[0] = 16 - wq[1];
			// With zero fraction both rows are the same pixel, avoiding the next row at the bottom
			// edge.
			p[1] = wq[1] != 0 ? p[0] + 1 : p[0];
			for (dx = 0; dx < width; dx++)
			{
				fq[0][0] = xidx[dx] >>> 4;
				fq[1][1] = xidx[dx] & 0xf;
				fq[1][0] = 16 - fq[1][1];
				fq[0][1] = fq[1][1] != 0 ? fq[0][0] + 1 : fq[0][0];
				int a = 0;
				int r = 0;
				int g = 0;
				int b = 0;
				int tw = 0;
				ya = 0;
				while (ya < 2)
				{
					xa = 0;
					while (xa < 2)
					{
						if(wq[ya] != 0 && fq[1][xa] != 0) {
							weight = wq[ya] * fq[1][xa];
							tw += weight;
							pidx = m_Img.getWidth() * p[ya] + fq[0][xa];
							abgr = prgba[pidx];
							alpha = abgr >>> 24;
							// Fully transparent samples add weight to tw only, so colour comes
							// from visible pixels alone.
							if (alpha != 0) {
								alpha *= weight;
								a += alpha;
								blue = abgr & 0xff;
								abgr >>>= 8;
								green = abgr & 0xff;
								abgr >>>= 8;
								red = abgr & 0xff;
								r += red * alpha;
								g += green * alpha;
								b += blue * alpha;
							}
						}
						xa++;
					}
					ya++;
				}
				// Colour is averaged by alpha weight and alpha by total weight; if all samples
				// were transparent the pixel stays zero.
				if (a > 0) {
					r /= a;
					g /= a;
					b /= a;
					a /= tw;
				}
				pq[dx + dy * width] = a << 24 | r << 16 | g << 8 | b;
			}
		}
		return Image.createRGBImage(pq, width, height, true);
	}

	public static Image toGrayscale(Image m_Img)
	{
		int w = m_Img.getWidth();
		int h = m_Img.getHeight();
		int[] prgba = new int[w * h];
		m_Img.getRGB(prgba, 0, w, 0, 0, w, h);
		for (int y = 0; y < prgba.length; y++)
		{
			int a = prgba[y];
			int alpha = a >>> 24;
			int r = a >> 16 & 0xff;
			int g = a >> 8 & 0xff;
			int b = a & 0xff;
			// Luminance weights 30, 59 and 11 percent; each term is truncated, so white gives 76 +
			// 150 + 28 = 254.
			int lum = (r * 30) / 100 + (g * 59) / 100 + (b * 11) / 100;
			lum &= 0xff;
			prgba[y] = alpha << 24 | lum << 16 | lum << 8 | lum;
		}

		return Image.createRGBImage(prgba, w, h, true);
	}
}
