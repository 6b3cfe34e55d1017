/*
 * Loads images, text and archive entries from application resources, keeping images and text in
 * one static Hashtable so that repeated requests return the cached object. Images are found by
 * name under loadPath, or by ID through a name list read from /res/imgidx.txt, and loadImageTran
 * also makes a key colour transparent. Archive entries come from a reader that is built on first
 * use from the name given to setLLZFileName and rebuilt when a read fails.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class EResourceManager {
	/**
	 * Image entries are keyed by loadPath plus the name and text entries by the bare name, so
	 * freeImage(String) needs the full key.
	 */
	private static Hashtable cache = null;
	static private EResourceManager instance = null;
	/**
	 * A name's position in this list is the image ID used by loadImage(int) and freeImage(int).
	 */
	private static Vector imageNames = null;
	private static String llzFileName = null;
	public static String loadPath = EDef.resLoadPath;
	private static byte[] textBuffer = new byte[4096];
	private static PackedResourceReader llzFile = null;

	/**
	 * This replaces cache with an empty table, so the first getInstance call drops anything cached
	 * before it; loadText and loadImageIndex both make that call.
	 */
	private EResourceManager() {
		cache = new Hashtable();
	}

	public static EResourceManager getInstance() {
		if (instance == null)
			instance = new EResourceManager();
		return instance;
	}

	public static Image loadImage(int imageID) {
		if (!ensureInitialized(true))
			return null;
		return loadImage((String) imageNames.elementAt(imageID));
	}

	/**
	 * Removes by loadPath plus the name from the index, the same key that loadImage stores under.
	 */
	public static void freeImage(int id) {
		cache.remove(loadPath + imageNames.elementAt(id));
	}

	public static void freeAll() {
		cache.clear();
	}

	public static void freeImage(String filename) {
		cache.remove(filename);
	}

	/**
	 * It shares cache keys with loadImage, so whichever of the two runs first for a name decides
	 * whether the cached image has the key colour removed.
	 */
	public static Image loadImageTran(String fileName) {
		if (!ensureInitialized(false))
			return null;
		String filePath = loadPath + fileName;
		Image img = null;
		try {
			if (cache.containsKey(filePath))
				return (Image) cache.get(filePath);

			img = Image.createImage(filePath);
			int width = img.getWidth();
			int height = img.getHeight();
			int[] rgb = EMemAlloc.allocInt(width * height);
			img.getRGB(rgb, 0, width, 0, 0, width, height);

			for (int i = 0; i < rgb.length; i++) {
				// The shift is signed: 0xFF000000 >> 24 is -1, so only fully transparent pixels
				// give 0.
				int alpha = rgb[i] >> 24;
				if (alpha == 0) {
					rgb[i] = 0;
					continue;
				}

				int color = rgb[i] & 0x00FFFFFF;
				// The colour is compared without its alpha, and a matching pixel becomes fully
				// transparent.
				if (color == EDraw.transparentColor) {
					rgb[i] = 0x00000000;
				}
			}
			Image mask = Image.createRGBImage(rgb, width, height, true);
			EMemAlloc.free(rgb);
			rgb = null;
			cache.put(filePath, mask);
			System.gc();
			return mask;

		} catch (IOException ioe) {
			return null;
		}
	}

	public static Image loadImage(String filename) {
		if (!ensureInitialized(false))
			return null;
		String filePath = loadPath + filename;
		Image img = null;
		try {
			if (cache.containsKey(filePath))
				return (Image) cache.get(filePath);

			img = Image.createImage(filePath);
			cache.put(filePath, img);
			return img;
		} catch (IOException ioe) {
			return null;
		}
	}

	/**
	 * The name is used as given, without loadPath, both as the resource path and as the cache key.
	 */
	public static String loadText(String fileName) {
		String result = null;
		if (!ensureInitialized(false))
			return result;
		try {
			if (cache.containsKey(fileName)) {
				result = (String) cache.get(fileName);
				return result;
			}

			InputStream is = getInstance().getClass().getResourceAsStream(
					fileName);
			// This is a single read call, so only what the stream yields at once, at most 4096
			// bytes, becomes the text.
			int length = is.read(textBuffer, 0, 4096);
			is.close();
			// An empty file gives -1, read as no text. The terminator is written only when the
			// text leaves room for it.
			if (length < 0)
				length = 0;
			if (length < textBuffer.length)
				textBuffer[length] = 0;
			result = new String(textBuffer, 0, length, "UTF-8");
			cache.put(fileName, result);
			return result;
		} catch (Exception e) {
		}
		return null;
	}

	public static InputStream loadAsInputStream(String fileName) {
		String filePath = loadPath + fileName;
		// The stream is not cached, the caller must close it, and it is null when the resource is
		// missing.
		return getInstance().getClass().getResourceAsStream(filePath);
	}

	public static void setLLZFileName(String fileName) {
		llzFileName = fileName;
	}

	public static byte[] loadLLZFile(int number) {
		byte[] byteLLZ = null;
		if (llzFileName == null) {
			System.out.println("llz file is null");
			return byteLLZ;
		}
		if (llzFile == null) {
			llzFile = new PackedResourceReader(llzFileName);
			// header: entry count followed by one int per entry
			llzFile.stream = llzFile.getClass().getResourceAsStream(llzFile.name);
			llzFile.count = FileUtil.readInt(llzFile.stream);
			// position counts the header bytes read, which is 4 + 4 × count, for example 20 for
			// four entries.
			llzFile.position += 4;
			llzFile.offsets = new int[llzFile.count];
			for (int i = 0; i < llzFile.count; i++) {
				llzFile.offsets[i] = FileUtil.readInt(llzFile.stream);
				llzFile.position += 4;
			}
		}
		if (number >= 0 && number < llzFile.count) {
			byteLLZ = llzFile.readEntry(number);
			if (byteLLZ == null) {
				// reopen the archive and try again
				try {
					llzFile.stream.close();
				} catch (IOException e) {
					System.out.println("Exception while close llz file");
				}
				llzFile.offsets = null;
				llzFile = null;
				return loadLLZFile(number);
			}
		}
		return byteLLZ;
	}

	/**
	 * This always makes sure cache exists; with loadIMGIdx it also reads the image index and
	 * returns whether that read succeeded.
	 */
	private static boolean ensureInitialized(boolean loadIMGIdx) {
		if ( cache == null) {
			cache = new Hashtable();
		}

		if (!loadIMGIdx)
			return true;

		if (imageNames == null)
			imageNames = new Vector();
		return loadImageIndex();
	}

	private static boolean loadImageIndex() {
		StringBuffer nameBuffer = null;
		int c;
		String indexFile = "/res/imgidx.txt";
		EResourceManager resourceManager = null;
		resourceManager = EResourceManager.getInstance();
		InputStream ins = resourceManager.getClass().getResourceAsStream(
				indexFile);
		nameBuffer = new StringBuffer();
		try {
			// Each byte becomes one char. A name is added at each newline and trimmed, which
			// removes a carriage return, and text after the last newline is dropped.
			while ((c = ins.read()) != -1) {
				nameBuffer.append((char) c);
				if (c == '\n') {
					imageNames.addElement(nameBuffer.toString().trim());
					nameBuffer.delete(0, nameBuffer.length());
				}
			}
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
}
