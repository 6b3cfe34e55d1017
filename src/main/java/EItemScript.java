/*
 * Builds a list of EItem objects from a tagged text script read through FileUtil. parse skips
 * lines until one starts with "<item>" and reads the following lines into one EItem. Plain fields
 * are set directly, and the ee, oe and price text goes to setEE, setOE and setPrice. A "</item>"
 * line then appends the item to items. currentLine and lineIndex are instance state, and lineIndex
 * begins at 0 and is never reset. Callers parse, take getItems, then call clearItems.
 */
import java.util.Vector;

/**
 * 物品脚本读取
 */
public class EItemScript {
    private String filePath;
    private Vector lines;
    private Vector items;
    private String currentLine;
    private int lineIndex;
    private Logger logger = Logger.getInstance();

    /**
     * 构造
     * @param filePath 脚本文件路径
     */
    public EItemScript(String filePath) {
        this.filePath = filePath;
        lines = new Vector();
        items = new Vector();
    }

    /**
     * 获取物品列表
     */
    public Vector getItems() {
        return items;
    }
    /**
     * 清空所有物品
     */
    public void clearItems() {
        // Afterwards getItems returns null, so read the list first.
        items.removeAllElements();
        items = null;
    }

    /**
     * The first line is read before the size check, so the file needs at least one line. Parse and
     * setter exceptions are not caught; otherwise the method returns true.
     */
    public boolean parse() {
        lines = FileUtil.getFileContent(filePath);
        do {
            currentLine = (String) lines.elementAt(lineIndex);
            if (currentLine.startsWith("<item>")) {
                EItem item = new EItem();
                OUTTER :
                while (true) {
                    lineIndex++;
                    // An item whose end tag never comes is not added, and the outer increment then
                    // ends the scan.
                    if(lineIndex >= lines.size()) {
                        break;
                    }
                    currentLine = (String) lines.elementAt(lineIndex);
                    // The end tag is tested before any field tag, so it closes the block whatever
                    // came before; lines that match no tag are skipped.
                    if (currentLine.startsWith("</item>")) {
                        items.addElement(item);
                        break OUTTER;
                    }
                    if (currentLine.startsWith("<id>")) {
                        item.id = Integer.parseInt(currentLine.substring("<id>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<name>")) {
                        item.name = currentLine.substring("<name>".length(), currentLine.length()).trim();
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<desc>")) {
                        // The description becomes an array split at each "/n" marker.
                        item.desc = StrUtil.split(currentLine.substring("<desc>".length(), currentLine.length()).trim(), "/n");
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<type>")) {
                        item.type = Integer.parseInt(currentLine.substring("<type>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<ee>")) {
                        // The text after the tag goes to setEE, whose required token count depends
                        // on its first prefix.
                        item.setEE(currentLine.substring("<ee>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<oe>")) {
                        item.setOE(currentLine.substring("<oe>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<use>")) {
                        item.use = Integer.parseInt(currentLine.substring("<use>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<price>")) {
                        item.setPrice(currentLine.substring("<price>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<level>")) {
                        item.level = Integer.parseInt(currentLine.substring("<level>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<bag>")) {
                        item.bagNum = Integer.parseInt(currentLine.substring("<bag>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                    if (currentLine.startsWith("<eq>")) {
                        item.eq = Integer.parseInt(currentLine.substring("<eq>".length(), currentLine.length()).trim());
                        continue OUTTER;
                    }
                }//while
            }//if
            // Steps past the current line, including the end-tag line left by the break.
            lineIndex++;
        }while (lineIndex < lines.size());
        return true;
    }
}
