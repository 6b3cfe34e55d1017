import java.io.IOException;
import java.io.InputStream;

/**
 * Reads entries from one packed stream whose entry start offsets are held in offsets. Callers must
 * set stream, offsets and count before calling readEntry. position tracks how far the stream has
 * been consumed, and the stream is only skipped forward, so entries are read in rising offset
 * order.
 */
final class PackedResourceReader
{
    String name;
    public int count;
    public int position;
    public InputStream stream;
    private int tempOffset;
    int[] offsets;
    public PackedResourceReader(String name)
    {
        super();
        count = 0;
        position = 0;
        tempOffset = 0;
        this.name = name;
    }
    public final byte[] readEntry(int index)
    {
        byte[] content = null;
        int len = 0;
        if (index < 0)
        {
            return null;
        }

        // The last entry has no next offset, so its length is whatever available() reports; e.g.
        // offsets {0, 100, 250} with count 3 give entry 1 a length of 150.
        if (index == count - 1)
        {
            try
            {
                stream.skip(offsets[index] - position);
                position = offsets[index];
                len = stream.available();
            }
            catch (IOException e)
            {
            }
        }
        else
        {
            len = offsets[index + 1] - offsets[index];
            try
            {
                // An IOException from skip is ignored, and position still moves to the entry
                // start.
                stream.skip(offsets[index] - position);
            }
            catch (IOException e)
            {
            }
            position = offsets[index];
        }

        // If the stream ends early, the rest of content stays zero.
        content = new byte[len];
        try
        {
            // Reads until len bytes arrive or the stream ends; position advances by the bytes read.
            int done = 0;
            while (done < len)
            {
                int n = stream.read(content, done, len - done);
                if (n < 0)
                {
                    break;
                }
                done += n;
            }
            position += done;
        }
        catch (IOException eee)
        {
            System.out.println(eee);
        }

        return content;
    }
}
