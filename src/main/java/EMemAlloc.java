/*
 * Keeps a static pool of int arrays wrapped in DirtyIntArray blocks, with every method
 * synchronized on the class. With caching off, allocInt returns a plain new array. Otherwise it
 * tries lastBlock, then scans blocks for a clean block of exactly the requested length, and only
 * then adds a new block. Before adding, it first purges the pool when free memory is low. free
 * clears the dirty flag of the block whose array matches, and allocInt reuses only blocks whose
 * flag is clear.
 */
import java.util.Vector;

/**
 * 内存分配器
 */
public class EMemAlloc {

    private static Vector blocks = new Vector();
    private static DirtyIntArray lastBlock;

    private static long totalMemory;
    private static boolean cacheEnabled;

    static {
        // Read once at class load; the purge threshold is a tenth of it.
        totalMemory = Runtime.getRuntime().totalMemory();
        cacheEnabled = true;
    }

    public EMemAlloc() {
    }

    public static boolean useCache() {
        return cacheEnabled;
    }

    public static void setUseCache() {
        cacheEnabled = true;
    }

    public static void setNoUseCache() {
        cacheEnabled = false;
    }

    public static synchronized int[] allocInt(int newvalues) {
        if (!cacheEnabled) {
            return new int[newvalues];
        }

        if (lastBlock != null && newvalues == lastBlock.values.length && !lastBlock.dirty) {
            return lastBlock.getValues();
        }

        for (int index = 0; index < blocks.size(); index++) {
            DirtyIntArray intArray = (DirtyIntArray) blocks.elementAt(index);
            if (!intArray.dirty && intArray.values.length == newvalues) {
                lastBlock = intArray;
                return lastBlock.getValues();
            }
        }

        // For example, with 2,000,000 bytes recorded the purge runs once free memory drops below
        // 200,000.
        if (Runtime.getRuntime().freeMemory() < totalMemory / 10) {
            lastBlock = null;
            for (int i = 0; i < blocks.size(); i++) {
                DirtyIntArray intArray = (DirtyIntArray) blocks.elementAt(i);
                if (!intArray.dirty) {
                    intArray.values = null;
                }
            }
            // All blocks leave the pool, dirty ones too, so freeing an array handed out before the
            // purge finds no block and does nothing.
            blocks.removeAllElements();
        }

        DirtyIntArray temp = new DirtyIntArray(newvalues);
        blocks.addElement(temp);
        lastBlock = temp;

        return temp.getValues();
    }

    public static synchronized byte[] allocByte(int newvalues) {
        //目前无法使用
        //todo
        return null;
    }

    public static synchronized void free(int[] values) {
        if (!cacheEnabled) {
            values = null;
        }

        // lastBlock is checked first, and its flag is cleared without testing whether it was
        // dirty.
        if (lastBlock != null && lastBlock.matches(values)) {
            lastBlock.dirty = false;
            return;
        }

        for (int i = 0; i < blocks.size(); i++) {
            DirtyIntArray block = (DirtyIntArray) blocks.elementAt(i);
            if (block.matches(values) && block.dirty) {
                block.dirty = false;
                return;
            }
        }
    }

    public static synchronized void free(byte[] values) {
        //todo
    }
}
