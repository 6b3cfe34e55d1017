import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * 文件： StrUtil.java
 * <p/>
 * 描述： 字符串工具类，对字符串操作增加一些更方便的方法。
 */

public class StrUtil
{
    /**
     * Shared buffer, 512 bytes at first and grown for longer lines: readLine is not reentrant.
     */
    private static byte[] lineBuffer = new byte[512];

    /**
     * 获得编码方式，默认为 " UTF-8 "
     *
     * @see #setEncode
     */
    public static String getEncode()
    {
        return encoding;
    }

    /**
     * 设置编码方式，默认为 " UTF-8 "
     *
     * @see #getEncode
     */
    public static void setEncode(String enc)
    {
        encoding = (enc);
    }

    /**
     * readLine decodes line bytes with this encoding.
     */
    private static String encoding = "UTF-8";

    /**
     * Counts non-overlapping matches, e.g. "aaa" with "aa" gives 1; subStr must be non-empty, or
     * index never advances.
     */
    public static int subStringCount(String str, String subStr)
    {
        int count = 0, offset = 0, index = 0;
        while ((offset = str.indexOf(subStr, index)) != (-1))
        {
            index = offset + subStr.length();
            count++;
        }
        return count;
    }

    /**
     * Cuts at every separator into count + 1 pieces, keeping empty ones: "a,,b" gives {"a", "",
     * "b"} and "a," gives {"a", ""}. With no separator, the input comes back alone.
     */
    public static String[] split(String inStr, String separator)
    {
        int count = subStringCount(inStr, separator);
        if (count == 0)
        {
            return new String[]{inStr};
        }
        String strAry[] = new String[count + 1];
        int offFlag = 0, lastOff = 0, endOff = 0;
        for (int i = 0; offFlag <= count; i++)
        {
            if ((endOff = inStr.indexOf(separator, lastOff)) == (-1))
            {
                endOff = inStr.length();
            }
            strAry[i] = inStr.substring(lastOff, endOff);
            lastOff = endOff + separator.length();
            offFlag++;
        }
        return strAry;
    }

    /**
     * Gives the same result as the String version for a single char; ScriptCommand splits commands
     * on spaces with it, so two spaces in a row give an empty token.
     */
    public static String[] split(String inStr, char separator)
    {
        int count = 0;
        String strAry[] = null;
        // 查找分隔符个数
        for (int i = 0; i < inStr.length(); i++)
        {
            if (inStr.charAt(i) == separator)
            {
                count++;
            }
        }

        if (count == 0)
        {
            return new String[]{inStr};
        }
        else
        {
            strAry = new String[count + 1];
            int offFlag = 0, lastOff = 0, endOff = 0;
            for (int i = 0; i < inStr.length(); i++)
            {
                if (inStr.charAt(i) == separator)
                {
                    endOff = i;
                    strAry[offFlag] = inStr.substring(lastOff, endOff);
                    offFlag++;
                    lastOff = endOff + 1;
                }
            }
            // The text after the last separator, possibly empty, fills the final slot.
            strAry[offFlag] = inStr.substring(lastOff);
        }

        return strAry;
    }

    /**
     * Only the first occurrence is replaced, e.g. ("a-b-c", "-", "+") gives "a+b-c".
     */
    public static String replace(String inStr, String target, String replacement)
    {
        int index = inStr.indexOf(target);
        if (index == (-1))
        {
            return inStr;
        }
        String txtTmp = null;
        int replmentlen = target.length();
        StringBuffer buffer = new StringBuffer();
        buffer.append(inStr.substring(0, index));
        buffer.append(replacement);
        buffer.append(inStr.substring(index + replmentlen, inStr.length()));
        txtTmp = buffer.toString();
        return txtTmp;
    }

    /**
     * The int is appended in decimal, e.g. ("lv%", "%", 3) gives "lv3".
     */
    public static String replace(String inStr, String target, int replacement)
    {
        int index = inStr.indexOf(target);
        if (index == (-1))
        {
            return inStr;
        }
        String txtTmp = null;
        int replmentlen = target.length();
        StringBuffer buffer = new StringBuffer();
        buffer.append(inStr.substring(0, index));
        buffer.append(replacement);
        buffer.append(inStr.substring(index + replmentlen, inStr.length()));
        txtTmp = buffer.toString();
        return txtTmp;
    }

    /**
     * Reads byte by byte until line CR LF pairs have passed and returns how many were seen, which
     * is fewer if the stream ends; a lone LF does not count.
     */
    public static int skipLines(InputStream stream, int line)
    {
        int current = 0, readed = 0, previous = 0;
        if (line <= 0)
        {
            return 0;
        }
        previous = readed = 0;
        for (; ;)
        {
            try
            {
                previous = readed;
                if ((readed = (byte) stream.read()) == (-1))
                {
                    break;
                }
            }
            catch (Exception e)
            {
                break;
            }
            if (readed == 10 && previous == 13)
            {
                current++;
            }
            if (current == line)
            {
                break;
            }
        }
        return current;
    }

    /**
     * Returns the next CR LF-terminated line, trimmed, or null at end of stream when nothing was
     * read. A bare LF does not end a line, bytes before the end of the stream form a last line,
     * and an IOException gives "".
     */
    public static String readLine(InputStream inStream)
    {
        try
        {
            byte b;
            int l = 0;
            for (; ;)
            {
                b = (byte) inStream.read();
                if (b == (byte) (-1))
                {
                    if (l == 0)
                    {
                        return null;
                    }

                    break;
                }

                if ((b == 0x0D) && (l == 0))
                {
                    // 空行：跳过后面的换行符
                    inStream.read();
                    return "";
                }

                // The CR before the LF is still in the buffer; trim drops it along with any other
                // edge whitespace.
                if ((b == 0x0A) && (l > 0) && (lineBuffer[l - 1] == 0x0D))
                {
                    return new String(lineBuffer, 0, l, encoding).trim();
                }

                // A full buffer doubles, e.g. 512 to 1024, and the grown buffer is kept for later
                // calls.
                if (l == lineBuffer.length)
                {
                    byte[] grown = new byte[lineBuffer.length * 2];
                    System.arraycopy(lineBuffer, 0, grown, 0, l);
                    lineBuffer = grown;
                }
                lineBuffer[l++] = b;
            }

            return new String(lineBuffer, 0, l, encoding).trim();
        }
        catch (IOException e)
        {
        }

        return "";
    }

    /**
     * Index of the first element that starts with prefix, or -1; elements must be Strings, or the
     * cast throws.
     */
    public static int startsWithString(Vector stringVector, String prefix)
    {
        int idx = -1;
        for (int ii = 0; ii < stringVector.size(); ii++)
        {
            String tmp = (String) stringVector.elementAt(ii);
            if (tmp.startsWith(prefix))
            {
                idx = ii;
                break;
            }
        }

        return idx;
    }

    /**
     * Like the version above but starts at from; a from past the end gives -1.
     */
    public static int startsWithString(Vector stringVector, int from, String prefix)
    {
        int idx = -1;
        for (int ii = from; ii < stringVector.size(); ii++)
        {
            String tmp = (String) stringVector.elementAt(ii);
            if (tmp.startsWith(prefix))
            {
                idx = ii;
                break;
            }
        }

        return idx;
    }

    /**
     * Joins items with separator between them, e.g. {"a", "b", "c"} and "," give "a,b,c"; a
     * one-item array returns its item, and an empty array throws.
     */
    public static String combineStrings(String strings[], String separator)
    {
        if (strings.length == 1)
        {
            return strings[0];
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.length - 1; i++)
        {
            sb.append(strings[i]).append(separator);
        }

        sb.append(strings[strings.length - 1]);
        return sb.toString();
    }
}
