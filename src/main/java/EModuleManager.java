/**
 * 模块管理器
 */
public class EModuleManager {
    /**
     * Set by the setters and cleared only after a new instance is built, so the next get call
     * rebuilds the module.
     */
    private static boolean drawChanged;
    private static boolean mediaChanged;

    /**
     * Defaults come from EDef until a setter replaces them.
     */
    private static String drawClass = EDef.EDrawModClass;
    private static String mediaClass = EDef.EMediaModClass;


    private static EDraw draw = null;
    private static EMediaMod media = null;

    /**
     * 设置绘图模块的类
     * @param className String
     */
    public static void setDrawModuleClass(String className) {
        drawClass = className;
        drawChanged = true;
    }
    public static void setMapModuleClass(String className) {
    }
    /**
     * 设置多媒体类
     * @param className String
     */
    public static void setMediaModuleClass(String className) {
        mediaClass = className;
        mediaChanged = true;
    }

    public static EDraw getDraw() {
        // Builds the module by reflection with Class.forName and newInstance, which needs a public
        // no-argument constructor. On any failure it returns null and keeps the flag set so the
        // next call retries, leaving any earlier draw object in place.
        if (draw == null || drawChanged) {
            try {
                Class c = null;
                if (drawClass.equals("XMessage") || drawClass.equals("XConnection")) {

                } else {
                    c = Class.forName(drawClass);
                }
                draw = (EDraw)c.newInstance();
                drawChanged = false;
            } catch (Exception e) {
                return (EDraw)null;
            }
        }
        return draw;
    }
    public static EMediaMod getMedia() {
        // Same lazy, reflective creation as getDraw, applied to the media module.
        if (media == null || mediaChanged) {
            try {
                Class c = null;
                if (mediaClass.equals("XMessage") || mediaClass.equals("XConnection")) {

                } else {
                    c = Class.forName(mediaClass);
                }
                media = (EMediaMod)c.newInstance();

                mediaChanged = false;
            } catch (Exception e) {
                return (EMediaMod)null;
            }
        }
        return media;
    }
}
