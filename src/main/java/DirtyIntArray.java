/**
 * Holds an int array and sets dirty whenever getValues hands out the internal array.
 */
final class DirtyIntArray
{
    public DirtyIntArray(int size)
    {
        values = new int[size];
        dirty = false;
    }


    public final int[] getValues()
    {
        dirty = true;
        return values;
    }


    public final boolean matches(int[] array)
    {
        // Arrays inherit Object.equals, so this compares identity.
        return values.equals(array);
    }


    int[] values;
    boolean dirty;
}
