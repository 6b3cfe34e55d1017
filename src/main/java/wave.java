/*
 * Draws a rectangular region of an image with a vertical ripple. Each destination row is clipped
 * to one pixel high, and the image is drawn offset so that row shows a sine-shifted source row.
 * phase advances once per call, so repeated calls animate the ripple. With invert set, source rows
 * are taken bottom to top, which gives a mirrored image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class wave {
    private long phase;

    // Draws the image region line by line, shifting each line by a sine offset.
    public final void drawImage(Graphics graphics, Image image, boolean invert, double rate, int offsetX, int offsetY, int width, int height, int destX, int destY, int anchor) {
        // Only the nine MIDP anchor pairs of one horizontal flag (LEFT, HCENTER, RIGHT) and one
        // vertical flag (TOP, VCENTER, BOTTOM) are accepted. Anything else, including BASELINE,
        // throws.
        switch (anchor) {
            default:
                throw new IllegalArgumentException();
            case 3:
            case 6:
            case 10:
            case 17:
            case 20:
            case 24:
            case 33:
            case 36:
            case 40:
                if (rate < 0.0D || rate > 1.0D) {
                    throw new IllegalArgumentException();
                } else {
                    // The amplitude is one eighth of the height; for example, 64 rows give 8.
                    int amplitude = height >> 3;
                    // Turns the anchor into a top-left offset. RIGHT (8) shifts left by the full
                    // width and HCENTER (1) by half of it, and BOTTOM (32) and VCENTER (2) do the
                    // same vertically. For anchor 3 and a 40x20 region, anchorX = -20 and anchorY
                    // = -10.
                    int anchorX = -((anchor & 8) != 0 ? width : (anchor & 1) != 0 ? width >> 1 : 0);
                    int anchorY = -((anchor & 32) != 0 ? height : (anchor & 2) != 0 ? height >> 1 : 0);
                    if (offsetX < 0 || offsetY < 0 || width < 0 || height < 0 || offsetX + width > image.getWidth() || offsetY + height > image.getHeight()) {
                        throw new IllegalArgumentException();
                    } else {
                        ++phase;
                        for (int line = 0; line < height; ++line) {
                            // A rate of 0 gives no shift, and 1 gives the full swing.
                            int shift = (int) (amplitude * (line + 20) * Math.sin((double) amplitude * (height - line) / (line + 1) + phase) / height * rate);
                            // The clamp keeps line + shift within 0..height-1, so the sampled row
                            // stays inside the region.
                            if (line + shift < 0) {
                                shift = -line;
                            } else if (line + shift >= height) {
                                shift = height - line - 1;
                            }

                            // The one-pixel-high clip makes the following drawImage show only this
                            // destination row.
                            graphics.setClip(destX + anchorX, destY + anchorY + line, width, 1);
                            if (invert) {
                                graphics.drawImage(image, destX + anchorX - offsetX, destY + anchorY - offsetY - height + 1 + (line << 1) + shift, 20);
                            } else {
                                graphics.drawImage(image, destX + anchorX - offsetX, destY + anchorY - offsetY - shift, 20);
                            }

                            // Resets the clip to the full screen rather than to the caller's
                            // earlier clip.
                            graphics.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);
                        }

                        return;
                    }
                }
        }
    }
}
